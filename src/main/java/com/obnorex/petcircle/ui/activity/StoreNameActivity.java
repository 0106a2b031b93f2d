/*
 * A screen for entering a store name: it sets the title, closes on the back button, and on the
 * submit tap reads the entered text from the name field.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;

public class StoreNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText editMing;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_store_name;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        editMing = (EditText) findViewById(R.id.editMing);
        tvTitle.setText(R.string.store_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                String strMing = editMing.getText().toString();

                break;
        }
    }
}
