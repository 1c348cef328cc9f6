/*
 * Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2.RtcEngine), whose native engine and cloud
 * cannot be had here. One engine per app, as in the SDK: create() returns the engine already made
 * (now reporting to the new config's handler) until destroy(). What the app asks of it is kept as
 * state: the channel joined (named by the session id) with uid and role, mic and speaker mutes,
 * audio/video switches, the local preview and the remote views. Channels live in this process:
 * remoteJoin/remoteEnableVideo/remoteLeave play the far side (another device) and reach the
 * handler as the SDK's callbacks would.
 */
package io.agora.rtc2;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtcEngine {

    /** joinChannel while already in a channel (the SDK's ERR_JOIN_CHANNEL_REJECTED). */
    public static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine sInstance;
    /** channel name -> uids of the far side in it. */
    private static final Map<String, Set<Integer>> sRemoteUsers = new LinkedHashMap<>();

    private final RtcEngineConfig config;
    private IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private int clientRole;
    private boolean audioEnabled = true;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean speakerphone;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private final List<VideoCanvas> remoteCanvases = new ArrayList<>();
    private final Set<Integer> videoSeen = new LinkedHashSet<>();

    private RtcEngine(RtcEngineConfig config) {
        this.config = config;
        this.handler = config.mEventHandler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngine.create: a context and an App ID are needed");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(config);
        } else {
            sInstance.handler = config.mEventHandler;
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    /** The engine made by create() and not destroyed yet, or null. */
    public static synchronized RtcEngine getInstance() {
        return sInstance;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    // ---------------------------------------------------------------- media switches

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {
        this.speakerphone = speakerphone;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.add(canvas);
        return 0;
    }

    // ---------------------------------------------------------------- channel

    /**
     * Joins the channel with this uid. The role is the options' one; when none is given it is
     * broadcaster in a communication profile and audience in a live-broadcasting one, as in the SDK.
     */
    public synchronized int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelId;
        this.uid = uid;
        if (options != null && options.clientRoleType != null) {
            clientRole = options.clientRoleType;
        } else {
            clientRole = config.mChannelProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                    ? Constants.CLIENT_ROLE_AUDIENCE : Constants.CLIENT_ROLE_BROADCASTER;
        }
        IRtcEngineEventHandler h = handler;
        if (h != null) {
            h.onJoinChannelSuccess(channelId, uid, 0);
            for (int remote : remoteUsers(channelId)) {
                h.onUserJoined(remote, 0);
            }
        }
        return 0;
    }

    public synchronized int leaveChannel() {
        channel = null;
        remoteCanvases.clear();
        videoSeen.clear();
        return 0;
    }

    // ---------------------------------------------------------------- state, for a host or a test

    public String getChannel() {
        return channel;
    }

    public int getUid() {
        return uid;
    }

    public int getClientRole() {
        return clientRole;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isLocalVideoEnabled() {
        return localVideoEnabled;
    }

    public boolean isSpeakerphone() {
        return speakerphone;
    }

    public VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return encoderConfiguration;
    }

    public VideoCanvas getLocalCanvas() {
        return localCanvas;
    }

    public List<VideoCanvas> getRemoteCanvases() {
        return new ArrayList<>(remoteCanvases);
    }

    /** Whether the far side hears this user: in a channel, as a broadcaster, mic not muted. */
    public boolean isPublishingAudio() {
        return channel != null && audioEnabled && clientRole == Constants.CLIENT_ROLE_BROADCASTER && !localAudioMuted;
    }

    /** Whether this user hears the far side: in a channel with the speaker not muted. */
    public boolean isHearingRemote() {
        return channel != null && audioEnabled && !remoteAudioMuted;
    }

    // ---------------------------------------------------------------- the far side

    private static synchronized Set<Integer> remoteUsers(String channelId) {
        return sRemoteUsers.computeIfAbsent(channelId, k -> new LinkedHashSet<>());
    }

    private static synchronized IRtcEngineEventHandler handlerIn(String channelId) {
        RtcEngine e = sInstance;
        return e != null && channelId.equals(e.channel) ? e.handler : null;
    }

    /** A user of another device joins the channel. */
    public static void remoteJoin(String channelId, int uid) {
        remoteUsers(channelId).add(uid);
        IRtcEngineEventHandler h = handlerIn(channelId);
        if (h != null) h.onUserJoined(uid, 0);
    }

    /** A user of another device turns its camera on or off; the first frame is reported once. */
    public static void remoteEnableVideo(String channelId, int uid, boolean enabled) {
        IRtcEngineEventHandler h = handlerIn(channelId);
        if (h == null) return;
        boolean first = enabled && sInstance.videoSeen.add(uid);
        if (first) h.onFirstRemoteVideoDecoded(uid, 640, 360, 0);
        h.onUserEnableLocalVideo(uid, enabled);
    }

    /** A user of another device leaves the channel. */
    public static void remoteLeave(String channelId, int uid) {
        remoteUsers(channelId).remove(uid);
        IRtcEngineEventHandler h = handlerIn(channelId);
        if (h != null) h.onUserOffline(uid, 0);
    }
}
