/*
 * Hands out one cached fragment per tab. Positions 0, 1 and 2 lazily create the cashier, manager
 * and mine fragments and keep them in static fields, so later calls return the same instance.
 * clear drops all three so the next request builds new ones.
 */
package com.obnorex.petcircle.utils;

import android.util.Log;

import com.obnorex.petcircle.base.BaseFragment;
import com.obnorex.petcircle.ui.fragment.CashierFragment;
import com.obnorex.petcircle.ui.fragment.ManagerFragment;
import com.obnorex.petcircle.ui.fragment.MineFragment;

/**
 * Fragment生成工厂
 */

public class FragmentFactory {
    private static ManagerFragment mManagerFragment;
    private static MineFragment mMineFragment;
    private static CashierFragment mCashierFragment;

    public static BaseFragment getFragment(int position){
        BaseFragment baseFragment = null;

        // Any position other than 0, 1 or 2 matches no case and returns null.
        switch (position){
            case 0:
                if (mCashierFragment==null){
                    mCashierFragment=new CashierFragment();
                }
                baseFragment = mCashierFragment;
                break;
            case 1:
                if (mManagerFragment==null){
                    mManagerFragment=new ManagerFragment();
                    Log.d("", "加载管理界面");
                }
                baseFragment = mManagerFragment;
                break;
            case 2:
                if (mMineFragment==null){
                    mMineFragment=new MineFragment();
                    Log.d("", "加载我的界面");
                }
                baseFragment = mMineFragment;
                break;
        }
        return baseFragment;
    }

    /**
     * 新的首页用新的Fragment (上一个顾客的购物车不带过来)
     */
    public static void clear(){
        // This only nulls the static references. It does not detach or remove fragments that were
        // already handed out.
        mCashierFragment = null;
        mManagerFragment = null;
        mMineFragment = null;
    }
}
