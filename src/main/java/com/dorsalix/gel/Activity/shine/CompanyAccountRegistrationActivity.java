/*
 * Runs the company account registration form, and also lets a rejected application be corrected
 * and sent again. onCreate binds the views, then reads the launch extras, then wires the
 * listeners. A non-null registerData fills the form and sends the submission to the reject-edit
 * endpoint with the token; without it the form goes to the add endpoint. Each of the three image
 * slots uses one picker request (188). pendingImageType, set when a slot is tapped, decides which
 * URL field and view receive the uploaded file. Submission is allowed only after the click
 * handler's checks pass in order, and on success the app returns to LoginActivity.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.View.AddressPickerDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorsalix.gel.View.dialog.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业账户注册
 */
public class CompanyAccountRegistrationActivity extends DSBaseActivity {

    /**
     * Intent key for a serializable ConstructionSideUserBean. initData reads it, and when it is
     * present the screen switches to edit mode: the form is prefilled, the username is locked and
     * the reject reason is shown.
     */
    public static final String ARG_REGISTER_DATA = "arg_register_data"; // 注册数据
    /**
     * Intent key for the token string. The token is used only by postWithToken in the edit branch
     * of submitRegistration.
     */
    public static final String ARG_TOKEN = "arg_token"; // token
    private RelativeLayout toolbar; // 标题布局


    private ImageView backImage; // 返回图片
    private TextView titleText; // 标题
    private ProgressBar progressBar; // 进度条
    private TextView rightText; // 右侧文字
    private ImageView rightImage; // 右侧图片


    private AppCompatEditText username; // 账户名
    private AppCompatEditText password; // 密码
    private AppCompatEditText phoneNumber; // 手机号
    private AppCompatEditText verificationCode; // 验证码
    private com.dorsalix.gel.Widget.CountdownView countdownView; // 验证码倒计时

    private AppCompatEditText settlementForm; // 入驻形式
    private OptionsPickerView<String> settlementPicker; // 入驻形式picker
    private List<String> settlementOptions = new ArrayList<>(); // 入驻形式选项

    private AppCompatEditText companyName; // 企业名称
    private AppCompatEditText socialCreditCode; // 社会信用代码
    private AppCompatEditText companyPhone; // 联系电话
    private AppCompatEditText residence; // 住所
    private AddressPickerDialog addressDialog;// 省市区选择弹窗
    /**
     * Result of getSelectedAddresses for the last choice in the address dialog. Only its names and
     * area codes are read, to build the residence text and areaIds.
     */
    private List<AddressBean.DataBean> addressList = null;
    /**
     * Indexes last returned by the address dialog. They are handed back through setSelectedIds so
     * the dialog reopens at the previous choice; they are null before the first selection.
     */
    private int[] addressIndexes;


    private AppCompatEditText address; // 详细地址
    private AppCompatEditText businessScope; // 经营范围
    private AppCompatEditText businessPeriod; // 营业期限
    private AppCompatImageView businessLicenseImage; // 营业执照图片

    private AppCompatEditText bankAccount; // 开户银行
    private AppCompatEditText accountNumber; // 开户账号

    private AppCompatEditText principalName; // 法人姓名
    private AppCompatEditText idCardNumber; // 证件号码
    private AppCompatImageView idCardFrontImage; // 身份证正面照
    private AppCompatImageView idCardBackImage; // 身份证反面照
    private AppCompatEditText principalPhone; // 法人电话

    private LinearLayoutCompat bottomLayout; // 底部布局
    private AppCompatButton commitButton; // 提交按钮 android:id="@+id/bt_commit"

    /**
     * Area codes joined with underscores by the address dialog listener (codes a, b, c give
     * "a_b_c"), or copied unchanged from registerData in edit mode. Sent as areaIds.
     */
    private String areaIds; // 地址编码
    /**
     * Upload path as returned by the server, or as stored in registerData. Null means no image
     * yet, and the commit check rejects that. Display and preview prepend the fixed host unless
     * the value contains "http".
     */
    private String businessImageUrl; // 营业执照图片
    private String idCardFrontUrl; // 身份证正面照
    private String idCardBackUrl; // 身份证反面照
    private String contractAuthUrl; // 合同授权书

