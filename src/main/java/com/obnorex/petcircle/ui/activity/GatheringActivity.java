/*
 * Builds a checkout screen from the goods list passed in the starting intent. Items with a
 * positive count are copied into goodsAble and summed into a total count and a total price, which
 * are shown in the header and the kinds list. On start, the presenter fetches the employee list;
 * loadSuccess fills a single-choice list whose tap sets cashierName, and the rl_cashier dialog
 * sets it too and then builds the order JSON in formatJson. Choosing a member hands the totals,
 * goods and employees to AddMemberActivity. Once a cashier name is set and memberChosen holds, the
 * pay button opens a bottom sheet: its WeChat and Alipay buttons start CaptureActivity with the
 * JSON string, and its cash button starts CashReceiptsActivity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.presenter.GatheringPresenter;
import com.obnorex.petcircle.presenter.impl.GatheringPresenterImpl;
import com.obnorex.petcircle.ui.adapter.GatherCashierAdapter;
import com.obnorex.petcircle.ui.adapter.GatherKindsAdapter;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.GatheringPop;
import com.obnorex.petcircle.view.GatheringView;
import com.obnorex.petcircle.widget.CenterDialog2;
import com.obnorex.petcircle.widget.MyListView;
import com.obnorex.petcircle.zings.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 收款
 */
public class GatheringActivity extends BaseCommonActivity implements View.OnClickListener, GatheringView, CenterDialog2.OnCenterItemClickListener {
    private static final int REQUEST_QR_CODE = 1;

    private TextView tvCahshier;
    private GatheringPresenter mGatheringPresenter;
    private CenterDialog2 centerDialog;
    /**
     * 底部弹窗代码
     */
    private GatheringPop pop = null;

    /**
     * 选中商品列表
     */
    private List<GoodItem> goodsList = new ArrayList<>();
    /**
     * 选中商品列表（剔除数量为零并封装后的新列表）
     */
    private List<GoodItem> goodsAble = new ArrayList<>();

    /**
     * Empty until loadSuccess replaces it with the presenter's list. The member button does
     * nothing while it is empty, and the rl_cashier dialog is given whatever list is held at the
     * moment it opens.
     */
    List<EmployeeBean.DataEntity> mEmployeeList = new ArrayList<>();

    private View layout_view;
    /**
     * Sum of count times money over items with a positive count; it is set once in onInitView and
     * passed on as a string such as "80.0".
     */
    private double allMoney;//总金额
    /**
     * Sum of the positive counts, shown with the suffix 次.
     */
    private int goodsAmount;//总次数
    private Button btnGathering;//开单支付
    private MyListView rvGathering;//收银(美容师）
    /**
     * Scratch reference to the last copy made; each loop pass creates a new GoodItem, so every
     * entry in goodsAble is a distinct object.
     */
    private GoodItem goods;
    private RecyclerView rvKinds;

    /**
     * Empty until a name is picked in the list or the dialog; the pay, cash and member paths test
     * it with StringUtils.isEmpty.
     */
    private String cashierName = "";
    private String meirongshiName = "";

    /**
     * 底部弹出界面Layout
     */
    private BottomSheetDialog dialog;
    private boolean memberChosen = false;

    /**
     * json数组对象
     */
    private JSONArray jsonArray;
    /**
     * Json对象(数组内部对象)
     */
    private JSONObject itemObject;
    /**
     * Json对象（数组外）
     */
    private JSONObject orderObject;
    /**
     * JSON格式的字符串
     */
    private String jsonString;

    @Override
    protected int getLayoutResource() {
        return R.layout.gathering;
    }

    @Override
    protected void onInitView() {
        // The starting intent must carry the "goodList" extra, or goodsList is null and the loop
        // below fails on size(). The list is kept unfiltered, so formatJson and the cash receipt
        // screen also see items whose count is zero.
        goodsList = (List<GoodItem>) getIntent().getSerializableExtra("goodList");
        for (int i = 0; i < goodsList.size(); i++) {
            // Example: counts 2, 0, 1 with money 30, 50, 20 give goodsAmount 3 and allMoney 2*30 +
            // 1*20 = 80.0, and goodsAble gets two entries because the zero-count item is skipped.
            if (Integer.valueOf(goodsList.get(i).getCount()) > 0) {
                goodsAmount = goodsAmount + Integer.valueOf(goodsList.get(i).getCount());
                allMoney += Integer.valueOf(goodsList.get(i).getCount()) * Double.valueOf(goodsList.get(i).getMoney());

                //组装封装对象
                goods = new GoodItem();
                // Only these seven fields are carried over to the copy.
                goods.setId(goodsList.get(i).getId());
                goods.setName(goodsList.get(i).getName());
                goods.setMoney(goodsList.get(i).getMoney());
                goods.setCount(goodsList.get(i).getCount());
                goods.setMerchant_id(goodsList.get(i).getMerchant_id());
                goods.setMerchant_name(goodsList.get(i).getMerchant_name());
                goods.setClassified_name(goodsList.get(i).getClassified_name());
                goodsAble.add(goods);
            }
        }
        layout_view = findViewById(R.id.activity_gathering_layout);


        btnGathering = (Button) findViewById(R.id.btn_gathering);
        btnGathering.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);//返回

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("收款");

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("选择会员");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        TextView tvGoodsAmount = (TextView) findViewById(R.id.tv_goods_amount);
        tvGoodsAmount.setText(goodsAmount + "次");

        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney.setText("￥" + StringUtils.getMoneyFormat("" + allMoney));

