/*
 * Shows the merchant's member list. The user can filter it by phone number, open a member's
 * details, or go to card management and card issuing. MemberListPresenterImpl loads the members
 * and calls back into uploadMembers or loadFailure, and either one closes the progress dialog
 * opened before the request. uploadMembers keeps the delivered list in mMemberList. Each text
 * change in the search box filters that list by phone into searchMemberList and rebuilds the
 * adapter. An item click in either list passes the chosen member as a Serializable extra to
 * MemberInfosActivity.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.model.DiscountMember;
import com.obnorex.petcircle.model.MemberListBean;
import com.obnorex.petcircle.presenter.MemberListPresenter;
import com.obnorex.petcircle.presenter.impl.MemberListPresenterImpl;
import com.obnorex.petcircle.ui.adapter.MemberListAdapter;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.MemberListView;

import java.util.ArrayList;
import java.util.List;

public class MemberManagementActivity extends BaseCommonActivity implements View.OnClickListener, MemberListView, TextWatcher {
    /**
     * The last list delivered by the presenter, replaced rather than merged on each load;
     * onTextChanged filters this list, never the server.
     */
    private List<MemberListBean.DataEntity> mMemberList = new ArrayList<>();
    //会员查询后的集合
    private List<MemberListBean.DataEntity> searchMemberList = new ArrayList<>();

    private MemberListPresenter mMemberListPresenter;
    private RecyclerView xrvMemberList;
    private MemberListAdapter mAdapter;

    private LinearLayout llSearch;
    private EditText etSearch;
    private ImageView ivRight;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView member_management_tv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_member_management;
    }

    @Override
    public void onInitView() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        member_management_tv = (TextView) findViewById(R.id.member_management_tv);
        tvTitle.setText(R.string.members);

        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        // The activity itself is the TextWatcher, so every edit runs the local phone filter in
        // onTextChanged.
        etSearch.addTextChangedListener(this);

        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setImageResource(R.drawable.icon_search_sel);
        ivRight.setVisibility(View.VISIBLE);
        // The search icon only reveals the search bar, while tv_right below starts a server search
        // with the typed text.
        ivRight.setOnClickListener(this);

        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("搜索");
        tvRight.setOnClickListener(this);

        findViewById(R.id.btn_management_card).setOnClickListener(this);
        findViewById(R.id.btn_handle_card).setOnClickListener(this);

        mMemberListPresenter = new MemberListPresenterImpl(this, this);
        // The dialog opened here is closed by uploadMembers or loadFailure, whichever the
        // presenter calls back.
        showProgressDialog();
        mMemberListPresenter.initMemebers();

        xrvMemberList = (RecyclerView) findViewById(R.id.xrv_member_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvMemberList.setLayoutManager(layoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();


        // "tag" is a one-shot preference flag: it is reset to false before the reload, so one
        // setting of the flag causes one extra load.
        if (SharedPreUtils.getBoolean("tag", this)) {
            showProgressDialog();
            SharedPreUtils.putBoolean("tag", false, this);
            mMemberListPresenter.initMemebers();
        }
        // Whatever the flag holds, every resume builds a new presenter and loads the members
        // again, including the first resume right after onInitView.
        showProgressDialog();
        mMemberListPresenter = new MemberListPresenterImpl(this, this);
        mMemberListPresenter.initMemebers();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.btn_management_card://管理卡
                Intent intent = new Intent(this, ManagementCardActivity.class);
                intent.putExtra("from", "MemberManagementActivity");
                startActivity(intent);
                break;
            case R.id.btn_handle_card://办理标准卡
                StartToActivity(HandleCardActivity.class, false);
                break;
            // Swaps the title and search icon for the search bar.
            case R.id.iv_right:
                tvTitle.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_right:

                // A blank box sends no request and opens no dialog; otherwise the presenter's
                // search runs with the raw text.
                if (!StringUtils.isEmpty(etSearch.getText().toString())) {

                    showProgressDialog();
                    mMemberListPresenter.searchMember(etSearch.getText().toString());
                }

                break;
        }

    }

    @Override
    public void searchMember(DiscountMember memberBean) {

    }

    @Override
    public void uploadMembers(final List<MemberListBean.DataEntity> memberList) {

        hideProgressDialog();
        // The presenter's list object is kept, so the phone filter later reads exactly the rows
        // that were displayed.
        mMemberList = memberList;
        // An empty result shows the empty-state text in place of the list; members hide it again.
        if (memberList.size() == 0) {
            member_management_tv.setVisibility(View.VISIBLE);
            // Removing the adapter clears rows left over from an earlier non-empty load.
            xrvMemberList.setAdapter(null);
        } else {
            member_management_tv.setVisibility(View.GONE);
            mAdapter = new MemberListAdapter(this, memberList, R.layout.item_member);
            xrvMemberList.setAdapter(mAdapter);

            mAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClick(int mPosition) {
                }

                @Override
                public void onClick(View v) {
                }

                @Override
                public void onItemClickListner(View v, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "管理");
                    // memberList is final so that this listener can read it, and position indexes
                    // the same list the adapter was built from.
                    bundle.putSerializable("member", memberList.get(position));
                    StartToActivity(MemberInfosActivity.class, false, bundle);
                }

                @Override
                public void onDeleteClick(int mPosition) {

                }
            });

        }

    }

    @Override
    public void loadFailure(String message) {
        hideProgressDialog();
        // The presenter's message is shown as given, and the rows already on screen stay as they
        // were.
        ToastUtil.showShortCenterMsg(this, message);


    }

    @Override
    protected void onDestroy() {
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
        // The result list is cleared and refilled in place on each keystroke, so it holds only the
        // matches for the current text.
        searchMemberList.clear();
        //在这里做查询会员

        for (int i = 0; i < mMemberList.size(); i++) {
            // Substring match on the phone number: with phones 13800001111 and 13900002222, typing
            // 0000 keeps both rows and typing 1111 keeps only the first.
            if (mMemberList.get(i).getPHONE().contains(s.toString())) {
                searchMemberList.add(mMemberList.get(i));
            }
        }

        // A new adapter is built on every keystroke, replacing the one set in uploadMembers.
        mAdapter = new MemberListAdapter(this, searchMemberList, R.layout.item_member);
        xrvMemberList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(int mPosition) {
            }

            @Override
            public void onClick(View v) {
            }

            @Override
            public void onItemClickListner(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "管理");
                // Reads from searchMemberList, not mMemberList, because position counts the
                // filtered rows.
                bundle.putSerializable("member", searchMemberList.get(position));
                StartToActivity(MemberInfosActivity.class, false, bundle);
            }

            @Override
            public void onDeleteClick(int mPosition) {

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
