/*
 * Holds one file's metadata as public, mutable fields with no checks on their values. Equality and
 * hashing rest on only three fields: id, bucketId and data. Every other field, such as title, size
 * or the time stamps, plays no part in comparing two entities. Because the fields are public,
 * changing id, bucketId or data after an entity is put in a HashSet or used as a HashMap key stops
 * it from being found again.
 */
package app.file.model;

public class FileEntity {

    public long id;
    public String title;
    public long bucketId;
    public String bucketName;
    public String displayName;
    public String mimeType;

    /**
     * 文件路径
     */
    public String data;

    /**
     * 文件大小
     */
    public long size;

    public int width;
    public int height;
    public double latitude;
    public double longitude;
    public long dateTaken;
    public int orientation;
    public long duration;
    public String resolution;
    public String bookmark;
    public String isPrivate;
    public int albumId;
    public String album;
    public String artist;
    public String genres;
    public int infoType;
    public String location;
    public String folderPath;
    public long dateAdded;

    /**
     * 加密时间
     */
    public long encryptTime;

    /**
     * 放入垃圾桶时间
     */
    public long trashTime;

    /**
     * 最近打开时间
     */
    public long recentPlayTime;

    /**
     * 记忆时间
     */
    public int rememberDuration;

    /**
     * 是否是加密文件
     */
    public boolean isEncryptFile;

    public String thumbnailPath;

    public String tags;

    public String codec;

    public String subtitlePath;

    public String checksum;

    public String contentUri;

    public String mediaType;

    public String language;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FileEntity)) return false;
        FileEntity o = (FileEntity) obj;
        return id == o.id && bucketId == o.bucketId && (data != null ? data.equals(o.data) : o.data == null);
    }

    @Override
    public int hashCode() {
        // Folds each long's high 32 bits into its low bits before the multiply-by-31 chain, and
        // hashes exactly the fields equals compares, so equal entities hash alike. Example: id 1,
        // bucketId 0 and data null give 1, then 31, then 961.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (bucketId ^ (bucketId >>> 32));
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the fields from id through isEncryptFile; the fields declared from thumbnailPath
        // onward are not included.
        return "FileEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bucketId=" + bucketId +
                ", bucketName='" + bucketName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", data='" + data + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", dateTaken=" + dateTaken +
                ", orientation=" + orientation +
                ", duration=" + duration +
                ", resolution='" + resolution + '\'' +
                ", bookmark='" + bookmark + '\'' +
                ", isPrivate='" + isPrivate + '\'' +
                ", albumId=" + albumId +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                ", genres='" + genres + '\'' +
                ", infoType=" + infoType +
                ", location='" + location + '\'' +
                ", folderPath='" + folderPath + '\'' +
                ", dateAdded=" + dateAdded +
                ", encryptTime=" + encryptTime +
                ", trashTime=" + trashTime +
                ", recentPlayTime=" + recentPlayTime +
                ", rememberDuration=" + rememberDuration +
                ", isEncryptFile=" + isEncryptFile +
                '}';
    }
}
