package com.obnorex.petcircle.presenter;

/**
 * Presenter for paged wallet details; the time range and paging values are strings.
 */
public interface WalletDetailsPresenter<V> {
    void requestData(String startTime, String endTime, String accountId, String pageIndex, String pageSize);
    void attachView(V v);
    void detachView();
}
