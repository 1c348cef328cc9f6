// Stand-in for the maker's chat UI (obfuscated class c, name kept as the app uses it): v is the
// title text style that n.a(TextView, int) applies; 0 keeps the layout's style.
package com.galvolia.messaging;

public final class c {
    public static int v = 0;

    private c() {
    }
}
