// Stand-in for the maker's call SDK (com.galvolia.calls.GalvoliaCall): places a voice or video
// call by setting up CallManager's current call and opening the call screen, VideoCallActivity.
package com.galvolia.calls;

import android.content.Context;
import android.content.Intent;

import com.galvolia.api.Galvolia;

import org.webrtc.EglBase;

public final class GalvoliaCall {

    private static final GalvoliaCall sInstance = new GalvoliaCall();

    private GalvoliaCall() {
    }

    public static GalvoliaCall getInstance() {
        return sInstance;
    }

    public boolean isCallInProgress() {
        return CallManager.getInstance().currentSession != null;
    }

    /** false when another call is in progress or there is no one to call. */
    public boolean call(Context context, long callId, Galvolia.UserProfile profile, boolean video) {
        if (isCallInProgress() || profile == null || profile.address == null) return false;
        CallState s = new CallState();
        s.callId = callId;
        s.user = profile;
        s.video = video;
        s.initiator = true;
        s.pendingCall = true;
        s.client = new CallState.Client(EglBase.create());
        CallManager.getSettings().videoCallEnabled = video;
        CallManager.getInstance().currentSession = s;
        Intent intent = new Intent(context, VideoCallActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
