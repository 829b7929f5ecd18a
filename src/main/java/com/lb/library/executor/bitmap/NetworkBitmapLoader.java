/*
 * Loads a bitmap from a URL through a file cache keyed by the MD5 of the URL. A non-empty cached
 * file is decoded directly. Otherwise the body of a GET request is copied into that file, and the
 * file is then decoded the same way.
 */
package com.lb.library.executor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.CancelSignal;
import com.lb.library.FileUtil;
import com.lb.library.HashUtils;
import com.lb.library.IoUtils;
import com.lb.library.executor2.ImageEngine;
import com.lb.library.executor2.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkBitmapLoader extends BitmapLoader {
	
	/**
	 * Works on a copy of the request, so the caller's object keeps its scheme, uri and sample
	 * values.
	 */
	private Bitmap decodeFromFile(String path, ImageRequest iq) {
		iq = iq.copy();
		iq.scheme = "file";
		iq.uri = path;
		if(iq.autoSize) {
			iq.sampleWidth += FileUtil.getImageDegree(iq.uri);
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(iq.uri, options);
			configureOptions(options, iq);
			return  BitmapFactory.decodeFile(iq.uri, options);
		} catch (Exception e) {
			if(debug) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Bitmap load(Context context, ImageRequest iq, CancelSignal cs) {
		String cacheDir = ImageEngine.getDefaultCacheDir(context);
		String path = cacheDir + HashUtils.md5(iq.uri);
		File localFile = new File(path);
		// A zero-length file counts as a miss, so an empty file left behind triggers a fresh
		// download.
		if(localFile.exists() && localFile.length() > 0) {
			return decodeFromFile(path, iq);
		}
		if(cs.isCancelled()) {
			return null;
		}
		FileUtil.prepareFile(path, true);
		
		InputStream nis = null;
		FileOutputStream fos = null;
		try {
	        HttpURLConnection connection = (HttpURLConnection) new URL(iq.uri).openConnection();
	        connection.setRequestMethod("GET");
	        // Gives up connecting after 5000 ms.
	        connection.setConnectTimeout(5000);
	        connection.connect();
	        nis = connection.getInputStream();
			fos = new FileOutputStream(localFile);
			IoUtils.copy(nis, fos, cs, null);
			if(cs.isCancelled()) {
				// A partial download is deleted so a later call does not take it as a valid cached
				// image.
				FileUtil.deleteFile(localFile);
				return null;
			}
			return decodeFromFile(path, iq);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure removes the file for the same reason before the load returns null.
			FileUtil.deleteFile(localFile);
		} finally {
			IoUtils.close(nis);
			IoUtils.close(fos);
		}
		return null;
	}
	
}
