/*
 * Billing tab of the home screen. The presenter delivers all categories and all services in one
 * call. The left list shows the categories, and the right list shows the services of the checked
 * category, rebuilt by filtering the full service list on classified_id. Tapping a service adds
 * one of it to the cart: entries live in goodList, their quantities in mSparseArray keyed by the
 * integer service id, and every cart callback from ShoppingCarAdapter recomputes the count and
 * total. Gathering copies each quantity into its GoodItem and passes the list to
 * GatheringActivity, and the scan button opens the code scanner.
 */
package com.obnorex.petcircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseFragment;
import com.obnorex.petcircle.model.CategoryServerListBean;
import com.obnorex.petcircle.model.ChooseServiceBean1;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.myInterface.UpdateShoppingCar;
import com.obnorex.petcircle.presenter.impl.ChooseServicePresenterImpl;
import com.obnorex.petcircle.ui.activity.GatheringActivity;
import com.obnorex.petcircle.ui.adapter.ChosseLeftAdapter;
import com.obnorex.petcircle.ui.adapter.ItemBeanAdapter;
import com.obnorex.petcircle.ui.adapter.ShoppingCarAdapter;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.ChooseServiceView;
import com.obnorex.petcircle.zings.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页"收银"标签: 开单 (左边服务分类, 右边该分类的服务, 下面购物车和合计), 收款, 扫码
 */
public class CashierFragment extends BaseFragment implements ChooseServiceView, UpdateShoppingCar, View.OnClickListener {

    private ChooseServicePresenterImpl mChooseServicePresenter;

    /**
     * Full data from the presenter, replaced in place by initData; mServerList is only read when
     * showServe filters it.
     */
    private List<ChooseServiceBean1.ClassisEntity> mClassisList = new ArrayList<>();
    private List<ChooseServiceBean1.ServerListEntity> mServerList = new ArrayList<>();
    /**
     * 右边: 选中分类的服务
     */
    private List<CategoryServerListBean> mItemList = new ArrayList<>();
    /**
     * 购物车: 选中的服务, 数量按服务id记在mSparseArray
     */
    private List<GoodItem> goodList = new ArrayList<>();
    /**
     * Every goodList entry has a key here, its id parsed to an int; showCar and gathering unbox
     * the count stored under that key.
     */
    private SparseArray<Integer> mSparseArray = new SparseArray<>();

    private ListView lvClassis;
    private RecyclerView rvServe;
    private ListView lvShoppingCar;
    private TextView tvCarTitle;
    private TextView tvCarCount;
    private TextView tvTotalMoney;

