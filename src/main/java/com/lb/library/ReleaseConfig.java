package com.lb.library;

/** The release tag of the build; nothing reads it back. */
public class ReleaseConfig {

	private static final ReleaseConfig instance = new ReleaseConfig();

	private String tag;
	private boolean release;

	public static ReleaseConfig getInstance() {
		return instance;
	}

	public void init(String tag, boolean release) {
		this.tag = tag;
		this.release = release;
	}
}
