/*
 * Robolectric tests of the main list and the screens reached from it: the sort dialog, the row
 * play icon, rename and delete from the row menu, search, batch edit and settings. Before each
 * test, three WAV recordings of 2, 3 and 1 seconds are added out of alphabetical order, so a sort
 * by name visibly reorders them. The helpers read the list through its view holders and skip rows
 * of view type 2, the app wall's row. Records are also looked up by title in RecordManager, so the
 * tests check both what is shown and what is stored.
 */
package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.utils.RecordingPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import database.RecordTagManager;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openTheMainScreenWithThreeRecords() throws Exception {
        Host.setUp(440);
        // The titles are added out of order: Bravo, Alpha, Charlie.
        Host.addRecording("Bravo.wav", 2, 440);
        Host.addRecording("Alpha.wav", 3, 440);
        Host.addRecording("Charlie.wav", 1, 440);
        main = Host.startAsUser();
        list = main.findViewById(R.id.recyclerview);
        // The idle lets the list bind its rows before a test reads them.
        Host.idle(500);
    }

    /** The titles the list shows, the app wall's row left out. */
    private List<String> shownTitles() {
        // Only holders that RecyclerView has laid out are read; findViewHolderForAdapterPosition
        // gives null for the others, and they are skipped.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.getItemViewType() != 2) {
                titles.add(((TextView) holder.itemView.findViewById(R.id.item_title)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * The lookup throws an AssertionError when no bound row shows the title, so a test fails at
     * the lookup itself.
     */
    private RecyclerView.ViewHolder row(String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.getItemViewType() != 2
                    && title.contentEquals(((TextView) holder.itemView.findViewById(R.id.item_title)).getText())) {
                return holder;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Returns null when no stored record has the title; the delete test polls for exactly that.
     */
    private static Record record(String title) {
        for (Record r : RecordManager.getInstance().getRecords()) {
            if (title.equals(r.getTitle())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theSortChosenInTheDialogOrdersTheListAndIsKept() throws Exception {
        main.findViewById(R.id.menu_more).performClick();
        Host.idle(200);
        Host.clickMenuItem(R.string.dlg_sort_by);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.recyclerview);
        Host.idle(200);
        // Position 1 of the sort options is the name.
        options.findViewHolderForAdapterPosition(1).itemView.performClick(); // name
        // Position 4 is scrolled into view first so its holder exists before the click.
        options.scrollToPosition(4);
        Host.idle(100);
        options.findViewHolderForAdapterPosition(4).itemView.performClick(); // ascending
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        Host.waitFor(() -> shownTitles().size() == 3 && "Alpha".equals(shownTitles().get(0)));

        assertEquals(List.of("Alpha", "Bravo", "Charlie"), shownTitles());
        // The stored sort preference holds the two positions clicked, 1 and 4, joined by a comma.
        assertEquals("1,4", RecordingPreferences.getInstance().getSortBy());
    }

    @Test
    public void theRowPlayIconPlaysAndPausesTheRecordInTheList() {
        // The same icon toggles playback: the first click starts it and a later click on the
        // playing row pauses it.
        row("Alpha").itemView.findViewById(R.id.item_image).performClick();
        Host.waitFor(() -> RecordPlayManager.getInstance().isPlaying());
        assertTrue(RecordPlayManager.getInstance().isPlaying());
        Host.idle(300);
        row("Alpha").itemView.findViewById(R.id.item_image).performClick();
        Host.waitFor(() -> !RecordPlayManager.getInstance().isPlaying());
        assertFalse(RecordPlayManager.getInstance().isPlaying());
    }

    @Test
    public void renamingFromTheRowMenuChangesTheTitleAndRefusesEmptyAndTakenNames() throws Exception {
        row("Bravo").itemView.findViewById(R.id.item_menu).performClick();
        Host.clickMenuItem(R.string.dlg_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.rename_edittext);

        // A name of only spaces is refused as empty, so the input is judged after trimming.
        name.setText("  ");
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        Host.idle(200);
        assertEquals(main.getString(R.string.edit_input_not_empty), ShadowToast.getTextOfLatestToast());
        // A refused name leaves the dialog open, so the same field is typed into again.
        name.setText("Alpha");
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        Host.idle(200);
        assertEquals(main.getString(R.string.edit_input_name_repeat), ShadowToast.getTextOfLatestToast());

        name.setText("Delta");
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        Host.waitFor(() -> shownTitles().contains("Delta"));
        assertTrue(shownTitles().contains("Delta"));
        assertFalse(shownTitles().contains("Bravo"));
    }

    @Test
    public void deletingFromTheRowMenuRemovesTheFileTheRecordAndItsTags() throws Exception {
        // A tag is stored directly for Charlie's id, so the delete must also remove tags and not
        // only the file and the row.
        Record charlie = record("Charlie");
        RecordTag tag = new RecordTag();
        tag.setTitle("start");
        tag.setPlayPosition(100);
        RecordTagManager.getInstance().insertTag(tag, charlie.getId());

        row("Charlie").itemView.findViewById(R.id.item_menu).performClick();
        Host.clickMenuItem(R.string.dlg_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        Host.waitFor(() -> record("Charlie") == null);

        assertEquals(null, record("Charlie"));
        // The path is read from the Record fetched before the delete, since record("Charlie") now
        // returns null.
        assertFalse(new File(charlie.getPath()).exists());
        assertTrue(RecordTagManager.getInstance().getTags(charlie.getId()).isEmpty());
        Host.waitFor(() -> !shownTitles().contains("Charlie"));
        assertFalse(shownTitles().contains("Charlie"));
    }

    @Test
    public void searchShowsTheRecordsWhoseTitleHasTheText() {
        main.findViewById(R.id.menu_search).performClick();
        Host.idle(200);
        SearchActivity search = Host.nextActivity(SearchActivity.class);
        EditText query = search.findViewById(R.id.search_src_text);
        // Upper-case "RAV" still finds "Bravo", so the search ignores case.
        query.setText("RAV");
        Host.idle(500);
        RecyclerView results = search.findViewById(R.id.recyclerview);
        assertEquals(1, results.getAdapter().getItemCount());
        TextView title = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title);
        assertEquals("Bravo", title.getText().toString());
        // The title comes back as a Spanned, which means the match is marked with spans.
        assertTrue(title.getText() instanceof android.text.Spanned);
    }

    @Test
    public void batchEditDeletesTheTwoSelectedRecords() throws Exception {
        main.findViewById(R.id.menu_more).performClick();
        Host.idle(200);
        Host.clickMenuItem(R.string.dlg_batch_edit);
        EditActivity edit = Host.nextActivity(EditActivity.class);
        RecyclerView rows = edit.findViewById(R.id.recyclerview);
        // Every row except Bravo is clicked, selecting Alpha and Charlie; this relies on all three
        // holders being bound.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            android.view.View row = rows.findViewHolderForAdapterPosition(i).itemView;
            String title = ((TextView) row.findViewById(R.id.item_title)).getText().toString();
            if (!title.equals("Bravo")) {
                row.performClick();
            }
        }
        // The first bottom action asks for confirmation, and the dialog's OK removes the
        // selection.
        edit.findViewById(R.id.down_item_1).performClick();
        Host.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        Host.waitFor(() -> RecordManager.getInstance().getRecords().size() == 1);
        assertEquals(1, RecordManager.getInstance().getRecords().size());
        assertEquals("Bravo", RecordManager.getInstance().getRecords().get(0).getTitle());
    }

    @Test
    public void settingsRowsChangeWhatTheRecorderUses() throws Exception {
        main.findViewById(R.id.menu_more).performClick();
        Host.idle(200);
        Host.clickMenuItem(R.string.dlg_setting);
        SettingActivity settings = Host.nextActivity(SettingActivity.class);

        settings.findViewById(R.id.pref_item_1).performClick();
        Host.idle(200);
        RecyclerView formats = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        // Format position 1 is stored as 1, which RecordUtils maps to AAC; RecordingActivityTest
        // gets .aac files from the same value.
        formats.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle(200);
        assertEquals(1, RecordingPreferences.getInstance().getRecordFormat());
        assertEquals(com.prisario.voicerecorder.utils.AudioEncoder.Format.AAC,
                com.prisario.voicerecorder.utils.RecordUtils.getAudioFormat(RecordingPreferences.getInstance().getRecordFormat()));

        // The naming row toggles, so the test compares against the value read before the click.
        boolean naming = RecordingPreferences.getInstance().isNameRecordingManually();
        settings.findViewById(R.id.pref_item_6).performClick();
        assertEquals(!naming, RecordingPreferences.getInstance().isNameRecordingManually());
    }
}
