/*
 * Collects a start date, an end date and an email address, then asks the server to email a report
 * for the stored merchant over that date range. The two date rows share one picker dialog; the
 * pickingStart flag decides which label receives the picked date. Save validates the labels and
 * the email in a fixed order before the request is made. The activity finishes once any server
 * reply arrives.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.datapicket.DatePickerDialog;
import com.obnorex.petcircle.datapicket.DateUtil;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 筛选 方式
* */
public class FilterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private RelativeLayout starttime_rl;
    private TextView starttime_tv;
    private RelativeLayout endtime_rl;
    private TextView endtime_tv;
    private RelativeLayout email_rl;
    private TextView email_tv;
    private Button btn_hold;
    /**
     * Today's date as "yyyy-MM-dd", set once in onInitView; the picker is always opened from it
     * rather than from a date already chosen.
     */
    private String date;
    private Dialog dateDialog;
    /**
     * Set just before the dialog opens: true means the pick goes to the start label, false to the
     * end label.
     */
    private boolean pickingStart;
    private String email;
    private String endtime;
    private String starttime;
    /**
     * Read once from shared preferences, with "" if it was never stored, and sent with the report
     * request.
     */
    private String merchant_id;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_demand_forms;
    }

    @Override
    public void onInitView() {
        // The merchant id is read before the views are set up, so it is ready before any save.
        merchant_id = SharedPreUtils.getString("merchant_id", "", FilterActivity.this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        starttime_tv = (TextView) findViewById(R.id.starttime_tv);
        endtime_tv = (TextView) findViewById(R.id.endtime_tv);
        // The email field is an EditText in the layout but is kept in a TextView field; getText is
        // all the code needs from it.
        email_tv = (EditText) findViewById(R.id.email_tv);
        starttime_rl = (RelativeLayout) findViewById(R.id.starttime_rl);
        endtime_rl = (RelativeLayout) findViewById(R.id.endtime_rl);
        email_rl = (RelativeLayout) findViewById(R.id.email_rl);
        btn_hold = (Button) findViewById(R.id.btn_hold);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setText("筛选方式");
        starttime_rl.setOnClickListener(this);
        endtime_rl.setOnClickListener(this);
        email_rl.setOnClickListener(this);
        btn_hold.setOnClickListener(this);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new Date());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.starttime_rl:
                // Both rows open the same dialog; only this flag tells them apart.
                pickingStart = true;
                showDateDialog(DateUtil.getDateForString(date));
                break;
            case R.id.endtime_rl:
                pickingStart = false;
                showDateDialog(DateUtil.getDateForString(date));
                break;
            case R.id.btn_hold:
                starttime = starttime_tv.getText().toString();
                endtime = endtime_tv.getText().toString();
                email = email_tv.getText().toString();
                // A date label that still shows its prompt text means no date was picked for it.
                // The checks stop at the first failure, and the email format is checked last,
                // through StringUtils.checkEmaile.
                if (starttime.equals("请选择开始时间")) {
                    ToastUtil.showShortCenterMsg(FilterActivity.this, "请选择开始时间");
                } else if (endtime.equals("请选择结束时间")) {
                    ToastUtil.showShortCenterMsg(FilterActivity.this, "请选择结束时间");
                } else if (email.equals("")) {
                    ToastUtil.showShortCenterMsg(FilterActivity.this, "请输入要发送的邮箱");
                } else if (!StringUtils.checkEmaile(email))
                    ToastUtil.showShortCenterMsg(FilterActivity.this, "请输入正确的邮箱");
                else {
                    getForm();
                }
                break;
        }
    }

    /**
     * The list comes from DateUtil.getDateForString, and its first three entries are each passed
     * minus one as the dialog's preselected year, month and day.
     */
    private void showDateDialog(List<Integer> date) {


        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                if (pickingStart == true) {
                    // Month and day are zero-padded to two digits: month 3 and day 7 become
                    // "-03-07", while 10 and above stay unchanged. The label then switches to the
                    // normal word colour.
                    starttime_tv.setText(date[0] + "-"
                            + (date[1] > 9 ? date[1] + "" : "0" + date[1]) + "-"
                            + (date[2] > 9 ? date[2] + "" : "0" + date[2]));
                    starttime_tv.setTextColor(getResources().getColor(R.color.word));

                } else {
                    endtime_tv.setText(date[0] + "-"
                            + (date[1] > 9 ? date[1] + "" : "0" + date[1]) + "-"
                            + (date[2] > 9 ? date[2] + "" : "0" + date[2]));
                    endtime_tv.setTextColor(getResources().getColor(R.color.word));

                }

            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);
        // A new dialog is built each time it opens, and the last one is kept in dateDialog.
        dateDialog = builder.create();
        dateDialog.show();
    }

    /*
    * 索要 报表
    * */
    private void getForm() {
        // A GET request carries the email, the two dates exactly as the labels show them, and the
        // merchant id.
        String url = "https://api.example/app/sendbaobiao";
        OkGo.get(url)//
                .tag(this)//
                .params("email", email)//
                .params("starttime", starttime)//
                .params("endtime", endtime)//
                .params("merchant_id", merchant_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("TAG", "索取报表" + s);
                        // Both start empty, so a reply that is not valid JSON falls through to the
                        // generic error toast.
                        String result = "";
                        String msg = "";
                        try {
                            JSONObject obj = new JSONObject(s);
                            result = obj.optString("result");
                            msg = obj.optString("msg");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // For "success" and for "error" alike, the server's msg is shown as given.
                        if (result.equals("success")) {
                            ToastUtil.showShortCenterMsg(FilterActivity.this, msg);
                        } else if (result.equals("error")) {
                            ToastUtil.showShortCenterMsg(FilterActivity.this, msg);
                        } else {
                            ToastUtil.showShortCenterMsg(FilterActivity.this, "索取报表出错");
                        }

                        // The screen closes after any parsed or unparsed reply, even a failed one;
                        // only a network error keeps it open.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network errors get only the library's default handling, so the form
                        // stays open and shows no message.
                        super.onError(call, response, e);
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
