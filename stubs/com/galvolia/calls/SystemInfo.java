// Stand-in for the maker's call SDK (com.galvolia.calls.SystemInfo): device facts AudioRouter asks.
package com.galvolia.calls;

import android.content.Context;
import android.os.Build;

public final class SystemInfo {
    private static boolean sInit;

    private SystemInfo() {
    }

    public static void init(Context context) {
        sInit = true;
    }

    /** The Bluetooth headset profile actions exist from API 11. */
    public static boolean supportsHeadsetProfile() {
        return Build.VERSION.SDK_INT >= 11;
    }
}
