/*
 * Stand-in for com.contrarywind:Android-PickerView (com.bigkoo.pickerview, not served): a dialog
 * at the bottom of the screen with a wheel for each field the builder's type turns on (year,
 * month, day, hour, minute, second). Confirm hands the picked date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final TimePickerBuilder mOptions;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
        Context context = options.context;
        // The picker is a plain Dialog pinned to the bottom. By default the library attaches its
        // picker to the activity's decor view, and it uses a dialog only when asked to.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.titleBgColor);
        Button cancel = titleButton(context, android.R.string.cancel, options.cancelColor);
        Button submit = titleButton(context, android.R.string.ok, options.submitColor);
        View space = new View(context);
        titleBar.addView(cancel);
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            // The platform NumberPicker is used without the unit labels that the library's own
            // wheel views show beside each field by default.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(RANGES[i][0]);
            wheel.setMaxValue(RANGES[i][1]);
            wheel.setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheel.setWrapSelectorWheel(options.cyclic);
            if (i < 2) {
                wheel.setOnValueChangedListener(dayRange);
            }
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fitDays();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mOptions.listener != null) {
                    mOptions.listener.onTimeSelect(getTime().getTime(), null);
                }
            }
        });

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button titleButton(Context context, int text, int color) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.titleSize);
        return button;
    }

    /** The day wheel never offers a day that the picked month lacks. */
    private void fitDays() {
        NumberPicker day = mWheels[2];
        if (day == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mWheels[0] != null ? mWheels[0].getValue() : Calendar.getInstance().get(Calendar.YEAR),
                mWheels[1] != null ? mWheels[1].getValue() - 1 : Calendar.getInstance().get(Calendar.MONTH), 1);
        day.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setWrapSelectorWheel(mOptions.cyclic);
    }

    /** The picked fields; a field that is not shown keeps its value of now. */
    private Calendar getTime() {
        Calendar now = Calendar.getInstance();
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = mWheels[i] != null
                    ? mWheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0) : now.get(FIELDS[i]);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], 1, values[3], values[4], values[5]);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(values[2], calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
