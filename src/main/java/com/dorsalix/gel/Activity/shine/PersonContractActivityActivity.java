/*
 * Shows a personal contract screen for one contract passed in the intent under CONTRACT_DATA_KEY,
 * labelling it as a lease or sales contract and showing the signing state of two contract rows.
 * onCreate registers with EventBus and then runs initView before initData, so the views exist
 * before anything writes to them. The contract status string sets the row labels and, together
 * with the stored user type, decides whether tapping a row opens the matching contract screen or
 * shows a toast. onEvent repeats the label mapping for a status string posted on the bus, then
 * finishes the screen.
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

public class PersonContractActivityActivity extends DSBaseActivity {

    /**
     * Extra key used both to read the contract here and to pass it on to the two contract screens
     * this screen opens.
     */
    public static final String CONTRACT_DATA_KEY = "contract_data";
    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private AppCompatTextView templateTypeText;
    private RelativeLayout leaseContractLayout;
    private AppCompatImageView wechatImageOther;
    private AppCompatTextView leaseContractText;
    private RelativeLayout operationContractLayout;
    private AppCompatImageView wechatImage;
    private AppCompatTextView operationContractText;
    /**
     * Read from the intent in initData; if the extra is missing it stays null, and then no labels
     * or row listeners are set.
     */
    private CeneratePreviewContractBean.DataBean contractData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_contract_activity);
        // Undone in onDestroy, so the bus holds this activity only while it is alive.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives any String posted on the default EventBus, on the main thread because it writes to
     * views. It calls finish first and then applies the same status-to-text mapping as initData;
     * an unknown status changes no text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String contractStatic) {
        finish();
        if ("10".equals(contractStatic) || "5".equals(contractStatic)) {
            leaseContractText.setText("已保存，未签约");
        } else if ("20".equals(contractStatic)) {
            leaseContractText.setText("已签约");
        } else if ("30".equals(contractStatic) || "25".equals(contractStatic)) {
            leaseContractText.setText("已签约");
            operationContractText.setText("已保存，未签约");
        } else if ("40".equals(contractStatic)) {
            leaseContractText.setText("已签约");
            operationContractText.setText("已签约");
        }
    }


    /**
     * Reads the contract and the user type, fills the header and status labels, and installs both
     * row listeners. The lambdas capture contractStatic and usertype as read here, so a later
     * onEvent changes only the labels, not which screen a tap opens.
     */
    private void initData() {
        contractData = (CeneratePreviewContractBean.DataBean) getIntent().getSerializableExtra(CONTRACT_DATA_KEY);
        // Read once; the value 5 changes the rule for both rows below.
        int usertype = UserStore.getUserType2();
        if (contractData != null) {
            // Short word reused in the operation-row toast, while the header gets the full
            // contract name.
            String templateType = "";
            // 模板类型：1 为租赁合同，否则为销售合同
            if (contractData.getTemplateType().equals("1")) {
                templateType = "租赁";
                templateTypeText.setText("租赁合同");
            } else {
                templateType = "销售";
                templateTypeText.setText("销售合同");
            }
            String contractStatic = contractData.getContractStatic();
            // "10" or "5" marks only the lease row as saved but unsigned; "20" marks it signed;
            // "30" or "25" marks lease signed and operation saved; "40" marks both signed.
            // Comparing from the literal side means a null status just matches nothing and leaves
            // the layout's default text.
            if ("10".equals(contractStatic) || "5".equals(contractStatic)) {
                leaseContractText.setText("已保存，未签约");
            } else if ("20".equals(contractStatic)) {
                leaseContractText.setText("已签约");
            } else if ("30".equals(contractStatic) || "25".equals(contractStatic)) {
                leaseContractText.setText("已签约");
                operationContractText.setText("已保存，未签约");
            } else if ("40".equals(contractStatic)) {
                leaseContractText.setText("已签约");
                operationContractText.setText("已签约");
            }
            // For user type 5 a tap always opens the contract screen; other users get a toast
            // while the status is "10" or "5". Example: user type 3 at status "20" opens the
            // screen, at status "5" sees the toast.
            leaseContractLayout.setOnClickListener(v -> {
                if ((usertype != 5) && ("10".equals(contractStatic) || "5".equals(contractStatic))) {
                    ToastUtils.show("暂未签署租赁合同");
                } else {
                    Intent intent = new Intent(this, PhotovoltaicContractActivity.class);
                    intent.putExtra(CONTRACT_DATA_KEY, contractData);
                    this.startActivity(intent);
                }
            });
            // Effectively final copy so the lambda below can capture the word chosen above.
            String finalTemplateType = templateType;
            // User type 5 may open this row once the status is anything but "10" or "5", and
            // otherwise is told to sign the template-type contract first; every other user may
            // open it only at status "40". Example: user type 5 at "20" opens it, user type 2 at
            // "30" gets the toast.
            operationContractLayout.setOnClickListener(v -> {
                if (usertype == 5) {
                    if ("10".equals(contractStatic) || "5".equals(contractStatic)) {
                        ToastUtils.show("请先签署" + finalTemplateType + "合同！");
                    } else {
                        Intent intent = new Intent(this, PersonalOperationMaintenanceContractActivity.class);
                        intent.putExtra(CONTRACT_DATA_KEY, contractData);
                        this.startActivity(intent);
                    }
                } else {
                    if ("40".equals(contractStatic)) {
                        Intent intent = new Intent(this, PersonalOperationMaintenanceContractActivity.class);
                        intent.putExtra(CONTRACT_DATA_KEY, contractData);
                        this.startActivity(intent);
                    } else {
                        ToastUtils.show("暂未签署运维合同");
                    }
                }
            });

        }
    }

    /**
     * Binds views by id; must run before initData and onEvent, which write to the text views found
     * here.
     */
    private void initView() {
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        templateTypeText = findViewById(R.id.tv_title);
        leaseContractLayout = findViewById(R.id.rl_lease_contract);
        wechatImageOther = findViewById(R.id.rl_wechat_0);
        leaseContractText = findViewById(R.id.tv_lease_contract);
        operationContractLayout = findViewById(R.id.rl_operation_maintenance_contract);
        wechatImage = findViewById(R.id.rl_wechat);
        operationContractText = findViewById(R.id.tv_operation_maintenance_contract);
        //返回按钮
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleText.setText("个人合同");
    }
}
