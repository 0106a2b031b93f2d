/*
 * Lets the user set a clerk's employment status and posts it to the server together with the
 * clerk's id. The clerk's name, phone and id arrive as intent extras; the name and phone are only
 * shown. The two status labels act as a toggle pair: they swap backgrounds and set status to "1"
 * or "0". Save sends that status whatever it currently is. On a "success" reply the screen
 * finishes with result code 2 for its caller.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditdyMessageActivity extends BaseActivity implements View.OnClickListener {


    private TextView name;
    private TextView phone;
    private TextView tv_title;
    private ImageView iv_back;
    private Button save;
    private TextView zaizhi;
    private TextView lizhi;
    /**
     * Stays null until one of the two status labels is tapped, so a save before any tap sends no
     * chosen status.
     */
    private String status;
    /**
     * The clerk id from the intent's "id" extra; it is sent with every save.
     */
    private String id;
    private TextView mName;
    private TextView mPhone;

    @Override
    public int getLayoutResource() {


        return R.layout.activity_editdy_message;
    }


    @Override
    public void onInitView() {
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("店员信息编辑");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        save = (Button) findViewById(R.id.save);
        zaizhi = (TextView) findViewById(R.id.zaizhi);
        lizhi = (TextView) findViewById(R.id.lizhi);
        mName = (TextView) findViewById(R.id.n);
        mPhone = (TextView) findViewById(R.id.p);
        iv_back.setOnClickListener(this);
        save.setOnClickListener(this);
        zaizhi.setOnClickListener(this);
        lizhi.setOnClickListener(this);

        Intent intent = getIntent();
        String clerkName = intent.getStringExtra("n");
        String clerkPhone = intent.getStringExtra("p");
        id = intent.getStringExtra("id");

        mName.setText(clerkName);
        mPhone.setText(clerkPhone);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zaizhi:
                // Selecting one label gives it the selected background and gives the other the
                // normal one, so at most one ever looks selected.
                zaizhi.setBackgroundResource(R.mipmap.state_job_sel);
                lizhi.setBackgroundResource(R.mipmap.state_job_nor);
                status = "1";
                break;
            case R.id.lizhi:
                lizhi.setBackgroundResource(R.mipmap.state_job_sel);
                zaizhi.setBackgroundResource(R.mipmap.state_job_nor);
                status = "0";
                break;
            case R.id.save:
                getData(status, id);
                break;
        }

    }

    /**
     * Posts the status and id. The request is tagged with this activity and given a fixed cache
     * key.
     */
    private void getData(String status, String id) {
        String url = "https://api.example/app/center/deleperson.do";
        OkGo.post(url)//
                .tag(this)//
                .params("statud", status)//
                .params("id", id)//
                .cacheKey("save_click_information")//
                .params("status", status)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("meng", "onSuccess:==" + s);
                        // If the reply cannot be parsed as JSON, only the stack trace is printed:
                        // no toast appears and the screen stays open.
                        if (s != null) {
                            Log.i("meng", "ssssssssss");
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optString("result").equals("success")) {
                                    Toast.makeText(EditdyMessageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // Result code 2 with an empty intent tells the caller that the
                                    // save went through. Any other result shows the server's "msg"
                                    // text instead.
                                    setResult(2, intent);
                                    finish();
                                } else {
                                    Toast.makeText(EditdyMessageActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures get only the library's default handling, with no
                        // message to the user.
                        super.onError(call, response, e);
                    }
                });

    }
}
