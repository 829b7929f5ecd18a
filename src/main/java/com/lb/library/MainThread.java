package com.lb.library;

/** Another name of the main-thread executor: {@link MainHandler}. */
public class MainThread {

	public static MainHandler getInstance() {
		return MainHandler.getInstance();
	}
}
