/*
 * Lists the merchant's member cards and lets the caller pick or manage one, depending on the
 * "from" extra it was started with. The presenter delivers the main card list to
 * onInitManagementCard, which builds the adapter. Separately, getManagementList fetches the cards
 * again with their descriptions into memberCardList2, and onResume repeats that request. A tap
 * then does one of three things: it opens the card's detail screen, returns the card's name,
 * discount and id to the caller, or posts a card change for a member and returns the card. When
 * the new-card screen or the detail screen reports RESULT_OK, the presenter loads the list again.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.model.MemberCardBean;
import com.obnorex.petcircle.model.MemberCardBean2;
import com.obnorex.petcircle.presenter.ManagementPresenter;
import com.obnorex.petcircle.presenter.impl.ManagementCardPresenterImpl;
import com.obnorex.petcircle.ui.adapter.ManagementCardAdapter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.ManagementCardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡管理
 */
public class ManagementCardActivity extends BaseCommonActivity implements View.OnClickListener, ManagementCardView {

    private RecyclerView mRecyclerView;

    /**
     * Set up in onInitView and asked for the list again whenever a child screen reports a change;
     * detached in onDestroy.
     */
    private ManagementPresenter mManagementPresenter;

    /**
     * Request codes for the new-card screen and the card detail screen; onActivityResult reacts to
     * both the same way.
     */
    private static final int CREATE_NEW = 0X1;

    private static final int CARD_INFO_CODE = 0X2;

    /**
     * Member user id and card id for the last card change requested on behalf of
     * MemberInfosActivity; id is read from the intent extra "id".
     */
    private String id = "";
    private String role_id;

