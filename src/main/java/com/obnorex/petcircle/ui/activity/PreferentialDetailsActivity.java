/*
 * Shows one promotion's page in a WebView, building the page address from the "id" string extra
 * that PreferentialActivity passes in. JavaScript is enabled, and the page uses a wide viewport
 * scaled to the screen. Links tapped inside the page are loaded into the same WebView by the
 * client set below.
 */
package com.obnorex.petcircle.ui.activity;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 优惠活动详情
 */

public class PreferentialDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_preferential_details;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(R.string.activity);
        // Concatenated into the address as it is, so a missing extra turns into the text "null".
        String id = getIntent().getStringExtra("id");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The layout resizes around the soft keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WebView tencent_webview = (WebView) findViewById(R.id.forum_context);
        tencent_webview.loadUrl("https://api.petshop.example/app/activity/goView.do?id=" + id);
        WebSettings webSettings = tencent_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        tencent_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true after loading s in this same view keeps every followed link
                // inside this WebView.
                hideProgressDialog();
                webView.loadUrl(s);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
