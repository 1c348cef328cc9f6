/*
 * Lets the user choose an app language from a spinner and apply it. Once the views exist, a
 * languages request is sent, and its failure, false-status and success paths each rebuild the
 * spinner from the rows stored in TLanguages, with a disabled hint row at position 0. A null
 * response, or one flagged by chickIsDisabledOrTokenError, returns before the list is built.
 * Selecting a row copies it into Lang, and the tv_next click saves that row's code and id and then
 * calls changeLang, so it relies on initLanguagesList having run first.
 */
package com.mellevia.ejlal.modules.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.CustomSpinner;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.androidannotations.annotations.Click;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellectLangActivity extends BaseActivity {

    CustomSpinner spn_lang;
    /**
     * Set only by the spinner's selection listener, so it can hold the hint row; tv_next reads it
     * only after the position check passes.
     */
    public TLanguages Lang;
    ProgressBar progress_bar;
    /**
     * Backs the adapter directly, so a spinner position equals a list index, with index 0 always
     * the hint row.
     */
    private List<TLanguages> languagesList = new ArrayList<>();
    private ArrayAdapter<TLanguages> languagesAdapter;

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        // The request callbacks touch spn_lang and progress_bar, so the request is started only
        // after the views are ready.
        getLanguages();
    }

    @Click
    public void tv_next() {

        // Position 0 is the hint row, so nothing has been chosen yet, and -1 means no list was
        // loaded; stop before anything is saved.
        if (spn_lang.getSelectedItemPosition() <= 0) {
            MainApplication.Toast(getString(R.string.choose_language));
            return;
        }
        // The code is saved before the id and before changeLang runs, so the language switch sees
        // the new choice.
        MainApplication.saveLang(Lang.getS_code());
        MainApplication.sMyPrefs.UserLangID().put(Lang.getPk_i_id());
        MainApplication.changeLang(MainApplication.getBaseActivity());
    }


    private void initLanguagesList() {
        // Clearing first keeps a second call from appending duplicate rows behind the old ones.
        languagesList.clear();
        // This row is only a hint with id 0 and a prompt as its name; it never comes from the
        // table.
        TLanguages L = new TLanguages();
        L.setPk_i_id(0);
        L.setS_name(getResources().getString(R.string.choose_language_spn));
        languagesList.add(0, L);

        languagesList.addAll(TLanguages.getAll());

        // A size of 1 means the table added nothing; for example, three stored languages give a
        // size of 4 and no toast.
        if (languagesList.size() == 1) {
            MainApplication.Toast(getString(R.string.lang_not_fund));
        }

        languagesAdapter = new ArrayAdapter<TLanguages>(this, R.layout.spiner_text, languagesList) {
            @Override
            public boolean isEnabled(int position) {
                // Returning false keeps the hint row from being picked in the dropdown.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // The row that is currently selected is drawn with inverted colours: white
                // background and app_bg_color text.
                if (position == spn_lang.getSelectedItemPosition()) {
                    ((TextView) view).setBackgroundResource(R.color.white);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.app_bg_color));
                } else {
                    ((TextView) view).setBackgroundResource(R.color.app_bg_color);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                }
                ((TextView) view).setText(languagesList.get(position).getS_name());

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setText(tv.getText().toString());
                    tv.setTextColor(getResources().getColor(R.color.msg_hint_color));

                } else {
                    tv.setTextColor(getResources().getColor(R.color.white));
                }
                // Both branches end with the row's getS_name, so the hint row shows its prompt in
                // the grey colour.
                tv.setText(languagesList.get(position).getS_name());
                return v;
            }
        };

        languagesAdapter.setDropDownViewResource(R.layout.spinner_text_dropdown);

        spn_lang.setAdapter(languagesAdapter);
        spn_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stores the hint row here too; tv_next rejects it by position rather
                // than by Lang.
                Lang = languagesList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The count is at least 1 because of the hint row, so the spinner opens showing the
        // prompt.
        if (languagesAdapter.getCount() > 0) {
            spn_lang.setSelection(0);
        }
    }

    private void getLanguages() {

        Map<String, String> options = new HashMap<>();
        RetrofitHelper.getService(ConstantsController.class).getLanguages(getSpiceManager(),
                new MyRequestListener<BaseResponse<TLanguages>>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException, Context context) {
                        super.onRequestFailure(spiceException, context);
                        // On failure the spinner is still filled from whatever TLanguages already
                        // holds.
                        initLanguagesList();
                        progress_bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRequestSuccess(BaseResponse baseResponse) {
                        super.onRequestSuccess(baseResponse);
                        // The bar is hidden before any early return, so it disappears on every
                        // success path.
                        progress_bar.setVisibility(View.GONE);
                        // A null response returns without building the list.
                        if (baseResponse == null) {
                            return;
                        }
                        if(MainApplication.chickIsDisabledOrTokenError(baseResponse.mResponseStatus)) {
                            return;
                        }
                        // When the status is false, the server's message is shown, and the spinner
                        // is still built from the stored rows.
                        if (!baseResponse.mResponseStatus.getStatus()) {
                            MainApplication.Toast(baseResponse.mResponseStatus.getMessage(), Toast.LENGTH_LONG);
                            initLanguagesList();
                            return;
                        }

                        // The list is built from the stored table, not from the response body.
                        initLanguagesList();

                    }

                    @Override
                    public void onRequestComplete() {
                        super.onRequestComplete();
                    }
                });
    }


}
