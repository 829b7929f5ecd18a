package com.prisario.appwall;

/** How the app wall runs: debug logging and how often the gift list is checked for updates. */
public class AppWallConfig {
    private boolean debug;
    private long updateInterval = 8 * 60 * 60 * 1000L;
    private long updateSubInterval = 60 * 60 * 1000L;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Milliseconds between update checks at start. */
    public long getUpdateInterval() {
        return updateInterval;
    }

    /** Milliseconds between update checks when the game list opens. */
    public long getUpdateSubInterval() {
        return updateSubInterval;
    }
}
