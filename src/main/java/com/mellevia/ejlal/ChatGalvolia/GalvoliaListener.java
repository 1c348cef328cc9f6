/*
 * Bridges the Galvolia messaging library to app notifications and chat menus. Text, location and
 * file messages all feed the static notify(params, message), which drops messages being read,
 * outgoing ones and status zero, and registers unknown groups. It then hops to the main thread,
 * looks up the sender through ChatApi.getUser, and lets SendByUser build the title and hand it to
 * NotifyUser's batching list. Custom push payloads of type 1 are parsed from JSON in the message
 * filter and shown at once. The constructor must run before any callback, because it fills the
 * static context, Constants and MyStringsUtils that the static methods share.
 */
package com.mellevia.ejlal.ChatGalvolia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

import com.google.gson.Gson;
import com.galvolia.api.Galvolia;
import com.galvolia.calls.GalvoliaCall;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.ArrayList;

/**
 * Receives Galvolia messages, turns custom push payloads into notifications, and supplies the chat
 * menus. All notifications go through NotifyUser.
 */
public class GalvoliaListener implements Galvolia.UIHelperListner, Galvolia.MessageFilter, Galvolia.MessageListener, Galvolia.UserProfileUpdateListener {
    /**
     * Shared Gson instance, used only by the message filter to parse push payloads.
     */
    private static Gson mGson = new Gson();
    /**
     * Static so the static notify path can reach it; each new listener overwrites it.
     */
    public static Context sContext;

    /**
     * Filled by the constructor; any static method that looks up localized strings before
     * construction would hit null.
     */
    static Constants constants;
    static MyStringsUtils myStringsUtils;


    public GalvoliaListener(Context context) {
        sContext = context;

        constants= new Constants();
        myStringsUtils=new MyStringsUtils();
    }

    @Override
    public boolean Galvolia_onMessage(Galvolia.MessageParams messageParams, byte[] bytes) {

        Log.d("getUser" , "Galvolia_onMessage");
        // A message already being read is answered with true and raises no notification.
        if (Galvolia.isReading(messageParams)) return true;

        String message;

        // If decoding fails, false is returned and nothing is shown.
        try {
            message = new String(bytes, "UTF-8");
        } catch (Exception e) {
            return false;
        }

        notify(messageParams, message);
        return true;
    }

    @Override
    public void Galvolia_onMessageStatus(Galvolia.MessageParams messageParams) {
        // Status updates only fetch the profile, and the result is discarded.
        Galvolia.getUserProfile(messageParams);
    }

    @Override
    public void Galvolia_onLocation(Galvolia.MessageParams messageParams, Galvolia.Location location) {
        // Location and file messages show a localized placeholder text instead of their content.
        notify(messageParams, myStringsUtils.getStringFromDBByKey(constants.location));
    }

    @Override
    public void Galvolia_onFile(Galvolia.MessageParams messageParams, Galvolia.FileInfo file) {
        notify(messageParams, myStringsUtils.getStringFromDBByKey(constants.attachment));
    }

    @Override
    public void Galvolia_onActivity(Galvolia.MessageParams messageParams, int activity) {}

    /**
     * Immediate notification that skips the one-second batching; used for missed calls and push
     * payloads.
     */
    public static void notify(String channel, int id, String title, String message) {
        MainApplication.mNotifyUser.sendNotification(channel, id, title, message);
    }

