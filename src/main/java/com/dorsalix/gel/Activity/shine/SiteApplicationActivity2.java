/*
 * Shows one reservation as a row of step entries. Every entry is greyed at creation, and on each
 * resume the reservation is fetched and the entries are enabled only while its status allows. Each
 * entry opens a different screen, chosen by the user role captured at creation and by the site's
 * user type, and most entries require a saved user first. Fetched data lives in siteData and
 * reservationId, which the click handlers read when tapped. A second request, fired after each
 * successful load with data, can swap the sign-protocol handler for one that opens the fetched
 * contract.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AppointmentSuccessfulBean;
import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.Model.ContractAccordingBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.ContactPersonEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * goToLogin, used by most handlers below, is inherited from DSBaseActivity.
 */
public class SiteApplicationActivity2 extends DSBaseActivity {
    /**
     * Intent extra keys read in initView. The is_private flag defaults to false and is forwarded
     * to the service reservation screen, and the reservation id seeds the first fetch.
     */
    public static final String EXTRA_IS_PRIVATE = "is_private";
    public static final String EXTRA_RESERVATION_ID= "reservation_id";

    private ImageView backImage;
    private TextView mainTitleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topTitleLine;

    private CardView shineServiceCard;
    private ImageView shineServiceIcon;
    private AppCompatTextView stepInfoText;

    private LinearLayout siteSurveyLayout;
    private AppCompatImageView siteSurveyIcon;
    private AppCompatTextView siteSurveyText;

    private LinearLayout confirmPlanLayout;
    private AppCompatImageView confirmPlanIcon;
    private AppCompatTextView confirmPlanText;

    private LinearLayout signProtocolLayout;
    private AppCompatImageView signProtocolIcon;
    private AppCompatTextView signProtocolText;

    private LinearLayout depositLayout;
    private AppCompatImageView depositIcon;
    private AppCompatTextView depositText;

    private LinearLayout equipmentPurchaseLayout;
    private AppCompatImageView equipmentPurchaseIcon;
    private AppCompatTextView equipmentPurchaseText;

    private LinearLayout completionAcceptanceLayout;
    private AppCompatImageView completionAcceptanceIcon;
    private AppCompatTextView completionAcceptanceText;

    private LinearLayout transferAgreementLayout;
    private AppCompatImageView transferAgreementIcon;
    private AppCompatTextView transferAgreementText;

    private LinearLayout connectedContractLayout;
    private AppCompatImageView connectedContractIcon;
    private AppCompatTextView connectedContractText;

    private LinearLayout powerGenerationLayout;
    private AppCompatImageView powerGenerationIcon;
    private AppCompatTextView powerGenerationText;

    private LinearLayout serviceReservationLayout;
    private AppCompatImageView serviceReservationIcon;
    private AppCompatTextView serviceReservationText;

    private boolean privateFlag;

    /**
     * Starts as the intent extra and is replaced by the id in each fetched reservation. Handlers
     * read this field when tapped, so they pass the latest value.
     */
    private String reservationId;
    /**
     * Null until a reservation fetch succeeds with data, and null again if a later fetch returns
     * code 1 with no data. The sign-protocol and deposit handlers return early while it is null.
     */
    private SiteApplicationBean.DataBean siteData;

