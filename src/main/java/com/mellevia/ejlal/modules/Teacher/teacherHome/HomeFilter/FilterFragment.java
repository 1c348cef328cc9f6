/*
 * Builds the home search filter form and turns what the user enters into a FilterData that is
 * passed to the results screen. After the views are bound, the logged-in user's role decides which
 * panel shows: students get a teacher-name lookup, a sort spinner, a session-status spinner and a
 * seats checkbox, and other users get student and session lookups, a session-type spinner, and
 * date and time pickers. Each lookup field sends a server request on every text change and keeps
 * the picked suggestion in an Object field until the text stops matching it. The search click
 * reads these fields, rejects an empty filter, and starts FilterResultActivity_ for a result. When
 * that screen returns, the fragment asks HomeActivity to go back.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.HomeFilter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.AutoSuggestAdapter;
import com.mellevia.ejlal.Utils.CustomSpinner;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.teacherHome.FilterData;
import com.mellevia.ejlal.modules.Teacher.teacherHome.HomeActivity;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.modules.filterResult.FilterResultActivity_;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EFragment(R.layout.fragment_home_filter)
public class FilterFragment extends BaseFragment {

    @ViewById(R.id.tv_search)
    TextView tv_search;
    @ViewById(R.id.et_std_name)
    AppCompatAutoCompleteTextView et_std_name;
    @ViewById(R.id.et_date_from)
    TextView et_date_from;
    @ViewById(R.id.et_time_from)
    TextView et_time_from;
    @ViewById(R.id.et_date_to)
    TextView et_date_to;
    @ViewById(R.id.et_time_to)
    TextView et_time_to;

    @ViewById(R.id.et_session)
    AppCompatAutoCompleteTextView et_session;
    @ViewById(R.id.et_teacher_name)
    AppCompatAutoCompleteTextView et_teacher_name;
    @ViewById(R.id.spn_rating)
    CustomSpinner spn_rating;
    @ViewById(R.id.spn_teacher_sort_by)
    CustomSpinner spn_teacher_sort_by;
    @ViewById(R.id.spn_session_status)
    CustomSpinner spn_session_status;
    @ViewById(R.id.spn_session_type)
    CustomSpinner spn_session_type;
    /**
     * ll_filter_student holds the controls used by non-student users and ll_filter_teacher holds
     * those used by students; AfterView makes one visible and hides the other.
     */
    @ViewById(R.id.ll_filter_student)
    LinearLayout ll_filter_student;
    @ViewById(R.id.ll_filter_teacher)
    LinearLayout ll_filter_teacher;
    /**
     * When checked, the search sends a sort check of 2, and when unchecked it sends 1.
     */
    @ViewById(R.id.chk_sort_teacher)
    CheckBox chk_sort_teacher;
    /**
     * Spinner shown while a student-name lookup is running; getStudents shows it and its failure
     * and complete callbacks hide it.
     */
    @ViewById(R.id.dictionaryAutoCompleteProgressBar)
    ProgressBar dictionaryAutoCompleteProgressBar;
    /**
     * Spinner for the session-title lookup run by getSessions.
     */
    @ViewById(R.id.auto_session_progress)
    ProgressBar auto_session_progress;
    @ViewById(R.id.tv_date_label)
    TextView tv_date_label;
    @ViewById(R.id.tv_session_time_label)
    TextView tv_session_time_label;
    @ViewById(R.id.tv_rate_label)
    TextView tv_rate_label;
    @ViewById(R.id.tv_session_status_label)
    TextView tv_session_status_label;
    @ViewById(R.id.tv_choose_time_label)
    TextView tv_choose_time_label;
    /**
     * Spinner for the teacher-name lookup run by getTeachers.
     */
    @ViewById(R.id.auto_progress_teacher)
    ProgressBar auto_progress_teacher;
    @ViewById(R.id.tv_choose_date_label)
    TextView tv_choose_date_label;
    @ViewById(R.id.tv_to)
    TextView tv_to;
    @ViewById(R.id.tv_to_label)
    TextView tv_to_label;
    @ViewById(R.id.tv_sort_by_label)
    TextView tv_sort_by_label;
    @ViewById(R.id.tv_title)
    TextView tv_title;

    @ViewById(R.id.tv_session_type_label)
    TextView tv_session_type_label;

    ImageView imgMore;
    ImageView imgTabChat;
    ImageView imgTabHome;
    ImageView imgTabProducts;
    ImageView imgTabStudent;

    AlertDialog alertDialog;
    HomeActivity homeActivity;
    Constants constants;

    MyStringsUtils myStringsUtils;
    /**
     * Both pickers share this Calendar; each one replaces it with the current time when it opens,
     * and its callback writes the chosen values into it.
     */
    private Calendar date;
    /**
     * dateFrom and dateTo hold the picked dates in the API date format, while the text fields show
     * a full-month format; they stay null until a date is picked, and the search check treats null
     * as empty.
     */
    private String dateFrom;
    private String dateTo;
    /**
     * timeFrom and timeTo hold picked times in the API time format and stay null until a time is
     * chosen.
     */
    private String timeFrom;
    private String timeTo;
    private Date current;
    private Calendar time;
    private ArrayAdapter<String> adapterRating;
    private ArrayAdapter<TConstants> adapterSessions;
    private ArrayAdapter<String> sessionStatusAdapter;
    /**
     * The suggestion object last tapped in et_session; it is null until a tap and is reset when
     * the field's text changes away from it, and tv_search casts it to TSession.
     */
    private Object selectedSession;
    private AutoSuggestAdapter autoSuggestAdapter2;
    private List<TUser> students = new ArrayList<>();
    private List<String> ratingList = new ArrayList<>();
    private List<String> sessionStatusList = new ArrayList<>();
    /**
     * Index 0 is a hint entry built in initSessionTypeList, and the session-category constants
     * from the database follow it.
     */
    private List<TConstants> sesionTypeList = new ArrayList<>();
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * The last tapped student suggestion, cast to TUser at search time; null means no student
     * filter.
     */
    private Object selectdStudent;
    /**
     * The last tapped teacher suggestion, cast to TUser at search time; null means no teacher
     * filter.
     */
    private Object selectedTeacher;
    private AutoSuggestAdapter autoSuggestTeaherAdapter;

    AlertDialog.Builder builder;
    TUser tUser;
    /**
     * One instance is reused for every search; each branch of tv_search overwrites only its own
     * fields, so values set by the other branch stay in it.
     */
    FilterData filterData = new FilterData();

    @AfterViews
    public void AfterView() {
        // Labels and hints get their text before the user check, so they are filled even when no
        // user is logged in.
        initViewStrings();
        // The cast requires the fragment to live inside HomeActivity; onActivityResult later
        // relies on this reference.
        homeActivity = (HomeActivity) getBaseActivity();
        tUser = TUser.GetLoginUserByID();
        // With no logged-in user, neither panel's visibility is changed and InitViews is skipped,
        // so no adapters or listeners are attached.
        if (tUser == null)
            return;
        // Students get the teacher-side panel and all other roles get the student-side panel;
        // InitViews branches on the same check to fill matching controls.
        if (TUser.IsStudent()) {
            ll_filter_teacher.setVisibility(View.VISIBLE);
            ll_filter_student.setVisibility(View.GONE);
        } else {
            ll_filter_student.setVisibility(View.VISIBLE);
            ll_filter_teacher.setVisibility(View.GONE);
        }

        InitViews();
    }

    /**
     * Pairs each view with a text key from Constants and passes the map to MyStringsUtils, which
     * supplies the text for those views. The other spinner strings are looked up one by one in the
     * init methods.
     */
    private void initViewStrings() {
        constants = new Constants();
        HashMap<View, String> map = new HashMap<>();
        map.put(et_std_name, constants.fragment_home_filter_student_name);
        map.put(et_session, constants.fragment_teacher_home_session_name);
        map.put(tv_rate_label, constants.fragment_home_filter_rate);
        map.put(tv_session_type_label, constants.fragment_teacher_home_type_session);
        map.put(tv_date_label, constants.fragment_home_filter_session_date);
        map.put(tv_choose_date_label, constants.fragment_home_filter_choose_date);
        map.put(tv_to, constants.general_to);
        map.put(tv_session_time_label, constants.fragment_home_filter_session_time);
        map.put(tv_choose_time_label, constants.fragment_home_filter_choose_time);
        map.put(tv_to_label, constants.general_to);
        map.put(tv_search, constants.general_search);
        map.put(tv_search, constants.general_search);
        map.put(tv_sort_by_label, constants.fragment_home_sort_teacher_by);
        map.put(tv_session_status_label, constants.fragment_home_filter_session_type);
        map.put(chk_sort_teacher, constants.fragment_home_filter_sort_by_seats);
        map.put(et_teacher_name, constants.fragment_home_filter_teaacher_name);

        myStringsUtils = new MyStringsUtils().setHashMap(map).create();

    }

    /**
     * Sets up only the controls of the panel that AfterView made visible, so the other panel's
     * adapters and listeners stay unset.
     */
    private void InitViews() {
        if (!TUser.IsStudent()) {
            getStudentListAutoComplete();
            getSessionListAutoComplete();
            initSessionTypeList();
        } else {
            // Sends one teacher lookup with whatever the teacher field holds, before the user
            // types anything.
            getTeachers();
            initSortBySpinner();
            initSessionStatusSpinner();
            getTeacherListAutoComplete();
        }
    }

    /**
     * Attaches an empty AutoSuggestAdapter to the student field, with a threshold of 1 so
     * suggestions can show after a single character. The adapter's data is replaced each time
     * getStudents gets a reply for the current text.
     */
    public void getStudentListAutoComplete() {

        autoSuggestAdapter = new AutoSuggestAdapter(getContext(), R.layout.select_dialog_item_me, null);
        et_std_name.setThreshold(1);
        et_std_name.setAdapter(autoSuggestAdapter);
        et_std_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the adapter item itself instead of its text; tv_search reads its id
                // through a cast to TUser.
                selectdStudent = autoSuggestAdapter.getItem(position);
            }
        });
        et_std_name.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                        // Every text change sends a new request with the current text. With a
                        // threshold of 1, each typed character starts its own call, and replies
                        // is applied only while the field still holds the text it was sent with.
                        getStudents();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                                  int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Drop the selection once the text no longer matches it
                        if (selectdStudent != null && !selectdStudent.toString().equalsIgnoreCase(et_std_name.getText().toString())) {
                            selectdStudent = null;
                        }

                    }
                });

    }

    /**
     * Same setup as the student field, but for sessions: the data comes from getSessions, which
     * filters by title.
     */
    public void getSessionListAutoComplete() {

        autoSuggestAdapter2 = new AutoSuggestAdapter(getContext(), R.layout.select_dialog_item_me, null);
        et_session.setThreshold(1);
        et_session.setAdapter(autoSuggestAdapter2);
        et_session.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tv_search later casts this item to TSession, so the adapter must hold TSession
                // objects.
                selectedSession = autoSuggestAdapter2.getItem(position);
            }
        });
        et_session.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                        // Each text change sends a session-title request for the field's current
                        // text.
                        getSessions();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                                  int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The comparison ignores case. If the user picked "Math" and then typed
                        // "Maths", the selection is cleared; retyping "math" keeps it.
                        if (selectedSession != null && !selectedSession.toString().equalsIgnoreCase(et_session.getText().toString())) {
                            selectedSession = null;
                        }

                    }
                });

    }

    /**
     * Rebuilds the session-type spinner from scratch: a hint entry whose only set field is its
     * display value, then every constant stored under the session-category key.
     */
    private void initSessionTypeList() {
        sesionTypeList.clear();


        TConstants all = new TConstants();
        all.setS_value(new MyStringsUtils().
                getStringFromDBByKey(new Constants().fragment_home_filter_choose_session_type));
        sesionTypeList.add(all);
        // These are the only entries with a real i_orginal_id; tv_search never reads the id of the
        // hint entry.
        sesionTypeList.addAll(TConstants.getAllByKey(TConstants.KEY.SESSION_CATEGORY.getValue()));

        // The overrides set each row's text from getS_value, not from the default text of the
        // TConstants item.
        adapterSessions = new ArrayAdapter<TConstants>(getContext(), R.layout.spiner_text, sesionTypeList) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                // The open list marks the row that is currently selected with a white background
                // and app-colour text, and draws the other rows the other way round.
                if (position == spn_session_type.getSelectedItemPosition()) {
                    ((TextView) view).setBackgroundResource(R.color.white);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.app_bg_color));

                } else {
                    ((TextView) view).setBackgroundResource(R.color.app_bg_color);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }


                ((TextView) view).setText(sesionTypeList.get(position).getS_value());
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner shows position 0 in the hint colour and the other positions
                // in white; the last setText replaces the default text with the item's display
                // value.
                View view = super.getView(position, convertView, parent);

                // The first item acts as a hint
                if (position == 0) {
                    ((TextView) view).setText(((TextView) view).getText().toString());
                    ((TextView) view).setTextColor(getResources().getColor(R.color.msg_hint_color));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }

                ((TextView) view).setText(sesionTypeList.get(position).getS_value());
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                // Every row, the hint included, can be chosen; choosing the hint means no
                // session-type filter, because tv_search maps position 0 to -1.
                return true;
            }
        };
        adapterSessions.setDropDownViewResource(R.layout.spinner_text_dropdown);
        spn_session_type.setAdapter(adapterSessions);
        // The listener does nothing; the chosen item is read directly from the spinner when search
        // is clicked.
        spn_session_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The hint entry is always added, so the count is at least 1 and the spinner starts on the
        // hint.
        if (adapterSessions.getCount() > 0) {
            spn_session_type.setSelection(0);
        }
    }

    /**
     * The list order sets the meaning of each position: position 0 is the hint, and positions 1
     * and 2 become sort ids 1 and 2 in tv_search, so reordering these adds changes what is sent.
     */
    private void initSortBySpinner() {
        ratingList.clear();
        ratingList.add(new MyStringsUtils().
                getStringFromDBByKey(new Constants().fragment_home_filter_sort_teacher_by));
        ratingList.add(new MyStringsUtils().
                getStringFromDBByKey(new Constants().fragment_home_filter_sort_most_rate));
        ratingList.add(new MyStringsUtils().
                getStringFromDBByKey(new Constants().fragment_home_filter_sort_less_rate));

        // Same drawing rules as the session-type spinner: the open list marks the current row and
        // the closed view greys out the hint at position 0.
        adapterRating = new ArrayAdapter<String>(getContext(), R.layout.spiner_text, ratingList) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                if (position == spn_teacher_sort_by.getSelectedItemPosition()) {
                    ((TextView) view).setBackgroundResource(R.color.white);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.app_bg_color));

                } else {
                    ((TextView) view).setBackgroundResource(R.color.app_bg_color);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }


                ((TextView) view).setText(ratingList.get(position));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if (position == 0) {
                    ((TextView) view).setText(((TextView) view).getText().toString());
                    ((TextView) view).setTextColor(getResources().getColor(R.color.msg_hint_color));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }

                ((TextView) view).setText(ratingList.get(position));
                return view;
            }

        };
        adapterRating.setDropDownViewResource(R.layout.spinner_text_dropdown);
        spn_teacher_sort_by.setAdapter(adapterRating);
        spn_teacher_sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (adapterRating.getCount() > 0) {
            spn_teacher_sort_by.setSelection(0);
        }
    }
    /**
     * Position 0 is a hint, and positions 1 and 2 become session-status ids 1 and 2 in tv_search,
     * so the order of these adds matters.
     */
    private void initSessionStatusSpinner() {
        sessionStatusList.clear();
        sessionStatusList.add(new MyStringsUtils().
                getStringFromDBByKey(new Constants().fragment_home_filter_chooses_session_status));
        sessionStatusList.add(new MyStringsUtils().
                getStringFromDBByKey(new Constants().fragment_teacher_home_active_sesion));
        sessionStatusList.add(new MyStringsUtils().
                getStringFromDBByKey(new Constants().fragment_teacher_home_active_schedule));


        // Uses the same highlight and hint colouring as the other two spinners, read from
        // sessionStatusList.
        sessionStatusAdapter = new ArrayAdapter<String>(getContext(), R.layout.spiner_text, sessionStatusList) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                if (position == spn_session_status.getSelectedItemPosition()) {
                    ((TextView) view).setBackgroundResource(R.color.white);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.app_bg_color));

                } else {
                    ((TextView) view).setBackgroundResource(R.color.app_bg_color);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }


                ((TextView) view).setText(sessionStatusList.get(position));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if (position == 0) {
                    ((TextView) view).setText(((TextView) view).getText().toString());
                    ((TextView) view).setTextColor(getResources().getColor(R.color.msg_hint_color));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }

                ((TextView) view).setText(sessionStatusList.get(position));
                return view;
            }

        };
        sessionStatusAdapter.setDropDownViewResource(R.layout.spinner_text_dropdown);
        spn_session_status.setAdapter(sessionStatusAdapter);
        spn_session_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (sessionStatusAdapter.getCount() > 0) {
            spn_session_status.setSelection(0);
        }
    }
    /**
     * Teacher-name lookup for students, with the same adapter, threshold and selection-reset rules
     * as the student field.
     */
    public void getTeacherListAutoComplete() {

        autoSuggestTeaherAdapter = new AutoSuggestAdapter(getContext(), R.layout.select_dialog_item_me, null);
        et_teacher_name.setThreshold(1);
        et_teacher_name.setAdapter(autoSuggestTeaherAdapter);
        et_teacher_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tv_search casts this item to TUser to read the teacher id.
                selectedTeacher = autoSuggestTeaherAdapter.getItem(position);
            }
        });
        et_teacher_name.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                        // Each keystroke sends a teacher request with the current text.
                        getTeachers();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                                  int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clears the picked teacher once the field text differs from it, ignoring
                        // case, so an edited name does not keep filtering by the old teacher.
                        if (selectedTeacher != null && !selectedTeacher.toString().equalsIgnoreCase(et_teacher_name.getText().toString())) {
                            selectedTeacher = null;
                        }

                    }
                });

    }

    /**
     * Shows the progress spinner and asks the server for page 1 with a count of 100000, filtered
     * by the typed name under s_name. The typed text is kept in a final local so the reply can be
     * compared with the field later.
     */
    void getStudents() {
        dictionaryAutoCompleteProgressBar.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("i_page_number", "1");
        map.put("i_page_count", "100000");
        final String query = et_std_name.getText().toString();
        map.put("s_name", query);

        RetrofitHelper.getService(UserController.class).getStudentList(MainApplication.getBaseActivity().getSpiceManager(), map, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                super.onRequestSuccess(baseResponse);
                // Drops replies for text the user has already changed. Typing "a" then "ab" sends
                // two requests; if the reply for "a" arrives while the field holds "ab", it is
                // ignored.
                if (!query.equals(et_std_name.getText().toString()))
                    return;
                // Replaces the suggestion list with the reply's objects, and notifyDataSetChanged
                // refreshes the open dropdown.
                autoSuggestAdapter.setData(baseResponse.getObjects());
                autoSuggestAdapter.notifyDataSetChanged();

            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                // The spinner is hidden both on failure and on completion, so an ignored reply
                // still hides it.
                dictionaryAutoCompleteProgressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                dictionaryAutoCompleteProgressBar.setVisibility(View.INVISIBLE);
            }
        });

    }
    /**
     * Same flow as getStudents, but it reads the teacher field, calls the teacher list endpoint
     * and fills the teacher adapter.
     */
    void getTeachers() {
        auto_progress_teacher.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("i_page_number", "1");
        map.put("i_page_count", "100000");
        final String query = et_teacher_name.getText().toString();
        map.put("s_name", query);

        RetrofitHelper.getService(UserController.class).getTeachers(MainApplication.getBaseActivity().getSpiceManager(), map, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                super.onRequestSuccess(baseResponse);
                // Discards replies whose query no longer matches the teacher field's text.
                if (!query.equals(et_teacher_name.getText().toString()))
                    return;
                autoSuggestTeaherAdapter.setData(baseResponse.getObjects());
                autoSuggestTeaherAdapter.notifyDataSetChanged();

            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                auto_progress_teacher.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                auto_progress_teacher.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Same flow as the other lookups, but the typed text is sent under s_title and the session
     * endpoint of SessionController is called.
     */
    void getSessions() {
        auto_session_progress.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("i_page_number", "1");
        map.put("i_page_count", "100000");
        final String query = et_session.getText().toString();
        map.put("s_title", query);

        RetrofitHelper.getService(SessionController.class).getTeacherSession(MainApplication.getBaseActivity().getSpiceManager(), map, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                super.onRequestSuccess(baseResponse);
                // Unlike the other two lookups, this one checks the reply for null, account or
                // token errors, and a false status before it uses the data.
                if (baseResponse == null)
                    return;

                if (MainApplication.chickIsDisabledOrTokenError(baseResponse.mResponseStatus))
                    return;

                // A false status shows the server's message and leaves the old suggestions in
                // place.
                if (!baseResponse.mResponseStatus.getStatus()) {
                    MainApplication.Toast(baseResponse.mResponseStatus.getMessage(), 1);
                    return;
                }
                // The stale-text check comes after the status checks, so an error message can
                // still appear for a reply whose text has since changed.
                if (!query.equals(et_session.getText().toString()))
                    return;
                autoSuggestAdapter2.setData(baseResponse.getObjects());
                autoSuggestAdapter2.notifyDataSetChanged();

            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                auto_session_progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                auto_session_progress.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Click
    void tv_search() {
        BaseActivity.hideKeyboard(MainApplication.getBaseActivity());
        if (!TUser.IsStudent()) {
            filterData.setDateFrom(dateFrom);
            filterData.setDateTo(dateTo);
            // -1 means no session was picked from the suggestions; text typed without tapping a
            // suggestion is not sent.
            filterData.setSessionId(selectedSession == null ? -1 : ((TSession) selectedSession).getPk_i_id());
            filterData.setStudentId(selectdStudent == null ? -1 : ((TUser) selectdStudent).getPk_i_id());
            filterData.setTimeTo(timeTo);
            filterData.setTimeFrom(timeFrom);
            // No selection or the hint at position 0 gives -1; otherwise the chosen constant's
            // i_orginal_id is sent.
            filterData.setSessionType(spn_session_type.getSelectedItem() == null || spn_session_type.getSelectedItemPosition() == 0 ? -1 : ((TConstants) spn_session_type.getSelectedItem()).getI_orginal_id());

            // Searching stops with a message only when all seven values are empty or -1; picking
            // just a "from" date is enough to continue.
            if (
                    TextUtils.isEmpty(filterData.getDateTo())
                            && TextUtils.isEmpty(filterData.getDateFrom())
                            && TextUtils.isEmpty(filterData.getTimeTo())
                            && TextUtils.isEmpty(filterData.getTimeFrom())
                            && filterData.getStudentId() == -1
                            && filterData.getSessionId() == -1
                            && filterData.getSessionType() == -1
                    ) {
                MainApplication.Toast(new MyStringsUtils().
                        getStringFromDBByKey(new Constants().general_fill_one_field_at_least));
                return;
            }
        } else {

            // Maps spinner positions to ids: position 1 gives 1, position 2 gives 2, and the hint
            // at 0 gives -1. The status spinner uses the same mapping.
            int sortById = spn_teacher_sort_by.getSelectedItemPosition() == 1 ? 1
                    : spn_teacher_sort_by.getSelectedItemPosition() == 2 ? 2 : -1;
            int sessionStatusId = spn_session_status.getSelectedItemPosition() == 1 ? 1
                    : spn_session_status.getSelectedItemPosition() == 2 ? 2 : -1;

            filterData.setSortById(sortById);
            filterData.setSessionStatusId(sessionStatusId);
            filterData.setTeacherID(selectedTeacher == null ? -1 : ((TUser) selectedTeacher).getPk_i_id());
            // This is always 1 or 2, never -1, so it does not count toward the check below.
            filterData.setSortCheck(chk_sort_teacher.isChecked() ? 2 : 1);

            // A student must pick a sort order, a session status or a teacher; ticking only the
            // seats checkbox shows the validation message.
            if (
                    filterData.getSortById() == -1
                            && filterData.getSessionStatusId() == -1
                            && filterData.getTeacherID() == -1) {
                MainApplication.Toast(new MyStringsUtils().
                        getStringFromDBByKey(new Constants().filter_screen_validation));
                return;
            }

        }


        // Request code 512 must match the one onActivityResult checks.
        FilterResultActivity_.intent(this).filterData(filterData).startForResult(512);


    }

    /**
     * Back from the results, the filter panel closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are not read, so any return from the results screen with this
        // code sends HomeActivity back.
        if (requestCode == 512)
            homeActivity.onBackPressed();
    }

    /**
     * Opens the date picker for the lower bound of the date range.
     */
    @Click
    void et_date_from() {
        showDateTimePicker(true);
    }

    /**
     * The flag chooses which field and value the picked date is written to; the dialog opens on
     * today's date.
     */
    private void showDateTimePicker(final boolean dateFrom) {
        Calendar currentDate = Calendar.getInstance();
        // Reset to the current moment; for the "to" date this value also sets the picker's minimum
        // before anything is chosen.
        date = Calendar.getInstance();

        DatePickerDialog dateDlg = new DatePickerDialog(getContext(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only year, month and day change, so the time of day when the dialog opened is
                // kept; month is zero-based, as DatePicker reports it.
                date.set(year, month, day);

                Date selectedDate = date.getTime();

                // The API-format string is stored for the search, and the full-month format is
                // what the user sees.
                if (dateFrom) {
                    FilterFragment.this.dateFrom = Utils.GetDateString(selectedDate, DateFormater.sSimpleDateFormat_date_api);
                    et_date_from.setText(Utils.GetDateString(selectedDate, DateFormater.sdf_date_full_month));
                } else {
                    FilterFragment.this.dateTo = Utils.GetDateString(selectedDate, DateFormater.sSimpleDateFormat_date_api);
                    et_date_to.setText(Utils.GetDateString(selectedDate, DateFormater.sdf_date_full_month));

                }

            }

        }, currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));


        // The "to" date cannot go earlier than the moment the dialog opened, which is today,
        // whatever "from" date was picked. The "from" date gets a minimum of 0, the epoch, which
        // sets no practical lower bound.
        if (!dateFrom) {
            dateDlg.getDatePicker().setMinDate(date.getTimeInMillis());
        } else {
            dateDlg.getDatePicker().setMinDate(0);


        }

        dateDlg.show();
    }

    /**
     * Resets the shared Calendar to now and replaces only hour and minute, so the stored value's
     * date part is today; the last argument, false, shows a 12-hour clock.
     */
    private void showTimePicker(final boolean timeFrom) {
        Calendar currentTime = Calendar.getInstance();
        date = Calendar.getInstance();
        TimePickerDialog timeDlg = new TimePickerDialog(getContext(), R.style.datepicker, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);

                // A Date is built from the adjusted Calendar so it can be formatted with the
                // shared format helpers.
                current = new Date();
                current.setTime(date.getTimeInMillis());

                // The API-format time is stored for the search, and the display format is shown in
                // the field.
                if (timeFrom) {
                    FilterFragment.this.timeFrom = Utils.GetDateString(current, DateFormater.sSimpleDateFormat_time_Api);
                    et_time_from.setText(Utils.GetDateString(current, DateFormater.sSimpleTimeFormat));
                } else {
                    FilterFragment.this.timeTo = Utils.GetDateString(current, DateFormater.sSimpleDateFormat_time_Api);
                    et_time_to.setText(Utils.GetDateString(current, DateFormater.sSimpleTimeFormat));
                }

            }
        }, currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE), false);
        timeDlg.show();
    }

    /**
     * Opens the time picker for the upper bound of the time range.
     */
    @Click
    void et_time_to() {
        showTimePicker(false);
    }

    /**
     * Opens the time picker for the lower bound of the time range.
     */
    @Click
    void et_time_from() {
        showTimePicker(true);
    }

    /**
     * Opens the date picker for the upper bound, which cannot be earlier than today.
     */
    @Click
    void et_date_to() {
        showDateTimePicker(false);
    }


}
