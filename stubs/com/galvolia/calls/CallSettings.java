// Stand-in for the maker's call SDK (com.galvolia.calls.CallSettings): the call screen's options.
package com.galvolia.calls;

public class CallSettings {
    public boolean screenCapture = false;
    public boolean videoCallEnabled = true;
    public boolean autoStartVideo = true;
    public boolean useCamera2 = false;
    public boolean captureToTexture = false;
    /** ms before the controls hide; 0 keeps them. */
    public long autoHideDelay = 0;
    public String saveRemoteVideoToFile = null;
    public String videoFileAsCamera = null;
    public int saveRemoteVideoWidth = 0;
    public int saveRemoteVideoHeight = 0;
    public int videoWidth = 0;
    public int videoHeight = 0;
}
