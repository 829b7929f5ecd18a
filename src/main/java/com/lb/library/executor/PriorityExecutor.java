/*
 * Plain runnables are wrapped as priority 1 tasks in execute. The pool's beforeExecute and
 * afterExecute hooks record which task is running. Cancelling only sets a flag: a queued task that
 * is cancelled is dropped from the queue, but a task already running keeps going.
 */
package com.lb.library.executor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 单线程执行器，提交任务时取消优先级不高于它的排队中及执行中的任务。优先级为-1的任务既不会被取消，也不会取消其他任务。
 */
public class PriorityExecutor implements Executor {

	public static class PriorityTask implements Runnable {

		final int priority;

		/**
		 * Static, so it is shared by every executor; it holds whichever task is currently inside
		 * run, on any thread.
		 */
		private static final AtomicReference<PriorityTask> current = new AtomicReference<>();

		static PriorityTask getCurrent() {
			return current.get();
		}

		private final AtomicBoolean cancelled = new AtomicBoolean(false);

		/**
		 * May be null when a subclass supplies its work through onRun.
		 */
		private Runnable runnable;

		public PriorityTask(int priority) {
			this.priority = priority;
		}

		public PriorityTask(int priority, Runnable runnable) {
			this.priority = priority;
			this.runnable = runnable;
		}

		public void cancel() {
			cancelled.set(true);
		}

		protected void onRun() {
			// 供子类重写
		}

		public boolean isCancelled() {
			return cancelled.get();
		}

		@Override
		public final void run() {
			// The flag is checked only here, before starting; a task cancelled mid-run continues
			// unless its own code polls isCancelled.
			if (!isCancelled()) {
				current.set(this);
				try {
					if (runnable != null) {
						runnable.run();
					}
					// When both exist, onRun runs after the wrapped runnable.
					onRun();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					current.set(null);
				}
			}
		}
	}

	private ThreadPoolExecutor pool;

	private final AtomicReference<PriorityTask> running = new AtomicReference<>();

	public PriorityExecutor() {
		// A core and maximum size of 1 makes tasks run one at a time in queue order; the queue is
		// unbounded, so submissions are never rejected for size.
		pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>()) {
			@Override
			protected void beforeExecute(Thread t, Runnable r) {
				// The runnable arrives as a PriorityTask, either from execute or re-queued by
				// cancelQueuedLower.
				running.set((PriorityTask) r);
			}

			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				running.set(null);
			}
		};
	}

	/**
	 * 取消优先级不高于该任务的执行中任务。
	 */
	private void cancelRunningIfLower(PriorityTask task) {
		PriorityTask current = running.get();
		if (current != null && current.priority != -1 && current.priority <= task.priority) {
			current.cancel();
		}
	}

	/**
	 * 取消比任务优先级低，或等于优先级的执行队列中任务。
	 */
	private void cancelQueuedLower(PriorityTask task) {
		List<Runnable> runnables = new ArrayList<Runnable>();
		// Drains the queue into a list, removes the cancelled tasks and re-submits the rest in
		// their original order. Example: the queue holds priorities 2, -1 and 5 and a priority 3
		// task arrives; 2 is cancelled, while -1 and 5 are re-queued.
		pool.getQueue().drainTo(runnables);
		if (!runnables.isEmpty()) {
			for (Iterator<Runnable> iter = runnables.iterator(); iter.hasNext();) {
				final PriorityTask next = (PriorityTask) iter.next();
				if (next.priority != -1 && next.priority <= task.priority) {
					next.cancel();
					iter.remove();
				}
			}
			for (Runnable r : runnables) {
				pool.execute(r);
			}
		}
	}

	@Override
	public void execute(Runnable command) {
		PriorityTask task;
		if (command instanceof PriorityTask) {
			task = (PriorityTask) command;
		} else {
			task = new PriorityTask(1, command);
		}
		// A priority -1 task skips both cancellation steps and is simply queued.
		if (task.priority != -1) {
			// The queue is pruned first, so the new task lands behind only the tasks that
			// survived.
			cancelQueuedLower(task);
			cancelRunningIfLower(task);
		}
		pool.execute(task);
	}

}
