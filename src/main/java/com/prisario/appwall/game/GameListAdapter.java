/*
 * Adapts a list of gifts to one grid. Item views are recycled through a ViewHolder kept in each
 * view's tag. Binding sets the title, the icon and an optional "new" badge. A click hides the
 * badge, marks the gift clicked and records the click. It then persists the gift through
 * UpdateGiftTask on the IO executor and launches the gift's url, showing a toast if the launch
 * fails.
 */
package com.prisario.appwall.game;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.adv.AdvDrawableRes;
import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.adv.AdvStringRes;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftStatistics;
import com.prisario.appwall.image.GiftImageLoader;
import com.prisario.appwall.util.GiftStateUtil;
import com.lb.library.AppLauncherUtil;
import com.lb.library.executor.ThreadPools;

import java.util.List;

public class GameListAdapter extends BaseAdapter {

    private Activity activity;
    private List<GiftEntity> gifts;

    public GameListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps a reference to the given list rather than a copy; notifyDataSetChanged makes the grid
     * rebuild its items.
     */
    public void setGifts(List<GiftEntity> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list stays null until the first setGifts, so the grid shows no items before then.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public GiftEntity getItem(int position) {
        // Assumes position is below getCount; the grid only asks for such positions.
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when there is none to recycle. A recycled view already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(AdvLayoutRes.item_game_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bind(getItem(position), position);
        return viewHolder.itemView;
    }

    public class ViewHolder implements View.OnClickListener {
        public View itemView;
        public ImageView iconView;
        public TextView titleView;
        public ImageView newView;

        public GiftEntity giftEntity;
        public int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(AdvIdRes.icon);
            titleView = (TextView) itemView.findViewById(AdvIdRes.title);
            newView = (ImageView) itemView.findViewById(AdvIdRes.new_flag);
            itemView.setOnClickListener(this);
        }

        public void bind(GiftEntity giftEntity, int position) {
            this.giftEntity = giftEntity;
            this.position = position;
            titleView.setText(giftEntity.getTitle());
            // Indexes 0 to 2 get the top badge and all others the normal one. The lower grid only
            // holds indexes 6 and up, so its items always get the normal badge.
            newView.setImageResource(
                    giftEntity.getIndex() <= 2 ? AdvDrawableRes.new_flag_top : AdvDrawableRes.new_flag_normal);
            // Visibility is set again on every bind because recycled views keep the previous
            // gift's state.
            newView.setVisibility(GiftStateUtil.isNew(giftEntity) ? View.VISIBLE : View.GONE);
            GiftImageLoader.display(iconView, giftEntity.getIcon());
        }

        @Override
        public void onClick(View v) {
            // The badge is hidden right away without waiting for a rebind.
            newView.setVisibility(View.GONE);
            giftEntity.setClicked(true);
            GiftStatistics.trackGiftClick(activity, giftEntity.getTitle(), giftEntity.getIndex());
            // The database write runs on the IO executor to keep it off the UI thread.
            ThreadPools.getIoExecutor().execute(new UpdateGiftTask(this));
            String url = giftEntity.getUrl();
            if (!AppLauncherUtil.launch(activity, url)) {
                Toast.makeText(activity, AdvStringRes.launch_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