    /**
     * Non-null only when the launch intent carried ARG_REGISTER_DATA. This selects prefilling in
     * initData and the reject-edit branch in submitRegistration.
     */
    private MyUserDataBean.DataBean.ConstructionSideUserBean registerData; // 注册数据
    private String token; // token

    // 选择图片类型
    private int pendingImageType;
    private final int TYPE_ONE = 1; // 营业执照
    private final int TYPE_TWO = 2; // 身份证正面照
    private final int TYPE_THREE = 3; // 身份证反面照
    private final int TYPE_FOUR = 4; // 合同授权书

    // 选择密码可见
    private CheckBox passwordToggle; // 密码可见复选框
    private ImageView clearPasswordButton; // 密码清除按钮

    private AppCompatImageView contractAuthImage; // 合同签署授权书
    private AppCompatTextView rejectReasonText; // 拒绝原因文本
    private LinearLayoutCompat rejectReasonLayout; // 拒绝原因布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener, because both dereference the bound
        // views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_account_registration);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request 188 with RESULT_OK is handled; a cancelled pick leaves every
        // field as it was.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // The picker is limited to one image (maxSelectNum 1), so only the first entry is
            // used. Because compress(true) is set, the compressed file path is what gets uploaded.
            LocalMedia localMedia = localMediaList.get(0);
            String path = localMedia.getCompressPath();
            uploadImage(path);
        }
    }

    // 打开图片选择器，结果以请求码 188 回到 onActivityResult
    private void openPictureSelector() {
        // Single selection (selectionMode 1, min and max 1) with a camera entry and compression
        // on. forResult(188) must match the request code checked in onActivityResult.
        PictureSelector.create(CompanyAccountRegistrationActivity.this)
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

    /**
     * Action sheet for the business licence slot. A preview item is added only once
     * businessImageUrl is set; the pick item always opens the shared picker, and pendingImageType
     * (already TYPE_ONE) routes the result.
     */
    private void showBusinessLicenseMenu() {
        ActionSheetDialog popMenu = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        if (businessImageUrl != null) {
            popMenu.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, which -> {
                // Values that already contain "http" are previewed as they are; server-relative
                // paths get the fixed host prepended.
                String absPath = businessImageUrl.contains("http") ? businessImageUrl : "https://portal.example" + businessImageUrl;
                ImagePreviewActivity.start(this, absPath);
            });
        }
        popMenu.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, which -> openPictureSelector());
        popMenu.show();
    }

    /**
     * Same pattern as the licence menu, keyed on contractAuthUrl: preview only when that field is
     * non-null, plus the shared picker item.
     */
    private void showContractAuthMenu() {
        ActionSheetDialog popMenu = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        if (contractAuthUrl != null) {
            popMenu.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, which -> {
                String absPath = contractAuthUrl.contains("http") ? contractAuthUrl : "https://portal.example" + contractAuthUrl;
                ImagePreviewActivity.start(this, absPath);
            });
        }
        popMenu.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, which -> openPictureSelector());
        popMenu.show();
    }

    /**
     * Action sheet for the ID front slot. Preview appears only when idCardFrontUrl is set; a new
     * pick is routed by pendingImageType == TYPE_TWO.
     */
    private void showIdCardFrontMenu() {
        ActionSheetDialog popMenu = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        if (idCardFrontUrl != null) {
            popMenu.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, which -> {
                String absPath = idCardFrontUrl.contains("http") ? idCardFrontUrl : "https://portal.example" + idCardFrontUrl;
                ImagePreviewActivity.start(this, absPath);
            });
        }
        popMenu.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, which -> openPictureSelector());
        popMenu.show();
    }

    /**
     * Action sheet for the ID back slot. Preview appears only when idCardBackUrl is set; a new
     * pick is routed by pendingImageType == TYPE_THREE.
     */
    private void showIdCardBackMenu() {
        ActionSheetDialog popMenu = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        if (idCardBackUrl != null) {
            popMenu.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, which -> {
                String absPath = idCardBackUrl.contains("http") ? idCardBackUrl : "https://portal.example" + idCardBackUrl;
                ImagePreviewActivity.start(this, absPath);
            });

        }
        popMenu.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, which -> openPictureSelector());
        popMenu.show();
    }

    /**
     * Called after initData, so in edit mode the prefilled values are already in place before any
     * watcher or toggle is attached.
     */
    private void initListener() {

        // 入驻形式
        settlementOptions.add("资金方");
        // The list order sets the picker's options1 index. The text chosen here is later mapped to
        // companyType in submitRegistration: 资金方 gives 10, 工商业 gives 30, anything else (EPC方)
        // gives 20.
        settlementOptions.add("EPC方");
        settlementOptions.add("工商业");
        OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row index in settlementOptions; for example, row 2 writes 工商业
                // into the field.
                settlementForm.setText(settlementOptions.get(options1));
            }
        };
        settlementPicker = new OptionsPickerBuilder(this, optionsSelectListener).build();
        settlementPicker.setPicker(settlementOptions);
        settlementForm.setOnClickListener(v -> {
            // The keyboard is hidden first so it doesn't cover the bottom picker.
            hideKeyboardImplicit();
            settlementPicker.show();
        });

        // 经营期限
        // 时间选择器
        TimePickerView pickerView = new TimePickerBuilder(this, (date, v) -> businessPeriod.setText(AppUtils.formatDate(date))).setTitleText("营业期限").setTitleColor(Color.parseColor("#FC6247")).build();
        businessPeriod.setOnClickListener(v -> pickerView.show());

        // 住所
        residence.setOnClickListener(v -> showAddressPicker());

        // 营业执照图片
        businessLicenseImage.setOnClickListener(v -> {
            // Must be set before the menu opens, because the upload callback reads it
            // asynchronously to decide where the returned URL goes.
            pendingImageType = TYPE_ONE;
            showBusinessLicenseMenu();
        });

        // 身份证正面
        idCardFrontImage.setOnClickListener(v -> {
            pendingImageType = TYPE_TWO;
            showIdCardFrontMenu();
        });

        // 身份证反面
        idCardBackImage.setOnClickListener(v -> {
            pendingImageType = TYPE_THREE;
            showIdCardBackMenu();
        });
        // 注册验证码
        countdownView.setOnClickListener(v -> {
            // 获取手机号
            String phoneNumber = this.phoneNumber.getText().toString();
            // 检查手机号
            if (!AppUtils.isPhoneNumber(phoneNumber)) {
                // An invalid number stops here, so no request is sent and the countdown does not
                // start.
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            // 发送验证码请求
            sendVerificationCode(phoneNumber);
        });
        clearPasswordButton.setOnClickListener(v -> {
            // Clearing the text also fires the TextWatcher below, which hides the button as well;
            // the explicit hide keeps the two in step either way.
            password.setText("");
            clearPasswordButton.setVisibility(View.GONE);
        });
        passwordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation moves the caret to the start, so it is put back at the
            // end of the text.
            password.setSelection(password.length());
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the password is non-empty; this also covers a
                // password prefilled in edit mode, because the watcher is added after initData.
                if (s.length() > 0) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });

        // 提交按钮
        commitButton.setOnClickListener(v -> {
            // The checks run top to bottom and the first failure shows its toast and returns, so
            // the user sees one message at a time. Only when every check passes is
            // submitRegistration called.
            if (TextUtils.isEmpty(settlementForm.getText())) {
                ToastUtils.show("请选择入驻形式");
                return;
            }
            if (TextUtils.isEmpty(companyName.getText())) {
                ToastUtils.show("请输入单位名称");
                return;
            }
            if (TextUtils.isEmpty(socialCreditCode.getText())) {
                ToastUtils.show("请输入社会信用代码");
                return;
            }
            if (TextUtils.isEmpty(residence.getText())) {
                ToastUtils.show("请选择住所");
                return;
            }
            if (TextUtils.isEmpty(address.getText())) {
                ToastUtils.show("请输入详细地址");
                return;
            }
            if (TextUtils.isEmpty(businessScope.getText())) {
                ToastUtils.show("请输入经营范围");
                return;
            }
            if (TextUtils.isEmpty(businessPeriod.getText())) {
                ToastUtils.show("请选择经营期限");
                return;
            }
            // Image slots are checked by URL field, not by view content, so a slot counts only
            // once an upload has succeeded or a value was prefilled.
            if (businessImageUrl == null) {
                ToastUtils.show("请上传营业执照");
                return;
            }
            if (TextUtils.isEmpty(bankAccount.getText())) {
                ToastUtils.show("请输入开户银行");
                return;
            }
            if (TextUtils.isEmpty(accountNumber.getText())) {
                ToastUtils.show("请输入开户账号");
                return;
            }
            if (TextUtils.isEmpty(principalName.getText())) {
                ToastUtils.show("请输入法人姓名");
                return;
            }
            if (TextUtils.isEmpty(idCardNumber.getText())) {
                ToastUtils.show("请输入法人证件号码");
                return;
            }

            if (idCardFrontUrl == null) {
                ToastUtils.show("请上传身份证正面照片");
                return;
            }
            if (idCardBackUrl == null) {
                ToastUtils.show("请上传身份证反面照片");
                return;
            }

            if (TextUtils.isEmpty(principalPhone.getText())) {
                ToastUtils.show("请输入法人手机号");
                return;
            }

            if (TextUtils.isEmpty(username.getText())) {
                ToastUtils.show("请输入用户姓名");
                return;
            }
            if (TextUtils.isEmpty(password.getText())) {
                ToastUtils.show("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(phoneNumber.getText())) {
                ToastUtils.show("请填写用户手机号");
                return;
            }
            if (TextUtils.isEmpty(verificationCode.getText())) {
                ToastUtils.show("请输入收到的验证码");
                return;
            }

            // Only a length under 6 is rejected here: "abc12" (5 characters) stops, "abc123"
            // passes.
            if (username.getText().toString().length() < 6) {
                ToastUtils.show("用户名必须6到14位的数字或字母");
                return;
            }

            // The submission stops whenever AppUtils.containsLetterAndDigit returns false for the
            // typed password.
            if (!AppUtils.containsLetterAndDigit(password.getText().toString())) {
                ToastUtils.show("密码不能为出数字或字母组合");
                return;
            }

            submitRegistration();
        });

    }


    /**
     * Creates the dialog and its listener only on first use, then reuses them. Before each show,
     * setSelectedIds restores the previous indexes (null on the first open).
     */
    private void showAddressPicker() {
        if (addressDialog == null) {
            addressDialog = new AddressPickerDialog(this, R.style.PickAddressDialog);
            addressDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int... ids) {
                    addressIndexes = ids;
                    // getSelectedAddresses turns the index path into address beans; a null result
                    // leaves the residence text and areaIds unchanged.
                    addressList = addressDialog.getSelectedAddresses(addressIndexes);
                    if (addressList != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        String mCurrentAreaCode = "";
                        for (int i = 0; i < addressList.size(); i++) {
                            stringBuilder.append(addressList.get(i).getAreaName());
                            // Names are joined with no separator for display, and codes are joined
                            // with a trailing "_". For names X, Y, Z with codes a, b, c, the field
                            // shows "XYZ" and the code string is "a_b_c_".
                            mCurrentAreaCode += addressList.get(i).getAreaCode() + "_";
                        }
                        // Drops the trailing underscore, so "a_b_c_" becomes "a_b_c".
                        areaIds = mCurrentAreaCode.substring(0, mCurrentAreaCode.length() - 1);
                        residence.setText(stringBuilder.toString());
                    }
                }
            });
        }
        addressDialog.setSelectedIds(addressIndexes);
        addressDialog.show();
    }


    /**
     * 上传照片到后台
     * @param path
     */
    private void uploadImage(String path) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onSuccess(@NonNull File file) {
                Map<Object, Object> param = new HashMap<>();
                // Directory tag sent with every upload from this screen.
                param.put("fileDir", "注册");
                HttpClient.getInstance().upload("https://portal.example/wxPhotovoltaic/visitor/file/upload", param, file.getPath(), new HttpCallback() {
                    @Override
                    public void onSuccess(okhttp3.Response response, String result) {
                        loadingDialog.dismiss();
                        try {
                            FileUpdataBean bean = JsonUtils.fromJson(result, FileUpdataBean.class);
                            // Code 1 means success. Any other code, an empty data list, or a parse
                            // exception leaves all fields unchanged and shows no message.
                            if (bean.getCode() == 1) {
                                List<FileUpdataBean.DataBean> data = bean.getData();
                                if (data != null && data.size() > 0) {
                                    String fileUrl = data.get(0).getFileUrl();

                                    // Slots are matched by pendingImageType as it is when the
                                    // response arrives, not when the picker was opened.
                                    if (pendingImageType == TYPE_ONE) {
                                        businessImageUrl = fileUrl;
                                        // The field keeps the relative path for submission; only
                                        // the display URL gets the fixed host.
                                        ImageLoader.load(CompanyAccountRegistrationActivity.this, "https://portal.example" + fileUrl, businessLicenseImage);
                                    } else if (pendingImageType == TYPE_TWO) {
                                        idCardFrontUrl = fileUrl;
                                        ImageLoader.load(CompanyAccountRegistrationActivity.this, "https://portal.example" + fileUrl, idCardFrontImage);
                                    } else if (pendingImageType == TYPE_THREE){
                                        idCardBackUrl = fileUrl;
                                        ImageLoader.load(CompanyAccountRegistrationActivity.this, "https://portal.example" + fileUrl, idCardBackImage);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(errorMsg);
                    }
                });
            }

            @Override
            public void onError(@NonNull String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });

    }

    /**
     * 发送注册验证码
     *
     * @param phoneNumber
     */
    private void sendVerificationCode(String phoneNumber) {
        // Sends the verification code request. The phone number goes through CipherUtils.encode
        // twice before it is sent under the "iphone" key.
        Map params = new HashMap<>();
        params.put("iphone", CipherUtils.encode(CipherUtils.encode(phoneNumber)));
        HttpClient.getInstance().post("https://portal.example/wxPhotovoltaic/visitor/constructionSide/sendlogincode", params, new HttpCallback() {
            @Override
            public void onSuccess(okhttp3.Response response, String result) {
                try {
                    HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                    if (resBean != null) {
                        if (resBean.getCode() == 1) {
                            // The countdown starts only on code 1, so after a failed request the
                            // user can tap again at once.
                            countdownView.start();
                            ToastUtils.show("获取验证码成功");
                        } else {
                            // Any other code shows the server message and leaves the countdown
                            // idle.
                            ToastUtils.show(resBean.getMsg());
                        }
                    } else {
                        ToastUtils.show("注册验证码返回数据解析失败");
                    }
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * 提交注册数据
     */
    private void submitRegistration() {

        // Shown before the map is built, and dismissed in every callback of whichever request
        // branch runs below.
        loadingDialog.show();
        // 创建请求参数
        Map<Object, Object> params = new HashMap<>();

        params.put("userName", username.getText().toString());
        params.put("mobile", phoneNumber.getText().toString());
        params.put("iPhoneCode", verificationCode.getText().toString());
        params.put("password", password.getText().toString());
        // Every submission from this screen uses roleType 10.
        params.put("roleType", 10);
        // Maps the picker text to a companyType number. For example, 工商业 gives 30, and EPC方 falls
        // through to 20.
        if ("资金方".equals(settlementForm.getText().toString())) {
            params.put("companyType", 10);
        } else if ("工商业".equals(settlementForm.getText().toString())) {
            params.put("companyType", 30);
        } else {
            params.put("companyType", 20);
        }

        params.put("companyName", companyName.getText().toString());
        params.put("companyIdentifier", socialCreditCode.getText().toString());
        params.put("contactPhone", companyPhone.getText().toString());
        // Holds the underscore-joined codes from the address dialog, or the codes copied from
        // registerData in edit mode.
        params.put("areaIds", areaIds);
        params.put("areaNames", residence.getText().toString());
        params.put("companyAddress", address.getText().toString());
        params.put("businessScope", businessScope.getText().toString());
        params.put("businessTime", businessPeriod.getText().toString());
        // Relative upload paths, as returned by the upload endpoint or prefilled, sent without the
        // host prefix.
        params.put("businessImage", businessImageUrl);
        params.put("accountBank", bankAccount.getText().toString());
        params.put("bankNumber", accountNumber.getText().toString());
        params.put("principalName", principalName.getText().toString());
        params.put("idCardNumber", idCardNumber.getText().toString());
        params.put("identityImgZ", idCardFrontUrl);
        params.put("identityImgF", idCardBackUrl);
        params.put("principalPhone", principalPhone.getText().toString());

        // Edit mode: the record id and status 40 are added, and the request goes through
        // postWithToken with the token from the launch intent.
        if (registerData != null) {
            params.put("status", 40);
            params.put("id", registerData.getId());

            HttpClient.getInstance().postWithToken("https://portal.example/wxPhotovoltaic/visitor/constructionSide/rejectEdit", params, token, new HttpCallback() {
                @Override
                public void onSuccess(okhttp3.Response response, String result) {
                    loadingDialog.dismiss();
                    try {
                        HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                        if (resBean != null) {
                            if (resBean.getCode() == 1) {
                                ToastUtils.show("提交注册信息成功");
                                // SINGLE_TOP with CLEAR_TOP returns to an existing LoginActivity
                                // in the task and drops the activities above it; finish also
                                // closes this screen.
                                Intent intent = new Intent(CompanyAccountRegistrationActivity.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            } else {
                                ToastUtils.show(resBean.getMsg());
                            }
                        } else {
                            ToastUtils.show("注册返回数据解析失败");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    loadingDialog.dismiss();
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onError(String errorMsg) {
                    loadingDialog.dismiss();
                    ToastUtils.show(errorMsg);

                }
            });
        } else {
            // New registration: status 30, sent without a token.
            params.put("status", 30);

            // 发送请求
            HttpClient.getInstance().post("https://portal.example/wxPhotovoltaic/visitor/constructionSide/add", params, new HttpCallback() {
                @Override
                public void onSuccess(okhttp3.Response response, String result) {
                    loadingDialog.dismiss();
                    try {
                        HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                        if (resBean != null) {
                            if (resBean.getCode() == 1) {
                                ToastUtils.show("注册成功");
                                Intent intent = new Intent(CompanyAccountRegistrationActivity.this, LoginActivity.class);
                                // Same return-to-login navigation as the edit branch.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            } else {
                                ToastUtils.show(resBean.getMsg());
                            }
                        } else {
                            ToastUtils.show("注册返回数据解析失败");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    loadingDialog.dismiss();
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onError(String errorMsg) {
                    loadingDialog.dismiss();
                    ToastUtils.show(errorMsg);

                }
            });

        }
    }

    private void initView() {
        // Binds every view used elsewhere. The reject-reason views are bound here but shown only
        // by initData in edit mode.
        toolbar = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        // The right toolbar image closes the screen without submitting anything.
        rightImage.setOnClickListener(v -> finish());
        // 用户名
        username = findViewById(R.id.et_username);
        // 密码
        password = findViewById(R.id.et_password);
        // 用户手机号
        phoneNumber = findViewById(R.id.et_user_phone_number);
        // 验证码
        verificationCode = findViewById(R.id.et_verification_code);
        // 倒计时
        countdownView = (com.dorsalix.gel.Widget.CountdownView) findViewById(R.id.cv_register_countdown);

        // 入驻形式 下拉
        settlementForm = findViewById(R.id.et_settlement_form);
        // 单位名称
        companyName = findViewById(R.id.et_company_name);
        // 社会信用代码
        socialCreditCode = findViewById(R.id.et_social_credit_code);
        // 单位电话 联系手机号码
        companyPhone = findViewById(R.id.et_company_phone);
        // 住所
        residence = findViewById(R.id.et_residence);
        // 详细地址
        address = findViewById(R.id.et_address);
        // 经营范围
        businessScope = findViewById(R.id.et_business_scope);
        // 经营期限
        businessPeriod = findViewById(R.id.et_operatin_period);
        // 营业执照
        businessLicenseImage = findViewById(R.id.iv_business_license);

        // 开户银行
        bankAccount = findViewById(R.id.et_bank_account);
        // 开户账号
        accountNumber = findViewById(R.id.et_account);

        // 法人姓名
        principalName = findViewById(R.id.et_principal_name);
        // 证件号码
        idCardNumber = findViewById(R.id.et_id_number);
        // 身份证正面照
        idCardFrontImage = findViewById(R.id.iv_id_card_front_photo);
        // 身份证反面照 iv_id_card_reverse_photo
        idCardBackImage = findViewById(R.id.iv_id_card_reverse_photo);
        // 法人电话
        principalPhone = findViewById(R.id.et_principal_phone);

        // 底部布局
        bottomLayout = findViewById(R.id.ll_bottom);
        // 提交按钮
        commitButton = findViewById(R.id.bt_commit);

        passwordToggle = findViewById(R.id.cb_new_password);
        clearPasswordButton = findViewById(R.id.iv_passWord_clean);

        contractAuthImage = findViewById(R.id.iv_contract_signing_authorization);
        rejectReasonText = findViewById(R.id.tv_reason_for_rejection);
        rejectReasonLayout = findViewById(R.id.ll_reason_for_rejection);
    }

    private void initData() {

        Intent intent = getIntent();
        // A missing extra leaves registerData null, so the form stays empty and submission takes
        // the add branch.
        registerData = (MyUserDataBean.DataBean.ConstructionSideUserBean) intent.getSerializableExtra(ARG_REGISTER_DATA);
        token = intent.getStringExtra(ARG_TOKEN);
        if (registerData != null) {

            // 填写入驻形式
            int companyType = registerData.getCompanyType();
            // Reverse of the mapping in submitRegistration: 20 gives EPC方, 10 gives 资金方, 30 gives
            // 工商业. Any other value leaves the field empty, and the commit check then asks for a
            // choice.
            if (companyType == 20) {
                settlementForm.setText("EPC方");
            } else if (companyType == 10) {
                settlementForm.setText("资金方");
            } else if (companyType == 30) {
                settlementForm.setText("工商业");
            }
            // 填写单位名称
            companyName.setText(registerData.getCompanyName());
            // 填写社会信用代码
            socialCreditCode.setText(registerData.getCompanyIdentifier());
            // 填写联系电话
            companyPhone.setText(registerData.getContactPhone());
            // 填写住所
            String[] areaNamesSplit = registerData.getAreaNames().split(",");
            String addressStr = "";
            for (int i = 0; i < areaNamesSplit.length; i++) {
                addressStr += areaNamesSplit[i];
            }
            residence.setText(addressStr);

            // 地址编码
            areaIds = registerData.getAreaIds();

            // 填写详细地址
            address.setText(registerData.getCompanyAddress());
            // 填写经营范围
            businessScope.setText(registerData.getBusinessScope());
            // 填写经营期限
            businessPeriod.setText(registerData.getBusinessTime());
            // 填写营业执照
            businessImageUrl = registerData.getBusinessImage();
            // The fixed host is prepended only for display; businessImageUrl keeps the stored
            // value, so resubmission sends it unchanged.
            ImageLoader.load(this,  "https://portal.example" + businessImageUrl, businessLicenseImage);

            // 填写开户银行
            bankAccount.setText(registerData.getAccountBank());
            // 填写开户账号
            accountNumber.setText(registerData.getBankNumber());

            // 填写法人姓名
            principalName.setText(registerData.getPrincipalName());
            // 填写证件号码
            idCardNumber.setText(registerData.getIdCardNumber());

            // 填写身份证正面照
            idCardFrontUrl = registerData.getIdentityImgZ();
            // Same pattern for both ID images: the stored path is kept in the field, and the host
            // is added only when loading the view.
            ImageLoader.load(this,  "https://portal.example" + idCardFrontUrl, idCardFrontImage);
            // 填写身份证反面
            idCardBackUrl = registerData.getIdentityImgF();
            ImageLoader.load(this,  "https://portal.example" + idCardBackUrl, idCardBackImage);

            // 填写法人电话
            principalPhone.setText(registerData.getPrincipalPhone());

            // 填写用户手机号
            phoneNumber.setText(registerData.getMobile());
            // 填写用户密码
            password.setText(registerData.getPassword());
            // 填写用户名字
            username.setText(registerData.getUserName());
            // With the field disabled, the prefilled name cannot be edited, so the name sent to
            // the reject-edit endpoint is the stored one.
            username.setEnabled(false);

            // 填写拒绝原因
            rejectReasonText.setText(registerData.getCheckIdea());
            // The reject-reason block is made visible only in this edit branch.
            rejectReasonLayout.setVisibility(View.VISIBLE);
        }
    }
}
