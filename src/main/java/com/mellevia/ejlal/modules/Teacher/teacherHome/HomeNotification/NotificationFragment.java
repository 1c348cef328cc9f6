/*
 * Labels the switch through MyStringsUtils, sets it from the stored user, and starts a
 * WebRecyclerView of row_notifications fed by ConstantsController.getNotifications. Flipping the
 * switch sends b_enabled to UserController.notificationsEnableDisable, with a loading overlay
 * shown until the request completes. A response whose status is false turns the switch back.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.HomeNotification;

import android.view.View;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ReadyListView;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * The notifications panel: the user's notifications, and the switch that turns push
 * notifications on or off on the server.
 */
public class NotificationFragment extends BaseFragment {

    WebRecyclerView rv_notifications;
    SwitchButton sw_activate_notifcation;
    TextView tv_activate_notification_label;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        Map<View, String> map = new HashMap<>();
        // The label text comes from Constants through the MyStringsUtils map instead of being set
        // on the TextView directly.
        map.put(tv_activate_notification_label, new Constants().general_activate_notification);
        new MyStringsUtils().setHashMap(map).create();

        TUser user = TUser.GetLoginUserByID();
        // With no logged-in user, the switch starts off.
        sw_activate_notifcation.setChecked(user != null && user.isB_notification_enabled());
        // Each toggle sends its own request, carrying the new state.
        sw_activate_notifcation.setOnCheckedChangeListener((view, isChecked) -> setNotificationsEnabled(isChecked));

        rv_notifications.setRowItemResId(R.layout.row_notifications);
        rv_notifications.setLayOutManagetType(ReadyListView.ManagerType.LINEAR, 1, 1, false);
        rv_notifications.create();
        rv_notifications.setRequest((params, listener) -> RetrofitHelper.getService(ConstantsController.class)
                .getNotifications(getBaseActivity().getSpiceManager(), params, listener));
        rv_notifications.start();
    }

    private void setNotificationsEnabled(boolean enabled) {
        Map<String, Object> params = new HashMap<>();
        // The state goes out as an int; for example, switching on sends b_enabled=1.
        params.put("b_enabled", enabled ? 1 : 0);
        // The overlay is hidden again in onRequestComplete.
        getBaseActivity().showLoading("");
        RetrofitHelper.getService(UserController.class).notificationsEnableDisable(getBaseActivity().getSpiceManager(), params,
                new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse<TUser> response) {
                        super.onRequestSuccess(response);
                        // Returns early when the response is null or
                        // MainApplication.chickIsDisabledOrTokenError reports true for its status.
                        // The switch then keeps its new position and no toast is shown.
                        if (response == null || MainApplication.chickIsDisabledOrTokenError(response.mResponseStatus)) {
                            return;
                        }
                        // The server's message is shown whether the change was accepted or
                        // refused, with 2 passed on success and 1 otherwise.
                        MainApplication.Toast(response.mResponseStatus.getMessage(), response.mResponseStatus.getStatus() ? 2 : 1);
                        // A refused change is undone on the switch, without the animation, whose end
                        // would call the listener and send the change again.
                        if (!response.mResponseStatus.getStatus()) {
                            sw_activate_notifcation.setEnableEffect(false);
                            // !enabled restores the state before the tap; for example, a refused
                            // "on" sets the switch back to off.
                            sw_activate_notifcation.setChecked(!enabled);
                            sw_activate_notifcation.setEnableEffect(true);
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                        getBaseActivity().hideLoading();
                    }
                });
    }
}
