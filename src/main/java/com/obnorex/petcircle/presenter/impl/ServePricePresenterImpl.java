/*
 * Loads a merchant's service price list and deletes services, handing results to a ServePriceView.
 * initData reads the staff position, merchant id and staff id from saved preferences and fetches
 * the list with GET. It parses the body into a ServeTypeBean, sorts its categories and services,
 * and passes both lists to the view. deleteData posts the ids to remove and, when a body comes
 * back, shows a toast and calls initData again, so the view is reloaded from the server. Both
 * requests are tagged with the presenter instance.
 */
package com.obnorex.petcircle.presenter.impl;

import android.content.Context;

import com.obnorex.petcircle.model.ServeTypeBean;
import com.obnorex.petcircle.presenter.ServePricePresenter;
import com.obnorex.petcircle.utils.GsonUtils;
import com.obnorex.petcircle.utils.SharedPreUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.ServePriceView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ServePricePresenterImpl implements ServePricePresenter<ServePriceView> {

    private Context mContext;
    private ServePriceView mServePriceView;

    /**
     * Hold the identity values last read by initData; they are read again on every call, so a
     * change in saved preferences shows up at the next refresh, including the one after a delete.
     */
    private String zhiwei,merchant_id,id;

    public ServePricePresenterImpl(ServePriceView servePriceView, Context context) {
        this.mServePriceView = servePriceView;
        attachView(mServePriceView);
        this.mContext = context;
    }

    /**
     * 获取服务价格
     */
    @Override
    public void initData() {
        //获取职位
        zhiwei = SharedPreUtils.getString("zhiwei",mContext);
        //获取商家ID
        merchant_id = SharedPreUtils.getString("merchant_id",mContext);
        //获取店员ID
        id = SharedPreUtils.getString("yuangongid",mContext);

        OkGo.<String>get("https://api.petshop.example/app/servicePriceList")
                .tag(this)
                .params("zhiwei",zhiwei)
                .params("merchant_id",merchant_id)
                .params("yuangongid",id)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is ignored and the view is left unchanged; otherwise both
                        // lists are sorted in place before they reach the view.
                        if (s != null) {
                            ServeTypeBean serveTypeBean = GsonUtils.GsonToBean(s, ServeTypeBean.class);
                            //服务分类列表
                            List<ServeTypeBean.ClassisEntity> classisList = serveTypeBean.getClassis();
                            //服务列表
                            List<ServeTypeBean.ServerListEntity> serverList = serveTypeBean.getServerList();
                            sortList(classisList, serverList);
                            mServePriceView.loadData(classisList,serverList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures give the view a fixed message; whatever list it
                        // already shows is not touched here.
                        mServePriceView.loadFailure("数据加载失败");
                    }
                });
    }

    /**
     * 删除服务
     *
     * @param idArr
     */
    @Override
    public void deleteData(String idArr) {
        OkGo.<String>post("https://api.petshop.example/app/servicePriceDel")
                .tag(this)
                .params("idArr", idArr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            // Any non-null body counts as success, and its content is not checked.
                            // The reload below is a fresh GET, so the view gets the list as the
                            // server now has it.
                            ToastUtil.showShortCenterMsg(mContext,"删除成功");
                            initData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mServePriceView.loadFailure("数据删除失败");
                    }
                });
    }

    /**
     * 对服务分类列表进行排序，对服务列表进行排序
     */
    public void sortList(List<ServeTypeBean.ClassisEntity> sortClassis, List<ServeTypeBean.ServerListEntity> sortServe) {
        // 排序
        Collections.sort(sortClassis, new Comparator<ServeTypeBean.ClassisEntity>() {
            @Override
            public int compare(ServeTypeBean.ClassisEntity classis, ServeTypeBean.ClassisEntity classis2) {
                // Categories go in the natural order of their id type's compareTo.
                // Collections.sort is stable, so equal ids keep their response order.
                return classis.getId().compareTo(classis2.getId());
            }
        });
        // 排序
        Collections.sort(sortServe, new Comparator<ServeTypeBean.ServerListEntity>() {
            @Override
            public int compare(ServeTypeBean.ServerListEntity server, ServeTypeBean.ServerListEntity server2) {
                // Services are grouped by category id in the same way. For example, category ids
                // 2, 1, 2 become 1, 2, 2, and the two category-2 services keep their original
                // relative order; no second key is used within a category.
                return server.getClassified_id().compareTo(server2.getClassified_id());
            }
        });
    }
    @Override
    public void attachView(ServePriceView view) {
        this.mServePriceView = view;
    }

    @Override
    public void detachView() {
        this.mServePriceView = null;
    }
}
