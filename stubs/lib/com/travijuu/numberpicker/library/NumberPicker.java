/*
 * Defaults are 1 for min, 10 for max and min for the value, which is clamped into range when the
 * picker is built. A later setMax leaves the current value and its display unchanged, even above
 * the new max. setEnabled sets both buttons, which overrides an earlier setActionEnabled.
 */
package com.travijuu.numberpicker.library;

// Stand-in for travijuu NumberPicker (not served by any registry here): only the members this app
// calls. A row of "-", the value and "+"; the buttons step the value within min and max, and every
// change, by button or in code, goes to the value-changed listener. Optional app:min, app:max and
// app:value attributes are read when the app declares them.

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

public class NumberPicker extends LinearLayout {

    private final Button decrement;
    private final Button increment;
    private final TextView display;
    private int min;
    private int max;
    private int value;
    private ValueChangedListener valueChangedListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decrement = new Button(context);
        decrement.setText("-");
        display = new TextView(context);
        display.setGravity(Gravity.CENTER);
        increment = new Button(context);
        increment.setText("+");
        addView(decrement, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(display, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(increment, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        min = readInt(context, attrs, "min", 1);
        max = readInt(context, attrs, "max", 10);
        value = Math.max(min, Math.min(max, readInt(context, attrs, "value", min)));
        display.setText(String.valueOf(value));
        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(value - 1, ActionEnum.DECREMENT);
            }
        });
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(value + 1, ActionEnum.INCREMENT);
            }
        });
    }

    private static int readInt(Context context, AttributeSet attrs, String name, int defaultValue) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return defaultValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getInt(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getValue() {
        return value;
    }

    /** A value outside min..max is ignored. */
    public void setValue(int value) {
        change(value, ActionEnum.MANUAL);
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        valueChangedListener = listener;
    }

    public void setActionEnabled(ActionEnum action, boolean enabled) {
        if (action == ActionEnum.INCREMENT) {
            increment.setEnabled(enabled);
        } else if (action == ActionEnum.DECREMENT) {
            decrement.setEnabled(enabled);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        decrement.setEnabled(enabled);
        increment.setEnabled(enabled);
    }

    private void change(int newValue, ActionEnum action) {
        if (newValue < min || newValue > max) {
            return;
        }
        value = newValue;
        display.setText(String.valueOf(value));
        if (valueChangedListener != null) {
            valueChangedListener.valueChanged(value, action);
        }
    }
}
