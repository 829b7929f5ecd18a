/*
 * Creates threads named with the given prefix plus an increasing counter, for example "l-io-0",
 * then "l-io-1".
 */
package com.lb.library.executor;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

	private String namePrefix;

	private int count;

	public NamedThreadFactory(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, namePrefix + "-" + (count++));
	}
}
