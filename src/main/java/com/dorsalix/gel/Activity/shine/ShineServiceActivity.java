/*
 * Acts as a hub screen of shortcuts. onCreate binds the title bar, calls goToLogin when no user is
 * saved, and requests external storage read and write permissions. Taps on the shortcut views
 * arrive through onViewClick, which opens the matching screen. Three news shortcuts open
 * ShineNewsActivity with a category code and name, and two shortcuts require a saved user first.
 * The logout shortcut asks for confirmation, clears the stored user, posts a LoginExitEvent on the
 * default EventBus, then calls goToLogin and closes this screen.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.LoginExitEvent;

import org.greenrobot.eventbus.EventBus;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class ShineServiceActivity extends DSBaseActivity {
    
    // 标题栏控件
    private ImageView backButton;          // 返回按钮
    private TextView mainTitle;            // 标题文本
    private ProgressBar progressBar;       // 进度条
    private TextView rightText;            // 右侧文本
    private ImageView rightImage;          // 右侧图片
    private View titleLine;                // 标题下划线
    
    // 内容控件
    private LinearLayoutCompat equipmentPurchaseLayout;

    
    private void initView() {
        backButton = findViewById(R.id.img_back);
        mainTitle = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        
        // 设置为隐藏
        backButton.setVisibility(View.GONE);
        
        titleLine = findViewById(R.id.view_top_title_line);
        
        // 返回按钮点击事件
        backButton.setOnClickListener(view -> finish());
        
        // 设置标题文本
        mainTitle.setText("电能光e链");

        equipmentPurchaseLayout = findViewById(R.id.ll_equipment_purchase);
        // This row has its own click listener here instead of a case in onViewClick.
        equipmentPurchaseLayout.setOnClickListener(
                view -> startActivity(new Intent(this, EquipmentPurchaseActivity.class)));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_shine_service);
        
        // 初始化控件
        initView();

        // The check does not stop onCreate: the permission request below runs whether or not
        // goToLogin was called.
        if (!UserStore.hasSavedUser()) {
            // 尚未登录
            goToLogin();
        }

        // 动态申请权限
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // With doNotAskAgain false, only a toast is shown, and the user can be
                        // asked again the next time this screen is created, since the request runs
                        // in every onCreate.
                        if (doNotAskAgain) {
                            // 被永久拒绝授权，引导用户到设置页手动授权
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity((Context) ShineServiceActivity.this);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // allGranted is false when only one of the two permissions was granted; a
                        // full grant shows nothing.
                        if (!allGranted) {
                            // 部分授权
                            ToastUtils.show("获取权限成功，部分权限未正常授予");
                        }
                    }
                });
    }
    
    @Override
    public void onViewClick(View view) {
        // Calls the base class first, then dispatches on the tapped view's id; ids not listed fall
        // through the switch with no action.
        super.onViewClick(view);
        
        switch (view.getId()) {
            case R.id.ll_industry_news:
                // 行业动态
                Intent industryNews = new Intent(this, ShineNewsActivity.class);
                // Codes "1", "2" and "3" become the "type" parameter of ShineNewsActivity's list
                // request, and the name becomes its title.
                industryNews.putExtra(ShineNewsActivity.EXTRA_TYPE, "1");
                industryNews.putExtra(ShineNewsActivity.EXTRA_NAME, "行业动态");
                startActivity(industryNews);
                break;
            case R.id.ll_policy_information:
                // 政策信息
                Intent policyInformation = new Intent(this, ShineNewsActivity.class);
                policyInformation.putExtra(ShineNewsActivity.EXTRA_TYPE, "2");
                policyInformation.putExtra(ShineNewsActivity.EXTRA_NAME, "政策信息");
                startActivity(policyInformation);
                break;
            case R.id.ll_technical_standard:
                // 技术标准
                Intent technicalStandard = new Intent(this, ShineNewsActivity.class);
                technicalStandard.putExtra(ShineNewsActivity.EXTRA_TYPE, "3");
                technicalStandard.putExtra(ShineNewsActivity.EXTRA_NAME, "技术标准");
                startActivity(technicalStandard);
                break;
            case R.id.ll_energy_trading:
                // 能源交易
                startActivity(new Intent(this, EnergyTradingActivity.class));
                break;
            case R.id.ll_supply_demand_zone:
                // 供需专区
                startActivity(new Intent(this, SupplyDemandZoneActivity.class));
                break;
            case R.id.ll_project_transaction:
                // 项目交易
                startActivity(new Intent(this, ProjectTransactionActivity.class));
                break;
            case R.id.ll_photovoltaic_contract:
                // 光伏合约，需要登录
                if (!UserStore.hasSavedUser()) {
                    goToLogin();
                    return;
                }
                startActivity(new Intent(this, PhotovoltaicContractActivity.class));
                break;
            case R.id.ll_common_problem:
                // 常见问题
                startActivity(new Intent(this, CommonProblemActivity.class));
                break;
            case R.id.ll_income_calculation:
                // 收益计算，需要登录
                if (!UserStore.hasSavedUser()) {
                    goToLogin();
                    return;
                }
                startActivity(new Intent(this, IncomeCalculationActivity.class));
                break;
            case R.id.ll_robo_advisor:
                // 机器人助理
                startActivity(new Intent(this, RoboAdvisorActivity.class));
                break;
            case R.id.ll_station_application:
                // 场站申请
                Intent intent = new Intent(this, SiteApplicationActivity2.class);
                intent.putExtra("is_private", true);
                startActivity(intent);
                break;
            case R.id.ll_power_station:
                // 电站
                startActivity(new Intent(this, PowerStationActivity.class));
                break;
            case R.id.ll_power_station_case:
                // 电站案例
                startActivity(new Intent(this, PowerStationCaseActivity.class));
                break;
            case R.id.ll_my_sing:
                // 我的签约
                startActivity(new Intent(this, MySigningActivity.class));
                break;
            case R.id.ll_login_out:
                // 退出登录
                new ConfirmDialog.ConfirmDialogBuilder(this)
                        .setMessage("是否退出登录！")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(R.string.common_cancel)
                        .setAutoDismiss(true)
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The event is posted and goToLogin is called only after clearUser
                                // has returned, so both run once the stored user has been cleared.
                                UserStore.clearUser();
                                ToastUtils.show("退出登录成功");

                                // 发送退出登录成功消息
                                LoginExitEvent loginExitEvent = new LoginExitEvent();
                                EventBus.getDefault().post(loginExitEvent);

                                goToLogin();
                                // finish removes this hub, so it is not left behind the login
                                // screen in the back stack.
                                finish();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
                break;
        }
    }
}
