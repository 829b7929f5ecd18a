package com.prisario.privacy;

/** The policy shown: a file of the app's assets and the page it is published at. */
public class PrivacyPolicy {
    private String fileName;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
