/*
 * Drives a login screen that serves two account kinds: a radio group sets isPersonalLogin, the
 * login tap checks the form, and submitLogin posts the account, password, typed image code and
 * randCode to one of two server paths. randCode is made once in onCreate from the clock and goes
 * with every captcha image request and with each login. An accepted reply becomes a
 * MyUserDataBean.DataBean that is saved through UserStore and announced with a LoginEvent, and
 * then the screen finishes. A rejected reply shows the server message and loads a new captcha
 * image, and the other taps open the registration, agreement and password-reset screens.
 */
package com.dorsalix.gel.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.luozm.captcha.Captcha;
import com.dorsalix.gel.Activity.shine.CompanyAccountRegistrationActivity;
import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.MyFarmerUserData;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import com.dorsalix.gel.Widget.VerificationCode;

import app.event.LoginEvent;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends DSBaseActivity {


    private AppCompatCheckBox agreeCheckBox;//同意用户协议的checkBox

    private RadioGroup accountTypeGroup;
    private AppCompatRadioButton personalRadio;
    private AppCompatRadioButton companyRadio;
    private AppCompatRadioButton companyWorkersRadio;


    private EditText accountInput;
    private EditText passwordInput;
    private EditText codeInput;

    private TextView loginButton;
    private TextView forgetPwdText;
    /**
     * Opens the agreement screen with policy_type 1, while privacyPolicyText opens it with
     * policy_type 2.
     */
    TextView forgetAgreeText;

    private VerificationCode verificationCodeView;
    /**
     * Set once in onCreate and never changed afterwards, so every captcha reload and every login
     * attempt on this screen sends the same value.
     */
    private String randCode;

    private ImageView captchaImage;
    private ImageView phoneClearIcon;

    private CheckBox showPasswordCheckBox;
    private ImageView passwordClearIcon;
    private TextView privacyPolicyText;
    private TextView changeCodeText;


    /**
     * false:默认是登录施工人员账号
     * true:登录的是农户个人账号
     */
    private boolean isPersonalLogin = false;

    /**
     * Twelve drawables for the slider captcha. The dialog first shows index 1, the second image,
     * and a refresh picks any of the twelve at random.
     */
    private int[] captchaImageIds = new int[]{R.drawable.pic1, R.drawable.pic2, R.drawable.pic3,
            R.drawable.pic4, R.drawable.pic5, R.drawable.pic6, R.drawable.pic7, R.drawable.pic8,
            R.drawable.pic9, R.drawable.pic10, R.drawable.pic11, R.drawable.pic12,};


    private void loadCaptchaImage() {
        /**
         * 设置获取验证码
         */
        Map<Object, Object> map = new HashMap<>();
        map.put("randCode", randCode);
        HttpClient.getInstance().post("https://portal.example/wxPhotovoltaic/visitor/admin/changeImage", map, new HttpCallback() {

            @Override
            public void onSuccess(Response response, String result) {


                // A reply that is not JSON or has no string "data" is caught and printed, and the
                // previous image stays on screen.
                try {
                    JsonParser parser = new JsonParser();
                    String url = "https://portal.example" + parser.parse(result).getAsJsonObject().get("data").getAsString();//获取验证码
                    ImageLoader.load(LoginActivity.this, url, captchaImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
                // Both failure paths only dismiss loadingDialog. They show no message and leave
                // the old image in place.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Checks only the image code. The account, password and agreement checks live in onViewClick,
     * so a caller that comes in another way, such as the slider captcha's success, gets just this
     * check.
     */
    private void submitLogin() {


        if (codeInput.getText().toString().trim().length() == 0) {
            ToastUtils.show("请输入验证码");
            return;
        }


        // Account and password are trimmed, so " abc " is sent as "abc". The code field is sent as
        // typed, without trimming, in both branches.
        String account = accountInput.getText().toString().trim();
        String pass1 = passwordInput.getText().toString().trim();

        // Every callback path below dismisses this dialog, and onSuccess does so before any
        // parsing. A null result or an exception therefore never leaves the dialog showing.
        loadingDialog.show();

        String url;
        Map<Object, Object> map = new HashMap<>();
        if (isPersonalLogin) {
            url = "https://portal.example/wxPhotovoltaic/visitor/login";
            // Each value goes through CipherUtils.encode twice, with the first output fed into the
            // second call. Both branches send randCode, but the key names for the account and the
            // code differ.
            String account1 = CipherUtils.encode(account);
            String account2 = CipherUtils.encode(account1);

            String pass2 = CipherUtils.encode(pass1);
            String password = CipherUtils.encode(pass2);

            map.put("loginName", account2);
            map.put("password", password);
            map.put("code", codeInput.getText().toString());
            map.put("randCode", randCode);

        } else {
            // This branch sends the trimmed account and password unchanged, under userName,
            // password and photoCode.
            url = "https://portal.example/wxPhotovoltaic/visitor/constructionSide/changePassword";
            map.put("userName", account);
            map.put("password", pass1);
            map.put("photoCode", codeInput.getText().toString());
            map.put("randCode", randCode);
        }

        HttpClient.getInstance().post(url, map, new HttpCallback() {


            @Override
            public void onSuccess(Response response, String result) {


                loadingDialog.dismiss();

                if (isPersonalLogin) {
                    try {

                        MyFarmerUserData myFarmerUserData = JsonUtils.fromJson(result, MyFarmerUserData.class);

                        // A reply that cannot be parsed ends the request with no message shown.
                        if (myFarmerUserData == null) return;

                        // In both branches a code of 1 means accepted. Any other code shows
                        // getMsg() and asks for a new image with the same randCode.
                        if (myFarmerUserData.getCode() == 1) {

                            MyFarmerUserData.DataBean data = myFarmerUserData.getData();

                            // The farmer reply is copied field by field into the construction-side
                            // shape, so UserStore gets the same DataBean type from both branches.
                            // Nothing here sets MyApplication.userData, which only the other
                            // branch does.
                            MyFarmerUserData.DataBean.ParentUserInfoBean temp = data.getParentUserInfo();

                            MyUserDataBean.DataBean userData = new MyUserDataBean.DataBean();

                            userData.setToken(data.getToken());

                            MyUserDataBean.DataBean.ConstructionSideUserBean sideUserBean = new MyUserDataBean.DataBean.ConstructionSideUserBean();
                            userData.setConstructionSideUser(sideUserBean);

                            sideUserBean.setId(temp.getUserid());
                            sideUserBean.setActualName(temp.getUsername());
                            sideUserBean.setUserName(temp.getUsernickname());
                            sideUserBean.setUserMail(temp.getUserEmail());
                            sideUserBean.setParentId(temp.getParentId());
                            sideUserBean.setMobile(temp.getTelephone());
                            sideUserBean.setHeaderImg(temp.getUserHeadimg());
                            sideUserBean.setUserSuperviseParm(temp.getUserSuperviseParm());
                            sideUserBean.setUserType(1);//农户虚拟用户类型

                            //保存登陆信息
                            UserStore.saveUserData(userData);

                            // post reaches the subscribers registered right now, while postSticky
                            // also keeps the event so that subscribers registering later still
                            // receive it.
                            LoginEvent loginEvent = new LoginEvent();
                            EventBus.getDefault().post(loginEvent);
                            EventBus.getDefault().postSticky(loginEvent);

                            finish();

                        } else {
                            ToastUtils.show(myFarmerUserData.getMsg());

                            loadCaptchaImage();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        MyUserDataBean myUserDataBean = JsonUtils.fromJson(result, MyUserDataBean.class);
                        if (myUserDataBean == null) return;

                        if (myUserDataBean.getCode() == 1) {
                            MyUserDataBean.DataBean userData = myUserDataBean.getData();
                            MyUserDataBean.DataBean.ConstructionSideUserBean sideUser = userData.getConstructionSideUser();

                            // 根据单位类型和角色类型确定用户类型
                            int companyType = sideUser.getCompanyType();
                            // Maps the pair of company type and role type to a user type. For
                            // example, companyType 20 with roleType 30 gives 5, and companyType 10
                            // with roleType 20 gives 6. Any other pair, such as 10 with 30, keeps
                            // the user type parsed from the reply.
                            if (companyType == 20) {
                                if (sideUser.getRoleType() == 10) {
                                    sideUser.setUserType(4);

                                } else if (sideUser.getRoleType() == 20) {
                                    sideUser.setUserType(2);

                                } else if (sideUser.getRoleType() == 30) {
                                    sideUser.setUserType(5);

                                }

                            } else if (companyType == 10) {
                                if (sideUser.getRoleType() == 10) {
                                    sideUser.setUserType(3);

                                } else if (sideUser.getRoleType() == 20) {
                                    sideUser.setUserType(6);

                                }
                            }

                            // Only status 60 saves the user and finishes. Status 50 and every
                            // other status show a dialog, save nothing and leave the login screen
                            // open.
                            int status = sideUser.getStatus();
                            if (status == 50) {
                                // The dialog is not cancelable, so back and outside taps do
                                // nothing. Confirm opens company registration with the parsed user
                                // and its token, and this activity stays underneath.
                                new ConfirmDialog.ConfirmDialogBuilder(LoginActivity.this)
                                        .setMessage("抱歉，您的账户没有审核通过，请重新完善信息！")
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(getString(R.string.common_cancel))
                                        .setCancelable(false)
                                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                Intent intent = new Intent(LoginActivity.this, CompanyAccountRegistrationActivity.class);
                                                intent.putExtra("arg_register_data", sideUser);
                                                intent.putExtra("arg_token", userData.getToken());
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        }).show();
                            } else if (status == 60) {

                                // Updates the in-memory copy as well as the stored one, so code
                                // that reads MyApplication.userData sees the new user at once.
                                MyApplication.userData = userData;

                                //保存登陆信息
                                UserStore.saveUserData(userData);

                                LoginEvent loginEvent = new LoginEvent();
                                EventBus.getDefault().post(loginEvent);
                                EventBus.getDefault().postSticky(loginEvent);

                                finish();
                            } else {
                                // Only informs the user. Both buttons do nothing, and the user can
                                // try again after closing it.
                                new ConfirmDialog.ConfirmDialogBuilder(LoginActivity.this)
                                        .setMessage("您提交的信息正在审核中，请耐心等待！")
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(null)
                                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                //do nothing.
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        }).show();
                            }
                        } else {
                            ToastUtils.show(myUserDataBean.getMsg());

                            loadCaptchaImage();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onError(String msg) {
                // Network and server errors only dismiss the dialog. The captcha is not reloaded
                // and no message is shown.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });

    }


    /**
     * Must run after setContentView, because it looks up every view by id. The views given this as
     * their click listener have their ids as the cases of onViewClick.
     */
    private void initView() {
        accountInput = findViewById(R.id.edit_account);
        passwordInput = findViewById(R.id.edit_password);
        codeInput = findViewById(R.id.edit_code);

        changeCodeText = findViewById(R.id.tv_change_code);


        loginButton = findViewById(R.id.btn_login_commit);

        changeCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        privacyPolicyText.setOnClickListener(this);

        forgetPwdText = findViewById(R.id.tv_forget_pwd);
        forgetPwdText.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        verificationCodeView = findViewById(R.id.vericationcode);
        verificationCodeView.setBgColor(getResources().getColor(R.color.lightgrey));

        captchaImage = findViewById(R.id.iv_img_code);
        captchaImage.setOnClickListener(this);

        agreeCheckBox = findViewById(R.id.cb_agree);

        forgetAgreeText = findViewById(R.id.tv_forget_agree);
        forgetAgreeText.setOnClickListener(this);


        phoneClearIcon = findViewById(R.id.iv_phone_clean);
        showPasswordCheckBox = findViewById(R.id.cb_view_passwrod);
        passwordClearIcon = findViewById(R.id.iv_password_clean);

        accountTypeGroup = findViewById(R.id.rg_account);
        personalRadio = findViewById(R.id.rb_personal);
        companyRadio = findViewById(R.id.rb_company);
        companyWorkersRadio = findViewById(R.id.rb_company_workers);


        // On focus change, a clear icon shows only if its field is focused and not empty. The text
        // watchers below show it whenever the text is not empty, whatever the focus.
        accountInput.setOnFocusChangeListener((v, hasFocus) -> {
            phoneClearIcon.setVisibility(hasFocus && accountInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
        });

        passwordInput.setOnFocusChangeListener((v, hasFocus) -> {
            passwordClearIcon.setVisibility(hasFocus && passwordInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
        });

        // Clearing the text also makes the watcher hide the icon. The explicit hide keeps the icon
        // gone even before the watcher runs.
        phoneClearIcon.setOnClickListener(v -> {
            accountInput.setText("");
            phoneClearIcon.setVisibility(View.GONE);
        });

        passwordClearIcon.setOnClickListener(v -> {
            passwordInput.setText("");
            passwordClearIcon.setVisibility(View.GONE);
        });

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it again.
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the transformation is swapped, so typing
                // goes on at the end of the password.
                passwordInput.setSelection(passwordInput.length());
            }
        });

        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these three ids change the flag. Any other checked id leaves it as it was,
                // and it starts out false.
                switch (checkedId) {
                    case R.id.rb_personal:
                        isPersonalLogin = true;
                        break;
                    case R.id.rb_company:
                    case R.id.rb_company_workers:
                        isPersonalLogin = false;
                        break;
                }
            }
        });


    }

    /**
     * Shows a slider captcha in a dialog, and a successful slide sends the login through
     * submitLogin.
     */
    public void showSliderCaptcha() {
        Dialog dialog = new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.item_pict);

        Captcha captcha = dialog.findViewById(R.id.captCha);
        ImageView refreshIcon = dialog.findViewById(R.id.refresh);
        TextView failedText = dialog.findViewById(R.id.accessFailedText);

        refreshIcon.setImageResource(R.drawable.ic_code_refresh);
        failedText.setTextSize(10);
        refreshIcon.setOnClickListener(v -> {
            // nextInt(12) gives an index from 0 to 11, which may be the image already shown.
            int i = new SecureRandom().nextInt(captchaImageIds.length);
            captcha.setBitmap(captchaImageIds[i]);
        });

        captcha.setBitmap(captchaImageIds[1]);
        // After three failed slides the captcha calls onMaxFailed, which turns off the refresh
        // icon.
        captcha.setMaxFailedCount(3);
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                ToastUtils.show("验证成功");
                dialog.dismiss();
                dialog.setCanceledOnTouchOutside(true);


                // Goes straight to submitLogin, so only the image code is checked on this path.
                submitLogin();


                return "验证通过";
            }

            @Override
            public String onMaxFailed() {
                refreshIcon.setEnabled(false);
                return "您已经3次验证失败，将不能继续操作！";
            }

            @Override
            public String onFailed(int num) {
                return "验证失败";
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // The window attributes are read and applied after show(), when the dialog window is
        // attached. The offsets are x 0 and y 40.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window
                .getAttributes();
        params.x = 0;
        params.y = 40;
        dialog.onWindowAttributesChanged(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor("");

        // FLAG_SECURE keeps the window's contents out of screenshots and screen recordings, which
        // matters while the password field is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_login_by_pwd);

        // Set before loadCaptchaImage so the first image request already carries the value. For
        // example, a clock reading of 1700000000000 becomes the string "1700000000000".
        randCode = System.currentTimeMillis() + "";

        // initView must come before loadCaptchaImage, because the image callback writes into
        // captchaImage.
        initView();

        loadCaptchaImage();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // When ClickUtils.isFastClick() reports true, the tap is dropped before any case runs.
        if (ClickUtils.isFastClick())
            return;

        switch (v.getId()) {
            case R.id.tv_change_code:
            case R.id.iv_img_code:
                loadCaptchaImage();

                break;
            case R.id.btn_login_commit:
                // The checks run in a fixed order and stop at the first failure. With an empty
                // account and an empty code, only the account message is shown, and the code is
                // checked later in submitLogin.
                if (accountInput.getText().toString().trim().length() == 0) {
                    ToastUtils.show("请输入用户名/手机号");
                    return;
                }
                if (passwordInput.getText().toString().trim().length() == 0) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.show("请阅读并勾选页面协议");
                    return;
                }

                submitLogin();

                break;
            case R.id.tv_register:
                // Company workers register themselves with a role; companies fill the full form.
                Intent intent2 = new Intent(LoginActivity.this, companyWorkersRadio.isChecked()
                        ? RegisterActivity.class : CompanyAccountRegistrationActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_privacy_policy:
                // Opens the agreement screen with policy_type 2, and tv_forget_agree below uses 1.
                Intent intent = new Intent(LoginActivity.this, Activity_Agreement.class);
                intent.putExtra("policy_type", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                break;
            case R.id.tv_forget_agree:
                Intent intent1 = new Intent(LoginActivity.this, Activity_Agreement.class);
                intent1.putExtra("policy_type", 1);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);

                break;
            case R.id.tv_forget_pwd://忘记密码
                // Opens password reset without passing the typed account.
                Intent forgetPasswordIntent = new Intent();
                forgetPasswordIntent.setClass(this, ForgetPasswordActivity.class);
                startActivity(forgetPasswordIntent);

                break;
            default:
                break;
        }
    }
}
