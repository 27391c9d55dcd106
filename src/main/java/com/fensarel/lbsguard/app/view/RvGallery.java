/*
 * Combines a horizontal LinearLayoutManager with a PagerSnapHelper and watches the scroll state.
 * Only when scrolling stops does it look up the snapped child. selectedPosition remembers the last
 * adapter position reported, so settling back on the same card fires nothing.
 */
package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal gallery of friend cards that snaps one card to the centre. When a scroll settles on
 * another card it reports that card's adapter position minus one: the listener adds 1 back to get
 * the index into its list (NewFriendListFragment.onFriendSelected).
 */
public class RvGallery extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnItemSelectedListener listener;
    /**
     * Starts at 0, so the first card counts as already selected and settling on it reports
     * nothing.
     */
    private int selectedPosition = 0;

    public RvGallery(Context context) {
        this(context, null);
    }

    public RvGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checking only at idle means a fling across several cards reports once, for the card it
        // ends on.
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View centred = snapHelper.findSnapView(getLayoutManager());
        // A missing snap view, or a child no longer bound to the adapter, gives NO_POSITION and is
        // ignored.
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(position - 1);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
