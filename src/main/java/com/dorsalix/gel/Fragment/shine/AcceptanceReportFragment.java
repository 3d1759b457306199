/*
 * Shows the acceptance report menu for one reservation, with five rows that each open a report
 * screen. On creation, the reservation id is read from the fragment arguments. One request then
 * looks up the main record for that reservation and stores its id in mainId. The basic information
 * row is opened with the reservation id, while the other four rows pass mainId, so they depend on
 * that lookup having succeeded. The base class's loading dialog covers the lookup and is dismissed
 * on every outcome.
 */
package com.dorsalix.gel.Fragment.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsalix.gel.Activity.shine.ARBasicInformationActivity;
import com.dorsalix.gel.Activity.shine.ARCombinerBoxLoopTestActivity;
import com.dorsalix.gel.Activity.shine.ARInspectionOfAcAndDcDistributionBoxesActivity;
import com.dorsalix.gel.Activity.shine.ARInspectionOfIntegratedWiringActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.BasicInformationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AcceptanceReportFragment extends BaseFragment {

    private RelativeLayout basicInformationLayout;
    private RelativeLayout combinerBoxLoopTestLayout;
    private RelativeLayout ggSceneInvestigationLayout;
    private RelativeLayout integratedWiringLayout;
    private RelativeLayout distributionBoxesLayout;

    /**
     * Argument key under which newInstance stores the reservation id and initViews reads it back.
     */
    public static final String RESERVATION_ID = "reservation_id";
    private String reservationId;

    /**
     * Id of the main completion record, set only by a lookup reply with code 1 and non-null data.
     * Until then, or after a failure, it stays 0, and rows tapped meanwhile open their screens
     * with 0.
     */
    private int mainId;

    /**
     * Create the fragment through this factory, since initViews takes the reservation id only from
     * the arguments set here. Without them reservationId stays null and the lookup sends a null
     * reservationId parameter.
     */
    public static AcceptanceReportFragment newInstance(String reservationId) {
        AcceptanceReportFragment fragment = new AcceptanceReportFragment();
        Bundle data = new Bundle();
        data.putString(RESERVATION_ID, reservationId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_acceptanc_report;
    }

    @Override
    protected void initViews() {
        basicInformationLayout = findViewById(R.id.rl_basic_information);
        combinerBoxLoopTestLayout = findViewById(R.id.rl_combiner_box_loop_test);
        ggSceneInvestigationLayout = findViewById(R.id.rl_gg_scene_investigation);
        integratedWiringLayout = findViewById(R.id.rl_inspection_of_integrated_wiring);
        distributionBoxesLayout = findViewById(R.id.rl_inspection_of_ac_and_dc_distribution_boxes);

        // The fragment itself listens to all five rows, and onClick tells them apart by view id.
        basicInformationLayout.setOnClickListener(this);
        combinerBoxLoopTestLayout.setOnClickListener(this);
        ggSceneInvestigationLayout.setOnClickListener(this);
        integratedWiringLayout.setOnClickListener(this);
        distributionBoxesLayout.setOnClickListener(this);

        Bundle data = getArguments();
        if (data != null) {
            reservationId = data.getString(RESERVATION_ID);
        }
        // Runs after the arguments are read, because the request sends reservationId.
        loadBasicInformation();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The basic information screen gets the reservation id under reservation_id, and every
        // other screen gets mainId under main_id.
        switch (v.getId()) {
            case R.id.rl_basic_information:
                intent = new Intent(getActivity(), ARBasicInformationActivity.class);
                intent.putExtra("reservation_id", reservationId);
                startActivity(intent);
                break;
            case R.id.rl_combiner_box_loop_test:
                intent = new Intent(getActivity(), ARCombinerBoxLoopTestActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
                break;
            case R.id.rl_gg_scene_investigation:
                intent = new Intent(getActivity(), GgSceneInvestigationActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
                break;
            case R.id.rl_inspection_of_integrated_wiring:
                intent = new Intent(getActivity(), ARInspectionOfIntegratedWiringActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
                break;
            case R.id.rl_inspection_of_ac_and_dc_distribution_boxes:
                intent = new Intent(getActivity(), ARInspectionOfAcAndDcDistributionBoxesActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
                break;
        }
    }

    // Fetches the main record id that the report sub-pages are opened with
    private void loadBasicInformation() {
        Map<Object, Object> params = new HashMap<>();
        loadingDialog.show();
        params.put("reservationId", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/completeMain/getByReservationId", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                loadingDialog.dismiss();
                BasicInformationBean jsonBean = JsonUtils.fromJson(json, BasicInformationBean.class);
                // Only a code of 1 updates mainId; other codes leave it unchanged and show no
                // message.
                if (jsonBean.getCode() == 1) {
                    BasicInformationBean.DataBean bean = jsonBean.getData();
                    if (bean != null) {
                        mainId = bean.getId();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
