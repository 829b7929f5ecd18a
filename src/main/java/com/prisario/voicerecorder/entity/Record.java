/*
 * Describes one audio recording: id, title, file path, size, duration, saved play position,
 * ringtone flag and date. It passes between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must use the same field order and types. equals and hashCode
 * depend on id alone, so Records with the same id match in sets and maps even if their other
 * fields differ. Static factories build sample, invalid and partly filled instances.
 */
package com.prisario.voicerecorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Date;

public class Record implements Parcelable {

    public static final int ID_GIFT = -5;

    public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {

        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };
    private long id;
    /**
     * Title and path start as empty strings, so a default-constructed Record gives "" rather than
     * null for them.
     */
    private String title = "";
    private String path = "";
    private long size;
    private long duration;
    private long playPosition;
    private boolean isRingtone;
    private long date;

    public Record() {
    }

    /**
     * Copies all eight fields one by one. The strings are shared, which is harmless because String
     * is immutable.
     */
    public Record(Record other) {
        id = other.id;
        title = other.title;
        path = other.path;
        size = other.size;
        duration = other.duration;
        playPosition = other.playPosition;
        isRingtone = other.isRingtone;
        date = other.date;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later value into the wrong field.
     */
    public Record(Parcel in) {
        id = in.readLong();
        title = in.readString();
        path = in.readString();
        size = in.readLong();
        duration = in.readLong();
        playPosition = in.readLong();
        // The flag travels as an int. writeToParcel sends 1 or 0, and any nonzero value reads back
        // as true.
        isRingtone = in.readInt() != 0;
        date = in.readLong();
    }

    /**
     * Gives fixed sample values: size 3 * 1024 * 1024 = 3145728 bytes, duration 3 * 60 * 1000 =
     * 180000 ms, and play position 30000 ms. Only the date changes between calls.
     */
    public static Record createForTest() {
        Record record = new Record();
        record.id = 10;
        record.title = "test title";
        record.path = "/scard/test.mp3";
        record.size = 3 * 1024 * 1024;
        record.duration = 3 * 60 * 1000;
        record.playPosition = 30 * 1000;
        record.date = new Date().getTime();
        record.isRingtone = false;
        return record;
    }

    /**
     * Same values as createForTest, except for a path with a very long directory name.
     */
    public static Record createInvalid() {
        Record record = new Record();
        record.id = 10;
        record.title = "test title";
        record.path = "/scard/xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx/test.mp3";
        record.size = 3 * 1024 * 1024;
        record.duration = 3 * 60 * 1000;
        record.playPosition = 30 * 1000;
        record.date = new Date().getTime();
        record.isRingtone = false;
        return record;
    }

    /**
     * Sets only path, title, size and duration. The id, play position and date stay 0, and
     * isRingtone stays false.
     */
    public static Record createTempoRecord(String path, String title, long size, long duration) {
        Record after = new Record();
        after.setPath(path);
        after.setTitle(title);
        after.setSize(size);
        after.setDuration(duration);
        return after;
    }

    /**
     * The size comes from File.length(), which returns 0 when the file does not exist. The id is
     * fixed at 10.
     */
    public static Record insertEntity() {
        File file = new File("/storage/emulated/0/Music/测试音乐/Beyond-二十周年精选/Beyond-光辉岁月.mp3");

        Record record = new Record();
        record.id = 10;
        record.title = "光辉岁月";
        record.path = file.getPath();
        record.size = file.length();
        record.duration = 5 * 60 * 1000;
        record.playPosition = 0;
        record.date = new Date().getTime();
        record.isRingtone = false;
        return record;
    }

    public Record copy() {
        return new Record(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a plain Record, even with
        // the same id.
        if (o == null || Record.class != o.getClass()) return false;
        Record record = (Record) o;

        return id == record.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves. For example, id
        // 4294967297 gives (int)(4294967297 ^ 1) = 0.
        return (int) (id ^ (id >>> 32));
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRingtone() {
        return isRingtone;
    }

    public void setRingtone(boolean ringtone) {
        isRingtone = ringtone;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Record{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", playPosition=" + playPosition +
                ", isRingtone=" + isRingtone +
                ", date=" + date +
                '}';
    }

    /**
     * The write order must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(playPosition);
        dest.writeInt(isRingtone ? 1 : 0);
        dest.writeLong(date);
    }
}
