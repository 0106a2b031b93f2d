/*
 * Routes presses of the custom number keyboard to one EditText. OK and cancel go to optional
 * callbacks, delete removes the selection or the character before the cursor, and any other key
 * replaces the selection with its label. The constructor hooks up the keyboard found in the
 * activity. attachTo hooks up the keyboard in the field's own view tree and chooses the field, and
 * it must run before keys can edit anything.
 */
package com.obnorex.petcircle.widget;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import com.obnorex.petcircle.R;

/**
 * 把界面里的数字键盘(R.id.keyboard_view)接到输入框上, 代替系统输入法
 */
public class KeyboardUtil implements MyKeyBoardView.OnKeyClickListener {
    private EditText mEditText;
    private OnOkClick mOnOkClick;
    private onCancelClick mOnCancelClick;

    public KeyboardUtil(Activity activity) {
        MyKeyBoardView keyBoardView = (MyKeyBoardView) activity.findViewById(R.id.keyboard_view);
        if (keyBoardView != null) {
            keyBoardView.setOnKeyClickListener(this);
        }
    }

    /** Also binds the keyboard next to the field when it is not in the activity (KeyPop's popup). */
    public void attachTo(EditText editText) {
        MyKeyBoardView keyBoardView = (MyKeyBoardView) editText.getRootView().findViewById(R.id.keyboard_view);
        if (keyBoardView != null) {
            keyBoardView.setOnKeyClickListener(this);
        }
        mEditText = editText;
        // Stops the system input method from showing when the field gains focus.
        mEditText.setShowSoftInputOnFocus(false);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        mOnOkClick = onOkClick;
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        mOnCancelClick = onCancelClick;
    }

    @Override
    public void onKeyClick(String key) {
        if (MyKeyBoardView.KEY_OK.equals(key)) {
            if (mOnOkClick != null) {
                mOnOkClick.onOkClick();
            }
        } else if (MyKeyBoardView.KEY_CANCEL.equals(key)) {
            if (mOnCancelClick != null) {
                mOnCancelClick.onCancellClick();
            }
        } else if (mEditText != null) {
            Editable editable = mEditText.getText();
            // Selection positions are -1 when there is no selection; clamping them to 0 keeps the
            // edits in range.
            int start = Math.max(mEditText.getSelectionStart(), 0);
            int end = Math.max(mEditText.getSelectionEnd(), 0);
            if (MyKeyBoardView.KEY_DELETE.equals(key)) {
                if (start != end) {
                    // A selection may run backwards, so its ends are ordered first: start 5 and
                    // end 2 delete the range 2..5.
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                // Inserts at the cursor when start equals end, or replaces the selected text; the
                // "00" key adds two characters.
                editable.replace(Math.min(start, end), Math.max(start, end), key);
            }
        }
    }

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onCancelClick {
        void onCancellClick();
    }
}
