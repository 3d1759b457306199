/*
 * Collects a new employee's account and identity details, uploads one proof image, and posts both
 * to the server along with the signed-in user's company profile. onCreate reads the user type from
 * UserStore before initView and initPickerAndListeners, because both branch on it: type 3 hides
 * the role row and skips role validation. Tapping the proof image checks storage permission, and
 * an action sheet then opens the picture selector. onActivityResult passes the compressed path to
 * uploadProveImage, whose response sets proveImageUrl. The submit listener validates the fields in
 * order, requires proveImageUrl, and only then calls submitNewEmployee.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Tools.PictureSelectorConfig;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
 * Uses loadingDialog, inherited from DSBaseActivity, as the busy indicator for both the upload and
 * the submit request; each request shows it before starting and dismisses it in its callbacks.
 */
public class NewEmployeeActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private AppCompatEditText landlineEdit;
    private ImageView rightImage;
    private View titleLine;
    private AppCompatEditText userNameEdit;
    private AppCompatEditText passwordEdit;
    private AppCompatEditText roleEdit;
    private AppCompatEditText trueNameEdit;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText idNumberEdit;
    private AppCompatImageView addProveImage;
    private AppCompatButton submitButton;
    private LinearLayoutCompat roleLayout;
    /**
     * Set once in onCreate from UserStore.getUserType2(). Value 3 hides the role row, skips the
     * role check on submit and fixes roleType at 20; any other value takes roleType from the
     * picked role text.
     */
    private int userType;

    /**
     * Filled once in initPickerAndListeners with two entries. submitNewEmployee turns the chosen
     * text back into a code by comparing strings: the first entry gives roleType 20 and the second
     * gives 30.
     */
    private List<String> roleOptions = new ArrayList<>();
    private OptionsPickerView rolePicker;

    // 存储上传的授权证明图片URL
    private String proveImageUrl;

    /**
     * Builds the request map straight from the field texts and the stored company record, then
     * posts it. Values are not checked here, so callers must validate first, as the submit
     * listener does. If userType is not 3 and the role text matches neither picker entry, no
     * roleType key is put at all.
     */
    private void submitNewEmployee() {// 添加新员工
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userNameEdit.getText().toString());
        params.put("password", passwordEdit.getText().toString());
        if (userType == 3) {
            params.put("roleType", 20);
        } else {
            String role = roleEdit.getText().toString();
            if ("\u9879\u76ee\u7ecf\u7406".equals(role)) {
                params.put("roleType", 20);
            } else if ("\u65bd\u5de5\u4eba\u5458".equals(role)) {
                params.put("roleType", 30);
            }
        }
        params.put("actualName", trueNameEdit.getText().toString());
        params.put("mobile", phoneEdit.getText().toString());
        params.put("idCardNumber", idNumberEdit.getText().toString());
        // extend1 carries the uploaded proof URL exactly as the upload returned it, without the
        // host prefix that is added for display.
        params.put("extend1", proveImageUrl);
        // 公司座机
        params.put("extend2", landlineEdit.getText().toString());
        // The company fields are copied from the signed-in user's construction-side record, which
        // ties the new account to that company. loadUserData() and getConstructionSideUser() are
        // used without null checks here, so both must be present when submit runs.
        MyUserDataBean.DataBean.ConstructionSideUserBean constructionSideUser = UserStore.loadUserData().getConstructionSideUser();
        params.put("companyType", constructionSideUser.getCompanyType());
        params.put("companyName", constructionSideUser.getCompanyName());
        params.put("companyId", constructionSideUser.getId());
        params.put("principalName", constructionSideUser.getPrincipalName());
        params.put("principalPhone", constructionSideUser.getPrincipalPhone());
        params.put("companyIdentifier", constructionSideUser.getCompanyIdentifier());
        params.put("accountBank", constructionSideUser.getAccountBank());
        params.put("contactPhone", constructionSideUser.getContactPhone());
        params.put("bankNumber", constructionSideUser.getBankNumber());
        params.put("companyAddress", constructionSideUser.getCompanyAddress());
        params.put("areaNames", constructionSideUser.getAreaNames());
        params.put("areaIds", constructionSideUser.getAreaIds());
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/constructionSide/user/add", params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Response response, String responseStr) {

                loadingDialog.dismiss();
                HttpResBean userDataBean = JsonUtils.fromJson(responseStr, HttpResBean.class);
                // Code 1 counts as success: a fixed toast is shown and finish() closes the screen.
                // A msg equal to the exact string "-1" gets a fixed toast instead of the server
                // text. Any other response shows msg as-is and keeps the form open so the user can
                // correct it.
                if (userDataBean.getCode() == 1) {
                    ToastUtils.show("\u6dfb\u52a0\u6210\u529f\u7b49\u5f85\u5ba1\u6838");
                    finish();
                } else if ("-1".equals(userDataBean.getMsg())) {
                    ToastUtils.show("\u7528\u6237\u540d\u6216\u624b\u673a\u53f7\u91cd\u590d");
                } else {
                    ToastUtils.show(userDataBean.getMsg());
                }
            }
        });
    }

    /**
     * Runs after initView, because every listener here uses views found there. The picker is built
     * once and reused on each tap of the role field.
     */
    private void initPickerAndListeners() {
        roleOptions.add("\u9879\u76ee\u7ecf\u7406");
        roleOptions.add("\u65bd\u5de5\u4eba\u5458");
        // The callback writes roleOptions.get(options1) into roleEdit. The order of roleOptions
        // must therefore match the text-to-roleType mapping in submitNewEmployee.
        rolePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                roleEdit.setText(roleOptions.get(options1));
            }
        }).build();
        rolePicker.setPicker(roleOptions);

        // The keyboard is hidden before the picker is shown, so a keyboard still open from a
        // previous field does not stay up over the picker.
        roleEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            rolePicker.show();
        });

        addProveImage.setOnClickListener(v -> {
            checkStoragePermission();
        });

        // The checks run top to bottom and return at the first failure, so each tap shows at most
        // one toast. Order matters for the user: for example, an empty password is reported even
        // when the phone is also empty.
        submitButton.setOnClickListener(v -> {
            // 判断必填项
            if (TextUtils.isEmpty(userNameEdit.getText())) {
                ToastUtils.show("\u8bf7\u586b\u5199\u7528\u6237\u540d");
                return;
            }
            if (TextUtils.isEmpty(passwordEdit.getText())) {
                ToastUtils.show("\u8bf7\u586b\u5199\u5bc6\u7801");
                return;
            }
            // The role row is hidden for user type 3, whose roleType is fixed at 20.
            if (userType != 3 && TextUtils.isEmpty(roleEdit.getText())) {
                ToastUtils.show("\u8bf7\u9009\u62e9\u89d2\u8272\u7c7b\u578b");
                return;
            }
            if (TextUtils.isEmpty(trueNameEdit.getText())) {
                ToastUtils.show("\u8bf7\u586b\u5199\u59d3\u540d");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ToastUtils.show("\u8bf7\u586b\u5199\u624b\u673a\u53f7");
                return;
            }
            // This is only a minimum length. For example, "1380013800" (10 characters) is
            // rejected, while "13800138000" (11) or any longer text passes. Characters are not
            // checked.
            if (phoneEdit.getText().toString().length() < 11) {
                ToastUtils.show("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7");
                return;
            }
            if (TextUtils.isEmpty(landlineEdit.getText().toString())) {
                ToastUtils.show("\u8bf7\u586b\u5199\u516c\u53f8\u5ea7\u673a");
                return;
            }
            if (TextUtils.isEmpty(idNumberEdit.getText())) {
                ToastUtils.show("\u8bf7\u586b\u5199\u8eab\u4efd\u8bc1\u53f7\u7801");
                return;
            }
            // This is also a minimum only: 17 characters fail, while 18 or more pass.
            if (idNumberEdit.getText().toString().length() < 18) {
                ToastUtils.show("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
                return;
            }
            // proveImageUrl stays null until an upload returns code 1 with at least one file, so
            // the submit button cannot proceed before a successful upload.
            if (proveImageUrl == null) {
                ToastUtils.show("\u8bf7\u4e0a\u4f20\u6388\u6743\u8bc1\u660e\u56fe\u7247");
                return;
            }
            submitNewEmployee();
        });
    }

    /**
     * The preview item, which opens ImagePreviewActivity, is added only once proveImageUrl is set,
     * so the first tap offers just the picker item. Tapping outside the sheet cancels it, but the
     * back key does not, because setCancelable(false) is set.
     */
    private void showProveImageDialog() {
        ActionSheetDialog bottomActionSheet = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        if (proveImageUrl != null) {
            bottomActionSheet.addSheetItem("\u67e5\u770b\u5927\u56fe", ActionSheetDialog.SheetItemColor.BLACK, which -> {
                String s;
                // A URL containing "http" is used as-is; a relative path such as /files/a.png gets
                // the fixed API host prepended. uploadProveImage applies the same rule when it
                // loads the thumbnail.
                if (proveImageUrl.contains("http")) {
                    s = proveImageUrl;
                } else {
                    s = "https://api.example" + proveImageUrl;
                }
                ImagePreviewActivity.start(NewEmployeeActivity.this, s);
            });
        }
        bottomActionSheet.addSheetItem("\u62cd\u7167\u6216\u9009\u62e9\u56fe\u7247", ActionSheetDialog.SheetItemColor.BLACK, which -> {
            openPictureSelector();
        });
        bottomActionSheet.show();
    }

    /**
     * Configures single selection (selectionMode 1, at most one item) of images only, with the
     * camera allowed and compression on. onActivityResult therefore reads item 0 and its compress
     * path.
     */
    private void openPictureSelector() {
        PictureSelector.create(NewEmployeeActivity.this)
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
                .forResult(188); // 选择结果在 onActivityResult 中以请求码 188 返回
    }

    /**
     * Gates the image dialog on WRITE_EXTERNAL_STORAGE. If the permission is granted, the dialog
     * opens. If the system asks for a rationale, which happens after an earlier denial, a toast
     * sends the user to settings. Otherwise the permission is requested with code 11, and the
     * dialog does not open on this tap.
     */
    private void checkStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.show("\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528\u7ba1\u7406\u4e2d,\u5f00\u542f\u6b64\u5e94\u7528\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6388\u6743\u3002");
            } else {
                //申请授权
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        } else {
            showProveImageDialog();
        }
    }

    /**
     * Finds the views and sets the title and back button. It reads userType, so onCreate must have
     * set it already.
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        landlineEdit = findViewById(R.id.et_company_landline);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        userNameEdit = findViewById(R.id.et_user_name);
        passwordEdit = findViewById(R.id.et_password);
        roleEdit = findViewById(R.id.et_project_role);
        trueNameEdit = findViewById(R.id.et_true_name);
        phoneEdit = findViewById(R.id.et_phone);
        idNumberEdit = findViewById(R.id.et_id_number);
        addProveImage = findViewById(R.id.iv_add_prove);
        submitButton = findViewById(R.id.bt_submit);
        roleLayout = findViewById(R.id.ll_role);

        backImage.setOnClickListener(v -> finish());
        titleText.setText("\u65b0\u589e\u5458\u5de5");

        if (userType == 3) {
            roleLayout.setVisibility(View.GONE);
        }

        // Prefills the landline field with the company's stored contact phone when there is one.
        // The field stays editable, and submit still requires it to be non-empty.
        String contactPhone = UserStore.loadUserData().getConstructionSideUser().getContactPhone();
        if (contactPhone != null) {
            landlineEdit.setText(contactPhone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 188 is handled, so a cancelled pick or another
        // request code leaves proveImageUrl unchanged.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            final String picturePath;
            // The compress path is used because openPictureSelector turns compression on.
            // uploadProveImage then compresses the file again with ImageCompressor before sending
            // it.
            picturePath = media.getCompressPath();
            uploadProveImage(picturePath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_employee);
        // userType must be read before initView and initPickerAndListeners, since both branch on it.
        userType = UserStore.getUserType2();
        initView();
        initPickerAndListeners();
    }

    /**
     * Compresses the picked file and rejects a result whose name ends in .gif. Otherwise it
     * uploads the file under a fixed fileDir value. On code 1 with data, it stores the first
     * returned file URL and shows it in addProveImage. Each pick runs this again, so the last
     * successful upload is the URL that submit sends.
     */
    private void uploadProveImage(String picturePath) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication()
                , picturePath
                , new ImageCompressor.CompressCallback<File>() {
                    @Override
                    public void onSuccess(@NonNull File file) {
                        // 压缩完成
                        if (file.getName().endsWith(".gif")) {
                            ToastUtils.show("\u4e0d\u652f\u6301\u4e0a\u4f20\u52a8\u6001\u56fe\u7247\uff0c\u8bf7\u66f4\u6362");
                        } else {
                            Map<Object, Object> map = new HashMap<>();
                            String img = file.getPath();
                            map.put("fileDir", "\u6388\u6743\u8bc1\u660e");
                            HttpClient.getInstance().uploadFile("https://api.example/wxPhotovoltaic/visitor/file/upload", map, img, new HttpCallback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    loadingDialog.dismiss();
                                    ToastUtils.show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    loadingDialog.dismiss();
                                    ToastUtils.show(errorMsg);
                                }

                                @Override
                                public void onSuccess(Response response, String responseStr) {
                                    loadingDialog.dismiss();
                                    // Any exception while parsing or reading the response is
                                    // caught and ignored, leaving proveImageUrl as it was.
                                    try {
                                        FileUpdataBean fileUpdataBean = JsonUtils.fromJson(responseStr, FileUpdataBean.class);
                                        if (fileUpdataBean.getCode() == 1) {
                                            List<FileUpdataBean.DataBean> data = fileUpdataBean.getData();
                                            if (data != null) {
                                                if (data.size() > 0) {
                                                    // Only the first returned file is kept; any later
                                                    // files in the data list are ignored.
                                                    proveImageUrl = data.get(0).getFileUrl();
                                                    String temPath;
                                                    if (proveImageUrl.contains("http")) {
                                                        temPath = proveImageUrl;
                                                    } else {
                                                        temPath = "https://api.example" + proveImageUrl;
                                                    }

                                                    ImageLoader.load(NewEmployeeActivity.this, temPath, addProveImage);
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(@NonNull String errorMsg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(errorMsg);
                    }
                });
    }
}
