/*
 * Lists members for selection and filters them by phone number as the user types. Caller context
 * is read from the intent at start: amounts, count, goods, employees, a cashier name, a from flag
 * and the huiyuan mode. MemberListPresenterImpl loads the members and reports back through the
 * MemberListView callbacks, which hide the progress dialog. Picking a member forwards everything
 * to DiscountGatherActivity when huiyuan is "1", or returns that member with result code 2 when it
 * is "2". The add button hands off to HandleCardActivity and closes this screen.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.model.DiscountMember;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.model.GoodItem;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.presenter.MemberListPresenter;
import com.obnorex.petcircle.presenter.impl.MemberListPresenterImpl;
import com.obnorex.petcircle.ui.adapter.MemberListAdapter;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.MemberListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加会员
 */

public class AddMemberActivity extends BaseActivity implements View.OnClickListener, MemberListView, TextWatcher {

    private TextView tvRight;
    private RecyclerView xrvMemberList;
    private MemberListPresenter mMemberListPresenter;
    private Button addMember;
    private MemberListAdapter mAdapter;
    private EditText etSearch;
    /**
     * goodsAble and mEmployeeList are replaced by the intent extras in onInitView and passed on as
     * Serializable extras when a member is picked in mode "1".
     */
    private List<GoodItem> goodsAble = new ArrayList<>();
    private List<EmployeeBean.DataEntity> mEmployeeList = new ArrayList<>();
    private String huiyuan,allMoney,mCount;
    private String from = "";//界面跳转标志
    private DiscountMember member = new DiscountMember();
    /**
     * Holds the full list from the last uploadMembers call; onTextChanged filters it into
     * searchMemberList, which is cleared and refilled on every change.
     */
    private List<MemberListBean.DataEntity> mMemberList = new ArrayList<>();
    private List<MemberListBean.DataEntity> searchMemberList = new ArrayList<>();
    private String meirongshiName = "";
    private TextView member_management_tv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_member;
    }

    @Override
    public void onInitView() {
        // huiyuan must be present in the intent, because both item-click paths call equals on it.
        from = getIntent().getStringExtra("from");
        allMoney = getIntent().getStringExtra("allMoney");
        mCount = getIntent().getStringExtra("count");
        goodsAble= (List<GoodItem>)getIntent().getSerializableExtra("goods");
        mEmployeeList= (List<EmployeeBean.DataEntity>)getIntent().getSerializableExtra("cashier");
        huiyuan = getIntent().getStringExtra("huiyuan");
        meirongshiName=getIntent().getStringExtra("cashierName");
        member_management_tv = (TextView) findViewById(R.id.member_management_tv);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        addMember = (Button) findViewById(R.id.addMember);
        addMember.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("搜索");
        tvRight.setOnClickListener(this);
        xrvMemberList = (RecyclerView) findViewById(R.id.xrv_member_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvMemberList.setLayoutManager(layoutManager);
        // The presenter is built with this activity as its view, and loading starts at once. The
        // progress dialog shown next stays up until uploadMembers or loadFailure hides it.
        mMemberListPresenter = new MemberListPresenterImpl(this, this);
        mMemberListPresenter.initMemebers();
        showProgressDialog();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.addMember:
                Intent intent = new Intent(this, HandleCardActivity.class);
                intent.putExtra("BuyAddMember", "BuyAddMember");
                startActivity(intent);
                // This screen closes right after starting HandleCardActivity, so going back from
                // there skips it.
                finish();
                break;
            case R.id.tv_right:
                // An empty search box sends no request and shows no dialog.
                if (!StringUtils.isEmpty(etSearch.getText().toString())) {
                    showProgressDialog();
                    mMemberListPresenter.searchDiscountMember(etSearch.getText().toString());
                }
                break;
        }
    }

    //查找会员成功
    @Override
    public void searchMember(DiscountMember memberBean) {
        hideProgressDialog();
        // A search result only replaces member and hides the dialog; the list on screen does not
        // change.
        member = memberBean;
    }

    //加载会员成功
    @Override
    public void uploadMembers(List<MemberListBean.DataEntity> memberList) {
        hideProgressDialog();
        mMemberList = memberList;
        // An empty list shows the member_management_tv message and sets no adapter, so mAdapter
        // stays null until onTextChanged creates one.
        if (memberList.size()==0){
            member_management_tv.setVisibility(View.VISIBLE);
        }else {
            mAdapter = new MemberListAdapter(this, memberList, R.layout.item_member);
            xrvMemberList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View v, int position) {
                    // Mode "1" forwards the chosen member plus the sale data from onInitView to
                    // DiscountGatherActivity and keeps this screen open. Mode "2" sends the member
                    // back with result code 2 and closes. Any other value does nothing.
                    if (huiyuan.equals("1")){
                        Intent intent = new Intent(AddMemberActivity.this, DiscountGatherActivity.class);
                        // position indexes mMemberList, the same list this adapter was given.
                        intent.putExtra("member", mMemberList.get(position));
                        intent.putExtra("allMoney", allMoney);
                        intent.putExtra("count", mCount);
                        intent.putExtra("goods",(Serializable)goodsAble);
                        intent.putExtra("cashier",(Serializable)mEmployeeList);
                        intent.putExtra("cashierName",meirongshiName);
                        startActivity(intent);
                    }else if(huiyuan.equals("2")){
                        Intent intent = new Intent();
                        intent.putExtra("member", mMemberList.get(position));
                        setResult(2, intent);
                        finish();
                    }

                }

                // These three listener methods are required by the interface and do nothing here.
                @Override
                public void onDeleteClick(int mPosition) {

                }

                @Override
                public void onItemClick(int mPosition) {

                }

                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    @Override
    public void loadFailure(String message) {
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onInitView never created the presenter.
        if (mMemberListPresenter != null) {
            mMemberListPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change rebuilds the matches from mMemberList by substring test on getPHONE. For
        // example, typing "138" keeps every member whose phone contains "138" anywhere, and an
        // empty box matches all members.
        searchMemberList.clear();
        for (int i = 0; i < mMemberList.size(); i++) {
            if (mMemberList.get(i).getPHONE().contains(s.toString())) {
                searchMemberList.add(mMemberList.get(i));
            }
        }
        // A new adapter and click listener replace the old ones on every keystroke, so selection
        // always indexes the current match list.
        mAdapter = new MemberListAdapter(this, searchMemberList, R.layout.item_member);
        xrvMemberList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                if (huiyuan.equals("1")){
                    Intent intent = new Intent(AddMemberActivity.this, DiscountGatherActivity.class);
                    // position indexes searchMemberList, the list this adapter shows, not
                    // mMemberList.
                    intent.putExtra("member", searchMemberList.get(position));
                    intent.putExtra("allMoney", allMoney);
                    intent.putExtra("count", mCount);
                    intent.putExtra("goods",(Serializable)goodsAble);
                    intent.putExtra("cashier",(Serializable)mEmployeeList);
                    intent.putExtra("cashierName",meirongshiName);
                    startActivity(intent);
                }else if(huiyuan.equals("2")){
                    Intent intent = new Intent();
                    intent.putExtra("member", searchMemberList.get(position));
                    setResult(2, intent);
                    finish();
                }

            }

            @Override
            public void onDeleteClick(int mPosition) {

            }

            @Override
            public void onItemClick(int mPosition) {

            }

            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
