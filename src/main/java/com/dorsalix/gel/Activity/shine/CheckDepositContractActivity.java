/*
 * Shows a deposit contract screen whose only behaviour is navigation. Both back controls close it,
 * and tapping the container forwards the contract object from the launching intent to
 * SignPayContractActivity. The contract is read once in onCreate, after the views are bound, and
 * the tap handler is attached only when that object is present.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.DepositContractBean;
import com.dorsalix.gel.R;

/**
 * 查看押金合同
 */

public class CheckDepositContractActivity extends DSBaseActivity {

    /**
     * Key under which callers put a serializable EmallDepositContractBean. The object is forwarded
     * unchanged under the "sign_data" key.
     */
    public static final String EXTRA_CONTRACT_DATA = "arg_contract_data";

    private ImageView img_back;
    private TextView tv_main_title;
    private AppCompatButton bt_back;
    private LinearLayoutCompat rl_container;
    private AppCompatImageView iv_pdf;
    private AppCompatTextView tv_title;

    private DepositContractBean.DataBean.EmallDepositContractBean contractData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_deposit_contract);
        setStatusBarColor("");
        initView();
        bindContractData();
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        bt_back = findViewById(R.id.bt_back);

        img_back.setOnClickListener(view -> finish());
        bt_back.setOnClickListener(view -> finish());

        rl_container = findViewById(R.id.rl_container);
        iv_pdf = findViewById(R.id.iv_pdf);
        tv_title = findViewById(R.id.tv_title);
    }

    private void bindContractData() {
        Intent intent = getIntent();
        contractData = (DepositContractBean.DataBean.EmallDepositContractBean) intent.getSerializableExtra(EXTRA_CONTRACT_DATA);
        // If the intent carries no contract, no listener is set and tapping the container does
        // nothing.
        if (contractData != null) {
            rl_container.setOnClickListener(view -> {
                Intent signPayContract = new Intent(this, SignPayContractActivity.class);
                signPayContract.putExtra("sign_data", contractData);
                startActivity(signPayContract);
            });
        }
    }
}
