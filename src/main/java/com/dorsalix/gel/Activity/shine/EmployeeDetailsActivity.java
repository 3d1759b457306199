/*
 * Shows one employee's record and lets the current user edit it, switch its account status and
 * attach a signing certificate. onCreate binds the views, wires the listeners and reads the user
 * type, then reads the employee id from the intent and posts it to the server. The reply fills the
 * form and sets userId, status and proveUrl. Those three fields are the shared state for the later
 * actions: the edit and status requests send userId, the status button picks its text and action
 * from status, and the edit request sends proveUrl. A certificate goes through the picture
 * selector, onActivityResult, compression and upload, and the returned path replaces proveUrl
 * until the next edit is submitted.
 */
package com.dorsalix.gel.Activity.shine;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyShineDataBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AuditStatus;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.dorsalix.gel.View.dialog.ActionSheetDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Employee Detail/Management Screen
 * Displays employee information and provides management actions:
 * - Employee basic information (name, role, status, contact details)
 * - Signing certificate viewing and upload
 * - Navigation to password change and signing screens
 * - Employee activation/deactivation with confirmation dialogs
 * Supports both project manager and construction worker roles
 */

public class EmployeeDetailsActivity extends DSBaseActivity {
    /** Intent extra key for employee unique identifier */
    public static final String EXTRA_EMPLOYEE_ID = "employee_id";
    /**
     * Toolbar views looked up in initView; of these, only the back image and the title text are
     * given behaviour on this screen.
     */
    private ProgressBar progressBar;
    private RelativeLayout toolbar;
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    
    /** UI components for employee information display */
    private AppCompatButton deactivateButton, revisePasswordButton, viewSigningButton, reviseButton;
    /**
     * Form fields filled from the loaded record and read back by submitEdit. projectRoleEdit is
     * set by the role picker, and submitEdit maps its text back to a roleType.
     */
    private AppCompatEditText trueNameEdit, phoneEdit, projectRoleEdit;
    private AppCompatEditText companyLandlineEdit;
    private AppCompatEditText idNumberEdit;
    private AppCompatTextView userNameText, userStatusText;
    /**
     * Shows the certificate: a PDF icon for .pdf paths, otherwise the loaded image. Tapping it
     * starts the storage permission check that leads to the image sheet.
     */
    private AppCompatImageView proveImageView;
    
    /** User context and options */
    private List<String> roleOptions = new ArrayList<>();
    /**
     * Read from UserStore.getUserType2() in onCreate; a value of 3 sends edits and status changes
     * to the funder edit endpoint instead of the user one.
     */
    private int userType;
    /**
     * Built once in setListeners over roleOptions, so the index it reports in onOptionsSelect is
     * an index into that list.
     */
    private OptionsPickerView optionsPicker;
    /**
     * employeeId comes from the intent (-1 when the extra is absent) and is only used to fetch the
     * record. userId is the id in the server's reply and is what edits, status changes and the
     * password and signing screens receive, so it stays 0 until the first load succeeds. status
     * holds the last loaded account status, which the deactivate button and toggleStatus branch
     * on.
     */
    private int employeeId, status, userId;
    /**
     * Certificate path, either as loaded from extend1 or as returned by the last upload. It stays
     * null until one of those sets it, and while null the image sheet has no view entry. It may be
     * relative, so the view entry and the upload prefix the API host unless it contains http.
     */
    private String proveUrl;

