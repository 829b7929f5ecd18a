/*
 * Builds a Material-style list dialog whose whole content is created in code from a ListParams
 * object. onCreateView stacks an optional title, an optional list and an optional button row in a
 * vertical LinearLayout, in that order, and adds each part only when its params are set. The list
 * uses the caller's adapter or a default ListAdapter over the string items, whose rows are styled
 * and recycled through ItemViewHolder. showCommenListDialog reuses a dialog from the base class
 * cache keyed by the params' tag. reshow, show and mRequestDismissed together let a dialog be
 * dismissed and shown again.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.lb.library.ColorUtils;
import com.lb.library.DimenUtils;
import com.lb.library.LayoutIds;
import com.lb.library.Logger;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewIds;
import com.lb.library.ViewUtils;

import java.util.List;

public class CommenMaterialListDialog extends CommenBaseDialog {

    /**
     * Holds every option the dialog reads. Text sizes are applied as pixel values
     * (COMPLEX_UNIT_PX), and the default adapter treats a colour or icon resource of 0 as unset.
     */
    public static class ListParams extends DialogParams {

        public int titleColor, titleTextSize;
        public float buttonTextSize;

        public String title;

        public List<String> items;
        public BaseAdapter adapter;

        public AdapterView.OnItemClickListener onItemClickListener;

        public AdapterView.OnItemLongClickListener onItemLongClickListener;

        public int itemTextColor;
        public int itemTextSize;

        public int dividerColor;
        public Drawable positiveButtonBackground;

        public Drawable negativeButtonBackground;
        public int positiveButtonColor, negativeButtonColor;

        public String positiveButtonText;
        public String negativeButtonText;

        public DialogInterface.OnClickListener positiveButtonListener;
        public DialogInterface.OnClickListener negativeButtonListener;

        /**
         * Row positions start at 0, so the default -1 leaves every row unselected.
         */
        public int selectedPosition = -1;

        public int selectedItemColor;

        public Typeface buttonTypeface;
        public Typeface titleTypeface;

        public int itemIconRes;//设置左边图标

        /**
         * Sets the inherited options so button labels are upper-cased and the dialog can be
         * cancelled, unless the caller changes them afterwards.
         */
        public ListParams() {
            this.allCaps = true;
            this.cancelable = true;
        }
    }

    public CommenMaterialListDialog(Context context, ListParams l) {
        super(context, l);
    }

    /**
     * Adds a right-aligned row 36dp high with an 8dp margin above and below. The negative button
     * is added first, so it sits left of the positive one. Each button keeps an 8dp right margin
     * and is at least 64dp wide.
     */
    private void setupButton(Context context, final ListParams l, LinearLayout container) {
        final int buttonHeight = DimenUtils.dpToPx(getContext(), 36);
        final int buttonPadding = DimenUtils.dpToPx(getContext(), 8);
        final int buttonMargin = DimenUtils.dpToPx(getContext(), 8);
        final int buttonMinWidth = DimenUtils.dpToPx(getContext(), 64);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(buttonMargin, 0, 0, 0);
        buttons.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams parent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
        parent.topMargin = buttonMargin;
        parent.bottomMargin = buttonMargin;
        container.addView(buttons, parent);
        if (l.negativeButtonText != null) {
            TextView negative = new TextView(context);
            negative.setTextColor(l.negativeButtonColor);
            negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.buttonTextSize);
            negative.setText(l.negativeButtonText);
            // With allCaps on, the label is shown upper-cased; this call replaces the text set on
            // the line before.
            negative.setText(l.allCaps ? l.negativeButtonText.toUpperCase() : l.negativeButtonText);
            negative.setSingleLine();
            negative.setGravity(Gravity.CENTER);
            if (l.buttonTypeface != null) {
                negative.setTypeface(l.buttonTypeface);
            }
            negative.setPadding(buttonPadding, 0, buttonPadding, 0);
            negative.setMinWidth(buttonMinWidth);
            ViewUtils.setBackground(negative, l.negativeButtonBackground);
            // A supplied listener receives the click with BUTTON_NEGATIVE and must close the
            // dialog itself, because this code dismisses only when no listener is set.
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l.negativeButtonListener != null) {
                        l.negativeButtonListener.onClick(CommenMaterialListDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        CommenMaterialListDialog.this.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            negativeParams.rightMargin = buttonMargin;
            buttons.addView(negative, negativeParams);
        }
        if (l.positiveButtonText != null) {
            TextView positive = new TextView(context);
            positive.setTextColor(l.positiveButtonColor);
            positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.buttonTextSize);
            positive.setText(l.positiveButtonText);
            positive.setSingleLine();
            if (l.buttonTypeface != null) {
                positive.setTypeface(l.buttonTypeface);
            }
            positive.setText(l.allCaps ? l.positiveButtonText.toUpperCase() : l.positiveButtonText);
            positive.setPadding(buttonPadding, 0, buttonPadding, 0);
            positive.setGravity(Gravity.CENTER);
            positive.setMinWidth(buttonMinWidth);
            ViewUtils.setBackground(positive, l.positiveButtonBackground);
            // Same rule as the negative button, reporting BUTTON_POSITIVE.
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l.positiveButtonListener != null) {
                        l.positiveButtonListener.onClick(CommenMaterialListDialog.this, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        CommenMaterialListDialog.this.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            positiveParams.rightMargin = buttonMargin;
            buttons.addView(positive, positiveParams);
        }
    }

    /**
     * Builds the list and sizes it so that short lists wrap their content, while long ones are
     * capped to a share of the screen height and scroll inside the dialog.
     */
    private void setupListView(Context context, final ListParams l, LinearLayout container) {
        ListView listView = new ListView(context);
        // A fully transparent divider colour removes the divider entirely instead of drawing an
        // invisible 1px line between rows.
        if (l.dividerColor == Color.TRANSPARENT) {
            if (Logger.debug){
                Log.i("CommenMaterialList","setDivider false");
            }
            listView.setDivider(null);
            listView.setDividerHeight(0);
        } else {
            if (Logger.debug){
                Log.i("CommenMaterialList","setDivider true - >"+l.dividerColor);
            }
            listView.setDivider(new ColorDrawable(l.dividerColor));
            listView.setDividerHeight(1);
        }
        // The list's own selector is made transparent, so the pressed and selected look comes only
        // from the row backgrounds that ItemViewHolder sets.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnItemClickListener(l.onItemClickListener);
        listView.setOnItemLongClickListener(l.onItemLongClickListener);
        // The default adapter is written back into the params, so the same adapter object is used
        // if the view is built again from these params.
        if (l.adapter == null) {
            l.adapter = new ListAdapter(l);
        }
        listView.setAdapter(l.adapter);
        // Estimates the list height from the first row, created outside the list and measured
        // unconstrained, times the row count. The count is at least one, so an empty list still
        // reserves one row; with the default adapter and no items, row 0 is still inflated and
        // gets null text.
        View item = l.adapter.getView(0, null, null);
        item.measure(0, 0);
        int listViewHeight = item.getMeasuredHeight() * Math.max(1, l.adapter.getCount());
        // The cap is two thirds of the screen height in portrait and half in landscape. For
        // example, on a 1920px portrait screen the cap is 1280px: 5 rows of 144px (720px) wrap
        // their content, while 10 rows (1440px) get a fixed height of 1280px.
        int maxListViewHeight = ScreenUtil.getScreenHeight(getContext()) * 2 / (ScreenUtil.isLandscape(getContext()) ? 4 : 3);
        if (listViewHeight < maxListViewHeight) {
            maxListViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxListViewHeight);
        listViewParams.topMargin = DimenUtils.dpToPx(context, 8);
        listViewParams.leftMargin = 0;
        listViewParams.rightMargin = 0;
        listViewParams.bottomMargin = listViewParams.topMargin;
        container.addView(listView, listViewParams);
    }

    /**
     * Does nothing for a finishing activity. Otherwise it shows the cached dialog for the params'
     * tag if there is one, or else a new dialog built from these params.
     */
    public static void showCommenListDialog(Activity activity, ListParams l) {
        if (activity.isFinishing()) {
            return;
        }
        CommenBaseDialog d = CommenBaseDialog.DIALOG_CACHE.get(l.buildTag(activity));
        if (d == null) {
            d = new CommenMaterialListDialog(activity, l);
        }
        d.show();
    }

    @Override
    protected View onCreateView(Context context, DialogParams p) {
        // Each part is added only when its data is present, so a ListParams with none of them set
        // yields an empty container.
        final ListParams l = (ListParams) p;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, 0, 0, 0);
        if (l.title != null) {
            setupTitle(context, l, container);
        }
        // Either source is enough, because the default adapter treats null items as zero rows.
        if (l.items != null || l.adapter != null) {
            setupListView(context, l, container);
        }
        if (l.positiveButtonText != null || l.negativeButtonText != null) {
            setupButton(context, l, container);
        }
        return container;
    }

    @Override
    protected void reshow(Activity activity, DialogParams l) {
        mRequestDismissed = true;
        this.dismiss();
        CommenMaterialListDialog.showCommenListDialog(activity, (ListParams) l);
    }

    /**
     * Default adapter over params.items. Each row view keeps an ItemViewHolder in its tag, so
     * recycled views skip inflation and view lookups.
     */
    private class ListAdapter extends BaseAdapter {
        ListParams params;

        final int highlightColor;

        public ListAdapter(ListParams params) {
            this.params = params;
            // The highlight colour falls back in order through selectedItemColor,
            // positiveButtonColor, negativeButtonColor, titleColor and black, with 0 counting as
            // unset. Only the RGB part is kept and alpha is set to 0x1a, so a positive colour of
            // 0xFF2196F3 gives 0x1A2196F3.
            int _color = params.selectedItemColor;
            if (_color == 0) {
                _color = params.positiveButtonColor;
                if (_color == 0) {
                    _color = params.negativeButtonColor;
                    if (_color == 0) {
                        _color = params.titleColor;
                        if (_color == 0) {
                            _color = Color.BLACK;
                        }
                    }
                }
            }
            highlightColor = Color.argb(0x1a, Color.red(_color), Color.green(_color), Color.blue(_color));
        }

        @Override
        public int getCount() {
            return params.items != null ? params.items.size() : 0;
        }

        @Override
        public String getItem(int position) {
            // Positions past the end, including row 0 of an empty list, return null instead of
            // throwing.
            return position < getCount() ? params.items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            View v = convertView;
            // A null convertView means a fresh row, so the layout is inflated and a holder is
            // attached. Otherwise the holder stored in the tag is reused.
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(LayoutIds.listItem, null);
                holder = new ItemViewHolder(v, params, highlightColor);
                v.setTag(holder);
            } else {
                holder = (ItemViewHolder) v.getTag();
            }
            holder.bind(getItem(position), position);
            return v;
        }
    }

    /**
     * Styles one row once when it is created, then rebinds its text and selected state for each
     * position it shows.
     */
    private class ItemViewHolder {

        private ListParams params;
        private View itemView;
        private TextView titleView;
        private ImageView iconView;

        public ItemViewHolder(View itemView, ListParams params, int highlightColor) {
            this.itemView = itemView;
            this.params = params;
            iconView = (ImageView) itemView.findViewById(ViewIds.itemIcon);
            titleView = (TextView) itemView.findViewById(ViewIds.itemTitle);
            // The icon is tinted with itemTextColor at alpha 153 of 255 and is made visible only
            // when an icon resource is set.
            if (params.itemIconRes != 0) {
                int color = androidx.core.graphics.ColorUtils.setAlphaComponent(params.itemTextColor, 153);
                iconView.setImageResource(params.itemIconRes);
                ImageViewCompat.setImageTintList(iconView, ColorUtils.createStateColorList(color,params.selectedItemColor) );
                iconView.setVisibility(View.VISIBLE);
            }
            titleView.setTextColor(ColorUtils.createStateColorList(params.itemTextColor,params.selectedItemColor));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSize);
            // The row background is a state drawable that switches between transparent and the
            // adapter's faint highlight colour.
            ViewUtils.setBackground(itemView, ColorUtils.createStateDrawable(Color.TRANSPARENT, highlightColor));
        }

        public void bind(String arrayItem, int position) {
            // The selected state is set on every bind, to true or false, so a recycled row that
            // showed the selected position is cleared when it is reused for another position.
            final boolean fixChangWallpaper = position == params.selectedPosition;
            iconView.setSelected(fixChangWallpaper);
            titleView.setSelected(fixChangWallpaper);
            titleView.setText(arrayItem);
        }
    }

    /**
     * Adds a single-line title with 24dp top and side margins and 12dp of space below.
     */
    public void setupTitle(Context context, final ListParams l, LinearLayout container) {
        TextView t = new TextView(context);
        t.setTextColor(l.titleColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.titleTextSize);
        t.setText(l.title);
        if (l.titleTypeface != null) {
            t.setTypeface(l.titleTypeface);
        }
        t.setSingleLine();
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DimenUtils.dpToPx(context, 24);
        titleParams.leftMargin = DimenUtils.dpToPx(context, 24);
        titleParams.rightMargin = titleParams.leftMargin;
        titleParams.bottomMargin = DimenUtils.dpToPx(context, 12);
        container.addView(t, titleParams);
    }

    @Override
    public void show() {
        // After the base show, a pending flag set by reshow makes the dialog dismiss at once. The
        // flag is cleared so that later shows behave normally.
        super.show();
        if (mRequestDismissed) {
            mRequestDismissed = false;
            dismiss();
        }
    }

    private boolean mRequestDismissed;
}
