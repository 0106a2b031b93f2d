/*
 * Shows a scan result passed in through the launching Intent: onCreate inflates the layout, then
 * assignViews reads the "scan_result" string and "scan_type" int extras and puts the text into the
 * single result TextView.
 */
package com.obnorex.petcircle.zings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;

/**
 * 显示二维码/条码扫描结果界面
 * 
 */
public class DisplayScanResultActivity extends Activity implements View.OnClickListener {
	private String mScanResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_scan_result);

		assignViews();
	}

	private void assignViews() {
		TextView scanResultContentTv = (TextView) findViewById(R.id.tv_result);

		mScanResult = getIntent().getStringExtra("scan_result");
		// A missing scan_type extra defaults to 0, which shows the raw text; any other value wraps
		// it in the bar_code format string.
		int type = getIntent().getIntExtra("scan_type", 0);
		if(type == 0){
			scanResultContentTv.setText(mScanResult);
		}else{
			scanResultContentTv.setText(getString(R.string.bar_code, mScanResult));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	}
