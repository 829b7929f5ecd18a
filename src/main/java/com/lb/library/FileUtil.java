/*
 * File-system helpers for EXIF rotation, creating or replacing files along with their folders,
 * existence checks, volume size via StatFs, and picking a free numbered file name.
 */
package com.lb.library;

import android.media.ExifInterface;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	public static class StorageInfo {
		public long totalSize;
	}

	/** The rotation, in degrees, that the image's EXIF data asks for. */
	public static int getImageDegree(String path) {
		try {
			// A missing orientation tag reads as normal; flips, transposes and normal all fall to
			// the default of 0.
			int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (o) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** Creates the file and its folders; recreate true replaces an existing file with an empty one. */
	public static boolean prepareFile(String path, boolean recreate) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The result of mkdirs is not checked; if the folder is still missing, createNewFile
			// throws an IOException, which gives false.
			parent.mkdirs();
		}
		try {
			if (file.exists()) {
				if (!recreate) {
					return true;
				}
				// The delete result is unchecked; if the delete fails, createNewFile finds the
				// file still there and returns false.
				file.delete();
			}
			return file.createNewFile();
		} catch (IOException e) {
			Logger.error("FileUtil", e);
			return false;
		}
	}

	public static boolean ensureExists(String path, boolean recreate) {
		return prepareFile(path, recreate);
	}

	public static boolean createNewFile(String path, boolean recreate) {
		return prepareFile(path, recreate);
	}

	/** Makes the file's folder and returns the path. */
	public static String prepareFilePath(String path) {
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return path;
	}

	public static boolean deleteFile(File file) {
		// A file that is already absent counts as deleted; a null file gives false.
		return file != null && (!file.exists() || file.delete());
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static StorageInfo getStorageInfo(String path) {
		StorageInfo info = new StorageInfo();
		try {
			StatFs fs = new StatFs(path);
			// getTotalBytes is the size of the whole volume, not the folder; an invalid path
			// leaves totalSize at 0.
			info.totalSize = fs.getTotalBytes();
		} catch (IllegalArgumentException e) {
			Logger.error("FileUtil", e);
		}
		return info;
	}

	/** The path itself when it is free, else "name (n).ext" with the first free n. */
	public static String getUniquePath(String path) {
		if (!new File(path).exists()) {
			return path;
		}
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf(File.separatorChar);
		// A dot counts as an extension only after the last separator: /a.b/c has no extension,
		// while /x/song.mp3 tries /x/song (1).mp3, then /x/song (2).mp3, and so on.
		String base = dot > slash ? path.substring(0, dot) : path;
		String ext = dot > slash ? path.substring(dot) : "";
		// There is no upper bound; the loop runs until a free name is found.
		for (int i = 1; ; i++) {
			String candidate = base + " (" + i + ")" + ext;
			if (!new File(candidate).exists()) {
				return candidate;
			}
		}
	}
}
