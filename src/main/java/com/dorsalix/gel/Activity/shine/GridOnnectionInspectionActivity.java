/*
 * Shows read-only grid connection check results for one main record. onCreate binds the views and
 * immediately posts the mainId from the Intent. The success callback copies six text fields into
 * TextViews and, when present, loads and shows a problem picture. The loading dialog is shown
 * before the request and dismissed in each of the three callbacks, and non-success codes and
 * transport failures are reported by toast. Tapping the picture opens ImagePreviewActivity with
 * the same URL the view loaded.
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
import com.dorsalix.gel.Model.GridOnnectionInspectionBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GridOnnectionInspectionActivity extends DSBaseActivity {

    /** 主ID */
    public static final String MAIN_ID_EXTRA = "main_id";

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightTitleText;
    private ImageView rightImage;
    private View titleLine;
    private AppCompatTextView inputCountText;
    private AppCompatTextView dcVoltageText;
    private AppCompatTextView acVoltageText;
    private AppCompatTextView powerText;
    private AppCompatTextView frequencyText;
    private AppCompatTextView supplyText;
    private AppCompatImageView problemImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_onnection_inspection);
        initView();
        // The request starts only after initView, because the success callback writes into the
        // views bound there.
        loadInspection();

    }

    private void loadInspection() {
        // When the extra is missing, mainId is -1 and that value is still sent.
        int mainId = getIntent().getIntExtra(MAIN_ID_EXTRA, -1);
        Map<Object, Object> map = new HashMap<>();
        // The dialog is shown before posting so it covers the whole request.
        loadingDialog.show();
        map.put("mainId", mainId);
        HttpClient.getInstance().post("https://mall.example/wxPhotovoltaic/company/buyer/completeCheckSeven/getByMainId", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                loadingDialog.dismiss();
                final GridOnnectionInspectionBean bean = JsonUtils.fromJson(body, GridOnnectionInspectionBean.class);
                // Only code 1 fills the views; any other code shows the server message as a toast
                // and leaves the layout's initial values.
                if (bean.getCode() == 1) {
                    GridOnnectionInspectionBean.DataBean data = bean.getData();
                    // When data is null, nothing is updated and no toast is shown.
                    if (data != null) {
                        inputCountText.setText(data.getDirectCurrentEnterQuantity());
                        dcVoltageText.setText(data.getDirectCurrentEnterVoltage());
                        acVoltageText.setText(data.getAlternatingCurrentVoltage());
                        powerText.setText(data.getInstantaneousPower());
                        frequencyText.setText(data.getAlternatingCurrentFrequency());
                        supplyText.setText(data.getFastClose());
                        // The picture value is a path that loadProblemPicture appends to the fixed
                        // host to build the image URL.
                        loadProblemPicture(data.getProblemPicture(), problemImageView);
                    }
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络请求失败");
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        toolbar = this.findViewById(R.id.rl_toolbar);
        backButton = this.findViewById(R.id.img_back);
        titleText = this.findViewById(R.id.tv_main_title);
        progressBar = this.findViewById(R.id.progressBar1);
        rightTitleText = this.findViewById(R.id.tv_right);
        rightImage = this.findViewById(R.id.img_right);
        titleLine = this.findViewById(R.id.view_top_title_line);
        backButton.setOnClickListener(v -> GridOnnectionInspectionActivity.this.finish());
        titleText.setText("并网检查");

        inputCountText = findViewById(R.id.tv_number_of_input);
        dcVoltageText = findViewById(R.id.tv_dc_input_voltage);
        acVoltageText = findViewById(R.id.tv_ac_voltage);
        powerText = findViewById(R.id.tv_instantaneous_power);
        frequencyText = findViewById(R.id.tv_ac_frequency);
        supplyText = findViewById(R.id.tv_power_supply);
        problemImageView = findViewById(R.id.iv_other_problems);
    }

    /**
     * 加载图片信息
     */
    private void loadProblemPicture(String problemPicture, AppCompatImageView view) {
        // A null path leaves the image view's visibility as set in the layout and attaches no
        // click listener.
        if (problemPicture != null) {
            view.setVisibility(View.VISIBLE);
            final String url = "https://mall.example" + problemPicture;
            // The lambda captures the same url passed to ImageLoader, so the preview opens exactly
            // the picture on screen.
            view.setOnClickListener(view1 -> {
                ImagePreviewActivity.start(GridOnnectionInspectionActivity.this, url);
            });
            ImageLoader.load(this, url, view);
        }
    }
}
