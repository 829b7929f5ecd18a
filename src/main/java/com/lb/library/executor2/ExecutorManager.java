/*
 * Wraps a ThreadPoolExecutor whose queue order is chosen by the caller: FIFO uses a
 * LinkedBlockingDeque, and any other order uses a LifoDeque. Threads are created by a factory
 * bound to this manager. Idle threads, core ones included, exit after keepAliveTime seconds.
 */
package com.lb.library.executor2;

import com.lb.library.image.policy.LifoDeque;
import com.lb.library.image.policy.QueueOrder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager implements Executor {
	
	private final ThreadFactory threadFactory = new ExecutorThreadFactory(this);
	
	private BlockingQueue<Runnable> workQueue;
	private ThreadPoolExecutor threadPool;
	
	public ExecutorManager(int coreSize, int maxSize, long keepAliveTime, QueueOrder order) {
		// The FIFO deque is unbounded, so in that mode tasks wait in the queue rather than adding
		// threads beyond coreSize.
		workQueue = order == QueueOrder.FIFO ? new LinkedBlockingDeque<>() : new LifoDeque<>();
		threadPool = new ThreadPoolExecutor(coreSize, maxSize, keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);
		// Without this, core threads would stay alive forever even when the pool is idle.
		threadPool.allowCoreThreadTimeOut(true);
	}

	public ExecutorManager(int size, QueueOrder order) {
		// Fixed-size pool whose idle threads exit after 10 seconds.
		this(size, size, 10, order);
	}
	
	@Override
	public void execute(Runnable command) {
		threadPool.execute(command);
	}

}
