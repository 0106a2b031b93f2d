/*
 * Collects filter criteria and hands them back to the caller as an activity result. Payment
 * buttons set payway to "1", "2" or "3", and preset range buttons set code to "1", "7" or "30".
 * Two date rows open a DatePickerDialog whose choice fills starttime or endtime. The cashier grid
 * fills once TermFiltPresenterImpl answers requestCashier through loadSuccess or loadFailure. The
 * filter button checks the strings, packs them and the grid's cashier into an Intent aimed at
 * WalletDetailsActivity and finishes with RESULT_OK, while the reset button clears everything and
 * rebuilds the grid.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.presenter.TermFiltPresenter;
import com.obnorex.petcircle.presenter.impl.TermFiltPresenterImpl;
import com.obnorex.petcircle.ui.adapter.GridAdapter;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.TermFiltView;
import com.obnorex.petcircle.widget.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TermFiltActivity extends BaseCommonActivity implements View.OnClickListener, TermFiltView {

    private TextView tvTitle;
    private ImageView ivRight;
    private MyGridView mGridView;
    private Button rbtSeven;
    private Button rbtThirty;
    private Button rbtToday;
    private Button rbtWX;
    private Button rbtXJ;
    private Button rbtZFB;
    private TermFiltPresenter mTermFiltPresenter;
    private List<EmployeeBean.DataEntity> mEmployeeList = new ArrayList<>();
    private GridAdapter adapter;
    /**
     * Id of the managed date dialog; onCreateDialog builds a DatePickerDialog only for this id.
     */
    final int DATE_DIALOG = 1;
    /**
     * Each criterion starts as an empty string, and the filter button tests them against "", so
     * none of them may become null.
     */
    private String code = "", payway = "", starttime = "", endtime = "", cashier = "";
    /**
     * Records which date row opened the dialog: "1" for start and "2" for end; it is null until a
     * row is tapped.
     */
    private String btnId;
    /**
     * Seeded with today's date in onInitView and overwritten by each date pick; they seed the
     * DatePickerDialog when it is created.
     */
    int mYear;
    int mMonth;
    int mDay;
    private TextView tvTimeStart;
    private TextView tvTimeEnd;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_term_filt;
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("条件筛选");
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setImageResource(R.drawable.icon_search_sel);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        // 支付方式
        rbtWX = (Button) findViewById(R.id.rbt_wx);
        rbtZFB = (Button) findViewById(R.id.rbt_zfb);
        rbtXJ = (Button) findViewById(R.id.rbt_xj);
        rbtWX.setOnClickListener(this);
        rbtZFB.setOnClickListener(this);
        rbtXJ.setOnClickListener(this);
        // 时间
        rbtToday = (Button) findViewById(R.id.rbt_today);
        rbtSeven = (Button) findViewById(R.id.rbt_seven_day);
        rbtThirty = (Button) findViewById(R.id.rbt_thirty_day);
        rbtToday.setOnClickListener(this);
        rbtSeven.setOnClickListener(this);
        rbtThirty.setOnClickListener(this);

        findViewById(R.id.rl_time_start).setOnClickListener(this);
        tvTimeStart = (TextView) findViewById(R.id.tv_time_start);
        findViewById(R.id.rl_time_end).setOnClickListener(this);
        tvTimeEnd = (TextView) findViewById(R.id.tv_time_end);

        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        // 收银员
        mGridView = (MyGridView) findViewById(R.id.gv_cashier);

        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        mTermFiltPresenter = new TermFiltPresenterImpl(this, this);
        mTermFiltPresenter.requestCashier();
        // The progress dialog stays up until loadSuccess or loadFailure hides it.
        showProgressDialog();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rbt_wx:
                resetPayWay();
                payway = "2";
                rbtWX.setBackgroundResource(R.drawable.shape_filter_radio_sel);
                rbtWX.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.rbt_zfb:
                resetPayWay();
                payway = "3";
                rbtZFB.setBackgroundResource(R.drawable.shape_filter_radio_sel);
                rbtZFB.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.rbt_xj:
                // resetPayWay only restyles the three buttons, so payway can be set before or
                // after it.
                payway = "1";
                resetPayWay();
                rbtXJ.setBackgroundResource(R.drawable.shape_filter_radio_sel);
                rbtXJ.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.rbt_today:
                code = "1";
                // resetDetailTime changes only the date labels; starttime and endtime keep any
                // earlier pick and still go into the result.
                resetDetailTime();
                resetTime();
                rbtToday.setBackgroundResource(R.drawable.shape_filter_radio_sel);
                rbtToday.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.rbt_seven_day:
                code = "7";
                resetDetailTime();
                resetTime();
                rbtSeven.setBackgroundResource(R.drawable.shape_filter_radio_sel);
                rbtSeven.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.rbt_thirty_day:
                code = "30";
                resetDetailTime();
                resetTime();
                rbtThirty.setBackgroundResource(R.drawable.shape_filter_radio_sel);
                rbtThirty.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.rl_time_start:
                // Custom dates replace a preset range.
                code = "";
                resetTime();
                // The activity calls onCreateDialog only the first time this id is shown and
                // reuses that dialog afterwards. btnId can be set after the call because the date
                // callback runs later, once the user confirms a date.
                showDialog(DATE_DIALOG);
                btnId = "1";
                break;
            case R.id.rl_time_end:
                code = "";
                resetTime();
                showDialog(DATE_DIALOG);
                btnId = "2";
                break;
            case R.id.btn_reset:
                resetAll();
                break;
            case R.id.btn_filter:
                // adapter is created only in loadSuccess (or by a reset); before that no cashier
                // can have been picked.
                cashier = adapter == null ? "" : adapter.getCashierName();
                Intent intent = new Intent(this, WalletDetailsActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("payway", payway);
                intent.putExtra("starttime", starttime);
                intent.putExtra("endtime", endtime);
                intent.putExtra("cashier", cashier);
                // The result is accepted once any criterion is set. A non-empty code returns at
                // once without checking the dates; otherwise a lone start or end date is refused
                // with a toast. For example, code "" with only starttime set asks for the end
                // time, while payway "2" alone is returned.
                if (!code.equals("") || !payway.equals("") || !starttime.equals("") || !endtime.equals("") || !cashier.equals("")) {
                    if (!code.equals("")) {
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    if (starttime.equals("") && !endtime.equals("")) {
                        ToastUtil.showShortCenterMsg(this, "请设置开始时间");
                        return;
                    }
                    if (!starttime.equals("") && endtime.equals("")) {
                        ToastUtil.showShortCenterMsg(this, "请设置结束时间");
                        return;
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showShortCenterMsg(this, "请选择筛选条件");
                }
                break;

            case R.id.iv_right:
                StartToActivity(SearchActivity.class, false);
                break;
        }
    }

    @Override
    public void loadSuccess(List<EmployeeBean.DataEntity> employeeList) {
        hideProgressDialog();
        // The list reference is kept so updateAdapter can rebuild the grid over the same cashiers
        // after a reset.
        mEmployeeList = employeeList;
        // Single choice mode and the adapter are set here. The click listener only asks for a
        // redraw, and getCashierName on this adapter supplies the cashier when the filter button
        // is pressed.
        mGridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new GridAdapter(this, mEmployeeList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadFailure(String message) {
        hideProgressDialog();
        // On failure the grid gets no adapter, so the filter button sends an empty cashier.
        ToastUtil.showShortCenterMsg(this, message);
    }

    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked date is stored back into the fields before display formats it.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                dialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    public void display() {
        // btnId is set by the date row click before the dialog can report a date.
        if (btnId.equals("1")) {
            // monthOfYear is zero-based, hence mMonth + 1, and nothing is zero-padded, so month
            // index 0 with day 5 ends in "-1-5".
            starttime = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).toString();
            tvTimeStart.setText(starttime);
        } else {
            endtime = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).toString();
            tvTimeEnd.setText(endtime);
        }
    }


    /**
     * Rebuilds the grid with every cashier button in the unselected look until a cashier is picked
     * again, which clears the highlight after a reset. Its click listener writes the tapped name
     * into cashier.
     */
    private void updateAdapter() {
        adapter = new GridAdapter(this, mEmployeeList) {
            @Override
            public View getView(final int position, View convertView, ViewGroup viewGroup) {
                View v = super.getView(position, convertView, viewGroup);
                Button btnCashier = (Button) v.findViewById(R.id.btn_cashier);
                // getCashierName is called on this adapter itself. While it is empty, every cell
                // is forced to the unselected colours; once it is not, the look from the base
                // getView stands.
                if (getCashierName().isEmpty()) {
                    btnCashier.setTextColor(getResources().getColor(R.color.word));
                    btnCashier.setBackgroundResource(R.drawable.shape_filter_select_nor);
                }
                return v;
            }
        };
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are zero-based, so the tapped index reads mEmployeeList directly;
                // the filter button still takes its cashier from getCashierName.
                cashier = mEmployeeList.get(position).getName();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Restores the unselected look of the three preset range buttons without touching code.
     */
    private void resetTime() {
        rbtToday.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtToday.setTextColor(getResources().getColor(R.color.word));
        rbtSeven.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtSeven.setTextColor(getResources().getColor(R.color.word));
        rbtThirty.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtThirty.setTextColor(getResources().getColor(R.color.word));
    }

    /**
     * Puts the placeholder text back on both date labels; the starttime and endtime strings are
     * left as they are.
     */
    private void resetDetailTime() {
        tvTimeStart.setText("设置开始时间");
        tvTimeEnd.setText("设置结束时间");
    }

    /**
     * Restores the unselected look of the three payment buttons without touching payway.
     */
    private void resetPayWay() {
        rbtWX.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtWX.setTextColor(getResources().getColor(R.color.word));
        rbtZFB.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtZFB.setTextColor(getResources().getColor(R.color.word));
        rbtXJ.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtXJ.setTextColor(getResources().getColor(R.color.word));
    }

    /**
     * Restores the look of every button and date label and clears the code, payway, starttime,
     * endtime and cashier strings.
     */
    private void resetAll() {
        code = payway = starttime = endtime = cashier = "";
        rbtWX.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtWX.setTextColor(getResources().getColor(R.color.word));
        rbtZFB.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtZFB.setTextColor(getResources().getColor(R.color.word));
        rbtXJ.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtXJ.setTextColor(getResources().getColor(R.color.word));
        rbtToday.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtToday.setTextColor(getResources().getColor(R.color.word));
        rbtSeven.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtSeven.setTextColor(getResources().getColor(R.color.word));
        rbtThirty.setBackgroundResource(R.drawable.shape_filter_select_nor);
        rbtThirty.setTextColor(getResources().getColor(R.color.word));
        tvTimeStart.setText("设置开始时间");
        tvTimeEnd.setText("设置结束时间");
        // Replacing the adapter also replaces the click listener set in loadSuccess.
        updateAdapter();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy runs; the null check covers a destroy before onInitView
        // created the presenter.
        if (mTermFiltPresenter != null) {
            mTermFiltPresenter.detachView();
        }
        super.onDestroy();
    }
}
