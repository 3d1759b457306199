/*
 * Builds the account page. It shows the signed-in user's name and avatar, shows or hides menu rows
 * by the stored user type, fetches a pending-task count for a badge, and sends row taps to other
 * screens. The page is redrawn from UserStore on each onResume, when the fragment is shown again,
 * and on login or logout events from the default EventBus, so it follows the sign-in state without
 * being recreated. Taps routed through onClick first check for a saved user and send a signed-out
 * user to login. Logging out clears UserStore and then posts a LoginExitEvent, which this fragment
 * also receives.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Activity.address.AddressListActivity;
import com.dorsalix.gel.Activity.invoice.InvoiceListActivity;
import com.dorsalix.gel.Activity.mine.AccountSecurityActivity;
import com.dorsalix.gel.Activity.mine.MyBalanceActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import de.hdodenhof.circleimageview.CircleImageView;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.LoginEvent;
import app.event.LoginExitEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的Fragment
 */

public class MeFragment extends BaseFragment {


    /**
     * 头像
     */
    private CircleImageView headImage;

    /**
     * 用户
     */
    private AppCompatTextView userNameView;

    /**
     * 站点申请
     */
    private LinearLayoutCompat siteApplicationLayout;

    /**
     * 我的平台
     */
    private LinearLayoutCompat iPlantLayout;

    /**
     * 我的钱包
     */
    private RelativeLayout walletLayout;

    /**
     * Row that opens the to-do screen. updateUserInfoView hides it for user types 5 and 6.
     */
    private LinearLayoutCompat todoLayout;

    /**
     * Badge showing the pending count from loadTodoCount. It is hidden when signed out, and when
     * the count is empty or zero.
     */
    private TextView todoNumView;

    /**
     * 项目列表
     */
    private RelativeLayout projectListLayout;

    /**
     * 员工列表
     */

    private RelativeLayout employeeListLayout;
    /**
     * 合同管理
     */
    private LinearLayoutCompat contractLayout;


    /**
     * 个人信息
     */
    private RelativeLayout personalInfoLayout;


    /**
     * 我的邀请
     */

    private RelativeLayout invitationLayout;

    /**
     * 服务与维护
     */
    private RelativeLayout serviceLayout;

    /**
     * 意见反馈
     */
    private RelativeLayout feedbackLayout;

    /**
     * 退出登录
     */
    private AppCompatButton logoutButton;

    /**
     * Invoice row, which opens InvoiceListActivity with the extra from=100.
     */
    private RelativeLayout invoiceLayout;

    /**
     * Icon that opens the other app or its download page. It has its own lambda instead of
     * onClick, so it works without a saved user.
     */
    private AppCompatImageView startAppView;

    /**
     * Label switched between the personal-information and company-information text according to
     * user type.
     */
    private AppCompatTextView infoView;

    /**
     * Icon that opens AnnouncementActivity through its static start method.
     */
    private AppCompatImageView  announcementView;

    /**
     * Package that isPackageInstalled checks and openEmallOrDownload launches.
     */
    private String emallPackageName = "com.example.emall";

