/*
 * Shows an employee list in a dialog and hands the tapped employee's name to a registered
 * callback. The constructor stores the layout, list and key, and onCreate sets the layout, sizes
 * the window to four fifths of the screen width and calls initView. The list is wired only when
 * the key is "2". The listener must be set before a row or a clicked view can fire, since both
 * paths call it directly.
 */
package com.obnorex.petcircle.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.model.EmployeeBean;
import com.obnorex.petcircle.ui.adapter.DialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class CenterDialog2 extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    private int[] listenedItems;

    // 员工列表
    List<EmployeeBean.DataEntity> mEmployeeList = new ArrayList<>();
    /**
     * Holds the last tapped employee's name for getName; null until a row is tapped.
     */
    private String name ;
    private String mVersionCode;
    private String mContent;
    private String category;
    private String key = "";
    private OnCenterItemClickListener listener;

    public CenterDialog2(Context context, int layoutResID, List<EmployeeBean.DataEntity> mEmployeeList,String key) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.key = key;
        this.mEmployeeList = mEmployeeList;
    }

    public String getName() {
        return name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        setContentView(layoutResID);
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Multiplying before dividing keeps integer precision: a 1082 px screen gives 4328 / 5 =
        // 865, where dividing first would give 864.
        p.width = (d.getWidth() * 4) / 5; //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);  //设置生效
        this.setCanceledOnTouchOutside(true);

        initView(); //初始化界面控件
    }

    private void initView() {
        // Switching on a String needs a non-null key; values other than "2" leave the layout as it
        // was inflated.
        switch (key){
            case "1":

                break;
            case "2":
                // For key "2" the layout passed in must contain this ListView id.
                ListView listView = (ListView) findViewById(R.id.dialog_update_listView);
                DialogAdapter mAdapter = new DialogAdapter(context,mEmployeeList);
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row index maps straight into mEmployeeList because the adapter was
                        // built from the same list.
                        name = mEmployeeList.get(i).getName();
                        listener.OnCenterItemClick(CenterDialog2.this,name);
                        // The dialog is dismissed only after the callback returns, so the listener
                        // still sees it showing.
                        CenterDialog2.this.dismiss();
                    }
                });
                break;
            case "3":
                break;
        }
    }

    /**
     * 设置监听方法
     *
     * @param listener
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义点击回调接口
     */
    public interface OnCenterItemClickListener {
        public void OnCenterItemClick(CenterDialog2 dialog,String name);
    }
    @Override
    public void onClick(View v) {
        // Here the dialog is closed first and the listener gets an empty string as the name.
        dismiss();
        listener.OnCenterItemClick(this,"");
    }
}
