package app.recorder.popup;

import com.prisario.voicerecorder.dialog.DialogRenameRecordTag;

/**
 * Passes a new tag name from the rename dialog to the tag menu's listener.
 */
class TagRenameCallback implements DialogRenameRecordTag.RenameCallback {
    final RecordTagMenu menu;

    TagRenameCallback(RecordTagMenu menu) { this.menu = menu; }

    @Override
    public void onRename(String str) {
        // RecordTagMenu creates this callback only when its listener is non-null.
        this.menu.listener.renameTag(str);
    }
}
