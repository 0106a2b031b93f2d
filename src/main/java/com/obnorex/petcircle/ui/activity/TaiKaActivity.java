/*
 * Shows a fixed screen from the activity_taika layout under the title 门店台卡; its only control is
 * the back icon, which finishes the activity.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;

public class TaiKaActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_title;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_taika;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("门店台卡");

    }

    @Override
    public void onClick(View view) {

        // Only the back icon registers this listener, so any other id falls through to the empty
        // default.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;

        }

    }
}
