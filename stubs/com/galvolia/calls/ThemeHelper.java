// Stand-in for the maker's call SDK (com.galvolia.calls.ThemeHelper): the call screen keeps the
// app's theme.
package com.galvolia.calls;

import android.app.Activity;

public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static void apply(Activity activity) {
    }

    public static void applyDefault(Activity activity) {
    }
}
