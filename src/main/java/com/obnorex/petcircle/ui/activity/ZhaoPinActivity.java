/*
 * Screen for posting a job opening for a groomer. Four rows each open a picker dialog, and the
 * chosen item is written into that row's text view; an edit field takes the expected salary.
 * onInitView fills the four option lists and reads the merchant id into mshop. The pickerRow field
 * connects the tapped row to the later selection callback. On send, the handler reads the
 * displayed texts and checks each one against its prompt text. Only when every check passes does
 * it start the post in getData, and it then finishes the activity without waiting for the reply.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.datapicket.DataPickerDialog;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhaoPinActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlLevel; //美容师级别
    private RelativeLayout rlJobTime; //到岗时间
    private RelativeLayout rlSex;   //性别
    private RelativeLayout rlAge;   //年龄
    private Button send;
    private ImageView iv_back;
    private TextView tv_title;
    private EditText etMoney;
    private Dialog chooseDialog;
    private List<String> levels = new ArrayList<>();
    private List<String> jobTimes = new ArrayList<>();
    private List<String> sexes = new ArrayList<>();
    private List<String> agelist = new ArrayList<>();
    private TextView jibies;  //获取美容师级别
    private TextView jobtime; //获取到岗时间
    private TextView sex; //获取性别
    private TextView age; //获取年龄
    /**
     * Holds 1 for level, 2 for job time, 3 for sex or 4 for age, matching the row tapped last. The
     * selection callback writes only when the value is 1 to 4.
     */
    private int pickerRow;
    /**
     * These fields are filled from the visible texts only when send is tapped. mshop is the
     * exception: it is set once in onInitView.
     */
    private String mlevel;
    private String mjobtime;
    private String msex;
    private String mage;
    private String mmoney;
    private String mshop;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_zhaopin;
    }

    @Override
    public void onInitView() {
        rlLevel = (RelativeLayout) findViewById(R.id.relative1);
        rlJobTime = (RelativeLayout) findViewById(R.id.relative2);
        rlSex = (RelativeLayout) findViewById(R.id.relative3);
        rlAge = (RelativeLayout) findViewById(R.id.relative4);
        etMoney = (EditText) findViewById(R.id.money);
        send = (Button) findViewById(R.id.send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("招聘美容师");
        iv_back.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        rlJobTime.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        send.setOnClickListener(this);

        jibies = (TextView) findViewById(R.id.jibies);
        jobtime = (TextView) findViewById(R.id.jobtime);
        sex = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);

        // The picker shows the options in the order they are added here, so reordering these calls
        // changes the on-screen order.
        levels.add("初级");
        levels.add("中级");
        levels.add("高级");
        jobTimes.add("一周内");
        jobTimes.add("一月内");
        jobTimes.add("三月内");
        sexes.add("女生");
        sexes.add("男生");
        agelist.add("小于20岁");
        agelist.add("20岁到30岁");
        agelist.add("30岁到40岁");
        agelist.add("40岁以上");


        // Read once per screen. If the key is absent, the empty default is kept and is still
        // posted as the merchant id.
        mshop = SharedPreUtils.getString("merchant_id", "", ZhaoPinActivity.this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative1:
                // Set pickerRow before showing the dialog, because the selection callback runs
                // later and reads pickerRow at that moment.
                pickerRow = 1;
                showChooseDialog(levels);
                break;
            case R.id.relative2:
                pickerRow = 2;
                showChooseDialog(jobTimes);
                break;
            case R.id.relative3:
                pickerRow = 3;
                showChooseDialog(sexes);
                break;
            case R.id.relative4:
                pickerRow = 4;
                showChooseDialog(agelist);
                break;
            case R.id.send:
                // A row that was never picked still shows its initial text. The checks below treat
                // a row as unchosen only if that text equals the exact prompt string they compare
                // against.
                mlevel = jibies.getText().toString();
                mjobtime = jobtime.getText().toString();
                msex = sex.getText().toString();
                mage = age.getText().toString();
                mmoney = etMoney.getText().toString();
                // The checks run in row order and stop at the first failure, so each tap shows at
                // most one toast. For example, with a level picked but no job time, only the job
                // time prompt appears.
                if (mlevel.equals("请选择美容师级别")) {
                    ToastUtil.showShortCenterMsg(this, "请选择美容师级别");
                } else {
                    if (mjobtime.equals("请选择到岗时间")) {
                        ToastUtil.showShortCenterMsg(this, "请选择到岗时间");
                    } else {
                        if (msex.equals("请选择性别")) {
                            ToastUtil.showShortCenterMsg(this, "请选择性别");
                        } else {
                            if (mage.equals("请选择美容师年龄")) {
                                ToastUtil.showShortCenterMsg(this, "请选择美容师年龄");
                            } else {
                                // Only an empty field is rejected; a salary of spaces passes and
                                // is sent as typed.
                                if (mmoney.equals("")) {
                                    ToastUtil.showShortCenterMsg(this, "请输入期望薪资");
                                } else {
                                    // The post is asynchronous, so finish runs before any reply
                                    // arrives. The toasts in getData's callbacks are then shown
                                    // with this activity's context.
                                    getData(mlevel, mjobtime, msex, mage, mmoney, mshop, "1");
                                    finish();
                                }
                            }
                        }
                    }
                }

                break;
        }

    }

    /**
     * Builds a new dialog on every call and replaces chooseDialog with it. The same list object is
     * passed each time, and 1 is passed as the initial selection.
     */
    private void showChooseDialog(List<String> list) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(list)
                .setSelection(1)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // 选择之后的操作在这里
                        if (pickerRow == 1) {
                            jibies.setText(itemValue);
                        } else if (pickerRow == 2) {
                            jobtime.setText(itemValue);
                        } else if (pickerRow == 3) {
                            sex.setText(itemValue);
                        } else if (pickerRow == 4) {
                            age.setText(itemValue);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        chooseDialog.show();
    }

    /**
     * Posts the chosen texts, the salary, the type flag and the merchant id as form parameters.
     * The merchant id goes out under both mshop and merchant_id.
     */
    private void getData(String mlevel, String mjobtime, String msex, String mage, String mmoney, String mshop, String type) {
        OkGo.<String>post("https://api.example/app/shop/zhaopin")
                .params("mlevel", mlevel)
                .params("mjobtime", mjobtime)
                .params("msex", msex)
                .params("mage", mage)
                .params("mmoney", mmoney)
                .params("mshop", mshop)
                .params("type", type)
                .cacheKey("meirongshi")
                .params("mlevel", mlevel)
                .params("mjobtime", mjobtime)
                .params("msex", msex)
                .params("mage", mage)
                .params("mmoney", mmoney)
                .params("mshop", mshop)
                .params("type", type)
                .params("merchant_id", mshop)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Toast.makeText(ZhaoPinActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handler runs first, then the failure toast is shown.
                        super.onError(call, response, e);
                        Toast.makeText(ZhaoPinActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
