/*
 * Shows and edits the signed-in user's profile, choosing the mode from the user saved in
 * UserStore. For userType 2 to 6 it fetches the full profile by id, fills the form, and lets the
 * modify button post every field back. Any other type gets a read-only view filled from a lookup
 * by token, with the company fields and the ID card row hidden. Both fetches write the user back
 * into UserStore, so the next launch picks its mode from the saved userType. Tapping the avatar
 * leads to a permission check, a preview-or-pick sheet, then compression and upload; the returned
 * path is kept in headerImg and sent with the next edit.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Tools.PictureSelectorConfig;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyFarmerUserData;
import com.dorsalix.gel.Model.MyShineDataBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import de.hdodenhof.circleimageview.CircleImageView;

import com.dorsalix.gel.View.dialog.ActionSheetDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShineUserInfoActivity extends DSBaseActivity {


    private RelativeLayout toolbarLayout;

    /**
     * 返回
     */
    private ImageView backButton;

    /**
     * 标题
     */
    private TextView titleText;

    private ProgressBar progressBar;

    /**
     * 其他标题 文本
     */
    private TextView rightText;

    private ImageView rightImage;

    private View titleLine;

    private CircleImageView headImage;

    private AppCompatButton modifyButton;

    /**
     * Avatar path from the server, either a full URL or a path relative to the backend host.
     * loadUserInfo sets it from the fetched profile and an upload replaces it; updateUserInfo
     * sends it only when it is non-null.
     */
    private  String headerImg;

    private AppCompatEditText userNameEdit;
    private AppCompatEditText mobileEdit;
    private AppCompatEditText idCardNumberEdit;
    private AppCompatEditText accountBankEdit;
    private AppCompatEditText bankNumberEdit;
    private AppCompatEditText companyNameEdit;
    private AppCompatEditText principalNameEdit;
    private AppCompatEditText companyAddressEdit;
    private AppCompatEditText contactPhoneEdit;
    private RelativeLayout idCardNumberLayout;
    private LinearLayoutCompat containerLayout;



    private List<String> selectedImages = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shine_user_info);
        initView();
        setListeners();
        // With no saved user nothing is loaded and the modify button gets no click listener, so
        // the form stays empty and inert.
        if (UserStore.hasSavedUser()){
            MyUserDataBean.DataBean.ConstructionSideUserBean construtionSideUser = UserStore.loadUserData().getConstructionSideUser();
            // For example, a saved userType of 4 takes this editable branch. userType 1, which
            // loadFarmerUserInfo itself saves, falls to the read-only branch.
            if (construtionSideUser.getUserType() == 2 || construtionSideUser.getUserType() == 3 || construtionSideUser.getUserType() == 4 || construtionSideUser.getUserType() ==5 || construtionSideUser.getUserType() ==6)
            {
                // The edit is sent only after the user confirms in the dialog; cancelling closes
                // it with no request.
                modifyButton.setOnClickListener(view -> {
                    new ConfirmDialog.ConfirmDialogBuilder(ShineUserInfoActivity.this)
                            .setMessage("是否修改个人信息").setConfirm(getString(R.string.common_confirm))
                            .setCancel(R.string.common_cancel).setListener(new ConfirmDialog.ConfirmDialogListener() {// 确定按钮时的回调
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            updateUserInfo();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
                });


                // loadUserInfo reads the id from the saved user, which the check above guarantees
                // exists.
                loadUserInfo();
            }else {
                modifyButton.setVisibility(View.GONE);
                modifyButton.setOnClickListener(view -> {
                    new ConfirmDialog.ConfirmDialogBuilder(ShineUserInfoActivity.this)
                            .setMessage("是否修改个人信息").setConfirm(getString(R.string.common_confirm))
                            .setCancel(R.string.common_cancel).setListener(new ConfirmDialog.ConfirmDialogListener() {// 确定按钮时的回调
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            updateUserInfo();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
                });

                // Read-only mode. Disabling the avatar blocks the permission and upload path, and
                // hiding the container and ID row removes the fields this user type has no data
                // for.
                loadFarmerUserInfo();
                headImage.setEnabled(false);
                userNameEdit.setEnabled(false);
                containerLayout.setVisibility(View.GONE);
                idCardNumberLayout.setVisibility(View.GONE);
                mobileEdit.setEnabled(false);
            }
        }
    }

    /**
     * Looks up the user by the saved token. On code 1 it fills name, mobile and avatar from
     * parentUserInfo, then saves a new user object built from that same record. Other codes show
     * the server message. Network errors and failures are silent and never touch the loading
     * dialog, and a parse exception is only printed.
     */
    private void loadFarmerUserInfo(){
        Map<Object, Object> params = new HashMap<>();
        params.put("token", UserStore.loadUserData().getToken());
        HttpClient.getInstance().post("https://shop.backend.example/wxPhotovoltaic/visitor/findUserByToken", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    MyFarmerUserData myFarmerUserData = JsonUtils.fromJson(result, MyFarmerUserData.class);
                    if (myFarmerUserData != null){
                        if (myFarmerUserData.getCode() == 1){
                            MyFarmerUserData.DataBean data = myFarmerUserData.getData();
                            MyFarmerUserData.DataBean.ParentUserInfoBean parentUserInfo = data.getParentUserInfo();
                            userNameEdit.setText(parentUserInfo.getUsernickname());
                            // The image path is always prefixed with the image base URL here, with
                            // no check for a full "http" URL as loadUserInfo does.
                            ImageLoader.load(ShineUserInfoActivity.this, "https://shop.backend.example/objimgsapp/" + parentUserInfo.getUserHeadimg(), headImage);
                            mobileEdit.setText(parentUserInfo.getTelephone());

                            // The saved object holds only the returned token and the fields copied
                            // below, and it replaces whatever user was stored before.
                            MyUserDataBean.DataBean dataBean = new MyUserDataBean.DataBean();
                            dataBean.setToken(data.getToken());
                            MyUserDataBean.DataBean.ConstructionSideUserBean userBean = new MyUserDataBean.DataBean.ConstructionSideUserBean();
                            dataBean.setConstructionSideUser(userBean);
                            userBean.setId(parentUserInfo.getUserid());
                            userBean.setActualName(parentUserInfo.getUsername());
                            userBean.setUserName(parentUserInfo.getUsernickname());
                            userBean.setUserMail(parentUserInfo.getUserEmail());
                            userBean.setParentId(parentUserInfo.getParentId());
                            userBean.setMobile(parentUserInfo.getTelephone());
                            userBean.setHeaderImg(parentUserInfo.getUserHeadimg());

                            // Saving userType 1 keeps this user on the read-only branch the next
                            // time onCreate runs.
                            userBean.setUserType(1);
                            UserStore.saveUserData(dataBean);

                        }else {
                            ToastUtils.show(myFarmerUserData.getMsg());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Posts the saved user's id plus the current text of every edit field; empty fields are sent
     * as empty strings, not left out. headerImg is added only once a profile load or an upload has
     * set it. On code 1 it reloads through loadUserInfo, so the form and the saved user show what
     * the server now holds; other codes show the server message.
     */
    final void updateUserInfo() {
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        // The id comes from UserStore, not from the form, so a saved user must exist when this
        // runs.
        MyUserDataBean.DataBean.ConstructionSideUserBean constructionSideUser = UserStore.loadUserData().getConstructionSideUser();
        params.put("id",constructionSideUser.getId());
        if (headerImg != null){
            params.put("headerImg",headerImg);
        }
        params.put("userName",userNameEdit.getText().toString());
        params.put("mobile",mobileEdit.getText().toString());
        params.put("idCardNumber",idCardNumberEdit.getText().toString());
        params.put("accountBank",accountBankEdit.getText().toString());
        params.put("bankNumber",bankNumberEdit.getText().toString());
        params.put("companyName",companyNameEdit.getText().toString());
        params.put("principalName",principalNameEdit.getText().toString());
        params.put("companyAddress",companyAddressEdit.getText().toString());
        params.put("contactPhone",contactPhoneEdit.getText().toString());
        HttpClient.getInstance().post("https://shop.backend.example/wxPhotovoltaic/constructionSide/user/edit", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // The dialog is dismissed before parsing, so it closes whatever code the server
                // returns.
                loadingDialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                if (httpResBean.getCode() == 1){
                    loadUserInfo();
                    ToastUtils.show("修改成功");
                }else {
                    ToastUtils.show(httpResBean.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Fetches the profile by the saved id. On code 1 it works out userType from companyType and
     * roleType, stores the result, sets headerImg, and fills every field. When data is null it
     * returns after dismissing the dialog, changing nothing.
     */
    private void loadUserInfo(){
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        MyUserDataBean.DataBean.ConstructionSideUserBean constructionSideUser = UserStore.loadUserData().getConstructionSideUser();
        params.put("id",constructionSideUser.getId());
        HttpClient.getInstance().post("https://shop.backend.example/wxPhotovoltaic/constructionSide/user/get", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                MyShineDataBean myShineDataBean = JsonUtils.fromJson(result, MyShineDataBean.class);
                if (myShineDataBean.getCode() == 1){
                    MyUserDataBean.DataBean.ConstructionSideUserBean data = myShineDataBean.getData();
                    if (data == null){
                        return;
                    }
                    // Mapping traced: companyType 20 with roleType 10, 20 or 30 gives userType 4,
                    // 2 or 5; companyType 10 with roleType 10 or 20 gives 3 or 6. Any other pair
                    // keeps the userType as parsed from the response.
                    int companyType = data.getCompanyType();
                    if (companyType == 20) {
                        if (data.getRoleType() == 10) {
                            data.setUserType(4);
                        } else if (data.getRoleType() == 20) {
                            data.setUserType(2);

                        }else if (data.getRoleType() == 30) {
                            data.setUserType(5);
                        }
                    } else if (companyType == 10) {
                        if (data.getRoleType() == 10) {
                            data.setUserType(3);
                        } else if (data.getRoleType() == 20) {
                            data.setUserType(6);
                        }
                    }
                    // Only the user inside the saved DataBean is swapped, so the saved token and
                    // the other DataBean fields carry over.
                    MyUserDataBean.DataBean dataBean = UserStore.loadUserData();
                    dataBean.setConstructionSideUser(data);
                    UserStore.saveUserData(dataBean);

                    headerImg = data.getHeaderImg();
                    // An empty or null path leaves the current avatar in place. A value containing
                    // "http" is loaded as it is; any other value is appended to the backend host,
                    // so "/x.png" becomes host plus "/x.png".
                    if (headerImg != null && !"".equals(headerImg)) {
                        if (headerImg.contains("http")) {
                            ImageLoader.load(ShineUserInfoActivity.this, headerImg, headImage);
                        } else {
                            String url = "https://shop.backend.example" + headerImg;
                            ImageLoader.load(ShineUserInfoActivity.this, url, headImage);
                        }
                    }

                    userNameEdit.setText(data.getUserName());
                    mobileEdit.setText(data.getMobile());
                    idCardNumberEdit.setText(data.getIdCardNumber());
                    accountBankEdit.setText(data.getAccountBank());
                    bankNumberEdit.setText(data.getBankNumber());
                    companyNameEdit.setText(data.getCompanyName());
                    principalNameEdit.setText(data.getPrincipalName());
                    companyAddressEdit.setText(data.getCompanyAddress());
                    contactPhoneEdit.setText(data.getContactPhone());
                }else {
                    ToastUtils.show(myShineDataBean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }


    /**
     * Depends on views from initView, so it must run after it. The page title is also set here.
     */
    private void setListeners() {
        /**
         * 返回
         */
        backButton.setOnClickListener(view -> finish());
        titleText.setText("个人信息");
        // The avatar tap goes through the storage permission check before the sheet can open.
        headImage.setOnClickListener(view -> {
            checkStoragePermissionAndPick();
        });
    }

    /**
     * Offers two actions: preview the current avatar, or pick a new one. Preview does nothing
     * while headerImg is null or empty, and it builds the URL with the same "http"-or-prefix rule
     * as loadUserInfo.
     */
    private void showImagePickDialog(){
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.BLACK, which -> {
                    String url ="";
                    if (headerImg == null || "".equals(headerImg)){
                        return;
                    }
                    if (headerImg.contains("http")){
                        url = headerImg;
                    }else {
                        url = "https://shop.backend.example" + headerImg;
                    }
                    ImagePreviewActivity.start(ShineUserInfoActivity.this,url);
                })
                .addSheetItem("拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK, which -> {

                    // The picked image returns through onActivityResult, not through this
                    // callback.
                    openPictureSelector();
                }).show();
    }

    /**
     * Opens the gallery, with a camera option, for exactly one compressed image. The result comes
     * back to onActivityResult under request code 188, the only code that method handles.
     */
    private void openPictureSelector(){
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
                .forResult(188);// request code, handled in onActivityResult
    }
    
    /**
     * Without WRITE_EXTERNAL_STORAGE, either a toast asks the user to grant it in system settings,
     * or the permission is requested with code 11. This class has no handler for that request's
     * result, so the sheet opens only on a later tap once the permission is held.
     */
    private void checkStoragePermissionAndPick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                ToastUtils.show("请在设置-应用管理中,开启此应用读写手机存储授权。");
            }else{
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        } else {
            showImagePickDialog();
        }
    }
    /**
     * 初始化 View
     */
    private void initView() {
        // Every view field is assigned here. onCreate calls this before setListeners and before
        // either branch touches a view.
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        headImage = findViewById(R.id.iv_user_head);
        modifyButton = findViewById(R.id.btn_modify_information);
        userNameEdit = findViewById(R.id.et_user_name);
        mobileEdit = findViewById(R.id.et_mobile);
        idCardNumberEdit = findViewById(R.id.et_id_card_number);
        accountBankEdit = findViewById(R.id.et_account_bank);
        bankNumberEdit = findViewById(R.id.et_bank_number);
        companyNameEdit = findViewById(R.id.et_company_name);
        principalNameEdit = findViewById(R.id.et_principalName);
        companyAddressEdit = findViewById(R.id.et_company_address);
        contactPhoneEdit = findViewById(R.id.et_contact_phone);
        idCardNumberLayout = findViewById(R.id.rl_id_card_number);
        containerLayout = findViewById(R.id.ll_container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for code 188 is handled. The first entry is used because the
        // picker allows just one, and its compress path is taken because the picker was opened
        // with compression on.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            uploadHeadImage(localMedia.getCompressPath());
        }
    }

    /**
     * Compresses the image with ImageCompressor and rejects a result whose name ends in ".gif".
     * Otherwise it uploads the file under fileDir "userHeadImg". On code 1 with a non-empty list,
     * the first fileUrl becomes headerImg and is shown. Parse exceptions are swallowed, and a code
     * other than 1 shows nothing.
     */
    private void uploadHeadImage(String path){
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onSuccess(@NonNull File result) {
                if (result.getName().endsWith(".gif")) {
                    ToastUtils.show("不支持上传动态图片，请更换");
                    return;
                }
                Map<Object, Object> params = new HashMap<>();
                params.put("fileDir", "userHeadImg");
                HttpClient.getInstance().uploadFile("https://shop.backend.example/wxPhotovoltaic/visitor/file/upload", params, result.getPath(), new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        loadingDialog.dismiss();
                        try {
                            FileUpdataBean myBankAccount = JsonUtils.fromJson(result, FileUpdataBean.class);
                            if (myBankAccount.getCode() == 1){
                                List<FileUpdataBean.DataBean> data = myBankAccount.getData();
                                if (data != null && data.size() >0){
                                    // Only the local field changes here. The server profile keeps
                                    // its old avatar until the user confirms an edit and
                                    // updateUserInfo sends headerImg.
                                    headerImg = data.get(0).getFileUrl();
                                    String url;
                                    if (headerImg.contains("http")){
                                        url = headerImg;
                                    }else {
                                        url = "https://shop.backend.example" + headerImg;
                                    }
                                    ImageLoader.load(ShineUserInfoActivity.this, url, headImage);
                                }
                            }
                        }catch (Exception e){

                        }
                    }
                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show("网络异常，请稍后重试");
                    }
                });

            }

            @Override
            public void onError(@NonNull String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }
}
