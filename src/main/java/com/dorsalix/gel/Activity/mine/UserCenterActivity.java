/*
 * Shows the signed-in user's profile and lets them change nickname and head image. onCreate builds
 * the views in initView, which asks UserPresenter for user info. The presenter answers through
 * onUserInfoLoaded, which fills the fields from MyApplication.userData, or through showMessage.
 * Tapping the head image opens an action sheet that either shows a full-size overlay or opens the
 * picker. The picker's result comes back in onActivityResult and is compressed and previewed into
 * selectedImagePaths. The btn_login_out button checks the nickname and the picked image, then
 * starts the avatar upload and the nickname update side by side, and the nickname reply finishes
 * the screen.
 */
package com.dorsalix.gel.Activity.mine;

import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.luck.picture.lib.config.PictureMimeType;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.luck.picture.lib.PictureSelector;
import com.dorsalix.gel.Activity.Activity_Agreement;
import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.UpLoadHeaderInfo;
import com.dorsalix.gel.Model.UserInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.CipherUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.View.ViewClickListener;
import de.hdodenhof.circleimageview.CircleImageView;

import balancepay.UserPresenter;

import com.dorsalix.gel.View.dialog.ActionSheetDialog;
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

public class UserCenterActivity extends DSBaseActivity implements ViewClickListener {
    private ImageView backButton;
    private TextView titleView ,loginNameView,trueNameView,emailView,phoneView,agreementView,privacyView;
    private EditText nicknameInput;
    private CircleImageView headImage;
    private TextView logoutButton;
    private ImageView centerImage;
    private RelativeLayout centerLayout;
     private List<String> pathList = new ArrayList<>();
    UserPresenter loader =null;
    /**
     * Holds at most one path: the compressed image picked for the new avatar. It is empty until a
     * pick succeeds, and the save click refuses to go on while it is empty; uploadAvatar replaces
     * its entry with a recompressed path.
     */
    ArrayList<String> selectedImagePaths = new ArrayList<String>();
    /**
     * Set only in fillUserInfo, so it stays null until user info has loaded; showCenterImage
     * checks it for that reason.
     */
    private UserInfo.DataBean.ParentUserInfoBean parentUserInfo;
    /**
     * Full address of the current head image, built in fillUserInfo from a fixed base and the
     * stored image name.
     */
    private String headImageUrl;
    /**
     * True while the full-size overlay is shown; set by showCenterImage and cleared when the
     * overlay layout is tapped.
     */
    private boolean centerVisible=false;
    /**
     * The nickname exactly as stored, which may be null or empty, unlike the text put into the
     * nickname input.
     */
    private String nickname;
    /**
     * Shows the full-size head image overlay, and does nothing before user info has loaded; the
     * overlay stays until its layout is tapped, which onViewClick handles.
     */
    private void showCenterImage() {
        if(parentUserInfo == null){
            return;
        }
        centerVisible = true;
        centerLayout.setVisibility(View.VISIBLE);
        if(headImageUrl == null){
            centerImage.setImageResource(R.drawable.user);
        }else{
            ImageLoader.load(UserCenterActivity.this,headImageUrl,centerImage);
        }
    }
    /**
     * Copies the parent user info from MyApplication.userData into the views. The input shows the
     * username when the nickname is null or empty, but the nickname field keeps the raw value. For
     * example, with username "abc" and nickname "", the input shows "abc" while nickname stays "",
     * so saving "abc" unchanged is not caught as equal to the current nickname.
     */
    private void fillUserInfo() {
        parentUserInfo = MyApplication.userData.getParentUserInfo();
        String nickname = parentUserInfo.getUsernickname();
        if(nickname == null || "".equals(nickname)){
            nicknameInput.setText(parentUserInfo.getUsername());
        }else {
            nicknameInput.setText(nickname);
        }
        this.nickname = parentUserInfo.getUsernickname();
        loginNameView.setText(parentUserInfo.getUsername());
        trueNameView.setText(parentUserInfo.getUserTruename());
        phoneView.setText(parentUserInfo.getTelephone());
        headImageUrl = "https://shop.example/objimgsapp/" + parentUserInfo.getUserHeadimg();
        emailView.setText(parentUserInfo.getUserEmail());
        ImageLoader.load(this, headImageUrl, headImage);
    }

