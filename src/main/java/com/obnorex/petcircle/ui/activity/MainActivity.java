/*
 * Home screen with three bottom tabs whose fragments come from FragmentFactory by tab index;
 * checking a radio button replaces the fragment in fl_content.
 */
package com.obnorex.petcircle.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.FragmentFactory;

/**
 * 首页: 底部 收银 / 管理 / 我的 三个标签
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The order must match FragmentFactory indices, because the position of the checked id in this
     * array is the index passed to getFragment.
     */
    private static final int[] TABS = {R.id.rb_cashier, R.id.rb_manager, R.id.rb_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getInstance().setMainActivity(this);
        FragmentFactory.clear();
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        // The listener is set before check, so checking the first tab already loads its fragment.
        rgTab.setOnCheckedChangeListener(this);
        rgTab.check(R.id.rb_cashier);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, FragmentFactory.getFragment(i))
                        .commit();
            }
        }
    }
}
