/*
 * Tests RecordSorter.sortRecords over a key code and an order code, and sortTags. Codes 4 and 5
 * give opposite orders; key codes 0 to 3 pick the sort key. The test also covers null titles, an
 * unknown key code and -1, and the ordering of tags by play position.
 */
package com.prisario.voicerecorder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordSorterTest {

    private static Record record(String title, long date, long duration, long size) {
        Record r = new Record();
        r.setTitle(title);
        r.setDate(date);
        r.setDuration(duration);
        r.setSize(size);
        return r;
    }

    private static List<String> titles(List<Record> records) {
        List<String> titles = new ArrayList<>();
        for (Record r : records) {
            titles.add(r.getTitle());
        }
        return titles;
    }

    /**
     * Dates, durations and sizes are all distinct and ordered differently, so each key gives its
     * own order.
     */
    private final Record a = record("alpha", 300, 10, 2000);
    private final Record b = record("Beta", 100, 30, 1000);
    private final Record c = record("gamma", 200, 20, 3000);

    @Test
    public void sortsByEachKeyInBothOrders() {
        List<Record> list = new ArrayList<>(Arrays.asList(a, b, c));
        // Key 0 is the date: 100, 200, 300 ascending with 4, reversed with 5.
        assertEquals(Arrays.asList("Beta", "gamma", "alpha"), titles(RecordSorter.sortRecords(0, 4, list)));
        assertEquals(Arrays.asList("alpha", "gamma", "Beta"), titles(RecordSorter.sortRecords(0, 5, list)));
        // Key 1 is the title, compared without case: "Beta" falls between "alpha" and "gamma",
        // which a case-sensitive compare would not do.
        assertEquals(Arrays.asList("alpha", "Beta", "gamma"), titles(RecordSorter.sortRecords(1, 4, list)));
        assertEquals(Arrays.asList("gamma", "Beta", "alpha"), titles(RecordSorter.sortRecords(1, 5, list)));
        // Key 2 is the duration: 10, 20, 30 puts alpha, gamma, Beta.
        assertEquals(Arrays.asList("alpha", "gamma", "Beta"), titles(RecordSorter.sortRecords(2, 4, list)));
        // Key 3 is the size; descending 3000, 2000, 1000 puts gamma, alpha, Beta.
        assertEquals(Arrays.asList("gamma", "alpha", "Beta"), titles(RecordSorter.sortRecords(3, 5, list)));
    }

    @Test
    public void nullTitlesGoLastAscendingAndFirstDescending() {
        Record untitled = record(null, 0, 0, 0);
        List<Record> list = new ArrayList<>(Arrays.asList(untitled, b, a));
        assertEquals(Arrays.asList("alpha", "Beta", null), titles(RecordSorter.sortRecords(1, 4, list)));
        assertEquals(Arrays.asList(null, "Beta", "alpha"), titles(RecordSorter.sortRecords(1, 5, list)));
    }

    @Test
    public void unknownKeyGivesNothingAndMinusOneKeepsTheOrder() {
        List<Record> list = new ArrayList<>(Arrays.asList(a, b, c));
        // Key code 7 gives an empty list rather than the input.
        assertTrue(RecordSorter.sortRecords(7, 4, list).isEmpty());
        // Key -1 returns the records in their input order.
        assertEquals(Arrays.asList("alpha", "Beta", "gamma"), titles(RecordSorter.sortRecords(-1, 4, list)));
    }

    @Test
    public void tagsSortByDescendingPosition() {
        List<RecordTag> tags = new ArrayList<>();
        for (long position : new long[]{2000, 5000, 3000}) {
            RecordTag tag = new RecordTag();
            tag.setPlayPosition(position);
            tags.add(tag);
        }
        // The return value is ignored, so sortTags must reorder the given list in place.
        RecordSorter.sortTags(tags);
        // Descending: 5000 first, 2000 last.
        assertEquals(5000, tags.get(0).getPlayPosition());
        assertEquals(2000, tags.get(2).getPlayPosition());
    }
}
