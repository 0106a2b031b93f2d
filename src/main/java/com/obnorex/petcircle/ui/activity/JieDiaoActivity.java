/*
 * Collects a request with a level and a start and end date, then posts it to the server. The level
 * row opens a list picker over levels, and both date rows open the same date dialog. pickingStart
 * records which date row opened it, so the listener writes into the right TextView. The submit
 * button checks each TextView against its placeholder prompt, then calls getData with type "2" and
 * the merchant id read in onInitView, and closes the screen.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.datapicket.DataPickerDialog;
import com.obnorex.petcircle.datapicket.DatePickerDialog;
import com.obnorex.petcircle.datapicket.DateUtil;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JieDiaoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title, jibie, starttimes, endtimes;
    private ImageView iv_back;
    private Button addBeaut;
    private Dialog chooseDialog, dateDialog;
    /**
     * Filled with three level labels in onInitView and shown by showChooseDialog.
     */
    private List<String> levels = new ArrayList<>();
    private RelativeLayout rlLevel, rlStartTime, rlEndTime;
    /**
     * Today's date as yyyy-MM-dd, used as the initial selection of both date pickers.
     */
    private String date;
    /**
     * Set by the clicked row before the date dialog opens, and read when a date is chosen.
     */
    private boolean pickingStart;
    /**
     * Read from shared preferences under "merchant_id" and sent as both mshop and merchant_id.
     */
    private String mid;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_jiediao;
    }

    @Override
    public void onInitView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("借调美容师");
        rlLevel = (RelativeLayout) findViewById(R.id.relative1);
        rlStartTime = (RelativeLayout) findViewById(R.id.relative2);
        rlEndTime = (RelativeLayout) findViewById(R.id.relative3);
        addBeaut = (Button) findViewById(R.id.addBeaut);
        jibie = (TextView) findViewById(R.id.jibie);
        starttimes = (TextView) findViewById(R.id.starttime);
        endtimes = (TextView) findViewById(R.id.endtime);
        rlLevel.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        addBeaut.setOnClickListener(this);
        levels.add("初级");
        levels.add("中级");
        levels.add("高级");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new Date());
        mid = SharedPreUtils.getString("merchant_id", JieDiaoActivity.this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative1:
                showChooseDialog(levels);
                break;
            case R.id.relative2:
                // The flag must be set before the dialog opens, because onDateSelected reads it
                // only when the user picks a date.
                pickingStart = true;
                showDateDialog(DateUtil.getDateForString(date));
                break;
            case R.id.relative3:
                pickingStart = false;
                showDateDialog(DateUtil.getDateForString(date));
                break;
            case R.id.addBeaut:
                String mlevel = jibie.getText().toString();
                String starttime = starttimes.getText().toString();
                String endtime = endtimes.getText().toString();
                // Validation relies on the TextViews still holding their exact placeholder text.
                // Checks run in order: level, then start, then end. The first one that fails shows
                // its prompt as a toast and stops.
                if (mlevel.equals("请选择级别")) {
                    ToastUtil.showShortCenterMsg(JieDiaoActivity.this, "请选择级别");
                } else if (starttime.equals("请选择借调开始时间")) {
                    ToastUtil.showShortCenterMsg(JieDiaoActivity.this, "请选择借调开始时间");
                } else if (endtime.equals("请选择借调结束时间")) {
                    ToastUtil.showShortCenterMsg(JieDiaoActivity.this, "请选择借调结束时间");
                } else {
                    // The screen closes right after the request is sent; the response is handled
                    // only in the StringCallback.
                    getData(mlevel, starttime, endtime, "2");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each picker is built anew per click and kept in dateDialog.
     */
    private void showDateDialog(List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(
                new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] dates) {
                        if (pickingStart) {
                            // Month and day below 10 get a leading zero, so month 3 and day 12
                            // give "-03-12"; values of 10 or more are used as they are.
                            starttimes.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1])
                                    + "-" + (dates[2] > 9 ? dates[2] : "0" + dates[2]));
                        } else {
                            endtimes.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1])
                                    + "-" + (dates[2] > 9 ? dates[2] : "0" + dates[2]));
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setSelectYear(date.get(0) - 1)
                .setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);
        dateDialog = builder.create();
        dateDialog.show();

    }

    private void showChooseDialog(List<String> mlist) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(mlist)
                .setSelection(1)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // The picked label replaces the placeholder, which lets the level check in
                        // onClick pass; it is later sent as mlevel.
                        jibie.setText(itemValue);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        chooseDialog.show();
    }

    private void getData(String mlevel, String starttime, String endtime, String type) {
        // Form fields are posted under cache key "meirongshi", with the merchant id under two
        // names.
        OkGo.post("https://api.petshop.example/app/shop/zhaopin")
                .params("mlevel", mlevel)
                .params("starttime", starttime)
                .params("endtime", endtime)
                .params("type", type)
                .cacheKey("meirongshi")
                .params("mlevel", mlevel)
                .params("starttime", starttime)
                .params("endtime", endtime)
                .params("type", type)
                .params("mshop", mid)
                .params("merchant_id", mid)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The success toast is shown for any successful response, whatever the
                        // body says; the body is only logged.
                        Log.v("TAG", "借调美容师" + s);
                        Toast.makeText(JieDiaoActivity.this, "添加成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The callback's own onError runs first, then a generic failure toast is
                        // shown.
                        super.onError(call, response, e);
                        Toast.makeText(JieDiaoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();

                    }
                });


    }

}
