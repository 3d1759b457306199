/*
 * Registers a new account: the screen collects a name, phone, password (entered twice), a
 * verification code, an account side and a role, checks them locally, then posts them to the
 * server. initView has to run first, because it binds every view, builds both option pickers and
 * attaches the listeners that keep isSelectAccount and the role field up to date. Clicks end up in
 * onViewClick, which either validates the phone and calls sendCode, or runs the full field checks
 * and calls register. register reads isSelectAccount and the chosen role when it builds the
 * request, and on success it opens LoginActivity and closes this screen.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Widget.CountdownView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity itself is handed to several views as their click listener, and onViewClick picks
 * the action by view id; loadingDialog and hideKeyboardImplicit come from DSBaseActivity.
 */
public class RegisterActivity extends DSBaseActivity {

    private EditText edit_phone;
    private EditText et_new_password;
    private EditText edit_code;
    private EditText et_password_confirm;
    private CountdownView cv_register_countdown;
    private AppCompatEditText et_type_of_company;
    private AppCompatEditText et_role_type;
    private AppCompatImageView iv_back;
    private ImageView iv_phone_clean;
    private ImageView iv_passWord_clean;
    private ImageView iv_passWord2_clean;
    private CheckBox cb_new_password;
    private com.google.android.material.textfield.TextInputLayout til_name;
    private com.google.android.material.textfield.TextInputEditText et_name;
    private ImageView iv_name_clean;
    private CheckBox cb_password_confirm;
    private androidx.appcompat.widget.AppCompatRadioButton rb_construction_party, rb_operation;
    private TextView tv_content;
    private TextView tv_yinsi;
    private Button btn_commit;
    /**
     * Overwritten on each commit or code-button click with the phone field's text, which is
     * trimmed only on the commit path.
     */
    private String phone;

