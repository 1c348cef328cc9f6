/*
 * Stand-in for the IntlPhoneInput view (net.rimoto:intl-phone-input, not served by any
 * registry): one field for an international phone number. A number typed without "+" or "00"
 * gets the default country's code; a number of 9 to 15 digits with its country code is valid,
 * and the listener hears each change of validity, as the library does.
 */
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;
import java.util.Map;

public class IntlPhoneInput extends LinearLayout {

    public interface IntlPhoneInputListener {
        void done(View view, boolean isValid);
    }

    private static final Map<String, String> CALLING_CODES = Map.of("sa", "966", "eg", "20", "jo", "962", "ae", "971");

    private final EditText phoneText;
    private String defaultRegion = "sa";
    private IntlPhoneInputListener listener;
    private boolean valid;

    public IntlPhoneInput(Context context) {
        this(context, null);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        phoneText = new EditText(context);
        phoneText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(phoneText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean validity = isValid();
                if (listener != null && validity != valid) {
                    listener.done(IntlPhoneInput.this, validity);
                }
                valid = validity;
            }
        });
    }

    /** The country (ISO code, e.g. "sa") whose calling code a number without one gets. */
    public void setEmptyDefault(String iso) {
        if (iso != null && CALLING_CODES.containsKey(iso.toLowerCase(Locale.ROOT))) {
            defaultRegion = iso.toLowerCase(Locale.ROOT);
        }
    }

    public void setOnValidityChange(IntlPhoneInputListener listener) {
        this.listener = listener;
    }

    /** Shows the number; "00" before the country code is written as "+". */
    public void setNumber(String number) {
        String n = number == null ? "" : number.trim();
        phoneText.setText(n.startsWith("00") ? "+" + n.substring(2) : n);
    }

    /** The number as "+<country code><number>", or null when the field holds no number. */
    public String getNumber() {
        String text = phoneText.getText().toString().replaceAll("[\\s()-]", "");
        if (text.startsWith("00")) {
            text = "+" + text.substring(2);
        }
        if (!text.matches("\\+?\\d+")) {
            return null;
        }
        return text.startsWith("+") ? text : "+" + CALLING_CODES.get(defaultRegion) + text.replaceFirst("^0", "");
    }

    public boolean isValid() {
        String number = getNumber();
        return number != null && number.matches("\\+\\d{9,15}");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        phoneText.setEnabled(enabled);
    }
}
