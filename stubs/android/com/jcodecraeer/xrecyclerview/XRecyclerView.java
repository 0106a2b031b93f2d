// Stand-in for the XRecyclerView library's XRecyclerView, written from this app's callers.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView whose adapter is wrapped so that position 0 is a refresh header row and the
 * app's rows start at position 1. Pulling down at the top calls onRefresh; scrolling to the last
 * row calls onLoadMore. The header is collapsed except while a refresh runs.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;

    private LoadingListener mLoadingListener;
    private TextView mHeaderView;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private float mDownY;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The spinner styles are animations this stand-in does not draw. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The spinner styles are animations this stand-in does not draw. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** The header shows no pull arrow, only a line of text while refreshing. */
    public void setArrowImageView(int resId) {
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void refreshComplete() {
        isRefreshing = false;
        showHeader(false);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = ev.getRawY() - mDownY;
            // At the top the header row (position 0) is laid out.
            if (mLoadingListener != null && !isRefreshing && mHeaderView != null && mHeaderView.getParent() != null
                    && pulled > 50 * getResources().getDisplayMetrics().density) {
                isRefreshing = true;
                showHeader(true);
                mLoadingListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingMore && !isRefreshing
                && getAdapter() != null) {
            int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            if (last >= getAdapter().getItemCount() - 1) {
                isLoadingMore = true;
                mLoadingListener.onLoadMore();
            }
        }
    }

    private void showHeader(boolean show) {
        if (mHeaderView != null) {
            mHeaderView.setText(show ? "正在刷新..." : "");
            ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
            lp.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            mHeaderView.setLayoutParams(lp);
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * Puts the header row before the app's rows. Any change the app's adapter reports redraws the
     * whole list.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Only the refresh header is added. XRecyclerView also appends a loading-more footer
            // row, which this stub lacks, so its count is one higher there.
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH_HEADER : adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                mHeaderView = new TextView(parent.getContext());
                mHeaderView.setGravity(Gravity.CENTER);
                mHeaderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                showHeader(isRefreshing);
                return new ViewHolder(mHeaderView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
