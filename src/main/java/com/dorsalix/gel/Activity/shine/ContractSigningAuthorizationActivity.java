/*
 * Shows and uploads a contract-signing authorization image for a project passed in the intent. The
 * stored user type decides the mode: types 3 and 6 only view the buyer-side status and image, with
 * the commit button hidden. Other types see the EPC-side status and image and can tap the image to
 * pick a new one. A picked image under request 188 is compressed and uploaded at once, and its
 * server path is kept. Commit requires that path and posts it with a project id to an endpoint
 * chosen by user type, finishing on success.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.ProjectDetailsBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ContractSigningAuthorizationActivity extends DSBaseActivity {

    /**
     * Intent extra key for the serialized ProjectDetailsBean.DataBean the caller supplies;
     * bindProjectData reads it.
     */
    public static final String ARG_PROJECT_DATA = "arg_project_data";

    private RelativeLayout toolbar;

    private ImageView backBtn;

    private TextView titleTv;

    private ProgressBar pBar;

    private TextView tvRight;

    private ImageView imgRight;

    private View titleLineView;

    private AppCompatTextView status;

    private AppCompatImageView signing;

    private AppCompatButton commit;

    /**
     * Project taken from the intent; it may be null, in which case the status and image stay
     * empty.
     */
    private ProjectDetailsBean.DataBean projectData;

    /**
     * Server-relative path of an image uploaded in this screen; the image loaded from projectData
     * does not set it, so commit and the preview option both need a fresh upload first.
     */
    private String authorizationImageUrl;

    /**
     * User type read once from UserStore; it picks view-only versus editable mode in
     * bindProjectData and the endpoint and id in submitAuthorization.
     */
    private int authType;

    private void bindProjectData() {
        projectData = (ProjectDetailsBean.DataBean) getIntent().getSerializableExtra(ARG_PROJECT_DATA);
        authType = UserStore.getUserType2();
        // Only editable types get the tap handler; for types 3 and 6 the image does nothing and
        // the commit button is hidden without taking space.
        if (authType != 3 && authType != 6) {
            signing.setOnClickListener(view1 -> showImageOptions());
        } else {
            commit.setVisibility(View.GONE);
        }

        if (projectData != null) {
            if (authType != 3 && authType != 6) {
                // Editable types show the EPC check status and EPC image; types 3 and 6, below,
                // show the plain check status and image.
                String statusTxt = AppUtils.getUploadStatusText(projectData.getEpcCheckStatus());
                status.setText(statusTxt);
                String imageUrl = projectData.getEpcContractAuthorizationImage();
                // Null or empty paths skip loading, so the view keeps its layout content; a
                // present path is server-relative and gets the host prepended.
                if (imageUrl != null && !"".equals(imageUrl)) {
                    ImageLoader.load(this, "https://store.example" + imageUrl, signing);
                }
            } else {
                String statusTxt = AppUtils.getUploadStatusText(projectData.getCheckStatus());
                status.setText(statusTxt);
                String imageUrl = projectData.getContractAuthorizationImage();
                if (imageUrl != null && !"".equals(imageUrl)) {
                    ImageLoader.load(this, "https://store.example" + imageUrl, signing);
                }
            }
        }
    }

    private void showImageOptions() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(false).setCanceledOnTouchOutside(true);

        // Preview is offered only after an upload in this screen; paths lacking "http" are treated
        // as relative and prefixed with the host.
        if (authorizationImageUrl != null) {
            dialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, view -> ImagePreviewActivity.start(ContractSigningAuthorizationActivity.this, authorizationImageUrl.contains("http") ? authorizationImageUrl : "https://store.example" + authorizationImageUrl));
        }
        dialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, v -> {
            openPicturePicker();
        });
        dialog.show();
    }

    /**
     * 选择图片
     */
    private void openPicturePicker() {
        // Single selection with compress(true), so onActivityResult can take the first result's
        // compressed path; results return under request 188.
        PictureSelector.create(ContractSigningAuthorizationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorConfig.getImageEngine())
                .isWithVideoImage(true)
                .isUseCustomCamera(false)
                .setRequestedOrientation(-1)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isMultipleSkipCrop(false)
                .isMultipleRecyclerAnimation(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .minVideoSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .isNotPreviewDownload(true)
                .queryMaxFileSize(10)
                .isSingleDirectReturn(false)
                .previewImage(true)
                .enablePreviewAudio(true)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .setCircleStrokeWidth(3)
                .compress(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(188);//结果回调onActivityResult code
    }

    private void submitAuthorization() {
        String contract = authorizationImageUrl;

        Map<Object, Object> config = new HashMap<>();

        String url;
        // Type 3 sends the project id to the project endpoint; every other type sends the EPC
        // project id to the projectEpc endpoint.
        if (authType == 3) {
            config.put("id", projectData.getId());
            url = "https://store.example/wxPhotovoltaic/company/buyer/project/editContact";
        } else {
            config.put("id", projectData.getEpcProjectId());
            url = "https://store.example/wxPhotovoltaic/company/buyer/projectEpc/editContact";
        }
        config.put("contractAuthorizationImage", contract);

        HttpClient.getInstance().post(url, config, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                // Success is judged by isSuccess here; on success the screen closes after a toast,
                // otherwise the server message is shown.
                if (resBean.isSuccess()) {
                    ToastUtils.show("合同签约授权书上传成功");
                    ContractSigningAuthorizationActivity.this.finish();
                } else {
                    ToastUtils.show(resBean.getMsg());
                }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.rl_toolbar);
        backBtn = findViewById(R.id.img_back);
        titleTv = findViewById(R.id.tv_main_title);
        pBar = findViewById(R.id.progressBar1);
        tvRight = findViewById(R.id.tv_right);
        imgRight = findViewById(R.id.img_right);
        titleLineView = findViewById(R.id.view_top_title_line);
        status = findViewById(R.id.tv_status);
        signing = findViewById(R.id.iv_contract_signing);
        commit = findViewById(R.id.bt_commit);
        backBtn.setOnClickListener(view -> finish());
        titleTv.setText("合同签约授权书");
        commit.setOnClickListener(view -> {
            // Commit is blocked until an upload has stored a path.
            if (authorizationImageUrl == null) {
                ToastUtils.show("请上传合同签约授权书");
                return;
            }
            submitAuthorization();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) { // 如果返回码是可以用的
            switch (requestCode) {
                case 188:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, matching the picker's single
                    // selection.
                    String path = result.get(0).getCompressPath();
                    uploadAuthorizationImage(path);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_signing_authorization);
        // initView must come before bindProjectData, which uses the status, signing and commit
        // views that initView looks up.
        initView();
        bindProjectData();
    }

    /**
     * Compresses the image and uploads it under the authorization folder; on code 1 with a
     * non-empty list it stores the first path and displays it. The loading dialog is dismissed on
     * every outcome, and a compression failure shows the compressor's own reason.
     */
    private void uploadAuthorizationImage(String path) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onError(@NonNull String reason) {
                loadingDialog.dismiss();
                ToastUtils.show(reason);
            }

            @Override
            public void onSuccess(@NonNull File result) {
                Map<Object, Object> config = new HashMap();
                config.put("fileDir", "合同签约授权书");
                HttpClient.getInstance().uploadFile("https://store.example/wxPhotovoltaic/visitor/file/upload", config, result.getPath(), new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败");
                    }

                    @Override
                    public void onSuccess(Response response, String data) {
                        loadingDialog.dismiss();
                        try {
                            FileUpdataBean result = JsonUtils.fromJson(data, FileUpdataBean.class);
                            // Codes other than 1, empty lists and parse exceptions leave the
                            // stored path and image unchanged without a message.
                            if (result.getCode() == 1) {
                                List<FileUpdataBean.DataBean> list = result.getData();
                                if (list != null && list.size() > 0) {
                                    String imageUrl = list.get(0).getFileUrl();
                                    authorizationImageUrl = imageUrl;
                                    ImageLoader.load(ContractSigningAuthorizationActivity.this, "https://store.example" + imageUrl, signing);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(String data) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败");
                    }
                });
            }
        });
    }
}
