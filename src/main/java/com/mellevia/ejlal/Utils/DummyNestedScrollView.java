package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The session screen's scrolling body: a plain NestedScrollView under the app's own name.
 */
public class DummyNestedScrollView extends NestedScrollView {

    public DummyNestedScrollView(Context context) {
        super(context);
    }

    public DummyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DummyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