    /**
     * Loads the employee's details from the server and fills in the form
     */
    private void loadEmployeeDetails() {
        // Show loading animation
        loadingDialog.show();
        // ID
        Map<Object, Object> reqData = new HashMap<>();
        // The lookup uses the id passed in by the caller, not userId, which is unknown until this
        // reply arrives.
        reqData.put("id", employeeId);
        // Launch an HTTP Request
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/constructionSide/user/get",
                reqData, new HttpCallback() {
            @Override
            public void onSuccess(Response call, String response) {
                // Disable loading animation
                loadingDialog.dismiss();
                // A code of 1 marks success; any other code shows the server's message and leaves
                // the form as it was.
                MyShineDataBean myShineDataBean = JsonUtils.fromJson(response, MyShineDataBean.class);
                if (myShineDataBean.getCode() == 1) {
                    MyUserDataBean.DataBean.ConstructionSideUserBean data = myShineDataBean.getData();
                    userId = data.getId();
                    userNameText.setText(data.getUserName());
                    trueNameEdit.setText(data.getActualName());
                    phoneEdit.setText(data.getMobile());
                    idNumberEdit.setText(data.getIdCardNumber());
                    companyLandlineEdit.setText(data.getExtend2());
                    // 20 and 30 are the two role types the picker offers labels for; any other
                    // value leaves the role field unchanged.
                    int roleType = data.getRoleType();
                    if (roleType == 20) {
                        projectRoleEdit.setText("项目经理");
                    } else if (roleType == 30) {
                        projectRoleEdit.setText("施工人员");
                    }
                    status = data.getStatus();
                    // Below 60 the button shows the review text from AuditStatus. At 60 and 70 it
                    // is labelled with the action that toggleStatus would take, which switches to
                    // the other of the two values.
                    if (status < 60) {
                        deactivateButton.setText(AuditStatus.getAuditStatusText(status));
                    } else if (status == 60) {
                        deactivateButton.setText("停用");
                    } else if (status == 70) {
                        deactivateButton.setText("启用");
                    }
                    userStatusText.setText(AuditStatus.getAuditStatusText(status));
                    String extend1 = data.getExtend1();
                    // A null or empty extend1 leaves proveUrl and the image as they were, so an
                    // earlier value survives a reload.
                    if (extend1 != null && !"".equals(extend1)) {
                        proveUrl = extend1;
                        // A PDF cannot be drawn as an image, so a fixed PDF icon is shown instead.
                        // Other paths are joined to the API host without checking for http, e.g. a
                        // stored path ending in .png is loaded from the host plus that path.
                        if (extend1.endsWith(".pdf")) {
                            proveImageView.setImageResource(R.drawable.pdf);
                        } else {
                            ImageLoader.load(proveImageView.getContext(), "https://api.example" + extend1, proveImageView);
                        }
                    }
                } else {
                    ToastUtils.show(myShineDataBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                loadingDialog.dismiss();
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Loads employee ID from intent and fetches employee information
     */
    private void readEmployeeIdAndLoad() {
        // getIntExtra returns -1 when the extra is missing, and the load still goes ahead with
        // that id.
        employeeId = getIntent().getIntExtra(EXTRA_EMPLOYEE_ID, -1);
        loadEmployeeDetails();
    }

    /**
     * Sets up all click listeners and dialog interactions
     * Handles:
     * - Role picker dialog (project manager/construction worker)
     * - Certificate image selection
     * - Account revision with confirmation
     * - Employee activation/deactivation
     * - Navigation to password change and signing screens
     */
    private void setListeners() {
        // The picker hands back a position in this list and the field receives the label at that
        // position. These strings must therefore stay identical to the ones loadEmployeeDetails
        // writes and submitEdit maps back to role types 20 and 30.
        roleOptions.add("项目经理");
        roleOptions.add("施工人员");
        optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                projectRoleEdit.setText(roleOptions.get(options1));
            }
        }).build();
        optionsPicker.setPicker(roleOptions);
        projectRoleEdit.setOnClickListener((v) -> {
            hideKeyboardImplicit();
            optionsPicker.show();
        });

        // Every tap goes through the permission check before the image sheet can open.
        proveImageView.setOnClickListener((v) -> checkStoragePermission());

        // The required fields are checked in order, and the first empty one stops the edit with
        // its own message. The role field and the certificate are not checked here.
        reviseButton.setOnClickListener((v) -> {
            //姓名
            if (TextUtils.isEmpty(trueNameEdit.getText())) {
                ToastUtils.show("请填写姓名");
                return;
            }
            //手机号
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ToastUtils.show("请填写手机号");
                return;
            }
            //公司座机
            if (TextUtils.isEmpty(companyLandlineEdit.getText())) {
                ToastUtils.show("请填写公司座机");
                return;
            }
            //身份证号码
            if (TextUtils.isEmpty(idNumberEdit.getText())) {
                ToastUtils.show("请填写身份证号码");
                return;
            }
            // Nothing is sent when the button is tapped; the dialog's listener, built with this
            // activity, receives the user's answer.
            new ConfirmDialog.ConfirmDialogBuilder(this)
                    .setMessage("是否修改用户信息")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(R.string.common_cancel)
                    .setListener(new EmployeeDetailsFirstListener(this))
                    .show();
        });

        deactivateButton.setOnClickListener((v) -> {
            // Records below 60 cannot be switched, so the tap only shows a message.
            if (status < 60) {
                ToastUtils.show("员工信息审核中");
                return;
            }
            ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this)
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(R.string.common_cancel)
                    .setListener(new EmployeeDetailsSecondListener(this));
            // The message follows the current status, while the listener is the same for both
            // cases.
            if (status == 60) {
                confirmDialogBuilder.setMessage("是否停用该员工账号");
            } else if (status == 70) {
                confirmDialogBuilder.setMessage("是否启用该员工账号");
            }
            confirmDialogBuilder.show();
        });

        revisePasswordButton.setOnClickListener((v) -> {
            // Both navigation buttons pass userId from the last successful load, each under that
            // screen's own extra key.
            Intent intent = new Intent(this, EpcAccountPasswordActivity.class);
            intent.putExtra("epc_id", userId);
            startActivity(intent);
        });

        viewSigningButton.setOnClickListener((v) -> {
            Intent intent = new Intent(this, SignUpActivity.class);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        });
    }

