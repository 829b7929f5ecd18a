/*
 * Themed popup menu whose items are string resource ids supplied by subclasses, shown in a
 * ListView below an anchor at the right edge. Each instance adds itself to a shared static list
 * when constructed and removes itself on dismiss, so dismissMenusOf can close the menus still open
 * for an activity. initMenu, which this class never calls itself, sets the adapter and sizes the
 * window from the longest item text.
 */
package com.prisario.voicerecorder.activity.base;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.utils.ColorUtils;
import com.lb.library.CollectionUtils;
import com.lb.library.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PopupMenu extends BasePopupWindow implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    // Menus currently open, so they can be dismissed together with their activity
    private static final List<PopupMenu> allMenus = new ArrayList<>();
    public BaseActivity activity;
    protected View anchorView;
    protected int contentHeight;

    public PopupMenu(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // The menu listens for its own dismissal so that it leaves allMenus; ActivityMenuMatcher
        // clears this listener before dismissing a menu.
        setOnDismissListener(this);
        // Replaces the transparent background from BasePopupWindow with the current theme's dialog
        // background.
        setBackgroundDrawable(ThemeApplier.getInstance().getCurrentTheme().getDialogBackground());
        // The menu is tracked from construction, before any show, so dismissMenusOf finds it too.
        addMenu(this);
    }

    public static void dismissMenusOf(Activity activity) {
        // Removes each menu whose context is this activity and dismisses it through the matcher.
        CollectionUtils.removeIf(allMenus, new ActivityMenuMatcher(activity));
    }

    public static synchronized void addMenu(PopupMenu menu) {
        // The duplicate check keeps each menu in the list once.
        if (!allMenus.contains(menu)) {
            allMenus.add(menu);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_menu;
    }

    protected abstract List<Integer> getMenuItems();

    protected void onBindItem(int item, TextView itemView, int textColor) {

    }

    protected void initMenu() {
        ListView listView = (ListView) getContentView().findViewById(R.id.listView);
        List<Integer> items = getMenuItems();
        listView.setAdapter(new MenuAdapter(items));
        listView.setOnItemClickListener(this);
        // The longest label is chosen by character count, not by measured width.
        String longString = "";
        for (int i = 0; i < items.size(); i++) {
            String str = context.getResources().getString(items.get(i));
            if (longString.length() < str.length()) {
                longString = str;
            }
        }
        TextView textView = (TextView) View.inflate(context, R.layout.popupwindow_menu_item, null);
        textView.setText(longString);
        // measure(0, 0) passes UNSPECIFIED specs, which gives the text's unconstrained size.
        textView.measure(0, 0);
        // Width is the longest label plus 32dp, with a minimum of 168dp; for example, a 100dp
        // label gives 168dp and a 150dp label gives 182dp.
        setWidth(Math.max(textView.getMeasuredWidth() + DimenUtils.dpToPx(context, 32), DimenUtils.dpToPx(context, 168)));
        // The height counts n rows plus n-1 dividers, using the longest item's height for every
        // row; for example, 4 rows of 48px with 1px dividers give 195px.
        contentHeight = (items.size() * textView.getMeasuredHeight()) + ((items.size() - 1) * listView.getDividerHeight());
    }

    public void showBelow(View anchorView) {
        this.anchorView = anchorView;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // TOP|RIGHT gravity with x 0 places the menu flush with the right edge of the window, and
        // y is the anchor's bottom in screen coordinates.
        showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 0, location[1] + anchorView.getHeight());
    }

    private class MenuAdapter extends BaseAdapter {
        private List<Integer> items;

        public MenuAdapter(List<Integer> items) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Integer getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every property is set again below and a reused row shows only
            // the current item.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) View.inflate(context, R.layout.popupwindow_menu_item, null);
            }
            int menuItem = getItem(position);
            int textColor = ThemeApplier.getInstance().getCurrentTheme().getTextColor();
            textView.setTextColor(textColor);
            textView.setText(menuItem);
            // The view id is set to the string resource id, so click handlers can identify the
            // item from the clicked view.
            textView.setId(menuItem);
            // Runs last so subclasses can override the color or drawables set above.
            onBindItem(menuItem, textView, textColor);
            return textView;
        }
    }

    protected void setArrowIndicator(TextView itemView, boolean hasIndicator, int textColor) {
        // The arrow is tinted with the text color at half alpha, and its bounds are half as wide
        // as they are tall, so 12dp gives 6x12dp.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_arrow_right);
        drawable.setColorFilter(ColorUtils.withAlpha(textColor, 0.5f), PorterDuff.Mode.SRC_ATOP);
        int height = DimenUtils.dpToPx(context, 12);
        drawable.setBounds(0, 0, height / 2, height);
        // The drawable is cleared when there is no indicator, because a recycled row may still
        // carry one.
        if (hasIndicator) itemView.setCompoundDrawables(null, null, drawable, null);
        else itemView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onDismiss() {
        // Removes only this instance, matched by identity.
        CollectionUtils.removeIf(allMenus, new SameMenuMatcher(this));
    }

    @Override
    protected final float getWidthRatio() {
        return super.getWidthRatio();
    }
}
