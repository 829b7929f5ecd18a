/*
 * Holds the settings read by ImageLoader.init and the ImageEngine constructor. Only disk caching
 * has a setter, so the other fields keep their defaults. Zero sizes and a null path make
 * ImageEngine compute its own defaults.
 */
package com.lb.library.executor2;

import com.lb.library.image.policy.QueueOrder;

public class ImageOptions {

	/**
	 * 默认为应用内存上限（至少2M）的1/16
	 */
	private int memoryCacheSize;

	/**
	 * 默认取100M与存储空间1/64中的较大值
	 */

	private long diskCacheSize;

	/**
	 * 默认/Android/data/packageName/cache/目录下image_cache
	 */
	private String diskCachePath;

	private boolean loggingEnabled;

	private boolean memoryCacheEnabled = true;

	/**
	 * Off by default; when it is off, ImageEngine ignores the disk size and path.
	 */
	private boolean diskCacheEnabled = false;

	/**
	 * Passed to ExecutorManager together with evictionPolicy to build the default executor.
	 */
	private int  threadCount = 5;

	private QueueOrder evictionPolicy = QueueOrder.FIFO;

	public ImageOptions setDiskCacheEnabled(boolean enabled) {
		this.diskCacheEnabled = enabled;
		return this;
	}

	public String getDiskCachePath() {
		return diskCachePath;
	}

	public long getDiskCacheSize() {
		return diskCacheSize;
	}

	public int getMemoryCacheSize() {
		return memoryCacheSize;
	}

	public QueueOrder getEvictionPolicy() {
		return evictionPolicy;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public boolean getLoggingEnabled() {
		return loggingEnabled;
	}

	public boolean getDiskCacheEnabled() {
		return diskCacheEnabled;
	}

}
