package com.obnorex.petcircle.presenter;

/**
 * Presenter that creates a member card; its fields arrive as strings.
 */
public interface NewMemberCardPresenter<V> {
    void createMemberCard(String name, String merchant_id, String time, String zhekou, String content);

    void attachView(V v);
    void detachView();
}
