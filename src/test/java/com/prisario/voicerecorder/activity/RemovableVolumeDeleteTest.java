/*
 * Covers deleting a record that lives on a removable volume, where the app must first be granted
 * the volume's tree. It first cancels the grant screen, and the file, the record and a failure
 * toast remain. It then accepts, answers the folder picker with the volume's root tree, and
 * expects the file, the record and its row to be gone with a success toast.
 */
package com.prisario.voicerecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.file.dialog.ActivityAccredit;
import com.prisario.voicerecorder.utils.RecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.ExternalStorageDocuments;
import host.Host;
import host.RemovableVolume;

@RunWith(RobolectricTestRunner.class)
public class RemovableVolumeDeleteTest {

    /** Deletes the list's first record from its row menu; returns the grant screen that the scan opens. */
    private static ActivityAccredit deleteFirstRecord(RecyclerView list) throws Exception {
        // Empties the queue of started activities, so that the one read after the delete is the
        // grant screen rather than a screen from startup.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started earlier
        }
        // Needs a bound view holder at position 0; with an empty list this would throw.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_menu).performClick();
        Host.clickMenuItem(R.string.dlg_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        // Host.waitFor gives up after at most ten seconds without failing, so a missing grant
        // screen shows up as null from the next line.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Returns null if the activity started next is not ActivityAccredit.
        return Host.nextActivity(ActivityAccredit.class);
    }

    /** Taps the button of the showing dialog whose label is this text. */
    private static void tap(View view, String label) {
        // The label match ignores case, and the search does not stop at a match, so every view
        // with that text gets clicked.
        if (view instanceof TextView && label.equalsIgnoreCase(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    @Test
    public void aRecordOnTheRemovableVolumeIsDeletedOnceTheVolumeIsGranted() throws Exception {
        Host.setUp(440);
        // The recording is placed under the removable volume's root, not the default records
        // folder, which is what makes the delete need a grant.
        String path = Host.addRecording(RemovableVolume.root() + "/VoiceRecorder/files/", "Card.wav", 2, 440);
        MainActivity main = Host.startAsUser();
        RecyclerView list = main.findViewById(R.id.recyclerview);

        // Cancel: nothing is granted, the file stays and the delete is reported as failed
        ActivityAccredit accredit = deleteFirstRecord(list);
        assertNotNull(accredit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.cancel));
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Without a grant the file and the single record must survive the cancelled delete.
        assertEquals(main.getString(R.string.error_delete), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path).exists());
        assertEquals(1, RecordManager.getInstance().getRecords().size());

        // OK: the volume's tree is picked in the system's picker; the file and its row go
        accredit = deleteFirstRecord(list);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.ok));
        // Accepting the grant screen must open the system's folder picker for a document tree.
        Intent picker = shadowOf(accredit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The volume id followed by a bare colon names the root of that volume as the picked tree.
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, RemovableVolume.VOLUME + ":");
        shadowOf(accredit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // The record list only empties once the delete has run with the granted tree.
        Host.waitFor(() -> RecordManager.getInstance().getRecords().isEmpty());

        assertFalse(new File(path).exists());
        assertEquals(main.getString(R.string.success_delete), ShadowToast.getTextOfLatestToast());
        // Waits until the first row is either gone or of view type 2, as the list refresh happens
        // after the delete.
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) == null
                || list.findViewHolderForAdapterPosition(0).getItemViewType() == 2);
        // Every item left in the adapter must be of view type 2, so no row of another type
        // remains.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(2, list.getAdapter().getItemViewType(i));
        }
    }
}
