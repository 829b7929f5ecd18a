package com.prisario.voicerecorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.TagCallback;

import app.recorder.popup.RecordTagMenu;
import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.entity.RecordTag;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tags of a recording; each row shows a title and a formatted play position, with an
 * optional menu button. The adapter keeps its own list, which setTags fills by copying. Row taps
 * go to OnTagActionListener.onItemClick. The menu opens a RecordTagMenu, which, when menuEnabled
 * is true, calls back into the row's holder either to rename the tag in place or to ask the
 * listener to refresh after a delete.
 */
public class RecordTagAdapter extends RecyclerView.Adapter<RecordTagAdapter.CurHolder> {

    public class CurHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TagCallback {
        TextView title;
        TextView duration;
        ImageView menu;
        RecordTag recordingTag;
        int position;

        public CurHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            duration = itemView.findViewById(R.id.item_duration);
            menu = itemView.findViewById(R.id.item_menu);
            menu.setOnClickListener(this);
            // showMenu is read when each holder is created, so it must be set before rows exist.
            // When the menu is hidden, the duration gets 16dp of right padding instead.
            duration.setPadding(0, 0, DimenUtils.dp2px(activity, !showMenu?16f:0f),0);
            menu.setVisibility(!showMenu?View.GONE:View.VISIBLE);
            itemView.setOnClickListener(this);
            ThemeApplier.getInstance().applyCurrentTheme(itemView);
        }

        public void bind(RecordTag recordingTag, int position) {
            this.recordingTag = recordingTag;
            this.position = position;
            title.setText(recordingTag.getTitle());
            duration.setText(RecordUtils.formatHmsZero(recordingTag.getPlayPosition()));
        }

        @Override
        public void delectTag() {
            // Deletion is left to the listener; this holder does not change the adapter's list.
            if (itemClickListener != null) {
                itemClickListener.refreshTag(position);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == menu) {
				 // When menuEnabled is false, the menu is given a null TagCallback instead of this
				 // holder.
				 new RecordTagMenu(activity, recordingTag, menuEnabled ? this
						 : null).showBelow(v);
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(recordingTag, position);
                }
            }
        }

        @Override
        public void renameTag(String path) {
            // Changes the title on the stored tag object and redraws only this row.
            tags.get(position).setTitle(path);
            notifyItemChanged(position);
        }
    }

    /**
     * Owned by the adapter: setTags copies into it, and getTags returns this same list, not a
     * copy.
     */
    private List<RecordTag> tags = new ArrayList<RecordTag>();

    public interface OnTagActionListener {
        void onItemClick(RecordTag recordingTag, int position);

        void refreshTag(int position);
    }

    private BaseActivity activity;

    private LayoutInflater inflater;

    private OnTagActionListener itemClickListener;

    /**
     * Defaults to false, so menus get no callback until setMenuEnabled(true) is called.
     */
    private boolean menuEnabled;

    private boolean showMenu ;

    public RecordTagAdapter(BaseActivity activity, boolean showMenu) {
        this.activity = activity;
        this.showMenu = showMenu;
        inflater = this.activity.getLayoutInflater();
    }

    /**
     * Uses true for showMenu, so every row has a menu button.
     */
    public RecordTagAdapter(BaseActivity activity) {
        this(activity, true);
        this.activity = activity;
    }

    public List<RecordTag> getTags() {
        return tags;
    }

    @Override
    public void onBindViewHolder(CurHolder holder, int position) {
        holder.bind(tags.get(position), position);
    }

    public void setItemClickListener(OnTagActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Entries are copied, so later changes to the caller's list do not appear here. A null
     * argument makes addAll throw.
     */
    public void setTags(List<RecordTag> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void setMenuEnabled(boolean menuEnabled) {
        this.menuEnabled = menuEnabled;
    }

    @Override
    public int getItemCount() {
        return tags != null ? tags.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when tags are added or removed.
        return position;
    }

    @Override
    public CurHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new CurHolder(inflater.inflate(R.layout.item_recording_tag, parent, false));
    }

}
