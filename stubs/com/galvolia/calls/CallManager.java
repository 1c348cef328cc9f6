// Stand-in for the maker's call SDK (com.galvolia.calls.CallManager): holds the current call and
// its settings; answer, mute and endCall act on the call's client and on Galvolia's call.
package com.galvolia.calls;

import com.galvolia.api.Galvolia;

public final class CallManager {

    private static final CallManager sInstance = new CallManager();
    private static final CallSettings sSettings = new CallSettings();

    /** The call in progress, or null. */
    public CallState currentSession;

    private CallManager() {
    }

    public static CallManager getInstance() {
        return sInstance;
    }

    public static CallSettings getSettings() {
        return sSettings;
    }

    public void answer(boolean video, boolean remoteAudio) {
        CallState s = currentSession;
        if (s == null) return;
        s.answered = true;
        if (s.client != null) {
            s.client.setVideoEnabled(video);
            s.client.setAudioEnabled(remoteAudio);
        }
    }

    public void mute(boolean audio, boolean video, boolean mute) {
        CallState s = currentSession;
        if (s == null || s.client == null) return;
        if (audio) s.client.setAudioEnabled(!mute);
        if (video) s.client.setVideoEnabled(!mute);
    }

    /** Hangs up: the call ends for Galvolia and there is no current call any more. */
    public void endCall() {
        CallState s = currentSession;
        if (s == null) return;
        Galvolia.hangup(s.callId);
        if (s.client != null) s.client.onDisconnected();
        currentSession = null;
    }

    public void detachActivity() {
        CallState s = currentSession;
        if (s != null) s.viewState = null;
    }

    public void releaseResources() {
        CallState s = currentSession;
        if (s != null && s.client != null) s.client.stopVideoSource();
    }
}
