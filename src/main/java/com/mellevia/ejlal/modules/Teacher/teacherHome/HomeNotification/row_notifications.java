/*
 * A notification row layout that, as a ViewBinder, fills its title, message and relative-time text
 * views from a TNotifications record.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.HomeNotification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.db.tables.TNotifications;
import com.mellevia.recycleview.ViewBinder;

public class row_notifications extends LinearLayout implements ViewBinder<Object> {

    /**
     * row_notifications_ assigns these view fields when it binds its views; bindViews needs the
     * three text views to be set first.
     */
    SelectableRoundedImageView iv_notification_img;
    TextView tv_time_ago;
    TextView tv_title;
    TextView tv_details;
    TNotifications tNotifications;
    ProgressBar progress_view;
    public row_notifications(Context context) {
        super(context);
    }

    public row_notifications(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_notifications(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object data, int position) {
        // data must be a TNotifications, and any other type throws ClassCastException; the record
        // is kept in tNotifications.
        tNotifications = (TNotifications) data;
        tv_details.setText(tNotifications.getS_message());
        tv_title.setText(tNotifications.getS_title());
        // The creation date is passed through Utils.Ago before it is shown.
        tv_time_ago.setText(Utils.Ago(tNotifications.getDt_created_date()));

    }
}
