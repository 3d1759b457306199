/*
 * Shows one reservation's project record as read-only text plus tappable image thumbnails.
 * onCreate binds the layout, initView looks up every view and wires the back button, and loadData
 * then posts the reservation id from the launching intent to the address from dataUrl. When the
 * reply parses with code 1 and carries data, the success callback copies each field into its text
 * view. It sends each drawing path through loadImage, which shows the view, loads the image and
 * opens a full-screen preview on tap. Network failures and error replies only dismiss the loading
 * dialog and toast a message, leaving the fields empty.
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
import com.dorsalix.gel.Model.BasicInformationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CSBasicInformationActivity extends DSBaseActivity {

    /**
     * Intent extra key that loadData reads with getStringExtra, so callers must store the id as a
     * String; when it is absent the request is sent with a null reservationId.
     */
    public static final String RESERVATION_ID = "reservation_id";
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topTitleLine;
    private AppCompatTextView projectNoText;
    private AppCompatTextView projectNameText;
    private AppCompatTextView projectAreaText;
    private AppCompatTextView installationAddressText;
    private AppCompatTextView regionalHeadText;
    private AppCompatTextView regionalContactText;
    private AppCompatTextView regionalAgentText;
    private AppCompatTextView agentContactText;
    private AppCompatTextView installedCapacityText;
    private AppCompatTextView onGridVoltageText;
    private AppCompatTextView generationMethodText;
    private AppCompatTextView completionDateText;
    private AppCompatTextView checkTimeText;
    private AppCompatTextView otherProblemsText;
    private AppCompatImageView problemPhotoView;
    private AppCompatTextView inverterCodeText;
    private AppCompatTextView projectSituationText;
    private AppCompatImageView completedDrawingView;
    private AppCompatImageView bracketDrawingView;
    private AppCompatImageView phalanxDrawingView;
    private AppCompatImageView inverterNameplateView;
    private AppCompatImageView cableRoutingView;
    private AppCompatImageView bracketGroundingView;
    private AppCompatImageView electricalGroundingView;
    private AppCompatImageView resistanceTestView;
    private AppCompatImageView questionnaireView;
    private AppCompatTextView securityReviewText;
    private AppCompatImageView safeConstructionView;
    private AppCompatTextView qualityReviewText;
    private AppCompatImageView qualityReviewPictureView;
    private AppCompatTextView remarkText;
    /**
     * Filled from the intent at the start of each loadData call and used only as the request
     * parameter.
     */
    private String reservationId;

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
        titleText.setText("基本信息");

        // All content views must be bound here before loadData runs, because the success callback
        // writes into them without null checks.
        projectNoText = findViewById(R.id.tv_item_number);
        projectNameText = findViewById(R.id.tv_project_name);
        projectAreaText = findViewById(R.id.tv_project_area);
        installationAddressText = findViewById(R.id.tv_installation_address);
        regionalHeadText = findViewById(R.id.tv_regional_head);
        regionalContactText = findViewById(R.id.tv_regional_contact);
        regionalAgentText = findViewById(R.id.tv_regional_agent);
        agentContactText = findViewById(R.id.tv_agent_contact);
        installedCapacityText = findViewById(R.id.tv_installed_capacity);
        onGridVoltageText = findViewById(R.id.tv_on_grid_voltage);
        generationMethodText = findViewById(R.id.tv_power_generation_and_consumption_method);
        completionDateText = findViewById(R.id.tv_subject_completion_date);
        checkTimeText = findViewById(R.id.tv_check_the_time);
        otherProblemsText = findViewById(R.id.tv_other_problems);
        problemPhotoView = findViewById(R.id.iv_problem_photo);
        inverterCodeText = findViewById(R.id.tv_inverter_code);
        projectSituationText = findViewById(R.id.tv_project_situation);
        completedDrawingView = findViewById(R.id.iv_completed_drawing);
        bracketDrawingView = findViewById(R.id.iv_bracket_drawing);
        phalanxDrawingView = findViewById(R.id.iv_phalanx_drawing);
        inverterNameplateView = findViewById(R.id.iv_inverter_nameplate);
        cableRoutingView = findViewById(R.id.iv_cable_routing_diagram);
        bracketGroundingView = findViewById(R.id.iv_bracket_grounding_diagram);
        electricalGroundingView = findViewById(R.id.iv_electrical_grounding_diagram);
        resistanceTestView = findViewById(R.id.iv_resistance_test_chart);
        questionnaireView = findViewById(R.id.iv_questionnaire);
        securityReviewText = findViewById(R.id.tv_security_review_opinion);
        safeConstructionView = findViewById(R.id.iv_safe_construction_pictures);
        qualityReviewText = findViewById(R.id.tv_quality_review_opinions);
        qualityReviewPictureView = findViewById(R.id.iv_quality_review_picture);
        remarkText = findViewById(R.id.tv_remark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbasic_information);
        // initView has to come before loadData: the request callbacks write into the view fields
        // it assigns and use the back-button wiring already in place.
        initView();
        loadData();
    }

    private void loadData() {
        reservationId = getIntent().getStringExtra(RESERVATION_ID);
        Map<Object, Object> paramsMap = new HashMap<>();
        // The dialog is shown before the request is posted and each of the three callbacks
        // dismisses it first, so it closes whatever the outcome.
        loadingDialog.show();
        paramsMap.put("reservationId", reservationId);
        // dataUrl() is a protected method, so a subclass can point this same request and parsing
        // at another endpoint.
        HttpClient.getInstance().post(dataUrl(), paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                loadingDialog.dismiss();
                BasicInformationBean bean;
                bean = JsonUtils.fromJson(body, BasicInformationBean.class);
                // Only code 1 fills the screen; any other code leaves every field as it was and,
                // unlike the failure paths, shows no toast.
                if (bean.getCode() == 1) {
                    BasicInformationBean.DataBean data = bean.getData();
                    // A null data object is ignored the same way, leaving the fields blank.
                    if (data != null) {

                        projectNoText.setText(data.getProjectNo());
                        projectNameText.setText(data.getProjectName());
                        projectAreaText.setText(data.getProjectAreaNames());
                        installationAddressText.setText(data.getProjectAddress());
                        regionalHeadText.setText(data.getAreaPrincipal());
                        regionalContactText.setText(data.getPrincipalMobile());
                        regionalAgentText.setText(data.getAreaAgent());
                        agentContactText.setText(data.getAgentMobile());
                        installedCapacityText.setText(data.getInstalledCapacity());
                        onGridVoltageText.setText(data.getVoltage());
                        generationMethodText.setText(data.getConsumptive());
                        completionDateText.setText(data.getCompleteTime());
                        checkTimeText.setText(data.getCheckTime());
                        // The problem photo is handled inline rather than through loadImage: it is
                        // skipped when null or empty, and the view's visibility is not changed
                        // here.
                        String problemPicture = data.getProblemPicture();
                        if (problemPicture != null && !"".equals(problemPicture)) {
                            // Any path containing "http" anywhere is taken as a full URL;
                            // otherwise the host is prepended, so "/upload/p.jpg" becomes the host
                            // followed by "/upload/p.jpg".
                            if (!problemPicture.contains("http")) {
                                problemPicture = "https://shop.example" + problemPicture;
                            }
                            // problemPicture is reassigned above, so the lambda needs this
                            // effectively final copy to capture; the click preview and the loaded
                            // thumbnail therefore use the same address.
                            String finalProblemPicture = problemPicture;
                            problemPhotoView.setOnClickListener(v -> ImagePreviewActivity.start(CSBasicInformationActivity.this, finalProblemPicture));
                            ImageLoader.load(CSBasicInformationActivity.this, problemPicture, problemPhotoView);
                        }
                        inverterCodeText.setText(data.getInverterCode());
                        projectSituationText.setText(data.getProjectSituation());

                        // Every drawing below goes through loadImage, which prefixes the host
                        // unless the path is already a full URL, as the problem photo does.
                        loadImage(data.getCompletedDrawing(), completedDrawingView);
                        loadImage(data.getBracketDrawing(), bracketDrawingView);
                        loadImage(data.getPhalanxDrawing(), phalanxDrawingView);
                        loadImage(data.getInverterNameplate(), inverterNameplateView);
                        loadImage(data.getCableRoutingDiagram(), cableRoutingView);
                        loadImage(data.getBracketGroundingDiagram(), bracketGroundingView);
                        loadImage(data.getElectricalGroundingDiagram(), electricalGroundingView);
                        loadImage(data.getResistanceTestChart(), resistanceTestView);
                        loadImage(data.getQuestionnaire(), questionnaireView);

                        securityReviewText.setText(data.getSecurityReviewOpinion());
                        loadImage(data.getSafeConstructionPictures(), safeConstructionView);
                        qualityReviewText.setText(data.getQualityReviewOpinions());
                        loadImage(data.getQualityReviewPicture(), qualityReviewPictureView);

                        remarkText.setText(data.getRemark());
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                // On a transport failure the exception's message is toasted; onError below toasts
                // the message it is given.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Unlike the inline problem-photo code, only null is filtered here: an empty path still makes
     * the view visible and is loaded as the bare host. The click listener and the loader receive
     * the same url string.
     */
    private void loadImage(String problemPicture, AppCompatImageView view) {
        if (problemPicture == null) return;
        // Visibility is only ever switched on here, so a view whose path is null keeps whatever
        // visibility the layout gave it.
        view.setVisibility(View.VISIBLE);
        String url = problemPicture.contains("http") ? problemPicture : "https://shop.example" + problemPicture;
        // this is the activity because the lambda sits in an instance method of the activity, not
        // inside the anonymous callback, which is why the inline code above needs
        // CSBasicInformationActivity.this.
        view.setOnClickListener(v -> ImagePreviewActivity.start(this, url));
        ImageLoader.load(this, url, view);

    }

    /**
     * The endpoint the record is read from; the acceptance-report twin overrides it.
     */
    protected String dataUrl() {
        // Returns the fixed endpoint that loadData posts the reservation id to; overriding it
        // changes only the address, not the request parameter or the parsing.
        return "https://shop.example/wxPhotovoltaic/company/buyer/completeCheckMain/getByReservationId";
    }
}
