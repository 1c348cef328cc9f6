/*
 * Stand-in for the RadioRealButton view library (not served by any registry): a row of
 * RadioRealButtons of which one at most is chosen; a click chooses a button and tells the
 * listeners. No button is chosen (position -1) until one is clicked or set.
 */
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RadioRealButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition);
    }

    public interface OnClickedButtonListener {
        void onClickedButton(RadioRealButton button, int position);
    }

    private final List<RadioRealButton> buttons = new ArrayList<>();
    private int position = -1;
    private OnPositionChangedListener onPositionChangedListener;
    private OnClickedButtonListener onClickedButtonListener;

    public RadioRealButtonGroup(Context context) {
        this(context, null);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioRealButton) {
            final RadioRealButton button = (RadioRealButton) child;
            buttons.add(button);
            button.setOnClickListener(v -> {
                int clicked = buttons.indexOf(button);
                if (onClickedButtonListener != null) {
                    onClickedButtonListener.onClickedButton(button, clicked);
                }
                setPosition(clicked);
            });
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int newPosition) {
        if (newPosition == position || newPosition < -1 || newPosition >= buttons.size()) {
            return;
        }
        int last = position;
        position = newPosition;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChosen(i == position);
        }
        if (onPositionChangedListener != null && position >= 0) {
            onPositionChangedListener.onPositionChanged(buttons.get(position), position, last);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        onClickedButtonListener = listener;
    }
}
