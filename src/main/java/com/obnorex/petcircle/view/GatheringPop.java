/*
 * Bottom-anchored payment picker that shows an amount and three tappable rows. Each row stores a
 * code in payway ("1", "2" or "3"), which the caller reads with getPayway, and then closes the
 * window. The third row also needs a name set through setCashierName. With a name, it starts
 * CashReceiptsActivity and passes the name, the constructor's amount and the goods list; without
 * one, it only shows a toast. initView runs inside the constructor, so showPop can be called at
 * once.
 */
package com.obnorex.petcircle.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.ui.activity.CashReceiptsActivity;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GatheringPop extends PopupWindow implements View.OnClickListener {

    private Context context;
    private ImageView xia;
    private LinearLayout gathering_pop_weixin, gathering_pop_zhi, gathering_pop_money;
    private TextView fu_sum_price;
    /**
     * Amount given at construction. It is also the allMoney extra sent to CashReceiptsActivity,
     * even after showPop has put a different number on screen.
     */
    private String money;
    /**
     * Null until a row is tapped. After that it holds "1", "2" or "3", depending on which row was
     * chosen.
     */
    private String payway;
    private List<GoodItem> goodsList = new ArrayList<>();
    /**
     * Empty by default, so the cash row only shows a toast until setCashierName supplies a
     * non-empty name.
     */
    private String cashierName = "";

    /**
     * goodsList replaces the default empty list, so passing null leaves the field null.
     */
    public GatheringPop(Context context, String money, List<GoodItem> goodsList) {
        this.context = context;
        this.money = money;
        this.goodsList = goodsList;
        initView();
    }

    public String getPayway() {
        return payway;
    }

    public void setCashierName(String s) {
        this.cashierName = s;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        Log.i("meng", "initView==");
        View view = LayoutInflater.from(context).inflate(R.layout.gathering_pop, null);
        setContentView(view);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        tvMoney.setText(money);
        // Kept so that showPop can replace the displayed amount later.
        fu_sum_price = tvMoney;
        gathering_pop_weixin = (LinearLayout) view.findViewById(R.id.gathering_pop_weixin);
        gathering_pop_zhi = (LinearLayout) view.findViewById(R.id.gathering_pop_zhi);
        gathering_pop_money = (LinearLayout) view.findViewById(R.id.gathering_pop_money);

        gathering_pop_weixin.setOnClickListener(this);
        gathering_pop_zhi.setOnClickListener(this);
        gathering_pop_money.setOnClickListener(this);

        xia = (ImageView) view.findViewById(R.id.iv_dismiss);
        xia.setOnClickListener(this);
        // 设置弹出窗体的宽高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);

        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPop(View parent, String num) {
        Log.i("yang", "showPop==");
        // Works as a toggle: a call made while the popup is showing dismisses it and leaves the
        // amount unchanged.
        if (!this.isShowing()) {
            Log.i("yang", "if===showPop==");
            fu_sum_price.setText(num);
            // 在底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.gathering_pop_weixin:
                // setPayway runs before dismiss, so getPayway already holds the choice when the
                // window closes.
                setPayway("1");
                dismiss();
                break;
            case R.id.gathering_pop_zhi:
                setPayway("2");
                dismiss();
                break;
            case R.id.gathering_pop_money:
                setPayway("3");
                // With an empty cashier name, only a toast is shown, but payway is still "3" and
                // the window still closes.
                if (!StringUtils.isEmpty(cashierName)) {
                    Intent intent = new Intent(context, CashReceiptsActivity.class);
                    intent.putExtra("cashier", cashierName);
                    intent.putExtra("allMoney", money);
                    // The cast needs the list passed to the constructor to be Serializable;
                    // otherwise it throws ClassCastException here.
                    intent.putExtra("goods", (Serializable) goodsList);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showShortCenterMsg(context, "请选择美容师~");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void setPayway(String s) {
        this.payway = s;
    }
}
