/*
 * Screen for choosing a beautician: a vertical RecyclerView list filled by
 * ChooseBeauticianAdapter, which is given only this context and no data list.
 */
package com.obnorex.petcircle.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.ui.adapter.ChooseBeauticianAdapter;

/**
 * 选择美容师
 */
public class ChooseBeauticianActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_beautician);
        // The back arrow is the only view using this listener, so onClick simply finishes.
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择美容师");
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        // LinearLayoutManager lays the rows out in one vertical column; a RecyclerView shows
        // nothing without a layout manager.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new ChooseBeauticianAdapter(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
