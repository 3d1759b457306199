/*
 * Payment-password screen. It reads a money amount or a point count from the launching intent and
 * shows it. When the password box is full, it posts the entered password in a PasswordEvent and
 * closes. The window is flagged secure, so its content is kept out of screenshots and screen
 * recordings.
 */
package com.dorsalix.gel.Activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;

import app.event.PasswordEvent;

import org.greenrobot.eventbus.EventBus;

import rokudol.com.pswtext.PswText;

public class BalancePayActivity extends DSBaseActivity {


    /**
     * Intent extra keys read in onCreate; a caller sets EXTRA_IS_INTEGRAL to true to show a point
     * count instead of a money amount.
     */
    public static final String EXTRA_IS_INTEGRAL = "is_integral";
    public static final String EXTRA_INTEGRAL_COUNT = "integral_count";
    public static final String EXTRA_PAY_MONEY_COUNT = "pay_money_count";
    private ImageView closeIcon;
    private TextView payMoneyView;
    private RelativeLayout payTypeLayout;
    private PswText passwordInput;
    private TextView payTypeView;
    private TextView titleView;
    private double payMoney;
    private int integralCount;
    private boolean isIntegral;

    @SuppressLint("SetTextI18n")
    private void initView() {
        closeIcon = findViewById(R.id.iv_close_icon);
        closeIcon.setOnClickListener(this);

        payMoneyView = findViewById(R.id.tv_pay_money);

        payTypeLayout = findViewById(R.id.rl_pay_type);
        passwordInput = findViewById(R.id.psw_text);
        titleView = findViewById(R.id.tv_title);
        payTypeView = findViewById(R.id.tv_pay_type_content);

        // When the last digit is entered, the password goes out in a PasswordEvent and the
        // screen closes at once. There is no confirm step, so a subscriber must already be
        // listening.
        passwordInput.setTextWatcher(new PswText.TextWatcher() {
            @Override
            public void textChanged(String str, boolean isInputFull) {
                if (isInputFull) {

                    PasswordEvent eventBusClass = new PasswordEvent();
                    eventBusClass.password = str;
                    EventBus.getDefault().post(eventBusClass);

                    hideKeyboardImplicit();
                    finish();
                }
            }
        });

        // Point mode also changes the title and pay-type labels. Money mode keeps the layout's
        // labels and shows the amount with a currency sign, formatted by AppUtils.formatMoney.
        if(isIntegral){
            payMoneyView.setText(integralCount +"积分");
            titleView.setText("请输入支付密码");
            payTypeView.setText("积分支付");
        }else{
            payMoneyView.setText("\u00a5"+AppUtils.formatMoney(payMoney));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        // payMoney stays 0.0 when the extra is absent; the point count defaults to 0 and the mode
        // defaults to money.
        if(intent.hasExtra(EXTRA_PAY_MONEY_COUNT)){
            this.payMoney = intent.getDoubleExtra(EXTRA_PAY_MONEY_COUNT, 0);
        }
        this.integralCount = intent.getIntExtra(EXTRA_INTEGRAL_COUNT,  0);
        this.isIntegral = intent.getBooleanExtra(EXTRA_IS_INTEGRAL,  false);
        setStatusBarColor("");
        setContentView(R.layout.activity_balance_pay);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard once more in case the screen closes some other way than the close
        // icon or a full password.
        hideKeyboardImplicit();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {

            // The close icon is the only click handled here; closing this way posts no
            // PasswordEvent.
            case R.id.iv_close_icon:
                hideKeyboardImplicit();
                finish();
        }
    }
}
