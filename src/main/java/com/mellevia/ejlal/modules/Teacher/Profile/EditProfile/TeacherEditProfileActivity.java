/*
 * Edits the first step of a teacher's profile: name, gender, birth date, nationality, city, spoken
 * languages, teaching methods and avatar. The form is filled from the locally stored logged-in
 * user. A constants request for countries, cities and languages runs at start, and when it
 * completes the nationality and city pickers are built and the form is filled a second time.
 * tSelectedNation and tSelectedCity hold a value only while the typed text matches an entry picked
 * from the list, and saving rejects typed text that has no match. Saving posts the form and the
 * optional local image as one update, then either closes the screen or opens step two.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.Permission.permissionManger;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.ConstantAdapter;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.octo.android.robospice.persistence.exception.SpiceException;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

@EActivity(R.layout.activity_teacher_edit_profile)
public class TeacherEditProfileActivity extends BaseActivity {
    @ViewById(R.id.iv_image)
    ImageView iv_image;
    @ViewById(R.id.progress_bar)
    ProgressBar progress_bar;
    @ViewById(R.id.et_name)
    EditText et_name;
    @ViewById(R.id.et_nation)
    AppCompatAutoCompleteTextView et_nation;
    @ViewById(R.id.et_city)
    AppCompatAutoCompleteTextView et_city;
    @ViewById(R.id.tv_dt_birth)
    TextView tv_dt_birth;
    @ViewById(R.id.segmented2)
    RadioRealButtonGroup segmented2;
    @ViewById(R.id.button_female)
    RadioRealButton button_female;
    @ViewById(R.id.button_male)
    RadioRealButton button_male;
    @ViewById(R.id.btn_add_image)
    ImageView btn_add_image;


    @ViewById(R.id.rv_language)
    RecyclerView rv_language;

    @ViewById(R.id.rv_teaching_methods)
    RecyclerView rv_teaching_methods;
    /**
     * Holds either the stored avatar value from the user or a local file path chosen in the
     * picker. SaveData uploads it only when it is a non-empty path that does not contain "http".
     */
    String imagePath;


    /**
     * Backing list for adapterTeachingMethods. Its entries carry the selected flag, and SaveData
     * sends only the ids of selected entries.
     */
    List<TConstants> stringsTeachingMethods = new ArrayList<>();
    /**
     * Backing list for adapterLanguage. It holds only non-null languages, in reverse of the order
     * they were added, because every insert is at index 0.
     */
    List<TConstants> s_Language = new ArrayList<>();
    /**
     * Language list handed to the add-language popup and sent on save. Unlike s_Language it can
     * contain null entries for ids that TConstants.getById did not resolve.
     */
    List<TConstants> languagesList = new ArrayList<>();


    CycleAdapter adapterTeachingMethods;
    CycleAdapter adapterLanguage;
    @ViewById(R.id.progress_country)   ProgressBar progress_country ;
    @ViewById(R.id.progress_city)   ProgressBar progress_city ;

    /**
     * True only during the first initUserData call from AfterView, so the incomplete-profile toast
     * appears once rather than again when the constants request completes.
     */
    boolean isFirstCompletePopUp ;

    @ViewById(R.id.tv_title)
    TextView tv_title ;
    @ViewById(R.id.btn_edit)
    TextView btn_edit ;
    @ViewById(R.id.tv_title_date)
    TextView tv_title_date ;
    @ViewById(R.id.tv_gender_label)
    TextView tv_gender_label ;
    @ViewById(R.id.tv_language_label)
    TextView tv_language_label ;
    @ViewById(R.id.tv_next)
    TextView tv_next ;
    @ViewById(R.id.tv_city_label)
    TextView tv_city_label ;
    @ViewById(R.id.tv_nationality_label)
    TextView tv_nationality_label;
    @ViewById(R.id.tv_languages_hint)
    TextView tvLanguagesHint;
    @ViewById(R.id.lable_optional1)
    TextView lable_optional1;
    @ViewById(R.id.lable_optional2)
    TextView lable_optional2;
    @ViewById(R.id.lable_optional3)
    TextView lable_optional3;


    MyStringsUtils myStringsUtils;
    private Calendar date;
    Constants constants  ;




    //Adapter
    ConstantAdapter cityAdapter;
    /**
     * Source lists for the two autocomplete adapters. They stay empty until the constants request
     * completes, so the first fill of the form cannot select a nationality or city.
     */
    ArrayList<TConstants> nationList = new ArrayList<>();
    ArrayList<TConstants> cityList = new ArrayList<>();
    ConstantAdapter nationAdapter;
    /**
     * Set when a suggestion is picked or matched by id from the user. Cleared when the text stops
     * matching the selected value or when the entry's id is -1.
     */
    TConstants tSelectedCity;
    TConstants tSelectedNation;


    TUser tUser;


    /**
     * The order matters: date and the string helpers must exist, and both adapters must be
     * created, before initUserData calls date.setTime, getStringFromDBByKey and
     * notifyDataSetChanged. getConstants only starts an asynchronous request, so the initUserData
     * call here runs before the nation and city lists are filled.
     */
    @AfterViews
    public void AfterView() {

        date = Calendar.getInstance();
        initViewStrings();
        getConstants();
        InitRecylerViewLanguage();
        InitRecylerViewTeachingMethods();
        isFirstCompletePopUp = true;

        initUserData();
    }


    /**
     * Both fields stay disabled until the request ends. When it does, the lists are read from
     * TConstants storage rather than from the response object.
     */
    private void getConstants() {
        et_nation.setEnabled(false);
        et_city.setEnabled(false);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("include", "COUNTRY,CITY,LANGUAGE");
        RetrofitHelper.getService(ConstantsController.class).getContsants(getSpiceManager(), hashMap, new MyRequestListener<BaseResponse<TConstants>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException, Context context) {
                super.onRequestFailure(spiceException, context);
                hideLoading();
            }

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                super.onRequestSuccess(baseResponse);
                hideLoading();

            }

            @Override
            public void onRequestComplete() {
                super.onRequestComplete();
                hideLoading();
                // These build the adapters and attach listeners. This is the only place they are
                // called, so each field gets one set of listeners.
                initNationAutoComplete();
                initCityAutoComplete();

                progress_country.setVisibility(View.GONE);
                progress_city.setVisibility(View.GONE);
                et_nation.setEnabled(true);
                et_city.setEnabled(true);
                // Cleared before the second initUserData call, so that call does not repeat the
                // incomplete-profile toast.
                isFirstCompletePopUp = false;
                initUserData();

            }


        });
    }

    /**
     * Matching in this field is by displayed text against TConstants entries stored under the
     * COUNTRY key.
     */
    private void initNationAutoComplete() {
        nationList.clear();
        nationList.addAll(TConstants.getAllByKey(TConstants.KEY.COUNTRY.getValue()));

        nationAdapter = new ConstantAdapter(this, R.layout.select_dialog_item_me, nationList);
        // Suggestions start after two typed characters.
        et_nation.setThreshold(2);
        et_nation.setAdapter(nationAdapter);
        et_nation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {

                tSelectedNation = nationAdapter.getItem(pos);
                // An entry with id -1 cannot be chosen: the selection is dropped and the field is
                // emptied, as if nothing had been picked.
                if (tSelectedNation != null && tSelectedNation.getPk_i_id() == -1) {
                    tSelectedNation = null;
                    et_nation.setText(null);
                }
            }
        });


        et_nation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that makes the text differ from the selected value, ignoring case,
                // drops the selection. For example, picking "Jordan" and then typing "Jordann"
                // leaves tSelectedNation null, and save rejects the text.
                if (null != tSelectedNation && !tSelectedNation.getS_value().equalsIgnoreCase(et_nation.getText().toString())) {
                    tSelectedNation = null;
                }
            }
        });


        et_nation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done, text typed without a matching selection is rejected with a toast and
                // cleared. The keyboard is hidden either way, and returning true consumes the
                // action; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (null == tSelectedNation && !TextUtils.isEmpty(et_nation.getText().toString())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.nation_not_in_system));
                        et_nation.setText("");
                    }

                    BaseActivity.hideKeyboard(TeacherEditProfileActivity.this);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Maps each view to a string key. MyStringsUtils is built from this map, and myStringsUtils is
     * also used later to look up toast messages by key.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> stringMap = new HashMap<>();
        stringMap.put(tv_title, constants.more_screen_item_profile);
        stringMap.put(btn_edit, constants.general_save);
        stringMap.put(et_name, constants.teacher_edit_profile_screen_full_name);
        stringMap.put(tv_gender_label, constants.teacher_edit_profile_screen_gender);
        stringMap.put(tv_city_label, constants.teacher_edit_profile_screen_city);
        stringMap.put(tv_city_label, constants.teacher_edit_profile_screen_city);
        stringMap.put(tv_title_date, constants.teacher_edit_profile_screen_bod);
        stringMap.put(tv_language_label, constants.teacher_edit_profile_screen_languages);
        stringMap.put(tv_next, constants.general_next);
        stringMap.put(button_female, constants.general_female);
        stringMap.put(button_male, constants.general_male);
        stringMap.put(tv_nationality_label,constants.nationality);
        stringMap.put(tvLanguagesHint,constants.add_languages_hint);
        stringMap.put(lable_optional1,constants.general_optional);
        stringMap.put(lable_optional2,constants.general_optional);
        stringMap.put(lable_optional3,constants.general_optional);
         myStringsUtils = new MyStringsUtils().setHashMap(stringMap).create();
    }

    /**
     * Cities are filtered by the stored user's i_country, not by the nationality chosen on this
     * screen. Without a logged-in user it returns early, leaving cityAdapter null and the city
     * field without listeners.
     */
    private void initCityAutoComplete() {
        tUser = TUser.GetLoginUserByID();
        if (tUser == null) {
            return;
        }

        cityList.clear();
        cityList.addAll(TConstants.getAllByKeyAndParent(TConstants.KEY.CITY.getValue(), tUser.getI_country()));
        cityAdapter = new ConstantAdapter(this, R.layout.select_dialog_item_me, cityList);
        et_city.setThreshold(2);
        et_city.setAdapter(cityAdapter);
        et_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {

                // Like the nationality field, an id of -1 clears the pick and the text.
                tSelectedCity = cityAdapter.getItem(pos);
                if (null != tSelectedCity && tSelectedCity.getPk_i_id() == -1) {
                    tSelectedCity = null;
                    et_city.setText(null);
                }
            }
        });

        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the nationality watcher: once the text differs from the picked
                // city's value, ignoring case, the pick is discarded.
                if (null != tSelectedCity && !tSelectedCity.getS_value().equalsIgnoreCase(et_city.getText().toString())) {
                    tSelectedCity = null;
                }
            }
        });


        et_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (null == tSelectedCity && !TextUtils.isEmpty(et_city.getText().toString())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.city_not_in_system));
                        et_city.setText("");
                    }

                    BaseActivity.hideKeyboard(TeacherEditProfileActivity.this);
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * The cast works because the field is created as an ArrayList. The popup result replaces the
     * contents in place, so the list instance given to the adapter's setData is the one that
     * changes.
     */
    @Click({R.id.iv_add_teaching_methods_item})
    public void AddTeachingMethodsItem() {
        MainApplication.showAddTeacherMethod((ArrayList<TConstants>) stringsTeachingMethods, new popup_teacher_method.PickText() {
            @Override
            public void result(ArrayList<TConstants> t_methods) {
                stringsTeachingMethods.clear();
                stringsTeachingMethods.addAll(0, t_methods);
                adapterTeachingMethods.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rereads the user from storage on every call, and returns without touching the form if no
     * user is logged in. Each call also resets imagePath to the stored avatar value.
     */
    private void initUserData() {
       tUser = TUser.GetLoginUserByID();
       if (tUser == null)
           return;
        imagePath = tUser.getS_avatar();
        MainApplication.BindImage(tUser.getS_avatar(), iv_image, progress_bar);
        et_name.setText(tUser.getS_name());
        if (tUser.getDt_birth_day() != null) {
            date.setTime(tUser.getDt_birth_day());
            tv_dt_birth.setText(DateFormater.sSimpleDateFormat_bod.format(tUser.getDt_birth_day()));
        }
        // Gender is shown by clicking the matching button. The add-image button is visible only
        // for male users and hidden for female users.
        if (tUser.getI_gender() == TUser.GENDER.MALE.getValue()) {
            btn_add_image.setVisibility(View.VISIBLE);
            button_male.performClick();
        }
        if (tUser.getI_gender() == TUser.GENDER.FEMALE.getValue()) {
            btn_add_image.setVisibility(View.GONE);
            button_female.performClick();
        }

        // When isB_gender_update is true, both gender buttons are disabled, so gender can only be
        // set while it is false.
        button_female.setClickable(!tUser.isB_gender_update());
        button_female.setEnabled(!tUser.isB_gender_update());
        button_male.setClickable(!tUser.isB_gender_update());
        button_male.setEnabled(!tUser.isB_gender_update());

        // The first entry whose id equals the stored id is selected. setText runs before the
        // assignment, so the text watcher compares against the previous selection.
        for (int i = 0; i < nationList.size(); i++) {
            if (nationList.get(i).getPk_i_id().equals(tUser.getI_nationality_id())) {
                et_nation.setText(nationList.get(i).getS_value());
                tSelectedNation = nationList.get(i);
                break;
            }
        }
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getPk_i_id().equals(tUser.getI_city_id())) {
                et_city.setText(cityList.get(i).getS_value());
                tSelectedCity = cityList.get(i);
                break;
            }
        }

        s_Language.clear();
        languagesList.clear();
        // Example: stored ids [3, 7], where both resolve, give languagesList [c3, c7] and
        // s_Language [c7, c3]. An unresolved id adds null to languagesList only.
        for (Integer id : tUser.getS_languages()) {
            TConstants tConstants = TConstants.getById(id);
            languagesList.add(tConstants);
            if (tConstants != null) {
                s_Language.add(0, tConstants);
            }
        }
        adapterLanguage.notifyDataSetChanged();

        stringsTeachingMethods.clear();
        // Ids that do not resolve are skipped. Resolved entries are marked selected so SaveData
        // includes them, and each is inserted at the front.
        for (Integer id : tUser.getS_teaching_methods()) {
            TConstants tConstants = TConstants.getById(id);
            if (tConstants == null) {
                continue;
            }
            tConstants.setSelected(true);
            stringsTeachingMethods.add(0, tConstants);
        }
        adapterTeachingMethods.notifyDataSetChanged();

        // Shown only on the first call and only while the profile is not complete. The second
        // argument is passed to MainApplication.Toast as given.
        if (tUser != null && !tUser.isB_complete() && isFirstCompletePopUp)
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.fragment_home_complete_profile_msg), 3);
    }


    private void InitRecylerViewLanguage() {
        adapterLanguage = new CycleAdapter();
        adapterLanguage.setRowItemResId(R.layout.row_teacher_edit_profile_language);
        adapterLanguage.setData(s_Language);

        // A row-direction Flexbox layout places the language chips side by side. The
        // teaching-methods list uses the same layout.
        FlexboxLayoutManager m = new FlexboxLayoutManager(this, FlexDirection.ROW);

        rv_language.setLayoutManager(m);
        rv_language.setAdapter(adapterLanguage);
        adapterLanguage.notifyDataSetChanged();
    }

    private void InitRecylerViewTeachingMethods() {
        adapterTeachingMethods = new CycleAdapter();
        adapterTeachingMethods.setRowItemResId(R.layout.row_teacher_edit_profile_teaching_methods);
        adapterTeachingMethods.setData(stringsTeachingMethods);

        FlexboxLayoutManager m = new FlexboxLayoutManager(this, FlexDirection.ROW);

        rv_teaching_methods.setLayoutManager(m);
        rv_teaching_methods.setAdapter(adapterTeachingMethods);
        adapterTeachingMethods.notifyDataSetChanged();
    }

    @Click
    void rlv_date_picker() {
        showDateTimePicker();
    }

    public void showDateTimePicker() {
        // The picker opens on today's date, not on the stored birth date. date keeps the shown
        // birth date until a date is set, so a cancelled picker changes nothing.
        final Calendar currentDate = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the year, month and day are replaced, and the label shows dd/MM/yyyy.
                // SaveData later sends the same date as yyyy-MM-dd.
                date.set(year, monthOfYear, dayOfMonth);
                tv_dt_birth.setText(Utils.GetDateString(date.getTime(), "dd/MM/yyyy"));
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));
        // Right after showing the dialog, a touchable child of the picker is clicked, at index 1
        // on API 21–22 and index 0 on API 23+. Below API 21 neither branch runs, so show() is not
        // called.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            datePickerDialog.show();
            View dayView = datePickerDialog.getDatePicker().getTouchables().get(1);
            dayView.performClick();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            datePickerDialog.show();
            View dayView = datePickerDialog.getDatePicker().getTouchables().get(0);
            dayView.performClick();
        }
        // Dates after the current moment cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
    }

    /**
     * Called with a language entry; it removes that entry from both languagesList and the
     * adapter's list, so the shown chips and the saved ids stay in step. remove works by equality
     * and drops only the first match.
     */
    public void deleteItem(TConstants itemsBeen) {
        languagesList.remove(itemsBeen);
        ((ArrayList) adapterLanguage.getData()).remove(itemsBeen);
        adapterLanguage.notifyDataSetChanged();
    }

    /**
     * The popup starts from languagesList. Its result replaces that list in the popup's order and
     * rebuilds s_Language from the non-null entries, in reverse order.
     */
    @Click({R.id.btn_add_language_item})
    public void AddItem() {

        MainApplication.showAddLanguagePopup((ArrayList<TConstants>) languagesList, new popup_add_language.PickText() {
            @Override
            public void result(ArrayList<TConstants> t_languages) {
                languagesList.clear();
                languagesList.addAll(0, t_languages);
                s_Language.clear();
                for (int i = 0; i < t_languages.size(); i++) {
                    if (t_languages.get(i) != null) {
                        s_Language.add(0, t_languages.get(i));
                    }
                }
                adapterLanguage.notifyDataSetChanged();
            }
        });
    }

    @Click
    public void imageClick() {

        // Asks for storage and camera access under request code 2563. The picker opens immediately
        // only when create() returns true; otherwise onRequestPermissionsResult handles code 2563.
        if (new permissionManger()
                .setB_storage(true)
                .setB_camera(true)
                .setB_location(false)
                .setB_phone(false)
                .setI_permissionRequestCode(2563)
                .create())
            openImageIntent();

    }

    private void openImageIntent() {
        // Limited to one photo; camera capture and folder view are on, and videos and GIFs are
        // off.
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.FilePickerTheme)
                .enableCameraSupport(true)
                .enableVideoPicker(false).showGifs(false)
                .enableSelectAll(false)
                .showFolderView(true).enableImagePicker(true).setCameraPlaceholder(R.drawable.custom_camera)
                .pickPhoto(this);
    }


    @OnActivityResult(FilePickerConst.REQUEST_CODE_PHOTO)
    void onResult5(int resultCode, Intent data) {
        // Only the first selected path is kept. The image is shown locally and is uploaded only
        // when SaveData runs.
        if (resultCode == RESULT_OK && data.getStringArrayListExtra("SELECTED_PHOTOS") != null) {
            imagePath = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
            ((MainApplication) getApplicationContext()).BindImageFromSDCard(imagePath, iv_image, progress_bar);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. When it is granted, imageClick runs the
        // permission check again; when it is denied, the picker is opened anyway.
        if (requestCode == 2563 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) imageClick();
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
               openImageIntent();
            }
        }
    }
    @Click
    public void btn_edit() {
        SaveData(false);

    }
    @Click
    public void tv_next() {
        SaveData(true);

    }
    /**
     * Checks run in order: name, city text, nationality text, then at least one language. Only the
     * first failure is reported, and the request is not sent.
     */
    private void SaveData(boolean b_next) {
        if (!Utils.Valed(this, et_name, null, Utils.Type.GENERAL)) return;


        // Text left in a field without a matching pick is cleared, and saving stops. The city
        // field is checked first, so a bad nationality is reported only once the city passes.
        if (tSelectedCity == null && !TextUtils.isEmpty(et_city.getText().toString())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.city_not_in_system));
            et_city.setText("");
            return;
        } else if (null == tSelectedNation && !TextUtils.isEmpty(et_nation.getText().toString())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.country_not_in_system));
            et_nation.setText("");
            return;
        }
        if (s_Language.size() == 0) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_language_required), 1);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, TypedFile> fileMap = new HashMap<>();


        // This value is sent unchanged on every save.
        map.put("i_screen_number", "1");

        if (imagePath == null) imagePath = "";
        // only local files are uploaded; remote avatars are left unchanged
        if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("http")) {
            fileMap.put("s_image", new TypedFile("multipart/form-data", new File(imagePath)));
        }
        map.put("s_name", et_name.getText().toString());
        TUser.GENDER gender;
        // Segment position 1 means male; any other position, including no selection, sends female.
        if (segmented2.getPosition() == 1)
            gender = TUser.GENDER.MALE;
        else
            gender = TUser.GENDER.FEMALE;
        map.put("i_gender", gender.getValue() + "");


        // The birth date is sent only when the label shows one, whether it came from stored data
        // or from the picker.
        if (!TextUtils.isEmpty(tv_dt_birth.getText()))
            map.put("dt_bod", Utils.GetDateString(date.getTime(), "yyyy-MM-dd"));

        if (tSelectedCity != null)
            map.put("i_city_id", tSelectedCity.getPk_i_id() + "");

        if (tSelectedNation != null)
            map.put("fk_i_nationality_id", tSelectedNation.getPk_i_id() + "");

        StringBuilder SB = new StringBuilder();
        // Null entries are skipped, and a comma follows every entry except the last index. For
        // example, ids 4 and 9 give "4,9".
        for (int i = 0; i < languagesList.size(); i++) {
            if (languagesList.get(i) != null) {
                if (i == (languagesList.size() - 1)) {
                    SB.append(languagesList.get(i).getPk_i_id());
                } else {
                    SB.append(languagesList.get(i).getPk_i_id());
                    SB.append(",");
                }
            }
        }
        map.put("s_languages", SB.toString());

        StringBuilder SBTeaching = new StringBuilder();
        for (int i = 0; i < stringsTeachingMethods.size(); i++) {
            // Only entries flagged selected are sent, using the same comma rule as languages.
            if (stringsTeachingMethods.get(i) != null && stringsTeachingMethods.get(i).isSelected()) {
                if (i == (stringsTeachingMethods.size() - 1)) {
                    SBTeaching.append(stringsTeachingMethods.get(i).getPk_i_id());
                } else {
                    SBTeaching.append(stringsTeachingMethods.get(i).getPk_i_id());
                    SBTeaching.append(",");
                }
            }

        }
        map.put("s_method", SBTeaching.toString());

        UpdateProfile(map, fileMap,b_next);
    }

    /**
     * Called with an index into the teaching-methods list. The selected flag is cleared on the
     * object itself before it is removed from the adapter's list.
     */
    public void deleteTeachingMethodsItem(int position) {
        TConstants tConstants = (TConstants) adapterTeachingMethods.getData().get(position);
        tConstants.setSelected(false);
        ((ArrayList) adapterTeachingMethods.getData()).remove(position);
        adapterTeachingMethods.notifyDataSetChanged();
    }

    //list languages
    List<TConstants> languages = new ArrayList<>();

    /**
     * These change only the languages list, which is separate from languagesList and s_Language.
     */
    public void addLanguage(TConstants tConstants) {
        languages.add(tConstants);
    }

    public void removeLanguage(TConstants tConstants) {
        languages.remove(tConstants);
    }


    //Network Controller
    private void UpdateProfile(HashMap<String, String> map, HashMap<String, TypedFile> fileMap, boolean b_next) {
        // A loading indicator is shown until success, completion or failure hides it.
        showLoading("");
        RetrofitHelper.getService(UserController.class).updateProfile(getSpiceManager(), map, fileMap, new MyRequestListener<BaseResponse<TUser>>() {


            @Override
            public void onRequestSuccess(BaseResponse<TUser> baseResponse) {
                super.onRequestSuccess(baseResponse);
                baseResponse.getObjects();
                hideLoading();
                // With no status object the response is ignored, and the screen stays open.
                if (baseResponse.mResponseStatus == null)
                    return;
                // On a failed status, known field errors are shown: the name error on the field,
                // and the language, image and method errors as toasts. Without field errors, the
                // server message is shown. The screen stays open in both cases.
                if (!baseResponse.mResponseStatus.getStatus()) {
                    if (baseResponse.getError_fields() != null && baseResponse.getError_fields().size() != 0) {
                        if (baseResponse.getError_fields().containsKey("s_name"))
                            et_name.setError(baseResponse.getError_fields().get("s_name"));
                        if (baseResponse.getError_fields().containsKey("s_languages"))
                            MainApplication.Toast(baseResponse.getError_fields().get("s_languages"), 1);
                        if (baseResponse.getError_fields().containsKey("s_image"))
                            MainApplication.Toast(baseResponse.getError_fields().get("s_image"), 1);
                        if (baseResponse.getError_fields().containsKey("s_method"))
                            MainApplication.Toast(baseResponse.getError_fields().get("s_method"), 1);

                    } else
                        MainApplication.Toast(baseResponse.mResponseStatus.getMessage(), 1);
                    return;
                }


                // On success the screen always closes, and when saved through Next it first opens
                // step two.
                if(b_next)
                    TeacherEditProfileStep2Activity_.intent(TeacherEditProfileActivity.this).start();
                finish();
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
     * The back icon and the system back button both just close the screen without saving.
     */
    @Click(R.id.ic_back)
    public void ic_back() {
       onBackPressed();
    }
    @Override
    public void onBackPressed() {

        finish();
    }
}