    /**
     * Offers two choices for the head image: the first item calls showCenterImage, the second
     * calls openImagePicker.
     */
    private void showAvatarDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem( "查看大图", ActionSheetDialog.SheetItemColor.BLACK,
                        which -> showCenterImage())
                .addSheetItem( "拍照或选择图片", ActionSheetDialog.SheetItemColor.BLACK,
                        which -> openImagePicker()
                )
                .show();
    }

    /**
     * Compresses the image at the given path and, on success, makes it the only entry of
     * selectedImagePaths and previews it in the head image view. A result whose name ends in .gif
     * is refused with a toast, and a compression error does nothing, so in both cases any earlier
     * pick stays as it was.
     */
    public void compressAndPreview(String path){

        ImageCompressor.compress(getApplication(), path,
                new ImageCompressor.CompressCallback<File>() {
                    @Override
                    public void onSuccess(File file) {

                        if(file.getName().endsWith(".gif")){
                            ToastUtils.show("不支持上传动态图片，请更换");
                            return;
                        }

                        // Clearing first keeps the list to one path, so a repeated pick replaces
                        // the earlier one instead of adding to it.
                        selectedImagePaths.clear();
                        selectedImagePaths.add(file.getPath());
                        ImageLoader.load(UserCenterActivity.this, file.getPath(), headImage);

                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });

    }

    /**
     * Sends the new nickname, encoded by CipherUtils, with the construction-side user id while a
     * loading dialog shows. Only a reply with code 1 counts as success. Then the in-memory parent
     * user info takes the new nickname, the user data is saved through UserStore, and the screen
     * finishes. Any other code shows the server message, a reply that will not parse shows a
     * parse-error toast, and network errors or exceptions only close the dialog.
     */
    void updateNickname(final String newNickname) {
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", MyApplication.userData.getConstructionSideUser().getId());
        params.put("usernickname", CipherUtils.encode(newNickname));
        HttpClient.getInstance().post("https://shop.example/wxApp/pub/updateUser", params, new HttpCallback() {

            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoading(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String json) {
                loadingDialog.dismiss();
                try {
                    HttpResBean bean = JsonUtils.fromJson(json, HttpResBean.class);
                    if (bean == null || bean.getCode() != 1) {
                        ToastUtils.show(bean != null ? bean.getMsg() : "数据解析错误");
                        return;
                    }

                    MyApplication.userData.getParentUserInfo().setUsernickname(newNickname);
                    UserStore.saveUserData(MyApplication.userData);

                    ToastUtils.show("修改成功！");
                    // The avatar upload started just before this request runs on its own;
                    // finishing here does not wait for it.
                    finish();

                } catch (Exception e) {
                    dismissLoading(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                dismissLoading(msg);
            }
        });
    }

    /**
     * Shared close step for the failure paths of updateNickname; the message passed in is not
     * displayed.
     */
    private void dismissLoading(String msg){
        loadingDialog.dismiss();
    }

    /**
     * Finds the views and routes their clicks to this activity's onViewClick. The user info
     * request comes last because its callback writes into these views.
     */
    private void initView() {

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_main_title);
        titleView.setText("个人中心");

        centerImage = findViewById(R.id.user_center_img);
        centerLayout = findViewById(R.id.user_center_relative);
        centerLayout.setOnClickListener(this);

        loginNameView = findViewById(R.id.tv_myloginname);
        nicknameInput = findViewById(R.id.tv_nickname);

        trueNameView = findViewById(R.id.tv_true_name);
        headImage = findViewById(R.id.img_head);
        agreementView = findViewById(R.id.tv_agreement);
        agreementView.setOnClickListener(this);
        privacyView = findViewById(R.id.tv_privacy);
        privacyView.setOnClickListener(this);
        phoneView = findViewById(R.id.tv_phone_num);

        emailView = findViewById(R.id.tv_mail);
        headImage.setOnClickListener(this);
        logoutButton = findViewById(R.id.btn_login_out);
        logoutButton.setOnClickListener(this);
        // User info is requested once here. The result arrives through onUserInfoLoaded or
        // showMessage.
        loader = new UserPresenter(this);
        loader.loadUserInfo();
    }
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Clicks that ClickUtils reports as too fast are dropped before any case runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // Saves both changes at once. The checks run in this order: the nickname is not empty,
            // differs from the stored nickname, has no character that containsSpecialChars
            // rejects, and an image has been picked. So a nickname change alone, or an image
            // change alone, is refused.
            case R.id.btn_login_out:{
                String newNickname = nicknameInput.getText().toString();
                if (TextUtils.isEmpty(newNickname)) {
                    ToastUtils.show("请输入昵称");
                    return;
                }
                if (newNickname.equals(nickname)) {
                    ToastUtils.show("更换昵称不可与当前一致");
                    return;
                }
                if (containsSpecialChars(newNickname)) {
                    ToastUtils.show("昵称不可包含表情等特殊符号");
                    return;
                }
                if (selectedImagePaths.size() <= 0) {
                    ToastUtils.show("请选择一张图片进行更换");
                    return;
                }
                // Both requests start here without waiting on each other; updateNickname finishes
                // the screen on its own success.
                uploadAvatar(selectedImagePaths);
                updateNickname(nicknameInput.getText().toString());
                break;
            }

            case R.id.img_back:{
                 finish();
                break;
            }


            case R.id.img_head:{
                showAvatarDialog();
                break;
            }
            // Tapping the full-size overlay hides it again.
            case R.id.user_center_relative:{
                centerVisible = false;
                centerLayout.setVisibility(View.GONE);
                break;
            }
            // Agreement and privacy open the same screen, told apart by policy_type 1 or 2.
            // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and clears the
            // screens above it, instead of stacking a new one.
            case R.id.tv_agreement:{
                Intent intent = new Intent(this, Activity_Agreement.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("policy_type", 1);
                startActivity(intent);
                break;
            }
            case R.id.tv_privacy:{

                Intent intent = new Intent(this, Activity_Agreement.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("policy_type", 2);
                startActivity(intent);
                break;

            }
        }
    }
    @Override
    public void onUserInfoLoaded() {
        fillUserInfo();
    }

    @Override
    public void showMessage(String error) {
        loadingDialog.dismiss();
    }

    @Override
    public void onLogoutSuccess() { //退出登录返回
        LoginExitEvent event = new LoginExitEvent();
        EventBus.getDefault().post(event);
        finish();
    }
    @Override
    public void onLogoutFailed() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker (request 188) returns one image; it is previewed and kept for the save.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (media != null && media.size() > 0) {
                LocalMedia picked = media.get(0);
                // Takes the picker's own compressed file when it made one; compressAndPreview
                // compresses again either way.
                compressAndPreview(picked.isCompressed() ? picked.getCompressPath() : picked.getPath());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
         initView();
    }
    /**
     * Opens the gallery for images only, with the camera allowed, exactly one pick, GIFs off and
     * compression on. The result returns to onActivityResult under request code 188, which must
     * match the check there.
     */
    private void openImagePicker() {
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
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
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
     * Does nothing for an empty list. Otherwise it compresses the first path again, swaps the
     * result into the list, and uploads it with the user id from UserStore. A reply with code 1
     * stores the returned data as the head image in MyApplication.userData, and any other code
     * shows a failure toast. Network errors, parse exceptions and compression errors change
     * nothing and show nothing.
     */
    public void uploadAvatar(final ArrayList<String> list) {
        if (list.size() > 0) {
            ImageCompressor.compress(this.getApplication(), list.get(0),
                    new ImageCompressor.CompressCallback<File>() {
                        @Override
                        public void onSuccess(File file) {

                            if(file.getName().endsWith(".gif")){
                                ToastUtils.show("不支持上传动态图片，请更换");
                                return;
                            }

                            // The caller passes selectedImagePaths, so after this the activity's
                            // list holds the recompressed path.
                            list.clear();
                            list.add(file.getPath());

                            Map<String, String> params = new HashMap<>();
                            params.put("userId", UserStore.getConstructionSideUserId());
                            HttpClient.getInstance().upload("https://shop.example/wxApp/pub/FileUpload/uploadhead", params, list,
                                    new HttpCallback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onSuccess(Response response, String json) {
                                            try {
                                                UpLoadHeaderInfo uploadInfo = JsonUtils.fromJson(json, UpLoadHeaderInfo.class);
                                                if (uploadInfo != null) {
                                                    if (uploadInfo.getCode() == 1) {
                                                        MyApplication.userData.getParentUserInfo()
                                                                .setUserHeadimg(uploadInfo.getData());
                                                    } else {
                                                        ToastUtils.show("上传失败");
                                                    }

                                                }
                                            } catch (Exception e) {

                                            }
                                        }

                                        @Override
                                        public void onError(String msg) { }
                                    });
                        }

                        @Override
                        public void onError(String errorMessage) {

                        }
                    });


        }
    }
    /**
     * Returns true at the first char that isValidXmlChar rejects, and false for an empty string.
     * Java strings hold emoji as surrogate pairs, and surrogates fall outside the allowed ranges.
     * For example, "hi😀" fails at its third char, 0xD83D, which lies between 0xD7FF and 0xE000.
     */
    public static boolean containsSpecialChars(String str) {
        for (int i = 0, length = str.length(); i < length; i++) {
            if (!isValidXmlChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts 0, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Any other
     * control char, any surrogate, 0xFFFE and 0xFFFF are rejected.
     */
    private static boolean isValidXmlChar(char c) {
        return    c == 0x0
                || c == 0x9
                || c == 0xA
                || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }
}
