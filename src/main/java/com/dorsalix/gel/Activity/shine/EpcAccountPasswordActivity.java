/*
 * Lets the user set a new password for an account whose int id arrives in the launching intent.
 * initView wires three password fields, each with a clear icon that appears only while the field
 * has text and a checkbox that toggles plain or masked display. Pressing commit runs onViewClick's
 * checks in order: new password not empty, confirmation not empty, 8 to 16 characters, a letter
 * and a digit (isValidPassword), and the two entries equal. Only then does it open a confirm
 * dialog, whose confirm button calls changePassword. changePassword posts the request under a
 * loading dialog and closes the screen only when the server answers with code 1.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * EPC账号界面
 */

public class EpcAccountPasswordActivity extends DSBaseActivity {

    /**
     * Intent extra key for the int account id that onCreate reads.
     */
    public final static String EXTRA_EPC_ID = "epc_id";

    private ImageView backImage;
    private TextView titleText;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button commitButton;

    private CheckBox oldPasswordCheckBox;
    private ImageView oldPasswordClearIcon;

    private CheckBox newPasswordCheckBox;
    private ImageView newPasswordClearIcon;

    private CheckBox confirmPasswordCheckBox;
    private ImageView confirmPasswordClearIcon;

    /**
     * Sent as "id" with the new password; it is -1 when the intent has no extra.
     */
    private int epcId;

    private void changePassword() {
        String baseUrl = "https://shop.energy-portal.example/wxPhotovoltaic/constructionSide/user/changePassword";

        // The body carries only the new password and epcId.
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("password", newPasswordEdit.getText().toString());
        paramsMap.put("id", epcId);
        // loadingDialog comes from the base activity and is shown for the duration of the request.
        loadingDialog.show();
        HttpClient.getInstance().post(baseUrl, paramsMap, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络请求失败，请稍后重试");
            }

            @Override
            public void onError(String s) {
                loadingDialog.dismiss();
                ToastUtils.show("修改失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, String s) {
                try {
                    HttpResBean bean = JsonUtils.fromJson(s, HttpResBean.class);
                    loadingDialog.dismiss();
                    // A null parse result or a non-1 code keeps the screen open so the user can
                    // try again. Only code 1 closes it, then toasts success.
                    if (bean != null) {
                        if (bean.getCode() == 1) {
                            finish();
                            ToastUtils.show("修改成功");
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    } else {
                        ToastUtils.show("UPDATE_LOGIN_PSW数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isValidPassword(String password) {
        // Either branch needs at least one ASCII digit and one ASCII letter, in either order. For
        // example, "abc12345" and "1a" match, while "12345678" and "abcdefgh" do not.
        String regex = ".*[0-9].*[a-zA-Z].*|.*[a-zA-Z].*[0-9].*";//数字和字母

        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(password);

        // matches() must cover the whole string, which is why each branch starts and ends with .*.
        return matcher.matches();
    }

    private void initView() {
        backImage = findViewById(R.id.img_back);
        // The back and commit buttons use the activity as their click listener; onViewClick
        // switches on these two ids.
        backImage.setOnClickListener(this);

        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("修改密码");

        oldPasswordEdit = findViewById(R.id.edit_old_psw);
        newPasswordEdit = findViewById(R.id.edit_new_psw);
        confirmPasswordEdit = findViewById(R.id.edit_confirm_psw);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        oldPasswordCheckBox = findViewById(R.id.cb_old_psw);
        oldPasswordClearIcon = findViewById(R.id.iv_old_psw_clean);
        newPasswordCheckBox = findViewById(R.id.cb_new_psw);
        newPasswordClearIcon = findViewById(R.id.iv_new_psw_clean);
        confirmPasswordCheckBox = findViewById(R.id.cb_confirm_psw);
        confirmPasswordClearIcon = findViewById(R.id.iv_confirm_psw_clean);

        // Clearing the text also fires the field's afterTextChanged, which hides the icon as well.
        oldPasswordClearIcon.setOnClickListener(view -> {
            oldPasswordEdit.setText("");
            oldPasswordClearIcon.setVisibility(View.GONE);
        });

        newPasswordClearIcon.setOnClickListener(view -> {
            newPasswordEdit.setText("");
            newPasswordClearIcon.setVisibility(View.GONE);
        });

        confirmPasswordClearIcon.setOnClickListener(view -> {
            confirmPasswordEdit.setText("");
            confirmPasswordClearIcon.setVisibility(View.GONE);
        });

        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear icon visible exactly while the field holds at least one
                // character. The same rule applies to the other two fields below.
                if (editable.length() > 0) {
                    oldPasswordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    oldPasswordClearIcon.setVisibility(View.GONE);
                }
            }
        });
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    newPasswordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    newPasswordClearIcon.setVisibility(View.GONE);
                }
            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    confirmPasswordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordClearIcon.setVisibility(View.GONE);
                }
            }
        });

        oldPasswordCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                // Checked shows the text in plain form, and unchecked masks it again.
                oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end after the display mode changes, so typing continues
            // after the last character.
            oldPasswordEdit.setSelection(oldPasswordEdit.length());
        });

        newPasswordCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            newPasswordEdit.setSelection(newPasswordEdit.length());
        });
        confirmPasswordCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPasswordEdit.setSelection(confirmPasswordEdit.length());
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_epc_account_password);

        initView();

        // Read after initView, but it is used only when a confirmed commit calls changePassword.
        epcId = getIntent().getIntExtra(EXTRA_EPC_ID, -1);

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_commit:
                // peekDecorView can return null before the window's decor exists, so the keyboard
                // is hidden only when a window token is available.
                View v = getWindow().peekDecorView();
                if (v != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(),
                                    0);
                }
                String password = newPasswordEdit.getText().toString();
                // The checks run in order and each stops at the first failure, so only one toast
                // is shown.
                if (null == password || password.length() == 0) {
                    ToastUtils.show("新密码不能为空！");
                    return;
                }
                String confirmPassword = confirmPasswordEdit.getText().toString();
                if (null == confirmPassword || confirmPassword.length() == 0) {
                    ToastUtils.show("确认密码不能为空！");
                    return;
                }
                int pwdLength = password.length();
                // Both bounds are inclusive: lengths 8 and 16 pass, while 7 and 17 are rejected
                // before the letter-and-digit check.
                if (pwdLength < 8 || pwdLength > 16) {
                    ToastUtils.show("密码长度应为8~16位数字与字母组合");
                    return;
                }
                // For example, "12345678" passes the length check but fails here because it has no
                // letter.
                if (!isValidPassword(password)) {
                    ToastUtils.show("不能输入纯数字或纯字母的密码");
                    return;
                }
                // The two entries are compared only after the new password passes its own rules,
                // so a mismatch is reported last.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.show("两次新密码输入不一致！");
                } else {
                    // Nothing is sent until the user confirms; cancel only closes the dialog and
                    // leaves the fields as they are.
                    new ConfirmDialog.ConfirmDialogBuilder(EpcAccountPasswordActivity.this).setMessage("是否修改账户密码")
                            .setConfirm(getString(R.string.common_confirm)).setCancel(R.string.common_cancel).setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            changePassword();
                        }
                    }).show();

                }
                break;
            default:
                break;
        }
    }
}
