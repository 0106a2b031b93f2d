/*
 * Form for adding or editing a service, chosen by the "deal" extra: "edit" fills every field from
 * extras and later submits with the service id, while anything else starts empty. The category
 * comes back from ClassifyActivity. A picked gallery image is decoded, written to a JPEG file and
 * uploaded through the presenter, whose view callbacks store the returned link and close the
 * screen once saving succeeds. A progress dialog stays up from the start of an upload until
 * setServiceImage or loadFailure.
 */
package com.obnorex.petcircle.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.presenter.ServeEditPresenter;
import com.obnorex.petcircle.presenter.impl.ServeEditPresenterImpl;
import com.obnorex.petcircle.utils.StringUtils;
import com.obnorex.petcircle.utils.ToastUtil;
import com.obnorex.petcircle.view.ServeEditView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
新增/编辑服务: deal "add" 或 "edit", 分类由 ClassifyActivity 选择, 图片从相册选择后上传
 */
public class ServeEditActivity extends BaseActivity implements View.OnClickListener, ServeEditView {
    /**
     * A fixed name, so each picked image overwrites the same file in the external storage root
     * before it is uploaded.
     */
    public static final String IMAGE_FILE_NAME = "myheadimage.jpg";
    /**
     * Request codes that tell the two onActivityResult sources apart.
     */
    private static final int CHOOSE_CLASSIS = 1;
    private static final int CHOOSE_IMAGE = 2;
    private ImageView ivServeImage;
    private TextView tvClassify;
    private EditText etServeName, etServePrice, etServeWeighing, etServeUnit;
    private ServeEditPresenter mServeEditPresenter;
    /**
     * serviceImage starts as the existing link when editing and is replaced by each successful
     * upload; classifiedId and classifiedName come from extras or from ClassifyActivity.
     */
    private String deal, id, classifiedId, classifiedName, serviceImage;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_serve_edit;
    }

    @Override
    public void onInitView() {
        Intent intent = getIntent();
        deal = intent.getStringExtra("deal");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ivServeImage = (ImageView) findViewById(R.id.iv_serve_image);
        ivServeImage.setOnClickListener(this);
        findViewById(R.id.rl_classify).setOnClickListener(this);
        tvClassify = (TextView) findViewById(R.id.tv_classify);
        etServeName = (EditText) findViewById(R.id.et_serve_name);
        etServePrice = (EditText) findViewById(R.id.et_serve_price);
        etServeWeighing = (EditText) findViewById(R.id.et_serve_weighing);
        etServeUnit = (EditText) findViewById(R.id.et_serve_unit);
        findViewById(R.id.btn_save).setOnClickListener(this);
        mServeEditPresenter = new ServeEditPresenterImpl(this, this);
        // Any deal other than "edit", null included, is treated as adding a service.
        if ("edit".equals(deal)) {
            tvTitle.setText("编辑服务");
            id = intent.getStringExtra("id");
            classifiedId = intent.getStringExtra("classified_id");
            classifiedName = intent.getStringExtra("classified_name");
            serviceImage = intent.getStringExtra("service_image");
            tvClassify.setText(classifiedName);
            etServeName.setText(intent.getStringExtra("service_name"));
            etServePrice.setText(intent.getStringExtra("retail_price"));
            etServeWeighing.setText(intent.getStringExtra("weighing_measurement"));
            etServeUnit.setText(intent.getStringExtra("unit_of_measurement"));
            // Glide falls back to the default image when the stored link fails to load.
            Glide.with(this).load(serviceImage).error(R.drawable.edit_img_default_image).into(ivServeImage);
        } else {
            tvTitle.setText("新增服务");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_classify:
                Intent intent = new Intent(ServeEditActivity.this, ClassifyActivity.class);
                // The category list the caller passed as "classis" is handed to ClassifyActivity
                // unchanged.
                intent.putExtra("classis", getIntent().getSerializableExtra("classis"));
                startActivityForResult(intent, CHOOSE_CLASSIS);
                break;
            case R.id.iv_serve_image:
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image whose content can
                // be opened as a stream.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.setType("image/*");
                startActivityForResult(pick, CHOOSE_IMAGE);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        String name = etServeName.getText().toString().trim();
        String price = etServePrice.getText().toString().trim();
        // Category, name and price are required; weighing and unit may be empty strings.
        if (StringUtils.isEmpty(classifiedId) || StringUtils.isEmpty(name) || StringUtils.isEmpty(price)) {
            ToastUtil.showShortCenterMsg(this, "请选择分类并填写服务名称和价格");
            return;
        }
        String weighing = etServeWeighing.getText().toString().trim();
        String unit = etServeUnit.getText().toString().trim();
        // Edit also sends the id, while add sends the same fields without it.
        if ("edit".equals(deal)) {
            mServeEditPresenter.uploadEditData(classifiedName, classifiedId, name, price, weighing, unit, serviceImage, id);
        } else {
            mServeEditPresenter.uploadData(classifiedName, classifiedId, name, price, weighing, unit, serviceImage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CHOOSE_CLASSIS) {
            // ClassifyActivity returns the chosen category under "classisName" and "classisId".
            classifiedName = data.getStringExtra("classisName");
            classifiedId = data.getStringExtra("classisId");
            tvClassify.setText(classifiedName);
        } else if (requestCode == CHOOSE_IMAGE && data.getData() != null) {
            // try-with-resources closes the content stream even when decoding or saving fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for content that is not a decodable image, and then
                // nothing is shown or uploaded.
                if (bitmap != null) {
                    ivServeImage.setImageBitmap(bitmap);
                    saveBitmap(bitmap);
                }
            } catch (IOException e) {
                // A failure to open the stream and a failure to write the file in saveBitmap both
                // end here.
                ToastUtil.showShortCenterMsg(this, "图片读取失败");
            }
        }
    }

    /**
     * 图片存为文件并上传
     */
    private void saveBitmap(Bitmap bitmap) throws IOException {
        // The JPEG is written at quality 90 before the dialog is shown, so a write failure throws
        // before the dialog appears and cannot leave it open.
        File f = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        showProgressDialog();
        mServeEditPresenter.uploadBitmap(f);
    }

    /**
     * 上传返回图片链接
     */
    @Override
    public void setServiceImage(String photoPath) {
        // Closes the dialog opened in saveBitmap; the stored link is what save sends next.
        hideProgressDialog();
        serviceImage = photoPath;
    }

    @Override
    public void setBitmapToView(Bitmap bm) {
        ivServeImage.setImageBitmap(bm);
    }

    @Override
    public void loadFailure(String msg) {
        // Also hides the dialog when an upload fails, so it does not stay open.
        hideProgressDialog();
        ToastUtil.showShortCenterMsg(this, msg);
    }

    @Override
    public void setFinish() {
        // RESULT_OK tells the opener that a service was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with the presenter, then detaches this view from it.
        OkGo.getInstance().cancelTag(mServeEditPresenter);
        mServeEditPresenter.detachView();
    }
}
