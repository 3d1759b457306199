/*
 * Read-only screen for an on-site inspection record of photovoltaic modules and fixed brackets.
 * onCreate inflates the layout, initView binds the views, and loadData sends the mainId from the
 * launching intent to the server and fills the text views from the parsed response. A problem
 * photo, when the response has one, is made visible, loaded through ImageLoader and opens a
 * full-size preview on tap. The loadingDialog inherited from DSBaseActivity covers the request.
 */
package com.dorsalix.gel.Fragment.shine;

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
import com.dorsalix.gel.Model.GgSceneInvestigationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 光伏组件和固定支架现场检验界面
 */
public class GgSceneInvestigationActivity extends DSBaseActivity {
    /**
     * Intent extra key under which callers pass the record id that loadData reads.
     */
    public static final String EXTRA_MAIN_ID = "main_id";
    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;

    private View titleLine;
    private AppCompatTextView componentNumberText;
    private AppCompatTextView stringNumberText;
    private AppCompatTextView deformedText;
    private AppCompatTextView openCircuitVoltageText;
    private AppCompatTextView firmText;
    private AppCompatTextView anticorrosionText;
    private AppCompatTextView waterproofText;
    private AppCompatTextView lightningProtectionText;
    private AppCompatImageView otherProblemsImage;


    private void loadData() {
        HashMap<Object,Object> map=new HashMap<Object,Object>();
        // Yields -1 when the extra is absent, and that -1 is still sent as mainId.
        int mainId=getIntent().getIntExtra(EXTRA_MAIN_ID,-1);
        // show() is called before the request. Each of the callbacks below calls
        // dismiss() on the same dialog.
        loadingDialog.show();
        map.put("mainId",mainId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/completeTwo/getByMainId", map, new HttpCallback() {


            @Override
            public void onError(String str) {
                loadingDialog.dismiss();
                ToastUtils.show(str);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络连接失败");
            }

            @Override
            public void onSuccess(Response response, String json) {
                loadingDialog.dismiss();
                GgSceneInvestigationBean bean = JsonUtils.fromJson(json, GgSceneInvestigationBean.class);
                // A code of 1 is treated as success; any other code shows the server's msg as a
                // toast.
                if (bean.getCode() == 1) {

                    GgSceneInvestigationBean.DataBean data = bean.getData();
                    // When data is null, the views keep whatever text the layout gives them.
                    if (data != null) {
                        componentNumberText.setText(data.getComponentQuantity());
                        stringNumberText.setText(data.getComponentConnectQuantity());
                        deformedText.setText(data.getDamaged());
                        openCircuitVoltageText.setText(data.getVoltageMeasuring());
                        firmText.setText(data.getIsFirm());
                        anticorrosionText.setText(data.getIsAnticorrosive());
                        waterproofText.setText(data.getIsWatertight());
                        lightningProtectionText.setText(data.getLightningProtection());
                        // getProblemPicture is a path relative to the server host; showImage
                        // builds the full URL from it.
                        showImage(data.getProblemPicture(), otherProblemsImage);
                    }


                } else {
                    ToastUtils.show(bean.getMsg());

                }
            }


        });
    }

    private void initView() {
        // Of the toolbar views, only the back image (which finishes the activity) and the title
        // are changed here.
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        backImage.setOnClickListener(v -> finish());
        titleText.setText("光伏组件和固定支架现场检验");

        componentNumberText = findViewById(R.id.tv_number_of_components);
        stringNumberText = findViewById(R.id.tv_number_of_strings);
        deformedText = findViewById(R.id.tv_obviously_deformed);
        openCircuitVoltageText = findViewById(R.id.tv_open_circuit_voltage);
        firmText = findViewById(R.id.tv_firm);
        anticorrosionText = findViewById(R.id.tv_anticorrosion_of_stent);
        waterproofText = findViewById(R.id.tv_waterproof_treatment);
        lightningProtectionText = findViewById(R.id.tv_lightning_protection_measures);
        otherProblemsImage = findViewById(R.id.iv_other_problems);

    }

    /**
     * setContentView must come before initView so the lookups find views. initView must come
     * before loadData because the response callbacks write into those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gg_scene_investigation);
        initView();
        loadData();
    }

    /**
     * 显示图片，点击可预览大图
     */
    private void showImage(String url, AppCompatImageView imageView) {
        // A null url leaves the image view at its layout visibility. A path such as /p/1.jpg is
        // appended to the same host used by the request, and that full URL serves both the loader
        // and the preview.
        if (url != null) {
            imageView.setVisibility(View.VISIBLE);
            String imageUrl = "https://api.example" + url;
            imageView.setOnClickListener(v -> ImagePreviewActivity.start(GgSceneInvestigationActivity.this,imageUrl));

            ImageLoader.load(this, imageUrl, imageView);
        }
    }
}
