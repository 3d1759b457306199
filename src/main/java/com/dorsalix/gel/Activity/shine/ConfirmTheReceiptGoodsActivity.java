/*
 * Collects the evidence for confirming receipt of an order and posts it to the server. The order
 * number arrives through the intent. The acceptance-sheet photo is picked under request 188, then
 * compressed and uploaded at once, and its server path is kept. Problem photos are picked under
 * request 189 into a list that stays on the device until commit. On commit the acceptance sheet is
 * required, any problem photos are compressed and uploaded, and the confirmation is posted only
 * once every upload has returned a path; the endpoint depends on the stored user type, and a
 * success code closes the screen.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import app.adapter.SelectedImageAdapter;
import com.dorsalix.gel.View.dialog.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ConfirmTheReceiptGoodsActivity extends DSBaseActivity {
    /**
     * Intent extra key under which the caller passes the order number; bindOrderNumber reads it
     * into orderNo.
     */
    public static final String ORDER_NO_EXTRA = "order_no";

    private RelativeLayout toolbar;
    private ImageView backBtn;
    private TextView titleTv;
    private ProgressBar pBar;
    private TextView tvRight;
    private ImageView imgRight;
    private View titleLineView;

    private AppCompatTextView orderNumber;

    private AppCompatImageView acceptanceSheet;

    /**
     * Server-relative path of the uploaded acceptance sheet, null until an upload succeeds; commit
     * refuses to submit while it is null, and the preview option appears only once it is set.
     */
    private String acceptanceSheetUrl;

    /**
     * Order number taken from the intent and sent as orderNo; it stays null when the extra is
     * missing.
     */
    private String orderNo;

    private AppCompatEditText problem;

    private RecyclerView problemPhoto;

    /**
     * Server paths of problem photos uploaded during the current commit; cleared at the start of
     * each commit and compared in size with selectedMedia to tell when all uploads have returned.
     */
    private List<String> problemImages = new ArrayList<>();

    /**
     * Grid adapter for problem photos; its add tile opens the multi-picker and its delete action
     * removes the item from selectedMedia.
     */
    private SelectedImageAdapter photoAdapter;

    /**
     * Current problem-photo selection; handed back to the picker as the preselection so reopening
     * it keeps earlier choices, replaced wholesale by each picker result and shrunk by adapter
     * deletions.
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();

    private LinearLayoutCompat bottom;

    private AppCompatButton commit;

    // 选择问题照片，结果以请求码189返回
    private void pickProblemPhotos() {
        // Multiple selection mode with at most five images; compress(true) is what fills
        // getCompressPath on each result, and that is the path commit uploads for every item.
        PictureSelector.create(ConfirmTheReceiptGoodsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorConfig.getImageEngine())
                .isWithVideoImage(true)
                .isUseCustomCamera(false)
                .setRequestedOrientation(-1)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isMultipleSkipCrop(false)
                .isMultipleRecyclerAnimation(false)
                .maxSelectNum(5)
                .minSelectNum(1)
                .minVideoSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .isNotPreviewDownload(true)
                .queryMaxFileSize(10)
                .isSingleDirectReturn(false)
                .selectionMode(2)
                .previewImage(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .setCircleStrokeWidth(3)
                .compress(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(189);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored, leaving the current
        // acceptance sheet and photo selection untouched.
        if (resultCode == RESULT_OK) { // 如果返回码是可以用的
            switch (requestCode) {
                case 188: {
                    // Acceptance-sheet result: only the first item's compressed path is used, and
                    // it is uploaded immediately rather than at commit.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = selectList.get(0).getCompressPath();
                    uploadAcceptanceSheet(path);
                    break;
                }
                case 189: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The list is replaced rather than appended to, so it mirrors exactly what the
                    // picker returned and never holds the same photo twice from repeated picks.
                    selectedMedia.clear();
                    selectedMedia.addAll(selectList);
                    photoAdapter.setMediaList(selectList);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_the_receipt_goods);
        // initView must run first because bindOrderNumber writes into orderNumber and attaches a
        // listener to acceptanceSheet, both of which are looked up there.
        initView();
        bindOrderNumber();
        commit.setOnClickListener(view -> {
            // The acceptance sheet is mandatory; the problem description and problem photos are
            // optional.
            if (acceptanceSheetUrl == null) {
                ToastUtils.show("请上传验收单照片");
                return;
            }
            // With photos selected, submission is deferred: each upload is started without waiting
            // for the previous one, and uploadProblemImage calls submitReceiptConfirmation once
            // the number of returned paths equals the selection size, e.g. three photos submit
            // when the third upload answers.
            if (selectedMedia.size() > 0) {
                // Clearing first keeps paths from an earlier commit attempt from counting toward
                // this one.
                problemImages.clear();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    uploadProblemImage(selectedMedia.get(i).getCompressPath());
                }
            } else {
                // No problem photos means nothing to wait for, so the form is posted straight
                // away.
                submitReceiptConfirmation();
            }
        });
    }

    /**
     * Builds the confirmation form from the acceptance-sheet path, the order number, the
     * description text and any uploaded problem paths, then posts it; code 1 shows a success toast
     * and finishes, any other code shows the server message.
     */
    private void submitReceiptConfirmation() {
        //提交写的内容
        Map<Object, Object> config = new HashMap<>();
        config.put("acceptanceSheetImage", acceptanceSheetUrl);
        config.put("orderNo", orderNo);
        config.put("problemDescription", problem.getText().toString());
        String imageUrls = "";
        // Joins the paths with commas; e.g. ["/a.png", "/b.png"] builds "/a.png,/b.png," and the
        // trailing comma is cut below, giving "/a.png,/b.png".
        for (int i = 0; i < problemImages.size(); i++) {
            imageUrls = imageUrls + problemImages.get(i) + ",";
        }
        // With no uploaded photos the string stays empty and the problemImage key is left out of
        // the form entirely.
        if (!"".equals(imageUrls)) {
            config.put("problemImage", imageUrls.substring(0, imageUrls.length() - 1));
        }
        // User type 5 confirms through the epc order endpoint; every other type uses the buyer
        // order endpoint.
        String url = UserStore.getUserType2() == 5 ? "https://store.example/complex/company/epc/order/completeOrder" : "https://store.example/complex/company/buyer/order/completeOrder";
        HttpClient.getInstance().post(url, config, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("确认收货失败，请重试");
            }

            @Override
            public void onSuccess(Response response, String result) {
                HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                if (resBean.getCode() == 1) {
                    ToastUtils.show("确认收货成功");
                    ConfirmTheReceiptGoodsActivity.this.finish();
                } else {
                    ToastUtils.show(resBean.getMsg());
                }
            }

            @Override
            public void onError(String result) {
                ToastUtils.show("确认收货失败，请重试");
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
        orderNumber = findViewById(R.id.et_order_number);
        acceptanceSheet = findViewById(R.id.iv_acceptance_sheet_photo);
        problem = findViewById(R.id.et_problem_description);
        problemPhoto = findViewById(R.id.rv_problem_photo);
        titleTv.setText("确认收货");
        backBtn.setOnClickListener(view -> finish());
        problemPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new SelectedImageAdapter(this, new SelectedImageAdapter.OnSelectListener() {
            @Override
            public void onAddClick() {
                pickProblemPhotos();
            }

            @Override
            public void onDeleteClick(LocalMedia media) {
                selectedMedia.remove(media);
            }
        });
        problemPhoto.setAdapter(photoAdapter);
        bottom = findViewById(R.id.ll_bottom);
        commit = findViewById(R.id.bt_commit);
    }

    /**
     * Single-image picker for the acceptance sheet; results come back under request 188, and
     * compress(true) supplies the compressed path that onActivityResult uploads.
     */
    private void pickAcceptanceSheet() {
        PictureSelector.create(ConfirmTheReceiptGoodsActivity.this)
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

    private void showImageOptions() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(false).setCanceledOnTouchOutside(true);

        // The preview entry is offered only after an upload; a path without "http" is treated as
        // server-relative and gets the host prefixed before preview.
        if (acceptanceSheetUrl != null) {
            dialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, view -> ImagePreviewActivity.start(ConfirmTheReceiptGoodsActivity.this, acceptanceSheetUrl.contains("http") ? acceptanceSheetUrl : "https://store.example" + acceptanceSheetUrl));
        }
        dialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, v -> {
            pickAcceptanceSheet();
        });
        dialog.show();
    }

    /**
     * Compresses the chosen image and uploads it to the visitor file endpoint under the receipt
     * folder; on code 1 with a non-empty data list it stores the first returned path and shows it
     * in acceptanceSheet. A loading dialog covers the whole chain, and each exit path dismisses
     * it.
     */
    private void uploadAcceptanceSheet(String path) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onError(@NonNull String reason) {
                loadingDialog.dismiss();
                ToastUtils.show("上传失败，请重试");
            }

            @Override
            public void onSuccess(@NonNull File result) {
                Map<Object, Object> config = new HashMap();
                config.put("fileDir", "确认收货");
                HttpClient.getInstance().uploadFile("https://store.example/wxPhotovoltaic/visitor/file/upload", config, result.getPath(), new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response response, String data) {
                        loadingDialog.dismiss();
                        try {
                            FileUpdataBean result = JsonUtils.fromJson(data, FileUpdataBean.class);
                            // A code other than 1 or an empty list leaves the previous path and
                            // image unchanged with no message; parse exceptions are swallowed the
                            // same way.
                            if (result.getCode() == 1) {
                                List<FileUpdataBean.DataBean> list = result.getData();
                                if (list != null && list.size() > 0) {
                                    String imageUrl = list.get(0).getFileUrl();
                                    acceptanceSheetUrl = imageUrl;
                                    // The stored path is relative, so the host is prepended only
                                    // for display.
                                    ImageLoader.load(ConfirmTheReceiptGoodsActivity.this, "https://store.example" + imageUrl, acceptanceSheet);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(String data) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * Runs the same compress-and-upload chain as uploadAcceptanceSheet, but adds the returned path
     * to problemImages; several calls run at once, each showing and dismissing the shared loading
     * dialog.
     */
    private void uploadProblemImage(String path) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onError(@NonNull String reason) {
                loadingDialog.dismiss();
                ToastUtils.show("上传失败，请重试");
            }

            @Override
            public void onSuccess(@NonNull File result) {
                Map<Object, Object> config = new HashMap();
                config.put("fileDir", "确认收货");
                HttpClient.getInstance().uploadFile("https://store.example/wxPhotovoltaic/visitor/file/upload", config, result.getPath(), new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response response, String data) {
                        loadingDialog.dismiss();
                        try {
                            FileUpdataBean result = JsonUtils.fromJson(data, FileUpdataBean.class);
                            if (result.getCode() == 1) {
                                List<FileUpdataBean.DataBean> list = result.getData();
                                if (list != null && list.size() > 0) {
                                    String imageUrl = list.get(0).getFileUrl();
                                    // Paths are appended in the order the uploads finish, which
                                    // need not match the order of the selection.
                                    problemImages.add(imageUrl);
                                    // Submission happens only once every selected photo has
                                    // produced a path; if one upload yields none, this attempt
                                    // posts nothing, and committing again clears the list and
                                    // restarts all the uploads.
                                    if (problemImages.size() == selectedMedia.size()) {
                                        submitReceiptConfirmation();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(String data) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * Reads the order number from the intent and shows it, and makes the acceptance-sheet image
     * open the view-or-replace options.
     */
    private void bindOrderNumber() {
        orderNo = getIntent().getStringExtra(ORDER_NO_EXTRA);
        orderNumber.setText(orderNo);
        acceptanceSheet.setOnClickListener(view -> showImageOptions());
    }
}