    private ChosseLeftAdapter mLeftAdapter;
    private ItemBeanAdapter mItemBeanAdapter;
    private ShoppingCarAdapter mShoppingCarAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashier, container, false);
        view.findViewById(R.id.tv_scan).setOnClickListener(this);
        view.findViewById(R.id.btn_gathering).setOnClickListener(this);
        tvCarTitle = (TextView) view.findViewById(R.id.tv_car_title);
        tvCarCount = (TextView) view.findViewById(R.id.tv_car_count);
        tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);

        lvClassis = (ListView) view.findViewById(R.id.lv_classis);
        mLeftAdapter = new ChosseLeftAdapter(getActivity(), mClassisList, "");
        lvClassis.setAdapter(mLeftAdapter);
        // A category click rebuilds the right list for that category.
        lvClassis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showServe(position);
            }
        });

        rvServe = (RecyclerView) view.findViewById(R.id.rv_serve);
        rvServe.setLayoutManager(new LinearLayoutManager(getActivity()));
        mItemBeanAdapter = new ItemBeanAdapter(getActivity(), mItemList);
        rvServe.setAdapter(mItemBeanAdapter);
        // ItemBeanAdapter has no click listener of its own: a tap on a service puts one more in the cart.
        rvServe.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set on every attach and the position is read at click time, so a
                // recycled child reattached at another position still adds the right service.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = rvServe.getChildAdapterPosition(v);
                        // NO_POSITION occurs when the view no longer maps to an adapter item, such
                        // as during removal, and such taps are ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            addGood(mItemList.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        lvShoppingCar = (ListView) view.findViewById(R.id.lv_shopping_car);
        // The cart adapter gets both goodList and the counts, with this fragment as its callback;
        // each of the four UpdateShoppingCar methods here just reruns showCar.
        mShoppingCarAdapter = new ShoppingCarAdapter(getActivity(), goodList, mSparseArray);
        mShoppingCarAdapter.setCallBack(this);
        lvShoppingCar.setAdapter(mShoppingCarAdapter);
        // Sets the initial state while the cart is still empty: title and list hidden, count
        // invisible and a zero total.
        refreshBottomSheet(goodList);
        showCar();

        mChooseServicePresenter = new ChooseServicePresenterImpl(getActivity(), this);
        // Results arrive through initData or loadDataFailure.
        mChooseServicePresenter.requestData();
        return view;
    }

    @Override
    public void onDestroyView() {
        mChooseServicePresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void initData(List<ChooseServiceBean1.ClassisEntity> classisList, List<ChooseServiceBean1.ServerListEntity> serverListEntityList) {
        mClassisList.clear();
        mClassisList.addAll(classisList);
        mServerList.clear();
        mServerList.addAll(serverListEntityList);
        mLeftAdapter.notifyDataSetChanged();
        // Selects the first category whenever any exist, so the right list fills without a tap.
        if (mClassisList.size() > 0) {
            showServe(0);
        }
    }

    @Override
    public void loadDataFailure(String str) {
        // getActivity is null once the fragment is detached, which can happen before a slow reply
        // arrives.
        if (getActivity() != null) {
            ToastUtil.showShortToast(getActivity(), str);
        }
    }

    /**
     * 右边显示第position个分类的服务
     */
    private void showServe(int position) {
        lvClassis.setItemChecked(position, true);
        String classisId = mClassisList.get(position).getId();
        mItemList.clear();
        for (ChooseServiceBean1.ServerListEntity server : mServerList) {
            // classified_id links a service to its category; for example, categories 3 and 5 with
            // services in 3, 3 and 5 give two rows when 3 is shown.
            if (classisId.equals(server.getClassified_id())) {
                CategoryServerListBean bean = new CategoryServerListBean();
                // Concatenation turns the id into text, and addGood parses it back with
                // Integer.valueOf, so ids must be integer-valued.
                bean.setId("" + server.getId());
                bean.setService_name(server.getService_name());
                bean.setRetail_price(server.getRetail_price());
                bean.setService_image(server.getService_image());
                bean.setClassified_id(server.getClassified_id());
                bean.setClassified_name(server.getClassified_name());
                bean.setMerchant_id(server.getMerchant_id());
                bean.setMerchant_name(server.getMerchant_name());
                mItemList.add(bean);
            }
        }
        mItemBeanAdapter.notifyDataSetChanged();
    }

    /**
     * 购物车里加一个服务
     */
    private void addGood(CategoryServerListBean bean) {
        int id = Integer.valueOf(bean.getId());
        boolean inCar = false;
        // A service already in the cart only has its count raised; a new one is appended with
        // count 0 first, so the increment below always finds a value.
        for (GoodItem goodItem : goodList) {
            if (goodItem.getId().equals(bean.getId())) {
                inCar = true;
            }
        }
        if (!inCar) {
            GoodItem goodItem = new GoodItem();
            goodItem.setId(bean.getId());
            goodItem.setName(bean.getService_name());
            goodItem.setMoney(bean.getRetail_price());
            goodItem.setMerchant_id(bean.getMerchant_id());
            goodItem.setMerchant_name(bean.getMerchant_name());
            goodItem.setClassified_name(bean.getClassified_name());
            goodList.add(goodItem);
            mSparseArray.put(id, 0);
        }
        // For example, tapping the same 30.00 service twice stores 0, then 1, then 2, under a
        // single cart entry.
        mSparseArray.put(id, mSparseArray.get(id) + 1);
        mShoppingCarAdapter.refreshBottomSheet(goodList);
        mShoppingCarAdapter.doCallBackMethod(Double.valueOf(bean.getRetail_price()));
    }

    /**
     * 购物车的次数和合计 (数量 × 单价)
     */
    private void showCar() {
        // Recomputed from scratch each time instead of being adjusted by a callback's argument;
        // counts 2 at 30 and 1 at 15.5 give a count of 3 and a total of 75.5.
        int count = 0;
        double money = 0;
        for (GoodItem goodItem : goodList) {
            int n = mSparseArray.get(Integer.valueOf(goodItem.getId()));
            count += n;
            money += n * Double.valueOf(goodItem.getMoney());
        }
        tvCarCount.setText("" + count);
        tvCarCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        // The double is turned into text and passed to StringUtils.getMoneyFormat, and then the
        // currency sign is added in front.
        tvTotalMoney.setText("￥" + StringUtils.getMoneyFormat("" + money));
    }

    /**
     * The callback arguments are ignored, and each of these methods triggers a full recount.
     */
    @Override
    public void updateCircleRed(double money) {
        showCar();
    }

    @Override
    public void subCircleRed(double money) {
        showCar();
    }

    @Override
    public void addCircleShopping(double price) {
        showCar();
    }

    @Override
    public void subCircleShopping(double price) {
        showCar();
    }

    @Override
    public void refreshBottomSheet(List<GoodItem> data) {
        mShoppingCarAdapter.notifyDataSetChanged();
        // An empty cart hides both the cart title and its list.
        tvCarTitle.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
        lvShoppingCar.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scan: //扫码
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case R.id.btn_gathering: //收款
                // With nothing to bill, a toast appears instead of the gathering screen.
                if (goodList.size() == 0) {
                    ToastUtil.showShortCenterMsg(getActivity(), "请选择服务项目!");
                    break;
                }
                // Counts live only in mSparseArray, so they are copied into each GoodItem as
                // strings before the list leaves this fragment.
                for (GoodItem goodItem : goodList) {
                    goodItem.setCount("" + mSparseArray.get(Integer.valueOf(goodItem.getId())));
                }
                Intent intent = new Intent(getActivity(), GatheringActivity.class);
                intent.putExtra("goodList", (Serializable) goodList);
                startActivity(intent);
                break;
        }
    }
}
