// Stand-in for net.rimoto:intlphoneinput's IntlPhoneInput (not served): a phone field that gives
// the number in international "+<country><number>" form and tells a listener whether it is valid.
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One text field. A number typed with "+" or "00" is taken as international; a national number
 * (leading 0 dropped) gets the dial code of the default region set by setEmptyDefault. Valid
 * means 8 to 15 digits after the "+".
 */
public class IntlPhoneInput extends LinearLayout {

    /** Told after every change of the text whether the number is now valid. */
    public interface IntlPhoneInputListener {
        void done(View view, boolean isValid);
    }

    private static final Map<String, String> DIAL_CODES = new HashMap<>();

    static {
        DIAL_CODES.put("sa", "966");
        DIAL_CODES.put("eg", "20");
        DIAL_CODES.put("jo", "962");
        DIAL_CODES.put("ae", "971");
    }

    private final EditText phoneEdit;
    private String dialCode = "";
    private IntlPhoneInputListener listener;

    public IntlPhoneInput(Context context) {
        this(context, null);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        phoneEdit = new EditText(context);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setSingleLine(true);
        addView(phoneEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.done(IntlPhoneInput.this, isValid());
                }
            }
        });
    }

    /** The region (ISO code, e.g. "sa") whose dial code a national number gets. */
    public void setEmptyDefault(String iso) {
        String code = iso == null ? null : DIAL_CODES.get(iso.toLowerCase(Locale.ENGLISH));
        dialCode = code == null ? "" : code;
        phoneEdit.setHint(dialCode.isEmpty() ? "+" : "+" + dialCode);
    }

    public void setOnValidityChange(IntlPhoneInputListener listener) {
        this.listener = listener;
    }

    /** Shows the number ("+966…", "00966…" or national); null or empty clears the field. */
    public void setNumber(String number) {
        phoneEdit.setText(number == null ? "" : number.trim());
    }

    /** The number as "+<country><number>", or null when the field cannot give one. */
    public String getNumber() {
        String text = phoneEdit.getText().toString().replaceAll("[\\s\\-()]", "");
        if (text.isEmpty()) {
            return null;
        }
        String digits;
        if (text.startsWith("+")) {
            digits = text.substring(1);
        } else if (text.startsWith("00")) {
            digits = text.substring(2);
        } else if (!dialCode.isEmpty()) {
            digits = dialCode + (text.startsWith("0") ? text.substring(1) : text);
        } else {
            return null;
        }
        return digits.matches("\\d+") ? "+" + digits : null;
    }

    public boolean isValid() {
        String number = getNumber();
        return number != null && number.matches("\\+\\d{8,15}");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        phoneEdit.setEnabled(enabled);
    }
}
