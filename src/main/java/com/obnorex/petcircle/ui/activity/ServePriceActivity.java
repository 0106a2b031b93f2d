/*
 * Lets the user manage the services and prices of each category, with the categories listed on the
 * left and the services of the selected category on the right. The presenter fetches the data and
 * calls back into loadData or loadFailure. Edit mode is tracked separately for each category in
 * mEditMode, keyed by the category id parsed to an int. mSelected, keyed by service id, records
 * which services are marked for deletion. The right button's label decides whether a click adds a
 * service or deletes the marked ones, and after a successful add or edit the list is loaded again.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseCommonActivity;
import com.obnorex.petcircle.model.ServeTypeBean;
import com.obnorex.petcircle.presenter.ServePricePresenter;
import com.obnorex.petcircle.presenter.impl.ServePricePresenterImpl;
import com.obnorex.petcircle.ui.adapter.ClassisAdapter;
import com.obnorex.petcircle.ui.adapter.ServerAdapter;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.ServePriceView;
import com.lzy.okgo.OkGo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
关于服务 定价
 */
public class ServePriceActivity extends BaseCommonActivity implements View.OnClickListener, ServePriceView {
    private TextView tvTitle;
    private ListView lsvNavigation;
    private StringBuilder sb;
    private List<ServeTypeBean.ClassisEntity> mClassisList = new ArrayList<>();
    private List<ServeTypeBean.ServerListEntity> mServerList = new ArrayList<>();
    private ListView lsvService;
    private Button btnLeft;
    private Button btnRight;
    private ClassisAdapter adapter;
    private ServePricePresenter mServePricePresenter;
    /**
     * Keyed by the integer form of a category id, so every category id must parse with
     * Integer.valueOf or a NumberFormatException is thrown; SparseBooleanArray.get returns false
     * for a missing key, so an unknown category counts as not editing.
     */
    private SparseBooleanArray mEditMode = new SparseBooleanArray();
    private ServerAdapter serverAdapter;
    private String classisId;
    /**
     * Service id to "marked for deletion"; entries survive category switches, so marks made in one
     * category are kept while another is shown.
     */
    private SparseBooleanArray mSelected = new SparseBooleanArray();
    /**
     * Comma-joined ids from the last collectSelectedIds call, sent to the presenter's delete.
     */
    private String idArr = "";
    private static final int ADD_SERVICE = 1;
    private static final int EDIT_SERVICE = 2;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_serve_price;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.manager_price);
        lsvNavigation = (ListView) findViewById(R.id.lsv_navigation);
        lsvService = (ListView) findViewById(R.id.lsv_service);
        btnLeft = (Button) findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        mServePricePresenter = new ServePricePresenterImpl(this, this);
        // The progress dialog is hidden again by loadData or loadFailure.
        mServePricePresenter.initData();
        showProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
                //批量编辑和取消
            case R.id.btn_left:
                // Nothing happens until loadData has picked a category, because classisId stays
                // null until then.
                if (!StringUtils.isEmpty(classisId)){
                    // Flips only the current category's flag; a key that is missing reads as
                    // false, so the first press turns edit mode on.
                    mEditMode.put(Integer.valueOf(classisId),!mEditMode.get(Integer.valueOf(classisId)));
                    if (mEditMode.get(Integer.valueOf(classisId))) {
                        btnLeft.setText("取消");
                        btnRight.setText("删除");
                    } else {
                        btnLeft.setText("批量编辑");
                        btnRight.setText("新增服务");
                        // Leaving edit mode clears the ticks in the visible list and all marks in
                        // every category.
                        for (int i = 0; i < mServerList.size(); i++) {
                            mServerList.get(i).setChecked(false);
                        }
                        mSelected.clear();
                    }
                    // Rebuilds the service adapter so each row's checkbox follows the new edit
                    // mode.
                    updateAdapter();
                }
                break;
                //新增 删除服务
            case R.id.btn_right:
                // The button label doubles as the mode flag: the add label means normal mode, and
                // any other label means delete.
                if (btnRight.getText().toString().equals("新增服务")){
                    // With no categories loaded there is nothing to file a new service under, so
                    // the click is ignored.
                    if(mClassisList.size()>0){
                        Intent intent=new Intent(ServePriceActivity.this,ServeEditActivity.class);
                        intent.putExtra("deal","add");
                        intent.putExtra("classis", (Serializable) mClassisList);
                        startActivityForResult(intent,ADD_SERVICE);
                    }

                }else {
                    collectSelectedIds();
                    // An empty idArr means no service was marked, so the user is asked to choose
                    // one instead.
                    if (!StringUtils.isEmpty(idArr)){
                        mServePricePresenter.deleteData(idArr);
                        // The sent ids are no longer pending. The list is reloaded right after the
                        // delete call, and again by the presenter once the delete has taken effect.
                        mSelected.clear();
                        mServePricePresenter.initData();
                        // Labels are reset here because the reload also resets every category's
                        // edit flag to false.
                        btnLeft.setText("批量编辑");
                        btnRight.setText("新增服务");
                    }else {
                        ToastUtil.showShortCenterMsg(ServePriceActivity.this,"请选择要删除的服务!");
                    }

                }
                break;
        }
    }

    /**
     * 更新适配器
     */
    private void updateAdapter() {
        // A new adapter is made on each call; its getView draws the tick from the entity's checked
        // flag and shows the checkbox only while the current category is in edit mode.
        serverAdapter = new ServerAdapter(ServePriceActivity.this, mServerList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ImageView ivCheck= (ImageView) v.findViewById(R.id.checkbox_select);
                if (mServerList.get(position).isChecked()){
                    ivCheck.setImageResource(R.drawable.pricing_icon_select);
                }else {
                    ivCheck.setImageResource(R.drawable.pricing_icon_select_nor);
                }
                // Visibility is set only for rows whose category matches classisId.
                if (classisId.equals(mServerList.get(position).getClassified_id())) {
                    ivCheck.setVisibility(mEditMode.get(Integer.valueOf(classisId))?View.VISIBLE:View.GONE);
                }
                return v;
            }
        };
        serverAdapter.notifyDataSetChanged();
        lsvService.setAdapter(serverAdapter);
    }


    /**
     * Joins the keys whose value is true in ascending key order, with a trailing comma: {3:true,
     * 7:false, 9:true} gives "3,9,". If nothing is marked the result is "".
     */
    private void collectSelectedIds() {
        if (mSelected!=null){
            sb =new StringBuilder();
            //用keyAt循环遍历
            for (int i = 0; i < mSelected.size(); i++) {
                if (mSelected.valueAt(i)){
                    sb.append(mSelected.keyAt(i) + ",");
                }
            }
          idArr = sb.toString();
        }
    }

    @Override
    public void loadData(final List<ServeTypeBean.ClassisEntity> classisList, final List<ServeTypeBean.ServerListEntity> serverList) {
        hideProgressDialog();
        mClassisList.clear();
        // mClassisList now refers to the list passed in by the presenter.
        mClassisList = classisList;
        //每个分类的编辑状态初始为否
        for (int i = 0; i < mClassisList.size(); i++) {
            // Every category starts a load outside edit mode, which is why the labels go back to
            // the add state after each reload.
            mEditMode.put(Integer.valueOf(mClassisList.get(i).getId()), false);
        }

        lsvNavigation.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ClassisAdapter(ServePriceActivity.this, classisList, "service") {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Under CHOICE_MODE_SINGLE the checked position is the selected category, which is
                // drawn in orange on white; the others use the normal category colours.
                int pos = lsvNavigation.getCheckedItemPosition();
                if (pos == position) {
                    TextView textView = (TextView) v.findViewById(R.id.tv_serve_classis);
                    textView.setTextColor(getResources().getColor(R.color.common_orange));
                    textView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    TextView textView = (TextView) v.findViewById(R.id.tv_serve_classis);
                    textView.setTextColor(getResources().getColor(R.color.classis_word));
                    textView.setBackgroundColor(getResources().getColor(R.color.classis_bg));
                }
                return v;
            }
        };
        lsvNavigation.setAdapter(adapter);
        lsvNavigation.setItemChecked(0, true);
        // Selects the first category by default; with no categories none is selected.
        classisId = mClassisList.size() > 0 ? mClassisList.get(0).getId() : null;
        mServerList.clear();
        //只显示改分类下的服务
        for (int i = 0; i < serverList.size(); i++) {
            // Every service in the new data starts unmarked, whichever category it belongs to.
            mSelected.put(Integer.valueOf(serverList.get(i).getId()),false);
            // With no categories classisId is null, equals never matches, and the service list
            // stays empty.
            if (serverList.get(i).getClassified_id().equals(classisId)) {
                mServerList.add(serverList.get(i));
            }
        }
        lsvService.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < mServerList.size(); i++) {
            mServerList.get(i).setChecked(false);
        }
        serverAdapter = new ServerAdapter(ServePriceActivity.this, mServerList);
        lsvService.setAdapter(serverAdapter);
        adapter.notifyDataSetChanged();
        //listview分类的切换
        lsvNavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the tapped position indexes mClassisList, the same list the navigation
                // adapter shows.
                classisId = mClassisList.get(position).getId();
                mServerList.clear();
                for (int i = 0; i < serverList.size(); i++) {
                    if (serverList.get(i).getClassified_id().equals(classisId)) {
                        // The tick shows whether the service is pending deletion.
                        serverList.get(i).setChecked(mSelected.get(Integer.valueOf(serverList.get(i).getId())));
                        mServerList.add(serverList.get(i));
                    }
                }
                lsvService.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                serverAdapter = new ServerAdapter(ServePriceActivity.this, mServerList);
                lsvService.setAdapter(serverAdapter);
                //判断当前分类是否是编辑状态，据此设置按钮文字
                if (mEditMode.get(Integer.valueOf(classisId))) {
                    btnLeft.setText("取消");
                    btnRight.setText("删除");
                } else {
                    btnLeft.setText("批量编辑");
                    btnRight.setText("新增服务");
                }
                // Replaces the adapter set just above with one that also applies the tick and
                // checkbox visibility.
                updateAdapter();
                adapter.notifyDataSetChanged();
            }
        });
        //ListView item的点击事件
        lsvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode is recognised by the cancel label; a tap then toggles the row's tick
                // and its mark in mSelected together, so both stay in step.
                if (btnLeft.getText().toString().equals("取消")){
                    mServerList.get(position).setChecked(!mServerList.get(position).isChecked());
                    //把选中的id传给服务器用来删除
                    mSelected.put(Integer.valueOf(mServerList.get(position).getId()),!mSelected.get(Integer.valueOf(mServerList.get(position).getId())));
                }
                serverAdapter.notifyDataSetChanged();
                // Outside edit mode a tap opens the editor filled with the row's fields and the
                // category list; the result comes back under EDIT_SERVICE.
                if (!mEditMode.get(Integer.valueOf(classisId))) {
                    ServeTypeBean.ServerListEntity server = mServerList.get(position);
                    //传值给编辑界面
                    Intent intent = new Intent(ServePriceActivity.this, ServeEditActivity.class);
                    intent.putExtra("classified_id",server.getClassified_id());
                    intent.putExtra("classified_name",server.getClassified_name());
                    intent.putExtra("service_name",server.getService_name());
                    intent.putExtra("retail_price",server.getRetail_price());
                    intent.putExtra("weighing_measurement",server.getWeighing_measurement());
                    intent.putExtra("unit_of_measurement",server.getUnit_of_measurement());
                    intent.putExtra("service_image",server.getService_image());
                    intent.putExtra("id",server.getId());
                    intent.putExtra("classis", (Serializable) mClassisList);//分类列表用于选择
                    intent.putExtra("deal", "edit");
                    startActivityForResult(intent,EDIT_SERVICE);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled editor, leaves the list as it is.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case ADD_SERVICE:
                    // Both request codes reload the list and reset the labels the same way.
                    mServePricePresenter.initData();
                    btnLeft.setText("批量编辑");
                    btnRight.setText("新增服务");
                    break;
                case EDIT_SERVICE:
                    mServePricePresenter.initData();
                    btnLeft.setText("批量编辑");
                    btnRight.setText("新增服务");
                    break;
            }
        }
    }

    @Override
    public void loadFailure(String message) {
        ToastUtil.showShortCenterMsg(ServePriceActivity.this, message);
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mServePricePresenter != null) {
            mServePricePresenter.detachView();
            // Cancels pending network requests tagged with the presenter so none of them calls
            // back after the screen is gone.
            OkGo.getInstance().cancelTag(mServePricePresenter);
            mServerList.clear();
            mClassisList.clear();
        }
    }
}
