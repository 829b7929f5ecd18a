/*
 * Holds a tag with its own id, a recordId, a title, a play position and a date, and passes it
 * through a Parcel. The Parcel constructor reads the five fields in the same order and types that
 * writeToParcel writes them. A change to one needs the same change to the other.
 */
package com.prisario.voicerecorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordTag implements Parcelable {

    public static final Parcelable.Creator<RecordTag> CREATOR = new Parcelable.Creator<RecordTag>() {

        @Override
        public RecordTag createFromParcel(Parcel in) {
            return new RecordTag(in);
        }

        @Override
        public RecordTag[] newArray(int size) {
            return new RecordTag[size];
        }
    };
    private long id;
    private long recordId;
    /**
     * Unlike Record's title, this one has no default, so it is null until set or read from a
     * Parcel.
     */
    private String title;
    private long playPosition;
    private long date;

    public RecordTag() {
    }

    public RecordTag(Parcel in) {
        id = in.readLong();
        recordId = in.readLong();
        title = in.readString();
        playPosition = in.readLong();
        date = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two longs, a string and two more longs. The Parcel constructor at the top of the class
        // reads them back in this order.
        dest.writeLong(id);
        dest.writeLong(recordId);
        dest.writeString(title);
        dest.writeLong(playPosition);
        dest.writeLong(date);
    }
}
