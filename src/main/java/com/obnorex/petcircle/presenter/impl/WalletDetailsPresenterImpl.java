/*
 * Loads account income details for the given filters and flattens them into one list for a
 * WalletDetailsView. requestData posts the saved position, merchant id and staff id plus the
 * filters. A JSON body's moneyDayList is walked day by day: each non-empty day adds a header bean
 * followed by one bean per income record, and the list goes to initData. Request errors call
 * loadFailure, and detachView cancels pending requests before clearing the view.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.DayIncomeBean;
import com.obnorex.petcircle.presenter.WalletDetailsPresenter;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.view.WalletDetailsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletDetailsPresenterImpl implements WalletDetailsPresenter<WalletDetailsView> {

    private Context mContext;
    private WalletDetailsView mWalletDetailsView;
    /**
     * Reused across requests: it is cleared and refilled on each parsed response, and the same
     * instance goes to the view every time, so a view holding it sees it change on the next load.
     */
    private List<DayIncomeBean> mDayIncomeList;

    public WalletDetailsPresenterImpl(Context context, WalletDetailsView walletDetailsView) {
        mDayIncomeList = new ArrayList<>();
        this.mContext = context;
        this.mWalletDetailsView = walletDetailsView;
    }


    /**
     * 查询账户明细
     *
     * @param code
     * @param payway
     * @param starttime
     * @param endtime
     * @param cashier
     */
    @Override
    public void requestData(String code, String payway, String starttime, String endtime, String cashier) {
        String zhiwei = SharedPreUtils.getString("zhiwei",mContext);
        String merchant_id = SharedPreUtils.getString("merchant_id",mContext);
        String id = SharedPreUtils.getString("yuangongid",mContext);
        // Sends the saved identity plus the caller's filters (code, payment way, time range,
        // cashier) as POST form fields, passed through as given.
        OkGo.<String>post("https://api.petshop.example/app/income/detailList")
                .tag(this)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .params("yuangongid",id)
                .params("code",code)
                .params("payway",payway)
                .params("starttime",starttime)
                .params("endtime",endtime)
                .params("cashier",cashier)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                    // Parsing comes before the clear, so a body that is not a JSON
                                    // object leaves the previous list in place and the view is not
                                    // called.
                                    JSONObject jsonObject = new JSONObject(s);
                                    JSONArray dayArray = jsonObject.optJSONArray("moneyDayList");
                                    mDayIncomeList.clear();
                                    // A missing moneyDayList makes optJSONArray return null; the
                                    // loop then runs zero times and the view gets an empty list.
                                    for (int i = 0; dayArray != null && i < dayArray.length(); i++) {
                                        JSONObject dayItem = (JSONObject) dayArray.opt(i);
                                        DayIncomeBean dayIncomeBean = new DayIncomeBean();
                                        //获取每日收支记录数组
                                        JSONArray moneyArray = dayItem.optJSONArray("dayList");
                                        // Days with no dayList, or an empty one, are dropped,
                                        // header included. For example, day A with 2 records and
                                        // day B with none give a list of 3: A's header bean (day,
                                        // moneyAmount) followed by its 2 record beans.
                                        if (moneyArray != null && moneyArray.length() > 0) {
                                            dayIncomeBean.setDay(dayItem.optString("day"));
                                            dayIncomeBean.setMoneyAmount(dayItem.optString("moneyAmount"));
                                            mDayIncomeList.add(dayIncomeBean);
                                            // Record beans follow their day's header directly, so
                                            // the list is one flat sequence that the view can
                                            // split by which fields are set.
                                            for (int j = 0; j < moneyArray.length(); j++) {
                                                DayIncomeBean moneyBean = new DayIncomeBean();
                                                JSONObject moneyItem = (JSONObject) moneyArray.opt(j);
                                                moneyBean.setFinish_time(moneyItem.optString("finish_time"));
                                                moneyBean.setIncome(moneyItem.optString("income"));
                                                moneyBean.setPayway(moneyItem.optString("payway"));
                                                moneyBean.setOrder_no(moneyItem.optString("order_no"));
                                                mDayIncomeList.add(moneyBean);
                                            }
                                        }
                                    }
                                mWalletDetailsView.initData(mDayIncomeList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mWalletDetailsView.loadFailure("请检查网络~");
                    }
                });

    }

    @Override
    public void attachView(WalletDetailsView view) {
        this.mWalletDetailsView = view;
    }

    @Override
    public void detachView() {
        // Requests were tagged with this instance, so cancelTag stops the ones still pending
        // before the view reference is cleared.
        OkGo.getInstance().cancelTag(this);
        this.mWalletDetailsView = null;
    }
}
