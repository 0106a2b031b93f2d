/*
 * Shows the service agreement under a fixed title, with a WebView loading UrlContants.AGREEMENT.
 */
package com.obnorex.petcircle.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.UrlContants;

/**
 * 服务协议
 */
public class AgreementActivity extends BaseCommonActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onInitView() {
        // Only the back arrow is registered with this listener, so any click reaching onClick
        // closes the screen.
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("萌宠服务协议");
        ((WebView) findViewById(R.id.wv_agreement)).loadUrl(UrlContants.AGREEMENT);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
