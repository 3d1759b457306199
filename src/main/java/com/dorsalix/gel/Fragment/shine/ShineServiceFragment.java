/*
 * Builds the photovoltaic service home screen. initViews binds the layout's tiles, provider tabs,
 * notice ticker and provider grid, wires their clicks, and then calls loadAllData once to start
 * every network request. onViewClick routes each tap by view id; for some tiles it first checks
 * for a saved user and then branches on the stored user type. The four provider tabs share one
 * grid adapter, and each tab reloads that grid and restyles itself through highlightTab. Column
 * data is drawn as one inflated section per column, each filled by its own article request, and
 * the scan icon steps through camera and storage permission requests before it opens the capture
 * screen for a result.
 */
package com.dorsalix.gel.Fragment.shine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Activity.VerifiedActivity;
import com.dorsalix.gel.Activity.shine.ArticleDetailsActivity;
import com.dorsalix.gel.Activity.shine.CommonProblemActivity;
import com.dorsalix.gel.Activity.shine.EnergyTradingActivity;
import com.dorsalix.gel.Activity.shine.EquipmentPurchaseActivity;
import com.dorsalix.gel.Activity.shine.IncomeCalculationActivity;
import com.dorsalix.gel.Activity.shine.MySigningActivity;
import com.dorsalix.gel.Activity.shine.NewsActivity;
import com.dorsalix.gel.Activity.shine.PhotovoltaicContractActivity;
import com.dorsalix.gel.Activity.shine.PowerPlantRecordActivity;
import com.dorsalix.gel.Activity.shine.PowerStationActivity;
import com.dorsalix.gel.Activity.shine.PowerStationCaseActivity;
import com.dorsalix.gel.Activity.shine.ProjectTransactionActivity;
import com.dorsalix.gel.Activity.shine.RoboAdvisorActivity;
import com.dorsalix.gel.Activity.shine.ShineNewsActivity;
import com.dorsalix.gel.Activity.shine.SolutionActivity;
import com.dorsalix.gel.Activity.shine.SiteApplicationListActivity;
import com.dorsalix.gel.Activity.shine.SupplyDemandZoneActivity;
import com.dorsalix.gel.Activity.shine.VillageReportActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.ArticleDataBean;
import com.dorsalix.gel.Model.ColumnDataBean;
import com.dorsalix.gel.Model.HomeShineData;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Widget.ENoticeView;
import com.dorsalix.gel.Widget.ENoticeView.NoticeAdapter;
import com.dorsalix.gel.zxing.activity.DSCaptureActivity;

import app.adapter.EngineeringCaseAdapter;
import app.adapter.NewsAdapter;
import app.adapter.ServiceProviderAdapter;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Passes itself to setOnClickListener for most tiles, so the listener type comes from
 * BaseFragment; onViewClick switches on the ids of those views.
 */
public class ShineServiceFragment extends BaseFragment {

    private ImageView backImage;
    private TextView mainTitle;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    /**
     * Its tap is handled by a lambda in initViews, not by onViewClick, so it never goes through
     * the login or user-type checks.
     */
    private LinearLayoutCompat equipmentPurchaseLayout;
    private RelativeLayout toolbarLayout;
    private CardView serviceCard;
    private ImageView serviceIcon;
    /**
     * Entry tiles on the service screen; each registers the fragment as its click listener, and
     * onViewClick dispatches on their ids.
     */
    private LinearLayoutCompat stationApplicationLayout, photovoltaicContractLayout, incomeCalculationLayout,
            powerStationLayout, verifiedLayout, maintenanceApplicationLayout, feedBackLayout,
            roboAdvisorLayout, energyTradingLayout, projectTransactionLayout, commonProblemLayout,
            powerStationCaseLayout, supplyDemandZoneLayout, industryNewsLayout, policyInformationLayout,
            technicalStandardLayout, mySigningLayout, loginOutLayout, energyRepaymentLayout, villageLayout;
    /**
     * Headline ticker; loadNotices gives it an adapter and starts it flipping once headline data
     * arrives.
     */
    private ENoticeView noticeView;
    private LinearLayoutCompat siteLayout, buyNowLayout;
    /**
     * Three-column grid of service providers, whose items are replaced by each successful
     * loadHomeData response.
     */
    private RecyclerView ecoProviderList;
    /**
     * One adapter for all four provider tabs, so switching tabs swaps this adapter's items instead
     * of swapping adapters.
     */
    private ServiceProviderAdapter ecoProviderAdapter;
    /**
     * These act as tab buttons and also as count labels; the load*Count methods rewrite their text
     * as "name(n)", and highlightTab recolours them.
     */
    private AppCompatTextView equipmentSupplierText, constructionUnitText, epcText, operationAndMaintenanceText;
    private EngineeringCaseAdapter dataAdapter;

