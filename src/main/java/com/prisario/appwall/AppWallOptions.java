package com.prisario.appwall;

import java.util.Properties;

/**
 * Where the gift list comes from: a base address (ending in "/") with its list file, and a
 * fallback address with its own, each optionally asked in a per-country folder first.
 */
public class AppWallOptions {
    String baseUrl = "";
    String fallbackBaseUrl = "";
    String listFileName = "appgiftlist.xml";
    String fallbackListFileName = "appgiftlist.xml";
    boolean tagEnabled;
    boolean fallbackTagEnabled;
    String configName = "voicerecorder";
    String imageBaseUrl = "";
    boolean enabled = true;
    private boolean popGame;

    /**
     * Takes the keys the properties have: BASE_URL, SECOND_BASE_URL, LIST_FILE, SECOND_LIST_FILE,
     * CONFIG_NAME, IMAGE_BASE_URL, ENABLED, ADJUST_COUNTRY, SECOND_ADJUST_COUNTRY, and the settings
     * appwall.base_url and appwall.fallback_base_url.
     */
    public void read(Properties p) {
        baseUrl = p.getProperty("appwall.base_url", p.getProperty("BASE_URL", baseUrl));
        fallbackBaseUrl = p.getProperty("appwall.fallback_base_url", p.getProperty("SECOND_BASE_URL", fallbackBaseUrl));
        listFileName = p.getProperty("LIST_FILE", listFileName);
        fallbackListFileName = p.getProperty("SECOND_LIST_FILE", fallbackListFileName);
        configName = p.getProperty("CONFIG_NAME", configName);
        imageBaseUrl = p.getProperty("IMAGE_BASE_URL", imageBaseUrl);
        enabled = Boolean.parseBoolean(p.getProperty("ENABLED", String.valueOf(enabled)));
        tagEnabled = Boolean.parseBoolean(p.getProperty("ADJUST_COUNTRY", String.valueOf(tagEnabled)));
        fallbackTagEnabled = Boolean.parseBoolean(p.getProperty("SECOND_ADJUST_COUNTRY", String.valueOf(fallbackTagEnabled)));
    }

    public static AppWallOptions createDefault() {
        return new AppWallOptions();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFallbackBaseUrl() {
        return fallbackBaseUrl;
    }

    public String getListFileName() {
        return listFileName;
    }

    public String getFallbackListFileName() {
        return fallbackListFileName;
    }

    public boolean isTagEnabled() {
        return tagEnabled;
    }

    public boolean hasAdjustCountry() {
        return tagEnabled;
    }

    public boolean isFallbackTagEnabled() {
        return fallbackTagEnabled;
    }

    public boolean hasSecondAdjustCountry() {
        return fallbackTagEnabled;
    }

    /** From now on the fallback is asked first, and the former base becomes the fallback. */
    public void switchToFallback() {
        String url = baseUrl;
        baseUrl = fallbackBaseUrl;
        fallbackBaseUrl = url;
        String list = listFileName;
        listFileName = fallbackListFileName;
        fallbackListFileName = list;
        boolean tag = tagEnabled;
        tagEnabled = fallbackTagEnabled;
        fallbackTagEnabled = tag;
    }

    public String getConfigName() {
        return configName;
    }

    /** What the parser picks from a list: the app entry of this config name. */
    public String getParseOptions() {
        return configName;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPopGame(boolean popGame) {
        this.popGame = popGame;
    }

    /** The pop-game list keeps its last address apart from the main list's. */
    public boolean isSaveAsSecond() {
        return popGame;
    }
}
