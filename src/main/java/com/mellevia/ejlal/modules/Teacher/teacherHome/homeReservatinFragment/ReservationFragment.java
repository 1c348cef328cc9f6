package com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment;

import android.view.LayoutInflater;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;

/**
 * The teacher's reservation requests of one status, chosen in the HeaderItems switch; rows
 * accept or reject a pending request.
 */
public class ReservationFragment extends BaseFragment {

    public WebRecyclerView rv_reservation;
    LayoutInflater mLayoutInflater;

    /**
     * The TReservation.TYPE value the list shows; HeaderItems reads and changes it.
     */
    public int reservationType = TReservation.TYPE.PENDING.getValue();

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        HeaderItems header = (HeaderItems) mLayoutInflater.inflate(R.layout.header_items, null);
        header.afterView();
        rv_reservation.addHeader(header);
        rv_reservation.setRowItemResId(R.layout.row_reservation);
        rv_reservation.setRequest((params, listener) -> {
            params.put("i_status", reservationType);
            RetrofitHelper.getService(SessionController.class).getReservations(getBaseActivity().getSpiceManager(), params, listener);
        });
        rv_reservation.create();
        rv_reservation.start();
    }
}
