/*
 * Holds one gift from the time the list is parsed until it is shown. GiftParser fills the
 * identity, text, image and version fields. The click, submit and counter values match columns
 * that the mappers write to the gift table. GiftImageLoader.preload sets the two ready flags once
 * an image has been downloaded. Only packageName counts for equals and hashCode, so sets and maps
 * treat two entries of one package as a single gift.
 */
package com.prisario.appwall;

import com.prisario.appwall.util.GiftStateUtil;

/**
 * One promoted app. Several getters and setters are other names of one field, as the table's
 * columns pair them: the priority is the index, the download key the package name, the artist the
 * subtitle, the description the details, the icon/image URL the icon, the category the type, the
 * download-tracked flag the submitted one, and the show counters have one field each (rate / popular
 * = r_count, download / display = d_count, like / left / random / list-show = l_count). A gift is
 * hidden once it has been clicked. Gifts are equal when their package names are.
 */
public class GiftEntity {
    /**
     * This is the gift's position among the gifts kept from the parsed list, 0 for the first one;
     * getPriority returns it too.
     */
    private int index;
    private String packageName;
    private String title;
    private String subtitle;
    private String details;
    private String icon;
    private String poster;
    private String url;
    private String version;
    private String type;
    /**
     * The same flag is the hidden state, so once it is true GiftStateUtil.isValid rejects the gift
     * and isNew returns false.
     */
    private boolean clicked;
    private boolean submitted;
    private boolean updated;
    private int rateCount;
    private int downloadCount;
    private int likeCount;
    /**
     * The gift table has no column for installed, iconReady or posterReady, so these three live
     * only on this object and have to be set again on each new instance.
     */
    private boolean installed;
    private boolean iconReady;
    private boolean posterReady;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPriority() {
        return index;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadKey() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The subtitle, or the details when there is none. */
    public String getArtist() {
        // Only a null subtitle falls back to the details. An empty subtitle "" is returned as it
        // is.
        return subtitle != null ? subtitle : details;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDescription() {
        return details;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return icon;
    }

    public String getImageUrl() {
        return icon;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPosterUrl() {
        return poster;
    }

    /** The icon's file in the image cache. */
    public String getIconPath() {
        // A null icon gives a null path. Otherwise the path is the cache directory plus the md5 of
        // the full URL, so a changed icon URL points to a different file.
        return GiftStateUtil.getCachePath(icon);
    }

    public String getPosterPath() {
        return GiftStateUtil.getCachePath(poster);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return type;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Hidden is the clicked flag itself, so setClicked(false) shows the gift again.
     */
    public boolean isHidden() {
        return clicked;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isDownloadTracked() {
        return submitted;
    }

    public void setDownloadTracked(boolean downloadTracked) {
        // This writes the same field as setSubmitted, so the two setters replace each other's
        // value.
        this.submitted = downloadTracked;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public int getRCount() {
        return rateCount;
    }

    public int getPopularTimes() {
        return rateCount;
    }

    /**
     * popularTimes, rateShowCount and rateCount all share one field, so whichever setter runs last
     * decides what getRCount returns.
     */
    public void setPopularTimes(int popularTimes) {
        this.rateCount = popularTimes;
    }

    public void setRateShowCount(int rateShowCount) {
        this.rateCount = rateShowCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDisplayCount(int displayCount) {
        this.downloadCount = displayCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLCount() {
        return likeCount;
    }

    public int getLeftCount() {
        return likeCount;
    }

    public void setLeftCount(int leftCount) {
        this.likeCount = leftCount;
    }

    public int getRandomTimes() {
        return likeCount;
    }

    public void setListShowCount(int listShowCount) {
        this.likeCount = listShowCount;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setIconReady(boolean iconReady) {
        this.iconReady = iconReady;
    }

    public boolean isIconCached() {
        return iconReady;
    }

    public void setPosterReady(boolean posterReady) {
        this.posterReady = posterReady;
    }

    public boolean isPosterCached() {
        return posterReady;
    }

    /**
     * This is true only after the poster image has been cached, exactly like isPosterCached.
     */
    public boolean isPosterEnabled() {
        return posterReady;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GiftEntity)) {
            return false;
        }
        String other = ((GiftEntity) o).packageName;
        // A null package equals only another null package, so two gifts without packages are equal
        // whatever else they hold.
        return packageName != null ? packageName.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null package, which keeps it consistent with equals.
        return packageName != null ? packageName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GiftEntity{" + index + ", " + packageName + ", " + title + "}";
    }
}