        rvKinds = (RecyclerView) findViewById(R.id.rv_kinds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvKinds.setLayoutManager(layoutManager);

        // Must run after the loop, since the adapter is given goodsAble as it stands at this
        // point.
        initRvKinds();

        rvGathering = (MyListView) findViewById(R.id.rv_cashier);
        // Single-choice mode lets the list remember the tapped row, which the adapter in
        // loadSuccess reads through getCheckedItemPosition to draw the highlight.
        rvGathering.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        mGatheringPresenter = new GatheringPresenterImpl(this, this);
        mGatheringPresenter.requestCashier();
        // The progress dialog shown here is hidden by loadSuccess or loadFailure, whichever the
        // presenter calls back.
        showProgressDialog();

        TextView tvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        tvAllMoney.setText("￥" + StringUtils.getMoneyFormat("" + allMoney));
        findViewById(R.id.rl_cashier).setOnClickListener(this);

        // Shows the name picked in the rl_cashier dialog (see OnCenterItemClick).
        tvCahshier = (TextView) findViewById(R.id.tv_income_today);
    }

    /**
     * @description 初始化可购买商品
     */
    private void initRvKinds() {
        final GatherKindsAdapter gatherKindsAdapter = new GatherKindsAdapter(this, goodsAble, R.layout.item_gather_kinds);
        rvKinds.setAdapter(gatherKindsAdapter);
    }

    @Override
    protected void onDestroy() {
        if (mGatheringPresenter!=null){
            mGatheringPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_right: //选择会员
                // Nothing happens unless at least one item has a positive count and the employee
                // list has loaded.
                if (goodsAble.size() > 0 && mEmployeeList.size() > 0) {
                    // When no cashier is chosen, meirongshiName keeps its previous value.
                    if (!StringUtils.isEmpty(cashierName)) {
                        meirongshiName = cashierName;
                    }

                    Intent intent1 = new Intent(this, AddMemberActivity.class);
                    intent1.putExtra("allMoney", "" + allMoney);
                    intent1.putExtra("count", "" + goodsAmount);
                    // goodsAble is only ever the ArrayList created at its declaration, so this
                    // cast holds.
                    intent1.putExtra("goods", (Serializable) goodsAble);
                    Log.v("TAG", "首次支付GatheringActivity:" + goodsAble.size());
                    intent1.putExtra("cashier", (Serializable) mEmployeeList);
                    intent1.putExtra("from", "addmember");
                    intent1.putExtra("huiyuan", "1");
                    intent1.putExtra("cashierName", meirongshiName);

                    startActivity(intent1);
                }
                break;
            case R.id.btn_gathering: //开单支付
                // memberChosen is never set to true in this class, so this branch only runs if it is
                // changed elsewhere; otherwise the member prompt is shown.
                if (!StringUtils.isEmpty(cashierName) && memberChosen) {
                    View view = LayoutInflater.from(this).inflate(R.layout.gathering_pop, null);
                    dialog = new BottomSheetDialog(this);
                    dialog.setContentView(view);
                    // Clearing the sheet container's background lets the inflated layout's own
                    // background show through.
                    dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                    // initBottomSheet routes the sheet's four buttons back to onClick, so the
                    // dismiss and payment cases below only run while dialog is set.
                    initBottomSheet(view);
                    dialog.show();
                } else {
                    if (memberChosen == false) {
                        ToastUtil.showShortCenterMsg(this, "请选择会员!");
                    } else {
                        ToastUtil.showShortCenterMsg(this, "请选择美容师!");
                    }
                }

                break;
            case R.id.rl_cashier:
                centerDialog = new CenterDialog2(this, R.layout.dialog_update_content, mEmployeeList, "2");
                centerDialog.setOnCenterItemClickListener(this);
                centerDialog.show();
                break;
            case R.id.iv_dismiss:
                dialog.dismiss();
                break;
            case R.id.gathering_pop_weixin: //微信支付
                // jsonString is built only by formatJson, which runs when a name is picked in the
                // rl_cashier dialog. Picking from the list alone leaves it null or as it was last
                // built.
                Intent weixinIntent = new Intent(this, CaptureActivity.class);
                weixinIntent.putExtra("money", "" + allMoney);
                weixinIntent.putExtra("tag", "开单");
                weixinIntent.putExtra("from", "微信支付");
                weixinIntent.putExtra("type", "1");
                weixinIntent.putExtra("json", jsonString);
                startActivity(weixinIntent);
                dialog.dismiss();
                break;
            case R.id.gathering_pop_zhi: //支付宝支付
                Intent zhiIntent = new Intent(this, CaptureActivity.class);
                zhiIntent.putExtra("money", "" + allMoney);
                zhiIntent.putExtra("tag", "开单");
                zhiIntent.putExtra("from", "支付宝支付");
                zhiIntent.putExtra("type", "1");
                zhiIntent.putExtra("json", jsonString);
                startActivity(zhiIntent);
                dialog.dismiss();
                break;
            case R.id.gathering_pop_money: //现金收款
                // The cash path passes the full goodsList rather than goodsAble, and it dismisses
                // the sheet whether or not a cashier name is set.
                if (!StringUtils.isEmpty(cashierName)) {
                    Intent intent = new Intent(this, CashReceiptsActivity.class);
                    intent.putExtra("tag", "开单");
                    intent.putExtra("cashier", cashierName);
                    intent.putExtra("allMoney", "" + allMoney);
                    intent.putExtra("goods", (Serializable) goodsList);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortCenterMsg(GatheringActivity.this, "请选择美容师~");
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void initBottomSheet(View view) {
        // Fills the total into the freshly inflated sheet; the click wiring below points its
        // buttons at this activity's onClick.
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvMoney.setText("￥" + StringUtils.getMoneyFormat("" + allMoney));
        view.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_weixin).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_zhi).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_money).setOnClickListener(this);
    }

