/*
 * Shows a two-step pay-password screen inside one layout. onCreate binds the close icon and the
 * views of both steps, with step one visible and step two hidden. The next-step button swaps which
 * of the two step layouts is shown, and the close icon finishes the activity.
 */
package com.dorsalix.gel.Activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

/**
 * 个人中心--修改支付密码界面
 */

public class ModifyPayPasswordActivity extends DSBaseActivity {
    private LinearLayout stepOneLayout;
    private RelativeLayout stepTwoLayout;
    private ImageView     closeIcon;
    private TextView      nameText;  // 姓名标题
    private TextView      phoneText; // 预留手机号提示
    private TextView      codeText;  // 验证码输入提示
    private TextView      getCodeText;   // 获取验证码控件
    private Button        nextButton;
    // 第二步控件
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button   confirmButton;

    /**
     * Must run after setContentView, because findViewById searches the layout set there. It makes
     * step one the visible starting state.
     */
    private void initStepOneViews() {
        stepOneLayout = findViewById(R.id.ll_step_one);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        codeText = findViewById(R.id.edit_code_1);
        getCodeText = findViewById(R.id.tv_get_code_step_one);
        nextButton = findViewById(R.id.btn_next_step);
        nextButton.setOnClickListener(this);

        stepOneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Step two starts hidden, so only step one shows until the next-step button is pressed.
     */
    private void initStepTwoViews() {
        stepTwoLayout = findViewById(R.id.rl_step_two);
        newPasswordEdit = findViewById(R.id.edit_new_password);
        confirmPasswordEdit = findViewById(R.id.edit_confirm_psw);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        stepTwoLayout.setVisibility(View.GONE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor("");
        setContentView(R.layout.activity_modify_pay_password);

        closeIcon = findViewById(R.id.iv_close_icon);
        closeIcon.setOnClickListener(this);

        initStepOneViews();
        initStepTwoViews();
    }

    @Override public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
        case R.id.iv_close_icon:
            finish();
            break;
        // The swap is one-way and makes no check on the step-one inputs. The only other way out is
        // the close icon.
        case R.id.btn_next_step:
            stepOneLayout.setVisibility(View.GONE);
            stepTwoLayout.setVisibility(View.VISIBLE);
            break;
        default:
        }
    }
}
