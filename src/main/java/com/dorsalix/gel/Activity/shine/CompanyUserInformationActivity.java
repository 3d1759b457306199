/*
 * Lets the logged-in construction-side user view and edit a company profile, then resubmit it.
 * onCreate binds the views, wires the listeners, then calls loadCompanyInfo, which fills the form
 * and sets the image path fields and areaIds from the server. An image tap first sets toType, then
 * opens an action sheet. The image picker returns through onActivityResult with request code 188,
 * and uploadImage compresses and uploads the chosen file, then stores the returned path in the
 * field that toType selects. The commit button checks the fields in screen order before showing a
 * confirm dialog, and submitCompanyInfo posts the whole form, then clears the stored user and
 * sends the user to login on success.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Tools.PictureSelectorConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyShineDataBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.AddressPickerDialog;

import com.dorsalix.gel.View.dialog.ActionSheetDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.LoginExitEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen state lives in fields shared by several callbacks. The image path fields and areaIds are
 * written by loadCompanyInfo, uploadImage and showAddress, and read by the validation and
 * submitCompanyInfo. toType links a pending image pick to the view it will fill.
 */
public class CompanyUserInformationActivity extends DSBaseActivity{

    private android.widget.RelativeLayout rlToolbar;
    private android.widget.ImageView imgBack;
    private android.widget.TextView tvMainTitle;
    private android.widget.ProgressBar progressBar;
    private android.widget.TextView tvRight;
    private android.widget.ImageView imgRight;
    private androidx.appcompat.widget.AppCompatEditText etSettlementForm;
    private androidx.appcompat.widget.AppCompatEditText etCompanyName;
    private androidx.appcompat.widget.AppCompatEditText etSocialCreditCode;
    private androidx.appcompat.widget.AppCompatEditText etCompanyPhone;
    private androidx.appcompat.widget.AppCompatEditText etResidence;
    private androidx.appcompat.widget.AppCompatEditText etAddress;
    private androidx.appcompat.widget.AppCompatEditText  etBusinessScope;
    private androidx.appcompat.widget.AppCompatEditText etOperatinPeriod;
    private androidx.appcompat.widget.AppCompatImageView ivBusinessLicense;
    private androidx.appcompat.widget.AppCompatImageView ivContractSigningAuthorization;
    private androidx.appcompat.widget.AppCompatEditText etBankAccount;
    private androidx.appcompat.widget.AppCompatEditText etAccount;
    private androidx.appcompat.widget.AppCompatEditText etPrincipalName;
    private androidx.appcompat.widget.AppCompatEditText etIdNumber;
    private androidx.appcompat.widget.AppCompatImageView ivIdCardFrontPhoto;
    private androidx.appcompat.widget.AppCompatImageView ivIdCardReversePhoto;
    private androidx.appcompat.widget.AppCompatEditText etPrincipalPhone;
    private androidx.appcompat.widget.LinearLayoutCompat llBottom;
    private androidx.appcompat.widget.AppCompatButton btCommit;

    /**
     * Holds the address levels from the most recent picker selection, one entry per level. Each
     * selection replaces it.
     */
    private List<AddressBean.DataBean> addressList=null;
    private OptionsPickerView pvOptions;
    /**
     * Option texts for the settlement-form picker, added in initListeners. Their order is the
     * index that onOptionsSelect receives, and their text is what submitCompanyInfo compares.
     */
    private List<String> list=new ArrayList<>();
    private AddressPickerDialog addressPickerDialog;
    /**
     * Indices chosen in the address picker, one per level. showAddress passes them back so the
     * picker reopens at the previous choice. The value is null until the first selection.
     */
    private int[] selectedIndex;
    //图片路径
    private String businessLicenseUrl,idCardFrontPhotoUrl,idCardReversePhotoUrl,contractUrl;
    /**
     * Area codes joined by underscores, for example "C1_C2" for two levels. It is set either from
     * the loaded profile or by showAddress, and sent as-is in submitCompanyInfo.
     */
    private String areaIds;
    //1营业执照 2身份证正 3 身份证反 4
    private int toType;

