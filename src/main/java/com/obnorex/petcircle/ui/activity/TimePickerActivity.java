/*
 * Lets the user pick a start date and an end date and returns them to the caller as one string.
 * Both date buttons open the same managed DatePickerDialog, and btnId tells display which of
 * startDate or endDate to fill and which button to relabel. The confirm button will not finish
 * until both dates are set. It then returns them joined by "/" in the time extra with RESULT_OK.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;

import java.util.Calendar;

public class TimePickerActivity extends BaseActivity implements View.OnClickListener {
    private Button btnStart;
    private Button btnEnd;
    private Button btnSure;

    final int DATE_DIALOG = 1;
    /**
     * Set by the date button just tapped; display reads it, and only a date button click can open
     * the dialog whose callback calls display.
     */
    private String btnId;
    int mYear;
    int mMonth;
    int mDay;

    /**
     * Null until picked; the confirm button checks both with StringUtils.isEmpty.
     */
    private String startDate;
    private String endDate;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_date_picker;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("选择时间");
        btnStart = (Button) findViewById(R.id.btn_time_start);
        btnEnd = (Button) findViewById(R.id.btn_time_end);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnStart.setOnClickListener(this);
        btnEnd.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Today's date seeds the dialog the first time it is created, and later showings reuse
        // that managed dialog.
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_time_start:
                // btnId can follow showDialog because the date callback fires only after the user
                // confirms a date.
                showDialog(DATE_DIALOG);
                btnId = "1";
                break;
            case R.id.btn_time_end:
                showDialog(DATE_DIALOG);
                btnId = "2";
                break;
            case R.id.btn_sure:
                if (StringUtils.isEmpty(startDate)) {
                    ToastUtil.showShortCenterMsg(this, "请选择开始日期");
                    return;
                }
                if (StringUtils.isEmpty(endDate)) {
                    ToastUtil.showShortCenterMsg(this, "请选择结束日期");
                    return;
                }
                Intent intent = new Intent(this, NewMembersCardActivtiy.class);
                // Each date has the year-month-day form built in display, so the extra holds both
                // strings with a single slash between them.
                intent.putExtra("time", startDate + "/" + endDate);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                dialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    public void display() {
        if (btnId.equals("1")) {
            // The month is zero-based, hence mMonth + 1, and no part is zero-padded; the same
            // values also relabel the button, followed by a trailing space.
            startDate  = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).toString();
            btnStart.setText(new StringBuffer().append("开始日期: ").append(mYear).append("-")
                    .append(mMonth + 1).append("-").append(mDay).append(" "));
        } else {
            endDate = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).toString();
            btnEnd.setText(new StringBuffer().append("结束日期: ").append(mYear).append("-")
                    .append(mMonth + 1).append("-").append(mDay).append(" "));
        }
    }
}
