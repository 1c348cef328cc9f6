/*
 * Runs the video-call screen: WebRTC frames reach two SurfaceViewRenderers through ProxyVideoSink
 * objects, and those proxies can be retargeted when the feeds swap. Once permissions pass,
 * setupViews either creates a capturer and peer connection through callSession.client, or, when
 * the session already exists, reuses the client's capturer and sinks. Galvolia status callbacks go
 * through onRtcStatus, and events queued before the view existed are replayed under the session
 * lock. Lifecycle methods stop and restart the video source, and releaseAndFinish detaches the
 * sinks and releases the renderers before the activity finishes.
 */
package com.galvolia.calls;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvolia.api.Galvolia;
import com.galvolia.calls.rtc.SignalingParameters;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.EglBase;
import org.webrtc.FileVideoCapturer;
import org.webrtc.Logging;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Shows a video call: the local preview and the remote feed in two renderers, a CallFragment with
 * the controls, and the Galvolia call events. Call state lives in the shared CallState, so a later
 * instance of this activity can pick up a running call.
 */
public class VideoCallActivity
        extends CallBaseActivity
        implements Galvolia.CallListener,
        CallFragment.CallFragmentListener
{
    private static final String TAG = "VideoCallActivity";

    /**
     * Static, so the projection result outlives this instance. onActivityResult stores it and
     * createVideoCapturer later uses it to build a ScreenCapturerAndroid.
     */
    private static int screenCaptureResultCode;
    private static Intent screenCaptureData = null;

    /**
     * Ensures only the first error is reported; later errors are ignored.
     */
    private boolean errorShown = false;
    /**
     * True between onStart and onStop. It decides between showing an error dialog and finishing at
     * once, and whether unmute flags are applied now or deferred.
     */
    private boolean isActive = false;

    // List of mandatory application permissions.
    private static final String[] MANDATORY_PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"};

    private SurfaceViewRenderer pipVideoView;
    private SurfaceViewRenderer fullscreenVideoView;
    private CallFragment callFragment;

    private boolean fragmentVisible = true;

    /**
     * Frames reach the views only through the proxies, so swapping feeds just changes their
     * targets and leaves the peer connection untouched.
     */
    private List<VideoSink> remoteSinks = new ArrayList<VideoSink>();
    private ProxyVideoSink remoteProxyRenderer = new ProxyVideoSink();
    private ProxyVideoSink localProxyVideoSink = new ProxyVideoSink();
    private VideoFileRenderer fileRenderer;

    VideoCapturer videoCapturer = null;

    /**
     * Read once when the instance is created; a later activity instance reads the same session and
     * resumes from it.
     */
    private CallState callSession = CallManager.getInstance().currentSession;
    private CallSettings settings = CallManager.getSettings();
    private CallViewState pipState = new CallViewState();
    private boolean hasStartedCapture = false;
    /**
     * Holds unmute bits (0x20, 0x80) received while inactive; onStart applies them.
     */
    private int pendingFlags = 0;
    private List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    private List<PeerConnection.IceServer> stunServers = new ArrayList<>();
    private List<PeerConnection.IceServer> turnServers = new ArrayList<>();

    /**
     * Makes two passes over the devices: front-facing cameras first, then all the others. Within a
     * pass, the first device whose createCapturer returns non-null wins. Returns null when no
     * device yields a capturer.
     */
    private static VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d("VideoCallActivity", "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d("VideoCallActivity", "Creating front facing camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d("VideoCallActivity", "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d("VideoCallActivity", "Creating other camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * In screen-capture mode this only asks for projection consent. Otherwise the capturer and
     * peer connection are created once, while videoCapturer is still null and the settings allow
     * auto-started video. For example, setupViews passes 3, which has neither 0x10 nor 0x40 set,
     * so audio and video both stay enabled.
     */
    private void startLocalVideo(int flags) {

        if(settings.screenCapture){
            requestScreenCapture();
            return;
        }

        if(null == videoCapturer && settings.videoCallEnabled && settings.autoStartVideo) {
            videoCapturer = createVideoCapturer();

            SignalingParameters opt = new SignalingParameters();
            opt.initiator = callSession.initiator;
            callSession.client.createPeerConnection(localProxyVideoSink, remoteSinks, videoCapturer, opt);
            // onStart restarts the video source only when this is true.
            hasStartedCapture = null != videoCapturer;

            // 0x10: remote audio muted, 0x40: remote video muted
            boolean audioMuted = (flags & 0x10) > 0;
            boolean videoMuted = (flags & 0x40) > 0;
            callSession.client.setAudioEnabled(!audioMuted);
            callSession.client.setVideoEnabled(!videoMuted);
        }
    }

    /**
     * Type 0 starts local video. Any other event that carries SDP goes to SdpHandler and stops
     * there, so a type 1 event with SDP does not mark the session connected. Type 7 applies the
     * remote mute flags.
     */
    private void onRtcStatus(long peerId, int type, int flags, String sdp) {
        Log.d(TAG, "onRtcStatus: type " + type + " flags: " + flags + " peerid: " + peerId);
        Log.d(TAG, "onRtcStatus: sdp " + sdp);

        if (0 == type) {
            startLocalVideo(flags);
            return;
        }

        if (!TextUtils.isEmpty(sdp)) {
            SdpHandler.process(sdp);
            return;
        }

        if (1 == type) {
            callSession.state.connected = true;
            callSession.client.onConnected();
        } else if (2 == type) {
            callSession.client.onDisconnected();
        } else if (7 == type) {
            if (null == callSession.client)
                return;

            applyRemoteFlags(flags);

        }

    }

    /**
     * Posted to the UI thread because capturer callbacks can arrive on other threads. When the
     * activity is not in the foreground, it skips the dialog and ends the call at once.
     */
    private void reportError(final String description) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!errorShown) {
                    errorShown = true;

                    if(!isActive) {
                        Log.e(TAG, "Critical error: " + description);
                        releaseAndFinish(true);
                    } else {

                        PermissionHelper.showAlert(VideoCallActivity.this, "error", description,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        releaseAndFinish(true);
                                    }
                                });
                    }
                }
            }
        });


    }

    /**
     * Does nothing until the fragment is attached, and exceptions from the transaction are
     * swallowed. Auto-hide starts only when showing with autoHide set and a positive delay.
     */
    private void showCallFragment(boolean show, boolean autoHide) {
        try {
            if(!callFragment.isAdded())
                return;

            fragmentVisible = show;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (fragmentVisible) {
                transaction.show(callFragment);
            } else {
                transaction.hide(callFragment);
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            transaction.commit();

            if(autoHide && show && settings.autoHideDelay > 0) {
                scheduleHangup();
            }
        } catch(Exception e) {
            //ignore
        }
    }

    /**
     * A mute bit overrides the matching unmute bit; for example, 0x30 disables audio and ignores
     * 0x20. While inactive, 0xA0 becomes pendingFlags 0xA0. onStart calls this again, and the
     * reset at the top then clears pendingFlags before the bits are applied for real.
     */
    private void applyRemoteFlags(int flags) {
        pendingFlags = 0;
        if ((flags & 0x10) > 0) {
            callSession.client.setAudioEnabled(false);
        } else if ((flags & 0x20) > 0) {
            if(isActive)
                callSession.client.setAudioEnabled(true);
            else
                pendingFlags |= 0x20;

        }
        if ((flags & 0x40) > 0) {
            callSession.client.setVideoEnabled(false);
        }
        else if ((flags & 0x80) > 0) {
            if(isActive)
                callSession.client.setVideoEnabled(true);
            else
                pendingFlags |= 0x80;
        }
    }





    /**
     * The proxies are detached first, so frames still in flight are dropped instead of reaching
     * renderers that are about to be released. Fields are nulled after release, so a second call,
     * for example from onDestroy, skips them. The call is ended only when stopCallManager is true.
     */
    final void releaseAndFinish(boolean stopCallManager) {

        isActive = false;

        if(null != hangupThread)
            hangupThread.interrupt();

        remoteProxyRenderer.setTarget(null);
        localProxyVideoSink.setTarget(null);

        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (Exception e) {
                //ignore
            }
            videoCapturer = null;
        }
        if (pipVideoView != null) {
            pipVideoView.release();
            pipVideoView = null;
        }
        if (fileRenderer != null) {
            fileRenderer.release();
            fileRenderer = null;
        }
        if (fullscreenVideoView != null) {
            fullscreenVideoView.release();
            fullscreenVideoView = null;
        }

        if(stopCallManager) {
            CallManager.getInstance().endCall();
        }
        finish();
    }

    /**
     * The view that shows the local feed is the one mirrored. When swapped, local goes fullscreen
     * (mirrored) and remote goes to the pip view. The choice is stored on the session so a later
     * instance can restore it.
     */
    private void setSwappedFeeds(boolean isSwappedFeeds) {
        Logging.d(TAG, "setSwappedFeeds: " + isSwappedFeeds);

        callSession.state.swappedFeeds = isSwappedFeeds;
        localProxyVideoSink.setTarget(isSwappedFeeds ? fullscreenVideoView : pipVideoView);
        remoteProxyRenderer.setTarget(isSwappedFeeds ? pipVideoView : fullscreenVideoView);
        fullscreenVideoView.setMirror(isSwappedFeeds);
        pipVideoView.setMirror(!isSwappedFeeds);
    }

    /**
     * Runs only after permissions are granted. Both renderers share the client's EGL context. The
     * optional file renderer is added to remoteSinks before startLocalVideo passes that list to
     * createPeerConnection.
     */
    private void setupViews() {
        pipVideoView = (SurfaceViewRenderer) findViewById(R.id.pip_video_view);
        fullscreenVideoView = (SurfaceViewRenderer) findViewById(R.id.fullscreen_video_view);
        callFragment = new CallFragment();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The controls toggle only after the call is answered; before that they stay as
                // showCallFragment set them.
                if(callSession.answered)
                    showCallFragment(!fragmentVisible, true);
            }
        };


        pipVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setSwappedFeeds(!callSession.state.swappedFeeds);
            }
        });
        fullscreenVideoView.setOnClickListener(listener);
        remoteSinks.add(remoteProxyRenderer);

        EglBase eglBase = callSession.client.rootEglBase;
        pipVideoView.init(eglBase.getEglBaseContext(), null);
        pipVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        // Check if video file is specified
        String fileName = settings.saveRemoteVideoToFile;
        if(settings.saveRemoteVideoToFile != null) {
            final int videoOutWidth = settings.saveRemoteVideoWidth;
            final int videoOutHeight = settings.saveRemoteVideoHeight;

            try {
                fileRenderer = new VideoFileRenderer(fileName, videoOutWidth, videoOutHeight, eglBase.getEglBaseContext());
                remoteSinks.add(fileRenderer);
            } catch (IOException e) {
                // Opening the output file is treated as fatal and thrown out of activity creation.
                throw new RuntimeException(
                        "Failed to open video file for output: " + fileName, e);
            }
        }
        fullscreenVideoView.init(eglBase.getEglBaseContext(), null);
        fullscreenVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);


        pipVideoView.setZOrderMediaOverlay(true);
        pipVideoView.setEnableHardwareScaler(true /* enabled */);
        fullscreenVideoView.setEnableHardwareScaler(false /* enabled */);

        int videoWidth = settings.videoWidth;
        int videoHeight = settings.videoHeight;

        // If capturing format is not specified for screencapture, use screen resolution
        if ((settings.screenCapture) && videoWidth == 0 && videoHeight == 0) {
            DisplayMetrics displayMetrics = getRealDisplayMetrics();
            videoWidth = displayMetrics.widthPixels;
            videoHeight = displayMetrics.heightPixels;
        }

        callSession.videoWidth = videoWidth;
        callSession.videoHeight = videoHeight;

        Log.d(TAG, "VIDEO_FILE: '" + settings.videoFileAsCamera + "'");


        FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.call_fragment_container, callFragment);
        ft.commit();
        Galvolia.addListener(this);

        // On first launch the local preview fills the screen. Either the pending outgoing call is
        // placed, or local video starts with flags 3, so both audio and video are enabled.
        if(callSession.firstLaunch) {
            setSwappedFeeds(true);
            callSession.firstLaunch = false;
            if(callSession.pendingCall) {
                callSession.pendingCall = false;
                Galvolia.call(callSession.user.address, true);
            } else  {
                startLocalVideo(3);
            }
        } else {
            // On a relaunch the existing capturer is reattached, and the client's own sinks are
            // adopted, so setSwappedFeeds retargets the proxies that are actually wired into the
            // peer connection.
            videoCapturer = callSession.client.videoCapturer;
            if(null == videoCapturer) {
                videoCapturer = createVideoCapturer();
            } else {
                callSession.client.attachVideoCapturer(videoCapturer);
            }
            if(null != videoCapturer) {
                localProxyVideoSink = (ProxyVideoSink)callSession.client.localSink;

                remoteSinks = callSession.client.remoteSinks;
                for(VideoSink v: remoteSinks) {
                    if(v instanceof ProxyVideoSink) {
                        remoteProxyRenderer = (ProxyVideoSink)v;
                        break;
                    }
                }

                setSwappedFeeds(callSession.state.swappedFeeds);
                hasStartedCapture = true;
            }
        }

        // events received before the activity was started are queued, replay them
        synchronized (callSession) {
            // Queueing is cleared and the stored events are replayed in order while the
            // callSession lock is held.
            callSession.state.queueing = false;
            if(null != callSession.state.pendingEvents) {

                for(CallStatusEvent event: callSession.state.pendingEvents) {
                    onRtcStatus(event.peerId, event.type, event.flags, event.sdp);
                }
            }
        }

        // In screen-capture mode the audio manager starts from onActivityResult instead.
        if(!settings.screenCapture && !callSession.audioManagerStarted)
            startAudioManager();

        // Controls are shown for an unanswered call and hidden for an answered one.
        showCallFragment(!callSession.answered, true);
    }

    /**
     * getRealMetrics gives the full physical display size, including areas taken by system bars.
     */
    private DisplayMetrics getRealDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        Display d = windowManager.getDefaultDisplay();
        d.getRealMetrics(displayMetrics);

        return displayMetrics;
    }


    private void requestScreenCapture() {
        Context context = getApplication();
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context
                .getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        // Request code 1 is the only one onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    /**
     * The result is stored even on refusal; createVideoCapturer checks it against RESULT_OK later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1) {
            return;
        }

        screenCaptureResultCode = resultCode;
        screenCaptureData = data;

        startAudioManager();
    }


    @Override
    public void onBackPressed() {
        // Only finishes; onDestroy then releases with false, so the call keeps running.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customTheme = false;
        if(customTheme) {
            ThemeHelper.apply(this);
        } else {
            ThemeHelper.applyDefault(this);
        }

        setContentView(R.layout.activity_videocall);

        // Held weakly, so the session does not keep this view state, or the activity it points to,
        // reachable.
        this.callSession.viewState = new WeakReference<>(pipState);
        pipState.activity = this;
        pipState.remoteMicIcon = (ImageView) findViewById(R.id.remote_mic);
        pipState.remoteCamIcon = (ImageView) findViewById(R.id.remote_cam);

        // Without a client there is no call to show.
        if(null == callSession.client) {
            finish();
            return;

        }

        // 0 runs setupViews now and a negative value ends the call. A positive value does nothing here;
        // setupViews then runs from onRequestPermissionsResult if the permission was granted.
        int res = PermissionHelper.checkPermissions(this, "android.permission.CAMERA", MANDATORY_PERMISSIONS);
        if(0 == res) {
            setupViews();
        } else if(res < 0) {
            releaseAndFinish(true);
        }
    }

    /**
     * Both methods are synchronized, so a target change never interleaves with a frame being
     * delivered; frames arriving while the target is null are dropped.
     */
    final static class ProxyVideoSink implements VideoSink {
        private VideoSink target;

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (target == null) {
                Logging.d("VideoCallActivity", "Dropping frame in proxy because target is null.");
                return;
            }

            target.onFrame(frame);
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }
    }



    @Override
    protected void onDestroy() {
        if(null != pipState.updateThread)
            pipState.updateThread.interrupt();

        // releaseAndFinish gets false, so destroying the activity detaches it from the call
        // without ending the call.
        CallManager.getInstance().detachActivity();
        CallManager.getInstance().releaseResources();
        Thread.setDefaultUncaughtExceptionHandler(null);
        releaseAndFinish(false);

        isActive = false;

        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only the first result is checked; any other outcome ends the call.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            setupViews();
        } else {
            releaseAndFinish(true);
        }
    }


    @Override
    protected void onPause() {
            super.onPause();
            // Galvolia events are received only while resumed; onResume registers again.
            Galvolia.removeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Galvolia.addListener(this);

    }

    /**
     * Applies pending flags, then restarts the video source stopped in onStop, but only when this
     * instance attached a capturer.
     */
    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
        if(pendingFlags > 0) {
            applyRemoteFlags(pendingFlags);
        }
        if(hasStartedCapture)
            callSession.client.startVideoSource();
    }


    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        if(null != callSession.client) {
            // Only the camera or file source pauses in the background; screen capture keeps
            // running.
            if(!settings.screenCapture) // screen cast is not continuing
                callSession.client.stopVideoSource();
        }
    }


    /**
     * Picks the source in this order: video file, screen capture, Camera2 (only when supported,
     * enabled and capturing to texture), then Camera1. Every failure goes through reportError and
     * returns null.
     */
    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer = null;
        String videoFileAsCamera = settings.videoFileAsCamera;
        String errMsg;
        if (videoFileAsCamera != null) {
            errMsg = "Failed to open video file for emulated camera";
            try {
                videoCapturer = new FileVideoCapturer(videoFileAsCamera);
            } catch (IOException e) {
                reportError(errMsg);
                return null;
            }
        } else if (settings.screenCapture) {
            if(screenCaptureResultCode != Activity.RESULT_OK) {
                errMsg = "User didn't give permission to capture the screen.";
                reportError(errMsg);
                return null;
            }

            return new ScreenCapturerAndroid(
                    screenCaptureData, new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    reportError("User revoked permission to capture the screen.");
                }
            });
        } else if (Camera2Enumerator.isSupported(this) && settings.useCamera2) {
            if(settings.captureToTexture) {
                Logging.d(TAG, "Creating capturer using camera2 API.");
                videoCapturer = createCameraCapturer(new Camera2Enumerator(this));
            } else {
                errMsg = getString(R.string.camera2_texture_only_error);
                reportError(errMsg);
                return null;
            }
        } else {
            Logging.d(TAG, "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(settings.captureToTexture));
        }

        if (videoCapturer != null) {
            return videoCapturer;
        } else {
            errMsg = "Failed to open camera";
        }
        reportError(errMsg);
        return null;
    }

    @Override
    public final void onCallHangUp() {
        releaseAndFinish(true);
    }

    @Override
    public final void onCaptureFormatChange(int minWidth, int minHeight, int fps) {
        if(null != callSession.client)
            callSession.client.changeCaptureFormat(minWidth, minHeight, fps);
    }

    @Override
    public final void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {
        fullscreenVideoView.setScalingType(scalingType);
    }

    @Override
    public final void onCameraSwitch() {
        if(null != callSession.client)
            callSession.client.switchCamera();
    }


    /**
     * After answering, the local feed moves to the pip view and the controls auto-hide timer
     * starts.
     */
    @Override
    public final void onAnswer(boolean remoteAudioEnabled) {
        startAudioManager();

        CallManager.getInstance().answer(true, remoteAudioEnabled);

        setSwappedFeeds(false);
        scheduleHangup();
    }

    private Thread hangupThread = null;
    /**
     * Any earlier timer is interrupted, so only the latest one hides the fragment.
     * SystemClock.sleep does not throw on interrupt but restores the interrupt status, so the
     * check after sleep catches a cancellation.
     */
    private void scheduleHangup() {
        if(null != hangupThread) {
            hangupThread.interrupt();
        }

        hangupThread  = new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(settings.autoHideDelay);
                if(Thread.currentThread().isInterrupted())
                    return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCallFragment(false, false);
                    }
                });

            }
        });

        hangupThread.start();

    }

    /**
     * Returns whether the speaker is selected afterwards. If switching to the earpiece fails,
     * selectAudioDevice returns false and the result stays true.
     */
    @Override
    public final boolean onToggleSpeaker() {
        boolean isSpeaker = true;
        if(callSession.audioManager.selectedDevice == AudioManagerWrapper.AudioDevice.SPEAKER_PHONE) {
            isSpeaker = !callSession.audioManager.selectAudioDevice(AudioManagerWrapper.AudioDevice.EARPIECE);
        } else {
            callSession.audioManager.selectAudioDevice(AudioManagerWrapper.AudioDevice.SPEAKER_PHONE);
         }

        return isSpeaker;
    }

    @Override
    public final boolean onToggleMic() {
        // Returns the new mute state, which is also sent to CallManager as the audio mute.
        callSession.audioMuted = !callSession.audioMuted;
        CallManager.getInstance().mute(true, false, callSession.audioMuted);

        return callSession.audioMuted;
    }

    @Override
    public final boolean onToggleCamera() {
        callSession.videoMuted = !callSession.videoMuted;
        CallManager.getInstance().mute(false, true, callSession.videoMuted);
        return callSession.videoMuted;
    }

    @Override
    public void Galvolia_onCallServer(int action, String json, String from, String dispName) {

    }

    @Override
    public boolean Galvolia_onCall(long session, long remoteVideoHandle, Galvolia.UserProfile profile, int flags) {
        return true;
    }

    /**
     * Bit 0x40000000 in flag marks an RTC status, with the participants string carried as SDP. Bit
     * 0x40 in status shows the controls and returns early; for example, status 0x45 never reaches
     * the status 5 branch. For status 5, flag bit 2 hides the controls, otherwise the session is
     * marked video-muted, and either way the feeds are unswapped.
     */
    @Override
    public boolean Galvolia_onCallStatus(long session, long remoteVideoHandle, int status, int flag, String participants) {

        // media event carrying an RTC status
        if((flag & 0x40000000) > 0) {
            onRtcStatus(session, status, flag, participants);
            return true;
        }

        if((status & 0x40) > 0) {
            showCallFragment(true, false);
            return true;
        }

        boolean isNotified = (flag & 2) > 0;

        if(status == 5) {
            if(isNotified) {
                showCallFragment(false, false);
            } else {
                callSession.videoMuted = true;
            }

            setSwappedFeeds(false);
        }

        return true;
    }

    /**
     * The first call creates and starts a wrapper in callSession.audioManager; later calls do
     * nothing. It is reached from setupViews, onActivityResult and onAnswer.
     */
    private void startAudioManager() {
        if(callSession.audioManagerStarted)
            return;
        // The flag is set before the wrapper is created, so any later call returns at once. The
        // listener only logs device changes.
        callSession.audioManagerStarted = true;
        // Create and audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        callSession.audioManager = AudioManagerWrapper.create(getApplicationContext());

        Log.d(TAG, "Starting the audio manager...");
        callSession.audioManager.start(new AudioManagerWrapper.AudioDeviceListener() {
            // This method will be called each time the audio state (number and
            // type of devices) has been changed.
            @Override
            public void onAudioDevicesChanged(AudioManagerWrapper.AudioDevice selectedAudioDevice, Set<AudioManagerWrapper.AudioDevice> availableAudioDevices) {
                Log.d(TAG, "onAudioManagerDevicesChanged: " + availableAudioDevices + ", "
                        + "selected: " + selectedAudioDevice);
            }
        });
    }
}
