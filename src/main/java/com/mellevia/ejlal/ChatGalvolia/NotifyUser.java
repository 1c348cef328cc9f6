/*
 * Posts Android notifications on two channels, one for messages and one for calls. Direct calls to
 * sendNotification show at once. sendNotificationInList keeps the last five messages and restarts
 * a one-second Timer on each add, and the timer's task posts notifyMessages to the main looper so
 * a burst ends in a single notification. That notification shows one message as big text or
 * several as an inbox list, always under id TYPE_MESSAGE, and only clearNotification resets the
 * list and mCount. The static addContact and addGroup write Galvolia profiles and need no
 * instance.
 */
package com.mellevia.ejlal.ChatGalvolia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galvolia.api.Galvolia;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotifyUser {
	/**
	 * Display names shown in system settings; the IDs below are what builders reference.
	 */
	private static final String NOTIFYMESSAGE_CHANNEL_NAME = "Messages";
	public static final String NOTIFYMESSAGE_CHANNEL_ID = "MESSAGE_CHANNEL";

	private static final String NOTIFYCALL_CHANNEL_NAME = "Calls";
	public static final String NOTIFYCALL_CHANNEL_ID = "CALL_CHANNEL";

	public static final int TYPE_MESSAGE = 0;
	
	/**
	 * Equal to TYPE_MESSAGE, so both share notification id 0 and replace each other.
	 */
	public static final int TYPE_OTHER = TYPE_MESSAGE;


	/**
	 * Pending messages, capped at five by sendNotificationInList and guarded by the synchronized
	 * methods.
	 */
	private List<NotificationContent> mNotificationContentList = new ArrayList<NotificationContent>();

	private Context mContxt = null;
	private String mPackageName = null;
	

    private TimerTask mTimerTask = null;
    private Timer mTimer = null;
    private Handler mUiHandler;
    private Runnable mNotifyRunnable;
    /**
     * Messages queued since the last clearNotification; unlike the list it is not capped, so the
     * summary can read 7 while five lines show.
     */
    public static int mCount;

	public static class NotificationContent {
		public String peer = null;
		public String title = null;
		public String content = null;
		public String subContent = null;
		public RemoteViews v = null;
		public NotificationCompat.Style style = null;
	}

	public NotifyUser(Context context) {
		// Bound to the main looper of MainApplication.sContext, which must already be set when
		// this runs.
		mUiHandler = new Handler(MainApplication.sContext.getMainLooper());
		
		// A single runnable is reused for every timer expiry.
		mNotifyRunnable = new Runnable() {
			@Override
			public void run() {
				notifyMessages();
			}
		};

		mContxt = context;
		mPackageName = mContxt.getPackageName();

		createNotificationChannels();
		Galvolia.addListener(this);
	}

    @SuppressWarnings("deprecation")
	private void createNotificationChannel(String id, String ch, int importance) {

        // Below Android O (API 26) channels do not exist, so nothing is created, and
        // NotificationCompat ignores the channel id there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        NotificationChannel chan = new NotificationChannel(id, ch, importance);
        chan.enableLights(true);
        chan.enableVibration(true);
        chan.setLightColor(Color.GREEN);
        // Private visibility hides the content on a secure lock screen.
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
    }

    private void createNotificationChannels() {
        createNotificationChannel(NOTIFYMESSAGE_CHANNEL_ID, NOTIFYMESSAGE_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        // Calls get high importance, and messages get default importance.
        createNotificationChannel(NOTIFYCALL_CHANNEL_ID, NOTIFYCALL_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);

    }

    @SuppressWarnings("deprecation")
    public void sendNotification(String channelId, int notificationId, PendingIntent pi, NotificationContent c) {
        NotificationCompat.Builder mBuilder;

        mBuilder = new NotificationCompat.Builder(mContxt, channelId);

        // A null title or content leaves that field unset.
        if (c.title  != null)
            mBuilder.setContentTitle(c.title);

        if (c.content   != null)
            mBuilder.setContentText(c.content);

        if(!TextUtils.isEmpty(c.subContent))
            mBuilder.setSubText(c.subContent);
        
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentIntent(pi);

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContxt.getResources(),
                R.drawable.ic_launcher));

        if(null != c.v) {
        	mBuilder.setCustomContentView(c.v);
        }


       // Big text of the content is the default style only when none is set; this writes into the
       // caller's NotificationContent.
       if(null == c.style && null != c.content)
            c.style = new NotificationCompat.BigTextStyle().bigText(c.content);

        mBuilder.setStyle(c.style);

        mBuilder.setAutoCancel(true);
        // DEFAULT_ALL turns on sound, vibration and lights, and max priority affects devices
        // before Android O.
        mBuilder.setDefaults(Notification.DEFAULT_ALL | Notification.FLAG_AUTO_CANCEL);
        mBuilder.setPriority(Notification.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an existing id replaces that notification.
        notificationManager.notify(notificationId, mBuilder.build());
    }

    public synchronized void clearNotification() {
        // Uses the base activity's context; cancelling id 0 removes the batched message
        // notification.
        Context context = MainApplication.getBaseActivity();
        NotificationManager notifyMgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationContentList.clear();
        notifyMgr.cancel(0);

        // Resetting the counter makes the next summary start again from one.
        mCount = 0;
        mNotificationContentList.clear();
    }

	private PendingIntent getDefaultIntent(String peer) {
        Intent intent = null;

            // A tap opens HomeActivity_ in a cleared new task with sellected set to 1;
            // FLAG_IMMUTABLE is required on Android 12 and later.
            intent = HomeActivity_.intent(mContxt).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
					.sellected( 1).get();
			intent.putExtras(new Bundle());

        return PendingIntent.getActivity(mContxt, 0, intent, PendingIntent.FLAG_IMMUTABLE);				
	}

	public void sendNotification(String channelId, int notificationId, String title, String msg) {
		NotificationContent c = new NotificationContent();
		c.title = title;
		c.content = msg;

		PendingIntent pi = getDefaultIntent(c.peer);
		sendNotification(channelId, notificationId, pi, c);
	}

	private synchronized void notifyMessages() {
		// An empty list, such as after clearNotification ran before the timer fired, posts
		// nothing.
		if (mNotificationContentList.size() == 0)
			return;

		// The most recently added message supplies the title and the intent.
		NotificationContent c = mNotificationContentList.get(mNotificationContentList.size() - 1);
		MyStringsUtils myStringsUtils=new MyStringsUtils();
		Constants constants=new Constants();
		String title = myStringsUtils.getStringFromDBByKey(constants.new_msg) + c.title;
		 
		// For example, with three queued messages and mCount 3, the inbox shows three "title :
		// content" lines and a summary of "3" followed by the new-message string.
		if (mNotificationContentList.size() > 1) {
			 NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(); 
			 for(NotificationContent x : mNotificationContentList) {
				 inboxStyle.addLine(x.title + " : " + x.content);
			 }
			 inboxStyle.setBigContentTitle(title);
			 inboxStyle.setSummaryText(""+mCount+new MyStringsUtils().getStringFromDBByKey(new Constants().new_msg));
			
			 c.style = inboxStyle;
			 
			PendingIntent pi = getDefaultIntent(c.peer);
			sendNotification(NOTIFYMESSAGE_CHANNEL_ID, NotifyUser.TYPE_MESSAGE, pi, c);
		} else {
			// A single message is shown with the new-message prefix on its title and big-text
			// content.
			sendNotification(NOTIFYMESSAGE_CHANNEL_ID, NotifyUser.TYPE_MESSAGE, title, c.content);			
		}	
		
	}

	// Keeps the last few messages and shows them together after a short delay
	public synchronized void sendNotificationInList(String peer, String title, String content) {
        NotificationContent c = new NotificationContent();

		c.peer = peer;
		c.title = title;
		c.content = content;
        
        
        // Once five entries are held, the oldest is dropped before the new one is added.
        int MAX = 5;
        
        if (mNotificationContentList.size() >= MAX) {
            mNotificationContentList.remove(0);
        }
        
        mNotificationContentList.add(c);
        
        mCount++;
        
        // Each call cancels the pending timer, so the notification fires one second after the last
        // message of a burst; messages at 0, 0.5 and 1.2 seconds give one notification at 2.2
        // seconds.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();

		mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, and posting moves notifyMessages onto
                // the main thread.
                mUiHandler.post(mNotifyRunnable);
            }
        };        
        

        mTimer.schedule(mTimerTask, 1000);
  	
	}

	public static void addContact(String name, String address, String image) {
		// An empty address stores nothing.
		if(TextUtils.isEmpty(address)) return;

		Galvolia.UserProfile u = new Galvolia.UserProfile();
		u.name = name;
		u.address = address;
		u.picturePath = image;

		// An empty name falls back to the address.
		if(TextUtils.isEmpty(u.name))
			u.name = u.address;

		Galvolia.setUserProfile(u, true);

	}

	public static void addGroup(String name, String image, long gid) {
        // Arguments are passed to Galvolia in the order image, group id, name.
        Galvolia.createUserProfile(image, gid, name);
	}

}
