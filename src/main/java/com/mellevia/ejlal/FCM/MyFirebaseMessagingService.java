/*
 * Receives Firebase Cloud Messaging pushes about sessions, reservations, questions and accounts,
 * and turns each one into an in-app reaction on the screen in front, a system notification, or
 * both. onMessageReceived reads the action code, session id, title and student flag from the data
 * map and passes them to getSessionById. getSessionById fetches the session with Retrofit and
 * always ends in sendNotification, passing the session or null. sendNotification asks HandlPush,
 * with its helpers endRecite and newReservation, for the intent to open; a null intent means the
 * event was handled inside the app and nothing is posted. HandlPush may set the soundUri field
 * that sendNotification reads afterwards.
 */
package com.mellevia.ejlal.FCM;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.AppSpiceService;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.APIClient;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Session.StudentCurrentSessionActivity;
import com.mellevia.ejlal.modules.Session.StudentCurrentSessionActivity_;
import com.mellevia.ejlal.modules.Session.TeacherCurrentSessionActivity;
import com.mellevia.ejlal.modules.Session.TeacherSessionsActivity;
import com.mellevia.ejlal.modules.Session.TeacherSessionsActivity_;
import com.mellevia.ejlal.modules.Splash.SplashActivity;
import com.mellevia.ejlal.modules.Teacher.Questions.QuestionsActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity_;
import com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment.HomeFragment;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Custom sound for the notification being built. HandlPush sets it for some action types, and
     * sendNotification reads it after HandlPush returns. It is a field and nothing here resets it
     * to null, so a value set for one message stays in place for later messages handled by the
     * same service instance.
     */
    Uri soundUri = null;
    /**
     * Used both by the builder and by the channel created before each post on Android O and later,
     * so the two ids must stay equal or the notification would target a channel that does not
     * exist.
     */
    private static final String CHANNEL_ID = "channel id";
    /**
     * Fixed request code for the wearable action's PendingIntent; with FLAG_UPDATE_CURRENT every
     * post reuses and updates that same PendingIntent instead of creating another.
     */
    private static final int WEAR_REQUEST_CODE = 234;
    /**
     * Read by getStudent's success callback when the response arrives: true makes it finish the
     * front activity before home is restarted. Account_downgrade sets it false before the first
     * getStudent call, and the toast's runnable sets it true before the second call.
     */
    boolean b_after = false;

    /**
     * Called when a message is received from Firebase Cloud Messaging.
     *
     * @param remoteMessage Object represents the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Data: " + remoteMessage.getData());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // When a notification payload is present, the s_title value from the data map becomes
            // the text shown later; the notification body is used only when the data map is empty.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            if (remoteMessage.getData().size() > 0) {
                // The JSONObject is built from a String map, so every value is a string; getInt
                // parses numeric text such as "505" and throws JSONException for anything else.
                JSONObject jo = new JSONObject(remoteMessage.getData());
                // Defaults used when a key is missing: action 0 maps to TYPE.UNKNOWN, and -1 for
                // is_recite_student matches neither the 0 nor the 1 tested later.
                int objectTypeID = 0;
                int actionType = 0;
                String s_title = null;
                int is_recite_student = -1;
                int i_action_subtype = 0;

                // Keys are read in order, so a value that fails to parse keeps the default for
                // itself and for every key after it, while the keys before it keep their parsed
                // values.
                try {
                    if (jo.has("fk_i_content_id"))
                        objectTypeID = jo.getInt("fk_i_content_id");
                    if (jo.has("i_action_type"))
                        actionType = jo.getInt("i_action_type");
                    if (jo.has("i_action_subtype"))
                        i_action_subtype = jo.getInt("i_action_subtype");
                    if (jo.has("s_title"))
                        s_title = jo.getString("s_title");
                    if (jo.has("is_recite_student"))
                        is_recite_student = jo.getInt("is_recite_student");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Chat pushes (code 512) are dropped here with no session fetch. In this branch
                // the call sits outside the try, so it still runs after a parse error, using
                // whatever values were read before the failure.
                if (actionType != TYPE.New_message.getValue())
                    getSessionById(s_title, objectTypeID, actionType, i_action_subtype, is_recite_student);
            } else
                sendNotification(remoteMessage.getNotification().getBody(), null, -1, -1, -1);

        } else {
            // Data-only message, parsed the same way. Here the session fetch sits inside the try,
            // so a parse error on any key skips the fetch and nothing is shown.
            if (remoteMessage.getData().size() > 0) {
                JSONObject jo = new JSONObject(remoteMessage.getData());
                int objectTypeID = 0;
                int actionType = 0;
                int i_action_subtype = 0;
                String s_title = null;
                int is_recite_student = -1;
                try {
                    if (jo.has("fk_i_content_id"))
                        objectTypeID = jo.getInt("fk_i_content_id");
                    if (jo.has("i_action_type"))
                        actionType = jo.getInt("i_action_type");
                    if (jo.has("i_action_subtype"))
                        i_action_subtype = jo.getInt("i_action_subtype");
                    if (jo.has("s_title"))
                        s_title = jo.getString("s_title");
                    if (jo.has("is_recite_student"))
                        is_recite_student = jo.getInt("is_recite_student");
                    if (actionType != TYPE.New_message.getValue())
                        getSessionById(s_title, objectTypeID, actionType, i_action_subtype, is_recite_student);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, TSession tSession, int actionType, int actionSubType, int is_recite_student) {
        // Null or empty text posts nothing. The in-app reaction in HandlPush is also skipped,
        // because HandlPush only runs after this check passes.
        if (messageBody != null && !messageBody.isEmpty()) {
            // Chat pushes never produce a notification, whichever path reached this method.
            if (actionType == TYPE.New_message.getValue())
                return;
            // HandlPush may act on the visible activity and may set soundUri. It must run before
            // the builder so that the sound it chooses is applied to this post.
            Intent i = HandlPush(tSession, actionType, messageBody, is_recite_student);
            // Null means the event was fully handled in the running app, so no notification is
            // posted.
            if (i == null)
                return;
            // NEW_TASK is required to start an activity from a service context; CLEAR_TASK
            // discards the existing task so the target opens on its own.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A unique action makes each intent differ under Intent.filterEquals. Without it,
            // PendingIntents for separate pushes could be merged and lose their own extras.
            i.setAction(java.lang.Long.toString(System.currentTimeMillis()));
            // The request code is random and ONE_SHOT lets the PendingIntent fire once; IMMUTABLE
            // stops other apps from changing the wrapped intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), i,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // API 16 and later use the builder with a channel id. Older versions use the plain
            // builder, parse the text as HTML, and fall back to the default notification sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
                builder.setSmallIcon(R.drawable.ic_logo_colord)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setContentTitle(new MyStringsUtils().getStringFromDBByKey(new Constants().app_name))
                        .setContentIntent(pendingIntent)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

                // The builder's sound only takes effect before Android O; from O onward the
                // channel's sound is used instead.
                if (soundUri != null) {
                    builder.setSound(soundUri);
                }

                // The wearable action always opens the splash screen, whatever the push type, and
                // uses the message text as its label.
                PendingIntent piReterySaved = PendingIntent.getActivity(this, WEAR_REQUEST_CODE,
                        new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Action wearAction = new NotificationCompat.Action.Builder(R.drawable.ic_logo_colord, messageBody, piReterySaved).build();
                NotificationCompat.WearableExtender noteWear = new NotificationCompat.WearableExtender();
                noteWear.addAction(wearAction);
                builder.extend(noteWear);

                // Creating a channel whose id already exists does not change its sound or
                // importance. The sound set when the channel was first created therefore stays in
                // effect for every later post.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = this.getString(R.string.general_channel_name);
                    String Description = this.getString(R.string.general_channel_description);
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    if (soundUri != null) {
                        // Custom sounds are tagged with alarm usage, which plays them on the alarm
                        // volume stream rather than the notification stream.
                        AudioAttributes att = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                        mChannel.setSound(soundUri, att);
                    }
                    mChannel.setDescription(Description);
                    notificationManager.createNotificationChannel(mChannel);
                    // The id is fixed, so on O and later each post replaces the previous
                    // notification from this service instead of stacking.
                    notificationManager.notify(14, builder.build());
                } else {
                    // nanoTime truncated to int gives a different id on each post in practice, so
                    // notifications stack on these versions.
                    int mNotificationId = (int) System.nanoTime();
                    notificationManager.notify(mNotificationId, builder.build());
                }
            } else {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_logo_colord)
                        .setTicker(Html.fromHtml(messageBody))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(Html.fromHtml(messageBody))
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true);
                if (soundUri != null) {
                    notificationBuilder.setSound(soundUri);
                } else
                    notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationManager.notify((int) System.nanoTime(), notificationBuilder.build());
            }
        }
    }

    /**
     * Decides what a push does. It acts on the activity returned by
     * MainApplication.getBaseActivity() when that activity fits, and returns the intent the
     * notification should open, or null when none should be shown. A null session, from a failed
     * or empty fetch, limits handling to account upgrades and session deletion.
     */
    private Intent HandlPush(TSession tSession, int actionType, String messageBody, int is_recite_student) {
        // Fallback for every path that does not pick its own target: home on tab 0.
        Intent i = HomeActivity_.intent(MyFirebaseMessagingService.this).sellected(0).get();
        if (tSession == null) {
            // The returned home intent is the same whether or not home is visible. Visibility only
            // adds a toast whose runnable re-runs the home fragment's onResume.
            if (actionType == TYPE.Account_upgrade.getValue()) {
                if (MainApplication.isActivityVisible() && MainApplication.getBaseActivity() instanceof HomeActivity) {
                    MainApplication.Toast(messageBody, new Runnable() {
                        @Override
                        public void run() {
                            ((HomeActivity) MainApplication.getBaseActivity()).homeFragment.onResume();
                        }
                    }, 3);
                    return HomeActivity_.intent(this).get();
                }
                return HomeActivity_.intent(this).get();
            }
            // Session deleted, with no session data. A visible session screen is shut down in
            // place and a short toast replaces the notification; any other screen, or none, gets
            // home on tab 0.
            if (actionType == TYPE.Session_CB_DELETE.getValue()) {
                if (MainApplication.isActivityVisible()) {
                    if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                        ((HomeActivity) MainApplication.getBaseActivity()).homeFragment.onResume();
                        MainApplication.Toast(messageBody, new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 3);
                        return null;
                    } else if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableCam();
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableMic();
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableVoice();
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).finish();
                        MainApplication.AndroidToast(messageBody);
                        return null;
                    } else if (MainApplication.getBaseActivity() instanceof TeacherCurrentSessionActivity) {
                        ((TeacherCurrentSessionActivity) MainApplication.getBaseActivity()).onBackPressed();
                        MainApplication.AndroidToast(messageBody);
                        return null;
                    } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                        ((TeacherSessionsActivity) MainApplication.getBaseActivity()).onBackPressed();
                        MainApplication.AndroidToast(messageBody);
                        return null;
                    }
                }
                return HomeActivity_.intent(this).sellected(0).get();
            }
            return i;
        } else {
            // Only a student's open reservation (started, not ended) is found; for a teacher this
            // is always null.
            TReservation reservation = getReservation(tSession);
            // Runs for every action type that has a session, before the switch and without a
            // visibility check. A student on home gets the schedule list refreshed, or all items
            // reloaded when the list is absent.
            if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                HomeFragment homeFragment = ((HomeActivity) MainApplication.getBaseActivity()).homeFragment;
                if (TUser.IsStudent()) {
                    if (homeFragment != null && homeFragment.rv_schedule_session != null)
                        homeFragment.rv_schedule_session.onRefresh();
                    else if (homeFragment != null)
                        homeFragment.getAllItems();
                }
            }
            // Codes without a TYPE entry, and a missing code, map to UNKNOWN. That case only sets
            // the sound and falls through to the home intent on tab 0.
            switch (TYPE.getById(actionType)) {
                case UNKNOWN:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                    break;
                case Account_upgrade:
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    ((HomeActivity) MainApplication.getBaseActivity()).homeFragment.onResume();
                                }
                            }, 3);
                            i = HomeActivity_.intent(this).get();
                        } else {
                            i = HomeActivity_.intent(this).get();
                        }

                    } else {
                        i = HomeActivity_.intent(this).get();
                    }
                    return i;
                // getStudent runs at once. If home is in front, it runs a second time after the
                // toast, with b_after set to true. Each request reads b_after only when its own
                // response arrives, not when the request is sent.
                case Account_downgrade:
                    b_after = false;
                    getStudent();
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                public void run() {
                                    b_after = true;
                                    getStudent();
                                }
                            }, 3);
                            i = HomeActivity_.intent(this).get();
                        } else {
                            i = HomeActivity_.intent(this).get();
                        }

                    } else {
                        i = HomeActivity_.intent(this).get();
                    }
                    return i;
                // There is no break here: a session start falls through to the accepted and
                // rejected cases and takes their route with the same sound.
                case Session_Start:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                case Session_reservation_rejected:
                case Session_reservation_accepted:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                    // Home in front: the sessions screen opens after the toast. Sessions screen in
                    // front: its session is replaced and the view rebuilt in place. Both return
                    // null, so no notification is posted.
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {

                                    TeacherSessionsActivity_.intent(MainApplication.getBaseActivity()).tSession(tSession).start();
                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    ((TeacherSessionsActivity) MainApplication.getBaseActivity()).tSession = tSession;
                                    ((TeacherSessionsActivity) MainApplication.getBaseActivity()).AfterView();
                                }
                            }, 3);
                            return null;
                        } else {
                            i = TeacherSessionsActivity_.intent(this).tSession(tSession).isFromFCM(true).get();
                        }
                    } else {
                        i = TeacherSessionsActivity_.intent(this).tSession(tSession).isFromFCM(true).get();
                    }
                    return i;
                case Session_add_time:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                    // Extra time only applies to a student with an open reservation. Otherwise the
                    // fallback home intent is returned and a notification is posted with it.
                    if (reservation == null)
                        return i;
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    StudentCurrentSessionActivity_.intent(MainApplication.getBaseActivity()).tReservation(reservation).startForResult(22);
                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).tReservation = reservation;
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).AfterView();
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 3);
                            return null;
                        } else {
                            i = StudentCurrentSessionActivity_.intent(this).tReservation(reservation).get();
                        }
                    } else {
                        i = StudentCurrentSessionActivity_.intent(this).tReservation(reservation).get();
                    }
                    return i;
                // A student in a live session has camera, microphone and voice turned off at once,
                // then is sent home with the task cleared after the toast.
                case Session_reservation_expelled:
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableCam();
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableMic();
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableVoice();

                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    HomeActivity_.intent(MainApplication.getBaseActivity()).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();

                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {

                                    HomeActivity_.intent(MainApplication.getBaseActivity()).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                                }
                            }, 3);
                            return null;
                        } else {
                            i = TeacherSessionsActivity_.intent(this).tSession(tSession).isFromFCM(true).get();
                        }
                    } else {
                        i = TeacherSessionsActivity_.intent(this).tSession(tSession).isFromFCM(true).get();
                    }

                    return i;
                case New_session_reservation:
                    return newReservation(messageBody, is_recite_student);
                // Session end turns off media immediately on either session screen; the screen
                // itself finishes only after the toast.
                case Session_end:
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    HomeFragment homeFragment = ((HomeActivity) MainApplication.getBaseActivity()).homeFragment;
                                    if (homeFragment != null && homeFragment.rv_schedule_session != null)
                                        homeFragment.rv_schedule_session.onRefresh();
                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                            ((TeacherSessionsActivity) MainApplication.getBaseActivity()).disableCam();
                            ((TeacherSessionsActivity) MainApplication.getBaseActivity()).disableMic();
                            ((TeacherSessionsActivity) MainApplication.getBaseActivity()).disableVoice();
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    MainApplication.getBaseActivity().finish();
                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableCam();
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableMic();
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableVoice();
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    MainApplication.getBaseActivity().finish();
                                }
                            }, 3);
                            return null;
                        } else {
                            i = HomeActivity_.intent(this).sellected(0).get();
                        }
                    } else {
                        i = HomeActivity_.intent(this).sellected(0).get();
                    }
                    return i;
                // A new session refreshes the home schedule, or closes the sessions screen, after
                // the toast.
                case New_Session:
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    HomeFragment homeFragment = ((HomeActivity) MainApplication.getBaseActivity()).homeFragment;
                                    if (homeFragment != null && homeFragment.rv_schedule_session != null)
                                        homeFragment.rv_schedule_session.onRefresh();
                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                    MainApplication.getBaseActivity().finish();
                                }
                            }, 3);
                            return null;
                        } else {
                            i = HomeActivity_.intent(this).sellected(0).get();
                        }
                    } else {
                        i = HomeActivity_.intent(this).sellected(0).get();
                    }
                    return i;
                case RECITE_start:
                    // With no open reservation and the sessions screen in front, the session is
                    // reloaded even when the app is not visible. Examples: is_recite_student 0 on
                    // a visible home returns null with no toast; 1 with the app hidden returns the
                    // student session intent; -1 ends in null.
                    if (reservation == null && MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                        ((TeacherSessionsActivity) MainApplication.getBaseActivity()).getSessionById();
                        return null;
                    }
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            if (is_recite_student == 1) {
                                MainApplication.Toast(messageBody, new Runnable() {
                                    @Override
                                    public void run() {
                                        StudentCurrentSessionActivity_.intent(MainApplication.getBaseActivity()).tReservation(reservation).startForResult(22);
                                    }
                                }, 3);
                            }
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                            if (is_recite_student == 1) {
                                MainApplication.Toast(messageBody, new Runnable() {
                                    @Override
                                    public void run() {
                                        StudentCurrentSessionActivity_.intent(MainApplication.getBaseActivity()).tReservation(reservation).startForResult(22);
                                    }
                                }, 3);
                                return null;
                            } else if (is_recite_student == 0) {  //Teacher
                                ((TeacherSessionsActivity) MainApplication.getBaseActivity()).getSessionById();
                                return null;
                            }
                        }
                    }
                    if (is_recite_student == 1)
                        return StudentCurrentSessionActivity_.intent(this).tReservation(reservation).get();
                    return null;
                case RECITE_end:
                    return endRecite(messageBody, tSession, is_recite_student);
                // Same handling as the no-session deletion branch above, now reached with a
                // session present.
                case Session_CB_DELETE:
                    if (MainApplication.isActivityVisible()) {
                        if (MainApplication.getBaseActivity() instanceof HomeActivity) {
                            ((HomeActivity) MainApplication.getBaseActivity()).homeFragment.onResume();
                            MainApplication.Toast(messageBody, new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 3);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableCam();
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableMic();
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableVoice();
                            ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).finish();
                            MainApplication.AndroidToast(messageBody);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof TeacherCurrentSessionActivity) {
                            ((TeacherCurrentSessionActivity) MainApplication.getBaseActivity()).onBackPressed();
                            MainApplication.AndroidToast(messageBody);
                            return null;
                        } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                            ((TeacherSessionsActivity) MainApplication.getBaseActivity()).onBackPressed();
                            MainApplication.AndroidToast(messageBody);
                            return null;
                        } else
                            i = HomeActivity_.intent(this).sellected(0).get();
                    } else
                        i = HomeActivity_.intent(this).sellected(0).get();
                    return i;
                case New_Qustion:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                    // New questions call MainApplication.Toast whatever screen is in front, and
                    // both question events open the questions screen.
                    MainApplication.Toast(messageBody, 3);
                    return QuestionsActivity_.intent(this).get();
                case Qustion_REPLY:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                    return QuestionsActivity_.intent(this).get();
                case New_message:
                    return HomeActivity_.intent(this).sellected(0).get();
                case Rate_student:
                    // Rating pushes open home on tab 2.
                    return HomeActivity_.intent(this).sellected(2).get();
                // Pause and proceed act on whichever session screen is in front. They still return
                // the sessions intent afterwards, so a notification is posted even after the
                // in-app change.
                case Session_paused:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                    if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).PauseSession();
                    }
                    if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                        ((TeacherSessionsActivity) MainApplication.getBaseActivity()).PauseSession();
                    }

                    MainApplication.Toast(messageBody, 3);
                    i = TeacherSessionsActivity_.intent(this).tSession(tSession).isFromFCM(true).get();
                    return i;
                case Session_Proceed:
                    soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/user_join");
                    if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).ResumeSession();
                        MainApplication.Toast(messageBody, 3);
                    }
                    if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                        ((TeacherSessionsActivity) MainApplication.getBaseActivity()).ResumeSession();
                    }
                    i = TeacherSessionsActivity_.intent(this).tSession(tSession).isFromFCM(true).get();
                    return i;
                default:
                    HomeActivity_.intent(this).sellected(0).get();
                    break;
            }
        }
        // Reached after UNKNOWN's break, returning the home intent on tab 0 created at the start.
        return i;
    }

    /**
     * Ends a recitation. A live session screen on either side has its media turned off, then after
     * the toast sets RESULT_OK and finishes, which returns an OK result to whichever activity
     * started it for a result. A student flag of 1 with no in-app handling opens the sessions
     * screen; any other value returns null.
     */
    private Intent endRecite(String messageBody, TSession tSession, int is_recite_student) {
        if (MainApplication.isActivityVisible()) {
            // Home in front with is_recite_student 0 matches none of these branches and falls to
            // the end, where it returns null.
            if (MainApplication.getBaseActivity() instanceof HomeActivity && is_recite_student == 1) {
                MainApplication.Toast(messageBody, new Runnable() {
                    @Override
                    public void run() {
                        TeacherSessionsActivity_.intent(MainApplication.getBaseActivity()).tSession(tSession).start();
                    }
                }, 3);
                return null;
            } else if (MainApplication.getBaseActivity() instanceof StudentCurrentSessionActivity) {
                ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableCam();
                ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableMic();
                ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).disableVoice();
                MainApplication.Toast(messageBody, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).setResult(Activity.RESULT_OK, intent);
                        ((StudentCurrentSessionActivity) MainApplication.getBaseActivity()).finish();
                    }
                }, 3);
                return null;
            } else if (MainApplication.getBaseActivity() instanceof TeacherCurrentSessionActivity) {
                ((TeacherCurrentSessionActivity) MainApplication.getBaseActivity()).disableCam();
                ((TeacherCurrentSessionActivity) MainApplication.getBaseActivity()).disableMic();
                ((TeacherCurrentSessionActivity) MainApplication.getBaseActivity()).disableVoice();
                MainApplication.Toast(messageBody, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        ((TeacherCurrentSessionActivity) MainApplication.getBaseActivity()).setResult(Activity.RESULT_OK, intent);
                        ((TeacherCurrentSessionActivity) MainApplication.getBaseActivity()).finish();
                    }
                }, 3);
                return null;
            } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                ((TeacherSessionsActivity) MainApplication.getBaseActivity()).getSessionById();
                return null;
            }
        }
        if (is_recite_student == 1) {
            return TeacherSessionsActivity_.intent(this).tSession(tSession).isFromFCM(true).get();
        } else
            return null;
    }

    /**
     * Only is_recite_student 1 can get a notification, which opens home on tab 3. On the sessions
     * screen the session is reloaded in place, and for value 1 no notification follows.
     */
    private Intent newReservation(String messageBody, int is_recite_student) {
        if (MainApplication.isActivityVisible()) {
            if (MainApplication.getBaseActivity() instanceof HomeActivity && is_recite_student == 1) {
                MainApplication.Toast(messageBody, new Runnable() {
                    @Override
                    public void run() {
                        // The runnable runs later than the check above, so it checks again that
                        // home is still in front and the reservation list exists before switching
                        // tabs and refreshing.
                        if (MainApplication.getBaseActivity() != null && MainApplication.getBaseActivity() instanceof HomeActivity && ((HomeActivity) MainApplication.getBaseActivity()).reservationFragment != null && ((HomeActivity) MainApplication.getBaseActivity()).reservationFragment.rv_reservation != null) {
                            ((HomeActivity) MainApplication.getBaseActivity()).imgTabProducts();
                            ((HomeActivity) MainApplication.getBaseActivity()).reservationFragment.rv_reservation.onRefresh();
                        }
                    }
                }, 3);
                return null;
            } else if (MainApplication.getBaseActivity() instanceof TeacherSessionsActivity) {
                ((TeacherSessionsActivity) MainApplication.getBaseActivity()).getSessionById();
                if (is_recite_student == 1)
                    return null;
            }
        }
        if (is_recite_student == 1) {
            return HomeActivity_.intent(this).sellected(3).get();
        } else
            return null;
    }


    /**
     * Reloads the logged-in user from the server, stores the user's type and name in preferences,
     * and restarts HomeActivity with a cleared task. It uses the front activity's spice manager,
     * or one of its own when no activity is registered with MainApplication.
     */
    public void getStudent() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("i_user_id", MainApplication.sMyPrefs.UserLoginID().get());
        // With no registered activity, the service creates its own manager, starts it with the
        // application context, and stops it in the failure and success callbacks.
        final boolean ownSpiceManager = MainApplication.getBaseActivity() == null;
        final SpiceManager spiceManager = ownSpiceManager ? new SpiceManager(AppSpiceService.class) : MainApplication.getBaseActivity().getSpiceManager();
        // An activity's manager may already be running, so start is only called when it is not.
        if (!spiceManager.isStarted())
            spiceManager.start(MainApplication.sContext);
        RetrofitHelper.getService(UserController.class).getUsersByIds(spiceManager, map, "FCM", new MyRequestListener<BaseResponse<TUser>>() {

            @Override
            public void onRequestFailure(SpiceException spiceException, Context context) {
                super.onRequestFailure(spiceException, context);
                stopIfOwned(spiceManager, ownSpiceManager);
            }

            @Override
            public void onRequestSuccess(BaseResponse result) {
                super.onRequestSuccess(result);
                stopIfOwned(spiceManager, ownSpiceManager);
                // An empty or missing result leaves stored user data untouched and does not
                // restart home.
                if (result == null || result.getObjects() == null || result.getObjects().isEmpty())
                    return;
                // Only the first returned user is stored. Its type and name are copied to
                // preferences before home is restarted.
                TUser tUser = (TUser) result.getObjects().get(0);
                TUser.AddUser(tUser);
                MainApplication.sMyPrefs.UserLoginType().put(tUser.getI_type());
                MainApplication.sMyPrefs.UserLoginName().put(tUser.getS_name());
                // getBaseActivity() is read at response time, not at request time. The flag is
                // only set from the toast shown on the home screen.
                if (b_after)
                    MainApplication.getBaseActivity().finish();
                // CLEAR_TASK with NEW_TASK replaces the whole back stack with a fresh home;
                // NEW_TASK is also required when starting from the application context.
                HomeActivity_.intent(MainApplication.sContext).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK).start();
                return;
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                stopIfOwned(spiceManager, ownSpiceManager);
            }

        });
    }

    /**
     * Leaves activity-owned managers alone; shouldStop is only sent to a manager this service
     * created.
     */
    private static void stopIfOwned(SpiceManager spiceManager, boolean owned) {
        if (owned && spiceManager.isStarted())
            spiceManager.shouldStop();
    }


    /**
     * Returns the first reservation that has started but not ended and belongs to the logged-in
     * student. Returns null for a teacher, or when no reservation matches.
     */
    private TReservation getReservation(TSession tSession) {
        for (TReservation reservation : tSession.getReservations()) {
            if (reservation.getDt_start_date() != null && reservation.getDt_end_date() == null
                    && TUser.IsStudent() && reservation.getStudent() != null && reservation.getStudent().getPk_i_id().equals(MainApplication.sMyPrefs.UserLoginID().get())) {
                return reservation;
            }
        }
        return null;
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Only stores each refreshed token in preferences.
        MainApplication.sMyPrefs.FCMToken().put(s);
    }

    /**
     * Action codes sent in i_action_type. Account codes sit in the 400s; session, question and
     * message codes sit in the 500s.
     */
    public enum TYPE {
        UNKNOWN(0), Account_upgrade(401), Account_downgrade(402), Session_Start(500), Session_add_time(501), Session_reservation_accepted(502), Session_reservation_rejected(503), Session_reservation_expelled(504), New_session_reservation(505),
        Session_end(506), RECITE_start(507), RECITE_end(508), New_Session(509), New_Qustion(510), Qustion_REPLY(511), New_message(512), Rate_student(513), Session_paused(514), Session_Proceed(515), Session_CB_DELETE(517);

        private int mValue;

        TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Linear scan over values(): 507 gives RECITE_start, and an unlisted code such as 516
         * gives UNKNOWN, just as 0 does.
         */
        public static TYPE getById(int id) {
            TYPE[] list = TYPE.values();
            for (TYPE api : list) {
                if (api.getValue() == id)
                    return api;
            }
            return UNKNOWN;
        }
    }

    /**
     * Fetches the session named in the push and hands every outcome to sendNotification. A failed
     * call, a false status or an empty list passes null as the session, which limits HandlPush to
     * its no-session handling.
     */
    public void getSessionById(final String messageBody, int i_session_id, final int actionType, final int actionSubType, final int is_recite_student) {
        Map<String, Object> map = new HashMap<>();
        map.put("i_session_id", i_session_id);
        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, where HandlPush touches activities.
        APIClient.getClient().create(SessionController.class).getSessionById(map).enqueue(new Callback<BaseResponse<TSession>>() {
            @Override
            public void onResponse(Call<BaseResponse<TSession>> call, Response<BaseResponse<TSession>> response) {
                BaseResponse result = response.body();
                // A false status counts as a failure even when a body is present.
                if (result == null || !result.mResponseStatus.getStatus()) {
                    sendNotification(messageBody, null, actionType, actionSubType, is_recite_student);
                    return;
                }
                if (result.getObjects() == null || result.getObjects().isEmpty()) {
                    sendNotification(messageBody, null, actionType, actionSubType, is_recite_student);
                    return;
                }
                // Only the first returned session is used.
                TSession tSession = (TSession) result.getObjects().get(0);
                sendNotification(messageBody, tSession, actionType, actionSubType, is_recite_student);
                return;
            }

            @Override
            public void onFailure(Call<BaseResponse<TSession>> call, Throwable t) {
                sendNotification(messageBody, null, actionType, actionSubType, is_recite_student);
            }
        });
    }
}
