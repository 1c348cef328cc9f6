/*
 * Runs a sign-up screen: onAfterViews requests country, city and language constants, sets the
 * localised labels and binds two flexbox lists for teaching methods and languages. The country and
 * city autocomplete fields are set up only after the constants request completes, and picking a
 * country refills the city choices with that country's cities. Popups fill the teaching-method and
 * language lists, and public delete methods remove entries from them. Pressing register checks the
 * form, builds a string-keyed map with comma-joined ids, posts it, and on success opens
 * verification for the returned phone number in a cleared task.
 */
package com.mellevia.ejlal.modules.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hbb20.CountryCodePicker;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.ConstantAdapter;
import com.mellevia.ejlal.Utils.Utils;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.popup_add_language;
import com.mellevia.ejlal.modules.Teacher.Profile.EditProfile.popup_teacher_method;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.CycleAdapter;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    /**
     * Bound to stringsTeachingMethods in InitRecylerViewTeachingMethods, so its data is the list
     * that register reads.
     */
    CycleAdapter adapterTeachingMethods;
    /**
     * Bound to s_Language in InitRecylerViewLanguage; deleteItem removes rows through its
     * getData().
     */
    CycleAdapter adapterLanguage;
    /**
     * Stays null until the date picker first opens; once tv_dt_birth shows a date, this holds the
     * same day and feeds dt_bod.
     */
    private Calendar date;
    /**
     * Created in initViewStrings, so it is null until onAfterViews has run.
     */
    Constants constants;
    MyStringsUtils myStringsUtils;
    /**
     * Each of these text views gets its text from initViewStrings, except tv_dt_birth, which the
     * date picker fills.
     */
    @ViewById
    TextView tv_dt_birth, tv_title, tv_title_date, tv_register, tv_langauges_label, tvMethodsHint,
            tvLanguagesHint, register_label_category, register_label_gender, register_label_country, register_label_city,
            lable_optional, lable_optional1,lable_optional2,lable_optional3;
    @ViewById
    EditText et_email, et_full_name, et_phone;
    @ViewById
    RecyclerView rv_teaching_methods, rv_language;


    /**
     * Position 1 is read as male and position 0 as female; any other position blocks registration.
     */
    @ViewById
    RadioRealButtonGroup segmented2;
    @ViewById
    RadioRealButton button_male, button_female;

    /**
     * Supplies the country dialling code that is put in front of the typed phone number.
     */
    @ViewById
    CountryCodePicker ccp_counrtry;

    @ViewById
    AppCompatAutoCompleteTextView et_country, et_city;


    /**
     * Rebuilt whenever the city choices change, so it must be read again inside listeners and not
     * cached.
     */
    ConstantAdapter cityAdapter;
    ConstantAdapter countryAdapter;


    /**
     * Non-null only while the city text still matches a value picked from the list; the text
     * watcher and the sentinel id -1 reset it.
     */
    TConstants tSelectedCity;
    /**
     * Same rule as tSelectedCity; changing it also clears the city selection and its choices.
     */
    TConstants tSelectedCountry;

    /**
     * Backing list for the city adapter, cleared and refilled each time the country changes.
     */
    ArrayList<TConstants> cityList = new ArrayList<>();
    ArrayList<TConstants> countryList = new ArrayList<>();

    /**
     * The list shown in rv_language; AddItem rebuilds it in reverse order of languagesList.
     */
    List<TConstants> s_Language = new ArrayList<TConstants>();
    /**
     * Holds the items returned by the teaching-method popup; only those still marked selected are
     * sent on register.
     */
    List<TConstants> stringsTeachingMethods = new ArrayList<TConstants>();
    /**
     * The list passed to the language popup and joined into s_languages on register.
     */
    List<TConstants> languagesList = new ArrayList<TConstants>();


    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        getConstants();
        initViewStrings();
        InitRecylerViewTeachingMethods();
        InitRecylerViewLanguage();
    }

    private void getConstants() {
        HashMap<String, Object> input = new HashMap<>();
        // Asks for the three constant groups in one comma-separated include value.
        input.put("include", "COUNTRY,CITY,LANGUAGE");

        RetrofitHelper.getService(ConstantsController.class).getContsants(getSpiceManager(), input, new MyRequestListener<BaseResponse<TConstants>>() {
            @Override
            public void onRequestFailure(SpiceException spiceException, Context requestContext) {
                super.onRequestFailure(spiceException, requestContext);
            }

            @Override
            public void onRequestSuccess(BaseResponse<TConstants> result) {
                super.onRequestSuccess(result);
            }

            // The autocompletes read their lists from TConstants here, after the request has
            // finished, whether the success or failure callbacks ran before it.
            @Override
            public void onRequestComplete() {
                super.onRequestComplete();

                // Cities go first; no country is picked yet at this point, so the city list
                // usually starts empty.
                initCityAutoComplete();
                initCountryAutoComplete();
            }
        });
    }


    private void InitRecylerViewLanguage() {
        adapterLanguage = new CycleAdapter();
        adapterLanguage.setRowItemResId(R.layout.row_teacher_edit_profile_language);
        adapterLanguage.setData(s_Language);

        // Row direction lets language chips wrap onto new lines instead of scrolling.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        rv_language.setLayoutManager(flexboxLayoutManager);
        rv_language.setAdapter(adapterLanguage);
        adapterLanguage.notifyDataSetChanged();
    }


    /**
     * Removes a language from both languagesList and the adapter's data; an empty s_Language makes
     * this a no-op.
     */
    public void deleteItem(TConstants item) {
        if (s_Language.size() == 0) {
            return;
        } else {
            languagesList.remove(item);
            adapterLanguage.getData().remove(item);
            adapterLanguage.notifyDataSetChanged();
        }
    }


    /**
     * Opens the language popup with the current picks and replaces them with what it returns.
     */
    public void AddItem() {

        MainApplication.showAddLanguagePopup((ArrayList<TConstants>) languagesList, new popup_add_language.PickText() {
            @Override
            public void result(ArrayList<TConstants> item) {

                languagesList.clear();
                // Replaces the whole selection rather than merging, so the popup result is the
                // full new set.
                languagesList.addAll(0, item);

                s_Language.clear();
                // Inserting each item at index 0 reverses the order and skips nulls; for example,
                // a result of [A, B, C] shows as C, B, A.
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i) != null)
                        s_Language.add(0, item.get(i));
                }
                adapterLanguage.notifyDataSetChanged();


            }
        });


    }

    private void initViewStrings() {
        constants = new Constants();
        // Maps each view to a string key; MyStringsUtils.create applies them, and
        // getStringFromDBByKey later looks up the same keys.
        Map<View, String> stringViews = new HashMap<>();
        stringViews.put(tv_title, constants.register_screen_new_account);
        stringViews.put(et_full_name, constants.teacher_edit_profile_screen_full_name);
        stringViews.put(et_email, constants.general_email);
        stringViews.put(et_phone, constants.general_mobile_number);
        stringViews.put(register_label_gender, constants.teacher_edit_profile_screen_gender);
        stringViews.put(button_male, constants.general_male);
        stringViews.put(button_female, constants.general_female);
        stringViews.put(register_label_country, constants.general_country);
        stringViews.put(register_label_city, constants.general_city);
        stringViews.put(tv_title_date, constants.teacher_edit_profile_screen_bod);
        stringViews.put(register_label_category, constants.teacher_edit_profile_screen_teacher_methods);
        stringViews.put(tv_register, constants.general_register);
        stringViews.put(tv_langauges_label, constants.teacher_edit_profile_screen_languages);
        stringViews.put(tvMethodsHint, constants.add_teaching_methods);
        stringViews.put(tvLanguagesHint, constants.add_languages_hint);
        stringViews.put(lable_optional, constants.general_optional);
        stringViews.put(lable_optional1, constants.general_optional);
        stringViews.put(lable_optional2, constants.general_optional);
        stringViews.put(lable_optional3, constants.general_optional);

        myStringsUtils = new MyStringsUtils().setHashMap(stringViews).create();
    }


    @Click
    void tv_register() {

        // Each failed check stops registration at the first invalid field, in this order: name,
        // phone, teaching methods, languages, gender.
        if (!Utils.Valed(this, et_full_name, null, Utils.Type.GENERAL))
            return;

        if (!Utils.Valed(this, et_phone, null, Utils.Type.GENERAL))
            return;

        // Checks that the list is non-empty and does not check selected flags, so a list with only
        // unselected items passes here and then sends an empty s_method.
        if (stringsTeachingMethods.size() == 0) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_profile_screen_teaching_method_required), Toast.LENGTH_LONG);
            return;
        }

        if (s_Language.size() == 0) {
            MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.teacher_edit_profile_language_required), Toast.LENGTH_LONG);
            return;
        }
 // Accepts only positions 0 and 1, so registration is blocked until a gender button is chosen.
 if(segmented2.getPosition() != 1){
     if(segmented2.getPosition() != 0){
         MainApplication.Toast(getString(R.string.select_type_st), Toast.LENGTH_LONG);
         return;
     }
 }

        String phone_number = convertNumberToEN(et_phone.getText().toString());
        String code = ccp_counrtry.getSelectedCountryCode();
        // Builds the international form with a 00 prefix; for example, code 966 and number
        // 501234567 give 00966501234567.
        String s_phone = "00" + code + phone_number;
        HashMap<String, Object> input = new HashMap<>();
        input.put("s_phone", s_phone);
        input.put("s_name", et_full_name.getText().toString());
        // Position 1 sends the male value; position 0, the only other value allowed past the check
        // above, sends female.
        input.put("i_gender", (segmented2.getPosition() == 1 ? TUser.GENDER.MALE : TUser.GENDER.FEMALE).getValue() + "");
        input.put("s_email", et_email.getText().toString());
        // The text is set only by onDateSet, which first creates and sets date, so date is
        // non-null whenever this runs.
        if (!TextUtils.isEmpty(tv_dt_birth.getText()))
            input.put("dt_bod", Utils.GetDateString(date.getTime(), "yyyy-MM-dd"));

        // City and country ids are optional and left out of the map unless picked from the list.
        if (tSelectedCity != null)
            input.put("i_city_id", tSelectedCity.getPk_i_id() + "");

        if (tSelectedCountry != null)
            input.put("i_country_id", tSelectedCountry.getPk_i_id() + "");


        StringBuilder s_teaching_methods = new StringBuilder();
        // Appends the id of each non-null selected item, with a comma after it unless it is at the
        // last index; for example, selected ids 3 and 5 at indexes 0 and 1 give "3,5".
        for (int i = 0; i < stringsTeachingMethods.size(); i++) {
            if (stringsTeachingMethods.get(i) != null && stringsTeachingMethods.get(i).isSelected()) {
                if (i == stringsTeachingMethods.size() - 1) {
                    s_teaching_methods.append(stringsTeachingMethods.get(i).getPk_i_id());
                } else {
                    s_teaching_methods.append(stringsTeachingMethods.get(i).getPk_i_id());
                    s_teaching_methods.append(",");
                }
            }

        }
        StringBuilder s_languages = new StringBuilder();
        // Joins language ids in the same way, skipping nulls.
        for (int i = 0; i < languagesList.size(); i++) {
            if (languagesList.get(i) != null) {
                if (i == languagesList.size() - 1) {
                    s_languages.append(languagesList.get(i).getPk_i_id());
                } else {
                    s_languages.append((languagesList.get(i)).getPk_i_id());
                    s_languages.append(",");
                }
            }
        }
        input.put("s_languages", s_languages.toString());

        input.put("s_method", s_teaching_methods.toString());

        register(input);
    }

    private void register(HashMap<String, Object> input) {
        // Each callback below calls hideLoading, so the spinner is closed on success, failure and
        // completion.
        showLoading("");
        RetrofitHelper.getService(UserController.class).register(getSpiceManager(), input, new MyRequestListener<BaseResponse<TUser>>() {
            @Override
            public void onRequestSuccess(BaseResponse<TUser> result) {
                super.onRequestSuccess(result);
                List<TUser> response = result.getObjects();
                hideLoading();
                // With no status block there is nothing to show, so the screen stays as it is.
                if (result.mResponseStatus == null) return;

                if (!result.mResponseStatus.getStatus()) {
                    // A failure with no field errors shows the server message as a toast;
                    // otherwise each known field shows its own error inline.
                    if (result.getError_fields() == null || result.getError_fields().size() == 0) {
                        MainApplication.Toast(result.mResponseStatus.getMessage(), Toast.LENGTH_LONG);
                        return;
                    }
                    // Only the phone, name and email errors are mapped to inputs; other error keys
                    // are not shown.
                    if (result.getError_fields().containsKey("s_phone")) {
                        et_phone.setError((CharSequence) result.getError_fields().get("s_phone"));
                    }
                    if (result.getError_fields().containsKey("s_name")) {
                        et_full_name.setError((CharSequence) result.getError_fields().get("s_name"));
                    }
                    if (result.getError_fields().containsKey("s_email")) {
                        et_email.setError((CharSequence) result.getError_fields().get("s_email"));
                    }
                    return;
                }

                if (response == null || response.size() == 0) {
                    return;
                }

                // The returned phone must start with 00; replaceFirst then turns that prefix into
                // +, so 00966501234567 becomes +966501234567. Any other format leaves the user on
                // this screen.
                if (response.get(0).getS_phone().startsWith("00")) {
                    String modifed_number = response.get(0).getS_phone().replaceFirst("00", "+");

                    // NEW_TASK with CLEAR_TASK removes this and earlier activities from the back
                    // stack, so Back cannot return to registration.
                    VerificationActivity_
                            .intent(RegisterActivity.this)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .mPhoneNum(modifed_number)
                            .start();
                    finish();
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
     * Opens the teaching-method popup with the current list and replaces it with the full result.
     */
    public void AddTeachingMethodsItem() {

        MainApplication.showAddTeacherMethod((ArrayList<TConstants>) stringsTeachingMethods, new popup_teacher_method.PickText() {
            @Override
            public void result(ArrayList<TConstants> item) {
                stringsTeachingMethods.clear();
                stringsTeachingMethods.addAll(0, item);
                adapterTeachingMethods.notifyDataSetChanged();
            }
        });
    }

    private void InitRecylerViewTeachingMethods() {
        adapterTeachingMethods = new CycleAdapter();
        adapterTeachingMethods.setRowItemResId(R.layout.row_teacher_edit_profile_teaching_methods);
        adapterTeachingMethods.setData(stringsTeachingMethods);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        rv_teaching_methods.setLayoutManager(flexboxLayoutManager);
        rv_teaching_methods.setAdapter(adapterTeachingMethods);
        adapterTeachingMethods.notifyDataSetChanged();
    }

    @Click
    public void ic_back() {
        finish();
    }


    /**
     * Takes an adapter position; it clears the selected flag before removing the row, so the item
     * is skipped if it is still referenced elsewhere.
     */
    public void deleteTeachingMethodsItem(int item) {
        ((TConstants) adapterTeachingMethods.getData().get(item)).setSelected(false);
        adapterTeachingMethods.getData().remove(item);
        adapterTeachingMethods.notifyDataSetChanged();
    }

  @Click
    void rlv_date_picker() {

        showDateTimePicker();
    }

    /**
     * The Calendar is created on the first opening and kept afterwards, so the dialog starts at the
     * last picked date, or at the current date if none was picked.
     */
    public void showDateTimePicker() {
        final Calendar currentDate = Calendar.getInstance();
        if (date == null) date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                date.set(year, monthOfYear, dayOfMonth);
                tv_dt_birth.setText(Utils.GetDateString(date.getTime(),"dd/MM/yyyy"));


            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // On API 21 to 22 it clicks touchable 1, on API 23 and later touchable 0; below API 21 the
        // dialog is built but not shown here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            datePickerDialog.show();
            datePickerDialog.getDatePicker().getTouchables().get(1).performClick();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            datePickerDialog.show();
            datePickerDialog.getDatePicker().getTouchables().get(0).performClick();
        }
        // Runs after show and limits picks to today or earlier, which suits a birth date.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

    }
    private void initCountryAutoComplete() {
        countryList.clear();
        // Loads every stored country constant into the adapter's backing list.
        countryList.addAll(TConstants.getAllByKey(TConstants.KEY.COUNTRY.getValue()));
        countryAdapter =
                new ConstantAdapter(this,
                        R.layout.select_dialog_item_me,
                        countryList);
        // Suggestions appear only after two characters are typed.
        et_country.setThreshold(2);

        et_country.setAdapter(countryAdapter);//setting the adapter data into the AutoCompleteTextView
        et_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tSelectedCountry = countryAdapter.getItem(position);

                // An entry with id -1 is treated as no country: the selection and the text are
                // both cleared.
                if (tSelectedCountry != null && (tSelectedCountry).getPk_i_id() == -1) {
                    tSelectedCountry = null;
                    et_country.setText(null);
                }

                // Any country pick, including the -1 entry, clears the city text, the city
                // selection and the city choices before refilling them.
                cityList.clear();
                et_city.setText(null);
                tSelectedCity = null;
                if (tSelectedCountry != null) {

                    // Loads only the cities whose parent is the chosen country's id.
                    cityList.addAll(TConstants.getAllByKeyAndParent(TConstants.KEY.CITY.getValue(), tSelectedCountry.getPk_i_id()));
                }

                // The city adapter is rebuilt, so the city click listener, which reads cityAdapter
                // when clicked, sees the new list.
                cityAdapter = new ConstantAdapter(MainApplication.sContext,
                        R.layout.select_dialog_item_me,
                        cityList);
                et_city.setThreshold(2);

                et_city.setAdapter(cityAdapter);//setting the adapter data into the AutoCompleteTextView

            }
        });
        et_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the text away from the picked value, ignoring case, drops the selection,
                // so free text never counts as a chosen country.
                if (tSelectedCountry != null && !tSelectedCountry.getS_value().equalsIgnoreCase(et_country.getText().toString()))
                    tSelectedCountry = null;
            }
        });
        et_country.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Text typed without a list pick is rejected with a toast and cleared when
                    // Done is pressed.
                    if (tSelectedCountry == null && !TextUtils.isEmpty(et_country.getText().toString())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.country_not_in_system));
                        et_country.setText("");
                    }
                    hideKeyboard(RegisterActivity.this);
                    // Returning true consumes Done; other actions return false and keep their
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }


    private void initCityAutoComplete() {
        cityList.clear();
        // When no country is selected, no cities are offered.
        List<TConstants> cityArrayList = tSelectedCountry == null ? new ArrayList<>() : TConstants.getAllByKeyAndParent(TConstants.KEY.CITY.getValue(), tSelectedCountry.getPk_i_id());
        cityList.addAll(cityArrayList);

        cityAdapter = new ConstantAdapter(this,
                R.layout.select_dialog_item_me,
                cityList);
        et_city.setThreshold(2);

        et_city.setAdapter(cityAdapter);//setting the adapter data into the AutoCompleteTextView

        et_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, View arg1,
                                    int position, long arg3) {
                tSelectedCity = cityAdapter.getItem(position);
                // Same -1 sentinel rule as for countries: picking it clears the city selection and
                // text.
                if (tSelectedCity != null && (tSelectedCity).getPk_i_id() == -1) {
                    tSelectedCity = null;
                    et_city.setText(null);
                }

            }
        });
        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing after a pick drops the city selection unless the text still equals its
                // value, ignoring case.
                if (tSelectedCity != null && !(tSelectedCity).getS_value().equalsIgnoreCase(et_city.getText().toString()))
                    tSelectedCity = null;
            }
        });
        et_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Done with unmatched text shows the city-not-found message and clears the
                    // field.
                    if (tSelectedCity == null && !TextUtils.isEmpty(et_city.getText().toString())) {
                        MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.city_not_in_system));
                        et_city.setText("");
                    }
                    hideKeyboard(RegisterActivity.this);
                    return true;
                }
                return false;
            }
        });
    }
}
