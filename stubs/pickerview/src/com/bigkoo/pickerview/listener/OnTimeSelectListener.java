/*
 * Stand-in for com.contrarywind:Android-PickerView (com.bigkoo.pickerview, not served): the
 * listener that receives the date picked in a TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
