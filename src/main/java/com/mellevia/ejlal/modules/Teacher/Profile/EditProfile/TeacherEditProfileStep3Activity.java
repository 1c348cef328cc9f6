/*
 * Lets a logged-in teacher edit their weekly availability slots as the third screen of a
 * multi-step profile edit. InitUserData loads the user's slots from the local database into
 * stringsDates, and the RecyclerView adapter is given that list. New slots come from a calendar
 * picker and pass an overlap check before being prepended through the adapter; deletions also go
 * through the adapter. Saving posts every slot in stringsDates with screen number 3, and only a
 * successful response replaces the stored slots and leads to step 2, step 4 or closing the screen.
 * AfterView must run after the view fields are bound, because it uses rv_dates and the label
 * views.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TTime;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.mellevia.recycleview.LinearLayoutManager;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherEditProfileStep3Activity extends BaseActivity {

    RecyclerView rv_dates;
    TextView tv_title;
    TextView btn_edit;
    TextView tv_availability_label;
    TextView tv_previous;
    TextView tv_next;
    TextView lable_optional1;

    /**
     * Adapter setup comes before loading, so InitRecylerViewDates hands the adapter the list
     * before InitUserData adds stored slots to it.
     */
    public void AfterView() {
        this.initViewStrings();
        this.InitRecylerViewDates();
        this.InitUserData();
    }

    public void ic_back() {
        this.onBackPressed();
    }

    CycleAdapter adapterDates;
    /**
     * SaveData reads this list by index, so its order decides the time[i] indices sent to the
     * server.
     */
    List<TTime> stringsDates = new ArrayList<>();
    MyStringsUtils myStringsUtils;
    Constants constants;

    TUser tUser;

    /**
     * Maps each label view to a string key from Constants and passes the map to MyStringsUtils.
     * Both fields are kept because AddDataItem later looks up the conflict message with them.
     */
    private void initViewStrings() {

        constants = new Constants();
        Map<View, String> map = new HashMap<>();
        map.put(tv_title, constants.more_screen_item_profile);
        map.put(btn_edit, constants.general_save);
        map.put(tv_availability_label, constants.teacher_edit_profile_screen_dates);
        map.put(tv_previous, constants.general_back);
        map.put(tv_next, constants.general_next);
        map.put(lable_optional1, constants.general_optional);

        myStringsUtils = new MyStringsUtils()
                .setHashMap(map)
                .create();
    }

    /**
     * With no logged-in user nothing is loaded and tUser stays null. Inserting at index 0 puts the
     * stored slots ahead of anything already in the list.
     */
    private void InitUserData() {
        tUser = TUser.GetLoginUserByID();
        if (tUser == null)
            return;
        stringsDates.addAll(0, TTime.getByUserId(tUser.getPk_i_id()));

    }

    private void InitRecylerViewDates() {
        adapterDates = new CycleAdapter();
        adapterDates.setRowItemResId(R.layout.row_teacher_edit_profile_dates);
        adapterDates.setData(stringsDates);
        rv_dates.setLayoutManager(new LinearLayoutManager(this));
        rv_dates.setAdapter(adapterDates);
        adapterDates.notifyDataSetChanged();
    }

    /**
     * position must be a valid index into the adapter's data, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteDataItem(int position) {
        adapterDates.getData().remove(position);
        adapterDates.notifyDataSetChanged();
    }

    /**
     * Opens the calendar picker starting from the current date. The callback receives the picked
     * slots.
     */
    public void AddDataItem() {
        MainApplication.showCalender(true, false, new Date(), new Date(), new PickDate() {
            @Override
            public void result(List<TTime> result) {

                boolean conflict = false;

                // Reject picked times that overlap an existing slot on the same day
                if (stringsDates.size() != 0) {

                    // A null entry ends the scan over the remaining existing slots. Example on the
                    // same day: existing 09:00–11:00 and picked 10:00–12:00 conflict because 10:00
                    // falls after 09:00 and before 11:00. Picked 08:00–10:00 fails the first test
                    // but conflicts through the second, since 10:00 is after 09:00 and 08:00 is
                    // before 11:00.
                    for (TTime p : stringsDates) {
                        if (p == null) {
                            break;
                        } else {
                            for (TTime r : result) {
                                if (p.getFk_i_day_id() == r.getFk_i_day_id()) {

                                    if ((r.getT_from_time().after(p.getT_from_time()) && r.getT_from_time().before(p.getT_to_time()))
                                            ||
                                            (r.getT_to_time().after(p.getT_from_time()) && r.getT_from_time().before(p.getT_to_time()))
                                    )
                                        conflict = true;
                                }
                            }
                        }
                    }
                }
                // One overlap rejects the whole picked batch, so none of it is added.
                if (conflict) {
                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_conflict_date));
                    return;
                }
                ((List) adapterDates.getData()).addAll(0, result);
                adapterDates.notifyDataSetChanged();


            }
        });
    }

    /**
     * Returns c's calendar date with tt's hour, minute, second and millisecond, in the default
     * time zone. Example: c on 5 March at 14:00 and tt at 09:30 on any day give 5 March at 09:30.
     */
    private Date UpdateTime(Date c, Date tt) {
        Calendar calendar = Calendar.getInstance();

        Calendar CalendarNow = Calendar.getInstance();
        CalendarNow.setTime(tt);
        calendar.setTime(c);
        calendar.set(Calendar.HOUR_OF_DAY, CalendarNow.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, CalendarNow.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, CalendarNow.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, CalendarNow.get(Calendar.MILLISECOND));

        return calendar.getTime();
    }

    /**
     * Saves and then only closes this screen.
     */
    public void btn_edit() {
        this.SaveData(true, false);
    }

    public void tv_next() {
        this.SaveData(false, true);
    }

    public void tv_previous() {
        this.SaveData(false, false);
    }

    /**
     * Flag pairs: (true, false) closes; (false, true) opens step 4; (false, false) opens step 2.
     * Each of these happens only after the server reports success.
     */
    private void SaveData(boolean b_close, boolean b_next) {

        // Builds indexed form fields such as time[0][i_day]. Because i is the list position, a
        // skipped null entry leaves a gap in the indices.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("i_screen_number", "3");

        for (int i = 0; i < stringsDates.size(); i++) {

            TTime time = stringsDates.get(i);

            if (time != null) {
                // Slots without an id are sent without pk_i_id, while stored slots carry their id.
                if (time.getPk_i_id() != null)
                    params.put("time[" + i + "][pk_i_id]", "" + time.getPk_i_id());

                params.put("time[" + i + "][i_day]", "" + time.getFk_i_day_id());
                params.put("time[" + i + "][t_from_time]", DateFormater.sSimpleDateFormat_time_hm.format(time.getT_from_time()));
                params.put("time[" + i + "][t_to_time]", DateFormater.sSimpleDateFormat_time_hm.format(time.getT_to_time()));
            }
        }


        this.UpdateProfile(params, b_close, b_next);
    }


    /**
     * The loading indicator is hidden on success, on completion and on failure.
     */
    private void UpdateProfile(HashMap<String, String> params, boolean b_close, boolean b_next) {
        this.showLoading("");

        RetrofitHelper.getService(UserController.class).updateProfile(getSpiceManager(), params, null, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> objectBaseResponse) {
                super.onRequestSuccess(objectBaseResponse);

                objectBaseResponse.getObjects();

                hideLoading();

                // With no status, the screen stays open and no message is shown.
                if (objectBaseResponse.mResponseStatus == null) return;

                if (objectBaseResponse.mResponseStatus.getStatus() == true) {
                    // Only once the server has saved them do its slots replace the user's local ones.
                    TTime.DeleteAllByUser(tUser.getPk_i_id());
                    // If storing the returned slots throws, the error is only printed and
                    // navigation still proceeds. By then the user's old local slots have already
                    // been deleted.
                    try {
                        // Only the first returned object's times are stored.
                        for (TTime time : objectBaseResponse.getObjects().get(0).getTimes())
                            TTime.getDaoInstance().create(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!b_close && b_next) {
                        TeacherEditProfileStep4Activity_.intent(TeacherEditProfileStep3Activity.this).start();
                    }
                    if (!b_close && !b_next) {
                        TeacherEditProfileStep2Activity_.intent(TeacherEditProfileStep3Activity.this).start();
                    }
                    // This screen finishes after every successful save, so the next step opens in
                    // its place.
                    finish();
                } else {
                    // When field errors exist, only the s_method and s_achievements messages are
                    // toasted; any other key shows nothing.
                    if (objectBaseResponse.getError_fields() != null && objectBaseResponse.getError_fields().size() != 0) {
                        if (objectBaseResponse.getError_fields().containsKey("s_method")) {
                            MainApplication.Toast(objectBaseResponse.getError_fields().get("s_method"), 1);
                        }
                        if (objectBaseResponse.getError_fields().containsKey("s_achievements")) {
                            MainApplication.Toast(objectBaseResponse.getError_fields().get("s_achievements"), 1);
                        }
                    } else
                        MainApplication.Toast(objectBaseResponse.mResponseStatus.getMessage(), 1);
                }

            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                hideLoading();
            }
        });
    }

    /**
     * Back closes the screen without saving, unlike tv_previous.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
}
