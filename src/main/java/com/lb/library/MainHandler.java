package com.lb.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The main looper's Handler, also an Executor: ThreadManager, MainThread, MainThreadExecutor and UiThreadExecutor hand on to it. */
public class MainHandler extends Handler implements Executor {

	private static final MainHandler instance = new MainHandler();

	private MainHandler() {
		super(Looper.getMainLooper());
	}

	public static MainHandler getInstance() {
		return instance;
	}

	@Override
	public void execute(Runnable runnable) {
		post(runnable);
	}
}