    /**
     * Each picker is built once in initView; the index it reports is looked up in the matching
     * list below, so the list order must match what the picker shows.
     */
    private OptionsPickerView<String> pvOptions;
    private OptionsPickerView<String> pvRoleOptions;
    private List<String> stringList = new ArrayList<>();
    private List<String> roleList = new ArrayList<>();
    private RadioGroup rg_account;
    /**
     * Stays true until the radio group reports a change, and register turns it into companyType 10
     * for true and 20 for false.
     */
    private boolean isSelectAccount = true;   // true 是建设方，false 是运维方

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor("");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, since every findViewById call in initView needs the inflated
        // layout.
        initView();
    }

    /**
     * Requests a verification code for the given phone number
     *
     * @param phone phone
     */
    private void sendCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        // The phone goes through CipherUtils.encode twice and is sent under the key "iphone";
        // register, by contrast, sends the phone as typed.
        map.put("iphone", CipherUtils.encode(CipherUtils.encode(phone)));
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/visitor/constructionSide/sendlogincode", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String tips) {
                ToastUtils.show(tips);
            }

            @Override
            public void onSuccess(Response response, String res) {
                try {
                    HttpResBean resBean = JsonUtils.fromJson(res, HttpResBean.class);
                    if (resBean != null) {
                        // The countdown starts only when the server reports code 1, so a rejected
                        // or failed request leaves it idle and the user can tap again.
                        if (resBean.getCode() == 1) {
                            cv_register_countdown.start();
                            ToastUtils.show("获取验证码成功");
                        } else {
                            ToastUtils.show(resBean.getMsg());
                        }
                    } else {
                        // Shown when the response body could not be parsed into an HttpResBean, as
                        // opposed to a server-side error code.
                        ToastUtils.show("注册验证码返回数据解析失败");
                    }
                } catch (Exception e) {
                    // Catches anything thrown while parsing or starting the countdown, so a
                    // malformed reply produces a toast instead of a crash.
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    private void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        et_new_password = findViewById(R.id.et_new_password);
        edit_code = findViewById(R.id.edit_code);
        et_password_confirm = findViewById(R.id.et_password_confirm);
        cv_register_countdown = findViewById(R.id.cv_register_countdown);
        // Tapping the countdown view is what requests a code; it goes through the phone check in
        // onViewClick before sendCode runs.
        cv_register_countdown.setOnClickListener(this);
        et_type_of_company = findViewById(R.id.et_type_of_company);
        et_role_type = findViewById(R.id.et_role_type);
        iv_back = findViewById(R.id.iv_back);
        iv_phone_clean = findViewById(R.id.iv_phone_clean);
        iv_passWord_clean = findViewById(R.id.iv_passWord_clean);
        iv_passWord2_clean = findViewById(R.id.iv_passWord2_clean);
        cb_new_password = findViewById(R.id.cb_new_password);
        til_name = findViewById(R.id.til_name);
        et_name = findViewById(R.id.et_name);
        iv_name_clean = findViewById(R.id.iv_name_clean);
        cb_password_confirm = findViewById(R.id.cb_password_confirm);
        rg_account = findViewById(R.id.rg_account);
        rb_construction_party = findViewById(R.id.rb_construction_party);
        rb_operation = findViewById(R.id.rb_operation);
        // Only these two ids change the flag; any other checked id leaves the previous value in
        // place.
        rg_account.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_construction_party:
                        isSelectAccount = true;
                        break;
                    case R.id.rb_operation:
                        isSelectAccount = false;
                        break;
                }
            }
        });

        stringList.add("建设方");
        stringList.add("运维方");
        // The picker has a single column, so only options1 matters and indexes stringList directly
        // (0 gives 建设方, 1 gives 运维方).
        pvOptions = new OptionsPickerBuilder(RegisterActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                et_type_of_company.setText(stringList.get(options1));
            }
        }).build();
        pvOptions.setPicker(stringList);
        // The keyboard is hidden first so it does not stay open over the picker; register reads
        // the account side from rg_account, not from this field.
        et_type_of_company.setOnClickListener(v -> {
            hideKeyboardImplicit();
            pvOptions.show();
        });
        iv_back.setOnClickListener(v -> finish());

        roleList.add("管理员");
        roleList.add("项目经理");
        roleList.add("实施人员");
        // Selecting index 1 writes 项目经理 into et_role_type, and register later finds that text
        // again with roleList.indexOf to derive roleType 20.
        pvRoleOptions = new OptionsPickerBuilder(RegisterActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                et_role_type.setText(roleList.get(options1));
            }
        }).build();
        pvRoleOptions.setPicker(roleList);
        et_role_type.setOnClickListener(v -> {
            hideKeyboardImplicit();
            pvRoleOptions.show();
        });
        // Changing the transformation method moves the cursor, so setSelection puts it back at the
        // end of the text.
        cb_new_password.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            et_new_password.setSelection(et_new_password.length());
        });
        cb_password_confirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            et_password_confirm.setSelection(et_password_confirm.length());
        });
        // Each clear button empties its field and hides itself; the matching watcher below shows
        // it again once text is typed.
        iv_phone_clean.setOnClickListener(v -> {
            edit_phone.setText("");
            iv_phone_clean.setVisibility(View.GONE);
        });
        iv_name_clean.setOnClickListener(v -> {
            et_name.setText("");
            iv_name_clean.setVisibility(View.GONE);
        });
        iv_passWord_clean.setOnClickListener(v -> {
            et_new_password.setText("");
            iv_passWord_clean.setVisibility(View.GONE);
        });

        iv_passWord2_clean.setOnClickListener(v -> {
            et_password_confirm.setText("");
            iv_passWord2_clean.setVisibility(View.GONE);
        });
        tv_content = findViewById(R.id.tv_content);
        tv_content.setOnClickListener(this);
        tv_yinsi = findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(this);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is only ever shown here; if the text is erased from the keyboard it
                // stays visible until its clear button is tapped.
                if (s.length() > 0) {
                    iv_phone_clean.setVisibility(View.VISIBLE);
                }
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_name_clean.setVisibility(View.VISIBLE);
                }
            }
        });
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_passWord_clean.setVisibility(View.VISIBLE);
                }
            }
        });
        et_password_confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_passWord2_clean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Returns without acting when ClickUtils.isFastClick reports true, which keeps repeated
        // taps from sending duplicate requests.
        if (ClickUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_commit:
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and returns, so the user sees only one message at a time.
                phone = edit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(et_name.getText())) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }

                // The length is measured after trimming: "  abc12345  " counts as 8 and passes,
                // while "abc123" counts as 6 and is rejected by the 8-16 check.
                int length = et_new_password.getText().toString().trim().length();
                if (length == 0) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (length < 8 || length > 16) {
                    ToastUtils.show("请输入8-16位密码");
                    return;
                }
                // The password must mix lower-case letters and digits (isAlnumPassword); otherwise it
                // is rejected with the message that it may not be only digits or only letters.
                if (!AppUtils.isAlnumPassword(et_new_password.getText().toString().trim())) {
                    ToastUtils.show("密码不能为纯数字或纯字母组合！");
                    return;
                }

                if (et_password_confirm.getText().toString().trim().length() == 0) {
                    ToastUtils.show("请输入确认密码");
                    return;
                }
                // Both sides are compared trimmed, so trailing spaces on only one of them do not
                // count as a mismatch.
                if (!et_password_confirm.getText().toString().trim().equals(et_new_password.getText().toString().trim())) {
                    ToastUtils.show("两次输入的密码不一致");
                    return;
                }
                if (edit_code.getText().toString().trim().length() == 0) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // The verification code is passed as typed; only the emptiness check above trims
                // it.
                register(phone,
                        et_new_password.getText().toString().trim(),
                        et_password_confirm.getText().toString().trim(),
                        edit_code.getText().toString());
                break;
            case R.id.cv_register_countdown:
                // The phone is checked here without trimming, so surrounding spaces go to
                // AppUtils.isPhoneNumber unchanged.
                phone = edit_phone.getText().toString();
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                sendCode(phone);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_content:
                // Both agreement links open Activity_Agreement and differ only in the policy_type
                // extra, 1 for tv_content and 2 for tv_yinsi.
                Intent intent = new Intent(this, Activity_Agreement.class);
                intent.putExtra("policy_type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_yinsi:
                Intent intent1 = new Intent(this, Activity_Agreement.class);
                intent1.putExtra("policy_type", 2);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     *
     * @param phone      phone
     * @param passWord   passWord
     * @param passWord2  passWord2
     * @param verifyCode verifyCode
     */
    private void register(String phone, String passWord, String passWord2, String verifyCode) {
        // The dialog is dismissed in onSuccess before parsing, and in onFailure and onError
        // before their toast.
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        // The name is sent untrimmed, even though the commit path only checks that it is not
        // empty.
        map.put("userName", et_name.getText().toString());
        map.put("mobile", phone);
        map.put("iPhoneCode", verifyCode);
        map.put("password", passWord);
        // isSelectAccount is a primitive boolean, so the autoboxed comparison maps true to 10 and
        // false to 20.
        if (Boolean.TRUE.equals(isSelectAccount)) {
            map.put("companyType", 10);
        } else if (Boolean.FALSE.equals(isSelectAccount)) {
            map.put("companyType", 20);
        } else {
            map.put("companyType", "");
        }
        // The role picked in et_role_type, in roleList order: 管理员 10, 项目经理 20, 实施人员 30. With
        // none picked it stays 10.
        int role = roleList.indexOf(String.valueOf(et_role_type.getText()));
        // Index 0 and a missing role (-1) both go to the fallback branch, and both produce 10.
        map.put("roleType", role > 0 ? (role + 1) * 10 : 10);

        // The map built above is the whole request body; the loading dialog shown earlier stays up
        // until one of the three callbacks runs.
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/visitor/constructionSide/add", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String tips) {
                loadingDialog.dismiss();
                ToastUtils.show(tips);
            }

            @Override
            public void onSuccess(Response response, String res) {
                loadingDialog.dismiss();
                try {
                    HttpResBean resBean = JsonUtils.fromJson(res, HttpResBean.class);
                    if (resBean != null) {
                        // A code of 1 means success; any other code shows the server's msg and
                        // keeps the form filled in so the user can correct it and resubmit.
                        if (resBean.getCode() == 1) {
                            ToastUtils.show("注册成功");
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            // With both CLEAR_TOP and SINGLE_TOP added, an existing LoginActivity
                            // in the task is brought forward with the activities above it cleared
                            // instead of a second copy being created, and finish then removes this
                            // screen as well.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(resBean.getMsg());
                        }
                    } else {
                        ToastUtils.show("注册返回数据解析失败");
                    }
                } catch (Exception e) {
                    // A parsing or navigation exception is shown as a toast; the dialog was
                    // already dismissed before the try block, so it does not stay on screen.
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }
}
