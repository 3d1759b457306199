/*
 * Profile screen that shows the user's name, account balance and logout link, and opens the
 * account-related activities. updateUserInfo redraws the header from stored login state and
 * fetches the balance through loadBalance when a user is saved. It is called from onResume,
 * onHiddenChanged, onUserInfoLoaded, onLoginSuccess and both EventBus login handlers. getLayoutId
 * registers the fragment with EventBus, and onDestroy unregisters it and detaches the presenter
 * created in initViews. onViewClick drops fast repeat clicks and clicks that need a login, then
 * starts the activity that matches the clicked view id.
 */
package app.cart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.Activity.MyIntegralActivity;
import com.dorsalix.gel.Activity.address.AddressListActivity;
import com.dorsalix.gel.Activity.invoice.InvoiceListActivity;
import com.dorsalix.gel.Activity.mine.AccountSecurityActivity;
import com.dorsalix.gel.Activity.mine.MyBalanceActivity;
import com.dorsalix.gel.Activity.mine.MyEvaluationActivity;
import com.dorsalix.gel.Activity.mine.MyFootPrintsActivity;
import com.dorsalix.gel.Activity.mine.NoticeGoodActivity;
import com.dorsalix.gel.Activity.mine.UserCenterActivity;
import com.dorsalix.gel.Activity.order.MyOrdersActivity;
import com.dorsalix.gel.Activity.shine.MySigningActivity;
import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.UserBalanceBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.LoginChecker;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.ViewClickListener;
import com.dorsalix.gel.Widget.MineRelativeLayout;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import app.event.LoginEvent;
import app.event.LoginExitEvent;

