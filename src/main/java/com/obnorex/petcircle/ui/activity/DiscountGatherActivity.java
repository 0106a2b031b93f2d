/*
 * Final checkout screen for a member's order: it shows the member, the goods and the total,
 * applies the member-card discount, lets the user pick the staff member for the order, and then
 * hands payment to a scan screen or a cash screen. All inputs arrive as Intent extras from the
 * previous screen. The chosen staff name, held in cashierName, is embedded by formatJson into an
 * order JSON string. For that reason formatJson runs again whenever the selection changes, whether
 * from the list, the CenterDialog2 dialog or the preselected name. The collect button opens a
 * bottom sheet whose buttons route back into onClick, where the WeChat and Alipay options start
 * CaptureActivity with finalMoney and that JSON, and the cash option starts CashReceiptsActivity.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.ui.adapter.GatherCashierAdapter;
import com.obnorex.petcircle.ui.adapter.GatherKindsAdapter;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.widget.CenterDialog2;
import com.obnorex.petcircle.widget.MyListView;
import com.obnorex.petcircle.zings.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountGatherActivity extends BaseCommonActivity implements View.OnClickListener, CenterDialog2.OnCenterItemClickListener {

    private AbsListView mListView;
    private CenterDialog2 centerDialog;
    private RecyclerView mRecyclerView;
    /**
     * Goods being paid for, replaced by the "goods" extra; formatJson reads the merchant fields
     * from its first entry.
     */
    private List<GoodItem> goodsAble = new ArrayList<>();
    /**
     * Staff shown in the list and the selection dialog; a tapped list position indexes straight
     * into it.
     */
    private List<EmployeeBean.DataEntity> mEmployeeList = new ArrayList<>();
    private TextView tvAllMoney;
    private TextView tvAddress;
    /**
     * Pre-discount order total as a decimal string, taken from the "allMoney" extra.
     */
    private String allMoney;
    /**
     * Name of the staff member chosen for the order; the collect and cash buttons need it, and
     * formatJson writes it into the order JSON.
     */
    private String cashierName;

    /**
     * Amount taken off by the member card. It stays unassigned when the card is missing or
     * disabled, and it is set to empty when the total or the card value is missing.
     */
    private String discountMoney;
    private String count;
    /**
     * Amount actually charged: the total minus the discount, or the total itself when no discount
     * applies. It is sent to the payment screens and written as both amount and real_amount.
     */
    private String finalMoney;
    /**
     * Staff name preselected by the previous screen; when it is non-empty, it seeds cashierName
     * during setup.
     */
    private String meirongshiName = "";
    private TextView tvCahshier;
    /**
     * Serialized order built by formatJson and passed to CaptureActivity; it stays null until a
     * staff member has been chosen.
     */
    private String jsonString;
    private JSONArray jsonArray;
    private JSONObject itemObject;
    private JSONObject orderObject;
    private BottomSheetDialog dialog;
    private MemberListBean.DataEntity member;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_discount_gather;
    }

    @Override
    protected void onInitView() {

        allMoney = getIntent().getStringExtra("allMoney");
        count = getIntent().getStringExtra("count");
        goodsAble = (List<GoodItem>) getIntent().getSerializableExtra("goods");
        mEmployeeList = (List<EmployeeBean.DataEntity>) getIntent().getSerializableExtra("cashier");
        member = (MemberListBean.DataEntity) getIntent().getSerializableExtra("member");
        meirongshiName = getIntent().getStringExtra("cashierName");

        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("收款");
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(member.getUSERNAME());
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setText(member.getPHONE());

        Button btnDiscount = (Button) findViewById(R.id.btn_discount);
        TextView tvGoodsCount = (TextView) findViewById(R.id.tv_goods_amount);
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        TextView tvWay = (TextView) findViewById(R.id.tv_way);
        TextView tvDiscountMoney = (TextView) findViewById(R.id.tv_discount_money);

        // Card status "-1" (no card) and "0" (disabled card) both leave discountMoney unassigned,
        // so the full total is charged; any other status applies the card's discount value.
        if (member.getCardstatus().equals("-1") || member.getCardstatus().equals("0")){
            btnDiscount.setText("无折扣");
            if (member.getCardstatus().equals("-1")){
                tvWay.setText("该会员无会员卡");
            }else {
                tvWay.setText("该会员的会员卡已禁用");
            }
        }else {
            btnDiscount.setText("会员"+member.getCardzhekou()+"折");
            tvWay.setText("会员"+member.getCardzhekou()+"折");
            if (StringUtils.isEmpty(allMoney)||StringUtils.isEmpty(member.getCardzhekou())){
                discountMoney = "";
            }else {
                // The card value is read as tenths of the price: with allMoney 100 and cardzhekou
                // 8, the member pays 100*8/10 = 80, so the discount is 100 - 80 = 20.
                discountMoney = StringUtils.getMoneyFormat(""+(Double.valueOf(allMoney)-Double.valueOf(allMoney)*Double.valueOf(member.getCardzhekou())/10));
                tvDiscountMoney.setText("￥"+StringUtils.getMoneyFormat(""+(Double.valueOf(allMoney)-Double.valueOf(allMoney)*Double.valueOf(member.getCardzhekou())/10)));
            }
        }

        tvGoodsCount.setText(count + "次");
        tvMoney.setText("￥" + StringUtils.getMoneyFormat(allMoney));

        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAddress.setText(member.getPROVINCE()+" "+member.getCITY()+" "+member.getAREA()+" "+member.getUSERADDRESS());
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_kinds);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        initGoodsRecyclerView();

        mListView = (MyListView) findViewById(R.id.rv_cashier);
        // Single choice mode makes getCheckedItemPosition follow the tapped row, and the adapter's
        // getView uses that position to highlight it.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        initCashierListView();

        tvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        if (!StringUtils.isEmpty(discountMoney)){
            // The formatted discount is parsed back and subtracted from the total, e.g. 100 - 20 =
            // 80, so getMoneyFormat output must stay parseable by Double.parseDouble.
            finalMoney = StringUtils.getMoneyFormat(""+(Double.parseDouble(allMoney) - Double.parseDouble(discountMoney)));
            tvAllMoney.setText("￥" + StringUtils.getMoneyFormat(""+(Double.parseDouble(allMoney) - Double.parseDouble(discountMoney))));
        }else {
            finalMoney = allMoney;
            tvAllMoney.setText("￥" + StringUtils.getMoneyFormat(finalMoney));
        }

        findViewById(R.id.btn_gathering).setOnClickListener(this);
        findViewById(R.id.rl_cashier).setOnClickListener(this);

        tvCahshier = (TextView) findViewById(R.id.tv_income_today);
        tvCahshier.setText(meirongshiName);
        // With a preselected staff member, the order JSON is built right away, so the payment
        // buttons work without another pick.
        if (!StringUtils.isEmpty(meirongshiName)){
            cashierName = meirongshiName;
            formatJson();
        }
    }

    private void initGoodsRecyclerView() {
        GatherKindsAdapter gatherKindsAdapter = new GatherKindsAdapter(this, goodsAble, R.layout.item_gather_kinds);
        mRecyclerView.setAdapter(gatherKindsAdapter);
    }

    private void initCashierListView() {
        final GatherCashierAdapter adapter = new GatherCashierAdapter(this, mEmployeeList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is drawn by the base adapter and then restyled. The checked row gets
                // orange text, an orange divider and a visible tick; every other row gets the
                // default colours with the tick hidden, which also resets recycled views.
                View v = super.getView(position, convertView, parent);

                int pos = mListView.getCheckedItemPosition();
                if (pos == position) {
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setTextColor(getResources().getColor(R.color.common_orange));
                    ImageView ivSelected = (ImageView) v.findViewById(R.id.iv_selected);
                    ivSelected.setVisibility(View.VISIBLE);
                    TextView tvDiv = (TextView) v.findViewById(R.id.tv_div);
                    tvDiv.setBackgroundColor(getResources().getColor(R.color.common_orange));
                } else {
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setTextColor(getResources().getColor(R.color.word));
                    ImageView ivSelected = (ImageView) v.findViewById(R.id.iv_selected);
                    ivSelected.setVisibility(View.INVISIBLE);
                    TextView tvDiv = (TextView) v.findViewById(R.id.tv_div);
                    tvDiv.setBackgroundColor(getResources().getColor(R.color.common_div));
                }


                return v;
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is taken from mEmployeeList by the tapped position, and the JSON is
                // rebuilt because it embeds the staff name.
                cashierName = mEmployeeList.get(position).getName();
                formatJson();
                tvCahshier.setText(cashierName);
                // Redraws the rows so the highlight moves to the newly checked item.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gathering:
                // 收款
                if (StringUtils.isEmpty(cashierName)&&StringUtils.isEmpty(meirongshiName)){
                    ToastUtil.showShortCenterMsg(this,"请选择美容师!");
                    break;
                }
                View view = LayoutInflater.from(this).inflate(R.layout.gathering_pop, null);
                // 初始化dialog
                dialog = new BottomSheetDialog(this);
                dialog.setContentView(view);
                // design_bottom_sheet is the container that BottomSheetDialog wraps around the
                // content; clearing its background lets the inflated layout's own shape show
                // through.
                dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                // 初始化 bottomSheet
                initBottomSheet(view);
                // 展示 底部对话框
                dialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_cashier:
                centerDialog = new CenterDialog2(this, R.layout.dialog_update_content, mEmployeeList, "2");
                centerDialog.setOnCenterItemClickListener(this);
                centerDialog.show();
                break;
            // initBottomSheet routes the sheet's buttons back into this onClick, which is where
            // this case and the payment cases below come from.
            case R.id.iv_dismiss:
                dialog.dismiss();
                break;
            case R.id.gathering_pop_weixin:
                // Both scan payments pass the same amount, tag, type "1" and order JSON; only the
                // "from" label differs.
                Intent weixinIntent = new Intent(this, CaptureActivity.class);
                weixinIntent.putExtra("money", finalMoney);
                weixinIntent.putExtra("tag", "开单");
                weixinIntent.putExtra("from", "微信支付");
                weixinIntent.putExtra("type", "1");
                weixinIntent.putExtra("json", jsonString);
                Log.v("TAG", "第三次DiscountGatherActivity:" + goodsAble.size());
                startActivity(weixinIntent);
                dialog.dismiss();
                break;
            case R.id.gathering_pop_zhi:
                Intent zhiIntent = new Intent(this, CaptureActivity.class);
                zhiIntent.putExtra("money", finalMoney);
                zhiIntent.putExtra("tag", "开单");
                zhiIntent.putExtra("type", "1");
                zhiIntent.putExtra("from", "支付宝支付");
                zhiIntent.putExtra("json", jsonString);
                startActivity(zhiIntent);
                dialog.dismiss();
                break;
            case R.id.gathering_pop_money:
                // Cash payment checks cashierName alone; during setup, cashierName was copied from
                // meirongshiName whenever a name was preselected.
                if (!StringUtils.isEmpty(cashierName)){
                    Intent intent = new Intent(this, CashReceiptsActivity.class);
                    intent.putExtra("tag", "开单");
                    intent.putExtra("cashier",cashierName);
                    intent.putExtra("allMoney",finalMoney);
                    intent.putExtra("goods",(Serializable) goodsAble);
                    startActivity(intent);
                }else {
                    ToastUtil.showShortCenterMsg(this,"请选择美容师~");
                }
                // The sheet closes whether or not the cash screen was started.
                dialog.dismiss();
                break;
        }

    }

    private void initBottomSheet(View view) {
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvMoney.setText("￥"+ StringUtils.getMoneyFormat(finalMoney));

        view.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_weixin).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_zhi).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_money).setOnClickListener(this);
    }

    /**
     * Rebuilds the order JSON from scratch on each call. It creates one object per goods item with
     * count, service name, category name, unit price and line amount. It then creates an order
     * object holding the totals, classify "1", the merchant taken from the first item, the staff
     * name and the item array.
     */
    private void formatJson() {
        jsonArray = null;
        itemObject = null;
        orderObject = null;
        jsonArray = new JSONArray();
        orderObject = new JSONObject();

        for (int i = 0; i < goodsAble.size(); i++) {
            itemObject = new JSONObject();
            try {
                itemObject.put("count", goodsAble.get(i).getCount());
                itemObject.put("service_name", goodsAble.get(i).getName());
                itemObject.put("classified_name", goodsAble.get(i).getClassified_name());
                itemObject.put("price", goodsAble.get(i).getMoney());
                // Line amount is unit price times count, e.g. price "30" and count "2" give 60.0
                // before formatting; a non-numeric value throws NumberFormatException, which the
                // JSONException catch does not handle.
                itemObject.put("amount", StringUtils.getMoneyFormat(""+Double.valueOf(goodsAble.get(i).getMoney())*Integer.valueOf(goodsAble.get(i).getCount())));

                jsonArray.put(itemObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Both amount and real_amount carry the discounted finalMoney, not the pre-discount
            // total.
            orderObject.put("amount", finalMoney);
            orderObject.put("real_amount", finalMoney);
            orderObject.put("classify", "1");
            // Reading the first item requires goodsAble to hold at least one entry; an empty list
            // throws IndexOutOfBoundsException here.
            orderObject.put("merchant_id", goodsAble.get(0).getMerchant_id());
            orderObject.put("merchant_name", goodsAble.get(0).getMerchant_name());
            orderObject.put("cashier", cashierName);
            orderObject.put("order", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonString = null;
        jsonString = orderObject.toString();
    }

    @Override
    public void OnCenterItemClick(CenterDialog2 dialog, String name) {
        // Has the same effect as a list tap: it stores the name picked in the dialog, rebuilds the
        // JSON and shows the name.
        cashierName = name;
        formatJson();
        tvCahshier.setText(cashierName);
    }
}
