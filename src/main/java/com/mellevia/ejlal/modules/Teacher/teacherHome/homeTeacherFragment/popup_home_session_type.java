/*
 * Popup content for creating a teaching session: a single session on one page, or a group session
 * spread over two pages. setData stores the dialog and session type, loads localized strings,
 * fills the teaching-method and language lists from the logged-in user, and shows the page for
 * that type. Click handlers switch pages, adjust the student count and open a date-then-time
 * picker whose result is kept in current. createSession checks the category and language chosen in
 * the HomeActivity's home fragment, builds request parameters and posts them through
 * SessionController, dismissing the dialog when the server reports success.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The host Context must be a HomeActivity, and also a BaseActivity for the loading indicator and
 * requests, because handlers cast getContext() to those types. View fields are read but never
 * assigned in this class, so they must be set before setData runs.
 */
public class popup_home_session_type extends LinearLayout {


    /**
     * Page codes for switchContent. sessionType is compared only with SINGLE_SESSION, so any other
     * value, such as GROUP_SESSION_PAGE1, is sent as a group session.
     */
    private static final int GROUP_SESSION_PAGE1=2;
    private static final int GROUP_SESSION_PAGE2=3;
    private static final int SINGLE_SESSION=1;
    AlertDialog alertDialog;
    TextView tv_session_type_label;
    TextView tv_group_session_label;
    EditText et_session_name;

    EditText et_session_details;

    SwitchButton switch_chat;
    TextView et_session_date;

    TextView tv_session_date;
    TextView tv_session_time;
    CheckBox chk_number;
    EditText et_session_std_count;

    LinearLayout ll_std_count;

    LinearLayout ll_session_type;
    LinearLayout ll_languages;

    TextView tv_next;
    TextView tv_previous;
    TextView tv_add;
    TextView tv_edit;
    /**
     * Working calendar for the picker; a new instance is created each time the picker opens.
     */
    private Calendar date;

    private CycleAdapter languagesCycleAdapter;
    private CycleAdapter scheduleSessionCycleAdapter;
    LinearLayout ll_group_session;

    TextView tv_chat_label;
    TextView tv_session_content_label;
    TextView tv_session_date_label;
    public RecyclerView rv_schedule_session;
    RecyclerView rv_language;

    TextView tv_std_number_label;
    TextView tv_language_label;


    /**
     * Chosen start date and time. It stays null until a time is confirmed in the picker, and a
     * group session cannot be created while it is null.
     */
    private Date current;
    MyStringsUtils myStringsUtils;
    Constants constants;

    public popup_home_session_type(Context context) {
        super(context);
    }

    public popup_home_session_type(Context context,  AttributeSet attrs) {
        super(context, attrs);

    }