import balancepay.UserPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements ViewClickListener {

    /*-----------------------views----------------------*/
    private TextView userNameText;
    /**
     * Set by loadBalance on a successful reply, or to a dash placeholder when no user is saved.
     */
    private TextView balanceText;
    private RelativeLayout relativesLayout;
    private RelativeLayout unpayOrderLayout;
    private RelativeLayout toShipOrderLayout;
    private RelativeLayout toReceiveLayout;
    private RelativeLayout finishOrderLayout;
    private RelativeLayout evaluateLayout;
    MineRelativeLayout personalInfoItem;
    MineRelativeLayout accountSecurityItem;
    MineRelativeLayout addressItem;
    MineRelativeLayout balanceItem;
    MineRelativeLayout invoiceItem;
    MineRelativeLayout followItem;
    MineRelativeLayout footprintItem;
    MineRelativeLayout evaluationItem;
    TextView logoutText;
    private UserPresenter balancePresenter;
    private MineRelativeLayout integralItem;
    private MineRelativeLayout contractItem;
    /**
     * Only ever set to the default image, in the logged-out branch of updateUserInfo.
     */
    private CircleImageView avatarView;

    /**
     * Sends the parent user's id, which login copies into the construction side user. Only a reply with code 1
     * and non-null data changes the balance text. Errors and failures keep the previous text.
     */
    private void loadBalance() {
        Map<Object, Object> jsonParams = new HashMap<>();
        // The id comes from MyApplication.userData. updateUserInfo only calls this method after
        // UserStore.hasSavedUser passes.
        jsonParams.put("userId", MyApplication.userData.getConstructionSideUser().getId());
        HttpClient.getInstance().postJson("https://mall.example/wxApp/pub/userBalance", jsonParams, new HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String result) {
                UserBalanceBean balanceBean = JsonUtils.fromJson(result, UserBalanceBean.class);
                if (balanceBean.getCode() == 1) {
                    if (balanceBean.getData() != null) {
                        Double data = Double.valueOf(balanceBean.getData());
                        // The balance is shown after the fixed "账户余额：¥ " prefix and formatted by
                        // AppUtils.formatMoney.
                        balanceText.setText("账户余额：¥ " + AppUtils.formatMoney(data));
                    }
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Called from onHiddenChanged when the fragment is not hidden and from onResume, so both paths redraw the same
     * way.
     */
    private void refresh(){
        updateUserInfo();
    }
    /**
     * Chooses between the logged-in and logged-out header using UserStore.hasSavedUser.
     */
    private void updateUserInfo(){
        if(UserStore.hasSavedUser()){
            String userName = MyApplication.userData.getConstructionSideUser().getActualName();
            if (userName != null && !"".equals(userName)){
                userNameText.setText(userName);
            }else {
                userNameText.setText(MyApplication.userData.getConstructionSideUser().getActualName());
            }
            logoutText.setVisibility(View.VISIBLE);
            // A new balance request is sent every time the header is redrawn for a saved user, so
            // each onResume causes one request.
            loadBalance();
        }else {
            // Logged-out state: login prompt text, default avatar, dash balance, and the logout
            // link hidden.
            userNameText.setText("登录");
            avatarView.setImageResource(R.drawable.user);
            balanceText.setText("账户余额：- -");
            logoutText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {

        // Every view id registered with this listener here has a matching case in the switch in
        // onViewClick.
        avatarView = findViewById(R.id.iv_head);
        avatarView.setOnClickListener(this);
        userNameText = findViewById(R.id.tv_username);
        userNameText.setOnClickListener(this);
        balanceText = findViewById(R.id.tv_acount_balance);
        relativesLayout = findViewById(R.id.mine_relatives);
        relativesLayout.setOnClickListener(this);
        unpayOrderLayout = findViewById(R.id.rl_unpay_order);
        toShipOrderLayout = findViewById(R.id.rl_to_be_shipped_order);
        toReceiveLayout = findViewById(R.id.rl_to_be_received);
        finishOrderLayout = findViewById(R.id.rl_finish_order);
        evaluateLayout = findViewById(R.id.rl_iv_evaluate);
        unpayOrderLayout.setOnClickListener(this);
        toShipOrderLayout.setOnClickListener(this);
        toReceiveLayout.setOnClickListener(this);
        finishOrderLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        personalInfoItem = findViewById(R.id.rl_gerenxinxi);
        // setIconAndTitle gives each row its icon and title. The integral row and the contract row
        // reuse the balance icon.
        personalInfoItem.setIconAndTitle(R.drawable.personal, "个人信息");
        personalInfoItem.setOnClickListener(this);
        accountSecurityItem = findViewById(R.id.rl_zhanghuanquan);
        accountSecurityItem.setIconAndTitle(R.drawable.safe, "账户安全");
        accountSecurityItem.setOnClickListener(this);
        addressItem = findViewById(R.id.rl_shouhuodizhi);
        addressItem.setIconAndTitle(R.drawable.adress, "收货地址");
        addressItem.setOnClickListener(this);
        balanceItem = findViewById(R.id.rl_wodeyue);
        balanceItem.setIconAndTitle(R.drawable.balance, "我的余额");
        balanceItem.setOnClickListener(this);
        invoiceItem = findViewById(R.id.rl_wodefapiao);
        invoiceItem.setIconAndTitle(R.drawable.invoice, "我的发票");
        invoiceItem.setOnClickListener(this);
        followItem = findViewById(R.id.rl_wodeguanzhu);
        followItem.setIconAndTitle(R.drawable.focus, "我的关注");
        followItem.setOnClickListener(this);

        footprintItem = findViewById(R.id.rl_wodezuji);
        footprintItem.setIconAndTitle(R.drawable.footprint,"我的足迹");
        footprintItem.setOnClickListener(this);

        evaluationItem = findViewById(R.id.rl_wodepingjia);
        evaluationItem.setIconAndTitle(R.drawable.myevaluation,"我的评价");
        evaluationItem.setOnClickListener(this);

        integralItem = findViewById(R.id.rl_integral);
        integralItem.setIconAndTitle(R.drawable.balance, "我的积分");
        integralItem.setOnClickListener(this);
        logoutText = findViewById(R.id.mine_logout);
        logoutText.setOnClickListener(this);
        // The presenter made here is detached in onDestroy. The null check there covers the case where it
        // was never created.
        balancePresenter = new UserPresenter(this);

        // This row is always clickable; access is checked in onViewClick against the stored parent
        // id.
        contractItem = findViewById(R.id.rl_my_power_station);
        contractItem.setIconAndTitle(R.drawable.balance, "我的签约");
        contractItem.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // This EventBus call runs each time the layout id is requested. onDestroy calls
        // EventBus.getDefault().unregister(this).
        EventBus.getDefault().register(this);
        return R.layout.fragement_mine;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a redraw. Hiding the fragment does nothing here.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onUserInfoLoaded() {
        // Callback that redraws the header with whatever user data is stored now.
        updateUserInfo();
    }

    @Override
    public void showMessage(String error) {
        // Only closes loadingDialog; the error text is not shown to the user.
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in getLayoutId, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (balancePresenter != null) {
            balancePresenter.detach();
        }
    }

    @Override
    public void onAccountUnavailable() {
        // Clears the stored user first. The LoginExitEvent posted next also reaches this
        // fragment's own onEvent(LoginExitEvent), which then draws the logged-out header.
        UserStore.clearUser();
        LoginExitEvent loginExitEvent = new LoginExitEvent();
        EventBus.getDefault().post(loginExitEvent);
        // The dialog has no cancel button and empty listeners, so it only informs the user.
        new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                .setMessage("用户信息已过期，请重新登录！")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel((CharSequence) null)
                .setListener(new ConfirmDialog.ConfirmDialogListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Runs on the main thread, so updateUserInfo can touch the views directly.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent){
        updateUserInfo();
    }

    @Override
    public void onViewClick(View view) {
        // The fast-click guard and the login check run before the switch, so no navigation happens
        // when either one returns early.
        super.onViewClick(view);
        if (ClickUtils.isFastClick()) {
            //快速点击
            return;
        }
        if(LoginChecker.needLogin(getActivity())){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_username:
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
                break;
            // "index" values sent to MyOrdersActivity are 0 for mine_relatives, 1 unpaid, 2 to
            // ship, 3 to receive and 4 finished. That activity must read the same numbers.
            case R.id.mine_relatives:
                Intent intent = new Intent(getActivity(), MyOrdersActivity.class);
                intent.putExtra("index",0);
                startActivity(intent);
                break;
            case R.id.rl_unpay_order:
                Intent intent1 = new Intent(getActivity(), MyOrdersActivity.class);
                intent1.putExtra("index",1);
                startActivity(intent1);
                break;
            case R.id.rl_to_be_shipped_order:
                Intent intent2 = new Intent(getActivity(), MyOrdersActivity.class);
                intent2.putExtra("index",2);
                startActivity(intent2);
                break;
            case R.id.rl_to_be_received:
                Intent intent3 = new Intent(getActivity(), MyOrdersActivity.class);
                intent3.putExtra("index",3);
                startActivity(intent3);
                break;
            case R.id.rl_finish_order:
                Intent intent4 = new Intent(getActivity(), MyOrdersActivity.class);
                intent4.putExtra("index",4);
                startActivity(intent4);
                break;
            case R.id.rl_iv_evaluate:
                // "type" 0 is sent from this order-row shortcut and 1 from rl_wodepingjia.
                // MyEvaluationActivity must read the same key and values.
                Intent intent5 = new Intent(getActivity(), MyEvaluationActivity.class).putExtra("type",0);
                startActivity(intent5);
                break;
            case R.id.rl_gerenxinxi:
                startActivity(new Intent(getActivity(),UserCenterActivity.class));
                break;
            case R.id.rl_zhanghuanquan:
                startActivity(new Intent(getActivity(),AccountSecurityActivity.class));
                break;
            case R.id.rl_my_power_station:
                // Reads the parent id from UserStore.loadUserData rather than from
                // MyApplication.userData. Only an exact match with this constant opens
                // MySigningActivity; any other value shows the no-permission dialog.
                if(UserStore.loadUserData().getConstructionSideUser().getParentId()==147758)
                    startActivity(new Intent(getActivity(), MySigningActivity.class));
                else
                    new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                            .setMessage("您没有权限访问！")
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel((CharSequence) null)
                            .setListener(new ConfirmDialog.ConfirmDialogListener() {

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                }
                            })
                            .show();
                break;
            case R.id.rl_shouhuodizhi:
                Intent intent6 = new Intent(getActivity(), AddressListActivity.class);
                // The address list and the invoice list both receive "from" 100. Those activities
                // must check for this value.
                intent6.putExtra("from", 100);
                startActivity(intent6);
                break;
            case R.id.rl_wodeyue:
                startActivity(new Intent(getActivity(),MyBalanceActivity.class));
                break;
            case R.id.rl_wodefapiao:
                Intent intent7 = new Intent(getActivity(), InvoiceListActivity.class);
                intent7.putExtra("from", 100);
                startActivity(intent7);
                break;
            case R.id.rl_wodeguanzhu:
                startActivity(new Intent(getActivity(), NoticeGoodActivity.class));
                break;
            case R.id.rl_wodezuji:
                startActivity(new Intent(getActivity(),MyFootPrintsActivity.class));
                break;
            case R.id.rl_wodepingjia:
                startActivity(new Intent(getActivity(),MyEvaluationActivity.class).putExtra("type",1));
                break;
            case R.id.rl_integral:
                startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                break;
            case R.id.mine_logout:
                //退出登录
                new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                        .setMessage("是否退出登录！")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(R.string.common_cancel)
                        .setCancelable(true)
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {

                            // On confirm: clear the stored user, show a toast, post LoginExitEvent
                            // (which redraws this fragment through onEvent), then go to login.
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                UserStore.clearUser();
                                ToastUtils.show("退出登录成功");
                                LoginExitEvent loginExitEvent = new LoginExitEvent();
                                EventBus.getDefault().post(loginExitEvent);
                                goToLogin();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground redraws the header and, for a saved user, reloads the
        // balance.
        refresh();
    }

    @Override
    public void onLoginSuccess() {
        updateUserInfo();
        loadingDialog.dismiss();
        // Posts LoginExitEvent even after a successful login. It comes back to
        // onEvent(LoginExitEvent) here and redraws the header a second time.
        LoginExitEvent loginExitEvent = new LoginExitEvent();
        EventBus.getDefault().post(loginExitEvent);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(LoginExitEvent exitEvent){
        updateUserInfo();
    }
}
