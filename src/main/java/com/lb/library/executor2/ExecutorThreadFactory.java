/*
 * Names each thread it creates "ExecutorManager:" plus a counter. Every manager has its own
 * factory, so the numbering starts at 1 for each pool.
 */
package com.lb.library.executor2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ExecutorThreadFactory implements ThreadFactory {
	
	final ExecutorManager owner;
	private final AtomicInteger threadNumber;
	
	ExecutorThreadFactory(ExecutorManager owner) {
		this.owner = owner;
        threadNumber = new AtomicInteger(1);
    }
	
	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement keeps the numbers unique when threads are created at the same time.
		return new Thread(r, "ExecutorManager:" + threadNumber.getAndIncrement());
    }
}
