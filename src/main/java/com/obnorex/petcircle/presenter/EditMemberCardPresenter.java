/*
 * Presenter contract that submits a member card's name, zhekou, content and id for editing.
 */
package com.obnorex.petcircle.presenter;

public interface EditMemberCardPresenter<V> {
    void editMemberCard(String name,String zhekou,String content,String id);
    void attachView(V v);
    void detachView();
}
