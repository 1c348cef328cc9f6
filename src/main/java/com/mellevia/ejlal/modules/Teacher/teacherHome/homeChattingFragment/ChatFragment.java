/*
 * Shows the teacher's chat tab. When the view is created, it labels the header, puts an m instance
 * into the userlist_fragment container, registers with Galvolia for messages and starts a database
 * read session. It also asks the server for the records of the other chat peers, so each can be
 * added as a contact through NotifyUser. Every message reaching Galvolia_onMessage appends a flag
 * to booleanFonded, and UpdateAddmenView sets the admin shortcut from those flags. onResume and
 * onPause switch Galvolia's foreground state on and off, and onDestroyView unregisters the
 * listener.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeChattingFragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.galvolia.api.Galvolia;
import com.galvolia.messaging.GalvoliaMessageListFragment;
import com.galvolia.messaging.GalvoliaUI;
import com.galvolia.messaging.m;
import com.mellevia.ejlal.ChatGalvolia.NotifyUser;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener of the embedded m fragment and as a Galvolia message listener; several of
 * the callbacks below are empty.
 */
@EFragment(R.layout.fragment_chat)
public class ChatFragment extends BaseFragment implements GalvoliaMessageListFragment.FragmentListener, Galvolia.MessageListener {


    /**
     * Holds one entry per message delivered to Galvolia_onMessage, true when the peer was "69". It
     * grows with each message until onResume clears it.
     */
    List<Boolean> booleanFonded = new ArrayList<>();

    @ViewById(R.id.chat_label_title)
    TextView chat_label_title;

    @ViewById(R.id.tv_std_name)
    TextView tv_std_name;

    /**
     * Admin shortcut row: booleanFonded decides whether it shows, and a click opens the chat with
     * the fixed peer "69".
     */
    @ViewById(R.id.cv_admin)
    LinearLayout cv_admin;


    m userlist_fragment;
    /**
     * Both AfterViwe and onResume assign a fresh session here, so the field holds the most recent
     * one.
     */
    Galvolia.ReadDbSession mDbSession;

    /**
     * Runs after the views are bound, on every view creation. The user returned by
     * TUser.GetLoginUserByID() must be non-null, since its id is read directly.
     */
    @AfterViews
    public void AfterViwe() {
        new MyStringsUtils().setTextToView(chat_label_title, new Constants().home_teacher_tab_chat);
        new MyStringsUtils().setTextToView(tv_std_name, new Constants().general_app_admin);


        userlist_fragment = new m();
        userlist_fragment.setListener(this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Replaces whatever fills the container and records the change on the child back stack
        // under "userListFragment", so a back press can undo it.
        fragmentTransaction.replace(R.id.userlist_fragment, userlist_fragment, "null");
        fragmentTransaction.addToBackStack("userListFragment");
        fragmentTransaction.commit();

        // Registers this fragment so incoming messages reach Galvolia_onMessage and update the admin
        // shortcut; once, though this runs on every view creation.
        Galvolia.removeListener(this);
        Galvolia.addListener(this);


        // This fragment is the session's listener, so the up to 100 messages read here come back
        // through Galvolia_onMessage.
        mDbSession = new Galvolia.ReadDbSession(TUser.GetLoginUserByID().getPk_i_id() + "", 0, "", this);
        mDbSession.enableSummary(true);
        mDbSession.disableReadReceipt(true);
        mDbSession.read(100);


        // The peers whose ids are sent to the server below.
        List<Galvolia.UserProfile> userProfiles = Galvolia.getSortedUserProfiles();


        // comma-separated ids of all chat peers except the logged-in user
        StringBuilder stringBuilder = new StringBuilder();
        for (Galvolia.UserProfile userProfile : userProfiles) {
            // The login id is converted to text and compared ignoring case, so the user's own
            // profile is skipped. Example: login id 12 with profiles "12" and "69" yields "69,",
            // and the trailing comma stays in the request.
            if ((MainApplication.sMyPrefs.UserLoginID().get() + "").equalsIgnoreCase(userProfile.address)) continue;
            stringBuilder.append(userProfile.address);
            stringBuilder.append(",");
        }

        // With no peer other than the user, no request is sent and AfterViwe ends here.
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        Map<String, Object> parms = new HashMap<>();
        parms.put("i_user_id", stringBuilder.toString());
        // Fetches the user records for those ids through the base activity's spice manager; the
        // callbacks below only log, apart from the success path.
        RetrofitHelper.getService(UserController.class)
                .getUsersByIds(MainApplication.
                                getBaseActivity()
                                .getSpiceManager(), parms, "chat",
                        new MyRequestListener<BaseResponse<TUser>>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException, Context context) {
                                super.onRequestFailure(spiceException, context);
                                Log.d("getUser", "onRequestFailure");
                            }

                            @Override
                            public void onRequestSuccess(BaseResponse response) {
                                super.onRequestSuccess(response);
                                Log.d("getUser", "onRequestSuccess" + response.toString());
                                // A response with a missing or false status is ignored, and no
                                // contacts are added.
                                if (response.mResponseStatus == null) return;
                                if (!response.mResponseStatus.getStatus()) return;

                                if (response.objects != null && !response.objects.isEmpty()) {
                                    for (Object object : response.objects) {
                                        // Each returned object is cast to TUser and registered as
                                        // a contact with its name, its id as text and its image.
                                        TUser tUser = (TUser) object;
                                        NotifyUser.addContact(tUser.getS_name(), tUser.getPk_i_id() + "", tUser.getS_galvolia_image());

                                    }
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                                super.onRequestComplete();
                                Log.d("getUser", "onRequestComplete");
                            }
                        });

    }

