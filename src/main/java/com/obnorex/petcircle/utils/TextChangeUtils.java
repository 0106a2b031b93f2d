/*
 * Implements all three TextWatcher callbacks as no-ops, so an anonymous subclass passed to
 * addTextChangedListener can override afterTextChanged alone, for example.
 */
package com.obnorex.petcircle.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher的空实现, 只需重写用到的方法
 */
public class TextChangeUtils implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
