/*
 * Shows a shop's staff, loaded from the server by the merchant id stored in shared preferences.
 * getData fetches the data and parses it into ClerkManagementBean. The first manager entry fills
 * the name and phone headers, and the employee list goes into a fresh adapter on the recycler.
 * Adding a clerk from the title bar and tapping a clerk to edit both start a screen for a result
 * with request code 2. Any return with that code reloads the whole list.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.ClerkManagementBean;
import com.obnorex.petcircle.model.YgBean;
import com.obnorex.petcircle.ui.adapter.ClerkManagementAdapter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ClerkManagementActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycler;
    /**
     * Latest parsed response; the item-click handler reads employees from it at tap time, so taps
     * after a reload use the new data.
     */
    private ClerkManagementBean cmb;
    private ArrayList<YgBean> clerkList;
    ClerkManagementAdapter adapter;
    private String mid;
    private TextView merchant_name;
    private TextView dz_phone;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_clerk_management;
    }

    @Override
    public void onInitView() {
        // Empty string when no merchant id is stored; it is sent as is.
        mid = SharedPreUtils.getString("merchant_id", "", this);
        // The request starts before the views are looked up; its callback runs on the main thread,
        // so it only runs after this method has assigned them.
        getData(mid);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clerk_management);
        TextView tvRight = ((TextView) findViewById(R.id.tv_right));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.add);
        tvRight.setTextSize(13);
        tvRight.setOnClickListener(this);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        merchant_name = (TextView) findViewById(R.id.merchant_name);
        dz_phone = (TextView) findViewById(R.id.dz_phone);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, AddClerkActivity.class);
                startActivityForResult(intent, 2);
                break;
        }
    }

    private void getData(String merchant_id) {
        Log.i("yang", "getData:==");
        OkGo.get("https://api.petcircle.example/app/center/shopperson.do")//
                .tag(this)//
                .params("merchant_id", merchant_id)//
                .cacheKey("shop_management")//
                .params("merchant_id", merchant_id)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("yang", "onSuccess:==" + s);
                        if (s != null) {
                            // Assumes the manager list has at least one entry, since index 0 fills
                            // the header.
                            cmb = GsonUtils.GsonToBean(s, ClerkManagementBean.class);
                            Log.i("yang", "yuangong:==" + cmb.getYuangong().toString());
                            Log.i("yang", "dianzhang:==" + cmb.getDianzhang().toString());
                            merchant_name.setText(cmb.getDianzhang().get(0).getName());
                            dz_phone.setText(cmb.getDianzhang().get(0).getPhone());
                            // The layout manager and adapter are recreated on each load, so a
                            // reload replaces the list instead of appending to it.
                            recycler.setLayoutManager(new LinearLayoutManager(ClerkManagementActivity.this));
                            clerkList = cmb.getYuangong();
                            adapter = new ClerkManagementAdapter(ClerkManagementActivity.this, clerkList);
                            adapter.setCodeInterface(new ClerkManagementAdapter.CodeInterface() {
                                @Override
                                public void setOnItemClick(int positon) {
                                    Intent intent = new Intent(ClerkManagementActivity.this, EditdyMessageActivity.class);
                                    intent.putExtra("n", cmb.getYuangong().get(positon).getName());
                                    intent.putExtra("p", cmb.getYuangong().get(positon).getPhone());
                                    intent.putExtra("id", cmb.getYuangong().get(positon).getId());
                                    startActivityForResult(intent, 2);
                                }
                            });
                            recycler.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures are only passed to the base callback; the screen keeps whatever
                        // it showed before.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so returning from the add or edit screen reloads even after
        // a cancel.
        switch (requestCode) {
            case 2:
                getData(mid);
                break;
        }
    }
}
