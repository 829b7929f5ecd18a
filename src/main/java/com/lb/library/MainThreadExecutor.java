package com.lb.library;

/** Another name of the main-thread executor: {@link MainHandler}. */
public class MainThreadExecutor {

	public static MainHandler getInstance() {
		return MainHandler.getInstance();
	}
}
