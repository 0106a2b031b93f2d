package com.obnorex.petcircle.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.EmployeeBean;

import java.util.List;

/**
 * GridView适配器
 */
public class GridAdapter extends BaseAdapter {

    private Context context = null; // 上下文对象
    private List<EmployeeBean.DataEntity> mDatas = null; // 资源数据
    private LayoutInflater inflater; // 视图容器
    private String cashierName = "";
    /**
     * Selection state keyed by position: exactly one true entry after a click, all false before
     * any.
     */
    private SparseBooleanArray selectedStates = new SparseBooleanArray();
    /**
     * Constructer
     *
     * @param context The current context that this Adapter is being created for.
     */
    public GridAdapter(Context context, List<EmployeeBean.DataEntity> list) {
        // 为全局变量赋值
        this.context = context;
        this.mDatas = list;
        // Every position gets an entry here, so the click loop over selectedStates.size() covers the
        // whole list; a list that grows later leaves new positions out of that loop.
        for (int i=0; i < mDatas.size(); i++){
            //初始化全部为false，代表都没有选中
            selectedStates.put(i,false);
        }
        //getLayoutInflater()与getSystemService(Context.LAYOUT_INFLATER_SERVICE)相同
        inflater =LayoutInflater.from(context);
    }


    /**
     * 设置收银人员
     * @param name
     */
    private void setCashierName(String name){
        this.cashierName = name;
    }

    /**
     * Stays empty until a button has been clicked.
     */
    public String getCashierName(){
        return cashierName;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public EmployeeBean.DataEntity getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Use the array index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * This field is shadowed by the local holder in getView and is not read there.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_adapter, null);

            holder = new ViewHolder();
            holder.btnCashier = (Button) convertView.findViewById(R.id.btn_cashier);

            // Associate the holder with the view for later lookup
            convertView.setTag(holder);

        } else {

            // Recycle existing view

            holder = (ViewHolder) convertView.getTag();

        }

        // Both branches set colour and background, so a recycled button never keeps the look of
        // another row.
        if(selectedStates.get(position)) {
            holder.btnCashier.setTextColor(context.getResources().getColor(R.color.green));
            holder.btnCashier.setBackgroundResource(R.drawable.shape_filter_radio_sel);

        }else {
            holder.btnCashier.setTextColor(context.getResources().getColor(R.color.word));
            holder.btnCashier.setBackgroundResource(R.drawable.shape_filter_select_nor);
        }
        // Bind the data efficiently with the holder
        initializeViews(getItem(position), holder,position);
        return convertView;
    }


    /**
     * Bind the data to the View(List Item)
     *
     * @param holder
     */

    private void initializeViews(final EmployeeBean.DataEntity bean, ViewHolder holder, final int position) {
        holder.btnCashier.setText(bean.getName());
        // A click stores the chosen name, marks only this position as selected and redraws all
        // rows so the previous selection loses its highlight.
        holder.btnCashier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCashierName(bean.getName());
                for (int i=0;i<selectedStates.size();i++){
                    if (i==position){
                        selectedStates.put(i,true);
                    }else{
                        selectedStates.put(i,false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    class ViewHolder {

        Button btnCashier;

    }

}
