/*
 * Shows and edits the logged-in student's profile, then sends it to the server. The user is loaded
 * from the local database; country, city and nationality come from local constant tables through
 * autocomplete fields; languages and teachers are shown in two flexbox lists. Each autocomplete
 * keeps a selected constant that its text watcher clears once the text stops matching, so
 * submission sends only picked ids. A changed phone number must pass the userCheck request and
 * VerificationActivity_ (request 2000) to get a firebase token before btn_edit builds the
 * multipart request for updateStudentsProfile. AfterView's order matters: strings before any
 * lookup, the country list before initUserData scans it, and both list adapters before
 * initUserData notifies them.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.mellevia.ejlal.Permission.permissionManger;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.ConstantAdapter;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.Utils.pop_up_add_teacher;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.DateFormater;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.popup_add_language;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.modules.login.VerificationActivity_;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.octo.android.robospice.persistence.exception.SpiceException;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit.mime.TypedFile;

public class StudentEditProfileActivity extends BaseActivity {

    @ViewById(R.id.tv_title)               TextView tv_title;
    @ViewById(R.id.btn_edit)               TextView btn_edit;

    @ViewById(R.id.et_name)                EditText et_name;
    @ViewById(R.id.et_email)               EditText et_email;

    @ViewById(R.id.tv_title_date)          TextView tv_title_date;
    @ViewById(R.id.tv_dt_birth)            TextView tv_dt_birth;
    @ViewById(R.id.lable_optional1)    	   TextView lable_optional1;
    @ViewById(R.id.tv_gender_label)        TextView tv_gender_label;
    @ViewById(R.id.segmented2)             RadioRealButtonGroup segmented2;
    @ViewById(R.id.button_male)            RadioRealButton button_male;
    @ViewById(R.id.button_female)          RadioRealButton button_female;

    @ViewById(R.id.tv_country_label)       TextView tv_country_label;
    @ViewById(R.id.lable_optional4)        TextView lable_optional4;
    @ViewById(R.id.et_country)             AppCompatAutoCompleteTextView et_country;
    @ViewById(R.id.progress_country)       ProgressBar progress_country;

    @ViewById(R.id.tv_city_label)   	   TextView tv_city_label;
    @ViewById(R.id.lable_optional5)    	   TextView lable_optional5;
    @ViewById(R.id.et_city)                AppCompatAutoCompleteTextView et_city;

    @ViewById(R.id.lable_optional6)        TextView lable_optional6;
    @ViewById(R.id.et_nation)              AppCompatAutoCompleteTextView et_nation;

    @ViewById(R.id.tv_language_label)      TextView tv_language_label;
    @ViewById(R.id.lable_optional2)        TextView lable_optional2;
    @ViewById(R.id.tvLanguagesHint)        TextView tvLanguagesHint;
    @ViewById(R.id.rv_language)            RecyclerView rv_language;

    @ViewById(R.id.tv_teachers_label)      TextView tv_teachers_label;
    @ViewById(R.id.lable_optional3)        TextView lable_optional3;
    @ViewById(R.id.rv_my_teachers)         RecyclerView rv_my_teachers;

    @ViewById(R.id.progress_bar)           ProgressBar progress_bar;
    @ViewById(R.id.iv_image)               ImageView iv_image;
    @ViewById(R.id.my_phone_input)         IntlPhoneInput my_phone_input;

    @ViewById(R.id.tv_add)                 TextView tv_add;
    @ViewById(R.id.cv_check)               CardView cv_check;

    @ViewById(R.id.btn_add_image)          ImageView btn_add_image;


    /**
     * Request code given to permissionManger and matched in onRequestPermissionsResult to resume
     * the image pick.
     */
    private final int PERMESSION_CODE           = 2653;
    CycleAdapter adapterLanguage;
    CycleAdapter adapterMyTeachers;

    /**
     * Null means the teacher list has not been fetched yet; initUsers creates it and appends every
     * fetched page here, and initUserData reuses it if it is already filled.
     */
    ArrayList<TUser> tUsers                     =null;
    /**
     * Given to adapterLanguage as its data; entries are added at index 0, so it holds languages in
     * the reverse of languagesList's order.
     */
    List<TConstants> stringslanguage            = new ArrayList<>();
    /**
     * Given to adapterMyTeachers as its data; btn_edit joins its ids into s_my_teacher_ids.
     */
    List<TUser> stringsTeachers                 = new ArrayList<>();
    TUser tUser;
    /**
     * Either the stored avatar value or a local file path from the photo picker; btn_edit only
     * uploads a value that does not contain "http".
     */
    String imagePath;
    /**
     * Kept in the order the popup or the profile gave; btn_edit builds s_languages from this list,
     * not from stringslanguage.
     */
    List<TConstants> languagesList              = new ArrayList<>();

    ArrayList<TConstants> nationList = new ArrayList<>();
    ArrayList<TConstants> cityList = new ArrayList<>();
    ArrayList<TConstants> countryList = new ArrayList<>();

    /**
     * Updated only while the phone input reports a valid number, so it keeps the last valid number
     * typed.
     */
    String myInternationalNumber                = "";
    /**
     * Stays null until VerificationActivity_ returns a non-empty token; btn_edit accepts a phone
     * that differs from the stored one only when this is set.
     */
    String firebase_id_token                    = null;

    /**
     * Each selection is null unless the user picked an item, or initUserData matched the stored
     * id, and the field's text still equals its value.
     */
    TConstants tSelectedCountry;
    TConstants tSelectedNation;
    TConstants tSelectedCity;
    ConstantAdapter cityAdapter;
    ConstantAdapter countryAdapter;
    ConstantAdapter nationAdapter;
    /**
     * Holds the birth date: now at start, then the stored birth day, then whatever the picker
     * sets; btn_edit formats it for dt_bod.
     */
    private Calendar date;

    MyStringsUtils myStringsUtils;
    Constants constants;

    /**
     * Order is required: initViewStrings creates myStringsUtils used by the later steps,
     * initCountryAutoComplete fills countryList before initUserData searches it, and the two
     * Recycler inits create the adapters initUserData notifies.
     */
    public void AfterView() {
        date = Calendar.getInstance();

        initViewStrings();

        initNationAutoComplete();
        initCityAutoComplete();
        initCountryAutoComplete();
        InitRecylerViewLanguage();
        InitRecylerViewMyTeachers();
        InitPhonePicker();
        initUserData();

        // Switching to the female button hides the add-image button and any other choice shows it,
        // matching the gender rule initUserData applies to the stored value.
        segmented2.setOnPositionChangedListener(new RadioRealButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(RadioRealButton radioRealButton, int currentPosition, int lastPosition) {
                btn_add_image.setVisibility(radioRealButton.getId() == R.id.button_female ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Requests the teachers 20 a page, from the given page to the last, and lists them once all
     * are in.
     */
    void initUsers(final int page) {
        // Page number and page size go as strings; each page asks for 20 teachers.
        Map<String, Object> paramx = new HashMap<>();
        paramx.put("i_page_number", "" + page);
        paramx.put("i_page_count", "20");

        RetrofitHelper.getService(UserController.class).getStudentTeacherList(getSpiceManager(), paramx, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> BaseModulesResponse) {
                super.onRequestSuccess(BaseModulesResponse);

                BaseModulesResponse.getObjects();
                hideLoading();

                // With no status block the response is dropped silently and no teachers are added.
                if (BaseModulesResponse.mResponseStatus == null)
                    return;

                // On a failed status the server message is shown, in the field-error branch only
                // when the message is non-null, and no further pages are requested.
                if (!BaseModulesResponse.mResponseStatus.getStatus()) {
                    if (BaseModulesResponse.error_fields != null && BaseModulesResponse.error_fields.size() != 0) {
                        if (BaseModulesResponse.mResponseStatus != null && BaseModulesResponse.mResponseStatus.getMessage() != null) {
                            MainApplication.Toast(BaseModulesResponse.mResponseStatus.getMessage(), 1);
                        }

                    } else {
                        MainApplication.Toast(BaseModulesResponse.mResponseStatus.getMessage(), 1);

                    }
                    return;
                }

                if (tUsers == null)
                    tUsers = new ArrayList<>();
                tUsers.addAll(BaseModulesResponse.getObjects());
                // Recurses one page at a time; with i_total_pages 3, pages 1, 2 and 3 are appended
                // to tUsers in turn, and only page 3 (3 < 3 is false) goes on to fill the list.
                if (BaseModulesResponse.mPagination != null && page < BaseModulesResponse.mPagination.i_total_pages) {
                    initUsers(page + 1);
                    return;
                }
                // Fetched teachers are put in front of any entries already in the list, which
                // keeps their fetched order.
                stringsTeachers.addAll(0, tUsers);
                adapterMyTeachers.notifyDataSetChanged();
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

    // <editor-fold defaultstate="collapsed" desc=" DropDownList ">
    private void initNationAutoComplete() {
        // The nationality choices are the COUNTRY constants, the same set the country field uses,
        // so initUserData can look the nationality up in countryList.
        nationList.clear();
        nationList.addAll(TConstants.getAllByKey(TConstants.KEY.COUNTRY.getValue()));

        nationAdapter = new ConstantAdapter(this,R.layout.select_dialog_item_me, nationList);
        // Suggestions show only after two characters are typed.
        et_nation.setThreshold(2);
        et_nation.setAdapter(nationAdapter);
        et_nation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tSelectedNation = nationAdapter.getItem(position);
                // An item with id -1 cannot be selected: picking it clears both the selection and
                // the text.
                if(tSelectedNation!=null &&tSelectedNation.getPk_i_id()==-1){
                    tSelectedNation=null;
                    et_nation.setText(null);
                }
            }
        });

        et_nation.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text no longer equals the picked value (case-insensitive), the
                // selection is dropped, so edited text cannot keep a stale id.
                if (tSelectedNation != null
                        && !tSelectedNation.
                        getS_value()
                        .equalsIgnoreCase(et_nation.getText().toString())) {
                    tSelectedNation = null;
                }
            }
        });
        et_nation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // On Done, text that matches no picked nationality is rejected with a toast and
                // cleared; returning true consumes Done, and any other action is left to the
                // default handling.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (tSelectedNation == null
                            && !TextUtils.isEmpty(et_nation.getText().toString())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.nation_not_in_system));
                        et_nation.setText("");
                    }
                    hideKeyboard(StudentEditProfileActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Pairs each view with a string key from Constants and builds myStringsUtils from that map;
     * every later getStringFromDBByKey call goes through this instance, so it must run first.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> myStrings = new HashMap<View, String>();

        myStrings.put(btn_edit, constants.general_save);
        myStrings.put(tv_title, constants.more_screen_item_profile);

        myStrings.put(et_name, constants.teacher_edit_profile_screen_full_name);
        myStrings.put(tv_add, constants.general_activate);

        myStrings.put(et_email, constants.teacher_edit_profile_screen_email);

        myStrings.put(tv_gender_label, constants.teacher_edit_profile_screen_gender);
        myStrings.put(button_female, constants.general_female);
        myStrings.put(button_male, constants.general_male);

        myStrings.put(tv_country_label, constants.general_country);
        myStrings.put(tv_city_label, constants.teacher_edit_profile_screen_city);

        myStrings.put(tv_title_date, constants.teacher_edit_profile_screen_bod);
        myStrings.put(tv_language_label, constants.teacher_edit_profile_screen_languages);
        myStrings.put(tv_teachers_label, constants.student_profile_screen_teachers);

        myStrings.put(tvLanguagesHint, constants.add_languages_hint);

        myStrings.put(lable_optional1, constants.general_optional);
        myStrings.put(lable_optional2, constants.general_optional);
        myStrings.put(lable_optional3, constants.general_optional);
        myStrings.put(lable_optional4, constants.general_optional);
        myStrings.put(lable_optional5, constants.general_optional);
        myStrings.put(lable_optional6, constants.general_optional);

        myStringsUtils = new MyStringsUtils().setHashMap(myStrings).create();
    }

    private void InitPhonePicker() {
        // An empty phone input defaults to the region code given here.
        my_phone_input.setEmptyDefault("sa");

        my_phone_input.setOnValidityChange(new IntlPhoneInput.IntlPhoneInputListener() {
            @Override
            public void done(View view, boolean isValid) {
                // The activate button can be used only while the number is valid; gray marks it
                // disabled.
                if (isValid) {
                    cv_check.setClickable(true);
                    tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activate));
                    cv_check.setCardBackgroundColor(getResources().getColor(R.color.yallow));
                } else {
                    cv_check.setClickable(false);
                    tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activate));
                    cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));
                }

                if (my_phone_input.isValid())
                    myInternationalNumber = my_phone_input.getNumber();

                Log.d("Phone" , " setOnValidityChange "+ my_phone_input.isValid() + " "+my_phone_input.getNumber());
                // Stored phones use "00" where the input uses "+", so "+15551234" is compared as
                // "0015551234"; if that equals the saved phone, the button is locked again and
                // shows the activated label. This depends on tUser, which initUserData sets.
                if (!TextUtils.isEmpty(tUser.getS_phone())
                        && tUser.getS_phone().equalsIgnoreCase(myInternationalNumber.replace("+", "00"))) {
                    cv_check.setClickable(false);
                    tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activated));
                    cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));
                }
            }
        });
    }

    private void initUserData() {
        // With no logged-in user the form stays empty and neither teachers nor the stored data are
        // loaded.
        tUser = TUser.GetLoginUserByID();
        if(tUser==null)
            return;
        // A null avatar becomes "", so btn_edit sees no image to upload.
        imagePath = tUser.getS_avatar() == null ? "" : tUser.getS_avatar();
        MainApplication.BindImage(tUser.getS_avatar(), iv_image, progress_bar);
        et_email.setText(tUser.getS_email());

        // A saved phone counts as already verified, so the button shows the activated label.
        if (!TextUtils.isEmpty(tUser.getS_phone())) {
            tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activated));
        }
        my_phone_input.setNumber(tUser.getS_phone());

        // The activate button starts disabled; the phone validity listener enables it only for a
        // valid number that differs from the saved one.
        cv_check.setClickable(false);
        cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));

        et_name.setText(tUser.getS_name());

        // Seeding the calendar makes the picker open on the stored birth day.
        if (tUser.getDt_birth_day() != null) {
            date.setTime(tUser.getDt_birth_day());
            tv_dt_birth.setText(DateFormater.sSimpleDateFormat_bod.format(tUser.getDt_birth_day()));
        }

        // When the gender-updated flag is set, the stored gender's button is clicked to select it;
        // below, that same flag disables both buttons, so a saved gender cannot be changed here.
        if (tUser.getI_gender() == TUser.GENDER.MALE.getValue()) {
            btn_add_image.setVisibility(View.VISIBLE);
            if (tUser.isB_gender_update())
                button_male.performClick();
        }

        if (tUser.getI_gender() == TUser.GENDER.FEMALE.getValue()) {
            btn_add_image.setVisibility(View.GONE);
            if (tUser.isB_gender_update())
                button_female.performClick();
        }

        button_female.setClickable(!tUser.isB_gender_update());
        button_female.setEnabled(!tUser.isB_gender_update());
        button_male.setClickable(!tUser.isB_gender_update());
        button_male.setEnabled(!tUser.isB_gender_update());

        // Ids are compared with equals, so a null stored country matches no entry and leaves the
        // field empty.
        for (int k = 0; k < countryList.size(); k++) {
            if (countryList.get(k).getPk_i_id().equals(tUser.getI_country())) {
                et_country.setText(countryList.get(k).getS_value());
                tSelectedCountry = countryList.get(k);
                break;
            }
        }

        // The nationality is looked up in countryList, which holds the same COUNTRY constants as
        // nationList.
        for (int k = 0; k < countryList.size(); k++) {
            if (countryList.get(k).getPk_i_id().equals(tUser.getI_nationality_id())) {
                et_nation.setText(countryList.get(k).getS_value());
                tSelectedNation = countryList.get(k);
                break;
            }
        }


        // initCityAutoComplete ran while no country was selected, so its list was empty; the list
        // and adapter are rebuilt here for the matched country. The item listener reads the
        // cityAdapter field, so it uses this new adapter.
        cityList.clear();
        cityList.addAll(tSelectedCountry==null ? new ArrayList<TConstants>() : TConstants.getAllByKeyAndParent(TConstants.KEY.CITY.getValue(), tSelectedCountry.getPk_i_id()) );
        cityAdapter = new ConstantAdapter(MainApplication.sContext,R.layout.select_dialog_item_me, cityList);
        et_city.setThreshold(2);
        et_city.setAdapter(cityAdapter);
        for(int i=0; i<cityList.size(); i++) {
            if(cityList.get(i).getPk_i_id().equals(tUser.getI_city_id())){
                et_city.setText(cityList.get(i).getS_value());
                tSelectedCity = cityList.get(i);
                break;
            }
        }


        // Unknown language ids are skipped. For stored ids [3, 7] the chips list becomes [7, 3]
        // because of the index 0 inserts, while languagesList stays [3, 7].
        for (Integer i : tUser.getS_languages()) {
            TConstants tConstant = TConstants.getById(i);
            if (tConstant != null) {
                stringslanguage.add(0, tConstant);
                languagesList.add(tConstant);
            }
        }
        adapterLanguage.notifyDataSetChanged();

        // Teachers are fetched starting at page 1 only the first time; later calls reuse the
        // cached tUsers.
        if (tUsers == null)
            initUsers(1);
        else {
            stringsTeachers.addAll(0, tUsers);
            adapterMyTeachers.notifyDataSetChanged();
        }

        // An incomplete profile triggers a prompt to finish it.
        if(tUser!=null &&! tUser.isB_complete())
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.fragment_home_complete_profile_msg), 3);
    }

    private void initCountryAutoComplete() {
        countryList.clear();
        countryList.addAll(TConstants.getAllByKey(TConstants.KEY.COUNTRY.getValue()));

        countryAdapter = new ConstantAdapter(this,R.layout.select_dialog_item_me, countryList);
        et_country.setThreshold(2);
        et_country.setAdapter(countryAdapter);
        et_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any country pick clears the city text and selection and loads that country's
                // cities, or none when the id -1 item cleared the pick, so a city from another
                // country cannot stay selected.
                tSelectedCountry = countryAdapter.getItem(position);
                if(tSelectedCountry!=null &&tSelectedCountry.getPk_i_id()==-1){
                    tSelectedCountry=null;
                    et_country.setText(null);
                }

                cityList.clear();
                et_city.setText(null);
                tSelectedCity = null;
                if(tSelectedCountry!=null)
                    cityList.addAll(TConstants.getAllByKeyAndParent(TConstants.KEY.CITY.getValue(), tSelectedCountry.getPk_i_id()));
                // A new adapter is set on each pick because the list behind the old one was just
                // replaced.
                cityAdapter = new ConstantAdapter(MainApplication.sContext,R.layout.select_dialog_item_me, cityList);
                et_city.setThreshold(2);
                et_city.setAdapter(cityAdapter);

            }
        });

        et_country.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the nationality field: text that differs from the picked country
                // drops the selection.
                if (tSelectedCountry != null
                        && !tSelectedCountry.
                        getS_value()
                        .equalsIgnoreCase(et_country.getText().toString())) {
                    tSelectedCountry = null;
                }
            }
        });
        et_country.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // On Done, unmatched country text is rejected and cleared; returns true only for
                // Done.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (tSelectedCountry == null
                            && !TextUtils.isEmpty(et_country.getText().toString())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.country_not_in_system));
                        et_country.setText("");
                    }
                    hideKeyboard(StudentEditProfileActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private void initCityAutoComplete() {
        cityList.clear();
        // Usually empty at this point, since AfterView calls this before any country is selected;
        // initUserData and the country item listener refill it.
        cityList.addAll(tSelectedCountry==null ? new ArrayList<TConstants>() : TConstants.getAllByKeyAndParent(TConstants.KEY.CITY.getValue(), tSelectedCountry.getPk_i_id()) );
        cityAdapter = new ConstantAdapter(this,R.layout.select_dialog_item_me, cityList);
        et_city.setThreshold(2);
        et_city.setAdapter(cityAdapter);
        et_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tSelectedCity = cityAdapter.getItem(position);
                // An id -1 city clears both the selection and the text, as in the other two
                // fields.
                if(tSelectedCity!=null &&tSelectedCity.getPk_i_id()==-1){
                    tSelectedCity=null;
                    et_city.setText(null);
                }
            }
        });

        et_city.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the city text away from the picked value drops tSelectedCity.
                if (tSelectedCity != null
                        && !tSelectedCity.
                        getS_value()
                        .equalsIgnoreCase(et_city.getText().toString())) {
                    tSelectedCity = null;
                }
            }
        });
        et_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // On Done, unmatched city text is rejected with a toast and cleared.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (tSelectedCity == null
                            && !TextUtils.isEmpty(et_city.getText().toString())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.city_not_in_system));
                        et_city.setText("");
                    }
                    hideKeyboard(StudentEditProfileActivity.this);
                    return true;
                }
                return false;
            }
        });
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Recyeller View ">

    private void InitRecylerViewLanguage() {
        // The language chips wrap in rows through FlexboxLayoutManager, each drawn with the given
        // row layout.
        adapterLanguage = new CycleAdapter();
        adapterLanguage.setRowItemResId(R.layout.row_student_edit_profile_language);
        adapterLanguage.setData(stringslanguage);
        rv_language.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        rv_language.setAdapter(adapterLanguage);
        adapterLanguage.notifyDataSetChanged();
    }

    private void InitRecylerViewMyTeachers() {
        // Teacher rows use the same flexbox row wrapping, backed by stringsTeachers.
        adapterMyTeachers = new CycleAdapter();
        adapterMyTeachers.setRowItemResId(R.layout.row_student_edit_profile_my_teacher);
        adapterMyTeachers.setData(stringsTeachers);
        rv_my_teachers.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        rv_my_teachers.setAdapter(adapterMyTeachers);
        adapterMyTeachers.notifyDataSetChanged();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Click ">

    @Click(R.id.cv_check)
    void cv_check() {
        // An empty number is refused before any request is sent.
        if (TextUtils.isEmpty(my_phone_input.getNumber())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_required_field));
            return;
        }
        checkPhonApi(my_phone_input.getNumber());
    }

    private void checkPhonApi(final String s_phone) {

        final HashMap<String, Object> paramx = new HashMap<>();
        // The server expects the "00" form; the number also passes through convertNumberToEN
        // before it is sent.
        paramx.put("s_phone", convertNumberToEN(s_phone.replace("+", "00")));
        showLoading("");
        RetrofitHelper.getService(UserController.class).userCheck(MainApplication.getBaseActivity().getSpiceManager(), paramx, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> objectBaseResponse) {
                super.onRequestSuccess(objectBaseResponse);
                hideLoading();
                // A missing response or status is reported as a general server error.
                if (objectBaseResponse == null || objectBaseResponse.mResponseStatus == null) {
                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_server_error));
                    return;
                }

                // A failure shows the general message when there are no field errors; otherwise
                // only the s_phone field error is shown.
                if (!objectBaseResponse.mResponseStatus.getStatus()) {
                    if (objectBaseResponse.getError_fields() == null || objectBaseResponse.getError_fields().size() == 0)
                        MainApplication.Toast(objectBaseResponse.mResponseStatus.getMessage());
                    else {
                        if (objectBaseResponse.getError_fields().containsKey("s_phone"))
                            MainApplication.Toast(objectBaseResponse.getError_fields().get("s_phone"), 1);
                    }
                    return;
                }

                // An accepted number opens verification with request code 2000; onActivityResult
                // reads the token it returns.
                VerificationActivity_.intent(StudentEditProfileActivity.this).b_close(true).mPhoneNum(s_phone).startForResult(2000);
            }

            @Override
            public void onRequestComplete() {
                // Loading is hidden in the success and failure callbacks, not here.
                super.onRequestComplete();
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The assignment inside the condition stores the returned token; a non-empty token locks
        // the phone input and marks it activated, which lets btn_edit accept the changed number.
        if (requestCode==2000 && resultCode == RESULT_OK) {
            if(!TextUtils.isEmpty(firebase_id_token = data.getStringExtra("firebase_id_token"))){
                my_phone_input.setEnabled(false);
                cv_check.setClickable(false);
                tv_add.setText(myStringsUtils.getStringFromDBByKey(constants.general_activated));
                cv_check.setCardBackgroundColor(getResources().getColor(R.color.gray_dark));
            }
        }
    }

    @Click(R.id.rlv_date_picker)
    void rlv_date_picker() {
        showDateTimePicker();
    }

    public void showDateTimePicker() {
        // The local variable shadows the date field, so the listener and the initial values reach
        // the field through StudentEditProfileActivity.this.
        DatePickerDialog date = new DatePickerDialog(
                this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                StudentEditProfileActivity.this.date.set(year, monthOfYear, dayOfMonth);
                tv_dt_birth.setText(Utils.GetDateString(StudentEditProfileActivity.this.date.getTime(), "dd/MM/yyyy"));
            }
        }, this.date.get(Calendar.YEAR), this.date.get(Calendar.MONTH), this.date.get(Calendar.DAY_OF_MONTH));

        // The dialog is shown, and the touchable at index 1 (API 21–22) or index 0 (API 23 and up)
        // is clicked, only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            date.show();
            date.getDatePicker().getTouchables().get(1).performClick();
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            date.show();
            date.getDatePicker().getTouchables().get(0).performClick();
        }

        // The maximum is set to now, so no future date can be picked.
        date.getDatePicker().setMaxDate(new Date().getTime());
    }

    @Click(R.id.ic_back)
    public void ic_back() {
        finish();
    }

    @Click(R.id.btn_add_image)
    public void imageClick() {
        // The picker opens right away only when create() returns true; otherwise the flow goes on
        // in onRequestPermissionsResult under PERMESSION_CODE.
        boolean b = new permissionManger()
                .setB_storage(true)
                .setB_camera(true)
                .setB_location(false)
                .setB_phone(false)
                .setI_permissionRequestCode(PERMESSION_CODE).create();

        if (b)
            openImageIntent();
    }

    private void openImageIntent() {
        // Limited to a single photo; the result arrives in onResult5 through
        // FilePickerConst.REQUEST_CODE_PHOTO.
        FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.LibAppTheme).pickPhoto(this);
    }

    @OnActivityResult(FilePickerConst.REQUEST_CODE_PHOTO)
    void onResult5(int resultCode, Intent data) {
        // Only the first selected path is used. It is previewed at once, and because it is a local
        // path, btn_edit will upload it.
        if (resultCode == RESULT_OK && data.getStringArrayListExtra("SELECTED_PHOTOS") != null) {
            imagePath = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
            MainApplication app = (MainApplication) getApplicationContext();
            app.BindImageFromSDCard(imagePath, iv_image, progress_bar);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case PERMESSION_CODE: {

                // A grant runs imageClick again so permissionManger re-checks; a denial still
                // opens the picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageClick();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    openImageIntent();
                }
            }
            break;
        }
    }

    @Click(R.id.btn_edit)
    public void btn_edit() {
        // The phone is mandatory even though it might be unchanged.
        if (my_phone_input.getNumber() == null || TextUtils.isEmpty(my_phone_input.getNumber())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.general_phone_required));
            return;
        }

        // a changed phone number must be verified first; the stored number uses "00" instead of "+"
        if (!my_phone_input.getNumber().replace("+", "00").equalsIgnoreCase(tUser.getS_phone())
                && TextUtils.isEmpty(firebase_id_token)) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.error_msg_activate_mobile));
            return;
        }

        // The name is checked by Utils.Valed with the general rule; on false the method stops
        // there.
        if (!Utils.Valed(this, et_name, null, Utils.Type.GENERAL))
            return;



        // Each autocomplete with text but no picked constant is cleared and blocks the save; the
        // nationality case reuses the country message.
        if (tSelectedCity == null
                && !TextUtils.isEmpty(et_city.getText().toString())) {
            et_city.setText("");
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.city_not_in_system));
            return;
        }

        if (tSelectedCountry == null
                && !TextUtils.isEmpty(et_country.getText().toString())) {
            et_country.setText("");
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.country_not_in_system));
            return;
        }

        if (tSelectedNation == null
                && !TextUtils.isEmpty(et_nation.getText().toString())) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.country_not_in_system));
            et_nation.setText("");
            return;
        }

        // Only positions 0 and 1, the two gender buttons, are accepted.
        if (segmented2.getPosition() != 1 && segmented2.getPosition() != 0) {
            MainApplication.Toast(getString(R.string.select_type_st),1);
            return;
        }

        // At least one language is required.
        if (stringslanguage.size() == 0) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_language_required), 1);
            return;
        }

        HashMap<String, String> parama = new HashMap<>();
        HashMap<String, TypedFile> files = new HashMap<>();

        if (imagePath == null) imagePath = "";
        // Upload depends on the stored gender, not the button now selected, and is skipped for an
        // empty path or a value containing "http", so an unchanged remote avatar is not sent
        // again.
        if (tUser.getI_gender() == TUser.GENDER.MALE.getValue() && !TextUtils.isEmpty(imagePath) && !imagePath.contains("http"))
            files.put("s_image", new TypedFile("multipart/form-data", new File(imagePath)));

        parama.put("s_email", et_email.getText().toString());
        // Sent in the same "00" form as the stored phone.
        parama.put("s_phone", my_phone_input.getNumber().replace("+", "00"));
        if(!TextUtils.isEmpty(firebase_id_token))
            parama.put("s_firebase_token", firebase_id_token);
        parama.put("s_name", et_name.getText().toString());
        // Position 1 maps to MALE and 0 to FEMALE, each sent as its numeric value.
        parama.put("i_gender", (segmented2.getPosition() == 1 ? TUser.GENDER.MALE : TUser.GENDER.FEMALE).getValue() + "");

        // dt_bod is sent only when a birth date is shown, in yyyy-MM-dd form, for example
        // 2001-04-09.
        if (!TextUtils.isEmpty(tv_dt_birth.getText()))
            parama.put("dt_bod", Utils.GetDateString(date.getTime(), "yyyy-MM-dd"));

        // The three location ids are optional; an empty field sends no key.
        if(tSelectedCity!=null)
            parama.put("i_city_id", tSelectedCity.getPk_i_id()+"");
        if(tSelectedCountry!=null)
            parama.put("i_country_id", tSelectedCountry.getPk_i_id()+"");
        if(tSelectedNation!=null)
            parama.put("fk_i_nationality_id", tSelectedNation.getPk_i_id()+"");

        StringBuilder builderLanguage = new StringBuilder();

        // Ids are joined with commas in list order, for example [3, 7] gives "3,7"; an empty list
        // gives "".
        for (int i = 0; i < languagesList.size(); i++) {
            if (languagesList.get(i) != null) {
                if (i == languagesList.size() - 1) {
                    builderLanguage.append(languagesList.get(i).getPk_i_id());
                } else {
                    builderLanguage.append(languagesList.get(i).getPk_i_id());
                    builderLanguage.append(",");

                }
            }

        }
        StringBuilder builderMyteachers = new StringBuilder();

        // Teacher ids are joined the same way, for example [12, 40] gives "12,40".
        for (int i = 0; i < stringsTeachers.size(); i++) {
            if (stringsTeachers.get(i) != null) {
                if (i == stringsTeachers.size() - 1) {
                    builderMyteachers.append(stringsTeachers.get(i).getPk_i_id());
                } else {
                    builderMyteachers.append(stringsTeachers.get(i).getPk_i_id());
                    builderMyteachers.append(",");
                }
            }
        }

        parama.put("s_languages", builderLanguage.toString() + "");
        parama.put("s_my_teacher_ids", builderMyteachers.toString() + "");

        UpdateProfile(parama, files);


    }

    private void UpdateProfile(HashMap<String, String> parama, HashMap<String, TypedFile> files) {
        showLoading("");
        // Text fields and the optional s_image file go in one request.
        RetrofitHelper.getService(UserController.class).updateStudentsProfile(getSpiceManager(), parama, files, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> BaseModulesResponse) {
                super.onRequestSuccess(BaseModulesResponse);
                BaseModulesResponse.getObjects();
                hideLoading();

                // With no status the response is ignored and the screen stays open.
                if (BaseModulesResponse.mResponseStatus == null)
                    return;

                if (!BaseModulesResponse.mResponseStatus.getStatus()) {
                    // Field errors go where they apply: email and name as inline errors, phone,
                    // languages and image as toasts; keys outside these five are not shown.
                    if (BaseModulesResponse.getError_fields() == null || BaseModulesResponse.getError_fields().size() == 0) {
                        MainApplication.Toast(BaseModulesResponse.mResponseStatus.getMessage(), 1);
                    } else {
                        if (BaseModulesResponse.getError_fields().containsKey("s_phone"))
                            MainApplication.Toast(BaseModulesResponse.getError_fields().get("s_phone"), 1);
                        if (BaseModulesResponse.getError_fields().containsKey("s_email"))
                            et_email.setError(BaseModulesResponse.getError_fields().get("s_email"));
                        if (BaseModulesResponse.getError_fields().containsKey("s_name"))
                            et_name.setError(BaseModulesResponse.getError_fields().get("s_name"));
                        if (BaseModulesResponse.getError_fields().containsKey("s_languages"))
                            MainApplication.Toast(BaseModulesResponse.getError_fields().get("s_languages"), 1);
                        if (BaseModulesResponse.getError_fields().containsKey("s_image"))
                            MainApplication.Toast(BaseModulesResponse.getError_fields().get("s_image"), 1);
                    }
                    return;
                }

                // On success the message is shown and the runnable then closes the current base
                // activity.
                MainApplication.Toast(BaseModulesResponse.mResponseStatus.getMessage(), new Runnable() {
                    @Override
                    public void run() {
                        MainApplication.getBaseActivity().finish();
                    }
                }, 2);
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
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Adapter Functions ">
    public void deleteLanguageItem(TConstants string) {
        // Removes the language from both the adapter data and languagesList by equals, keeping the
        // two lists matched.
        adapterLanguage.getData().remove(string);
        languagesList.remove(string);
        adapterLanguage.notifyDataSetChanged();
    }

    public void AddLanguageItem() {

        // The popup starts from the current languagesList; its result replaces languagesList in
        // its given order and stringslanguage in reverse order, skipping nulls.
        MainApplication.showAddLanguagePopup((ArrayList<TConstants>) languagesList, new popup_add_language.PickText() {
            @Override
            public void result(ArrayList<TConstants> callback) {
                languagesList.clear();

                languagesList.addAll(0, callback);
                stringslanguage.clear();
                for (int i = 0; i < callback.size(); i++) {
                    if (callback.get(i) != null) {
                        stringslanguage.add(0, callback.get(i));

                    }
                }
                adapterLanguage.notifyDataSetChanged();
            }
        });

    }

    /**
     * Only the adapter data changes; the cached tUsers keeps what was fetched.
     */
    public void deleteTeachertem(int pk_id) {
        adapterMyTeachers.getData().remove(pk_id);
        adapterMyTeachers.notifyDataSetChanged();
    }

    public void AddTeacherItem() {

        // The popup reports one chosen user; a teacher whose pk id is already listed is refused
        // with a toast, and a new one is inserted at the front of the list.
        MainApplication.showAddTeacherPopUp(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_add_teacher), true, new pop_up_add_teacher.onAddteacher() {
            @Override
            public void Addeduser(TUser string) {

                for (TUser tuser : stringsTeachers) {
                    if (tuser != null && tuser.getPk_i_id().equals(string.getPk_i_id())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_screen_teacher_exist));
                        return;
                    }
                }

                ((List) adapterMyTeachers.getData()).add(0, string);
                adapterMyTeachers.notifyDataSetChanged();
            }
        });
    }
    //</editor-fold>
}
