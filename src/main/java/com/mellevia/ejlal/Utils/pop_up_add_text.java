/*
 * Reusable popup content view that collects one value in one of five modes chosen by ViewType:
 * free text, text plus a social account type, a star rating, a language from a spinner, or a whole
 * number with plus and minus steps. setData must run after the views are bound; it stores the
 * dialog, callback and mode, and shows or hides the sections for that mode. btn_add_text validates
 * the input according to the mode and reports the result through onAddText.AddedText as a
 * language, a float and a string. The social cards and the number steppers keep their state in
 * sellected_social and count.
 */
package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.mellevia.recycleview.CycleAdapter;

import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class pop_up_add_text extends LinearLayout {
    EditText et_name, et_number;

    TextView tv_title, tv_add_label;
    FrameLayout fl_number_picker;

    LinearLayout ll_rate_view, ll_social;
    RelativeLayout rlv_languages;
    CustomSpinner spn_lang;
    CardView cv_insta, cv_face, cv_snap, cv_tweeter, cv_other;
    MaterialRatingBar rt_rate;
    RecyclerView rv_language;
    onAddText onAddText;
    ViewType viewType;
    /**
     * A sellected_social of 0 means no card is chosen; count is the stepper's last parsed value
     * and starts at 1.
     */
    int sellected_social = 0, count = 1;
    Constants constants;
    MyStringsUtils myStringsUtils;
    AlertDialog alertDialog;
    boolean addAndClose;
    private CycleAdapter adapterLanguage;

    public pop_up_add_text(Context context) {
        super(context);
    }

    public pop_up_add_text(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public pop_up_add_text(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(String title, boolean addAndClose, ViewType viewType, AlertDialog alertDialog, onAddText onAddText) {
        this.alertDialog = alertDialog;
        this.onAddText = onAddText;
        this.viewType = viewType;
        this.addAndClose = addAndClose;
        initViewStrings();
        tv_title.setText(title);
        // Each case changes only some sections; any view it does not touch keeps the visibility
        // set by the layout or by an earlier setData call, so TEXT, for example, leaves
        // rlv_languages and et_name as they are.
        switch (viewType) {
            case TEXT:
                ll_rate_view.setVisibility(GONE);
                ll_social.setVisibility(GONE);
                fl_number_picker.setVisibility(GONE);
                break;
            case SOCIAL:
                ll_rate_view.setVisibility(GONE);
                fl_number_picker.setVisibility(GONE);
                ll_social.setVisibility(VISIBLE);
                break;
            case RATE:
                ll_rate_view.setVisibility(VISIBLE);
                ll_social.setVisibility(GONE);
                fl_number_picker.setVisibility(GONE);
                break;
            case LANGUAGE:
                rlv_languages.setVisibility(VISIBLE);
                ll_social.setVisibility(GONE);
                et_name.setVisibility(GONE);
                fl_number_picker.setVisibility(GONE);
                break;
            case NUMBERPIKER:
                rlv_languages.setVisibility(GONE);
                ll_social.setVisibility(GONE);
                et_name.setVisibility(GONE);
                fl_number_picker.setVisibility(VISIBLE);
                break;
        }


        // Pressing Done on either field submits through btn_add_text and consumes the action;
        // other actions fall through to default handling.
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn_add_text();
                    return true;
                }
                return false;
            }
        });
        et_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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

        hashMap.put(et_name, constants.general_text_here);
        hashMap.put(tv_add_label, constants.general_add);
        myStringsUtils = new MyStringsUtils().setHashMap(hashMap).create();
    }


    public void ll_root() {
        alertDialog.dismiss();
    }

    public void btn_add_text() {
        if (onAddText == null)
            return;
        // Each case returns early on invalid input, so the field is cleared and the dialog closed
        // only after AddedText has run.
        switch (viewType) {

            case TEXT:
                if (!Utils.Valed(getContext(), et_name, null, Utils.Type.GENERAL))
                    return;
                onAddText.AddedText(null, 0, et_name.getText().toString());
                break;
            case SOCIAL:
                if (!Utils.Valed(getContext(), et_name, null, Utils.Type.GENERAL))
                    return;
                // A name alone is not enough: without a card pick the user sees the choose-account
                // message and nothing is sent.
                if (sellected_social == 0) {
                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.chosse_account_type));
                    return;
                }
                // The card code goes in the float slot; for example, after cv_insta, AddedText
                // receives (null, 3.0, name).
                onAddText.AddedText(null, sellected_social, et_name.getText().toString());


                break;
            case RATE:
                // A zero rating counts as unrated and is refused; any other rating goes in the
                // float slot with the name text, which this case does not validate and may be
                // empty.
                if (rt_rate.getRating() == 0) {
                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.rating_should_greater_than_zero));
                    return;
                }
                onAddText.AddedText(null, rt_rate.getRating(), et_name.getText().toString());
                break;

            case LANGUAGE:
                // Position 0 counts as no language chosen; otherwise the selected item is cast to
                // TConstants and sent with rate 0 and empty text.
                if (spn_lang.getSelectedItemPosition() == 0) {
                    MainApplication.Toast(myStringsUtils.getStringFromDBByKey(constants.choose_language));
                    return;
                }
                onAddText.AddedText(((TConstants) spn_lang.getSelectedItem()), 0, "");
                break;


            case NUMBERPIKER:
                if (!Utils.Valed(getContext(), et_number, null, Utils.Type.GENERAL))
                    return;
                int number;
                // Parsing can still fail, for example on "12a" or a value past Integer.MAX_VALUE,
                // and the method then returns without calling back.
                try {
                    number = Integer.parseInt(et_number.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                onAddText.AddedText(null, number, "");
                break;
        }

        // This runs for every mode, including LANGUAGE and NUMBERPIKER, where et_name may be
        // hidden; et_number keeps its value.
        et_name.setText("");
        if (addAndClose) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
            alertDialog.dismiss();
        }
    }

    public void iv_plus() {
        try {
            // Starts from the field's current text so a typed number is honoured, for example "5"
            // becomes "6"; if parsing fails, count keeps its previous value, so empty text with
            // count 1 gives "2".
            count = Integer.parseInt(et_number.getText().toString());
        } catch (Exception e) {
        }
        count++;
        et_number.setText(count + "");
    }

    public void iv_minus() {
        try {
            count = Integer.parseInt(et_number.getText().toString());
        } catch (Exception e) {
        }
        // One is the floor: "1", "0" or a negative entry leaves the field unchanged, while "3"
        // becomes "2".
        if (count <= 1)
            return;
        count--;
        et_number.setText(count + "");
    }

    public void cv_insta() {
        resite();
        // The card codes are tweeter 1, face 2, insta 3, snap 4 and other 5, and btn_add_text
        // sends the chosen code in SOCIAL mode.
        sellected_social = 3;
        cv_insta.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.yallow));
    }

    public void cv_face() {
        resite();
        sellected_social = 2;
        cv_face.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.yallow));

    }

    public void cv_snap() {
        resite();
        sellected_social = 4;
        cv_snap.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.yallow));

    }

    public void cv_tweeter() {
        resite();
        sellected_social = 1;
        cv_tweeter.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.yallow));
    }

    public void cv_other() {
        resite();
        sellected_social = 5;
        cv_other.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.yallow));
    }


    /**
     * Resets all five cards to white; each card handler calls this before marking its own card, so
     * only one card is highlighted at a time.
     */
    private void resite() {
        cv_insta.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        cv_face.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        cv_tweeter.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        cv_snap.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        cv_other.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }


    public interface onAddText {
        /**
         * language is set only in LANGUAGE mode; rate holds the social code, the rating or the
         * number depending on the mode, and 0 otherwise; txt is the typed name, or empty for
         * LANGUAGE and NUMBERPIKER.
         */
        public void AddedText(TConstants language, float rate, String txt);
    }

    /**
     * Chooses which sections setData shows and which check btn_add_text runs.
     */
    public enum ViewType {
        TEXT, SOCIAL, RATE, LANGUAGE, NUMBERPIKER
    }
}