    //上传图片类型：营业执照，身份证正面，身份证反面
    private final int codeOne=1;
    /**
     * codeOne to codeThree select which of the three image fields and views uploadImage updates,
     * through the toType value set by each image's click listener.
     */
    private final int codeTwo=2;
    private final int codeThree=3;
    private final int codeFour=4;

    /**
     * @Description: 提交公司信息修改，成功后退出登录
     */
    void submitCompanyInfo() {
        // Collects every field as currently displayed, so values loaded by loadCompanyInfo are resent
        // unchanged unless the user edited them.
        loadingDialog.show();
        // Keys are the server's field names. roleType 10 and status 30 are fixed values on every
        // submit, and companyType is added below once the endpoint is chosen.
        Map<Object, Object> param = new HashMap<>();
        // Needs a stored user with a non-null construction-side user, the same id that
        // loadCompanyInfo fetched.
        param.put("id", UserStore.loadUserData().getConstructionSideUser().getId());
        param.put("roleType", 10);
        param.put("companyName",etCompanyName.getText().toString());
        param.put("companyIdentifier",etSocialCreditCode.getText().toString());
        param.put("contactPhone",etCompanyPhone.getText().toString());
        // areaIds and etResidence are set together, by the address picker or the loaded profile,
        // so the codes and the shown names stay in step.
        param.put("areaIds",areaIds);
        param.put("areaNames",etResidence.getText().toString());
        param.put("companyAddress",etAddress.getText().toString());
        param.put("businessScope", etBusinessScope.getText().toString());
        param.put("businessTime", etOperatinPeriod.getText().toString());
        // The image fields hold paths as the server returned them, from the profile or from
        // upload. They are not the host-prefixed URLs used for display.
        param.put("businessImage",businessLicenseUrl);
        param.put("accountBank",etBankAccount.getText().toString());
        param.put("bankNumber",etAccount.getText().toString());
        param.put("principalName", etPrincipalName.getText().toString());
        param.put("idCardNumber",etIdNumber.getText().toString());
        param.put("identityImgZ",idCardFrontPhotoUrl);
        param.put("identityImgF",idCardReversePhotoUrl);
        param.put("status", 30);
        param.put("principalPhone", etPrincipalPhone.getText().toString());
        String url = "https://api.example/wxPhotovoltaic/constructionSide/user/edit";
        // The picker's display text decides both the endpoint and companyType. "资金方" sends
        // companyType 10 to funder/edit; any other text sends 20 to user/edit. The strings in the
        // picker list and in loadCompanyInfo must match this literal exactly.
        if ("资金方".equals(etSettlementForm.getText().toString())) {
            param.put("companyType", 10);
            url = "https://api.example/wxPhotovoltaic/constructionSide/funder/edit";
        } else {
            param.put("companyType", 20);
        }
        // Each of the three callbacks dismisses loadingDialog first, so the dialog closes whatever
        // the outcome.
        HttpClient.getInstance().post(url, param, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, String res) {
                loadingDialog.dismiss();
                // A code of 1 means the edit was accepted. Any other code shows the server's msg
                // and leaves the user on the form to retry.
                HttpResBean bean = JsonUtils.fromJson(res, HttpResBean.class);
                if (bean.getCode() == 1) {
                    // The stored user is cleared before LoginExitEvent is posted and before
                    // goToLogin, so whatever runs next starts without the old session data.
                    UserStore.clearUser();
                    ToastUtils.show("退出登录成功");
                    LoginExitEvent event = new LoginExitEvent();
                    EventBus.getDefault().post(event);
                    goToLogin();
                    // Closes this screen after starting the login flow, so back navigation does
                    // not return to the edited form.
                    finish();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * @Description: 获取公司信息
     */
    private void loadCompanyInfo() {
        // Called once from onCreate, after initView and initListeners, because it writes into the
        // bound views and the path fields.
        loadingDialog.show();
        Map<Object, Object> param = new HashMap<>();
        param.put("id", UserStore.loadUserData().getConstructionSideUser().getId());
        String url = "https://api.example/wxPhotovoltaic/constructionSide/user/get";
        HttpClient.getInstance().post(url, param, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, String res) {
                loadingDialog.dismiss();
                // The response data is a ConstructionSideUserBean, the same type kept inside the
                // stored user data.
                MyShineDataBean bean = JsonUtils.fromJson(res, MyShineDataBean.class);
                if (bean.getCode() == 1) {
                    MyUserDataBean.DataBean.ConstructionSideUserBean tQiangRandomExtractBean = bean.getData();
                    // With no data the form stays empty and the path fields stay null. Commit then
                    // asks for each field in turn.
                    if (tQiangRandomExtractBean == null) {
                        return;
                    }
                    // companyType and roleType together decide userType. With companyType 20,
                    // roleType 10, 20 or 30 gives userType 4, 2 or 5. With companyType 10,
                    // roleType 10 or 20 gives 3 or 6. Any other pair leaves userType as received.
                    // A companyType other than 10 or 20 leaves the settlement form empty, so
                    // commit stops until one is picked.
                    int companyType = tQiangRandomExtractBean.getCompanyType();
                    if (companyType == 20) { //epc方
                        if (tQiangRandomExtractBean.getRoleType() == 10) {
                            tQiangRandomExtractBean.setUserType(4);
                        } else if (tQiangRandomExtractBean.getRoleType() == 20) {
                            tQiangRandomExtractBean.setUserType(2);
                        } else if (tQiangRandomExtractBean.getRoleType() == 30) {
                            tQiangRandomExtractBean.setUserType(5);
                        }
                        // These texts must equal the picker entries added in initListeners,
                        // because submitCompanyInfo picks its endpoint from this text.
                        etSettlementForm.setText("EPC方");
                    } else if (companyType == 10) { //资金方
                        if (tQiangRandomExtractBean.getRoleType() == 10) {
                            tQiangRandomExtractBean.setUserType(3);
                        } else if (tQiangRandomExtractBean.getRoleType() == 20) {
                            tQiangRandomExtractBean.setUserType(6);
                        }
                        etSettlementForm.setText("资金方");
                    }
                    // Writes the fetched bean, with its recomputed userType, back into the stored
                    // user data, so later reads of UserStore see the refreshed profile.
                    MyUserDataBean.DataBean dataBean = UserStore.loadUserData();
                    dataBean.setConstructionSideUser(tQiangRandomExtractBean);
                    UserStore.saveUserData(dataBean);
                    etCompanyName.setText(tQiangRandomExtractBean.getCompanyName());
                    etSocialCreditCode.setText(tQiangRandomExtractBean.getCompanyIdentifier());
                    etCompanyPhone.setText(tQiangRandomExtractBean.getContactPhone());
                    etResidence.setText(tQiangRandomExtractBean.getAreaNames());
                    // Copied so that a resubmit keeps the area codes even if the address picker is
                    // never opened.
                    areaIds = tQiangRandomExtractBean.getAreaIds();
                    etAddress.setText(tQiangRandomExtractBean.getCompanyAddress());
                    etBusinessScope.setText(tQiangRandomExtractBean.getBusinessScope());
                    etOperatinPeriod.setText(tQiangRandomExtractBean.getBusinessTime());
                    businessLicenseUrl = tQiangRandomExtractBean.getBusinessImage();
                    // Server paths are relative, so the shared host is prepended only for display.
                    // The bare path stays in the field for submission.
                    ImageLoader.load(CompanyUserInformationActivity.this, "https://api.example" + businessLicenseUrl, ivBusinessLicense);
                    etBankAccount.setText(tQiangRandomExtractBean.getAccountBank());
                    etAccount.setText(tQiangRandomExtractBean.getBankNumber());
                    etPrincipalName.setText(tQiangRandomExtractBean.getPrincipalName());
                    etIdNumber.setText(tQiangRandomExtractBean.getIdCardNumber());
                    idCardFrontPhotoUrl = tQiangRandomExtractBean.getIdentityImgZ();
                    ImageLoader.load(CompanyUserInformationActivity.this, "https://api.example" + idCardFrontPhotoUrl, ivIdCardFrontPhoto);
                    idCardReversePhotoUrl = tQiangRandomExtractBean.getIdentityImgF();
                    ImageLoader.load(CompanyUserInformationActivity.this, "https://api.example" + idCardReversePhotoUrl, ivIdCardReversePhoto);
                    etPrincipalPhone.setText(tQiangRandomExtractBean.getPrincipalPhone());
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Must run after initView, because every listener here is attached to a view that initView
     * looks up.
     */
    private void initListeners() {
        // Index 0 and 1 are the two texts that loadCompanyInfo also writes. options1 from the
        // picker indexes this list directly.
        list.add("资金方");
        list.add("EPC方");
        // 入驻形式选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the display text is stored. submitCompanyInfo later maps it back to
                // companyType and the endpoint.
                etSettlementForm.setText(list.get(options1));
            }
        })
                .build();
        //单层级联
        pvOptions.setPicker(list);
        //添加响应
        etSettlementForm.setOnClickListener(v -> {
            hideKeyboardImplicit();
            pvOptions.show();
        });
        // 初始化时间选择器
        TimePickerView timePickerView = new TimePickerBuilder(this, (date, v) -> {
            // The picked date is formatted by AppUtils.formatDate into the field's text, and that
            // text is sent as businessTime.
            etOperatinPeriod.setText(AppUtils.formatDate(date));
        })
                .setTitleText("营业期限")
                .setTitleColor(Color.parseColor("#FC6247"))
                .build();
        // The picker is built once here and captured by the click lambda, so each tap reopens the
        // same picker.
        etOperatinPeriod.setOnClickListener(v -> timePickerView.show());
        etResidence.setOnClickListener(v -> showAddress());
        // toType is set before the sheet opens because the picker result comes back
        // asynchronously. uploadImage reads toType then to choose the target, so the last image
        // tapped decides where the upload goes.
        ivBusinessLicense.setOnClickListener(v -> {
            //营业执照
            toType = codeOne;
            showBottomDialog();
        });
        ivIdCardFrontPhoto.setOnClickListener(v -> {
            toType = codeTwo;
            showBottomDialog1();
        });

        ivIdCardReversePhoto.setOnClickListener(v -> {
            toType = codeThree;
            showBottomDialog2();
        });
        // Checks run in screen order, and the first failing check shows its toast and stops, so
        // only one message appears per tap. Text fields use TextUtils.isEmpty, while the three
        // image checks test for null only.
        btCommit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etSettlementForm.getText())){
                ToastUtils.show("请选择入驻形式");
                return;
            }
            if (TextUtils.isEmpty(etCompanyName.getText())){
                ToastUtils.show( "请输入单位名称");
                return;
            }
            if (TextUtils.isEmpty(etSocialCreditCode.getText())) {
                ToastUtils.show( "请输入社会信用代码");
                return;
            }
            if (TextUtils.isEmpty(etCompanyPhone.getText())) {
                ToastUtils.show( "请输入公司电话");
                return;
            }
            if (TextUtils.isEmpty(etResidence.getText())){
                ToastUtils.show( "请选择住所");
                return;
            }
            if (TextUtils.isEmpty(etAddress.getText())) {
                ToastUtils.show( "请输入详细地址");
                return;
            }
            if (TextUtils.isEmpty(etBusinessScope.getText())) {
                ToastUtils.show( "请输入经营范围");
                return;
            }
            if (TextUtils.isEmpty(etOperatinPeriod.getText())) {
                ToastUtils.show( "请选择经营期限");
                return;
            }
            // The path is non-null once it comes from the loaded profile or from a successful
            // upload, so a previously saved image satisfies this check without a new upload.
            if (businessLicenseUrl == null) {
                ToastUtils.show("请上传营业执照");
                return;
            }
            if (TextUtils.isEmpty(etBankAccount.getText())) {
                ToastUtils.show( "请输入开户银行");
                return;
            }
            if (TextUtils.isEmpty(etAccount.getText())) {
                ToastUtils.show( "请输入开户账号");
                return;
            }
            if (TextUtils.isEmpty(etPrincipalName.getText())) {
                ToastUtils.show( "请输入法人姓名");
                return;
            }
            if (TextUtils.isEmpty(etIdNumber.getText())) {
                ToastUtils.show( "请输入法人证件号码");
                return;
            }
            if (idCardFrontPhotoUrl == null) {
                ToastUtils.show("请上传身份证正面照片");
                return;
            }

            if (idCardReversePhotoUrl == null) {
                ToastUtils.show("请上传身份证反面照片");
                return;
            }
            if (TextUtils.isEmpty(etPrincipalPhone.getText())) {
                ToastUtils.show( "请输入法人手机号");
                return;
            }
            // Confirming does not submit here. The dialog warns that changes await back-office
            // review and hands its result to CompanyUserInfoDialogListener, built with this
            // activity.
            new ConfirmDialog.ConfirmDialogBuilder(CompanyUserInformationActivity.this)
                    .setTitle("是否修改公司信息")
                    .setMessage("修改公司信息后请等待后台审核")
                    .setConfirm(CompanyUserInformationActivity.this.getString(R.string.common_confirm))
                    .setCancel(R.string.common_cancel)
                    .setListener(new CompanyUserInfoDialogListener(CompanyUserInformationActivity.this))
                    .show();
        });
    }

    /**
     * @Description: 签约上传合同
     */
    private void showBottomDialog3() {
        // Builds the same two-item sheet as the other image dialogs, but keyed on contractUrl. Its
        // picker also returns through request code 188, so the uploaded path is routed by the
        // current value of toType.
        ActionSheetDialog dialog = new ActionSheetDialog(CompanyUserInformationActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // The view-large option appears only when a path exists. A path that already contains
        // "http" is opened as-is; otherwise the shared host is prepended.
        if (contractUrl != null) {
            dialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK,
                    which -> {
                        //查看大图
                        ImagePreviewActivity.start(this, contractUrl.contains("http")?contractUrl:"https://api.example" + contractUrl);
                    });
        }
        // Picker settings ask for exactly one image, allow the camera, and turn on compression,
        // which is why onActivityResult reads getCompressPath. forResult(188) must match the
        // request code that onActivityResult checks.
        dialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK,
                which -> {
                    //第一个拍照跟图库
                    PictureSelector.create(CompanyUserInformationActivity.this)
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
                });
        // With cancelable false but cancel-on-touch-outside true, the sheet can still be dismissed
        // by tapping outside it.
        dialog.show();
    }

    /**
     * @Description: 上传法人身份证反面
     */
    private void showBottomDialog2() {
        // Sheet for the ID card back image. It is opened only after toType is set to codeThree, so
        // an upload from here fills idCardReversePhotoUrl.
        ActionSheetDialog dialog = new ActionSheetDialog(CompanyUserInformationActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // Offered only after a back image has been loaded or uploaded. Paths with "http" are used
        // as-is and others get the host prefix.
        if (idCardReversePhotoUrl != null) {
            dialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK,
                    which -> {
                        //查看大图
                        ImagePreviewActivity.start(this, idCardReversePhotoUrl.contains("http")?idCardReversePhotoUrl:"https://api.example" + idCardReversePhotoUrl);
                    });
        }
        // Same single-image picker setup as the other sheets. The result arrives in
        // onActivityResult under request code 188 like all of them.
        dialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK,
                which -> {
                    //第一个拍照跟图库
                    PictureSelector.create(CompanyUserInformationActivity.this)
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
                });
        // Shows the sheet; nothing changes until an item is chosen and the picker returns.
        dialog.show();
    }

    /**
     * @Description: 上传法人身份证正面
     */
    private void showBottomDialog1() {
        // Sheet for the ID card front image, reached after toType is set to codeTwo, so the result
        // fills idCardFrontPhotoUrl and ivIdCardFrontPhoto.
        ActionSheetDialog dialog = new ActionSheetDialog(CompanyUserInformationActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // The view-large item depends on idCardFrontPhotoUrl being non-null, which holds after
        // loading or after a successful upload.
        if (idCardFrontPhotoUrl != null) {
            dialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK,
                    which -> {
                        //查看大图
                        ImagePreviewActivity.start(this, idCardFrontPhotoUrl.contains("http")?idCardFrontPhotoUrl:"https://api.example" + idCardFrontPhotoUrl);
                    });
        }
        // Identical picker configuration, shared request code 188. Only toType tells the three
        // image fields apart once the result comes back.
        dialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK,
                which -> {
                    //第一个拍照跟图库
                    PictureSelector.create(CompanyUserInformationActivity.this)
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
                });
        // Shown each time the front image is tapped; a new dialog is built every time.
        dialog.show();
    }

    /**
     * @Description: 上传营业执照
     */
    private void showBottomDialog() {
        // Sheet for the business license image, opened after toType is set to codeOne.
        ActionSheetDialog dialog = new ActionSheetDialog(CompanyUserInformationActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // The view-large item is offered only when businessLicenseUrl is set, and it uses the same
        // "http" test to decide whether to prepend the host.
        if (businessLicenseUrl != null) {
            dialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK,
                    which -> {
                        //查看大图
                        ImagePreviewActivity.start(this, businessLicenseUrl.contains("http")?businessLicenseUrl:"https://api.example" + businessLicenseUrl);
                    });
        }
        // Same picker configuration as the other sheets. The chosen image goes through
        // onActivityResult and then uploadImage.
        dialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK,
                which -> {
                    //第一个拍照跟图库
                    PictureSelector.create(CompanyUserInformationActivity.this)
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
                });
        // A fresh sheet is built and shown on each tap, so the view-large item reflects the
        // current path.
        dialog.show();
    }


    /*地址*/
    private void showAddress() {
        // 地区选择
        if (addressPickerDialog == null) {
            // The dialog and its listener are created on first use and then reused, so the
            // listener is registered only once.
            addressPickerDialog = new AddressPickerDialog(CompanyUserInformationActivity.this, R.style.PickAddressDialog);
            addressPickerDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int... index) {
                    // index holds one position per address level. It is kept so the next
                    // showAddress can restore the selection.
                    selectedIndex = index;
                    addressList = addressPickerDialog.getSelectedAddresses(selectedIndex);
                    if (addressList != null) {
                        StringBuilder sb = new StringBuilder();
                        String cityCode = "";
                        // Names are joined with no separator for display, while codes are joined
                        // with "_". Levels with names N1, N2 and codes C1, C2 give "N1N2" and
                        // "C1_C2_", and the substring then drops the trailing underscore to give
                        // "C1_C2".
                        for (int i = 0; i < addressList.size(); i++) {
                            sb.append(addressList.get(i).getAreaName());
                            cityCode = cityCode + addressList.get(i).getAreaCode() + "_";
                        }
                        areaIds = cityCode.substring(0, cityCode.length() - 1);
                        etResidence.setText(sb.toString());
                    }
                }
            });
        }
        // Restores the last chosen indices before showing. The value is null until a first
        // selection, or after loading, since the loaded areaIds do not set it.
        addressPickerDialog.setSelectedIds(selectedIndex);
        addressPickerDialog.show();
    }

    /**
     * @Description: 关联控件
     */
    private void initView() {
        // Looks up every view once. initListeners and loadCompanyInfo depend on these fields being
        // set first.
        rlToolbar = (android.widget.RelativeLayout) findViewById(R.id.rl_toolbar);
        imgBack = (android.widget.ImageView) findViewById(R.id.img_back);
        tvMainTitle = (android.widget.TextView) findViewById(R.id.tv_main_title);
        progressBar = (android.widget.ProgressBar) findViewById(R.id.progressBar1);
        tvRight = (android.widget.TextView) findViewById(R.id.tv_right);
        imgRight = (android.widget.ImageView) findViewById(R.id.img_right);
        etSettlementForm = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_settlement_form);
        etCompanyName = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_company_name);
        etSocialCreditCode = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_social_credit_code);
        etCompanyPhone = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_company_phone);
        etResidence = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_residence);
        etAddress = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_address);
        etBusinessScope = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_business_scope);
        etOperatinPeriod = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_operatin_period);
        ivBusinessLicense = (androidx.appcompat.widget.AppCompatImageView) findViewById(R.id.iv_business_license);
        ivContractSigningAuthorization = (androidx.appcompat.widget.AppCompatImageView) findViewById(R.id.iv_contract_signing_authorization);
        etBankAccount = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_bank_account);
        etAccount = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_account);
        etPrincipalName = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_principal_name);
        etIdNumber = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_id_number);
        ivIdCardFrontPhoto = (androidx.appcompat.widget.AppCompatImageView) findViewById(R.id.iv_id_card_front_photo);
        ivIdCardReversePhoto = (androidx.appcompat.widget.AppCompatImageView) findViewById(R.id.iv_id_card_reverse_photo);
        etPrincipalPhone = (androidx.appcompat.widget.AppCompatEditText) findViewById(R.id.et_principal_phone);
        llBottom = (androidx.appcompat.widget.LinearLayoutCompat) findViewById(R.id.ll_bottom);
        btCommit = (androidx.appcompat.widget.AppCompatButton) findViewById(R.id.bt_commit);
        // Back closes the screen without saving. Any form edits and uploaded paths are discarded.
        imgBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 188 is handled. A cancelled pick leaves the
        // current image and path as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Uses the compressed file path, which the picker produces because compress(true) is
            // set in each sheet. Only the first selected item is taken.
            String path = selectList.get(0).getCompressPath();
            uploadImage(path);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be inflated before initView, listeners need the views,
        // and loadCompanyInfo fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_user_information);

        initView();
        initListeners();
        loadCompanyInfo();
    }
    /**
     * Compresses the picked file again with ImageCompressor, then uploads the result.
     * loadingDialog stays visible across both steps, and each callback path dismisses it.
     */
    private void uploadImage(String path) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onSuccess(@NonNull File data) {
                Map<Object, Object> param1 = new HashMap<>();
                // Every upload here is filed under the same fileDir value. The server returns the
                // stored file's path.
                param1.put("fileDir", "注册");
                String url = "https://api.example/wxPhotovoltaic/visitor/file/upload";
                // Uploads the compressed copy from ImageCompressor, not the original path from the
                // picker.
                HttpClient.getInstance().uploadFile(url, param1, data.getPath(), new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show("网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(Response response, String financingRuleListBeanRes) {
                        loadingDialog.dismiss();
                        try {
                            FileUpdataBean financingRuleListBean = JsonUtils.fromJson(financingRuleListBeanRes, FileUpdataBean.class);
                            // Success needs code 1 and at least one data entry. Only the first
                            // entry's fileUrl is used, and nothing changes otherwise.
                            if (financingRuleListBean.getCode() == 1) {
                                List<FileUpdataBean.DataBean> listDataBeans = financingRuleListBean.getData();
                                if (listDataBeans != null && listDataBeans.size() > 0) {
                                    String fileUrl = listDataBeans.get(0).getFileUrl();
                                    // toType routes the path: 1 sets the business license, 2 the
                                    // ID front, 3 the ID back. Each path is stored bare and
                                    // displayed with the host prefix.
                                    if (toType == codeOne) {
                                        businessLicenseUrl = fileUrl;
                                        ImageLoader.load(CompanyUserInformationActivity.this, "https://api.example" + fileUrl, ivBusinessLicense);
                                    } else if (toType == codeTwo) {
                                        idCardFrontPhotoUrl = fileUrl;
                                        ImageLoader.load(CompanyUserInformationActivity.this, "https://api.example" + fileUrl, ivIdCardFrontPhoto);
                                    } else if (toType == codeThree) {
                                        idCardReversePhotoUrl = fileUrl;
                                        ImageLoader.load(CompanyUserInformationActivity.this, "https://api.example" + fileUrl, ivIdCardReversePhoto);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Reports upload errors with the callback's message. The previous image and
                    // path stay in place.
                    @Override
                    public void onError(String error) {
                        loadingDialog.dismiss();
                        ToastUtils.show(error);
                    }
                });
            }

            @Override
            public void onError(@NonNull String msg) {
                // Compression failure also closes the dialog and shows the message, and no upload
                // is attempted.
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }
}
