/*
 * Gives the WebRecyclerView the row_my_reservation layout and a request that loads reservations
 * through SessionController.getReservations on the activity's SpiceManager. It then creates the
 * list and starts the first load. Unlike ReservationFragment, it adds no i_status to the params,
 * so the request carries only what the list itself builds.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeMyReservation;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;

/**
 * The student's own reservations with their status; a row opens its session.
 */
public class MyReservationFragment extends BaseFragment {

    WebRecyclerView rv_reservation;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        rv_reservation.setRowItemResId(R.layout.row_my_reservation);
        // The request is set before create() here, and no layout manager type is set in this
        // fragment.
        rv_reservation.setRequest((params, listener) -> RetrofitHelper.getService(SessionController.class)
                .getReservations(getBaseActivity().getSpiceManager(), params, listener));
        rv_reservation.create();
        rv_reservation.start();
    }
}
