/*
 * Shows a three-way segmented control for a teacher's reservations and keeps its selection in step
 * with the reservationType field of the HomeActivity's reservationFragment. afterView first labels
 * the three buttons, then selects the segment matching the current type, then listens for changes,
 * writing the new type back and refreshing rv_reservation. Position 0 is rejected, 1 accepted and
 * 2 pending, in both directions. The view fields are assigned by HeaderItems_, so afterView needs
 * them bound and needs the context to be a HomeActivity.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.HashMap;

public class HeaderItems extends LinearLayout {
    public HeaderItems(Context context) {
        super(context);
    }

    public HeaderItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    MyStringsUtils myStringsUtils;
    Constants constants;

    /**
     * Bound by HeaderItems_.onViewChanged and null until that runs.
     */
    RadioRealButton rb_accepted, rb_pending, rb_rejected;
    RadioRealButtonGroup segment_group;

    public void afterView() {
        initViewStrings();
        // The position is set before the listener is attached, so this initial selection neither
        // writes the type back nor triggers a refresh. A type matching none of the three values
        // leaves the group's position as it was.
        if (((HomeActivity) getContext()).reservationFragment.reservationType ==
                TReservation.TYPE.PENDING.getValue())
            segment_group.setPosition(2);
        if (((HomeActivity) getContext()).reservationFragment.reservationType ==
                TReservation.TYPE.ACCEPTED.getValue())
            segment_group.setPosition(1);
        if (((HomeActivity) getContext()).reservationFragment.reservationType ==
                TReservation.TYPE.REJECTED.getValue())
            segment_group.setPosition(0);
        // Each change stores the matching type and then reloads through onRefresh. For example,
        // tapping position 1 stores ACCEPTED's value; a position outside 0 to 2 stores no type but
        // still refreshes.
        segment_group.setOnPositionChangedListener(new RadioRealButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition) {
                if (currentPosition == 2) ((HomeActivity) getContext()).reservationFragment
                        .reservationType = TReservation.TYPE.PENDING.getValue();
                if (currentPosition == 1) ((HomeActivity) getContext()).reservationFragment
                        .reservationType = TReservation.TYPE.ACCEPTED.getValue();
                if (currentPosition == 0) ((HomeActivity) getContext()).reservationFragment
                        .reservationType = TReservation.TYPE.REJECTED.getValue();
                ((HomeActivity) getContext()).reservationFragment.rv_reservation.onRefresh();
            }
        });

    }


    ///////////////////////////////////////////////////////////////////////////
    // strings
    ///////////////////////////////////////////////////////////////////////////
    private void initViewStrings() {
        // Pairs each button with its Constants key and passes the map to MyStringsUtils.create.
        // New Constants and MyStringsUtils instances are made on every call.
        constants = new Constants();
        HashMap<View, String> views = new HashMap<>();
        views.put(rb_accepted, constants.fragment_teacher_reservation_accepted_reservation);
        views.put(rb_pending, constants.fragment_teacher_reservation_pendeing_reservation);
        views.put(rb_rejected, constants.fragment_teacher_reservation_rejected_reservation);
        myStringsUtils = new MyStringsUtils().setHashMap(views).create();
    }

}
