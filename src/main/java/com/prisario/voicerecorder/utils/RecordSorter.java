/*
 * Sorts recordings by date, title, duration or size, and sorts tags by descending play position.
 * sortRecords sets a shared static descending flag that every record comparator reads. It sorts
 * the caller's list in place and returns a new list holding the same records.
 */
package com.prisario.voicerecorder.utils;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordSorter {
    /**
     * Shared by all record comparators, so it reflects the sortOrder of the latest sortRecords
     * call.
     */
    private static boolean descending;

    /**
     * sortBy 0 is date, 1 title, 2 duration and 3 size. -1 returns an unsorted copy, and any other
     * value returns an empty list. sortOrder 5 means descending; anything else means ascending.
     */
    public static List<Record> sortRecords(int sortBy, int sortOrder, List<Record> records) {
        descending = 5 == sortOrder;
        List<Record> items = new ArrayList<>();
        if (sortBy == -1) {
            items.clear();
        } else {
            switch (sortBy) {
                case 3:
                    items.clear();
                    Collections.sort(records, new SizeComparator());
                    break;
                case 0:
                    items.clear();
                    Collections.sort(records, new DateComparator());
                    break;
                case 1:
                    items.clear();
                    Collections.sort(records, new TitleComparator());
                    break;
                case 2:
                    items.clear();
                    Collections.sort(records, new DurationComparator());
                    break;
                default:
                    return items;
            }
        }
        // The input list has already been reordered in place; this copies it into the result.
        items.addAll(records);
        return items;
    }

    public static void sortTags(List<RecordTag> tags) {
        Collections.sort(tags, new TagPositionComparator());
    }


    /**
     * Larger play positions come first. For example, 1000, 3000, 2000 sorts to 3000, 2000, 1000.
     * Equal positions compare as 0.
     */
    public static class TagPositionComparator implements Comparator<RecordTag> {

        @Override
        public int compare(RecordTag tag, RecordTag tag2) {
            if (tag2.getPlayPosition() == tag.getPlayPosition()) {
                return 0;
            } else if (tag2.getPlayPosition() > tag.getPlayPosition()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Compares titles without regard to case. A null title sorts after others in ascending order
     * and before them in descending order.
     */
    public static class TitleComparator implements Comparator<Record> {

        @Override
        public int compare(Record currentSong, Record anotherSong) {
            if (currentSong.getTitle() == null && anotherSong.getTitle() == null) {
                return 0;
            }

            if (currentSong.getTitle() == null) {
                return descending ? -1 : 1;
            }

            if (anotherSong.getTitle() == null) {
                return descending ? 1 : -1;
            }

            return descending ? -currentSong.getTitle().compareToIgnoreCase(anotherSong.getTitle())
                    : currentSong.getTitle()
                    .compareToIgnoreCase(anotherSong.getTitle());
        }
    }

    /**
     * Ascending puts the smaller size first. For example, sizes 30 and 10 become 10, 30, and
     * descending reverses that.
     */
    public static class SizeComparator implements Comparator<Record> {

        @Override
        public int compare(Record currentSong, Record anotherSong) {
            if (anotherSong.getSize() == currentSong.getSize()) {
                return 0;
            }

            if (anotherSong.getSize() > currentSong.getSize()) {
                return descending ? 1 : -1;
            }

            return descending ? -1 : 1;
        }
    }

    /**
     * Same scheme as size: ascending puts the earlier date value first, and descending flips the
     * sign.
     */
    public static class DateComparator implements Comparator<Record> {

        @Override
        public int compare(Record currentSong, Record anotherSong) {
            if (anotherSong.getDate() == currentSong.getDate()) {
                return 0;
            }

            if (anotherSong.getDate() > currentSong.getDate()) {
                return descending ? 1 : -1;
            }

            return descending ? -1 : 1;
        }
    }

    /**
     * Same scheme again, applied to duration.
     */
    public static class DurationComparator implements Comparator<Record> {

        @Override
        public int compare(Record currentSong, Record anotherSong) {
            if (anotherSong.getDuration() == currentSong.getDuration()) {
                return 0;
            }

            if (anotherSong.getDuration() > currentSong.getDuration()) {
                return descending ? 1 : -1;
            }

            return descending ? -1 : 1;
        }
    }



}
