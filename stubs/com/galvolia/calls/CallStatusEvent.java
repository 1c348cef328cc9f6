// Stand-in for the maker's call SDK (com.galvolia.calls.CallStatusEvent): a call event queued
// before the call screen was up.
package com.galvolia.calls;

public class CallStatusEvent {
    public long peerId;
    public int type;
    public int flags;
    public String sdp;
}
