/*
 * Holds the values that GiftParser.parseVersion reads from the server's version file. Every field
 * is final, so a new file means a new object.
 */
package com.prisario.appwall.config;

/** The server's version file: the list version, the tracking id, the update intervals and the start indexes. */
public class GiftConfig {
    private final String version;
    private final String advId;
    /**
     * The interval is in milliseconds. For example, 28800000 is 8 hours. It is 0 when the
     * attribute is missing or can't be parsed.
     */
    private final long interval;
    private final long subInterval;
    /**
     * The start indexes are parsed as long and then cast to int.
     */
    private final int startIndexWall;
    private final int startIndexRate;
    private final int startIndexList;

    public GiftConfig(String version, String advId, long interval, long subInterval, int startIndexWall,
                      int startIndexRate, int startIndexList) {
        this.version = version;
        this.advId = advId;
        this.interval = interval;
        this.subInterval = subInterval;
        this.startIndexWall = startIndexWall;
        this.startIndexRate = startIndexRate;
        this.startIndexList = startIndexList;
    }

    public String getVersion() {
        return version;
    }

    public String getAdvId() {
        return advId;
    }

    public long getInterval() {
        return interval;
    }

    public long getSubInterval() {
        return subInterval;
    }

    public int getStartIndexWall() {
        return startIndexWall;
    }

    public int getStartIndexRate() {
        return startIndexRate;
    }

    public int getStartIndexList() {
        return startIndexList;
    }

    @Override
    public String toString() {
        // The three start indexes are left out of this text.
        return "GiftConfig{version=" + version + ", advId=" + advId + ", interval=" + interval
                + ", subInterval=" + subInterval + "}";
    }
}