    /**
     * Submits employee information edits to server
     * Shows success/error messages to user
     */
    final void submitEdit() {
        // Show loading animation
        loadingDialog.show();
        // ID
        Map<Object, Object> reqData = new HashMap<>();
        // The record is identified by the server-side userId, not by the intent's employeeId.
        reqData.put("id", userId);
        reqData.put("actualName", trueNameEdit.getText().toString());
        reqData.put("mobile", phoneEdit.getText().toString());
        reqData.put("extend2", companyLandlineEdit.getText().toString());
        // The uploaded certificate, read back from extend1 when the record loads.
        reqData.put("extend1", proveUrl);
        reqData.put("idCardNumber", idNumberEdit.getText().toString());
        // Status is fixed at 10 on every edit, whatever value was loaded.
        reqData.put("status", 10);
        // The role label is mapped back to its type as a string, e.g. the project-manager label
        // gives "20". Text matching neither label sends no roleType.
        String roleTypeStr = projectRoleEdit.getText().toString();
        if ("项目经理".equals(roleTypeStr)) {
            reqData.put("roleType", "20");
        } else if ("施工人员".equals(roleTypeStr)) {
            reqData.put("roleType", "30");
        }
        // Company type and name come from the logged-in user's stored record, not from the form.
        MyUserDataBean.DataBean.ConstructionSideUserBean constructionSideUserBean = UserStore.loadUserData().getConstructionSideUser();
        reqData.put("companyType", constructionSideUserBean.getCompanyType());
        reqData.put("companyName", constructionSideUserBean.getCompanyName());
        String url;
        // The same type test as in toggleStatus picks the funder or user edit endpoint.
        if (userType == 3) {
            url = "https://api.example/wxPhotovoltaic/constructionSide/funder/edit";
        } else {
            url = "https://api.example/wxPhotovoltaic/constructionSide/user/edit";
        }
        HttpClient.getInstance().post(url,
                reqData, new HttpCallback() {
                    @Override
                    public void onSuccess(Response call, String response) {
                        // Disable loading animation
                        loadingDialog.dismiss();
                        HttpResBean dataBean = JsonUtils.fromJson(response, HttpResBean.class);
                        if (dataBean.getCode() == 1) {
                            ToastUtils.show("修改成功等待审核");
                            // On success the record is fetched again, so the form, the status text
                            // and the button label show what the server now returns.
                            loadEmployeeDetails();
                        } else {
                            ToastUtils.show(dataBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {
                        loadingDialog.dismiss();
                        ToastUtils.show("网络异常，请稍后重试");
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Toggles employee status between active and inactive
     * Makes API call to update employee status on server
     * Status values: 60 = active, 70 = inactive
     */
    final void toggleStatus() {
        // Show loading animation
        loadingDialog.show();
        // ID
        Map<Object, Object> reqData = new HashMap<>();
        reqData.put("id", userId);
        // 60 becomes 70 and 70 becomes 60. For example, a loaded status of 60 sends 70, and after
        // the reload the button carries the label for 70.
        if (status == 60) {
            reqData.put("status", 70);
        } else if (status == 70) {
            reqData.put("status", 60);
        }
        String url;
        if (userType == 3) {
            url = "https://api.example/wxPhotovoltaic/constructionSide/funder/edit";
        } else {
            url = "https://api.example/wxPhotovoltaic/constructionSide/user/edit";
        }
        HttpClient.getInstance().post(url,
                reqData, new HttpCallback() {
                    @Override
                    public void onSuccess(Response call, String response) {
                        // Disable loading animation
                        loadingDialog.dismiss();
                        HttpResBean dataBean = JsonUtils.fromJson(response, HttpResBean.class);
                        if (dataBean.getCode() == 1) {
                            // Success and a rejected code both show the server's message; only
                            // success triggers a reload.
                            ToastUtils.show(dataBean.getMsg());
                            loadEmployeeDetails();
                        } else {
                            ToastUtils.show(dataBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {
                        loadingDialog.dismiss();
                        ToastUtils.show("网络异常，请稍后重试");
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick with request code 188, the code openPictureSelector passes to
        // forResult, is handled here.
        if (resultCode == RESULT_OK) {
            if(requestCode == 188) {
                // The selector allows one image, so the first entry is the choice. The compressed
                // path is taken because compress(true) is set on the selector.
                String filePath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                uploadCertificate(filePath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setListeners attaches to them, and userType is read before
        // the record load starts last.
        setContentView(R.layout.activity_employee_details);
        initView();
        setListeners();

        userType = UserStore.getUserType2();

        readEmployeeIdAndLoad();
    }

    private void initView() {
        toolbar = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        userNameText = findViewById(R.id.tv_user_name);
        trueNameEdit = findViewById(R.id.tv_true_name);
        phoneEdit = findViewById(R.id.tv_phone);
        projectRoleEdit = findViewById(R.id.tv_project_role);
        userStatusText = findViewById(R.id.tv_user_status);

        backImage.setOnClickListener(v -> finish());

        titleText.setText("员工详情");

        idNumberEdit = findViewById(R.id.et_id_number);

        reviseButton = findViewById(R.id.bt_revise);
        deactivateButton = findViewById(R.id.bt_deactivate);
        viewSigningButton = findViewById(R.id.bt_view_signing);
        revisePasswordButton = findViewById(R.id.bt_revise_password);

        companyLandlineEdit = findViewById(R.id.et_company_landline);
        proveImageView = findViewById(R.id.iv_add_prove);
    }

    /**
     * Builds an action sheet whose view entry appears only when proveUrl is set; the pick entry is
     * always added. Tapping outside the sheet closes it.
     */
    private void showImageSelectDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (proveUrl != null) {
            actionSheetDialog.addSheetItem("查看签约证明", ActionSheetDialog.SheetItemColor.BLACK, (which) -> {
                String url = null;
                // Paths without http are treated as relative and get the API host prepended, e.g.
                // /x/y.jpg becomes the host followed by /x/y.jpg; full URLs pass through
                // unchanged.
                if (proveUrl.contains("http")) {
                    url = proveUrl;
                } else {
                    url = "https://api.example" + proveUrl;
                }
                // A PDF opens in ShowDetailsPdfActivity through the file_path extra, and the
                // thumbnail background becomes the PDF icon. Anything else opens in the image
                // preview and is loaded into the thumbnail again.
                if (url.endsWith(".pdf")) {
                    proveImageView.setBackgroundResource(R.drawable.pdf);
                    Intent intent = new Intent(this, ShowDetailsPdfActivity.class);
                    intent.putExtra("file_path", url);
                    startActivity(intent);
                } else {
                    ImagePreviewActivity.start(this, url);
                    String waitUpdate = url;
                    ImageLoader.load(proveImageView.getContext(), waitUpdate, proveImageView);
                }
            });
        }
        actionSheetDialog.addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, (which) -> {
            openPictureSelector();
        });
        actionSheetDialog.show();
    }

    private void openPictureSelector() {
        // Opens the gallery for exactly one image, with the camera entry shown, compression on and
        // cropping off. The chosen file comes back in onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(PictureSelectorConfig.getStyle())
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
                .forResult(188);// request code handled in onActivityResult
    }

    private void checkStoragePermission() {
        // Without write-storage access, a toast asks the user to enable it in settings when the
        // system says a rationale should be shown; otherwise the permission is requested with code
        // 11. With access, the image sheet opens directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.show("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        11);
            }
        } else {
            showImageSelectDialog();
        }
    }

    /**
     * Compresses the picked file, refuses GIFs and uploads the rest with a fixed fileDir. On a
     * code-1 reply with at least one entry, it takes the first entry's fileUrl as the new proveUrl
     * and shows it. The new path reaches the employee record only when submitEdit next sends
     * proveUrl.
     */
    private void uploadCertificate(String path) {
        // 开启进度条
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onSuccess(@NonNull File file) {
                // The check is made on the compressed file's name, and such a file is refused
                // before any upload.
                if (file.getName().endsWith(".gif")) {
                    ToastUtils.show("不支持上传动态图片，请更换");
                } else {
                    Map<Object, Object> params = new HashMap<>();
                    params.put("fileDir", "授权证明");
                    HttpClient.getInstance().upload("https://api.example/wxPhotovoltaic/visitor/file/upload",
                            params,
                            file.getPath(),
                            new HttpCallback() {
                                @Override
                                public void onSuccess(Response call, String response) {
                                    // 关闭进度条
                                    loadingDialog.dismiss();
                                    try {
                                        FileUpdataBean fileUpdataBean = JsonUtils.fromJson(response, FileUpdataBean.class);
                                        if (fileUpdataBean.getCode() == 1) {
                                            List<FileUpdataBean.DataBean> data = fileUpdataBean.getData();
                                            // A missing or empty data list leaves proveUrl and the
                                            // thumbnail unchanged.
                                            if (data != null && data.size() > 0) {
                                                proveUrl = data.get(0).getFileUrl();
                                                String waitUpdate;
                                                // This is the same relative-path rule as the view
                                                // entry: the host is prefixed unless the URL
                                                // contains http.
                                                if (proveUrl.contains("http")) {
                                                    waitUpdate = proveUrl;
                                                } else {
                                                    waitUpdate = "https://api.example" + proveUrl;
                                                }
                                                ImageLoader.load(EmployeeDetailsActivity.this, waitUpdate, proveImageView);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onFailure(Call call, IOException exception) {
                                    loadingDialog.dismiss();
                                    ToastUtils.show("网络异常，请稍后重试");
                                }

                                @Override
                                public void onError(String msg) {
                                    loadingDialog.dismiss();
                                    ToastUtils.show(msg);
                                }
                            });
                }
            }

            @Override
            public void onError(@NonNull String message) {
                loadingDialog.dismiss();
                ToastUtils.show(message);
            }
        });
    }

}
