/*
 * Draws a line of a given Drawable between consecutive rows (vertical) or columns (horizontal) of
 * a RecyclerView. getItemOffsets reserves the divider's intrinsic height or width in front of
 * every item except position 0, and onDrawOver paints the divider into that gap in front of each
 * visible child except the first. Both read the orientation from the layout manager, which must
 * therefore be a LinearLayoutManager or subclass. A null divider turns both steps off.
 */
package com.mellevia.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {


    private Drawable mDivider;


    /**
     * Takes the divider from the theme's listDivider attribute, which may be null.
     */
    public LinearDividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }


    public LinearDividerItemDecoration(Drawable divider) {
        this.mDivider = divider;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mDivider == null) {
            return;
        }

        // Adapter position 0 gets no gap, so no divider sits above the first item.
        int position = parent.getChildPosition(view);
        if (position < 1) {
            return;
        }

        // The gap goes on the leading edge: top in vertical lists, left in horizontal ones.
        if (getOrientation(parent) == RecyclerView.VERTICAL) {
            outRect.top = mDivider.getIntrinsicHeight();
        } else {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }




    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {

        if (mDivider == null) {
            super.onDrawOver(c, parent);
            return;
        }

        int left, right, top, bottom, size;
        RecyclerView.LayoutParams params;

        // Vertical lists get full-width lines inside the padding; horizontal lists get full-height
        // lines.
        if (getOrientation(parent) == RecyclerView.VERTICAL) {


            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();


            final int childCount = parent.getChildCount();
            // Starts at child 1, matching the missing offset on the first item, so nothing is
            // drawn before the first visible child.
            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();

                size = mDivider.getIntrinsicHeight();

                // With a 2px drawable, child top 100 and top margin 4: top = 94 and bottom = 96.
                top = child.getTop() - params.topMargin - size;
                // The line is as thick as the drawable's height and ends at the child's top edge
                // minus its margin.
                bottom = top + size;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }


        } else {


            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();

                size = mDivider.getIntrinsicWidth();

                // With a 2px drawable, child left 50 and left margin 0: the line spans x 48 to 50.
                left = child.getLeft() - params.leftMargin - size;
                right = left + size;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }


        }

    }


    /**
     * Casts without a check, so any layout manager that is not a LinearLayoutManager throws
     * ClassCastException here.
     */
    private int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return ((LinearLayoutManager) manager).getOrientation();

    }

}
