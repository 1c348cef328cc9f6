// Stand-in for the maker's call SDK (com.galvolia.calls.SdpHandler): keeps the remote session
// description; with no native peer connection here there is nothing to apply it to.
package com.galvolia.calls;

public final class SdpHandler {
    public static String lastSdp;

    private SdpHandler() {
    }

    public static void process(String sdp) {
        lastSdp = sdp;
    }
}
