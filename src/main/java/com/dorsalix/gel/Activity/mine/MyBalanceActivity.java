/*
 * Shows the user's wallet: a balance figure fetched once at start, plus three swipeable tabs for
 * balance, fund flow and top-up history. onCreate runs initView before loadBalance because the
 * request's success callback writes into tv_balance, which initView looks up. loadBalance first
 * checks for a saved user. Without one, it clears the stored user, posts a LoginExitEvent, closes
 * this screen and opens login instead of sending the request. The tab strip and the pager are
 * linked through ViewPagerHelper, and the order of the titles list must match the order of the
 * fragment list.
 */
package com.dorsalix.gel.Activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.shine.BalancePrepaidActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Fragment.shine.RechargeRecordFragment;
import com.dorsalix.gel.Model.UserBalanceBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import app.adapter.TabPagerAdapter;
import app.ui.adapter.FragmentListPagerAdapter;
import app.cart.FlowRecordFragment;
import app.balance.BalanceFragment;
import app.event.LoginExitEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class MyBalanceActivity extends DSBaseActivity {
    private TextView tvMainTitle;
    private ImageView imgBack;
    private ViewPager viewPager;
    private FragmentListPagerAdapter dataHolder;
    private BalanceFragment balanceFragment, secondBalanceFragment;
    private TextView tv_balance;
    private MagicIndicator magicIndicator;
    /**
     * Tab labels read by the navigator adapter's getCount and getTitleView. initView fills it with
     * three entries whose positions match the three fragments, so index 1 is both the fund-flow
     * title and the fund-flow page.
     */
    private List<String> titles = new ArrayList<String>();
    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initView();
        loadBalance();
    }

    private void loadBalance() {
        // The map stays empty, so the request carries no fields of its own.
        HashMap<String, String> params = new HashMap<>();
        // Not logged in: clear the stored user and go to the login page
        if (!UserStore.hasSavedUser()) {
            UserStore.clearUser();
            LoginExitEvent loginExitEvent = new LoginExitEvent();
            EventBus.getDefault().post(loginExitEvent);
            finish();
            goToLogin();
            return;
        }
        // Shown only after the user check passes, and dismissed in each of the three callbacks
        // below so it goes away however the request ends.
        loadingDialog.show();
        HttpClient.getInstance().post("https://api.example/complex/company/buyer/userBalance/findMyBalancesAmount", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                UserBalanceBean userBalanceBean = JsonUtils.fromJson(result, UserBalanceBean.class);
                // Only code 1 updates the text. Any other code leaves tv_balance as the layout set
                // it, with no message to the user.
                if (userBalanceBean.getCode() == 1) {
                    tv_balance.setText(userBalanceBean.getData());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
            }
        });
    }

    public void initView() {
        tvMainTitle = findViewById(R.id.tv_main_title);
        tvMainTitle.setText("我的钱包");
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        viewPager = findViewById(R.id.viewpager);

        tv_right = findViewById(R.id.tv_right);
        // Top-right text button that opens BalancePrepaidActivity through its own lambda, not
        // through onViewClick.
        tv_right.setText("充值");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener((v) -> {
            startActivity(new Intent(this, BalancePrepaidActivity.class));
        });

        tv_balance = findViewById(R.id.tv_balance);
        balanceFragment = BalanceFragment.newInstance();
        FlowRecordFragment flowRecordFragment = FlowRecordFragment.newInstance();
        RechargeRecordFragment rechargeRecordFragment = RechargeRecordFragment.newInstance();
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(balanceFragment);
        fragments.add(flowRecordFragment);
        fragments.add(rechargeRecordFragment);

        magicIndicator = findViewById(R.id.magic_indicator);
        // The adapter is handed the titles list while it is still empty; the three entries are
        // added just after. The pages are in the order balance, flow, recharge.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);

        titles.add("我的余额");
        titles.add("资金流水");
        titles.add("充值记录");
        // 设置给magicIndicator
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode together with the equal weight of 2 from getTitleWeight lays the titles side
        // by side, sharing the width evenly.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size(); // 设置标题数目
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
                pagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final TextView titleText = pagerTitleView.findViewById(R.id.tv_main_title);
                titleText.setText(titles.get(index));
                titleText.setTextSize(16);
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                        // v is the transition fraction, so an entering title grows from 1.0 toward
                        // 1.1; for example, v = 0.5 gives a scale of 1.05.
                        titleText.setScaleX(1 + (0.1f * v));
                        titleText.setScaleY(1 + (0.1f * v));
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                        // Leaving reverses the growth: v = 0 keeps 1.1 and v = 1 returns to 1.0,
                        // so a title grows and shrinks across the same 0.1 range.
                        titleText.setScaleX(1.1f - (0.1f * v));
                        titleText.setScaleY(1.1f - (0.1f * v));
                    }
                });
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the same index, which is correct only
                        // while titles and fragments share one order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is 25dp wide and 1.5dp tall, converted to pixels by DpUtils, and
                // drawn in the red color resource.
                indicator.setLineWidth(DpUtils.dp2px(25f));
                indicator.setLineHeight(DpUtils.dp2px(1.5f));
                indicator.setColors(getResources().getColor(R.color.red));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes and selections, while the title click
        // handler covers the opposite direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // initView registered this activity as imgBack's listener, so this branch closes the
        // screen when the back icon is tapped.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
