/*
 * Lets the user open either the lease contract or the operation-and-maintenance contract for one
 * record passed in the intent. bindContractData reads the record and hides the maintenance row
 * unless the funder is "10". It then turns the contract status code into status labels and
 * installs click handlers whose outcome depends on both that code and the stored user type.
 * Between onCreate and onDestroy the activity also receives String events from the default
 * EventBus.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择合同签约
 */

public class ChooseContractActivity extends DSBaseActivity {

    /**
     * Key for the serializable CeneratePreviewContractBean.DataBean. The record is forwarded to
     * both contract screens under this same key.
     */
    public static final String EXTRA_CONTRACT_DATA = "contract_data";

    private RelativeLayout rl_toolbar;
    private ImageView img_back;
    private TextView tv_main_title;
    private ProgressBar progressBar1;
    private TextView tv_right;
    private ImageView img_right; //用于显示右上角图标
    private View view_top_title_line;
    private RelativeLayout rl_lease_contract;
    private AppCompatImageView rl_wechat_0;
    private AppCompatTextView tv_lease_contract;
    private RelativeLayout rl_operation_maintenance_contract;
    private AppCompatImageView rl_wechat;
    private AppCompatTextView tv_operation_maintenance_contract;

    private CeneratePreviewContractBean.DataBean contractData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contract);
        // Balanced by EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        bindContractData();
    }

    private void initView() {
        rl_toolbar = findViewById(R.id.rl_toolbar);
        img_back = findViewById(R.id.img_back);
        tv_main_title = findViewById(R.id.tv_main_title);

        img_back.setOnClickListener(v -> {
            finish();
        });
        tv_main_title.setText("合同选择");

        progressBar1 = findViewById(R.id.progressBar1);
        tv_right = findViewById(R.id.tv_right);
        img_right = findViewById(R.id.img_right);
        view_top_title_line = findViewById(R.id.view_top_title_line);

//租赁合同
        rl_lease_contract = findViewById(R.id.rl_lease_contract);
        rl_wechat_0 = findViewById(R.id.rl_wechat_0);
        tv_lease_contract = findViewById(R.id.tv_lease_contract);
//运维合同
        rl_operation_maintenance_contract = findViewById(R.id.rl_operation_maintenance_contract);
        rl_wechat = findViewById(R.id.rl_wechat);
        tv_operation_maintenance_contract = findViewById(R.id.tv_operation_maintenance_contract);
    }

    private void bindContractData() {
        Intent intent = getIntent();
        contractData = (CeneratePreviewContractBean.DataBean) intent.getSerializableExtra(EXTRA_CONTRACT_DATA);
        // The user type is read once, when the handlers are built, so a later change in UserStore
        // does not affect them.
        int userType = UserStore.getUserType2();

        if (contractData != null) {
            String funderId = contractData.getFunderId();
            // 资方不是 "10" 时不显示运维合同
            if (!"10".equals(funderId)) {
                rl_operation_maintenance_contract.setVisibility(View.GONE);
            }

            // The status is copied into a local that the click handlers capture, so later label
            // changes from onEvent do not change what those handlers decide.
            String contractStatic = contractData.getContractStatic();
            // For example, "25" marks the lease as signed and the maintenance contract as saved
            // but unsigned. A null code or any code other than 5, 10, 20, 25, 30 or 40 leaves both
            // labels as the layout set them.
            if ("10".equals(contractStatic) || "5".equals(contractStatic)) {
                tv_lease_contract.setText("已保存，未签约");
            } else if ("20".equals(contractStatic)) {
                tv_lease_contract.setText("已签约");
            } else if ("30".equals(contractStatic) || "25".equals(contractStatic)) {
                tv_lease_contract.setText("已签约");
                tv_operation_maintenance_contract.setText("已保存，未签约");
            } else if ("40".equals(contractStatic)) {
                tv_lease_contract.setText("已签约");
                tv_operation_maintenance_contract.setText("已签约");
            }


            // For user type 5 the lease contract always opens. Other users get a toast only while
            // the status is "10" or "5", so "20" or an unknown code opens it.
            rl_lease_contract.setOnClickListener(view -> {
                if (userType == 5) {
                    Intent intentBill = new Intent(ChooseContractActivity.this, PhotovoltaicContractActivity.class);
                    intentBill.putExtra(EXTRA_CONTRACT_DATA, contractData);
                    startActivity(intentBill);
                } else {
                    if ("10".equals(contractStatic) || "5".equals(contractStatic)) {
                        ToastUtils.show("暂未签署租赁合同");
                    } else {
                        Intent intentBill = new Intent(ChooseContractActivity.this, PhotovoltaicContractActivity.class);
                        intentBill.putExtra(EXTRA_CONTRACT_DATA, contractData);
                        startActivity(intentBill);
                    }
                }
            });

            // For user type 5 the maintenance contract opens once the status is neither "10" nor
            // "5". Any other user type needs status "40", so "30" shows a toast.
            rl_operation_maintenance_contract.setOnClickListener(view -> {
                if (userType == 5) {
                    if ("10".equals(contractStatic) || "5".equals(contractStatic)) {
                        ToastUtils.show("请先签署租赁合同！");
                    } else {
                        Intent intentBill = new Intent(ChooseContractActivity.this, PersonalOperationMaintenanceContractActivity.class);
                        intentBill.putExtra(EXTRA_CONTRACT_DATA, contractData);
                        startActivity(intentBill);
                    }
                } else {
                    if ("40".equals(contractStatic)) {
                        Intent intentBill = new Intent(ChooseContractActivity.this, PersonalOperationMaintenanceContractActivity.class);
                        intentBill.putExtra(EXTRA_CONTRACT_DATA, contractData);
                        startActivity(intentBill);
                    } else {
                        ToastUtils.show("暂未签署运维合同");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This subscription receives every String posted to the default bus, delivered on the main
     * thread. It finishes the screen and then applies the same status-to-label mapping as
     * bindContractData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String result) {
        finish();
        if ("10".equals(result) || "5".equals(result)) {
            tv_lease_contract.setText("已保存，未签约");
        } else if ("20".equals(result)) {
            tv_lease_contract.setText("已签约");
        } else if ("30".equals(result) || "25".equals(result)) {
            tv_lease_contract.setText("已签约");
            tv_operation_maintenance_contract.setText("已保存，未签约");
        } else if ("40".equals(result)) {
            tv_lease_contract.setText("已签约");
            tv_operation_maintenance_contract.setText("已签约");
        }
    }
}
