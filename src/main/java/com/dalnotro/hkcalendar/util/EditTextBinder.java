/*
 * Turns Android's three-method TextWatcher into a single Kotlin function. Only afterTextChanged
 * passes anything on, so the function runs once per change to the field. This includes text set by
 * code and a field cleared to "".
 */
package com.dalnotro.hkcalendar.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the field's text to a function each time the user changes it.
 */
public final class EditTextBinder {
    private EditTextBinder() {
    }

    public static void bind(EditText editText, final Function1<String, Unit> onTextChanged) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The function gets the field's whole current text, not just the part that
                // changed, and gets "" when the field is emptied.
                onTextChanged.invoke(s.toString());
            }
        });
    }
}
