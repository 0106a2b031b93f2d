/*
 * Menu screen titled 美容师管理 with a back button and two rows. The jiediao row opens JieDiaoActivity,
 * and the zhaopin row opens ZhaoPinActivity. Neither row finishes this screen, so going back from
 * either opened screen returns here.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;

/**
 * 美容师管理
 */
public class BeauticianManagementActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout jiediao, zhaopin;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_beauticianmanagement;
    }

    @Override
    public void onInitView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        jiediao = (RelativeLayout) findViewById(R.id.jiediao);
        zhaopin = (RelativeLayout) findViewById(R.id.zhaopin);
        // The title is set from a literal string here, while the other screens in this package set
        // it from string resources.
        tv_title.setText("美容师管理");
        iv_back.setOnClickListener(BeauticianManagementActivity.this);
        jiediao.setOnClickListener(BeauticianManagementActivity.this);
        zhaopin.setOnClickListener(BeauticianManagementActivity.this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views, and the view id picks the action; ids outside these
        // three cases are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.jiediao:
                startActivity(new Intent(BeauticianManagementActivity.this, JieDiaoActivity.class));
                break;
            case R.id.zhaopin:
                startActivity(new Intent(BeauticianManagementActivity.this, ZhaoPinActivity.class));
                break;
        }
    }
}