    public static void notify(Galvolia.MessageParams messageParams, final String message) {
        Log.d("getUser" , "notify");

        // Returns early only when no call is active and the conversation is being read; during a
        // call, a read conversation still notifies.
        if(!GalvoliaCall.getInstance().isCallInProgress() &&  Galvolia.isReading(messageParams)) return;

        // Only incoming messages (origin 0) with a nonzero status go on.
        if(0 != messageParams.origin || 0 == messageParams.getStatus()) return;

        // For a group with no profile yet, creates a group profile and a contact keyed by the
        // group id, both named with the localized group-session string.
        if(messageParams.groupid > 0 && null == messageParams.groupProfile) {
            NotifyUser.addGroup( myStringsUtils.getStringFromDBByKey(constants.fragment_teacher_home_group_session), "", messageParams.groupid);
            NotifyUser.addContact( myStringsUtils.getStringFromDBByKey(constants.fragment_teacher_home_group_session), "" + messageParams.groupid, "");
        }

        final Galvolia.MessageParams params = messageParams;
        // The lookup and the notification are posted to the main looper, so they run on the UI
        // thread whatever thread delivered the message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                GetUsetByAddress(params ,message) ;
            }});
    }



    private static void GetUsetByAddress(final Galvolia.MessageParams params, final String message) {
        Log.d("getUser" , "GetUsetByAddress");
        Log.d("getUser" , "getUser chat");

        // Both outcomes continue to SendByUser; a failed lookup passes null, so the notification
        // still goes out without a contact update.
        ChatApi.getUser(params.peer, new ChatApi.DemoWebApiResponseHandler() {
            @Override
            public void onApiResponse(boolean result, TUser response) {

                if (result) {
                    SendByUser(params, message, response);
                }else {
                    SendByUser(params, message, null);

                }

            }
        });
    }


    private static void SendByUser( Galvolia.MessageParams params,  String message , TUser response){
        // A known sender is stored as a Galvolia contact, using its numeric id as the address,
        // before the profile is read below.
        if(response!=null){
            NotifyUser.addContact(response.getS_name(), response.getPk_i_id()+"", response.getS_galvolia_image());
        }
        String title = "";
        Galvolia.UserProfile profile = Galvolia.getUserProfile(params);
        // A muted peer suppresses everything, missed calls included.
        if(null != profile && profile.isMuted()) return;

        // The title falls back to the peer address; for example, peer "123" in group "Math" with
        // no peer profile gives "123 @ Math".
        title = params.peer;
        if(null != profile) title = profile.name;


        if(params.groupid > 0) {
            Galvolia.UserProfile gp = Galvolia.getUserProfile(params.groupid);
            // A group message is dropped when the group has no profile or is muted.
            if(null == gp) return;
            if(gp.isMuted()) return;

            title += " @ " +gp.name;
        }


        if(params.isMissedCall()) {
            // Missed calls use the call channel with the fixed id 2, so a newer missed call
            // replaces the older one. The text is the missed-call string, plus the video string
            // for video calls, then the call-from string and the title.
            notify(NotifyUser.NOTIFYCALL_CHANNEL_ID, 2, myStringsUtils.getStringFromDBByKey(constants.missed_call),
                    myStringsUtils.getStringFromDBByKey(constants.msg_miss_call) +(params.isVideoCall() ? myStringsUtils.getStringFromDBByKey(constants.video) : "")
                            + myStringsUtils.getStringFromDBByKey(constants.call_from)+title
            );
            return;
        }

        // All other call events are dropped without a notification.
        if(params.isCall()) return;


        // Plain messages are queued for the batched notification instead of being posted directly.
        MainApplication.mNotifyUser.sendNotificationInList(params.peer, title, message);

    }

    @Override
    public void Galvolia_onUserProfileUpdated(Galvolia.UserProfile userProfile, int mode, boolean result) {

        // Only logs the update.
        Log.d("Galvolia", "Galvolia_onUserProfileUpdated" + userProfile.name);
    }

    /* Helper class to handle custom push messages */

    public static class GalvoliaNotification {
        /**
         * Gson fills these fields from the push JSON by matching names; the filter reads only msg,
         * subject, name and phone.
         */
        public String msg;
        public String subject;
        public long ts;
        public String phone;
        public String name;
        public long gid;
        public String status;
        public String action;
        public String tn;
        public String photo;
        public String type;
        public String members;
        GalvoliaNotification(){}
    }

    @Override
    public boolean Galvolia_onMessageFilter(Galvolia.MessageParams messageParams, int i, byte[] bytes) {

        // Non-type-1 messages pass through with true; type-1 payloads are consumed here, and every
        // later path returns false.
        if(1 != messageParams.type)
            return true;

        String msg;
        try {
            msg = new String(bytes, "UTF-8");

        } catch (Exception e) {
            return false;
        }

        if(TextUtils.isEmpty(msg)) return false;

        GalvoliaNotification mn = null;

        try {
            mn = mGson.fromJson(msg, GalvoliaNotification.class);
            if(null == mn) return false;
        } catch (Exception e) {
            return false;
        }

        String name = mn.name;
        // A non-empty phone takes the place of the name in the substitution.
        if(!TextUtils.isEmpty(mn.phone)) {
            name = mn.phone;
            if(TextUtils.isEmpty(name)) name = mn.name;
        }

        // A notification is raised only when the subject is non-empty; for example, subject "Hi
        // %NAME%" with phone "555" and name "Ann" becomes "Hi 555".
        if(!TextUtils.isEmpty(mn.subject)) {
            // Nulls become empty strings so the replace calls cannot throw.
            if(null == name) name = "";
            if(null == mn.msg) mn.msg = "";
            mn.subject = mn.subject.replace("%NAME%", name);
            mn.msg = mn.msg.replace("%NAME%", name);
            // Uses id TYPE_MESSAGE (0), the same id as the batched messages, so it replaces the
            // current message notification.
            notify(NotifyUser.NOTIFYMESSAGE_CHANNEL_ID, NotifyUser.TYPE_MESSAGE, mn.subject, mn.msg);
        }

        return false;
    }

    @Override
    public void Galvolia_onGetGroup(Context context, long l, Handler handler) {

    }

    @Override
    public void Galvolia_onSetGroup(Context context, long l, String s, int i, String s1, String s2, String[] strings, Handler handler) {

    }

    @Override
    public ArrayList<Galvolia.UserProfile> Galvolia_onGetGroupMembers(Context context, long l) {
        return null;
    }

    @Override
    public void Galvolia_onDeleteProfile(Context context, Galvolia.UserProfile userProfile, Handler handler) {

    }

    @Override
    public void Galvolia_onForeground(Context context, int screenId, boolean foreground) {

    }

    @Override
    public int Galvolia_onGetMenuResourceId(Context context, int screenId, Galvolia.MessageParams params, Menu menu) {
        // Screen 0 gets the contacts menu and any other screen gets the messages menu.
        int id = R.menu.mesiboui_contacts_menu;
        if(0 != screenId)
            id = R.menu.mesiboui_messages_menu;

        ((Activity) context).getMenuInflater().inflate(id, menu);

        // In group conversations on screen 1, the voice and video call items are hidden and kept
        // off the action bar.
        if(1 == screenId && null != params && params.groupid > 0) {
            MenuItem mi = menu.findItem(R.id.action_call);
            mi.setVisible(false);
            MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_NEVER);
            mi = menu.findItem(R.id.action_videocall);
            mi.setVisible(false);
            MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_NEVER);
        }

        return 0;
    }

    @Override
    public boolean Galvolia_onMenuItemSelected(Context context, int screenId, Galvolia.MessageParams params, int menuItemId) {

        if(0 == screenId) {

        } else {

            // Calls start only in one-to-one chats (groupid 0), using a value from
            // Galvolia.random(); false requests voice and true requests video.
            if (R.id.action_call == menuItemId && 0 == params.groupid) {
                // make a voice call
                GalvoliaCall.getInstance().call(context, Galvolia.random(), params.profile, false);
            } else if (R.id.action_videocall == menuItemId && 0 == params.groupid) {
                // make a video call
                GalvoliaCall.getInstance().call(context, Galvolia.random(), params.profile, true);
            }
        }

        // Returns false in every case, including after a call has started.
        return false;
    }

    @Override
    public void Galvolia_onShowProfile(Context context, Galvolia.UserProfile userProfile) {

    }
}
