/*
 * Fetches one integrated-wiring on-site inspection record from the server and shows it read-only.
 * onCreate inflates the layout and binds the views in initView, then initData sends the main id
 * from the launching intent. A response code of 1 fills the four text fields and, when a problem
 * picture path is present, shows it as a tappable thumbnail. Any other code, a network failure or
 * an error only dismisses the loading dialog and shows a toast.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CSInspectionOfIntegratedWiringBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CSInspectionOfIntegratedWiringActivity extends DSBaseActivity {

    private RelativeLayout rl_toolbar;
    private ImageView img_back;
    private TextView tv_main_title;
    private ProgressBar progressBar1;
    private TextView tv_right;
    private ImageView img_right;
    private View view_top_title_line;
    /**
     * Intent key for the int id of the record. Callers must store it as an int because initData
     * reads it with getIntExtra.
     */
    public static final String EXTRA_MAIN_ID = "main_id";

    /**
     * These fields are filled one-to-one from the response. tv_traces and tv_pvc_pipe_protection
     * take the direct-current fields, and the two tv_comminicate views take the
     * alternating-current ones.
     */
    protected AppCompatTextView tv_traces;
    protected AppCompatTextView tv_pvc_pipe_protection;
    protected AppCompatTextView tv_comminicate;
    protected AppCompatTextView tv_comminicate_pvc;
    private AppCompatImageView iv_other_problems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_of_integrated_wiring);
        // initView must run first, because the success callback in initData writes into the views
        // that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        rl_toolbar = findViewById(R.id.rl_toolbar);
        img_back = findViewById(R.id.img_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        progressBar1 = findViewById(R.id.progressBar1);
        tv_right = findViewById(R.id.tv_right);
        img_right = findViewById(R.id.img_right);
        view_top_title_line = findViewById(R.id.view_top_title_line);


        img_back.setOnClickListener(view -> finish());
        tv_main_title.setText("综合布线现场检验");

        tv_traces = findViewById(R.id.tv_traces);
        tv_pvc_pipe_protection = findViewById(R.id.tv_pvc_pipe_protection);
        tv_comminicate = findViewById(R.id.tv_comminicate);
        tv_comminicate_pvc = findViewById(R.id.tv_comminicate_pvc);
        iv_other_problems = findViewById(R.id.iv_other_problems);

    }

    protected void initData() {
        // When the extra is missing this falls back to -1, and that value is still sent to the
        // server.
        int mainId = getIntent().getIntExtra(EXTRA_MAIN_ID, -1);

        Map<Object, Object> params = new HashMap<>();
        // The dialog is shown before the request and dismissed at the start of each of the three
        // callbacks, so every outcome closes it.
        loadingDialog.show();
        params.put("mainId", mainId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/completeCheckFive/getByMainId", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                CSInspectionOfIntegratedWiringBean contractBean = JsonUtils.fromJson(result, CSInspectionOfIntegratedWiringBean.class);
                // Only code 1 counts as success, and any other code shows the server's message. A
                // null data object on success leaves every view as the layout set it.
                if (contractBean.getCode() == 1) {
                    CSInspectionOfIntegratedWiringBean.DataBean data = contractBean.getData();
                    if (data != null) {
                        tv_traces.setText(data.getDirectCurrentWiringIsReasonable());
                        tv_pvc_pipe_protection.setText(data.getDirectCurrentWaterPipeLeakageProtect());
                        tv_comminicate.setText(data.getAlternatingCurrentWiringIsReasonable());
                        tv_comminicate_pvc.setText(data.getAlternatingCurrentWaterPipeLeakageProtect());
                        loadProblemPicture(data.getProblemPicture(), iv_other_problems);

                    }


                } else {
                    ToastUtils.show(contractBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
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

    /**
     * The path from the response is appended directly to the server host, with no separator added,
     * for both the preview and the thumbnail. A null path leaves the view at the layout's
     * visibility and with no click handler.
     */
    private void loadProblemPicture(String problemPicture, AppCompatImageView iv_other_problems1) {
        if (problemPicture != null) {
            iv_other_problems1.setVisibility(View.VISIBLE);
            iv_other_problems1.setOnClickListener(v -> {
                ImagePreviewActivity.start(this, "https://api.example" + problemPicture);
            });
           ImageLoader.load(this, "https://api.example" + problemPicture, iv_other_problems1)
            ;
        }
    }
}
