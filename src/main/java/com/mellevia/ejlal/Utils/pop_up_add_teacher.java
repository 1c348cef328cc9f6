/*
 * Popup content view for picking one teacher from server-side name suggestions and passing the
 * picked TUser to an onAddteacher callback. setData must run after the child views are bound,
 * because it writes the title, installs the suggestion adapter and listeners, and stores the
 * dialog and callback that the click handlers use later. Each text change sends a teacher search
 * by name, and only a response whose query still matches the field fills the adapter. selectdUser
 * is the shared state: a picked suggestion sets it, text that drifts from it clears it, and the
 * callback fires only while it is set.
 */
package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.UserController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.HashMap;
import java.util.Map;

public class pop_up_add_teacher extends RelativeLayout {
    AppCompatAutoCompleteTextView et_teacher_name;
    ProgressBar dictionaryAutoCompleteProgressBar;
    TextView tv_title, tv_add_label;
    onAddteacher onAddText;
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Only picking a suggestion sets this; while it is null, btn_add_text does nothing.
     */
    private TUser selectdUser;
    Constants constants;
    MyStringsUtils myStringsUtils;
    AlertDialog alertDialog;
    /**
     * When true, a successful add also hides the keyboard and dismisses alertDialog; otherwise the
     * dialog stays open with an empty field for the next entry.
     */
    boolean addAndClose;

    public pop_up_add_teacher(Context context) {
        super(context);
    }

    public pop_up_add_teacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public pop_up_add_teacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String title, boolean addAndClose, AlertDialog alertDialog, onAddteacher onAddText) {
        this.alertDialog = alertDialog;
        this.onAddText = onAddText;
        this.addAndClose = addAndClose;
        initViewStrings();
        tv_title.setText(title);
        getStudentListAutoComplete();
        // Done on the keyboard takes the same path as the add button and consumes the action;
        // other actions return false so default handling still runs.
        et_teacher_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn_add_text();
                    return true;
                }
                return false;
            }
        });

    }

    private void initViewStrings() {
        constants = new Constants();
        HashMap<View, String> hashMap = new HashMap<>();
        hashMap.put(tv_title, constants.teacher_edit_profile_screen_languages);
        hashMap.put(et_teacher_name, constants.fragment_home_filter_teaacher_name);
        hashMap.put(tv_add_label, constants.general_add);
        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
    }

    public void getStudentListAutoComplete() {
        autoSuggestAdapter = new AutoSuggestAdapter(getContext(), R.layout.select_dialog_item_me, null);
        // Suggestions appear after one typed character.
        et_teacher_name.setThreshold(1);
        et_teacher_name.setAdapter(autoSuggestAdapter);
        et_teacher_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the adapter's item at the clicked position as the chosen teacher.
                selectdUser = (TUser) autoSuggestAdapter.getItem(position);
            }
        });
        et_teacher_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new search with the current text, including changes
                // made in code.
                getTeachers();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops the choice once the field no longer equals selectdUser.toString(),
                // ignoring case; for example, picking a teacher and then deleting one letter
                // clears it, so the add button needs a fresh pick.
                if (selectdUser != null)
                    if (!(selectdUser.toString().equalsIgnoreCase(et_teacher_name.getText().toString())))
                        selectdUser = null;
            }
        });
    }

    private void getTeachers() {
        // The bar is shown for each request, and onRequestFailure and onRequestComplete hide it
        // again.
        dictionaryAutoCompleteProgressBar.setVisibility(VISIBLE);
        Map<String, Object> fields = new HashMap<>();
        fields.put("i_page_number", "1");

        // Asks for page 1 with a page size of 100000, so suggestions come from a single first page
        // of up to that many entries.
        fields.put("i_page_count", "100000");
        // The text is captured here so the response can be matched against the text that produced
        // it.
        final String query = et_teacher_name.getText().toString();
        fields.put("s_name", query);
        RetrofitHelper.getService(UserController.class)
                .getTeacherList(MainApplication.getBaseActivity().getSpiceManager(), fields, new MyRequestListener<BaseResponse<TUser>>() {
                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        super.onRequestSuccess(response);
                        // Drops a stale response: if the user kept typing while it was in flight,
                        // for example the query was "al" but the field now reads "ali", the
                        // adapter keeps its data and the newer request fills it.
                        if (!query.equals(et_teacher_name.getText().toString()))
                            return;
                        autoSuggestAdapter.setData(response.getObjects());
                        autoSuggestAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        dictionaryAutoCompleteProgressBar.setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                        dictionaryAutoCompleteProgressBar.setVisibility(INVISIBLE);
                    }
                });

    }


    /**
     * Tapping the root dismisses the dialog; alertDialog is set only in setData, so setData must
     * have run first.
     */
    public void ll_root() {
        alertDialog.dismiss();
    }

    public void btn_add_text() {
        // The guards run in order: no callback, a field that Utils.Valed rejects, or no picked
        // suggestion each end the method with no effect.
        if (onAddText == null)
            return;
        if (!Utils.Valed(getContext(), et_teacher_name, null, Utils.Type.GENERAL))
            return;
        if (selectdUser == null)
            return;
        onAddText.Addeduser(selectdUser);
        // Clearing the text also runs the text watcher, which drops selectdUser and sends a search
        // with an empty name.
        et_teacher_name.setText("");
        if (addAndClose) {
            // Hides the keyboard for this field before closing, so the keyboard does not stay up
            // after the dialog is gone.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_teacher_name.getWindowToken(), 0);
            alertDialog.dismiss();
        }
    }

    /**
     * Receives the picked teacher once for each successful add.
     */
    public interface onAddteacher {
        public void Addeduser(TUser user);
    }
}
