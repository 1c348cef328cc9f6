// Stand-in for the maker's call SDK (com.galvolia.calls.CallState): one call's state, shared by
// the call screens, with its media client.
package com.galvolia.calls;

import com.galvolia.api.Galvolia;
import com.galvolia.calls.rtc.SignalingParameters;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CallState {

    public static class State {
        public boolean connected;
        public boolean swappedFeeds;
        public boolean queueing = true;
        public List<CallStatusEvent> pendingEvents = new ArrayList<>();
    }

    /**
     * The call's media: the renderers' EGL base, the capturer and the sinks the call feeds. The
     * native peer connection of org.webrtc cannot load here, so the client keeps what it was
     * told (audio/video on, connected, source running) without sending media.
     */
    public static class Client {
        public EglBase rootEglBase;
        public VideoCapturer videoCapturer;
        public VideoSink localSink;
        public List<VideoSink> remoteSinks = new ArrayList<>();
        public boolean audioEnabled = true;
        public boolean videoEnabled = true;
        public boolean connected;
        public boolean sourceRunning;
        public boolean initiator;

        public Client(EglBase rootEglBase) {
            this.rootEglBase = rootEglBase;
        }

        public void createPeerConnection(VideoSink local, List<VideoSink> remote, VideoCapturer capturer,
                                         SignalingParameters parameters) {
            localSink = local;
            remoteSinks = remote;
            videoCapturer = capturer;
            initiator = parameters != null && parameters.initiator;
            sourceRunning = capturer != null;
        }

        public void setAudioEnabled(boolean enabled) {
            audioEnabled = enabled;
        }

        public void setVideoEnabled(boolean enabled) {
            videoEnabled = enabled;
        }

        public void onConnected() {
            connected = true;
        }

        public void onDisconnected() {
            connected = false;
            sourceRunning = false;
        }

        public void attachVideoCapturer(VideoCapturer capturer) {
            videoCapturer = capturer;
        }

        public void startVideoSource() {
            if (videoCapturer != null) sourceRunning = true;
        }

        public void stopVideoSource() {
            sourceRunning = false;
        }

        public void changeCaptureFormat(int width, int height, int fps) {
            if (videoCapturer != null) videoCapturer.changeCaptureFormat(width, height, fps);
        }

        public void switchCamera() {
            if (videoCapturer instanceof CameraVideoCapturer) ((CameraVideoCapturer) videoCapturer).switchCamera(null);
        }
    }

    public long callId;
    public boolean video;
    public boolean initiator;
    public Client client;
    public State state = new State();
    public WeakReference<CallViewState> viewState;
    public boolean answered;
    public boolean firstLaunch = true;
    public boolean pendingCall;
    public boolean audioManagerStarted;
    public boolean audioMuted;
    public boolean videoMuted;
    public Galvolia.UserProfile user;
    public int videoWidth;
    public int videoHeight;
    public AudioManagerWrapper audioManager;
}
