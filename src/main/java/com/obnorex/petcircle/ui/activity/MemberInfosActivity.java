/*
 * Shows a member's name, phone, address and current card, all taken from the intent extras, and
 * sends the user on from there. If the member has no card name, a card-choice panel appears
 * instead. It opens ManagementCardActivity for a result, and the chosen card then fills the card
 * fields and replaces the choice panel with the card panel. When the screen is opened with from
 * set to "开单", tapping the card panel forwards the member, totals, goods and cashier list to
 * DiscountGatherActivity. Tapping the header opens the member editor and closes this screen.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.DiscountMember;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.model.MemberCardBean;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberInfosActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Request code for choosing a card in ManagementCardActivity.
     */
    private static final int CHOICE_CARD = 0X1;

    /**
     * Order totals received from the starting screen, passed on unchanged to
     * DiscountGatherActivity.
     */
    private String allMoney;
    private String count;
    private DiscountMember member;
    private MemberListBean.DataEntity memberInfo;
    private String from = "";
    private List<GoodItem> goodsAble = new ArrayList<>();
    private List<EmployeeBean.DataEntity> mEmployeeList = new ArrayList<>();

    private TextView tvDiscount;//会员卡折扣
    private TextView tvUsername;//会员卡名
    private TextView tvPeriod;//会员有效期
    private TextView tvAddress;
    private LinearLayout llCardInfo;
    private LinearLayout llChooseCard;
    private LinearLayout ll_head;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_member_infos;
    }

    @Override
    public void onInitView() {
        // Must run first, because every field used below comes from the extras.
        getBundle();

        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("会员信息");

        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        ll_head.setOnClickListener(this);

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);

        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvPeriod = (TextView) findViewById(R.id.tv_period);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        llCardInfo = (LinearLayout) findViewById(R.id.ll_info);
        llChooseCard = (LinearLayout) findViewById(R.id.ll_info_hui);

        // The card name decides which panel is shown; only the choice panel gets a click listener
        // here.
        if (!StringUtils.isEmpty(memberInfo.getCardname())) {
            llCardInfo.setVisibility(View.VISIBLE);
            llChooseCard.setVisibility(View.GONE);
        }else {
            llCardInfo.setVisibility(View.GONE);
            llChooseCard.setVisibility(View.VISIBLE);
            llChooseCard.setOnClickListener(this);
        }
        // Whether the card panel reacts to taps depends only on the caller, not on whether a card
        // is shown.
        if (from.equals("开单")) {
            findViewById(R.id.ll_info).setOnClickListener(this);
        }


        tvName.setText(memberInfo.getUSERNAME());
        tvPhone.setText(memberInfo.getPHONE());

        tvDiscount.setText(memberInfo.getCardzhekou());
        tvUsername.setText(memberInfo.getCardname());

        tvPeriod.setText(memberInfo.getCardrtime());

        // Province, city, area and street address are joined with single spaces.
        tvAddress.setText(memberInfo.getPROVINCE()+" "+memberInfo.getCITY()+" "+memberInfo.getAREA()+" "+memberInfo
                .getUSERADDRESS());
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // The extras bundle is required. Keys differ from the field names: the member list entry
        // arrives under "member" and the DiscountMember under "member1".
        allMoney = bundle.getString("allMoney");
        count = bundle.getString("count");
        member = (DiscountMember) bundle.getSerializable("member1");
        memberInfo = (MemberListBean.DataEntity) bundle.getSerializable("member");
        goodsAble = (List<GoodItem>) bundle.getSerializable("goods");
        mEmployeeList = (List<EmployeeBean.DataEntity>) bundle.getSerializable("cashier");
        from = bundle.getString("from");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_head:
                Bundle bundle = new Bundle();
                bundle.putString("BuyAddMember", "BuyAddMember");
                bundle.putSerializable("memberInfo", memberInfo);
                // The member goes to the editor under "memberInfo" together with the
                // "BuyAddMember" marker, and this screen closes instead of waiting for a result.
                StartToActivity(ModifyMemberInfoActivity.class, false, bundle);
                finish();
                break;
            /*
            个人资料卡
             */
            case R.id.ll_info:
                // Passes on the member, totals, goods and cashier list this screen received; goods
                // and cashier are cast to Serializable so that the matching putExtra overload is
                // chosen.
                Intent intent = new Intent(this, DiscountGatherActivity.class);
                intent.putExtra("member", memberInfo);
                intent.putExtra("allMoney", allMoney);
                intent.putExtra("count", count);
                intent.putExtra("goods", (Serializable) goodsAble);
                intent.putExtra("cashier", (Serializable) mEmployeeList);
                startActivity(intent);
                break;
            /*
            选择会员卡
             */
            case R.id.ll_info_hui:
                // Both flags are written to shared preferences; ManagementCardActivity sets
                // "choiceCard" back to false after a successful card change.
                SharedPreUtils.putBoolean("tag", true, this);
                SharedPreUtils.putBoolean("choiceCard", true, this);
                if (SharedPreUtils.getBoolean("choiceCard", this)) {
                    Intent intent1 = new Intent(this, ManagementCardActivity.class);
                    intent1.putExtra("from", "MemberInfosActivity");
                    // ManagementCardActivity posts this user id as id when it assigns the card.
                    intent1.putExtra("id", memberInfo.getUSER_ID());
                    startActivityForResult(intent1, CHOICE_CARD);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOICE_CARD:
                    // Only the views change here; memberInfo keeps the card fields it arrived
                    // with.
                    MemberCardBean.DataEntity memberCard = (MemberCardBean.DataEntity) data.getSerializableExtra
                            ("memberCard");
                    tvDiscount.setText(memberCard.getZhekou());
                    tvUsername.setText(memberCard.getName());
                    tvPeriod.setText(memberCard.getTime());
                    // Swapping the panels hides the choice panel, so a card can't be picked a
                    // second time without reopening the screen.
                    llCardInfo.setVisibility(View.VISIBLE);
                    llChooseCard.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
