/*
 * Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2): the engine's callbacks, which do nothing
 * unless the app overrides them. The stand-in engine calls them on the caller's thread.
 */
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onLocalAudioStateChanged(int state, int error) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onUserEnableLocalVideo(int uid, boolean enabled) {
    }
}
