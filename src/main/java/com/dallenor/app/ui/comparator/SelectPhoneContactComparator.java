/*
 * Sorts phone contacts by their upper-cased phone-book label, with the "#" label moved to the end.
 */
package com.dallenor.app.ui.comparator;

import com.dallenor.core.entity.SelectPhoneContactEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectPhoneContactComparator implements Comparator<SelectPhoneContactEntity> {
    /**
     * '{' comes after 'Z' in character order, so swapping "#" for it puts that group after "A" to
     * "Z"; left as is, '#' would sort before letters.
     */
    public static char END = '{';

    private static SelectPhoneContactComparator mComparator = new SelectPhoneContactComparator();

    private SelectPhoneContactComparator(){}

    public static void sort(List list) {
        Collections.sort(list, mComparator);
    }

    @Override
    public int compare(SelectPhoneContactEntity lhs, SelectPhoneContactEntity rhs) {
        String str1 = lhs.getPhoneBookLabel().toUpperCase();
        String str2 = rhs.getPhoneBookLabel().toUpperCase();
        if (str1.equals("#")) {
            str1 = String.valueOf(END);
        }

        if (str2.equals("#")) {
            str2 = String.valueOf(END);
        }

        return str1.compareTo(str2);
    }
}
