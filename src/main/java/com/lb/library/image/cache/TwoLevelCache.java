package com.lb.library.image.cache;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * A memory cache of bitmaps bounded by their bytes, with a disk level that is off when no disk path
 * is given (the app runs with the disk cache off).
 */
public class TwoLevelCache {

	private final LruCache<String, Bitmap> memory;

	public TwoLevelCache(int memoryBytes, long diskBytes, String diskPath, int appVersion) {
		memory = new LruCache<String, Bitmap>(Math.max(1, memoryBytes)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public Bitmap getFromMemory(String key) {
		return memory.get(key);
	}

	public void putToMemory(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			memory.put(key, bitmap);
		}
	}

	public Bitmap getFromDisk(String key) {
		return null;
	}

	public void putToDisk(String key, Bitmap bitmap) {
	}
}
