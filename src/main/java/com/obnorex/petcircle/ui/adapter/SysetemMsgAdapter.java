/*
 * Shows system messages in a RecyclerView on the shared BaseRecyclerViewAdapter, with title, send
 * time, content and a red dot for unread status. Adapter positions are one ahead of data indexes,
 * so the click handlers and removeItem subtract one. The delete button sends a delete request for
 * the message with OkGo under a progress dialog and drops the row at once. Tapping the message
 * body opens SystemMsgDetailsActivity and marks the entry read by setting its status to "2".
 */
package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseRecyclerViewAdapter;
import com.obnorex.petcircle.base.BaseViewHolder;
import com.obnorex.petcircle.model.SystemMessageBean;
import com.obnorex.petcircle.ui.activity.SystemMsgDetailsActivity;
import com.obnorex.petcircle.utils.DateUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.widget.ProgressDialogBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SysetemMsgAdapter extends BaseRecyclerViewAdapter<SystemMessageBean.DataEntity> {

    /**
     * Replaced by the constructor's list; getItemCount guards against it being null.
     */
    private List<SystemMessageBean.DataEntity> mDataEntities = new ArrayList<>();
    private Context context;

    public SysetemMsgAdapter(Context context, List<SystemMessageBean.DataEntity> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDataEntities = datas;
    }

    @Override
    public void bindData(final BaseViewHolder holder, SystemMessageBean.DataEntity data, final int position) {
        RelativeLayout rl = holder.getView(R.id.rl);
        ImageView ivPoint = holder.getView(R.id.iv_red_point);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_start);
        TextView tvContent = holder.getView(R.id.tv_content);
        Button btnDelete = holder.getView(R.id.btnDelete);



        // Used only for the texts below; the click handlers look their entry up again at tap time
        // from the holder's current position.
        SystemMessageBean.DataEntity dataEntity = mDataEntities.get(position);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates its own dialog, which the callbacks below close.
                final ProgressDialogBar progressDialogBar = ProgressDialogBar.createDialog(context);
                progressDialogBar.setProgressMsg("请稍候...");
                progressDialogBar.show();
                // The message id comes from the data entry one below the holder's current adapter
                // position, and the request is tagged with the context so OkGo can cancel it by
                // that tag.
                OkGo.get("https://api.example/app/messageDel.do?id=" + mDataEntities.get(holder.getPosition() - 1).getId()).tag(context).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.getString("result");
                                // Any result string containing "success" counts as deleted; then
                                // only the dialog closes, because the row was already removed.
                                if (result.indexOf("success") != -1){
                                    progressDialogBar.dismiss();
                                }else {
                                    ToastUtil.showShortToast(context,"删除失败");
                                    progressDialogBar.dismiss();
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON or lacks a result key ends here and is
                                // reported as a failed delete.
                                e.printStackTrace();
                                progressDialogBar.dismiss();
                                ToastUtil.showShortToast(context,"删除失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        progressDialogBar.dismiss();
                        ToastUtil.showShortToast(context,"删除失败");
                    }
                });
                // Runs right after the request starts, before any response, so the row leaves the
                // list whether or not the server deletes it.
                removeItem(holder.getPosition());
            }
        });

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemMessageBean.DataEntity dataEntity = mDataEntities.get(holder.getPosition() - 1);
                String dataId = dataEntity.getId();
                String time = DateUtils.timestamp2Date(dataEntity.getSend_time() + "");
                String title = dataEntity.getTitle();
                Intent intent = new Intent(context, SystemMsgDetailsActivity.class);
                intent.putExtra("id", dataId);
                intent.putExtra("time", time);
                intent.putExtra("title", title);

                // Setting status "2" on the shared entry hides the dot the next time this row is
                // bound.
                dataEntity.setStatus("2");

                context.startActivity(intent);
            }
        });


        tvTitle.setText(dataEntity.getTitle());
        tvTime.setText(DateUtils.timestamp2Date(dataEntity.getSend_time() + ""));
        tvContent.setText(dataEntity.getContents());

        String status = dataEntity.getStatus();

        // Status "1" shows the dot and "2" hides it; any other value leaves the visibility a
        // recycled view already had.
        if (status.equals("1")) {
            ivPoint.setVisibility(View.VISIBLE);
        } else if (status.equals("2")){
            ivPoint.setVisibility(View.INVISIBLE);
        }

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner != null) {
                    // One tap notifies all three listener methods of the base class, in this
                    // order.
                    onItemClickListner.onClick(holder.getRootView());
                    onItemClickListner.onItemClickListner(holder.getRootView(), position);
                    onItemClickListner.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataEntities != null ? mDataEntities.size() : 0;
    }

    public void removeItem(int position) {
        // The adapter position includes the leading row, so the data index is one lower, e.g.
        // adapter position 3 removes and notifies entry 2.
        mDataEntities.remove(position - 1);
        notifyItemRemoved(position - 1);
    }


}
