/*
 * Generic RecyclerView adapter in which every row uses one layout. onCreateViewHolder inflates
 * layoutId into a BaseViewHolder, and onBindViewHolder hands the item at that position to the
 * subclass's bindData. The list is kept by reference, not copied, so later changes show only after
 * the caller notifies the adapter. The click listener is only stored here for subclasses to use.
 */
package com.obnorex.petcircle.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的RecyclerView通用适配器
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected List<T> datas;
    private final int layoutId;
    protected OnItemClickListner onItemClickListner;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout's params.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never reaches datas.get.
        return datas == null ? 0 : datas.size();
    }

    public abstract void bindData(BaseViewHolder holder, T data, int position);

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * The adapter only stores this listener; which of its callbacks fire depends on each
     * subclass's bindData.
     */
    public interface OnItemClickListner {
        void onItemClickListner(View v, int position);

        void onItemClick(int position);

        void onDeleteClick(int position);

        void onClick(View v);
    }
}