    public popup_home_session_type(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    int sessionType;
    /**
     * Order matters. initViewStrings creates constants and myStringsUtils, which the next lines
     * and every later toast use. Both lists are built before switchContent decides which sections
     * are visible.
     */
    public void setData( AlertDialog alertDialog,int sessionType) {
        this.alertDialog=alertDialog;
        this.sessionType=sessionType;
        initViewStrings();
        initScheduleSessionList();
        initLanguagesList();

        tv_edit.setText(myStringsUtils.getStringFromDBByKey(constants.fragment_teacher_home_add_session_time));
        switchContent(sessionType);
        // resetData is called on the home fragment only when one exists. tv_next and createSession
        // later read the selected category and language from that same fragment.
        if (((HomeActivity)getContext()).homeFragment!=null)
            ((HomeActivity)getContext()).homeFragment.resetData();

        chk_number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // INVISIBLE rather than GONE keeps the count row's space, so the layout does not
                // shift when the box is toggled.
                ll_std_count.setVisibility(b?VISIBLE:INVISIBLE);
            }
        });
    }


    /**
     * Pairs each view with a string key from Constants and passes the map to MyStringsUtils. The
     * built instance is kept for later lookups through getStringFromDBByKey.
     */
    private void initViewStrings() {
        constants = new Constants();
        HashMap<View, String> view_string_map = new HashMap<>();



        view_string_map.put(tv_language_label, constants.teacher_edit_profile_screen_languages );

        view_string_map.put(tv_session_type_label, constants.fragment_teacher_home_type_session );
        view_string_map.put(tv_group_session_label, constants.fragment_teacher_home_add_group_session );

        view_string_map.put(et_session_name, constants.fragment_teacher_home_session_name );

        view_string_map.put(tv_std_number_label, constants.fragment_teacher_home_number_student );
        view_string_map.put(chk_number, constants.fragment_teacher_home_select_number );

        view_string_map.put(tv_chat_label, constants.fragment_teacher_home_text_message );

        view_string_map.put(tv_session_date_label, constants.fragment_teacher_home_session_time );

        view_string_map.put(tv_edit, constants.general_edit );
        view_string_map.put(tv_session_time, constants.general_not_selected );
        view_string_map.put(tv_session_date, constants.general_not_selected );

        view_string_map.put(tv_session_content_label, constants.fragment_teacher_home_subject_content );

        view_string_map.put(et_session_details, constants.fragment_teacher_home_session_details );


        view_string_map.put(tv_previous, constants.general_back );

        view_string_map.put(tv_next, constants.general_next );
        view_string_map.put(tv_add, constants.general_add );



        myStringsUtils = new MyStringsUtils().setHashMap(view_string_map).create();
    }


    /**
     * Single: schedule list, type and language sections, and Add are shown. Group page 1: the same
     * sections with Next instead of Add. Group page 2: the group details block with Add and
     * Previous, while the list and the type and language sections are hidden. Values other than
     * these three change nothing.
     */
    private void switchContent(int sessionType){
        switch (sessionType){

            case SINGLE_SESSION:
                rv_schedule_session.setVisibility(View.VISIBLE);

                ll_group_session.setVisibility(View.GONE);

                tv_add.setVisibility(View.VISIBLE);

                tv_next.setVisibility(View.GONE);

                tv_previous.setVisibility(View.GONE);

                ll_session_type.setVisibility(View.VISIBLE);
                ll_languages.setVisibility(View.VISIBLE);



                break;

            case GROUP_SESSION_PAGE1:

                rv_schedule_session.setVisibility(View.VISIBLE);

                ll_group_session.setVisibility(View.GONE);

                tv_add.setVisibility(View.GONE);

                tv_next.setVisibility(View.VISIBLE);

                tv_previous.setVisibility(View.GONE);
                ll_session_type.setVisibility(View.VISIBLE);

                ll_languages.setVisibility(View.VISIBLE);

                break;

            case GROUP_SESSION_PAGE2:
                ll_group_session.setVisibility(View.VISIBLE);

                rv_schedule_session.setVisibility(View.GONE);

                tv_add.setVisibility(View.VISIBLE);

                tv_next.setVisibility(View.GONE);
                tv_previous.setVisibility(View.VISIBLE);
                ll_session_type.setVisibility(View.GONE);
                ll_languages.setVisibility(View.GONE);

                break;
        }
    }
    void tv_previous(){
        switchContent(GROUP_SESSION_PAGE1);
    }
    void tv_add(){
        createSession();
    }
    void ib_close(){


        alertDialog.dismiss();
    }
    /**
     * Leaves group page 1 only when both a language and a category are selected in the home
     * fragment, where -1 means nothing is selected. The language check comes first, so its toast
     * is the one shown when both are missing.
     */
    void tv_next(){
        int selected_session_category_id=((HomeActivity)getContext()).homeFragment.getSelectedPosition();
        if(((HomeActivity)getContext()).homeFragment.getSelectedLanguage()==-1){
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_choose_language),1);
            return;
        }


        if(selected_session_category_id==-1){
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_please_choose_type_session),1);
            return;
        }
        switchContent(GROUP_SESSION_PAGE2);
    }

    /**
     * Builds the teaching-method items from the user's s_teaching_methods ids. Ids with no
     * TConstants entry are skipped, and each entry's selected flag is cleared so the list opens
     * with nothing chosen.
     */
    void initScheduleSessionList() {


        List<TConstants> schedule_sessions_types = new ArrayList<>();

        TUser tUser = TUser.GetLoginUserByID();

        // With no logged-in user this returns before any adapter is created, so
        // rv_schedule_session gets none, unlike rv_language, which still gets an empty adapter.
        if (tUser == null) return;

        for (int selected_method : tUser.getS_teaching_methods()) {
            TConstants tConstants = TConstants.getById(selected_method);
            if (tConstants != null) {
                tConstants.setSelected(false);
                schedule_sessions_types.add(tConstants);
            }
        }


        scheduleSessionCycleAdapter = new CycleAdapter();
        scheduleSessionCycleAdapter.setData(schedule_sessions_types);
        scheduleSessionCycleAdapter.setRowItemResId(R.layout.row_home_session_type);
        // A ROW-direction FlexboxLayoutManager lays the items out horizontally and wraps them onto
        // new lines; nested scrolling is switched off for the list.
        FlexboxLayoutManager mLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW);

        rv_schedule_session.setLayoutManager(mLayoutManager);
        rv_schedule_session.setAdapter(scheduleSessionCycleAdapter);
        rv_schedule_session.setNestedScrollingEnabled(false);
    }



    void initLanguagesList() {

        List<TConstants> TConstantsLanguage = new ArrayList<>();

        TUser tUser = TUser.GetLoginUserByID();

        // Without a logged-in user the list stays empty but is still attached
        if (tUser != null) {
            for (int selected_lanugage : tUser.getS_languages()) {
                TConstants tConstants = TConstants.getById(selected_lanugage);
                if (tConstants != null) {
                    TConstantsLanguage.add(tConstants);
                }
            }
        }
        languagesCycleAdapter = new CycleAdapter();
        languagesCycleAdapter.setData(TConstantsLanguage);
        languagesCycleAdapter.setRowItemResId(R.layout.row_add_session_language);
        FlexboxLayoutManager mLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW);
        rv_language.setLayoutManager(mLayoutManager);
        rv_language.setAdapter(languagesCycleAdapter);
        rv_language.setNestedScrollingEnabled(false);
        rv_language.getAdapter().notifyDataSetChanged();

    }

    /**
     * Last parsed student count, starting at 1. When the text field does not parse, ib_minus and
     * ib_add reuse this stored value.
     */
    int count=1;
    /**
     * Decrements but never below 1: text "3" becomes "2", and text "1" stays. With non-numeric
     * text the previous count is used, e.g. count 4 and text "abc" give "3".
     */
    void ib_minus() {

try {
    count = Integer.parseInt(et_session_std_count.getText().toString());
}catch (Exception e){}
        if (count <= 1) return;

        count = count - 1;
        et_session_std_count.setText(count + "");
    }

    /**
     * Increments with no upper bound: text "5" becomes "6". Unparsable text reuses the stored
     * count.
     */
    void ib_add() {

    try {
    count = Integer.parseInt(et_session_std_count.getText().toString());
}catch (Exception e){}
        count = count + 1;

        et_session_std_count.setText(count + "");
    }
    void tv_edit(){
        showDateTimePicker();
    }







    /**
     * Checks run in order: language, then category, then the student count when the limit box is
     * checked. An empty or non-numeric count reads as 0 and is rejected in that case, e.g. the box
     * checked with "" shows the student toast and returns.
     */
    public void createSession() {
        int selected_session_category_id=((HomeActivity)getContext()).homeFragment.getSelectedPosition();

        if(((HomeActivity)getContext()).homeFragment.getSelectedLanguage()==-1){
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_choose_language),1);
            return;
        }


        if(selected_session_category_id==-1){
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_please_choose_type_session),1);
            return;
        }

        int stdCount;
        try {
            stdCount = Integer.parseInt(TextUtils.isEmpty(et_session_std_count.getText())?"0":et_session_std_count.getText().toString());
        } catch (NumberFormatException e) {
            stdCount = 0;
        }
        if (chk_number.isChecked() && stdCount == 0) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_student_type), 1);
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        // Every request carries type, category and language; a single session sends only these
        // three.
        params.put("i_session_type", (sessionType == SINGLE_SESSION? TSession.TYPE.SINGLE:TSession.TYPE.GROUP).getValue());
        params.put("fk_i_session_category_id",((HomeActivity)getContext()).homeFragment.getSelectedPosition());
        params.put("i_language_id",((HomeActivity)getContext()).homeFragment.getSelectedLanguage());

        // A group session also needs a valid name and a picked date. Failing either returns before
        // the loading indicator or any request.
        if (sessionType!=SINGLE_SESSION) {
            if (!Utils.Valed(getContext(), et_session_name, null, Utils.Type.GENERAL))
                return;

            if (current==null){
                MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_choose_date_session));
                return;
            }

            params.put("s_title", et_session_name.getText().toString());

            // Sets the shared sdf_api2 formatter to UTC before formatting, so dt_start_date is
            // sent as the UTC form of the locally picked time.
            MainApplication.sdf_api2.setTimeZone(TimeZone.getTimeZone("UTC"));

            params.put("dt_start_date",Utils.GetDateString(current,MainApplication.sdf_api2));



            params.put("s_details", et_session_details.getText().toString());



            // With a limit, the raw text is sent as i_students_count; without one, b_unlimited is
            // sent as 1.
            if(chk_number.isChecked()){
                params.put("i_students_count", et_session_std_count.getText().toString());
            }else
                params.put("b_unlimited",chk_number.isChecked()?0:1);

            // The chat-and-share flag is sent as 1 or 0 from the switch state.
            params.put("b_chat_and_share",switch_chat.isChecked()?1:0);

        }


        ((BaseActivity) getContext()).showLoading(myStringsUtils.getStringFromDBByKey(constants.general_waiting));
        // Loading is shown just before the request and hidden in the success, complete and failure
        // callbacks, so it is removed whichever of these the listener receives.
        RetrofitHelper.getService(SessionController.class).createSession(((BaseActivity) getContext()).getSpiceManager(), params, new MyRequestListener<BaseResponse<TSession>>() {

            @Override
            public void onRequestSuccess(BaseResponse<TSession> mBaseListResponse) {
                super.onRequestSuccess(mBaseListResponse);

                ((BaseActivity) getContext()).hideLoading();
                // A null body, or a disabled-account or token error, stops handling after the
                // loading indicator is already hidden.
                if (mBaseListResponse == null)
                    return;

                if (MainApplication.chickIsDisabledOrTokenError(mBaseListResponse.mResponseStatus))
                    return;

                if (!mBaseListResponse.mResponseStatus.getStatus()) {
                    MainApplication.Toast(mBaseListResponse.mResponseStatus.getMessage(), 1);
                } else {
                    if (!mBaseListResponse.mResponseStatus.getStatus()) {
                        MainApplication.Toast(mBaseListResponse.mResponseStatus.getMessage(), 1);
                    } else /** Response OK*/ {

                        // The first returned object is taken as the new session; for a single
                        // session its id is saved to preferences.
                        TSession tSession=mBaseListResponse.getObjects().get(0);

                        if (sessionType==SINGLE_SESSION)
                            MainApplication.sMyPrefs.i_session_id().put(tSession.getPk_i_id());


                        // The dialog closes first. The server message is then toasted, and its
                        // Runnable calls onResume on the home fragment of the current base
                        // activity.
                        alertDialog.dismiss();
                        MainApplication.Toast(mBaseListResponse.mResponseStatus.getMessage(), new Runnable() {
                            @Override
                            public void run() {
                                ((HomeActivity) MainApplication.getBaseActivity()).homeFragment.onResume();

                            }
                        }, 2);
                    }
                }

            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                ((BaseActivity) getContext()).hideLoading();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ((BaseActivity) getContext()).hideLoading();
            }

        });
    }
    /**
     * Opens a date dialog set to today; choosing a date opens a time dialog at the current hour
     * and minute in 12-hour mode. DatePicker's month is zero-based like Calendar.MONTH, so it is
     * set unchanged. Only confirming the time updates current and the date, time and edit labels;
     * cancelling either dialog keeps the previous choice.
     */
    public void showDateTimePicker() {
        final Calendar currentDate = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                date.set(year, monthOfYear, dayOfMonth);
                new TimePickerDialog(getContext(), R.style.datepicker, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        date.set(Calendar.MINUTE, minute);
                        current = new Date();
                        current.setTime(date.getTimeInMillis());
                        et_session_date.setText(Utils.GetDateString(current, DateFormater.sdf_date_E_T));
                        tv_session_time.setText(Utils.GetDateString(current, DateFormater.sdf_date_E_T1));
                        tv_edit.setText(myStringsUtils.getStringFromDBByKey(constants.fragment_teacher_home_edit_session_time));
                    }
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
        // Past dates cannot be picked
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }
}