    /**** 动态数据 ****/
    private LinearLayout containerLayout; // 数据页面
    private NewsAdapter articleAdapter; // 资讯卡片
    /**
     * Scan icon; onViewClick sends its taps to requestScan.
     */
    private AppCompatImageView scanImage;

    /**
     * Layout resource that BaseFragment inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shine_service;
    }

    /**
     * Assigns every view field and wires its listener before any request starts, because the
     * network callbacks write into these fields; that is why loadAllData is the last call.
     */
    @Override
    protected void initViews() {
        backImage = findViewById(R.id.img_back);
        mainTitle = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        backImage.setVisibility(View.GONE);
        titleLine = findViewById(R.id.view_top_title_line);
        //设备采购的跳转
        equipmentPurchaseLayout = findViewById(R.id.ll_equipment_purchase);
        // Opens equipment purchase directly, with no saved-user check, unlike the site and
        // contract tiles.
        equipmentPurchaseLayout.setOnClickListener(view -> startActivity(new Intent(getActivity(), EquipmentPurchaseActivity.class)));
        toolbarLayout = findViewById(R.id.rl_toolbar);
        serviceCard = findViewById(R.id.cd_shine_service);
        serviceIcon = findViewById(R.id.ic_shine_service);
        stationApplicationLayout = findViewById(R.id.ll_station_application);
        photovoltaicContractLayout = findViewById(R.id.ll_photovoltaic_contract);
        incomeCalculationLayout = findViewById(R.id.ll_income_calculation);
        powerStationLayout = findViewById(R.id.ll_power_station);
        verifiedLayout = findViewById(R.id.ll_verified);
        maintenanceApplicationLayout = findViewById(R.id.ll_maintenance_application);
        feedBackLayout = findViewById(R.id.ll_feed_back);
        roboAdvisorLayout = findViewById(R.id.ll_robo_advisor);
        energyTradingLayout = findViewById(R.id.ll_energy_trading);
        projectTransactionLayout = findViewById(R.id.ll_project_transaction);
        commonProblemLayout = findViewById(R.id.ll_common_problem);
        powerStationCaseLayout = findViewById(R.id.ll_power_station_case);
        supplyDemandZoneLayout = findViewById(R.id.ll_supply_demand_zone);
        industryNewsLayout = findViewById(R.id.ll_industry_news);
        policyInformationLayout = findViewById(R.id.ll_policy_information);
        technicalStandardLayout = findViewById(R.id.ll_technical_standard);
        mySigningLayout = findViewById(R.id.ll_my_sing);
        loginOutLayout = findViewById(R.id.ll_login_out);
        noticeView = findViewById(R.id.notice_view);
        siteLayout = findViewById(R.id.ll_site);
        buyNowLayout = findViewById(R.id.ll_buy_now);
        ecoProviderList = findViewById(R.id.rv_ecological_service_provider);
        equipmentSupplierText = findViewById(R.id.tv_equipment_supplier);
        constructionUnitText = findViewById(R.id.tv_construction_unit);
        epcText = findViewById(R.id.tv_epc);
        operationAndMaintenanceText = findViewById(R.id.tv_operation_and_maintenance_unit);
        scanImage = findViewById(R.id.iv_scan);
        // Registered here so that onViewClick receives its taps under the iv_scan case.
        scanImage.setOnClickListener(this);
        energyRepaymentLayout = findViewById(R.id.ll_energy_repayment);
        containerLayout = findViewById(R.id.ll_container);
        villageLayout = findViewById(R.id.ll_village);

        // Three columns per row, so for example seven providers are laid out as rows of 3, 3 and
        // 1.
        ecoProviderList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ecoProviderAdapter = new ServiceProviderAdapter();
        ecoProviderList.setAdapter(ecoProviderAdapter);

        stationApplicationLayout.setOnClickListener(this);
        photovoltaicContractLayout.setOnClickListener(this);
        incomeCalculationLayout.setOnClickListener(this);
        powerStationLayout.setOnClickListener(this);
        verifiedLayout.setOnClickListener(this);
        maintenanceApplicationLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        roboAdvisorLayout.setOnClickListener(this);
        energyTradingLayout.setOnClickListener(this);
        projectTransactionLayout.setOnClickListener(this);
        commonProblemLayout.setOnClickListener(this);
        powerStationCaseLayout.setOnClickListener(this);
        supplyDemandZoneLayout.setOnClickListener(this);
        industryNewsLayout.setOnClickListener(this);
        policyInformationLayout.setOnClickListener(this);
        technicalStandardLayout.setOnClickListener(this);
        mySigningLayout.setOnClickListener(this);
        loginOutLayout.setOnClickListener(this);
        siteLayout.setOnClickListener(this);
        equipmentSupplierText.setOnClickListener(this);
        constructionUnitText.setOnClickListener(this);
        epcText.setOnClickListener(this);
        operationAndMaintenanceText.setOnClickListener(this);
        energyRepaymentLayout.setOnClickListener(this);
        villageLayout.setOnClickListener(this);
        // "Buy now" opens the same equipment purchase as its neighbouring tile.
        buyNowLayout.setOnClickListener(view -> startActivity(new Intent(getActivity(), EquipmentPurchaseActivity.class)));
        // The ticker shows the news headlines, so a tap opens the news feed; the service card
        // opens the solutions list.
        noticeView.setOnItemClickListener(position -> startActivity(new Intent(getActivity(), NewsActivity.class)));
        serviceCard.setOnClickListener(view -> startActivity(new Intent(getActivity(), SolutionActivity.class)));
        // Runs only after every field above is assigned, so no callback can reach an unbound view.
        loadAllData();
    }

