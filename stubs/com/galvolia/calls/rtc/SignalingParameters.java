// Stand-in for the maker's call SDK (com.galvolia.calls.rtc.SignalingParameters).
package com.galvolia.calls.rtc;

public class SignalingParameters {
    public boolean initiator;

    public SignalingParameters() {
    }
}
