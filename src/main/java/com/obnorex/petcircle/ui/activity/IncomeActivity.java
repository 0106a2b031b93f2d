/*
 * Shows an income screen with the withdrawable balance, today's, 7-day and 30-day totals, and a
 * line chart of daily amounts. onInitView wires the click handlers, creates the presenter with
 * this activity as its view, requests data and shows a progress dialog. The presenter answers
 * through initDataSuccess or loadFailure, and both hide that dialog. initDataSuccess stores the
 * three totals as strings for onClick to pass to WalletDetailsActivity. It also keeps the daily
 * list, from which getAxisXLables and getAxisPoints build the labels and points that initLineChart
 * then assembles into the chart.
 */
package com.obnorex.petcircle.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.IncomeBean;
import com.obnorex.petcircle.presenter.IncomePresenter;
import com.obnorex.petcircle.presenter.impl.IncomePresenterImpl;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.IncomeView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 *  我的收入界面
 *
 */

public class IncomeActivity extends BaseCommonActivity implements View.OnClickListener, IncomeView {

    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvWithdraw, tvIncomeToday, tvIncomeSeven, tvIncomeTirty, tvNo;
    private LineChartView lineChart;

    /**
     * Built fresh on each initLineChart call and handed to lineChart.
     */
    private LineChartData data;
    private boolean hasAxesX = true;
    private boolean hasAxesY = false;
    private IncomePresenter mIncomePresenter;
    /**
     * Replaced by the bean's list in initDataSuccess; entry i becomes x value i for both its label
     * and its point.
     */
    private List<IncomeBean.Listdat7Entity> listdate7 = new ArrayList<>();
    private String[] date = new String[7];
    /**
     * Filled by getAxisPoints and read by initLineChart; entries are appended and never cleared.
     */
    private List<PointValue> mPointValues = new ArrayList<PointValue>();
    /**
     * Filled by getAxisXLables and set as the bottom axis values in initLineChart.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();

    /**
     * Null until initDataSuccess assigns them; the detail rows in onClick open only when the
     * matching value passes StringUtils.isEmpty.
     */
    private String money1, money7, money30;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_income;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的收入");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("索取报表");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        tvWithdraw = (TextView) findViewById(R.id.tv_withdraw);
        findViewById(R.id.tv_money_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_income_details).setOnClickListener(this);
        findViewById(R.id.rl_today_income).setOnClickListener(this);
        tvIncomeToday = (TextView) findViewById(R.id.tv_income_today);
        findViewById(R.id.rl_seven_income).setOnClickListener(this);
        tvIncomeSeven = (TextView) findViewById(R.id.tv_income_seven);
        findViewById(R.id.rl_thirty_income).setOnClickListener(this);
        tvIncomeTirty = (TextView) findViewById(R.id.tv_income_thirty);
        tvNo = (TextView) findViewById(R.id.member_management_tv);
        lineChart = (LineChartView) findViewById(R.id.line_chart);
        // The activity is passed as both constructor arguments; results come back through the
        // IncomeView methods initDataSuccess and loadFailure.
        mIncomePresenter = new IncomePresenterImpl(this, this);
        mIncomePresenter.requestData();
        showProgressDialog();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_money_withdraw://提现
                StartToActivity(WithdrawActivity.class, false);
                break;
            case R.id.tv_income_details://近期收入全部明细
                // The details link opens the same 7-day view, with the same bundle, as the
                // rl_seven_income row.
                if (!StringUtils.isEmpty(money7)) {
                    bundle = new Bundle();
                    bundle.putString("title", "近7天收入");
                    // The code value "1", "7" or "30" matches the title and the total passed for
                    // the chosen period.
                    bundle.putString("code", "7");
                    bundle.putString("moneyAmount", money7);
                    StartToActivity(WalletDetailsActivity.class, false, bundle);
                }
                break;
            case R.id.rl_today_income://今日收入明细
                if (!StringUtils.isEmpty(money1)) {
                    bundle = new Bundle();
                    bundle.putString("title", "今日收入");
                    bundle.putString("code", "1");
                    bundle.putString("moneyAmount", money1);
                    StartToActivity(WalletDetailsActivity.class, false, bundle);
                }
                break;
            case R.id.rl_seven_income:// 近七天收入明细
                if (!StringUtils.isEmpty(money7)) {
                    bundle = new Bundle();
                    bundle.putString("title", "近7天收入");
                    bundle.putString("code", "7");
                    bundle.putString("moneyAmount", money7);
                    StartToActivity(WalletDetailsActivity.class, false, bundle);
                }
                break;
            case R.id.rl_thirty_income://近三十天收入明细
                if (!StringUtils.isEmpty(money30)) {
                    bundle = new Bundle();
                    bundle.putString("title", "近30天收入");
                    bundle.putString("code", "30");
                    bundle.putString("moneyAmount", money30);
                    StartToActivity(WalletDetailsActivity.class, false, bundle);
                }
                break;
            case R.id.tv_right://报表索取
                StartToActivity(FilterActivity.class, false);
                break;
        }
    }

    @Override
    public void initDataSuccess(IncomeBean incomeBean) {
        hideProgressDialog();
        // Totals are turned into strings by concatenation and kept for the detail bundles built in
        // onClick.
        money1 = incomeBean.getMoneyDay1() + "";
        money7 = incomeBean.getMoneyDay7() + "";
        money30 = incomeBean.getMoneyDay30() + "";
        listdate7 = incomeBean.getListdat7();
        // The displayed balance and totals go through StringUtils.getMoneyFormat, while the stored
        // strings keep the raw concatenated value.
        tvWithdraw.setText(StringUtils.getMoneyFormat(incomeBean.getBalance() + ""));
        tvIncomeToday.setText(StringUtils.getMoneyFormat(incomeBean.getMoneyDay1() + ""));
        tvIncomeSeven.setText(StringUtils.getMoneyFormat(incomeBean.getMoneyDay7() + ""));
        tvIncomeTirty.setText(StringUtils.getMoneyFormat(incomeBean.getMoneyDay30() + ""));

        // An empty list hides the chart without showing tvNo.
        if (listdate7.size() > 0) {
            // Each amount is compared with the exact string "0", so "0.00" counts as non-zero and
            // the chart is drawn. The check reads indexes 0 through 6, so a non-empty list is
            // expected to hold seven days.
            if (listdate7.get(0).getMoneyAmount().equals("0") && listdate7.get(1).getMoneyAmount().equals("0") && listdate7.get(2).getMoneyAmount().equals("0")
                    && listdate7.get(3).getMoneyAmount().equals("0") && listdate7.get(4).getMoneyAmount().equals("0") && listdate7.get(5).getMoneyAmount().equals("0") && listdate7.get(6).getMoneyAmount().equals("0")) {
                lineChart.setVisibility(View.GONE);
                tvNo.setVisibility(View.VISIBLE);
            } else {
                // Labels and points must be filled before initLineChart, because it hands both
                // lists to the chart.
                getAxisXLables();//获取x轴的标注
                getAxisPoints();//获取坐标点
                initLineChart();//初始化
            }

        } else {
            lineChart.setVisibility(View.GONE);
        }
    }

    /**
     * X 轴的显示
     */
    private void getAxisXLables() {
        for (int i = 0; i < listdate7.size(); i++) {
            // Value i ties this label to the point at x = i built in getAxisPoints.
            mAxisXValues.add(new AxisValue(i).setLabel(listdate7.get(i).getDay()));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        for (int i = 0; i < listdate7.size(); i++) {
            // The amount string is parsed with Float.valueOf; for example, "12.5" at index 2 gives
            // point (2, 12.5f). A non-numeric string throws NumberFormatException.
            mPointValues.add(new PointValue(i, Float.valueOf(listdate7.get(i).getMoneyAmount())));
        }
    }

    private void initLineChart() {
        data = new LineChartData();
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);  //X轴下面坐标轴字体是斜的显示么？样式好看一些

        axisX.setTextColor(getResources().getColor(R.color.huise));  //设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(7); //标签最多字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Line line = new Line(mPointValues).setColor((getResources().getColor(R.color.chart)));  //折线的颜色
        List<Line> lines = new ArrayList<Line>();
        //保留的小数点后的位数，可用于处理几个零
        LineChartValueFormatter mChartValueFormatter = new SimpleLineChartValueFormatter(2);
        line.setFormatter(mChartValueFormatter);
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setPointRadius(3);//显示数据点的小圆点半径
        line.setStrokeWidth(2);//曲线的宽度
        line.setHasLines(true);//是否显示折线
        line.setHasPoints(true);//是否显示点
        lines.add(line);

        data.setValueLabelTypeface(Typeface.SANS_SERIF);  //设置标注的字体
        data.setValueLabelTextSize(10); //设置标注字体大小
        data.setLines(lines); //填充数据


        lineChart.setInteractive(true); //设置图表是可以交互的（拖拽，缩放等效果的前提）
        lineChart.setZoomType(ZoomType.HORIZONTAL);    //缩放类型，水平
        // With horizontal zoom only, the x axis can be stretched up to three times.
        lineChart.setMaxZoom((float) 3);//缩放比例
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);
        // The maximum viewport is read after setLineChartData so that it reflects the data. Points
        // sit at x 0 to 6, so left 0 and right 7 keep all seven in view with room after the last
        // one.
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        lineChart.setCurrentViewport(v);

    }

    @Override
    public void loadFailure(String message) {
        hideProgressDialog();
        // The presenter's message is shown directly as a centered short toast.
        ToastUtil.showShortCenterMsg(this, message);
    }


    @Override
    protected void onDestroy() {
        // The null check covers destruction before onInitView created the presenter.
        if (mIncomePresenter != null) {
            mIncomePresenter.detachView();
        }
        super.onDestroy();

    }
}
