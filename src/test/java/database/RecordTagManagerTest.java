/*
 * Checks RecordTagManager's tag storage keyed by record id: inserts, renames a tag found by record
 * and play position, deletes one tag, and deletes all tags of a record, each time checking that
 * tags of other records are left alone.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordTagManagerTest {

    private RecordTagManager manager;

    @Before
    public void setUp() {
        // The manager is a shared instance, so the tests use record ids (7, 8, 20, 21) that do not
        // overlap.
        manager = RecordTagManager.getInstance();
    }

    private static RecordTag tag(String title, long position) {
        RecordTag tag = new RecordTag();
        tag.setTitle(title);
        tag.setPlayPosition(position);
        tag.setDate(1);
        return tag;
    }

    @Test
    public void insertsRenamesAndDeletesTagsOfOneRecord() {
        // A positive result shows the row was inserted.
        assertTrue(manager.insertTag(tag("intro", 1000), 7) > 0);
        assertTrue(manager.insertTag(tag("chorus", 4000), 7) > 0);
        // Same play position as "intro" but under record 8, which must not be touched by changes
        // to record 7.
        assertTrue(manager.insertTag(tag("other", 1000), 8) > 0);

        // The tag is found by record id and play position, and exactly one row changes.
        assertEquals(1, manager.updateTagTitle("verse", 7, 4000));
        List<RecordTag> tags = manager.getTags(7);
        assertEquals(2, tags.size());
        assertTrue(tags.stream().anyMatch(t -> t.getTitle().equals("verse") && t.getPlayPosition() == 4000));

        RecordTag intro = tags.stream().filter(t -> t.getPlayPosition() == 1000).findFirst().get();
        // The tag read back from the store is deleted by passing the object itself, which removes
        // one row.
        assertEquals(1, manager.deleteTag(intro));
        assertEquals(1, manager.getTags(7).size());
        assertEquals(1, manager.getTags(8).size());
    }

    @Test
    public void deletingARecordsTagsLeavesOtherRecords() {
        manager.insertTag(tag("a", 1), 20);
        manager.insertTag(tag("b", 2), 21);
        Record record = new Record();
        record.setId(20);
        // Only the record's id is set; it alone selects the tags to delete.
        assertTrue(manager.deleteTagsOfRecord(record));
        assertTrue(manager.getTags(20).isEmpty());
        assertEquals(1, manager.getTags(21).size());
    }
}
