package com.lb.library.startup;

/** Start-up hook of the library; it has nothing to set up. */
public class StartupInitializer {

	public static void init() {
	}
}
