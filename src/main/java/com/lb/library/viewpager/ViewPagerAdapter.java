/*
 * Base pager adapter whose ViewHolder pairs a page view with the position it was created for,
 * which getItemPosition returns.
 */
package com.lb.library.viewpager;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public abstract class ViewPagerAdapter extends PagerAdapter {

    public static class ViewHolder {
        public View itemView;
        private int position;

        public ViewHolder(View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
        }

        public int getItemPosition() {
            return position;
        }
    }
}
