// Stand-in for the maker's chat UI (obfuscated class n, name kept as the app uses it): styling
// helpers for the list screen's title views and toolbar.
package com.galvolia.messaging;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class n {

    private n() {
    }

    /** Applies a text colour to a title view; 0 keeps the layout's. */
    public static void a(TextView view, int color) {
        if (view != null && color != 0) view.setTextColor(color);
    }

    /** The toolbar keeps the layout's look: the app's title views carry the texts. */
    public static void a(Activity activity, Toolbar toolbar) {
        if (toolbar != null) toolbar.setTitle("");
    }
}