    /**
     * 加载待办数量
     */
    private void loadTodoCount() {
        // A signed-out user gets no request, so the badge keeps whatever updateUserInfoView last
        // set.
        boolean isSave = UserStore.hasSavedUser();
        if (!isSave) return;
        Map<Object, Object> params = new HashMap<>();
        String url = "";
        params.put("params", "");
        // Each user type picks an appointStatus filter and an endpoint. Type 3 sends 20 to the
        // first endpoint. Types 4 and 2 send 30 and 40 to the second. Type 5 sends 50 plus
        // applyStatus 10 to the second. Type 6 returns without any request.
        int userType = UserStore.getUserType2();
        if (userType == 6) {
            return;
        } else if (userType == 3) {
            params.put("appointStatus", 20);
            url = "https://shop.example/wxPhotovoltaic/construction/reservation/funderNotHandle";
        } else if (userType == 4) {
            params.put("appointStatus", 30);
            url = "https://shop.example/wxPhotovoltaic/construction/reservation/epcNotHandle";
        } else if (userType == 2) {
            params.put("appointStatus", 40);
            url = "https://shop.example/wxPhotovoltaic/construction/reservation/epcNotHandle";
        } else if (userType == 5) {
            params.put("appointStatus", 50);
            params.put("applyStatus", 10);
            url = "https://shop.example/wxPhotovoltaic/construction/reservation/epcNotHandle";
        }
        // The failure and error callbacks are empty, so a failed request leaves the badge as it
        // was.
        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, String json) {
                HttpResBean httpResBean = JsonUtils.fromJson(json, HttpResBean.class);
                // Only a successful response changes the badge. Its data field is read as the
                // count in string form, which must be a decimal integer for parseInt.
                if (httpResBean.isSuccess()) {
                    String num = httpResBean.getData();
                    // Traced: "7" shows 7, "150" shows "99+" and "0" hides the badge. A null or
                    // empty count also hides it.
                    if (num != null && !"".equals(num)) {
                        todoNumView.setVisibility(View.VISIBLE);
                        int number = Integer.parseInt(num);
                        // For 0 the view is hidden first and is then still given the text "0",
                        // which stays invisible.
                        if (number == 0) {
                            todoNumView.setVisibility(View.GONE);
                        }
                        // Counts above 99 are capped at "99+" to fit the badge.
                        if (number <= 99) {
                            todoNumView.setText(num);
                        } else {
                            todoNumView.setText("99+");
                        }
                    } else {
                        todoNumView.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    private void refreshUserInfo() {
        updateUserInfoView();
    }

    /**
     * Redraws the page from UserStore. When signed in, it starts a badge refresh and sets row
     * visibility, the info label, the name and the avatar from the stored user. When signed out,
     * it resets to the login prompt and the default avatar. It is called from onResume,
     * onHiddenChanged and both login event handlers.
     */
    private void updateUserInfoView() {
        boolean isSave = UserStore.hasSavedUser();
        if (isSave) {
            loadTodoCount();
            // The stored user and its construction-side user are used without null checks, so they
            // must exist whenever hasSavedUser is true.
            MyUserDataBean.DataBean.ConstructionSideUserBean data = UserStore.loadUserData().getConstructionSideUser();
            String userName = data.getUserName();
            int userType = data.getUserType();
            // Visibility by type, traced through the checks below. Type 3 shows projects,
            // employees, to-do and wallet, with the company label. Type 4 shows the same rows
            // without the wallet. Type 2 shows projects, employees and to-do, with the personal
            // label. Type 6 shows only projects, with the personal label. Type 5 shows none of
            // these rows, with the personal label.
            if (userType == 3 || userType == 4 || userType == 2 || userType == 6) {
                projectListLayout.setVisibility(View.VISIBLE);
            } else {
                projectListLayout.setVisibility(View.GONE);
            }
            if (userType == 3 || userType == 4 || userType == 2) {
                employeeListLayout.setVisibility(View.VISIBLE);
            } else {
                employeeListLayout.setVisibility(View.GONE);
            }
            if (userType == 5 || userType == 2 || userType == 6) {
                infoView.setText("个人信息");
            } else {
                infoView.setText("公司信息");
            }
            if (userType == 5 || userType == 6) {
                todoLayout.setVisibility(View.GONE);
            } else {
                todoLayout.setVisibility(View.VISIBLE);
            }
            if (userType == 3) {
                walletLayout.setVisibility(View.VISIBLE);
            } else {
                walletLayout.setVisibility(View.GONE);
            }
            // Falls back to the actual name when the user name is null or empty.
            if (userName != null && !"".equals(userName)) {
                userNameView.setText(userName);
            } else {
                userNameView.setText(data.getActualName());
            }
            String img = data.getHeaderImg();

            // The avatar path is appended to one of two base addresses. User type 1 gets the
            // image-folder prefix, and every other type gets the bare host. The type is read again
            // from the store. A null path leaves the current image in place.
            if (img != null) {
                if (UserStore.loadUserData().getConstructionSideUser().getUserType() != 1) {
                    ImageLoader.load(getActivity(), "https://shop.example" + img, headImage);
                } else {
                    ImageLoader.load(getActivity(), "https://shop.example/objimgsapp/" + img, headImage);
                }
            }
            //显示退出登录按钮
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            // The signed-out state hides the logout button and the badge. The row visibility set
            // for the last user stays unchanged.
            userNameView.setText("登录/注册");
            headImage.setImageResource(R.drawable.ic_shine_head);
            logoutButton.setVisibility(View.GONE);
            todoNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the installed app through its launch intent. When isPackageInstalled reports it
     * missing, it opens the download page with an ACTION_VIEW intent instead.
     */
    private void openEmallOrDownload(Context context) {
        if (isPackageInstalled(context, emallPackageName)) {
            Intent openPage = context.getPackageManager().getLaunchIntentForPackage(emallPackageName);
            context.startActivity(openPage);
        } else {
            Uri url = Uri.parse("https://www.pgyer.com/YOUR_APP_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        // 初始化控件
        headImage = findViewById(R.id.iv_user_head);

        userNameView = findViewById(R.id.tv_user_name);

        siteApplicationLayout = findViewById(R.id.ll_me_site_application);

        iPlantLayout = findViewById(R.id.ll_me_i_plant);

        walletLayout = findViewById(R.id.ll_me_my_wallet);

        projectListLayout = findViewById(R.id.rl_project_list);

        employeeListLayout = findViewById(R.id.rl_employee_list);

        contractLayout = findViewById(R.id.ll_me_contract_management);

        personalInfoLayout = findViewById(R.id.rl_me_personal_information);

        invitationLayout = findViewById(R.id.rl_me_my_invitation);

        serviceLayout = findViewById(R.id.rl_me_service_and_maintenance);

        feedbackLayout = findViewById(R.id.rl_me_feedback);

        logoutButton = findViewById(R.id.bt_login_out);

        invoiceLayout = findViewById(R.id.rl_me_my_invoice);

        todoLayout = findViewById(R.id.ll_my_to_do);

        todoNumView = findViewById(R.id.tv_todo_num);

        startAppView = findViewById(R.id.iv_start_app);

        infoView = findViewById(R.id.tv_info);

        announcementView = findViewById(R.id.iv_announcement);

        // Taps on these views go to onClick, where the sign-in check and routing happen.
        headImage.setOnClickListener(this);

        userNameView.setOnClickListener(this);

        siteApplicationLayout.setOnClickListener(this);

        walletLayout.setOnClickListener(this);

        contractLayout.setOnClickListener(this);

        personalInfoLayout.setOnClickListener(this);

        invitationLayout.setOnClickListener(this);

        serviceLayout.setOnClickListener(this);

        feedbackLayout.setOnClickListener(this);

        iPlantLayout.setOnClickListener(this);

        logoutButton.setOnClickListener(this);

        projectListLayout.setOnClickListener(this);

        employeeListLayout.setOnClickListener(this);

        invoiceLayout.setOnClickListener(this);

        todoLayout.setOnClickListener(this);

        announcementView.setOnClickListener(this);

        // The store icon gets its own handler, so its tap skips onClick's sign-in check.
        startAppView.setOnClickListener(view -> {
            openEmallOrDownload(getActivity());
        });
    }

    @Override
    protected int getLayoutId() {
        // Registers with the default EventBus so that login and logout events redraw this page.
        // The unregister in onDestroy balances it.
        EventBus.getDefault().register(this);
        return R.layout.fragment_me_shine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * super.onClick runs first for every tap. After that, without a saved user, any tap goes to
     * login instead of its target. The name label has no case below, so its tap matters only when
     * signed out.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        boolean isSave = UserStore.hasSavedUser();
        if (!isSave) {
            //未登录
            goToLogin();
            return;
        }
        switch (view.getId()) {

            case R.id.bt_login_out://退出登录
                // Logout asks for confirmation first. Cancel leaves the session untouched.
                new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                        .setMessage("是否退出登录！")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(R.string.common_cancel)
                        .setAutoDismiss(true).setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        //退出登录
                        UserStore.clearUser();
                        ToastUtils.show("退出登录成功");

                        LoginExitEvent loginExitEvent = new LoginExitEvent();
                        EventBus.getDefault().post(loginExitEvent);
                        goToLogin();

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
                break;

            case R.id.iv_user_head: //我的基本信息
                startActivity(new Intent(getActivity(), ShineUserInfoActivity.class));
                break;

            case R.id.iv_announcement:
                AnnouncementActivity.start(getActivity());
                break;

            case R.id.ll_my_to_do:
                startActivity(new Intent(getActivity(), MyToDoActivity.class));
                break;

            case R.id.rl_project_list: //项目列表
                startActivity(new Intent(getActivity(), ProjectListActivity.class));
                break;

            case R.id.rl_employee_list: //员工列表
                startActivity(new Intent(getActivity(), EmployeeListActivity.class));
                break;

            case R.id.ll_me_site_application: //站点申请
                startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
                break;

            case R.id.ll_me_my_wallet: //我的钱包
                startActivity(new Intent(getActivity(), MyBalanceActivity.class));
                break;

            case R.id.ll_me_i_plant: //我的平台
                // Opens the address list with from=100. setFlags replaces any flags with
                // CLEAR_TOP, and addFlags then adds SINGLE_TOP. Together they reuse an existing
                // instance of that screen and close the screens above it, instead of stacking a
                // new copy.
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddressListActivity.class);
                intent.putExtra("from", 100);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case R.id.ll_me_contract_management: //合同管理
                startActivity(new Intent(getActivity(), MySigningActivity.class));
                break;

            case R.id.rl_me_personal_information: //个人信息
                // Types 3 and 4 open the company information screen, and every other type opens
                // the personal one.
                int userType = UserStore.getUserType2();
                if (userType == 3 || userType == 4) {
                    startActivity(new Intent(getActivity(), CompanyUserInformationActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ShineUserInfoActivity.class));
                }
                break;

            case R.id.rl_me_my_invoice:  //我的发票
                Intent intent1 = new Intent(getActivity(), InvoiceListActivity.class);
                intent1.putExtra("from", 100);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Redraws after a login. It runs on the main thread because the views must be changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        updateUserInfoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the page, which also sends a new badge request.
        refreshUserInfo();
    }

    /**
     * Receives any LoginExitEvent on the default bus, including the one posted by this fragment's
     * logout confirm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginExitEvent loginEvent) {
        updateUserInfoView();
    }

    //check whether the package is installed
    private boolean isPackageInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // The framework passes true when the fragment is hidden, so despite the parameter's name
        // this branch redraws when the fragment is shown again.
        if (!visible) {
            refreshUserInfo();
        }
    }
}
