/*
 * Replaces the parent's initData so the wiring screen's fields are filled from the acceptance
 * report's record for the main id in the intent. The request runs with the loading dialog showing,
 * and each of the three outcomes dismisses it before doing anything else. The four inherited text
 * views take on different meanings here: the parent's pipe-protection fields carry the leakage
 * answers instead.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Model.ARInspectionOfIntegratedWiringBean;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 验收报告的综合布线现场检验: the same views as {@link CSInspectionOfIntegratedWiringActivity},
 * filled from the acceptance report's record (leakage checks instead of pipe protection).
 */
public class ARInspectionOfIntegratedWiringActivity extends CSInspectionOfIntegratedWiringActivity {

    @Override
    protected void initData() {
        // Without the extra, -1 is sent as the mainId.
        int mainId = getIntent().getIntExtra(EXTRA_MAIN_ID, -1);
        Map<Object, Object> params = new HashMap<>();
        loadingDialog.show();
        params.put("mainId", mainId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/completeThree/getByMainId", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                ARInspectionOfIntegratedWiringBean bean = JsonUtils.fromJson(result, ARInspectionOfIntegratedWiringBean.class);
                // On code 1 with no data block the fields keep whatever text they already had; any
                // other code shows the server's message.
                if (bean.getCode() == 1) {
                    ARInspectionOfIntegratedWiringBean.DataBean data = bean.getData();
                    if (data != null) {
                        tv_traces.setText(data.getDirectCurrentWiringIsReasonable());
                        tv_pvc_pipe_protection.setText(data.getDirectCurrentNotObviousLeakage());
                        tv_comminicate.setText(data.getAlternatingCurrentWiringIsReasonable());
                        tv_comminicate_pvc.setText(data.getAlternatingCurrentNotObviousLeakage());
                    }
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure and a server-reported error both end with a toast, so the
                // dialog never stays up.
                loadingDialog.dismiss();
                ToastUtils.show("网络请求失败");
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }
}
