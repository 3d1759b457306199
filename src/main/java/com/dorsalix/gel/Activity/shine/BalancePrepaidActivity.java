/*
 * Collects a bank-transfer recharge request (amount, payer account name, card number, contact,
 * phone, payment date and a transfer voucher image) and posts it to the recharge endpoint. The
 * voucher goes through several steps in turn: checkStoragePermission, showVoucherOptions,
 * openPictureSelector, onActivityResult with request code 188, then uploadVoucher. uploadVoucher
 * compresses the image, uploads it and stores the returned path in payVoucherUrl. That field is
 * the state shared by the steps: it adds the preview entry to the action sheet and must be set
 * before the submit button calls submitRecharge. Each network path shows loadingDialog before
 * starting, and its HTTP callbacks dismiss it.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.luck.picture.lib.config.PictureMimeType;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.ActionSheetDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BalancePrepaidActivity extends DSBaseActivity {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topLine;
    private AppCompatEditText amountEdit;
    private AppCompatEditText accountNameEdit;
    private AppCompatEditText bankNumberEdit;
    private AppCompatEditText contactEdit;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText payDateEdit;
    private AppCompatImageView voucherImage;
    private AppCompatButton submitButton;
    private List<String> pathList = new ArrayList<>();
    /**
     * Server path or absolute URL of the uploaded voucher. It is null until an upload succeeds and
     * is only ever assigned, so a later failed upload keeps the previous voucher.
     */
    private String payVoucherUrl;

    /**
     * Sends the field text exactly as entered. The submit click handler calls this only after
     * every field is non-empty and payVoucherUrl is set.
     */
    private void submitRecharge() {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("moneyValue",amountEdit.getText().toString());
        map.put("accountName",accountNameEdit.getText().toString());
        map.put("bankNumber",bankNumberEdit.getText().toString());
        map.put("remitter",contactEdit.getText().toString());
        map.put("telePhone",phoneEdit.getText().toString());
        map.put("payTime",payDateEdit.getText().toString());
        // The stored voucher value is sent as-is, without the host prefix that is added for
        // display.
        map.put("moneyImg",payVoucherUrl);
        HttpClient.getInstance().post("https://api.example/complex/company/buyer/userRecharge/addRecharge", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                // A code of 1 means accepted. Any other code shows the server's message and leaves
                // the form open for editing.
                if (httpResBean.getCode()==1){
                    //提交成功
                    new ConfirmDialog.ConfirmDialogBuilder(BalancePrepaidActivity.this).setMessage("充值成功请等待审核").setConfirm(getString(R.string.common_confirm)).setCancel((CharSequence) null).setAutoDismiss(false).setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            finish();
                        }
                    }).show();
                }else{
                    ToastUtils.show(httpResBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Each of the three callbacks dismisses the loading dialog so it is not left
                // showing.
                loadingDialog.dismiss();
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
    }

    private void showVoucherOptions() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // The preview entry appears only after a voucher has been uploaded.
        if (payVoucherUrl != null) {
            actionSheetDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, (which) -> {
                String imageUrl;
                // A value containing "http" is used as a full URL; anything else is treated as a
                // server-relative path and gets the host prepended. For example, "/a.png" becomes
                // the host followed by "/a.png".
                if (payVoucherUrl.contains("http")){
                    imageUrl = payVoucherUrl;
                }else {
                    imageUrl = "https://api.example"+ payVoucherUrl;
                }
                ImagePreviewActivity.start(this, imageUrl);
            });
        }
        // This entry is always present, so a voucher can be replaced after an upload.
        actionSheetDialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, (which) -> {
            openPictureSelector();
        });
        actionSheetDialog.show();
    }

    // 选择凭证图片，结果通过 onActivityResult 的请求码 188 返回
    private void openPictureSelector() {
        // maxSelectNum and minSelectNum of 1 mean the list read in onActivityResult has one entry.
        // compress(true) is what provides the compressed path that onActivityResult uploads.
        PictureSelector.create(this)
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
                .forResult(188);
    }

    private void checkStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked before the action sheet opens.
        int permissionStorage = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
            // If the rationale should be shown, only a toast pointing to system settings appears.
            // Otherwise the permission is requested with code 11. The action sheet opens here only
            // when the permission is already granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.show("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        } else {
            showVoucherOptions();
        }
    }

    private void initView() {
        // 初始化控件
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        topLine = findViewById(R.id.view_top_title_line);
        amountEdit = findViewById(R.id.et_top_up_amount);
        accountNameEdit = findViewById(R.id.et_payment_account_name);
        bankNumberEdit = findViewById(R.id.et_bank_card_number);
        contactEdit = findViewById(R.id.et_contact_person);
        phoneEdit = findViewById(R.id.et_contact_way);
        payDateEdit = findViewById(R.id.er_payment_date);
        voucherImage = findViewById(R.id.iv_transfer_voucher);
        submitButton = findViewById(R.id.bt_submit);
        //点击关闭 返回键
        backButton.setOnClickListener(view -> {
            finish();
        });
        titleView.setText("余额充值");
        //时间选择器
        TimePickerView pvTime1 = new TimePickerBuilder(this, (date, v) -> {
            payDateEdit.setText(DateUtils.format(date, "yyyy-MM-dd"));
        }).setTitleColor(Color.parseColor("#FC6247")).build();
        //时间选择器
        payDateEdit.setOnClickListener(v -> {
            // The keyboard is hidden first so it does not cover the picker.
            hideKeyboardImplicit();
            pvTime1.show();
        });
        voucherImage.setOnClickListener(v -> {
            checkStoragePermission();
        });
        submitButton.setOnClickListener(v -> {
            //提交
            if (TextUtils.isEmpty(amountEdit.getText())) {
                ToastUtils.show("请填写充值金额");
                return;
            }
            if (TextUtils.isEmpty(accountNameEdit.getText())) {
                ToastUtils.show("请填写付款账户名称");
                return;
            }
            if (TextUtils.isEmpty(bankNumberEdit.getText())) {
                ToastUtils.show("请填写银行卡号");
                return;
            }
            if (TextUtils.isEmpty(contactEdit.getText())) {
                ToastUtils.show("请填写联系人");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ToastUtils.show("请填写联系方式");
                return;
            }
            if (TextUtils.isEmpty(payDateEdit.getText())) {
                ToastUtils.show("请选择支付日期");
                return;
            }
            if (payVoucherUrl == null) {
                ToastUtils.show("请上传转账凭证");
                return;
            }
            submitRecharge();
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_prepaid);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectOriginList = PictureSelector.obtainMultipleResult(data);
                    // Takes the first entry, the only one because selection is capped at 1, and
                    // uploads its compressed path.
                    LocalMedia localMedia = selectOriginList.get(0);
                    uploadVoucher(localMedia.getCompressPath());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compresses the picked file again and refuses GIFs by file name. It then uploads the file to
     * the file endpoint. On success, the first returned file URL becomes payVoucherUrl and is
     * shown in voucherImage.
     */
    private void uploadVoucher(String path) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(File file) {
                String imgFormat = file.getName();
                // The check uses the compressed file's name ending, so a GIF is refused before any
                // upload is sent.
                if (imgFormat.endsWith(".gif")){
                    ToastUtils.show("不支持上传动态图片，请更换");
                    return;
                }
                //压缩完之后再调用接口上传图片
                Map<Object, Object> map = new HashMap<>();
                    // Every voucher is uploaded with the same fixed directory label.
                    map.put("fileDir", "授权证明");
                    HttpClient.getInstance().uploadFile("https://api.example/wxPhotovoltaic/visitor/file/upload", map, file.getPath(), new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        loadingDialog.dismiss();
                        try {
                            // Parsing is inside a try whose catch does nothing, so a malformed
                            // response leaves payVoucherUrl and the image unchanged with no
                            // message.
                            FileUpdataBean fileUpdataBean = JsonUtils.fromJson(result, FileUpdataBean.class);
                            if (fileUpdataBean.getCode() == 1) {
                                List<FileUpdataBean.DataBean> dataBeanList = fileUpdataBean.getData();
                                // An empty or missing data list also leaves payVoucherUrl
                                // unchanged.
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    payVoucherUrl = dataBeanList.get(0).getFileUrl();
                                    String imageUrl;
                                    // Uses the same URL rule as showVoucherOptions: values
                                    // containing "http" are kept, others get the host prefix.
                                    if (payVoucherUrl.contains("http")){
                                        imageUrl = payVoucherUrl;
                                    }else {
                                        imageUrl = "https://api.example"+ payVoucherUrl;
                                    }
                                    ImageLoader.load(BalancePrepaidActivity.this, imageUrl, voucherImage);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show("网络异常，请稍后重试");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(errorMsg);
                    }
                });
            }
        });
    }

}
