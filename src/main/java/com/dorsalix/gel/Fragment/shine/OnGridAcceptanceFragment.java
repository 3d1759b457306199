/*
 * Shows, read-only, the documents filed for grid-connection acceptance of one reservation. A
 * reservation id passed in through newInstance starts a two-step fetch: loadApplyList requests the
 * reservation's application list and passes the first entry's id to loadCheckList. loadCheckList
 * fetches the acceptance-material record and hands each of its 28 document paths to loadImage
 * together with the image view for that document. loadImage turns relative paths into full
 * addresses, then shows either a PDF icon that opens a PDF viewer or the picture itself with
 * tap-to-preview. The loading dialog is shown before each request, and every callback of both
 * requests dismisses it.
 */
package com.dorsalix.gel.Fragment.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.shine.ShowDetailsPdfActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.DistributedPhotovoltaicSystemBean;
import com.dorsalix.gel.Model.OnGridAcceptanceBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OnGridAcceptanceFragment extends BaseFragment {

    /**
     * One view per acceptance document, named in its trailing comment. loadImage makes a view
     * visible only when the server returns a non-null path for it.
     */
    private AppCompatImageView distributedPowerView;     // 分布式光伏并网项目装接信息明细表
    private AppCompatImageView acceptanceOpinionView;     // 验收意见联系单
    private AppCompatImageView planConfirmationView;     // 光伏图纸设计方案确认联系单
    private AppCompatImageView powerOfAttorneyView;     // 委托授权书
    private AppCompatImageView authorizedClientFrontView;     // 委托人身份证正面
    private AppCompatImageView authorizedClientBackView;     // 委托人身份证反面
    private AppCompatImageView shouldInformView;     // 应告知事项确认单
    private AppCompatImageView informationConfirmView;     // 资料信息确认表(含保证书)
    private AppCompatImageView residentIdentityFrontView;     // 经常居住地身份证正面
    private AppCompatImageView residentIdentityBackView;     // 经常居住地身份证反面
    private AppCompatImageView bankCardFrontView;     // 银行卡正面
    private AppCompatImageView bankCardBackView;     // 银行卡反面
    private AppCompatImageView equipmentListView;     // 光伏组件型号信息总表
    private AppCompatImageView inspectionReportView;     // 组件第三方检测数据
    private AppCompatImageView cqcCgcCertificationView;       // 组件CQC或者TUV认证
    private AppCompatImageView inverterInspectionReportView;     // 逆变器第三方检测数据
    private AppCompatImageView inverterCqcCertificationView;     // 逆变器CQC或者TUV认证
    private AppCompatImageView switchInspectionReportView;     // 配套交流开关检测报告
    private AppCompatImageView switchCertificateView;     // 配套交流开关一致性认证证书
    private AppCompatImageView inverterDebuggingRecordView;     // 逆变器调试记录
    private AppCompatImageView engineeringAcceptanceReportView;     // 电能计量装接工程验收报告单
    private AppCompatImageView typicalAccessPlanView;       // 典型接入方案-接入系统一次接线图
    private AppCompatImageView primaryWiringDiagramView;     // 接入系统主接线图
    private AppCompatImageView electricalTestReportView;     // 并网接入系统电气试验报告
    private AppCompatImageView productionSafetyLicenseView;     // 施工或承装单位安全生产许可证
    private AppCompatImageView electricityFacilityPermitView;       // 施工或承装单位电力设施许可证
    private AppCompatImageView constructionEnterpriseQualificationView;     // 施工或承装单位建筑企业资质证书
    private AppCompatImageView electricalTestQualificationView;     // 施工或承装单位电气试验资质
    /**
     * Argument key under which newInstance stores the reservation id and initViews reads it back.
     */
    public static final String RESERVATION_ID = "reservation_id";
    /**
     * Set once in initViews and sent as the reservationId parameter of the first request.
     */
    private String reservationId;

    /**
     * Puts the reservation id into the arguments bundle rather than a field, so the value is
     * restored when the system recreates the fragment.
     */
    public static OnGridAcceptanceFragment newInstance(String reservationId) {
        OnGridAcceptanceFragment fg = new OnGridAcceptanceFragment();
        Bundle args = new Bundle();
        args.putString(RESERVATION_ID,reservationId);
        fg.setArguments(args);
        return fg;
    }

    @Override
    protected void initViews() {
        // All 28 views are bound before the first request goes out, because the second request's
        // callback writes into them.
        distributedPowerView = findViewById(R.id.iv_distributed_power);
        acceptanceOpinionView = findViewById(R.id.iv_acceptance_opinion_form);
        planConfirmationView = findViewById(R.id.iv_plan_confirmation_form);
        powerOfAttorneyView = findViewById(R.id.iv_power_of_attorney);
        authorizedClientFrontView = findViewById(R.id.iv_authorized_client_front);
        authorizedClientBackView = findViewById(R.id.iv_authorized_client_negative);
        shouldInformView = findViewById(R.id.iv_should_inform);
        informationConfirmView = findViewById(R.id.iv_information_confirmation_form);
        residentIdentityFrontView = findViewById(R.id.iv_resident_identity_front);
        residentIdentityBackView = findViewById(R.id.iv_aresident_identity_negative);
        bankCardFrontView = findViewById(R.id.iv_bank_card_front);
        bankCardBackView = findViewById(R.id.iv_bank_card_negative);
        equipmentListView = findViewById(R.id.iv_equipment_list);
        inspectionReportView = findViewById(R.id.iv_inspection_report);
        cqcCgcCertificationView = findViewById(R.id.iv_cqc_cgc_certification);
        inverterInspectionReportView = findViewById(R.id.iv_inverter_inspection_report);
        inverterCqcCertificationView = findViewById(R.id.iv_inverter_cqc_certification);
        switchInspectionReportView = findViewById(R.id.iv_switch_inspection_report);
        switchCertificateView = findViewById(R.id.iv_switch_certificate_conformity);
        inverterDebuggingRecordView = findViewById(R.id.iv_inverter_debugging_record);
        engineeringAcceptanceReportView = findViewById(R.id.iv_engineering_acceptance_report);
        typicalAccessPlanView = findViewById(R.id.iv_typical_access_plan);
        primaryWiringDiagramView = findViewById(R.id.iv_primary_wiring_diagram);
        electricalTestReportView = findViewById(R.id.iv_electrical_test_report);
        productionSafetyLicenseView = findViewById(R.id.iv_production_safety_license);
        electricityFacilityPermitView = findViewById(R.id.iv_electricity_facility_permit);
        constructionEnterpriseQualificationView = findViewById(R.id.iv_construction_enterprise_qualification_certificate);
        electricalTestQualificationView = findViewById(R.id.iv_electrical_test_qualification);

        // Without arguments no request is made, and every document view stays as the layout
        // defines it.
        Bundle args = getArguments();
        if (args != null) {
            //预约id
            reservationId = args.getString(RESERVATION_ID);
            loadApplyList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_on_grid_acceptance;
    }

    /**
     * 加载验收分布式光伏并网项目装接信息明细表
     */
    private void loadApplyList() {
        Map<Object, Object> params = new HashMap<>();
        // Shown before the request. Each of the three callbacks below dismisses it first, so
        // success, server error and network failure all close it.
        loadingDialog.show();
        params.put("reservationId", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/netapply/findemallParallelNetApplyList", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                DistributedPhotovoltaicSystemBean bean = JsonUtils.fromJson(result, DistributedPhotovoltaicSystemBean.class);
                final int code = bean.getCode();
                // Code 1 marks success. Any other code shows the server's message and stops the
                // chain, so loadCheckList is never called.
                if (code == 1) {
                    List<DistributedPhotovoltaicSystemBean.DataBean> data = bean.getData();
                    // Only the first application is used. An empty or missing list ends here
                    // without any message and leaves the views unfilled.
                    if (data != null && data.size() > 0) {
                        DistributedPhotovoltaicSystemBean.DataBean item = data.get(0);
                        // Chains the second request, so the acceptance materials are fetched only
                        // after the application id is known.
                        loadCheckList(item.getId());
                    }
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                // Falls back to the exception's toString when it has no message, so the toast
                // always has text to show.
                ToastUtils.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
                ToastUtils.show(result);
            }
        });
    }

    /**
     * 加载验收所需资料列表
     */
    private void loadCheckList(int applyId) {
        Map<Object, Object> params = new HashMap<>();
        // Shown again for this second call, because the first request's success callback already
        // dismissed it.
        loadingDialog.show();
        params.put("applyId", applyId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/netcheck/findemallParallelNetCheckList", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                OnGridAcceptanceBean bean = JsonUtils.fromJson(result, OnGridAcceptanceBean.class);
                final int code = bean.getCode();
                // Same success rule as the first request: code 1 continues, and any other code
                // only shows the server message.
                if (code == 1) {
                    List<OnGridAcceptanceBean.DataBean> data = bean.getData();
                    if (data != null && data.size() > 0) {
                        // Only the first record is shown. Each getter supplies the path of one
                        // document and is paired with the view whose field comment names that
                        // document.
                        OnGridAcceptanceBean.DataBean item = data.get(0);
                        // The pairing depends on each line here. Adding a document needs three
                        // things: a view field, a binding in initViews and a loadImage line in
                        // this list.
                        loadImage(item.getCheckDebugFrom(), distributedPowerView);
                        loadImage(item.getOpinionFrom(), acceptanceOpinionView);
                        loadImage(item.getAffirmFrom(), planConfirmationView);
                        loadImage(item.getAuthorizeFrom(), powerOfAttorneyView);
                        loadImage(item.getHandleUserIdentity(), authorizedClientFrontView);
                        loadImage(item.getHandleUserIdentityReverse(), authorizedClientBackView);
                        loadImage(item.getCostNotify(), shouldInformView);
                        loadImage(item.getUserBilCheck(), informationConfirmView);
                        loadImage(item.getIdentityCard(), residentIdentityFrontView);
                        loadImage(item.getIdentityCardReverse(), residentIdentityBackView);
                        loadImage(item.getBankCard(), bankCardFrontView);
                        loadImage(item.getBankCardReverse(), bankCardBackView);
                        loadImage(item.getOverviewFrom(), equipmentListView);
                        loadImage(item.getComponentData(), inspectionReportView);
                        loadImage(item.getComponentAuthentication(), cqcCgcCertificationView);
                        loadImage(item.getParallelData(), inverterInspectionReportView);
                        loadImage(item.getParallelAuthentication(), inverterCqcCertificationView);
                        loadImage(item.getParallelSwitch(), switchInspectionReportView);
                        loadImage(item.getParallelSwitchCertificate(), switchCertificateView);
                        loadImage(item.getDebugLogging(), inverterDebuggingRecordView);
                        loadImage(item.getReceivingReport(), engineeringAcceptanceReportView);
                        loadImage(item.getAccessPlan(), typicalAccessPlanView);
                        loadImage(item.getWiringDiagram(), primaryWiringDiagramView);
                        loadImage(item.getTestFrom(), electricalTestReportView);
                        loadImage(item.getConstructionUnitsSecurity(), productionSafetyLicenseView);
                        loadImage(item.getConstructionUnitsElectric(), electricityFacilityPermitView);
                        loadImage(item.getConstructionUnitsArchitecture(), constructionEnterpriseQualificationView);
                        loadImage(item.getConstructionUnitsQualifications(), electricalTestQualificationView);
                    }
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
                ToastUtils.show(result);
            }
        });
    }

    /**
     * Fills one document slot from a server path. A null path returns at once and leaves the view
     * untouched, so documents the server omits stay as the layout shows them.
     */
    private void loadImage(String url, AppCompatImageView img) {
        if (url != null){
            // Made visible only once a non-null path has arrived.
            img.setVisibility(View.VISIBLE);
            // Host prepended to relative paths.
            String BASE_URL = "https://api.example";
            // Final so that both click lambdas below can capture the resolved path.
            final String file_path;
            // Any path without http anywhere in it counts as relative and is appended to the host
            // with no slash added. For example, /upload/a.jpg becomes the host followed by
            // /upload/a.jpg, while a full address passes through unchanged.
            if (!url.contains("http")){
                file_path = BASE_URL + url;
            }else {
                file_path = url;
            }
            // The check is case-sensitive and looks only at the end of the resolved path: a.pdf
            // takes the PDF branch, while a.PDF is loaded as an image.
            if (file_path.endsWith(".pdf")){
                // PDFs are not rendered. The view gets a fixed PDF icon as its background, and a
                // tap opens the PDF activity with the resolved path in the file_path extra.
                img.setBackgroundResource(R.drawable.pdf);
                img.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ShowDetailsPdfActivity.class);
                    intent.putExtra("file_path", file_path);
                    startActivity(intent);
                });
            }else {
                // Other files are loaded straight into the view, and a tap opens the image preview
                // activity with the same resolved path.
                img.setOnClickListener(v -> ImagePreviewActivity.start(getActivity(), file_path));
                ImageLoader.load(img.getContext(), file_path, img);
            }
        }
    }
}