    /**
     * Every gated case calls goToLogin and breaks early when no user is saved; the cases after
     * that either branch on userType or open their screen directly.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Read once before the switch, even for tiles that ignore it, so each branch tests the
        // same value.
        int userType = UserStore.getUserType2();
        switch (view.getId()) {
            case R.id.ll_station_application:
                // With no saved user the tap ends at the login screen, and the userType branch
                // below never runs.
                if (!UserStore.hasSavedUser()) {
                    goToLogin();
                    break;
                }
                // Types 2, 3, 4 and 6 get the plant record list; any other value, including 0 or
                // 5, gets the site application list.
                if (userType == 3 || userType==2 || userType == 4 || userType == 6) {
                    startActivity(new Intent(getActivity(), PowerPlantRecordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SiteApplicationListActivity.class));
                }
                break;
            case R.id.ll_photovoltaic_contract:
                if (!UserStore.hasSavedUser()) {
                    goToLogin();
                    break;
                }
                // The same four types as in the station case are refused with a dialog here, and
                // every other type opens the contract screen.
                if (userType == 3 || userType==2 || userType == 4 || userType == 6) {
                    showNoPermissionDialog();
                } else {
                    startActivity(new Intent(getActivity(), PhotovoltaicContractActivity.class));
                }
                break;
            // Needs a saved user but has no user-type check, so every logged-in type reaches
            // income calculation.
            case R.id.ll_income_calculation:
                if (!UserStore.hasSavedUser()) {
                    goToLogin();
                    break;
                }
                startActivity(new Intent(getActivity(), IncomeCalculationActivity.class));
                break;
            // The tiles from here through supply and demand open their screens with no login or
            // type check.
            case R.id.ll_power_station:
                startActivity(new Intent(getActivity(), PowerStationActivity.class));
                break;
            case R.id.ll_robo_advisor:
                startActivity(new Intent(getActivity(), RoboAdvisorActivity.class));
                break;
            case R.id.ll_energy_trading:
                startActivity(new Intent(getActivity(), EnergyTradingActivity.class));
                break;
            case R.id.ll_project_transaction:
                startActivity(new Intent(getActivity(), ProjectTransactionActivity.class));
                break;
            case R.id.ll_common_problem:
                startActivity(new Intent(getActivity(), CommonProblemActivity.class));
                break;
            case R.id.ll_power_station_case:
                startActivity(new Intent(getActivity(), PowerStationCaseActivity.class));
                break;
            case R.id.ll_supply_demand_zone:
                startActivity(new Intent(getActivity(), SupplyDemandZoneActivity.class));
                break;
            // The three news tiles share ShineNewsActivity and differ only in the extras: "type"
            // is passed as the string "1", "2" or "3", not as an int, together with a display
            // name.
            case R.id.ll_industry_news:
                Intent i = new Intent(getActivity(), ShineNewsActivity.class);
                i.putExtra("type", "1");
                i.putExtra("name", "行业动态");
                startActivity(i);
                break;
            case R.id.ll_policy_information:
                Intent i2 = new Intent(getActivity(), ShineNewsActivity.class);
                i2.putExtra("type", "2");
                i2.putExtra("name", "政策信息");
                startActivity(i2);
                break;
            case R.id.ll_technical_standard:
                Intent i3 = new Intent(getActivity(), ShineNewsActivity.class);
                i3.putExtra("type", "3");
                i3.putExtra("name", "技术标准");
                startActivity(i3);
                break;
            // Opens signing with no saved-user check.
            case R.id.ll_my_sing:
                startActivity(new Intent(getActivity(), MySigningActivity.class));
                break;
            case R.id.ll_login_out:
                startActivity(new Intent(getActivity(), VerifiedActivity.class));
                break;
            // Taps go through requestScan's permission steps and do not open the scanner directly.
            case R.id.iv_scan:
                requestScan();
                break;
            // Each provider tab reloads the shared grid from its own JSON file and then highlights
            // itself; the count in the tab label is not refreshed here.
            case R.id.tv_equipment_supplier:
                //建设厂商
                loadHomeData("jscs.json");
                highlightTab(equipmentSupplierText);
                break;
            case R.id.tv_construction_unit:
                //运维团队
                loadHomeData("ywtd.json");
                highlightTab(constructionUnitText);
                break;
            case R.id.tv_epc:
                //EPC
                loadHomeData("EPC.json");
                highlightTab(epcText);
                break;
            case R.id.tv_operation_and_maintenance_unit:
                //设备厂商
                loadHomeData("sbcs.json");
                highlightTab(operationAndMaintenanceText);
                break;
            // The same logic as the station application case; a change to the user types or
            // targets has to be made in both places.
            case R.id.ll_site:
                if (!UserStore.hasSavedUser()) {
                    goToLogin();
                    break;
                }
                if (userType == 3 || userType==2 || userType == 4 || userType == 6) {
                    startActivity(new Intent(getActivity(), PowerPlantRecordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SiteApplicationListActivity.class));
                }
                break;
            // Every case ends in break, so putting default before the village case does not change
            // which branch runs.
            default:
                break;
            // Uses the activity's static start helper instead of building an Intent here.
            case R.id.ll_village:
                VillageReportActivity.start(getActivity());
                break;
        }
    }

    /**
     * Fetches the named JSON file from the fixed data path. A code of 1 counts as success and any
     * other code toasts the server message. A null or empty list returns before setItems, so the
     * grid keeps whatever the previous tab showed. Failures and errors are ignored and change
     * nothing on screen.
     */
    private void loadHomeData(String s) {
        HttpClient.getInstance().get("http://pv-data.example/APP/" + s, new HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String result) {
                // The parsed object is used directly, so reading the code assumes fromJson
                // produced an object.
                HomeShineData data = JsonUtils.fromJson(result, HomeShineData.class);
                if (data.getCode() == 1) {
                    List<HomeShineData.DataBean> as = data.getData();
                    if (as == null || as.size() <= 0) {
                        return;
                    }
                    // Hands the whole list to the grid, including the entry that the count labels
                    // leave out of their number.
                    ecoProviderAdapter.setItems(as);
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Posts an empty form map to the column query. When isSuccess holds, the list goes to
     * renderColumns, which clears the container and returns early on a null or empty list.
     * Failures and errors leave the container untouched.
     */
    private void loadColumns() {
        HttpClient.getInstance().post("https://shop-api.example/wxPhotovoltaic/visitor/query/queryColumn",
                new HashMap<>(), new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        ColumnDataBean data = JsonUtils.fromJson(result, ColumnDataBean.class);
                        if (data.isSuccess()) {
                            List<ColumnDataBean.DataBean> as = data.getData();
                            renderColumns(as);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    /**
     * Loads the headline file and builds a NoticeAdapter over the parsed list. That adapter
     * reports one item fewer than the list holds, so getView is asked for indexes 0 to size-2. For
     * example, six headlines show five in the ticker and the last one is not shown. A non-1 code
     * toasts the server message.
     */
    private void loadNotices() {
        HttpClient.getInstance().get("http://pv-data.example/APP/zxzc.json", new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HomeShineData data = JsonUtils.fromJson(result, HomeShineData.class);
                if (data.getCode() == 1) {
                    List<HomeShineData.DataBean> as = data.getData();
                    NoticeAdapter noticeAdapter = new NoticeAdapter() {
                        @Override
                        public int getCount() {
                            return as.size()-1;
                        }

                        @Override
                        public View getView(Context context, int i) {
                            View view = View.inflate(context, R.layout.item_notice_textview, null);
                            TextView textView = view.findViewById(R.id.tv_notice_content);
                            // Each ticker row shows the entry's doctitle, inflated fresh from
                            // item_notice_textview on every call.
                            textView.setText(as.get(i).getDoctitle());
                            return view;
                        }
                    };
                    noticeView.setAdapter(noticeAdapter);
                    // Starts flipping only after the adapter is set, so the ticker has items to
                    // rotate.
                    noticeView.startFlipping();
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Fetches the same file as the tv_equipment_supplier tab, only to set that tab's count label.
     * A null or empty list returns and leaves the label as it was. A non-1 code toasts the server
     * message.
     */
    private void loadEquipmentSupplierCount() {
        HttpClient.getInstance().get("http://pv-data.example/APP/jscs.json", new HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String result) {
                HomeShineData data = JsonUtils.fromJson(result, HomeShineData.class);
                if (data.getCode() == 1) {
                    List<HomeShineData.DataBean> as = data.getData();
                    if (as == null || as.size() <= 0) {
                        return;
                    }
                    // The count is one less than the list size; for example, ten entries give the
                    // label "(9)".
                    int count = as.size()-1;
                    equipmentSupplierText.setText("建设厂商(" + count + ")");
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Same pattern as the supplier count, using the file of the tv_construction_unit tab and
     * writing that tab's label with size-1.
     */
    private void loadConstructionCount() {
        HttpClient.getInstance().get("http://pv-data.example/APP/ywtd.json", new HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String result) {
                HomeShineData data = JsonUtils.fromJson(result, HomeShineData.class);
                if (data.getCode() == 1) {
                    List<HomeShineData.DataBean> as = data.getData();
                    if (as == null || as.size() <= 0) {
                        return;
                    }
                    constructionUnitText.setText("运维团队(" + (as.size()-1) + ")");
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Same pattern for the EPC tab: seven entries, for example, give "EPC(6)".
     */
    private void loadEpcCount() {
        HttpClient.getInstance().get("http://pv-data.example/APP/EPC.json", new HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String result) {
                HomeShineData data = JsonUtils.fromJson(result, HomeShineData.class);
                if (data.getCode() == 1) {
                    List<HomeShineData.DataBean> as = data.getData();
                    if (as == null || as.size() <= 0) {
                        return;
                    }
                    epcText.setText("EPC(" + (as.size()-1) + ")");
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Reads the same file that loadAllData uses to preload the grid, and writes the count into the
     * tv_operation_and_maintenance_unit tab.
     */
    private void loadOperationCount() {
        HttpClient.getInstance().get("http://pv-data.example/APP/sbcs.json", new HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String result) {
                HomeShineData data = JsonUtils.fromJson(result, HomeShineData.class);
                if (data.getCode() == 1) {
                    List<HomeShineData.DataBean> as = data.getData();
                    if (as == null || as.size() <= 0) {
                        return;
                    }
                    operationAndMaintenanceText.setText("设备厂商(" + (as.size()-1) + ")");
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Fires seven requests one after another without waiting for any of them, so the order of the
     * calls does not decide which view updates first.
     */
    private void loadAllData() {
        loadNotices();
        // Preloads the grid with the file of the tv_operation_and_maintenance_unit tab, but
        // highlightTab is not called, so no tab starts out highlighted.
        loadHomeData("sbcs.json");
        loadEquipmentSupplierCount();
        loadConstructionCount();
        loadEpcCount();
        loadOperationCount();
        loadColumns();
    }

    /**
     * Shows a confirm-only dialog. The cancel text is null and both listener callbacks are empty,
     * so closing the dialog triggers no further action in this fragment.
     */
    private void showNoPermissionDialog() {
        new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                .setMessage("您没有权限访问！")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel((CharSequence) null)
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Asks for at most one permission per tap and checks camera before storage. With neither
     * granted, the first tap requests camera, the next tap requests storage, and only a tap with
     * both granted launches the capture screen.
     */
    private void requestScan() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // On Android this returns true only after the user has declined before, so the toast
            // appears alongside the repeated request, not instead of it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                ToastUtils.show("请至权限中心打开本应用的相机访问权限");
            }
            // The request code here and 11004 below differ from 11002, which onActivityResult
            // waits for, so these permission prompts never reach that result check.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 11003);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.show("请至权限中心打开本应用的文件读写权限");
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11004);
        } else {
            Intent i2 = new Intent(getActivity(), DSCaptureActivity.class);
            // 11002 must stay equal to the request code checked in onActivityResult, or the
            // scan result is ignored.
            startActivityForResult(i2, 11002);
        }
    }

    /**
     * Clears the container first, so a repeated call replaces the sections instead of stacking
     * them. Each column gets its own inflated section, NewsAdapter and article request. The "more"
     * link passes the column name, id and expand1, while a tapped article passes an empty title
     * with its own id and expand1.
     */
    @SuppressLint("SetTextI18n")
    private void renderColumns(List<ColumnDataBean.DataBean> d) {
        containerLayout.removeAllViews();
        if (d == null || d.size() <= 0) {
            return;
        }
        for (ColumnDataBean.DataBean din : d) {
            // The inflater comes from the hosting activity on each pass, so it uses that
            // activity's context.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated with attachToRoot false because addView below attaches the view with its
            // own layout params.
            View root = inflater.inflate(R.layout.list_item_data_column, containerLayout, false);
            TextView titleText = root.findViewById(R.id.tv_title);
            LinearLayout moreLayout = root.findViewById(R.id.ll_more);
            RecyclerView dataRead = root.findViewById(R.id.rv_column);
            String name = din.getColumnName();
            titleText.setText(name);
            // The column id, read once per iteration, keys that column's article request.
            int id = din.getId();
            moreLayout.setOnClickListener(v -> ArticleDetailsActivity.start(getActivity(), name,
                    din.getId(), din.getExpand1()));
            dataRead.setLayoutManager(new LinearLayoutManager(getActivity()));
            NewsAdapter articleAdapter = new NewsAdapter(article ->
                    ArticleDetailsActivity.start(getActivity(), "", article.getId(), article.getExpand1()));
            dataRead.setAdapter(articleAdapter);

            // Starts one request per column, so four columns send four article requests, each
            // filling only its own adapter.
            loadArticles(id, name, articleAdapter);

            // The section fills the container's width and wraps its height to the article list.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            containerLayout.addView(root, lp);
        }
    }

    /**
     * Posts a JSON body with a single key, spelled "cloumnId", which is sent exactly as written.
     * On success the list goes to the adapter created for that column. Failures and errors leave
     * that section's list empty.
     */
    private void loadArticles(int columnId, String name, NewsAdapter newsAdapter) {
        Map<Object, Object> params = new HashMap<>(1);
        params.put("cloumnId", columnId);
        HttpClient.getInstance().postJson("https://shop-api.example/wxPhotovoltaic/visitor/query/queryArticle",
                params, new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        ArticleDataBean data = JsonUtils.fromJson(result, ArticleDataBean.class);
                        if (data.isSuccess()) {
                            List<ArticleDataBean.DataBean> as = data.getData();
                            newsAdapter.setArticles(as);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    /**
     * Continues only for request code 11002 with RESULT_OK; other codes and cancelled scans return
     * before the extras are read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 11002 || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle b = data.getExtras();
        // Reads the scan text under the qr_scan_result key of the result extras.
        b.getString("qr_scan_result");
    }

    /**
     * Resets all four tabs to the neutral background and black text, and only then applies the
     * highlight colours to the chosen view. Doing it the other way round would overwrite the
     * highlight. A view that is not one of the four would be highlighted while all four tabs stay
     * neutral.
     */
    private void highlightTab(TextView textText) {
        equipmentSupplierText.setBackgroundColor(Color.parseColor("#F9F9F9"));
        constructionUnitText.setBackgroundColor(Color.parseColor("#F9F9F9"));
        epcText.setBackgroundColor(Color.parseColor("#F9F9F9"));
        operationAndMaintenanceText.setBackgroundColor(Color.parseColor("#F9F9F9"));

        equipmentSupplierText.setTextColor(Color.parseColor("#000000"));
        constructionUnitText.setTextColor(Color.parseColor("#000000"));
        epcText.setTextColor(Color.parseColor("#000000"));
        operationAndMaintenanceText.setTextColor(Color.parseColor("#000000"));

        textText.setBackgroundColor(Color.parseColor("#82F056"));
        textText.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
