/*
 * Bottom-anchored, single-column picker dialog built through Builder. create inflates the layout,
 * fills a non-looping LoopView with the data and starts it at the selection. It then wires the two
 * buttons. Cancelling the dialog in any way calls the listener's onCancel. Confirming dismisses
 * the dialog and reports the string at the wheel's current index together with that index. bottom
 * is shared with DatePickerDialog.
 */
package com.obnorex.petcircle.datapicket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obnorex.petcircle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选择对话框: 底部弹出, 滚轮选一项, 左边按钮 (标题文字) 取消, 右边确定
 */
public class DataPickerDialog extends Dialog {

    public DataPickerDialog(Context context) {
        super(context);
    }

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to an empty list, so a dialog built without setData shows nothing and confirm
         * reports nothing.
         */
        private List<String> data = new ArrayList<>();
        /**
         * LoopView clamps this into range, so 9 on a 3-item list starts at the last item.
         */
        private int selection;
        private String title;
        private OnDataSelectedListener onDataSelectedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener onDataSelectedListener) {
            this.onDataSelectedListener = onDataSelectedListener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_data_picker, null);
            final LoopView loopData = (LoopView) view.findViewById(R.id.loop_data);
            // Non-looping, so the wheel stops at the first and last items instead of wrapping
            // round.
            loopData.isLoop = false;
            loopData.setArrayList(data);
            // Must follow setArrayList, which resets the position to the previously selected
            // index.
            loopData.setInitPosition(selection);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            cancel.setText(title);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel, not dismiss, so the OnCancelListener below runs and the listener
                    // hears onCancel.
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (onDataSelectedListener != null) {
                        onDataSelectedListener.onCancel();
                    }
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss does not fire the cancel listener, so a confirm never also reports
                    // onCancel.
                    dialog.dismiss();
                    int position = LoopView.getSelectItem(loopData);
                    // getSelectItem returns 0 on an empty list, so this check keeps data.get from
                    // failing.
                    if (onDataSelectedListener != null && !data.isEmpty()) {
                        onDataSelectedListener.onDataSelected(data.get(position), position);
                    }
                }
            });
            // Must come before setContentView, because requesting a window feature after the
            // content is set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            bottom(dialog.getWindow());
            return dialog;
        }
    }

    /** 贴底、占满宽度 */
    static void bottom(Window window) {
        window.setGravity(Gravity.BOTTOM);
        // WRAP_CONTENT keeps the dialog only as tall as the picker layout, pinned to the bottom at
        // full width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