    /**
     * @param list
     * @description Presenter调用返回结果
     */
    @Override
    public void loadSuccess(final List<EmployeeBean.DataEntity> list) {
        // Replaces the held list, so the member button and the cashier dialog now use the loaded
        // employees.
        this.mEmployeeList = list;
        hideProgressDialog();
        // Every row is redrawn from the list's checked position. The checked row gets the orange
        // name, a visible tick and an orange divider, and all other rows get the plain colors, so
        // a recycled view never keeps an old highlight.
        final GatherCashierAdapter adapter = new GatherCashierAdapter(this, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int pos = rvGathering.getCheckedItemPosition();
                if (pos == position) {
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setTextColor(getResources().getColor(R.color.common_orange));
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_selected);
                    imageView.setVisibility(View.VISIBLE);
                    TextView tvDiv = (TextView) v.findViewById(R.id.tv_div);
                    tvDiv.setBackgroundColor(getResources().getColor(R.color.common_orange));
                } else {
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setTextColor(getResources().getColor(R.color.word));
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_selected);
                    imageView.setVisibility(View.INVISIBLE);
                    TextView tvDiv = (TextView) v.findViewById(R.id.tv_div);
                    tvDiv.setBackgroundColor(getResources().getColor(R.color.common_div));
                }

                return v;
            }
        };
        rvGathering.setAdapter(adapter);

        rvGathering.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap here sets cashierName without calling formatJson; notifyDataSetChanged
                // redraws the rows so only the newly checked row is highlighted.
                cashierName = list.get(position).getName();
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * @param message
     * @description 获取美容师信息失败
     */
    @Override
    public void loadFailure(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
    }


    /**
     * @description 格式化Json，设置为Json字符串
     */
    private void formatJson() {
        // Builds one JSON object per goodsList item, including zero-count items, holding count,
        // name, category, unit price and line amount. It then wraps them in an order object with
        // the total, classify "1", the merchant fields and cashierName, and stores the result in
        // jsonString.
        jsonArray = null;
        itemObject = null;
        orderObject = null;

        jsonArray = new JSONArray();
        orderObject = new JSONObject();

        for (int i = 0; i < goodsList.size(); i++) {

            itemObject = new JSONObject();
            try {
                itemObject.put("count", goodsList.get(i).getCount());
                itemObject.put("service_name", goodsList.get(i).getName());
                itemObject.put("classified_name", goodsList.get(i).getClassified_name());
                itemObject.put("price", goodsList.get(i).getMoney());
                // Example: money 30 and count 2 give 60.0, which is then passed through
                // StringUtils.getMoneyFormat.
                itemObject.put("amount", StringUtils.getMoneyFormat("" + Double.valueOf(goodsList.get(i).getMoney()) * Integer.valueOf(goodsList.get(i).getCount())));
                jsonArray.put(itemObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            // amount and real_amount both carry the same total, allMoney.
            orderObject.put("amount", "" + allMoney);
            orderObject.put("classify", "1");
            orderObject.put("real_amount", "" + allMoney);
            // The merchant id and name come from the first item, so goodsList needs at least one
            // entry here; get(0) on an empty list throws.
            orderObject.put("merchant_id", goodsList.get(0).getMerchant_id());
            orderObject.put("merchant_name", goodsList.get(0).getMerchant_name());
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
        cashierName = name;
        // formatJson reads cashierName, so the name has to be set first.
        formatJson();
        tvCahshier.setText(cashierName);
    }
}
