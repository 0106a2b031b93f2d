/*
 * Builds a product sale: each barcode returned by a scan screen is looked up over HTTP and
 * appended to commodityList, and a member picked on another screen fills the buyer fields and sets
 * user_id. Every change to the list recomputes two sums, the discounted one shown in heji and the
 * undiscounted one kept in ysMoney. The jiesuan button checks the barcode, member and address,
 * then turns the list into a JSON order string through formatJson. The bottom sheet it opens
 * passes that string and the heji text to the payment screens, so formatJson must have run before
 * a payment button is tapped.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.model.Commodity;
import com.obnorex.petcircle.model.CommodityPurchaseBean;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.model.PayBean;
import com.obnorex.petcircle.ui.adapter.CommodityPurchaseAdapter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.zings.CaptureActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品购买
 */

public class CommodityPurchaseActivity extends BaseActivity implements View.OnClickListener,OnAddressSelectedListener{
    /**
     * Products added so far, one entry per distinct id with its own count; it feeds the adapter,
     * both sums and the order built at checkout.
     */
    private ArrayList<Commodity> commodityList = new ArrayList<>();
    private ImageView iv_back;
    private TextView tvTitle;
    private EditText edit_name;
    private EditText edit_phone;
    private TextView edit_diqu;
    private EditText edit_jidao;
    private Button jiesuan;
    private CommodityPurchaseAdapter commodityPurchaseAdapter;
    private TextView heji;
    private TextView edit_order_no;
    /**
     * Always prints two decimals and at least one integer digit, so a sum of 0.5 shows as "0.50"
     * and 25 shows as "25.00".
     */
    DecimalFormat df=new DecimalFormat("######0.00");
    private BottomSheetDialog dialog;
    private RecyclerView commoditypurchase;
    private BottomDialog bdialog;
    private PayBean payBean;
    /**
     * Rebuilt from commodityList on every jiesuan tap, then read by formatJson to fill the JSON
     * order array.
     */
    private ArrayList<PayBean> order;
    /**
     * Serialized order handed to the payment screens; it holds whatever formatJson last built and
     * is null until the first jiesuan tap.
     */
    private String jsonString;
    /**
     * Its visibility gates the address checks at checkout; it is shown only once a member has been
     * returned.
     */
    private RelativeLayout buyerLayout;
    private MemberListBean.DataEntity member;
    private String yuangongid;
    private String merchant_id;
    private String zhiwei;
    /**
     * Undiscounted sum of count times internet price over all items, sent as the order's amount
     * while heji holds the discounted real amount.
     */
    private double ysMoney;
    private JSONObject orderObject;
    private JSONArray jsonArray;
    private JSONObject itemObject;
    /**
     * Member id taken from the chosen member; formatJson adds it to the order only when it is
     * non-empty.
     */
    private String user_id;
    /**
     * Set only when a member comes back from the member screen; jiesuan refuses to proceed while
     * it is false.
     */
    private boolean memberChosen=false;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_editcommodity_purchase;
    }
    /**
     * Binds the views and routes their clicks to onClick, reads stored staff and merchant values,
     * and turns the right-hand title text into the add-member button.
     */
    @Override
    public void onInitView() {
        buyerLayout = (RelativeLayout) findViewById(R.id.rl);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvTitle.setText("商品购买");
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_diqu = (TextView) findViewById(R.id.edit_diqu);
        edit_jidao = (EditText) findViewById(R.id.edit_jidao);
        heji = findViewById(R.id.heji);
        jiesuan = findViewById(R.id.jiesuan);
        iv_back.setOnClickListener(this);
        edit_name.setOnClickListener(this);
        edit_phone.setOnClickListener(this);
        edit_jidao.setOnClickListener(this);
        edit_diqu.setOnClickListener(this);
        jiesuan.setOnClickListener(this);
        edit_order_no = (TextView) findViewById(R.id.edit_order_no);
        edit_order_no.setOnClickListener(this);
        commoditypurchase = (RecyclerView) findViewById(R.id.commoditypurchase);
        // The adapter is not created here; getData sets it when the first product arrives.
        commoditypurchase.setLayoutManager(new LinearLayoutManager(this));
        // Values missing from preferences come back as an empty string.
        zhiwei = SharedPreUtils.getString("zhiwei", "", this);
        yuangongid = SharedPreUtils.getString("yuangongid", "", this);
        merchant_id = SharedPreUtils.getString("merchant_id", "", this);
        TextView tvRight=(TextView) findViewById(R.id.tv_right);
        tvRight.setText("添加会员");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
    }

    /**
     * Branches on resultCode rather than requestCode: 1 carries a scanned barcode under extra "s",
     * 2 carries a serialized member under extra "member".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 1:
                String barcode = data.getStringExtra("s");
                edit_order_no.setText(barcode);
                edit_order_no.setTextColor(getResources().getColor(R.color.word));
                // Setting the text first means the barcode stays visible even if the lookup fails
                // and the list already has items.
                getData(barcode);
                break;
            case 2:
                member = (MemberListBean.DataEntity) data.getSerializableExtra("member");
                edit_name.setText(member.getUSERNAME());
                edit_phone.setText(member.getPHONE());
                // Shows the member's region in the same Province-City-Area dash form that
                // onAddressSelected writes.
                edit_diqu.setText(member.getPROVINCE()+"-"+member.getCITY()+"-"+member.getAREA());
                edit_diqu.setTextColor(getResources().getColor(R.color.word));
                edit_jidao.setText(member.getUSERADDRESS());
                user_id = member.getUSER_ID();
                if (member!=null){
                    memberChosen=true;
                    buyerLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Handles the screen's own views as well as the payment bottom sheet, whose buttons
     * initBottomSheet also points at this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.edit_name:
                edit_name.setCursorVisible(true);
                break;
            case R.id.edit_phone:
                edit_phone.setCursorVisible(true);
                break;
            case R.id.edit_order_no:
                // Request code 1; the barcode comes back through onActivityResult with resultCode
                // 1.
                Intent barcodeIntent = new Intent(this,MengActivity.class);
                startActivityForResult(barcodeIntent,1);
                break;
            case R.id.edit_diqu:
                // A new address dialog is created on every tap, and onAddressSelected dismisses it
                // once a region is chosen.
                bdialog =new BottomDialog(this);
                bdialog.setOnAddressSelectedListener(this);
                bdialog.show();

                break;
            case R.id.edit_jidao:
                edit_jidao.setCursorVisible(true);
                break;
            //结算
            case R.id.jiesuan:
                //显示隐藏
                int buyerVisibility=buyerLayout.getVisibility();
                String phone = edit_phone.getText().toString();
                String diqu = edit_diqu.getText().toString();
                String jiedao = edit_jidao.getText().toString();
                String name = edit_name.getText().toString();
                String bianhao = edit_order_no.getText().toString();
                // Each PayBean copies one list item; amount is count times internet price with no
                // discount, so 3 at "10.00" gives "30.0".
                order = new ArrayList<>();
                for (int i = 0; i < commodityList.size(); i++) {

                    Commodity commodity = commodityList.get(i);
                    payBean = new PayBean();
                    payBean.setCount(commodity.getCount()+"");
                    payBean.setPrice(commodity.getInternet_price());
                    payBean.setAmount(commodity.getCount()*Double.parseDouble(commodity.getInternet_price())+"");
                    payBean.setCommodity_barcode(commodity.getCommodity_barcode());
                    payBean.setCommodity_pinname(commodity.getCommodity_pinname());

                    order.add(payBean);
                }

                // The placeholder text doubles as the empty-list marker: getData writes it back
                // when a lookup fails on an empty list or the last item is removed.
                if (bianhao.equals("请输入商品编码")){
                    ToastUtil.showShortCenterMsg(this,"请输入商品编码");

                }else if (!memberChosen){
                    ToastUtil.showShortCenterMsg(this,"请添加会员卡");

                }else if (buyerVisibility==View.VISIBLE){
                    if(diqu.equals("") ){
                        ToastUtil.showShortCenterMsg(this,"请选择所在地区");

                    }else if(jiedao.equals("")){
                        ToastUtil.showShortCenterMsg(this,"请输入详细地址");
                    }else {

                        View view = LayoutInflater.from(this).inflate(R.layout.gathering_pop, null);
                        dialog = new BottomSheetDialog(this);
                        dialog.setContentView(view);
                        // Clearing the default sheet background lets the inflated layout's own
                        // shape show through.
                        FrameLayout bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                        bottomSheet.setBackgroundResource(android.R.color.transparent);
                        initBottomSheet(view);
                        dialog.show();


                    }
                }
                // 组装json数据
                 formatJson();


                break;
            case R.id.tv_right:
                // Request code 2 with "huiyuan" set to "2"; the member returns through
                // onActivityResult with resultCode 2.
                Intent intent1 = new Intent(this, AddMemberActivity.class);
                intent1.putExtra("huiyuan", "2");
                startActivityForResult(intent1, 2);
                break;
            //消失
            case R.id.iv_dismiss:
                dialog.dismiss();
                break;
            case R.id.gathering_pop_weixin:
                Intent weixinIntent = new Intent(this, CaptureActivity.class);
                // The amount passed is the discounted heji text, not ysMoney.
                weixinIntent.putExtra("money",heji.getText().toString());
                weixinIntent.putExtra("tag", "商品");
                weixinIntent.putExtra("from", "微信支付");
                // Type "2" and tag "商品" are the same on both scan-based payment buttons; only the
                // "from" label differs.
                weixinIntent.putExtra("type","2");
                weixinIntent.putExtra("json",jsonString);
                startActivity(weixinIntent);
                dialog.dismiss();
                break;
            case R.id.gathering_pop_zhi:
                Intent zhiIntent = new Intent(this, CaptureActivity.class);
                zhiIntent.putExtra("money",heji.getText().toString());
                zhiIntent.putExtra("tag", "商品");
                zhiIntent.putExtra("from", "支付宝支付");
                zhiIntent.putExtra("type","2");
                zhiIntent.putExtra("json",jsonString);
                startActivity(zhiIntent);
                dialog.dismiss();
                break;
            case R.id.gathering_pop_money:
                Intent intent = new Intent(this, CashReceiptsActivity.class);
                intent.putExtra("tag", "商品");
                // Cash receipt gets the order under the key "order" and the sum under "allMoney",
                // unlike the scan screens, which use "json" and "money".
                intent.putExtra("cashier", "");

                intent.putExtra("allMoney", heji.getText().toString());
                intent.putExtra("order",jsonString);
                startActivity(intent);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Fills the payment sheet with the heji sum and wires its buttons to onClick; the cash option
     * is made INVISIBLE, so it keeps its layout space but cannot be seen or tapped.
     */
    private void initBottomSheet(View view) {
        TextView tvMoney = view.findViewById(R.id.tv_money);
        String allMoney = heji.getText().toString();
        tvMoney.setText("￥"+StringUtils.getMoneyFormat(""+allMoney));
        view.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_weixin).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_zhi).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_money).setOnClickListener(this);
        view.findViewById(R.id.gathering_pop_money).setVisibility(View.INVISIBLE);
    }


    /**
     * Looks up one barcode and, on success, adds the product with count 1 unless an item with the
     * same id is already listed. It then recomputes heji and ysMoney; the progress dialog is
     * hidden in both the success and error callbacks.
     */
    public void getData(String barcode) {
        showProgressDialog();
        OkGo.get("https://api.example/app/commodityOrder/commodityDetail")
                .params("barcode",barcode)
                .cacheKey("sp")
                .params("barcode",barcode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        Log.i("purchase","purchase==="+s);
                        if (s!=null){
                            CommodityPurchaseBean commodityPurchaseBean = GsonUtils.GsonToBean(s, CommodityPurchaseBean.class);
                            // On a failed lookup the list is left as it is, and the code field
                            // goes back to its placeholder only if nothing has been added yet.
                            if (commodityPurchaseBean.getResult().equals("FAILED")){
                                ToastUtil.showShortCenterMsg(CommodityPurchaseActivity.this,"商品编码有误");
                                if (commodityList.size()==0){
                                    edit_order_no.setText("请输入商品编码");
                                    edit_order_no.setTextColor(getResources().getColor(R.color.hint_word));
                                }
                            }
                            else {
                                // A non-empty list already has an adapter and its count listener,
                                // so only the data changes and the adapter is notified.
                                if (commodityList.size() != 0) {
                                    //取出查询到的商品
                                    Commodity bean = commodityPurchaseBean.getCommodity();
                                    for (int i = 0; i < commodityList.size(); i++) {
                                        //判断选中商品的id和记录中的商品id一致
                                        Commodity commodity = commodityList.get(i);
                                        // Duplicates are matched by id, and the early return
                                        // leaves both sums and the list untouched.
                                        if (commodity.getId().equals(bean.getId())) {
                                            ToastUtil.showShortToast(CommodityPurchaseActivity.this, "该商品已添加");
                                            return;
                                        }
                                    }
                                    bean.setCount(1);
                                    commodityList.add(bean);
                                    commodityPurchaseAdapter.notifyDataSetChanged();
                                    // Discounted sum: an item's discount applies when its status
                                    // is not 0, dingdan and jianshao are set, and count times
                                    // price reaches dingdan. For example, 3 at "10.00" gives 30,
                                    // and with dingdan "25" and jianshao "5" it becomes 25.
                                    double sumPrice = 0;
                                    for (int i = 0; i < commodityList.size(); i++) {
                                        Commodity commodity = commodityList.get(i);

                                        double itemSumPrice = commodityList.get(i).getCount() * Double.parseDouble(commodityList.get(i).getInternet_price());
                                        //折扣
                                        if (!commodity.getStatus().equals(0) &&commodity.getDingdan()!=null && itemSumPrice >= Double.parseDouble(commodity.getDingdan())
                                                && commodity.getJianshao()!=null) {
                                            itemSumPrice -= Double.parseDouble(commodity.getJianshao());
                                        }
                                        sumPrice += itemSumPrice;
                                    }
                                    heji.setText(df.format(sumPrice)+"");
                                    // Reset before summing, so ysMoney always reflects the whole
                                    // current list without discounts.
                                    ysMoney=0;
                                    for (int i = 0; i < commodityList.size(); i++) {

                                        Commodity commodity = commodityList.get(i);
                                        double itemSumPrice = commodity.getCount() * Double.parseDouble(commodity.getInternet_price());
                                        ysMoney += itemSumPrice;
                                    }

                                } else {
                                    //取出查询到的商品
                                    Commodity bean = commodityPurchaseBean.getCommodity();
                                    bean.setCount(1);
                                    commodityList.add(bean);

                                    // The empty-list path always builds a fresh adapter over the
                                    // same commodityList and registers the count listener again,
                                    // so it also works after every item was removed.
                                    commodityPurchaseAdapter = new CommodityPurchaseAdapter(CommodityPurchaseActivity.this, commodityList);
                                    commoditypurchase.setAdapter(commodityPurchaseAdapter);
                                    double sumPrice = 0;

                                    for (int i = 0; i < commodityList.size(); i++) {
                                        Commodity commodity = commodityList.get(i);

                                        double itemSumPrice = commodity.getCount() * Double.parseDouble(commodity.getInternet_price());
                                        //折扣
                                        if (!commodity.getStatus().equals(0) &&commodity.getDingdan()!=null && itemSumPrice >= Double.parseDouble(commodity.getDingdan())
                                                && commodity.getJianshao()!=null) {
                                            itemSumPrice -= Double.parseDouble(commodity.getJianshao());
                                        }
                                        sumPrice += itemSumPrice;
                                    }
                                    heji.setText(df.format(sumPrice)+"");

                                    ysMoney=0;

                                    for (int i = 0; i < commodityList.size(); i++) {

                                        Commodity commodity = commodityList.get(i);
                                        double itemSumPrice = commodity.getCount() * Double.parseDouble(commodity.getInternet_price());
                                        ysMoney += itemSumPrice;
                                    }
                                    //加减号接口
                                    commodityPurchaseAdapter.setCodeInterface(new CommodityPurchaseAdapter.CodeInterface() {
                                        @Override
                                        public void setOnItemClick(int bnum, int mIndex, int type) {
                                            Log.i("purchase","setOnitemclick===position:"+mIndex+"====amount:"+bnum);
                                            // Type 1 with bnum 1 removes the row at mIndex; any
                                            // other combination stores bnum as that row's count.
                                            // Both branches then recompute heji and ysMoney in
                                            // full.
                                            if (type == 1&&bnum==1) {
                                                commodityList.remove(mIndex);
                                                commodityPurchaseAdapter.notifyDataSetChanged();
                                                // Emptying the list brings back the placeholder,
                                                // which jiesuan reads as "no product entered" and
                                                // which sends the next lookup down the empty-list
                                                // path.
                                                if (commodityList.size()<=0){
                                                    edit_order_no.setText("请输入商品编码");
                                                    edit_order_no.setTextColor(getResources().getColor(R.color.hint_word));
                                                }
                                                double sumPrice = 0;
                                                for (int i = 0; i < commodityList.size(); i++) {
                                                    Commodity commodity = commodityList.get(i);

                                                    double itemSumPrice = commodityList.get(i).getCount() * Double.parseDouble(commodityList.get(i).getInternet_price());
                                                    //折扣
                                                    if (!commodity.getStatus().equals(0) &&commodity.getDingdan()!=null
                                                            && itemSumPrice >= Double.parseDouble(commodity.getDingdan())
                                                            && commodity.getJianshao()!=null){
                                                        itemSumPrice -= Double.parseDouble(commodity.getJianshao());
                                                    }
                                                    sumPrice += itemSumPrice;
                                                }
                                                heji.setText(df.format(sumPrice)+"");

                                                ysMoney = 0;
                                                for (int i = 0; i < commodityList.size(); i++) {
                                                    Commodity commodity = commodityList.get(i);
                                                    ysMoney += commodity.getCount() * Double.parseDouble(commodity.getInternet_price());
                                                }
                                            } else {
                                                // The count is stored before summing, so the
                                                // discount threshold is tested against the new
                                                // quantity.
                                                commodityList.get(mIndex).setCount(bnum);

                                                double sumPrice = 0;
                                                for (int i = 0; i < commodityList.size(); i++) {
                                                    Commodity commodity = commodityList.get(i);

                                                    double itemSumPrice = commodityList.get(i).getCount() * Double.parseDouble(commodity.getInternet_price());
                                                    //折扣
                                                    if (!commodity.getStatus().equals(0)  &&commodity.getDingdan()!=null && itemSumPrice >= Double.parseDouble(commodity.getDingdan())
                                                            && commodity.getJianshao()!=null) {
                                                        itemSumPrice -= Double.parseDouble(commodity.getJianshao());
                                                    }
                                                    sumPrice += itemSumPrice;
                                                }
                                                heji.setText(df.format(sumPrice)+"");

                                                ysMoney = 0;
                                                for (int i = 0; i < commodityList.size(); i++) {

                                                    Commodity commodity = commodityList.get(i);
                                                    double itemSumPrice = commodity.getCount() * Double.parseDouble(commodity.getInternet_price());
                                                    ysMoney += itemSumPrice;
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgressDialog();
                        ToastUtil.showShortCenterMsg(CommodityPurchaseActivity.this,"数据加载失败");

                    }
                });
    }

    /**
     * Turns order into a JSON array of line items and wraps it with the buyer and merchant fields;
     * each JSONException is only printed, so a failed put leaves that key out.
     */
    private void formatJson() {

        jsonArray = null;
        itemObject = null;
        orderObject = null;
        jsonArray = new JSONArray();
        orderObject = new JSONObject();
        // Each line item keeps the string values PayBean received, so count and amount go out as
        // strings.
        for (int i = 0; i < order.size(); i++) {

            itemObject = new JSONObject();
            try {
                itemObject.put("count", order.get(i).getCount());
                itemObject.put("price", order.get(i).getPrice());
                itemObject.put("amount", order.get(i).getAmount());
                itemObject.put("commodity_barcode", order.get(i).getCommodity_barcode());
                itemObject.put("commodity_pinname", order.get(i).getCommodity_pinname());


                jsonArray.put(itemObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            if(!StringUtils.isEmpty(user_id)){
                orderObject.put("user_id", user_id);
            }
            // Concatenating the double gives Java's default form, for example "30.0", while
            // real_amount uses heji's two-decimal text, such as "25.00".
            orderObject.put("amount",""+ysMoney);
            orderObject.put("real_amount",""+heji.getText().toString());

            orderObject.put("merchant_id",merchant_id);
            orderObject.put("merchant_name",SharedPreUtils.getString("merchant_name","",this));
            // Every order built here is sent with classify "2".
            orderObject.put("classify", "2");
            orderObject.put("user_phone", edit_phone.getText().toString());
            // The region text and street text are joined with one dash, for example "A-B-C" and
            // "Main 1" give "A-B-C-Main 1".
            orderObject.put("user_area", edit_diqu.getText().toString()+"-" + edit_jidao.getText().toString());
            orderObject.put("user_name", edit_name.getText().toString());

            orderObject.put("order", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonString = null;
        jsonString = orderObject.toString();

    }
    /**
     * Writes the chosen region into edit_diqu as dash-separated names and closes the dialog.
     * Street is left out of the region, and a null county leaves a trailing dash, so "A", "B" and
     * null give "A-B-".
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        String result = (province==null?"":province.name)
                +(city==null?"":"\n"+city.name)
                +(county==null?"":"\n"+county.name)
                +(street==null?"":"\n"+street.name);
        String region = (province==null?"":province.name+"-")
                +(city==null?"":city.name+"-")
                +(county==null?"":county.name);
        edit_diqu.setText(region);
        // Switching from the hint color to the normal text color marks the field as filled, as
        // onActivityResult does for a member's region.
        edit_diqu.setTextColor(getResources().getColor(R.color.word));
        bdialog.dismiss();
    }
}
