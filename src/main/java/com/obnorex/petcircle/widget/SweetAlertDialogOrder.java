/*
 * Builds and at once shows a custom alert dialog from the values gathered in Builder.
 * Builder.show() calls the constructor, which copies every setting and then runs setupView. That
 * method inflates the layout, wraps it in a Dialog, applies updateDialogUI and shows the dialog.
 * Only the positive button is bound to a view: the right TextView gets its text and a click
 * handler that dismisses the dialog and then calls the positive listener with 1. Touches outside
 * the dialog never close it, whatever the cancelable flag holds.
 */
package com.obnorex.petcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;

/**
 * A AlertDailog with sweet style
 */

public class SweetAlertDialogOrder {
    private Dialog mDialog;
    private Context context;
    // title
    private int titleIds;
    private String title;
    private ImageView mContentTitle;
    //message
    private String message;
    private TextView mContentMessage;
    // right button
    private TextView mRightTxt;
    // cancelable
    private boolean hasCancle;
    private CharSequence mPositiveButtonText;
    private OnDialogClickListener mPositiveButtonListener;
    private CharSequence mNegativeButtonText;
    private OnDialogClickListener mNegativeButtonListener;
    // left button
    private TextView mLeftTxt;
    private View mCenterLine;

    /**
     * All work happens here: once the fields are copied, setupView shows the dialog, so
     * constructing an instance is enough to display it.
     */
    public SweetAlertDialogOrder(Builder builder) {
        this.context = builder.mContext;
        this.titleIds = builder.mTitleResId;
        this.title = builder.mTitle;
        this.message = builder.mMessage;
        this.hasCancle = builder.mHasCancleable;
        this.mNegativeButtonText = builder.mNegativeButtonText;
        this.mPositiveButtonText = builder.mPositiveButtonText;
        this.mNegativeButtonListener = builder.mNegativeButtonListener;
        this.mPositiveButtonListener = builder.mPositiveButtonListener;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.sweet_alert_dialog_view_order, null);
        mContentTitle = (ImageView) view.findViewById(R.id.tv_dialog_title);
        mContentMessage = (TextView) view.findViewById(R.id.tv_dialog_message);
        // right button
        mRightTxt = (TextView) view.findViewById(R.id.dialog_right_txt);
        // The Dialog is created after the views are looked up, so each field already refers to a
        // view inside the inflated layout.
        mDialog = new Dialog(context, R.style.Sweet_Alert_Dialog);

        mDialog.setContentView(view);
        // This is fixed to false and does not read hasCancle.
        mDialog.setCanceledOnTouchOutside(false);
        // The UI is filled in before show(), so the dialog appears with its message and button
        // already set.
        updateDialogUI();
        mDialog.show();
    }

    private void updateDialogUI() {

        // A non-zero title resource id or a non-empty title only makes the title ImageView
        // visible; neither value is put into a view here.
        if (titleIds != 0) {
            mContentTitle.setVisibility(View.VISIBLE);
        }

        if(hasText(title)){
            mContentTitle.setVisibility(View.VISIBLE);
        }
        // The message is set only when one was given.
        if(hasText(message)){
            mContentMessage.setText(message);
        }

        if (!hasText(mNegativeButtonText) && !hasCancle && hasText(mPositiveButtonText)) {
        }
        // With no positive text, the right TextView keeps whatever visibility the layout gives it.
        if (hasText(mPositiveButtonText)) {
            mRightTxt.setVisibility(View.VISIBLE);
            mRightTxt.setText(mPositiveButtonText);
            mRightTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, and the listener receives
                    // it together with the value 1.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    mPositiveButtonListener.onClick(mDialog, 1);
                }
            });
        }
    }

    public static class Builder {

        /**
         * Defaults to true; the value is only copied into hasCancle.
         */
        private boolean mHasCancleable = true;
        private CharSequence mPositiveButtonText;
        private OnDialogClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private OnDialogClickListener mNegativeButtonListener;

        public Builder(Context context) {
            mContext = context;
        }

        private Context mContext;
        /**
         * 0 and null mean the title or message was never set.
         */
        private int mTitleResId;
        private String mTitle;
        private String mMessage;

        public Builder setTitle(int titleId) {
            this.mTitleResId = titleId;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }
        public Builder setCancelable(boolean touch) {
            this.mHasCancleable = touch;
            return this;
        }
        public Builder setNegativeButton(CharSequence text, OnDialogClickListener listener) {
            this.mNegativeButtonText = text;
            this.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnDialogClickListener listener) {
            this.mPositiveButtonText = text;
            this.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, because the constructor displays it.
         */
        public SweetAlertDialogOrder show() {
            return new SweetAlertDialogOrder(this);
        }
    }

    public interface OnDialogClickListener{
        /**
         * which is 1 when the positive button is clicked.
         */
        void onClick(Dialog dialog, int which);
    }

    // 文本非空时返回 true
    public boolean hasText(CharSequence msg) {
        // TextUtils.isEmpty is true for null or zero length, so both count as no text, while a
        // string of spaces counts as text.
        return !TextUtils.isEmpty(msg);
    }
}
