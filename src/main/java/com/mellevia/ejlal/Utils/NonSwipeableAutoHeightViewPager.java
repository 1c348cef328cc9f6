package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager that only its tabs move (swipes are ignored) and that is as tall as the page it shows,
 * so it can sit inside a scroll view. onRefresh measures it again after the page changed.
 */
public class NonSwipeableAutoHeightViewPager extends NonSwipeableViewPager {

    public NonSwipeableAutoHeightViewPager(Context context) {
        super(context);
    }

    public NonSwipeableAutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pages' views are added in page order, so the current item's view is that child.
        View page = getChildAt(getCurrentItem());
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onRefresh() {
        requestLayout();
    }
}
