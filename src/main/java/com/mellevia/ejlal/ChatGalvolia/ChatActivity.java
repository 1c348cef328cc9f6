/*
 * Shows the Galvolia user list under a toolbar and fills in contact details for the listed users.
 * AfterView runs once views are bound: it closes the screen when Galvolia isn't ready, sets titles
 * from the Galvolia UI config, and places a list fragment whose arguments come from the
 * intent-derived fields. It then sends the addresses of all other users to the server and hands
 * each returned user to NotifyUser.addContact. Resume and pause report foreground state to
 * Galvolia, and back either sends the task to the background or finishes, depending on
 * keeprunning.
 */
package com.mellevia.ejlal.ChatGalvolia;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.galvolia.api.Galvolia;
import com.galvolia.messaging.GalvoliaMessageListFragment;
import com.galvolia.messaging.GalvoliaUI;
import com.galvolia.messaging.c;
import com.galvolia.messaging.m;
import com.galvolia.messaging.n;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements GalvoliaMessageListFragment.FragmentListener {

    /**
     * When true, back moves the task to the background instead of finishing the activity.
     */
    boolean keeprunning = false;
    boolean background = false;
    Bundle bundle = null;

    GalvoliaUI.Config galvoliaConfig = null;


    TextView contacts_title;
    TextView contacts_subtitle;
    Toolbar message_toolbar;
    m userlist_fragment;
    /**
     * Passed to the list fragment; 0 also selects the offline subtitle and the config's
     * back-button flag, and 4 also passes the bundle extra on.
     */
    int NewContactSelector = 0;
    long forwardid = 0;
    String forwardmsg = "";
    boolean forwardandclose = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Runs after the views are bound. The activity closes when Galvolia is not ready, because the
     * config and profiles below come from it.
     */
    public void AfterView() {
        if (!Galvolia.isReady()) {
            finish();
            return;
        }

        galvoliaConfig = GalvoliaUI.getConfig();

        /* Set title */
        n.a(contacts_title, c.v);
        n.a(contacts_subtitle, c.v);

        n.a(this, message_toolbar);
        setSupportActionBar(message_toolbar);

        //noinspection ConstantConditions
        n.a(this, message_toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contacts_title.setText(galvoliaConfig.userListTitle);
        // Only selector 0 applies the config's offline title and back-button flag; other values
        // keep the Up button enabled above.
        if (NewContactSelector == 0) {
            contacts_subtitle.setText(galvoliaConfig.offlineIndicationTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(galvoliaConfig.enableBackButton);
        }

        userlist_fragment = new m();
        userlist_fragment.setListener(this);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("NewContactSelector", NewContactSelector);
        bundle1.putLong("forwardid", forwardid);
        // Added only when non-empty, so the fragment sees the key absent rather than blank.
        if (!TextUtils.isEmpty(forwardmsg))
            bundle1.putString("forwardmsg", forwardmsg);

        if (NewContactSelector == 4) {
            bundle1.putBundle("bundle", bundle);
        }

        bundle1.putBoolean("forwardandclose", forwardandclose);
        userlist_fragment.setArguments(bundle1);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.userlist_fragment, userlist_fragment, "null");
        ft.addToBackStack("userListFragment");
        ft.commit();


        List<Galvolia.UserProfile> sortedUserProfiles = Galvolia.getSortedUserProfiles();

        // Collects a comma-separated list of every address except the logged-in user, e.g.
        // "12,34," for users 12 and 34; the trailing comma is sent as is.
        StringBuilder mIUserId = new StringBuilder();
        for (Galvolia.UserProfile userProfile : sortedUserProfiles) {
            // The login ID is turned into a string and compared ignoring case with each profile
            // address to skip the current user.
            if ((MainApplication.sMyPrefs.UserLoginID().get() + "").equalsIgnoreCase(userProfile.address)) // is me
                continue;

            mIUserId.append(userProfile.address).append(",");
        }

        // With no other users, no request is made.
        if (TextUtils.isEmpty(mIUserId))
            return;

        Map<String, Object> getUsersByIdsParams = new HashMap<>();
        getUsersByIdsParams.put("i_user_id", mIUserId.toString());
        RetrofitHelper.getService(UserController.class).getUsersByIds(MainApplication.getBaseActivity().getSpiceManager(), getUsersByIdsParams, "ChatActivity", new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException, Context context) {
                super.onRequestFailure(spiceException, context);
                Log.d("getUser", "onRequestFailure");
            }

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                super.onRequestSuccess(baseResponse);
                Log.d("getUser", "onRequestSuccess" + baseResponse.toString());
                // The response is dropped unless its status is present and true and at least one
                // user came back.
                if (baseResponse.mResponseStatus == null)
                    return;
                if (!baseResponse.mResponseStatus.getStatus())
                    return;
                if (baseResponse.objects == null || baseResponse.objects.isEmpty())
                    return;

                for (Object user : baseResponse.objects) {
                    TUser user1 = (TUser) user;
                    // Each user is registered with name, numeric id as a string, and image; the
                    // cast relies on objects holding TUser entries.
                    NotifyUser.addContact(user1.getS_name(), user1.getPk_i_id() + "", user1.getS_galvolia_image());
                }
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                Log.d("getUser", "onRequestComplete");
            }
        });


    }

    public void Galvolia_onUpdateTitle(String title) {
        contacts_title.setText(title);
    }

    public void Galvolia_onUpdateSubTitle(String subtitle) {
        // A null subtitle hides the view; any non-null text shows it again.
        if (null == subtitle) {
            contacts_subtitle.setVisibility(View.GONE);
        } else {
            contacts_subtitle.setVisibility(View.VISIBLE);
            contacts_subtitle.setText(subtitle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * super is not called, so back never pops the fragment back stack here; keeprunning keeps the
     * task alive instead.
     */
    public void onBackPressed() {

        if (keeprunning) {
            moveTaskToBack(true);
            return;
        }

        finish();
    }

    public void onResume() {
        super.onResume();
        // If Galvolia refuses to register the foreground state, the activity closes.
        if (!Galvolia.setAppInForeground(this, 0, true)) {
            finish();
        }
    }

    protected void onPause() {
        super.onPause();
        Galvolia.setAppInForeground(this, 0, false);
    }

    @Override
    public boolean Galvolia_onUserListFilter(Galvolia.MessageParams params) {
        return false;
    }

    @Override
    public boolean Galvolia_onClickUser(String peer, long groupid, long forwardid) {
        return false;
    }
}