    @Click(R.id.cv_admin)
    public void cv_admin() {
        // Registers the admin contact under peer "69", with its name looked up in the database by
        // key and no image, then opens the message view for that peer.
        NotifyUser.addContact(new MyStringsUtils().getStringFromDBByKey(new Constants().general_app_admin), "69", null);
        GalvoliaUI.launchMessageView(MainApplication.getBaseActivity(), "69", 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flags lets the shortcut's state be rebuilt from the messages the new
        // session below delivers.
        booleanFonded.clear();

        mDbSession = new Galvolia.ReadDbSession(TUser.GetLoginUserByID().getPk_i_id() + "", 0, "", this);
        mDbSession.enableSummary(true);
        mDbSession.disableReadReceipt(true);
        mDbSession.read(100);


        // If this returns false, the remaining resume work is skipped; the host (Home) stays open.
        boolean isModuleEnabled = Galvolia.setAppInForeground(getContext(), 0, true);
        if (!isModuleEnabled) {
            // looks like Galvolia is not running
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes false with the same other arguments that onResume passes with true.
        Galvolia.setAppInForeground(getContext(), 0, false);

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made on each view creation.
        Galvolia.removeListener(this);
        super.onDestroyView();
    }


    @Override
    public boolean Galvolia_onMessage(Galvolia.MessageParams messageParams, byte[] bytes) {
        // A message with no peer returns false and leaves booleanFonded and the shortcut
        // unchanged.
        if (TextUtils.isEmpty(messageParams.peer)) return false;
        // The peer must be numeric text here, because Integer.parseInt throws
        // NumberFormatException otherwise.
        TUser tUser = TUser.GetUserByID(Integer.parseInt(messageParams.peer));
        // && binds tighter than ||, so this reads as (user found, type 0 and id 69) or peer equal
        // to "69". Peer "69" records true even when GetUserByID returns null, while a type-0 user
        // with peer "12" records false.
        if (tUser != null && tUser.getI_type() == 0 && tUser.getPk_i_id().equals(69) || messageParams.peer
                .equalsIgnoreCase("69")) {
            booleanFonded.add(true);
        } else {
            booleanFonded.add(false);
        }
        MainApplication.AndroidLog("Galvolia_onMessageStatus");
        UpdateAddmenView();
        return false;
    }

    @Override
    public void Galvolia_onActivity(Galvolia.MessageParams messageParams, int i) {

    }


    // hide the admin shortcut once a message from the admin has been seen
    private void UpdateAddmenView() {

        // The row is visible by default, and any single true flag hides it. Example: flags [false,
        // true] end in GONE, and an empty list stays VISIBLE. The null checks cover calls made
        // after the view fields have been released.
        if (cv_admin != null) {
            cv_admin.setVisibility(View.VISIBLE);
        }
        for (Boolean aBoolean : booleanFonded) {
            if (aBoolean) {
                if (cv_admin != null) {
                    cv_admin.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public boolean Galvolia_onUserListFilter(Galvolia.MessageParams messageParams) {
        return false;
    }

    @Override
    public void Galvolia_onMessageStatus(Galvolia.MessageParams messageParams) {
        MainApplication.AndroidLog("Galvolia_onMessageStatus");
    }

    @Override
    public void Galvolia_onLocation(Galvolia.MessageParams messageParams, Galvolia.Location location) {

    }

    @Override
    public void Galvolia_onFile(Galvolia.MessageParams messageParams, Galvolia.FileInfo fileInfo) {

    }

    @Override
    public boolean Galvolia_onClickUser(String peer, long groupID, long file) {
        return false;
    }

    @Override
    public void Galvolia_onUpdateSubTitle(String s) {

    }

    @Override
    public void Galvolia_onUpdateTitle(String s) {

    }
}
