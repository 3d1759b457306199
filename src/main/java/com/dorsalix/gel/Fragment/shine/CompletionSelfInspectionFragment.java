/*
 * Shows the completion self-inspection menu, which has eight rows that each open a separate
 * inspection screen. During view setup, the fragment reads the reservation ID from its arguments
 * and posts it to look up the inspection main record. It keeps that record's ID in mainId. The
 * basic-information row passes the reservation ID to its screen. The other seven rows pass mainId
 * as "main_id", so what they send depends on whether the lookup has completed. newInstance is how
 * a caller supplies the reservation ID.
 */
package com.dorsalix.gel.Fragment.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsalix.gel.Activity.shine.CSBasicInformationActivity;
import com.dorsalix.gel.Activity.shine.CSCombinerBoxLoopTestActivity;
import com.dorsalix.gel.Activity.shine.CSInspectionOfAcAndDcDistributionBoxesActivity;
import com.dorsalix.gel.Activity.shine.CSInspectionOfIntegratedWiringActivity;
import com.dorsalix.gel.Activity.shine.GridOnnectionInspectionActivity;
import com.dorsalix.gel.Activity.shine.GzfSceneInvestigationActivity;
import com.dorsalix.gel.Activity.shine.InspectionOfTheInverterActivity;
import com.dorsalix.gel.Activity.shine.MainEquipmentInspectionActivity;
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

public class CompletionSelfInspectionFragment extends BaseFragment {

    /**
     * Key used both for the fragment argument and for the extra passed to
     * CSBasicInformationActivity.
     */
    public static final String reservationIdKey = "reservation_id";

    /**
     * Read from the arguments in initViews. It stays null when the fragment has no arguments, and
     * the lookup is still sent with it.
     */
    private String reservationId;

    private RelativeLayout basicInfoLayout;
    private RelativeLayout mainEquipmentLayout;
    private RelativeLayout combinerBoxLayout;
    private RelativeLayout gzfSceneLayout;
    private RelativeLayout inverterLayout;
    private RelativeLayout integratedWiringLayout;
    private RelativeLayout acDcBoxLayout;
    private RelativeLayout gridConnectionLayout;
    /**
     * ID of the inspection main record, set only by setView after a successful lookup. Until then
     * it keeps the int default of 0, and that is the value the seven inspection rows pass as
     * "main_id".
     */
    private int mainId;

    /**
     * Factory that stores the reservation ID in the arguments, where initViews reads it later;
     * arguments are kept by Android when the fragment is recreated.
     */
    public static CompletionSelfInspectionFragment newInstance(String reservationId) {

        Bundle args = new Bundle();
        args.putString(CompletionSelfInspectionFragment.reservationIdKey, reservationId);
        CompletionSelfInspectionFragment fragment = new CompletionSelfInspectionFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Shows the loading dialog, posts the reservation ID, and dismisses the dialog in every
     * callback. Errors and network failures are toasted. A response whose code is not 1 changes
     * nothing and shows no message.
     */
    private void loadMainId() {
        Map<Object, Object> params = new HashMap<>();
        loadingDialog.show();
        params.put("reservationId", reservationId);
        String url = "https://api.example/wxPhotovoltaic/company/buyer/completeCheckMain/getByReservationId";
        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                BasicInformationBean info= JsonUtils.fromJson(result, BasicInformationBean.class);
                if (info.getCode()==1){
                    setView(info.getData());
                }
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
                ToastUtils.show(result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }
        });
    }
    /**
     * Copies the record's ID into mainId. Null data leaves the previous value in place.
     */
    private void setView(BasicInformationBean.DataBean data) {

        if (data ==null){
            return;
        }
        mainId =data.getId();
    }


    @Override
    protected void initViews() {

        basicInfoLayout = findViewById(R.id.rl_basic_information);
        mainEquipmentLayout = findViewById(R.id.rl_main_equipment_inspection);
        combinerBoxLayout = findViewById(R.id.rl_combiner_box_loop_test);
        gzfSceneLayout = findViewById(R.id.rl_gzf_scene_investigation);
        inverterLayout = findViewById(R.id.rl_inspection_of_the_inverter);
        integratedWiringLayout = findViewById(R.id.rl_inspection_of_integrated_wiring);
        acDcBoxLayout = findViewById(R.id.rl_inspection_of_ac_and_dc_distribution_boxes);
        gridConnectionLayout = findViewById(R.id.rl_grid_onnection_inspection);

        basicInfoLayout.setOnClickListener(this);

        mainEquipmentLayout.setOnClickListener(this);
        combinerBoxLayout.setOnClickListener(this);
        gzfSceneLayout.setOnClickListener(this);
        inverterLayout.setOnClickListener(this);
        integratedWiringLayout.setOnClickListener(this);
        acDcBoxLayout.setOnClickListener(this);
        gridConnectionLayout.setOnClickListener(this);
        // The reservation ID has to be read before loadMainId runs, because that method sends it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            reservationId = bundle.getString(CompletionSelfInspectionFragment.reservationIdKey);
        }
        loadMainId();
    }

    @Override
    public void onClick(View view) {
        // Lets the base class handle the click first. The switch then opens the matching screen,
        // and IDs not listed fall through with no action.
        super.onClick(view);
        switch (view.getId()) {
            // Each case builds its Intent inside its own block, so the same variable name can be
            // reused across cases.
            case R.id.rl_main_equipment_inspection: {//主设备检测

                Intent intent = new Intent(getActivity(), MainEquipmentInspectionActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
            }
            break;
            // The only row that passes the reservation ID instead of mainId, using the same key as
            // the fragment's own argument.
            case R.id.rl_basic_information: {//基本情况

                Intent intent = new Intent(getActivity(), CSBasicInformationActivity.class);
                intent.putExtra(CompletionSelfInspectionFragment.reservationIdKey, reservationId);
                startActivity(intent);
            }
            break;
            case R.id.rl_combiner_box_loop_test: {//汇流箱回路测试

                Intent intent = new Intent(getActivity(), CSCombinerBoxLoopTestActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
            }
            break;
            case R.id.rl_gzf_scene_investigation: {//现场勘察

                Intent intent = new Intent(getActivity(), GzfSceneInvestigationActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
            }
            break;
            case R.id.rl_inspection_of_the_inverter: {//逆变器检测

                Intent intent = new Intent(getActivity(), InspectionOfTheInverterActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
            }
            break;
            case R.id.rl_inspection_of_integrated_wiring: {//综合布线检测

                Intent intent = new Intent(getActivity(), CSInspectionOfIntegratedWiringActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
            }
            break;
            case R.id.rl_inspection_of_ac_and_dc_distribution_boxes: {//交直流配电箱检测

                Intent intent = new Intent(getActivity(), CSInspectionOfAcAndDcDistributionBoxesActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
            }
            break;
            case R.id.rl_grid_onnection_inspection: {//并网点检测

                Intent intent = new Intent(getActivity(), GridOnnectionInspectionActivity.class);
                intent.putExtra("main_id", mainId);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Layout that holds the eight rows whose IDs initViews looks up.
     */
    @Override
    protected int getLayoutId() {

        return R.layout.fragment_completion_self_inspection;
    }
}
