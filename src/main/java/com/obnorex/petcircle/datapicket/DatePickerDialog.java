/*
 * Builder wires three LoopViews: years 1..2100 (non-looping), months 1..12, and days from 1 to the
 * length of the chosen month. One listener is registered on both the year and the month wheel.
 * When either wheel reports a selection, it recomputes the month length through Calendar and swaps
 * the day list only if the count changed. The cancel button, the confirm button and the bottom
 * window behave as in DataPickerDialog.
 */
package com.obnorex.petcircle.datapicket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.obnorex.petcircle.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框: 年、月、日三个滚轮 (日数随年月变化). setSelectYear/Month/Day 收的是各列从 0 数的位置,
 * 各列从 1 数起 (年从公元 1 年), 所以调用方传 "年-1, 月-1, 日-1"; 确定时回传 {年, 月, 日}.
 */
public class DatePickerDialog extends Dialog {
    /**
     * The year wheel has this many entries, so positions 0..2099 stand for years 1..2100.
     */
    private static final int MAX_YEAR = 2100;

    public DatePickerDialog(Context context) {
        super(context);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener onDateSelectedListener;
        private int selectYear;
        private int selectMonth;
        private int selectDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
            this.onDateSelectedListener = onDateSelectedListener;
            return this;
        }

        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
            final LoopView loopYear = (LoopView) view.findViewById(R.id.loop_year);
            final LoopView loopMonth = (LoopView) view.findViewById(R.id.loop_month);
            final LoopView loopDay = (LoopView) view.findViewById(R.id.loop_day);
            // Only the year wheel is non-looping; the month and day wheels keep LoopView's default
            // looping and wrap round.
            loopYear.isLoop = false;
            loopYear.setArrayList(numbers(MAX_YEAR, "年"));
            loopYear.setInitPosition(selectYear);
            loopMonth.setArrayList(numbers(12, "月"));
            loopMonth.setInitPosition(selectMonth);
            // The initial day count comes from the preset year and month. Year position 2023 with
            // month position 1 means February 2024, which has 29 days.
            loopDay.setArrayList(numbers(days(selectYear + 1, selectMonth + 1), "日"));
            // Set after the list, so a preset day past the month's end is clamped to its last day.
            loopDay.setInitPosition(selectDay);
            LoopListener monthChanged = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // Reads both wheels, since this listener is registered on each and either may
                    // have moved.
                    int days = days(LoopView.getSelectItem(loopYear) + 1, LoopView.getSelectItem(loopMonth) + 1);
                    // An unchanged length leaves the day wheel alone. Otherwise setArrayList keeps
                    // the day index, clamped: day 31 becomes 30 when April is chosen.
                    if (days != loopDay.arrayList.size()) {
                        loopDay.setArrayList(numbers(days, "日"));
                    }
                }
            };
            loopYear.setListener(monthChanged);
            loopMonth.setListener(monthChanged);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (onDateSelectedListener != null) {
                        onDateSelectedListener.onCancel();
                    }
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss rather than cancel, so onCancel is not also reported.
                    dialog.dismiss();
                    if (onDateSelectedListener != null) {
                        // Each position plus one gives the calendar value: positions 2023, 1 and
                        // 28 report {2024, 2, 29}.
                        onDateSelectedListener.onDateSelected(new int[]{LoopView.getSelectItem(loopYear) + 1,
                                LoopView.getSelectItem(loopMonth) + 1, LoopView.getSelectItem(loopDay) + 1});
                    }
                }
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            DataPickerDialog.bottom(dialog.getWindow());
            return dialog;
        }
    }

    /** "1后缀" .. "n后缀" */
    private static List<String> numbers(int n, String suffix) {
        // Builds labels 1..n, each number followed by the suffix; n of 0 gives an empty list.
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            list.add(i + suffix);
        }
        return list;
    }

    private static int days(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time, so only the year, month and day 1 set below decide the
        // result.
        calendar.clear();
        // Calendar months are zero-based, hence month - 1. getActualMaximum counts leap years, so
        // year 2024 month 2 gives 29 and 2023 gives 28.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
