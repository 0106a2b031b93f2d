package com.obnorex.petcircle.presenter;

/**
 * Presenter that creates a member card; amounts arrive as strings.
 */
public interface NewMemberCardPresenter<V> {
    void createMemberCard(String etCardName, String etCardCount, String chargeAmount, String giftAmount, String etCardMark);

    void attachView(V v);
    void detachView();
}
