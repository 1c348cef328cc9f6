// Stand-in for the maker's chat SDK (com.galvolia.api.Galvolia), which cannot be had: a plain
// in-process version with only the members the app calls. It keeps the login, the user and group
// profiles, the listeners and the messages of this device; an incoming message (deliver) goes to
// the app's MessageFilter and MessageListener listeners, a sent one is stored and reported, and
// Http runs for real against the given URL.
package com.galvolia.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Galvolia {

    private static String sToken = "";
    private static boolean sStarted;
    private static final Map<String, UserProfile> sProfiles = new LinkedHashMap<>();
    private static final Map<Long, UserProfile> sGroups = new LinkedHashMap<>();
    private static final List<Object> sListeners = new CopyOnWriteArrayList<>();
    private static final List<Stored> sMessages = new ArrayList<>();
    private static String sReadingPeer;
    private static long sReadingGroup;
    private static boolean sReading;
    private static String sCallPeer;
    private static final Random sRandom = new Random();

    private Galvolia() {
    }

    // ------------------------------------------------------------------ login

    public static void setAccessToken(String token) {
        sToken = token == null ? "" : token;
    }

    /** Starts the module; it runs only with a chat token. */
    public static void start() {
        sStarted = !TextUtils.isEmpty(sToken);
    }

    public static boolean isReady() {
        return sStarted;
    }

    /** Drops the login, profiles, messages and listeners (before a new login). */
    public static synchronized void reset() {
        sStarted = false;
        sToken = "";
        sProfiles.clear();
        sGroups.clear();
        sListeners.clear();
        sMessages.clear();
        sReading = false;
        sCallPeer = null;
    }

    /** false when the module is not running. */
    public static boolean setAppInForeground(Context context, int screenId, boolean foreground) {
        return sStarted;
    }

    // ------------------------------------------------------------------ listeners

    /** Registers for every listener interface the object implements (any object is accepted). */
    public static void addListener(Object listener) {
        sListeners.add(listener);
    }

    public static void removeListener(Object listener) {
        sListeners.remove(listener);
    }

    public static <T> List<T> listeners(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object l : sListeners) {
            if (type.isInstance(l)) out.add(type.cast(l));
        }
        return out;
    }

    // ------------------------------------------------------------------ profiles

    public static void setUserProfile(UserProfile profile, boolean refresh) {
        if (profile == null || TextUtils.isEmpty(profile.address)) return;
        UserProfile old = sProfiles.get(profile.address);
        if (old != null) profile.muted = old.muted;
        sProfiles.put(profile.address, profile);
        for (UserProfileUpdateListener l : listeners(UserProfileUpdateListener.class)) {
            l.Galvolia_onUserProfileUpdated(profile, 0, true);
        }
    }

    public static UserProfile createUserProfile(String image, long groupId, String name) {
        UserProfile p = new UserProfile();
        p.groupid = groupId;
        p.name = name;
        p.picturePath = image;
        UserProfile old = sGroups.get(groupId);
        if (old != null) p.muted = old.muted;
        sGroups.put(groupId, p);
        return p;
    }

    public static UserProfile getUserProfile(MessageParams params) {
        return params == null ? null : sProfiles.get(params.peer);
    }

    public static UserProfile getUserProfile(long groupId) {
        return sGroups.get(groupId);
    }

    public static UserProfile getUserProfile(String address) {
        return sProfiles.get(address);
    }

    /** Every known user profile, those with the newest messages first. */
    public static synchronized List<UserProfile> getSortedUserProfiles() {
        List<UserProfile> out = new ArrayList<>();
        for (int i = sMessages.size() - 1; i >= 0; i--) {
            UserProfile p = sProfiles.get(sMessages.get(i).params.peer);
            if (p != null && !out.contains(p)) out.add(p);
        }
        for (UserProfile p : sProfiles.values()) {
            if (!out.contains(p)) out.add(p);
        }
        return out;
    }

    // ------------------------------------------------------------------ messages

    /** The conversation on screen now (null peer and 0 group: none). */
    public static void setReading(String peer, long groupId, boolean reading) {
        sReading = reading;
        sReadingPeer = peer;
        sReadingGroup = groupId;
    }

    public static boolean isReading(MessageParams params) {
        if (!sReading || params == null) return false;
        if (params.groupid > 0) return params.groupid == sReadingGroup;
        return sReadingGroup == 0 && TextUtils.equals(params.peer, sReadingPeer);
    }

    /**
     * A message reaching this device: the filters first (a false answer consumes it), then it is
     * stored and handed to the message listeners, on the main thread.
     */
    public static void deliver(final MessageParams params, final byte[] data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (params.type != 1 && !TextUtils.isEmpty(params.peer) && !sProfiles.containsKey(params.peer)) {
                    // a peer seen for the first time gets a profile named by its address
                    UserProfile seen = new UserProfile();
                    seen.address = params.peer;
                    seen.name = params.peer;
                    sProfiles.put(params.peer, seen);
                }
                if (params.profile == null) params.profile = sProfiles.get(params.peer);
                if (params.groupid > 0 && params.groupProfile == null) params.groupProfile = sGroups.get(params.groupid);
                for (MessageFilter f : listeners(MessageFilter.class)) {
                    if (!f.Galvolia_onMessageFilter(params, 0, data)) return;
                }
                if (params.type != 1) store(params, data);
                for (MessageListener l : listeners(MessageListener.class)) {
                    l.Galvolia_onMessage(params, data);
                }
            }
        });
    }

    /** A message written on this device: stored and reported as sent to the listeners. */
    public static MessageParams sendMessage(String peer, long groupId, String text) {
        MessageParams p = new MessageParams();
        p.peer = peer;
        p.groupid = groupId;
        p.origin = 1;
        p.status = MessageParams.STATUS_SENT;
        p.profile = sProfiles.get(peer);
        p.groupProfile = groupId > 0 ? sGroups.get(groupId) : null;
        store(p, text.getBytes(StandardCharsets.UTF_8));
        for (MessageListener l : listeners(MessageListener.class)) {
            l.Galvolia_onMessageStatus(p);
        }
        return p;
    }

    private static synchronized void store(MessageParams p, byte[] data) {
        Stored s = new Stored();
        s.params = p;
        s.data = data == null ? new byte[0] : data;
        sMessages.add(s);
    }

    /** The stored messages of one conversation (peer, or group when groupId > 0), oldest first. */
    public static synchronized List<String> messagesOf(String peer, long groupId) {
        List<String> out = new ArrayList<>();
        for (Stored s : sMessages) {
            if (s.matches(peer, groupId)) out.add(new String(s.data, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The newest stored message of each conversation, newest conversation first. */
    public static synchronized List<MessageParams> lastMessages() {
        List<MessageParams> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (int i = sMessages.size() - 1; i >= 0; i--) {
            MessageParams p = sMessages.get(i).params;
            String key = p.groupid > 0 ? "g" + p.groupid : "u" + p.peer;
            if (seen.contains(key)) continue;
            seen.add(key);
            out.add(p);
        }
        return out;
    }

    public static synchronized String textOf(MessageParams params) {
        for (Stored s : sMessages) {
            if (s.params == params) return new String(s.data, StandardCharsets.UTF_8);
        }
        return "";
    }

    private static final class Stored {
        MessageParams params;
        byte[] data;

        boolean matches(String peer, long groupId) {
            if (groupId > 0) return params.groupid == groupId;
            return params.groupid == 0 && TextUtils.equals(params.peer, peer);
        }
    }

    // ------------------------------------------------------------------ calls

    public static long random() {
        return sRandom.nextInt(Integer.MAX_VALUE) + 1L;
    }

    /** Places an outgoing call to the address; 0 when placed. */
    public static int call(String address, boolean video) {
        sCallPeer = address;
        return 0;
    }

    /** Ends the call placed last. */
    public static void hangup(long callId) {
        sCallPeer = null;
    }

    /** The address of the call in progress, or null. */
    public static String callPeer() {
        return sCallPeer;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    // ------------------------------------------------------------------ types

    public static class UserProfile {
        public String name;
        public String address;
        public String picturePath;
        public long groupid;
        boolean muted;

        public UserProfile() {
        }

        public boolean isMuted() {
            return muted;
        }

        public void toggleMute() {
            muted = !muted;
        }
    }

    public static class MessageParams {
        public static final int STATUS_SENT = 1;
        public static final int STATUS_RECEIVED = 18;
        public static final int FLAG_CALL = 1;
        public static final int FLAG_MISSEDCALL = 2;
        public static final int FLAG_VIDEOCALL = 4;

        public String peer = "";
        public long groupid;
        public UserProfile groupProfile;
        /** 0 = incoming, 1 = sent from this device. */
        public int origin;
        /** 1 = a custom push payload. */
        public int type;
        public UserProfile profile;
        public int status = STATUS_RECEIVED;
        public int flag;

        public int getStatus() {
            return status;
        }

        public boolean isCall() {
            return (flag & (FLAG_CALL | FLAG_MISSEDCALL)) != 0;
        }

        public boolean isMissedCall() {
            return (flag & FLAG_MISSEDCALL) != 0;
        }

        public boolean isVideoCall() {
            return (flag & FLAG_VIDEOCALL) != 0;
        }
    }

    public static class Location {
    }

    public static class FileInfo {
    }

    /** An HTTP POST of postBundle's values as form fields to url, done on a worker thread. */
    public static class Http {
        public static final int STATE_DONE = 3;
        public static final int STATE_FAILED = -1;

        public String url;
        public Bundle postBundle;
        public boolean onMainThread;
        public HttpListener listener;
        private String data = "";

        public Http() {
        }

        public String getDataString() {
            return data;
        }

        public boolean execute() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int state = STATE_DONE;
                    try {
                        data = post();
                    } catch (Exception e) {
                        data = "";
                        state = STATE_FAILED;
                    }
                    final int done = state;
                    Runnable report = new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.Galvolia_onHttpProgress(Http.this, done, 100);
                        }
                    };
                    if (onMainThread) new Handler(Looper.getMainLooper()).post(report);
                    else report.run();
                }
            }).start();
            return true;
        }

        private String post() throws Exception {
            StringBuilder form = new StringBuilder();
            if (postBundle != null) {
                for (String key : postBundle.keySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(postBundle.get(key)), "UTF-8"));
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    i.transferTo(body);
                }
            }
            return body.toString("UTF-8");
        }
    }

    public interface HttpListener {
        boolean Galvolia_onHttpProgress(Http http, int state, int percent);
    }

    public interface MessageListener {
        boolean Galvolia_onMessage(MessageParams params, byte[] data);

        void Galvolia_onMessageStatus(MessageParams params);

        void Galvolia_onActivity(MessageParams params, int activity);

        void Galvolia_onLocation(MessageParams params, Location location);

        void Galvolia_onFile(MessageParams params, FileInfo file);
    }

    public interface MessageFilter {
        boolean Galvolia_onMessageFilter(MessageParams params, int direction, byte[] data);
    }

    public interface UserProfileUpdateListener {
        void Galvolia_onUserProfileUpdated(UserProfile profile, int mode, boolean result);
    }

    public interface UIHelperListner {
        void Galvolia_onGetGroup(Context context, long groupId, Handler handler);

        void Galvolia_onSetGroup(Context context, long groupId, String name, int type, String status,
                                 String photo, String[] members, Handler handler);

        ArrayList<UserProfile> Galvolia_onGetGroupMembers(Context context, long groupId);

        void Galvolia_onDeleteProfile(Context context, UserProfile profile, Handler handler);

        void Galvolia_onForeground(Context context, int screenId, boolean foreground);

        int Galvolia_onGetMenuResourceId(Context context, int screenId, MessageParams params, Menu menu);

        boolean Galvolia_onMenuItemSelected(Context context, int screenId, MessageParams params, int itemId);

        void Galvolia_onShowProfile(Context context, UserProfile profile);
    }

    public interface CallListener {
        void Galvolia_onCallServer(int action, String json, String from, String dispName);

        boolean Galvolia_onCall(long session, long remoteVideoHandle, UserProfile profile, int flags);

        boolean Galvolia_onCallStatus(long session, long remoteVideoHandle, int status, int flag, String participants);
    }

    /** Replays stored messages to a listener; with the summary on, the newest of each conversation. */
    public static class ReadDbSession {
        private final String peer;
        private final long groupId;
        private final MessageListener listener;
        private boolean summary;

        public ReadDbSession(String peer, long groupId, String query, MessageListener listener) {
            this.peer = peer;
            this.groupId = groupId;
            this.listener = listener;
        }

        public void enableSummary(boolean enable) {
            summary = enable;
        }

        public void disableReadReceipt(boolean disable) {
        }

        public int read(int count) {
            List<MessageParams> list = new ArrayList<>();
            synchronized (Galvolia.class) {
                if (summary) {
                    list.addAll(lastMessages());
                } else {
                    for (Stored s : sMessages) if (s.matches(peer, groupId)) list.add(s.params);
                }
            }
            int n = 0;
            for (MessageParams p : list) {
                if (n == count) break;
                listener.Galvolia_onMessage(p, textOf(p).getBytes(StandardCharsets.UTF_8));
                n++;
            }
            return n;
        }
    }
}
