/*
 * Shows three rows that each open one screen for changing the login password, the phone number or
 * the pay password. bindRow gives every row the same icon, its own title and the activity as click
 * listener. onViewClick then maps the clicked view's id to the target activity.
 */
package com.dorsalix.gel.Activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Widget.MineRelativeLayout;

/**
 * Account security hub: login password, phone number and pay password.
 */
public class AccountSecurityActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ((TextView) findViewById(R.id.tv_main_title)).setText("账户安全");
        findViewById(R.id.img_back).setOnClickListener(this);
        bindRow(R.id.rl_modify_login_password, "修改登录密码");
        bindRow(R.id.rl_modify_phone, "修改手机号");
        bindRow(R.id.rl_modify_pay_password, "设置支付密码");
    }

    /**
     * The id must exist in activity_account_security, because the found view is used without a
     * null check.
     */
    private void bindRow(int id, String title) {
        MineRelativeLayout row = findViewById(id);
        row.setIconAndTitle(R.drawable.safe, title);
        row.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_modify_login_password:
                startActivity(new Intent(this, ModifyLoginPasswordActivity.class));
                break;
            case R.id.rl_modify_phone:
                startActivity(new Intent(this, ModifyPhoneNumberActivity.class));
                break;
            case R.id.rl_modify_pay_password:
                startActivity(new Intent(this, ModifyPayPswActivity.class));
                break;
            // Any other id, such as a row added without a case here, does nothing on click.
            default:
                break;
        }
    }
}
