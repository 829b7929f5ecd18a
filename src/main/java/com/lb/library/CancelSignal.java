/*
 * A one-way cancel flag; volatile, so a cancel made on one thread is seen by a worker polling it,
 * as IoUtils.copy does.
 */
package com.lb.library;

public class CancelSignal {

	private volatile boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