    private RelativeLayout toolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_site_application2);

        // Registered before any request starts, so an AppointmentSuccessfulBean posted while this
        // screen exists closes it. onDestroy undoes the registration.
        EventBus.getDefault().register(this);

        initView();

        // Greys and disables every step entry until the fetch in onResume decides which to enable.
        // The service reservation entry is never disabled, so it stays tappable whatever the
        // status.
        resetStepStates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // removeStickyEvent with a class drops the single sticky event held for that type, here
        // the site posted by the equipment purchase handler. Later subscribers then no longer
        // receive it.
        EventBus.getDefault().removeStickyEvent(SiteApplicationBean.DataBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentSuccessfulBean appointment){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on every resume, including after returning from any step screen, so status
        // changes made there show up without recreating the activity.
        loadReservation();
    }

    private void initView(){
        backImage= findViewById(R.id.img_back);
        mainTitleText= findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText=  findViewById(R.id.tv_right);
        rightImage= findViewById(R.id.img_right);
        topTitleLine = findViewById(R.id.view_top_title_line);

        backImage.setOnClickListener((view) -> {
            finish();
        });

        mainTitleText.setText("建站申请");

        siteSurveyLayout = findViewById(R.id.ll_site_survey);
        siteSurveyIcon = findViewById(R.id.iv_site_survey);
        siteSurveyText = findViewById(R.id.tv_site_survey);

        serviceReservationIcon = findViewById(R.id.iv_service_reservation);
        serviceReservationText = findViewById(R.id.tv_service_reservation);

        confirmPlanIcon = findViewById(R.id.iv_confirm_plan);
        confirmPlanText = findViewById(R.id.tv_confirm_plan);
        confirmPlanLayout = findViewById(R.id.ll_confirm_plan);

        signProtocolLayout = findViewById(R.id.ll_sign_protocol);
        signProtocolIcon = findViewById(R.id.iv_sign_protocol);
        signProtocolText = findViewById(R.id.tv_sign_protocol);

        depositLayout = findViewById(R.id.ll_deposit);
        depositIcon = findViewById(R.id.iv_deposit);
        depositText = findViewById(R.id.tv_deposit);

        equipmentPurchaseLayout = findViewById(R.id.ll_equipment_purchase);
        equipmentPurchaseIcon = findViewById(R.id.iv_equipment_purchase);
        equipmentPurchaseText = findViewById(R.id.tv_equipment_purchase);

        completionAcceptanceLayout = findViewById(R.id.ll_completion_acceptance);
        completionAcceptanceIcon = findViewById(R.id.iv_completion_acceptance);
        completionAcceptanceText = findViewById(R.id.tv_completion_acceptance);

        transferAgreementLayout = findViewById(R.id.ll_transfer_agreement);
        transferAgreementIcon = findViewById(R.id.iv_transfer_agreement);
        transferAgreementText = findViewById(R.id.tv_transfer_agreement);

        connectedContractLayout = findViewById(R.id.ll_connected_contract);
        connectedContractIcon = findViewById(R.id.iv_connected_contract);
        connectedContractText = findViewById(R.id.tv_connected_contract);

        powerGenerationLayout = findViewById(R.id.ll_power_generation);
        powerGenerationIcon = findViewById(R.id.iv_power_generation);
        powerGenerationText = findViewById(R.id.tv_power_generation);

        shineServiceCard = findViewById(R.id.cd_shine_service);
        stepInfoText = findViewById(R.id.tv_step_info);
        shineServiceIcon = findViewById(R.id.ic_shine_service);
        toolbarLayout = findViewById(R.id.rl_toolbar);

        topTitleLine.setVisibility(View.GONE);

        // A disabled view ignores taps even with a click listener, so these entries stay inert
        // until loadReservation enables them. resetStepStates, called right after initView,
        // repeats this for nine entries, adding deposit and power generation.
        signProtocolLayout.setEnabled(false);
        transferAgreementLayout.setEnabled(false);
        completionAcceptanceLayout.setEnabled(false);
        equipmentPurchaseLayout.setEnabled(false);
        connectedContractLayout.setEnabled(false);
        siteSurveyLayout.setEnabled(false);
        confirmPlanLayout.setEnabled(false);

        Intent intent = getIntent();
        // The role and privacy flag are read once here and captured by the lambdas below, so a
        // role change takes effect only when the activity is recreated.
        int userRole = UserStore.getUserType2();
        boolean isPrivate = intent.getBooleanExtra(EXTRA_IS_PRIVATE, false);
        reservationId = intent.getStringExtra(EXTRA_RESERVATION_ID);

        serviceReservationLayout = findViewById(R.id.ll_service_reservation);
        serviceReservationLayout.setOnClickListener((view) -> {
            // Roles 2, 3 and 4 only open the to-do details screen, which gets the current
            // reservation id and a fixed title.
            if (userRole == 3
                    || userRole == 2
                    || userRole == 4) {
                Intent intent1 = new Intent(this, ToDoDetailsActivity.class);
                intent1.putExtra("reservation_id", reservationId);
                intent1.putExtra("arg_title_name", "建站预约");
                startActivity(intent1);
            } else {
                //企业类型为30时进入企业预约页面
                if (UserStore.loadUserData().getConstructionSideUser().getCompanyType() == 30) {
                    startActivity(new Intent(SiteApplicationActivity2.this, BusinessReservationActivity.class));
                } else {
                    // Started for a result under request code 100, passing the privacy flag read
                    // from this screen's own intent.
                    Intent intent1 = new Intent(this, ServiceReservationActivity.class);
                    intent1.putExtra("reservation_id", reservationId);
                    intent1.putExtra("is_private", isPrivate);
                    startActivityForResult(intent1, 100);
                }
            }
        });
        confirmPlanLayout.setOnClickListener((view) -> {
            if (!UserStore.hasSavedUser()) {
                goToLogin();
                return;
            }

            Intent intent1 = new Intent(this, DesignActivity.class);
            intent1.putExtra("reservation_id", reservationId);
            startActivity(intent1);
        });
        signProtocolLayout.setOnClickListener((view) -> {
            // siteData arrives asynchronously, so a tap before the first successful fetch does
            // nothing.
            if (siteData == null) {
                return;
            }

            // Roles 2, 3, 4 and 6 get an information dialog with a confirm button and a null
            // cancel label. Once loadContract finds a contract, this whole listener is replaced
            // for every role.
            if (userRole == 3
                || userRole == 2
                || userRole == 4
                || userRole == 6) {
                new ConfirmDialog.ConfirmDialogBuilder(this)
                        .setMessage("暂无签约记录").setConfirm(getString(R.string.common_confirm))
                        .setCancel((CharSequence) null)
                        .setListener(new SiteApplication2SignListener(this))
                        .show();
            } else {
                // For user type 1 the contact person id is posted before the contract screen
                // starts. As a plain, non-sticky post, it reaches only subscribers registered at
                // that moment.
                if (siteData.getUserType() == 1) {
                    Intent intent1 = new Intent(this, PhotovoltaicContractActivity.class);
                    intent1.putExtra(PhotovoltaicContractActivity.STATION_DATA_EXTRA, siteData);
                    ContactPersonEvent event = new ContactPersonEvent();
                    event.setContactPersonId(siteData.getContactPersonId());
                    EventBus.getDefault().post(event);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, PhotovoltaicContractActivity.class);
                    intent1.putExtra("station_data", siteData);
                    startActivity(intent1);
                }
            }
        });
        // 预付定金: the viewing roles read the farmer's deposit, the others pay it.
        depositLayout.setOnClickListener((view) -> {
            if (siteData == null) {
                return;
            }
            // The viewing roles pass only the reservation id, while the other branch passes the
            // whole site object.
            if (userRole == 3 || userRole == 2 || userRole == 4 || userRole == 6) {
                Intent intent1 = new Intent(this, DownPaymentActivity.class);
                intent1.putExtra(DownPaymentActivity.RESERVATION_ID, reservationId);
                startActivity(intent1);
            } else {
                Intent intent1 = new Intent(this, DepositContractActivity.class);
                intent1.putExtra(DepositContractActivity.SITE_DATA_KEY, siteData);
                startActivity(intent1);
            }
        });
        completionAcceptanceLayout.setOnClickListener((view) -> {
            if (!UserStore.hasSavedUser()) {
                goToLogin();
                return;
            }

            //竣工验收
            Intent intent1 = new Intent(this, CompletionAcceptanceActivity.class);
            intent1.putExtra("reservation_id", reservationId);
            // Request code 300 marks this launch; 500 marks the grid-connection launch below.
            startActivityForResult(intent1, 300);
        });
        transferAgreementLayout.setOnClickListener((view) -> {
            if (!UserStore.hasSavedUser()) {
                goToLogin();
                return;
            }
            //过户结算
            ApplySettlementActivity.start(this, reservationId);
        });
        connectedContractLayout.setOnClickListener((view) -> {
            if (!UserStore.hasSavedUser()) {
                goToLogin();
                return;
            }

            Intent intent1 = new Intent(this, GridConnectedPowerGenerationActivity.class);
            intent1.putExtra("reservation_id", reservationId);
            startActivityForResult(intent1, 500);//并网管理
        });
        equipmentPurchaseLayout.setOnClickListener((view) -> {
            if (!UserStore.hasSavedUser()) {
                goToLogin();
                return;
            }

            // Branches first on the site's user type. For type 1 it then branches on role: role 5
            // goes to the owner's orders, and every other role goes to company orders with the
            // appointed worker id.
            if (siteData.getUserType() == 1) {
                if (userRole == 5) {
                    //业主订单
                    Intent intent1 = new Intent(SiteApplicationActivity2.this, OwnerOrdersActivity.class);
                    intent1.putExtra(OwnerOrdersActivity.ARG_RESERVATION_ID, siteData.getId());
                    // Sticky, so the order confirmation reached later from these orders (via the
                    // cart) still receives the site.
                    EventBus.getDefault().postSticky(siteData);
                    startActivity(intent1);
                } else {
                    //企业订单
                    Intent intent1 = new Intent(SiteApplicationActivity2.this, CompanyOrdersActivity.class);
                    intent1.putExtra(CompanyOrdersActivity.EXTRA_RESERVATION_ID, siteData.getId());
                    intent1.putExtra(CompanyOrdersActivity.EXTRA_WORKER_ID, siteData.getAppointWorkerId());
                    // Posting sticky again replaces any earlier sticky site, since EventBus keeps
                    // one sticky event per type.
                    EventBus.getDefault().postSticky(siteData);
                    startActivity(intent1);
                }
            } else {
                Intent intent1 = new Intent(SiteApplicationActivity2.this, SiteConstructionEquipmentActivity.class);
                // Other user types get the site directly as the site_data extra, with no sticky
                // post.
                intent1.putExtra("site_data", siteData);
                startActivity(intent1);
            }
        });
        siteSurveyLayout.setOnClickListener((view) -> {
            if (!UserStore.hasSavedUser()) {
                goToLogin();
                return;
            }

            //现场勘测
            Intent intent1 = new Intent(this, SiteSurveyActivity.class);
            intent1.putExtra("reservation_id", reservationId);
            startActivity(intent1);
        });
        powerGenerationLayout.setOnClickListener((view) -> {
            if (!UserStore.hasSavedUser()) {
                goToLogin();
                return;
            }

            // Passes siteData as it stands. This entry is enabled only after a code-1 load with
            // data, and a later load without data greys it again.
            CommencementReportActivity.start(this, siteData);
        });
    }

    //将各步骤入口重置为禁用的灰色状态
    private void resetStepStates(){
        // Covers all nine step entries but not service reservation. loadReservation calls this
        // before applying each status, so entries enabled by an earlier load lose that state when
        // appointStatus moves away from 50.
        siteSurveyLayout.setEnabled(false);
        confirmPlanLayout.setEnabled(false);
        signProtocolLayout.setEnabled(false);
        depositLayout.setEnabled(false);
        equipmentPurchaseLayout.setEnabled(false);
        completionAcceptanceLayout.setEnabled(false);
        connectedContractLayout.setEnabled(false);
        transferAgreementLayout.setEnabled(false);
        powerGenerationLayout.setEnabled(false);

        // Site survey reuses the confirm-plan icon in both its grey and highlighted forms.
        siteSurveyIcon.setImageResource(R.drawable.ic_queren_fangan);
        siteSurveyText.setTextColor(Color.parseColor("#929293"));

        confirmPlanIcon.setImageResource(R.drawable.ic_queren_fangan);
        confirmPlanText.setTextColor(Color.parseColor("#929293"));

        signProtocolIcon.setImageResource(R.drawable.ic_qsxy_gray);
        signProtocolText.setTextColor(Color.parseColor("#929293"));

        depositIcon.setImageResource(R.drawable.ic_down_payment_gray);
        depositText.setTextColor(Color.parseColor("#929293"));

        equipmentPurchaseIcon.setImageResource(R.drawable.ic_sbcg_gray);
        equipmentPurchaseText.setTextColor(Color.parseColor("#929293"));

        completionAcceptanceIcon.setImageResource(R.drawable.ic_jgys_gray);
        completionAcceptanceText.setTextColor(Color.parseColor("#929293"));

        transferAgreementIcon.setImageResource(R.drawable.ic_hzxy_gray);
        transferAgreementText.setTextColor(Color.parseColor("#929293"));

        connectedContractIcon.setImageResource(R.drawable.ic_bwht_gray);
        connectedContractText.setTextColor(Color.parseColor("#929293"));

        powerGenerationIcon.setImageResource(R.drawable.ic_bwfd_gray);
        powerGenerationText.setTextColor(Color.parseColor("#929293"));
    }


    //加载合同信息，并据此替换签约协议入口的点击事件
    private void loadContract(){
        // Called only from a successful reservation load with data, and before reservationId is
        // overwritten. projectId is therefore the id that fetched that reservation.
        Map<Object, Object> params = new HashMap<>();
        params.put("projectId", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/contract/getEmallContractByProjectId", params, new HttpCallback() {
            // Errors and network failures are ignored, leaving the sign-protocol handler as it
            // was.
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure (Call call, IOException exception) {

            }

            @Override
            public void onSuccess (Response response, String result) {
                ContractAccordingBean contractAccordingBean = JsonUtils.fromJson(result, ContractAccordingBean.class);
                // Only code 1 counts as success; any other code changes nothing.
                if (contractAccordingBean.getCode() == 1) {
                    List<CeneratePreviewContractBean.DataBean> list = contractAccordingBean.getData();
                    if (list != null && list.size() > 0) {
                        // Only the first contract in the list is used. A null or empty list keeps
                        // the current handler.
                        CeneratePreviewContractBean.DataBean oldDataBean = list.get(0);
                        // Rechecks siteData, because another reservation load may have set it to
                        // null before this reply arrived.
                        if (siteData == null) {
                            return;
                        }
                        int userType = siteData.getUserType();
                        // The contract bean is changed in place to carry the site's contact person
                        // id before it is handed to either screen.
                        oldDataBean.setCheckUserId(siteData.getContactPersonId());
                        // User type 1 opens the personal contract screen and other types open the
                        // contract chooser. Both replace the role-based handler from initView, and
                        // neither rechecks siteData when tapped.
                        if (userType == 1) {
                            signProtocolLayout.setOnClickListener((View v) -> {
                                Intent intent1 = new Intent(SiteApplicationActivity2.this, PersonContractActivityActivity.class);
                                intent1.putExtra("contract_data", oldDataBean);
                                startActivity(intent1);
                            });
                        } else {
                            signProtocolLayout.setOnClickListener((View v) -> {
                                Intent intent1 = new Intent(SiteApplicationActivity2.this, ChooseContractActivity.class);
                                intent1.putExtra("contract_data", oldDataBean);
                                startActivity(intent1);
                            });
                        }
                    }
                }
            }
        });
    }

    //加载预约信息
    private void loadReservation() {
        // The id parameter is the current reservationId: the intent extra on the first resume,
        // then the id returned by the previous load.
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/photovoltaic/reservation/get", paramsMap, new HttpCallback() {
            // Failures and error replies change nothing, so the entries keep the state from the
            // last successful load.
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure (Call call, IOException exception) {

            }

            @Override
            public void onSuccess (Response response, String result) {
                SiteApplicationBean siteApplicationBean = JsonUtils.fromJson(result, SiteApplicationBean.class);
                // A code other than 1 is ignored in the same way.
                if (siteApplicationBean.getCode() == 1){
                    siteData = siteApplicationBean.getData();
                    // Code 1 with no data clears siteData and greys all steps. The status text
                    // keeps whatever value it had before.
                    if (siteData == null) {
                        resetStepStates();
                        return;
                    }

                    // Started before the reset and id update below. Its reply arrives later and
                    // only touches the sign-protocol listener.
                    loadContract();

                    // Resets first so that only the branch below re-enables entries. For example,
                    // applyStatus 10 with appointStatus 10 leaves all nine grey and shows the
                    // under-review text.
                    resetStepStates();

                    reservationId = siteData.getId();
                    int applyStatus = siteData.getApplyStatus();
                    int appointStatus = siteData.getAppointStatus();

                    // With applyStatus 10, appointStatus picks the text: 10 is under review, 50 is
                    // in progress, and any other value, such as 30, shows dispatching with the
                    // steps still grey.
                    if (applyStatus == 10) {
                        if (appointStatus == 10) {
                            stepInfoText.setText("服务预约-审核中");
                        } else if (appointStatus == 50) {
                            stepInfoText.setText("服务预约-正在实施中");

                            //实施中时开放全部步骤入口
                            siteSurveyLayout.setEnabled(true);
                            siteSurveyIcon.setImageResource(R.drawable.ic_queren_fangan1);
                            siteSurveyText.setTextColor(Color.parseColor("#F7A033"));

                            confirmPlanLayout.setEnabled(true);
                            confirmPlanIcon.setImageResource(R.drawable.ic_queren_fangan1);
                            confirmPlanText.setTextColor(Color.parseColor("#F7A033"));

                            signProtocolLayout.setEnabled(true);
                            signProtocolIcon.setImageResource(R.drawable.ic_qsxy_yellow);
                            signProtocolText.setTextColor(Color.parseColor("#F7A033"));

                            depositLayout.setEnabled(true);
                            depositIcon.setImageResource(R.drawable.ic_down_payment_yellow);
                            depositText.setTextColor(Color.parseColor("#F7A033"));

                            equipmentPurchaseLayout.setEnabled(true);
                            equipmentPurchaseIcon.setImageResource(R.drawable.ic_sbcg_yellow);
                            equipmentPurchaseText.setTextColor(Color.parseColor("#F7A033"));

                            completionAcceptanceLayout.setEnabled(true);
                            completionAcceptanceIcon.setImageResource(R.drawable.ic_jgys_yellow);
                            completionAcceptanceText.setTextColor(Color.parseColor("#F7A033"));

                            transferAgreementLayout.setEnabled(true);
                            transferAgreementIcon.setImageResource(R.drawable.ic_hzxy_yellow);
                            transferAgreementText.setTextColor(Color.parseColor("#F7A033"));

                            connectedContractLayout.setEnabled(true);
                            connectedContractIcon.setImageResource(R.drawable.ic_bwht_yellow);
                            connectedContractText.setTextColor(Color.parseColor("#F7A033"));

                            powerGenerationLayout.setEnabled(true);
                            powerGenerationIcon.setImageResource(R.drawable.ic_bwfd_yellow);
                            powerGenerationText.setTextColor(Color.parseColor("#F7A033"));
                        } else {
                            stepInfoText.setText("服务预约-派单中");
                        }
                    } else  if (applyStatus == 20) {
                        stepInfoText.setText("服务预约-预约驳回");
                    }
                }
            }
        });
    }
}
