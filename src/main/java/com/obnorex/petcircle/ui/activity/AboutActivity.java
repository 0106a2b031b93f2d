/*
 * Shows an about screen whose phone line is filled from the "kefu" intent extra. The back button
 * closes it, and tapping the call row opens the dialer with that same value as a tel: number.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    private TextView ph;
    private String kefu;
    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about_ours);
        findViewById(R.id.ll_call_phone).setOnClickListener(this);
        ph = (TextView) findViewById(R.id.ph);
        // The extra is read once here and reused by onClick, so the text shown and the number
        // dialed always come from the same value.
        kefu = getIntent().getStringExtra("kefu");
        ph.setText(kefu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_call_phone:
                // ACTION_DIAL only fills the dialer with the number and the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefu));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
