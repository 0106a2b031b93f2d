package com.obnorex.petcircle.presenter;

/**
 * Presenter that creates a member from form fields, all passed as strings.
 */
public interface HandleInfoPresenter<V> {
    void attachView(V v);
    void createMember(String userId, String userName, String sex, String birthday, String location, String emial, String note, String id, String type);
    void detachView();
}
