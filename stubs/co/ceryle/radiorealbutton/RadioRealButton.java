/*
 * Stand-in for the RadioRealButton view library (not served by any registry): one button of a
 * RadioRealButtonGroup, a text that shows whether it is the group's chosen one.
 */
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RadioRealButton extends AppCompatTextView {

    public RadioRealButton(Context context) {
        this(context, null);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setPadding(16, 0, 16, 0);
        setChosen(false);
    }

    void setChosen(boolean chosen) {
        setSelected(chosen);
        setBackgroundColor(chosen ? Color.parseColor("#1B5E20") : Color.parseColor("#E0E0E0"));
        setTextColor(chosen ? Color.WHITE : Color.parseColor("#212121"));
    }
}
