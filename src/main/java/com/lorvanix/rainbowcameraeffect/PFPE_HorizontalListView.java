/*
 * Lays every adapter view side by side in one row, starting at minus the scroll offset, and turns
 * finger movement into that offset. The views are made once, on the first layout after setAdapter
 * has cleared the old ones. Each later layout measures them again, clamps the offset to the row
 * and places them. onTouchEvent only changes mScrollX and asks for a layout, so the scrolling
 * itself happens in onLayout. A gesture that ends within the touch slop of where it began counts
 * as a tap.
 */
package com.lorvanix.rainbowcameraeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that a drag scrolls sideways; a tap on a cell reports its position
 * to the OnItemClickListener.
 */
public class PFPE_HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Pixels by which the row is shifted left, kept by onLayout between 0 and the row's width
     * minus the view's width.
     */
    private int mScrollX;
    /**
     * mDownX is where the gesture began, used for the tap test; mLastX is the previous event, used
     * for each scroll step.
     */
    private float mDownX, mLastX;
    private int mTouchSlop;

    public PFPE_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Removing the old children makes the next onLayout build the new adapter's views from
        // position 0.
        mAdapter = adapter;
        mScrollX = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (getChildCount() == 0) {
            // Every item is made up front and none is recycled, because getView is given null each
            // time.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                addViewInLayout(mAdapter.getView(i, null, this), -1,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), true);
            }
        }
        // the row is never scrolled past its first cell or its last
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        // For example, cells totalling 500 px in a 300 px view allow 0 to 200; a row narrower than
        // the view gives a negative upper bound, which max lifts to 0.
        mScrollX = Math.max(0, Math.min(mScrollX, rowWidth - getWidth()));
        int x = -mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes x fall, which gives a positive step and brings later
                // cells into view.
                mScrollX += (int) (mLastX - event.getX());
                mLastX = event.getX();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                // Only the distance from the down point counts, so a drag that ends back near its
                // start is still taken as a tap.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                        }
                    }
                }
                break;
        }
        // Every event is consumed, so once the down is taken, the moves and the up of the gesture
        // keep arriving here.
        return true;
    }
}