    /**
     * Second copy of the card list, carrying the descriptions. Each successful getManagementList
     * response replaces it whole, and it is read by position, so it must line up with the
     * presenter's list. It stays empty until the first response arrives.
     */
    private List<MemberCardBean2.DataEntity> memberCardList2 = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_management_card;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.management_card);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(R.string.new_file);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

        // This request runs on its own and is not tied to the progress dialog, which only the
        // presenter's callbacks hide.
        getManagementList();

        mManagementPresenter = new ManagementCardPresenterImpl(this, this);
        mManagementPresenter.initManagementCardPresenter();
        // Stays up until onInitManagementCard or loadFailure hides it.
        showProgressDialog();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*
            左上角返回箭头
             */
            case R.id.iv_back:
                finish();
                break;
            /*
            新建
             */
            case R.id.tv_right:
                Intent intent = new Intent(this, NewMembersCardActivtiy.class);
                // If the new-card screen returns RESULT_OK, onActivityResult reloads the list.
                startActivityForResult(intent, CREATE_NEW);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CREATE_NEW:
                    // Reloads through the presenter, which calls onInitManagementCard again with a
                    // fresh list; memberCardList2 is refreshed separately by onResume.
                    mManagementPresenter.initManagementCardPresenter();
                    break;
                case CARD_INFO_CODE:
                    mManagementPresenter.initManagementCardPresenter();
                    break;
            }
        }
    }

    @Override
    public void onInitManagementCard(final List<MemberCardBean.DataEntity> memberCardList) {
        hideProgressDialog();
        // Each load builds a new adapter instead of updating the old one, so the click listener
        // below is attached again every time.
        ManagementCardAdapter adapter = new ManagementCardAdapter(this, memberCardList,
                R.layout.item_management_card);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {

            @Override
            public void onClick(View v) {
            }

            @Override
            public void onItemClickListner(View v, int position) {
                // The "from" extra decides what a tap means: open the card detail, hand the card
                // back to HandleMemberInfoActivity, or assign it to a member for
                // MemberInfosActivity. Any other value makes the tap do nothing.
                if (getIntent().getStringExtra("from").equals("MemberManagementActivity")) {
                    // The descriptions come from a second load of the same list; until it has
                    // arrived (onResume asks again) the card can't be shown with its description.
                    if (position >= memberCardList2.size()) {
                        ToastUtil.showShortCenterMsg(ManagementCardActivity.this, "网络异常~请检查网络!");
                        return;
                    }
                    Intent intent = new Intent(ManagementCardActivity.this, MemberCardInfoActivity.class);

                    /*
                    跳转会员卡详情
                     */
                    intent.putExtra("memberCard", memberCardList.get(position));
                    // The description entry is taken at the same position as the card, so both
                    // lists are expected to be in the same order.
                    intent.putExtra("memberCard2", memberCardList2.get(position));
                    // CARD_INFO_CODE lets an edit, delete or status change in the detail screen
                    // trigger a reload here.
                    startActivityForResult(intent, CARD_INFO_CODE);
                } else if (getIntent().getStringExtra("from").equals("HandleMemberInfoActivity")) {
                    // Status "0" marks a disabled card; it can't be handed back, and the screen
                    // stays open.
                    if (memberCardList.get(position).getStatus().equals("0")){
                        ToastUtil.showShortCenterMsg(ManagementCardActivity.this,"此会员卡已禁用!");
                    }else {
                        Intent intent = new Intent(ManagementCardActivity.this, HandleMemberInfoActivity
                                .class);
                        intent.putExtra("card", memberCardList.get(position).getName());
                        intent.putExtra("discount", memberCardList.get(position).getZhekou());
                        // The card id is returned as a string under role_id, the same name
                        // holdMemberCard posts to the server.
                        intent.putExtra("role_id", memberCardList.get(position).getId() + "");
                        // Returning the result and finishing hands the choice straight back
                        // without any server call.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (getIntent().getStringExtra("from").equals("MemberInfosActivity")) {
                    // id is the member's user id supplied by MemberInfosActivity; role_id is the
                    // tapped card's id.
                    id = getIntent().getStringExtra("id");
                    role_id = memberCardList.get(position).getId();
                    holdMemberCard(id, role_id, memberCardList.get(position));
                }
            }

            @Override
            public void onDeleteClick(int mPosition) {
            }

            @Override
            public void onItemClick(int mPosition) {
            }
        });
    }

    private void holdMemberCard(final String id, final String role_id, final MemberCardBean.DataEntity memberCard) {
        showProgressDialog();
        // Posts the member id and the card id; the request is tagged with this activity, as in
        // getManagementList.
        OkGo.<String>post("https://mc.example/app/vip/changevip")
                .tag(this)
                .params("id", id)
                .params("role_id", role_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        hideProgressDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a result of "success" closes the screen; any other result
                                // hides the dialog and leaves the user on the list with no
                                // message.
                                if (jsonObject.optString("result").equals("success")) {
                                    ToastUtil.showShortCenterMsg(ManagementCardActivity.this, jsonObject.optString
                                            ("msg"));
                                    Intent intent = new Intent(ManagementCardActivity.this,MemberInfosActivity.class);
                                    // MemberInfosActivity reads this "memberCard" extra to show
                                    // the new card's name, discount and period.
                                    intent.putExtra("memberCard",memberCard);
                                    setResult(RESULT_OK, intent);
                                    // Clears the flag that MemberInfosActivity set to true before
                                    // opening this screen.
                                    SharedPreUtils.putBoolean("choiceCard", false, ManagementCardActivity.this);
                                    finish();
                                }
                            } catch (JSONException e) {
                                // A body that isn't valid JSON is only logged, and the screen
                                // stays open.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgressDialog();
                        ToastUtil.showShortCenterMsg(ManagementCardActivity.this, "网络异常~请检查网络!");
                    }
                });
    }

    private void getManagementList() {
        // Merchant id and position are read from shared preferences and appended to the query
        // string as they are, without encoding.
        String merchantId = SharedPreUtils.getString("merchant_id", this);
        String zhiwei = SharedPreUtils.getString("zhiwei", this);
        OkGo.<String>get("https://mc.example/app/vip/getlist.do?merchant_id=" + merchantId +
                "&zhiwei=" + zhiwei)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("TAG", "所有的会员卡" + s);
                        if (s != null) {
                            MemberCardBean2 memberCardBean2 = GsonUtils.GsonToBean(s, MemberCardBean2.class);
                            // Replaces the whole list; until this has run, a tap from the member
                            // management caller shows the network toast instead of opening
                            // details.
                            memberCardList2 = memberCardBean2.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request leaves memberCardList2 as it was, which may still be
                        // empty.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void loadFailure(String message) {
        // Presenter failures hide the dialog shown by onInitView and display the presenter's
        // message.
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the description list again each time the screen comes back, for example after
        // the detail screen has changed a card.
        getManagementList();
    }

    @Override
    protected void onDestroy() {
        if (mManagementPresenter != null) {
            mManagementPresenter.detachView();
        }
        super.onDestroy();
    }
}
