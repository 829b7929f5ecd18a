/*
 * Pops up a two-item menu on the trim screen, keep the selection or delete it, and sends the
 * choice to the trim activity, which is also the listener. A click closes the popup first. The
 * clicked view's id is then compared with the string ids from getMenuItems to call the matching
 * listener method.
 */
package app.recorder.popup;

import android.view.View;
import android.widget.AdapterView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.AudioTrimActivity;
import com.prisario.voicerecorder.activity.base.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class AudioTrimMenu extends PopupMenu implements AdapterView.OnItemClickListener {
    private TrimActionListener listener;

    public interface TrimActionListener {
        void deleteClipSelect();

        void keepClipSelect();
    }

    public AudioTrimMenu(AudioTrimActivity audioTrimActivity) {
        super(audioTrimActivity);
        initMenu();
        this.listener = audioTrimActivity;
    }

    @Override
    public void showBelow(View view) {
        this.anchorView = view;
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // The x offset cancels the anchor's screen x, pulling the popup to the left edge of the
        // screen. The y offset lifts it by its own height plus one and a half anchor heights: with
        // an anchor 40 high and content 200 high it rises 260, so its bottom sits 20 above the
        // anchor's top.
        showAsDropDown(this.anchorView, -iArr[0], (int) (-(this.contentHeight + (((float) view.getHeight()) * 1.5f))));
    }

    @Override
    protected List<Integer> getMenuItems() {
        List<Integer> dataList = new ArrayList<>();
        dataList.add(R.string.dlg_keep_selected);
        dataList.add(R.string.dlg_delete_selected);
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dismiss();
        if (this.listener != null) {
            int id2 = view.getId();
            if (id2 == R.string.dlg_delete_selected) {
                this.listener.deleteClipSelect();
            } else if (id2 == R.string.dlg_keep_selected) {
                this.listener.keepClipSelect();
            }
        }
    }
}
