/*
 * Pages through a fixed list of pre-built views, using each view itself as its page key.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Holds the caller's list by reference; any change to it needs notifyDataSetChanged on this
     * adapter.
     */
    private List<View> pages;

    public ViewPagerAdapter(List<View> items) {
        this.pages = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (pages != null) {
            return pages.size();
        } else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // Removes the view at this position from the container.
        viewGroup.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // Inserts at child index 0 and returns the view itself as the key, which is why
        // isViewFromObject compares by identity.
        viewGroup.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
