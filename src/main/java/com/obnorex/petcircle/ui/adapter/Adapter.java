/*
 * RecyclerView adapter for system messages whose rows slide open to reveal a delete button. Each
 * row is a SlidingButtonView that reports to this adapter when its menu opens and when a touch
 * goes down or moves. The adapter tracks the one open row in mMenu and closes it when another row
 * is touched or any row is tapped. Item taps and delete taps go to the context, which the
 * constructor casts to IonSlidingViewClickListener, so the hosting context must implement it.
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.SystemMessageBean;
import com.obnorex.petcircle.utils.DateUtils;
import com.obnorex.petcircle.utils.Utils;
import com.obnorex.petcircle.view.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener {
    /**
     * Replaced by the constructor's list. The adapter keeps the caller's list object, so edits
     * made by the caller appear after a notify call.
     */
    private List<SystemMessageBean.DataEntity> mDataEntities = new ArrayList<>();
    private Context mContext;
    //侧滑删除必须用法
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * The row whose menu is open, or null when none is. menuIsOpen only tests this field.
     */
    private SlidingButtonView mMenu = null;

    public Adapter(Context context, List<SystemMessageBean.DataEntity> datas) {
        this.mContext = context;
        this.mDataEntities = datas;

        //侧滑删除必须用法
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
    }

    @Override
    public int getItemCount() {
        return mDataEntities.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //侧滑删除必须用法
        // 获取数据实例
        SystemMessageBean.DataEntity dataEntity = mDataEntities.get(position);

        //数据渲染
        holder.tvTitle.setText(dataEntity.getTitle());

        // Appending "" turns the send time into the string that DateUtils takes.
        holder.tvTime.setText(DateUtils.timestamp2Date(dataEntity.getSend_time() + ""));
        holder.tvContent.setText(dataEntity.getContents());

        // Status "1" shows the dot and "2" hides it. Any other value leaves whatever visibility
        // the recycled holder had.
        String status=dataEntity.getStatus();
        if (status.equals("1")){
            holder.ivPoint.setVisibility(View.VISIBLE);
        }
        else if (status.equals("2")){
            holder.ivPoint.setVisibility(View.INVISIBLE);
        }

        // 设置内容布局的宽为屏幕宽度
        holder.layout_content.getLayoutParams().width = Utils.getScreenWidth(mContext);
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any row's menu is open, a tap only closes it and does not count as an item
                // click.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    // The position is read at click time, not at bind time, so it reflects moves
                    // made since the row was bound.
                    mIDeleteBtnClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        // 设置删除按钮的点击事件
        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_system_message_item2, parent, false);
        return new MyViewHolder(view);
    }


    public void addData(int position) {
    }

    public void removeData(int position) {
        // Takes the row's position in the list with its refresh header, as the click listeners
        // report it, so the entry and the row this adapter notifies are at position - 1.
        mDataEntities.remove(position - 1);
        notifyItemRemoved(position - 1);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView btn_Delete;
        private ViewGroup layout_content; // 最外层布局
        private RelativeLayout rl_top;
        private ImageView ivPoint;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;


        public MyViewHolder(View item_View) {
            super(item_View);
            btn_Delete = (TextView) item_View.findViewById(R.id.tv_delete);
            layout_content = (ViewGroup) item_View.findViewById(R.id.layout_content);
            // Looks up the same id as layout_content, so the item tap listener sits on the content
            // layout.
            rl_top = (RelativeLayout) item_View.findViewById(R.id.layout_content);

            ivPoint=(ImageView)item_View.findViewById(R.id.iv_red_point);
            tvTitle=(TextView) item_View.findViewById(R.id.tv_title);
            tvTime =(TextView)item_View.findViewById(R.id.tv_start);
            tvContent=(TextView) item_View.findViewById(R.id.tv_content);

            //侧滑删除必须用法
            ((SlidingButtonView) item_View).setSlidingButtonListener(Adapter.this);
        }
    }


    /**
     * 条目及删除按钮点击监听
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }


    @Override
    public void onMenuIsOpen(View view) {
        this.mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on a different row closes the open menu; a touch on the open row itself leaves
        // it open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires mMenu to be non-null. The callers in this class check menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * 判断菜单是否打开
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }
}
