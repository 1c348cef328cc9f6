/*
 * Adds nothing to AppCompatSpinner; each constructor hands its arguments to the matching super
 * constructor, so it behaves exactly like the base class.
 */
package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The app's spinner, used in layouts by its own name.
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
