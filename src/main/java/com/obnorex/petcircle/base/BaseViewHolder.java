/*
 * ViewHolder that caches every view it looks up by id, so repeated binds of a recycled row skip
 * findViewById.
 */
package com.obnorex.petcircle.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder, 缓存条目里找到的控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so the search runs again next time. The cast to V is
        // unchecked, so a wrong type fails in the caller.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getRootView() {
        return itemView;
    }
}
