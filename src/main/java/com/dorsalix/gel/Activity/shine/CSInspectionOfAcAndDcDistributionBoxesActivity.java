/*
 * Shows the on-site check results for one AC/DC distribution box as text, plus a components photo
 * and a problem photo. onCreate binds the layout, initView looks up the views and sets the back
 * button, and loadData posts the main id from the intent to dataUrl(). A code-1 reply with data
 * fills each text view and passes both picture paths to loadImage, which prepends the host, shows
 * the view, loads the image and opens a preview on tap. Other codes and error callbacks toast the
 * server message; a transport failure toasts a fixed text.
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
import com.dorsalix.gel.Model.CSInspectionOfAcAndDcDistributionBoxesBean;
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

public class CSInspectionOfAcAndDcDistributionBoxesActivity extends DSBaseActivity {


    /**
     * Key of an int intent extra; without it loadData sends -1 as mainId.
     */
    public static final String MAIN_ID = "main_id";
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topTitleLine;
    private AppCompatTextView exteriorText;
    private AppCompatTextView inTheBoxText;
    private AppCompatTextView componentsText;

    /**
     * Both image views are filled by loadImage and are made visible there only when the reply's
     * path for them is non-null.
     */
    private AppCompatImageView componentsPictureView;
    private AppCompatTextView switchText;
    private AppCompatTextView wireRoutingText;
    private AppCompatTextView wireConnectorText;
    private AppCompatTextView reliableGroundingText;
    private AppCompatTextView lightningProtectionText;
    private AppCompatImageView otherProblemsView;

    private void loadData() {
        int mainId = getIntent().getIntExtra(MAIN_ID, -1);
        Map<Object, Object> paramsMap = new HashMap<>();
        // Shown before posting; each of the three callbacks dismisses it first, so it closes on
        // every outcome.
        loadingDialog.show();
        paramsMap.put("mainId", mainId);
        HttpClient.getInstance().post(dataUrl(), paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                loadingDialog.dismiss();
                CSInspectionOfAcAndDcDistributionBoxesBean bean = JsonUtils.fromJson(body, CSInspectionOfAcAndDcDistributionBoxesBean.class);
                // Only code 1 fills the views; other codes toast the server message and leave them
                // unchanged.
                if (bean.getCode() == 1) {
                    CSInspectionOfAcAndDcDistributionBoxesBean.DataBean data = bean.getData();
                    // A null data object leaves every field blank with no message.
                    if (data != null) {
                        exteriorText.setText(data.getDamaged());//外观检查
                        inTheBoxText.setText(data.getBoxIsClear());//盒内检查
                        componentsText.setText(data.getComponentsIsFirm());//元器件牢固

                        loadImage(data.getComponentsPicture(), componentsPictureView);//元器件牢固图片
                        switchText.setText(data.getSwitchIsFirm());//开关元件牢固
                        wireRoutingText.setText(data.getWiringIsReasonable());//线路走向
                        wireConnectorText.setText(data.getInsulationProcess());//电线连接器
                        reliableGroundingText.setText(data.getReliableGrounding());//接地可靠
                        lightningProtectionText.setText(data.getAlternatingCurrentLightningProtection());//交流防雷设施
                        loadImage(data.getProblemPicture(), otherProblemsView);//其他问题照片

                    }
                } else {
                    ToastUtils.show(bean.getMsg());
                }


            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                // A transport failure shows a fixed text instead of the exception's message;
                // onError below passes its message through.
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
     * 初始化View
     */
    private void initView() {
        /*toolbar*/
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        topTitleLine = findViewById(R.id.view_top_title_line);

        /*操作*/
        backButton.setOnClickListener(v -> finish());

        /*标题*/
        titleText.setText("交直流配电箱现场检验");


        exteriorText = findViewById(R.id.tv_exterior);
        inTheBoxText = findViewById(R.id.tv_in_the_box);
        componentsText = findViewById(R.id.tv_components);

        componentsPictureView = findViewById(R.id.iv_components);
        switchText = findViewById(R.id.tv_switch);
        wireRoutingText = findViewById(R.id.tv_wire_routing);
        wireConnectorText = findViewById(R.id.tv_wire_connector);
        reliableGroundingText = findViewById(R.id.tv_reliable_grounding);
        lightningProtectionText = findViewById(R.id.tv_lightning_protection_facilities);
        otherProblemsView = findViewById(R.id.iv_other_problems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csinspection_of_ac_and_dc_distribution_boxes);
        initView();
        // initView must run first because the success callback writes into the views it assigns.
        loadData();
    }

    /**
     * Unlike the version in CSBasicInformationActivity, this never checks for a full URL: the host
     * is always prepended, so "/img/c.jpg" becomes the host followed by "/img/c.jpg".
     */
    private void loadImage(String problemPicture, AppCompatImageView view) {
        // Only null is filtered, and the view then keeps the layout's visibility; an empty path is
        // still made visible and loaded as the bare host.
        if (problemPicture == null) return;
        view.setVisibility(View.VISIBLE);
        String url = "https://shop.example" + problemPicture;
        // The preview and the thumbnail use the same prefixed url, captured by the lambda.
        view.setOnClickListener(v -> ImagePreviewActivity.start(this, url));
        ImageLoader.load(this, url, view);
    }

    /**
     * The endpoint the record is read from; the acceptance-report twin overrides it.
     */
    protected String dataUrl() {
        // Fixed endpoint for this check; a subclass can override it to read the same fields from
        // another address with the same mainId parameter.
        return "https://shop.example/wxPhotovoltaic/company/buyer/completeCheckSix/getByMainId";
    }
}
