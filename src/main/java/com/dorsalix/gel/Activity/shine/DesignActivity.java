/*
 * Shows the project design for one reservation: positions, cable figures, component and inverter
 * specifications, the designer, the survey date and several diagrams. initData reads the
 * reservation id from the intent. It then either loads the design with one JSON request or, when
 * the id is missing or empty, shows a dialog whose confirm closes the screen. The response fills
 * text views directly, writes numeric fields only when they are positive, and hands each image
 * path to loadImage. loadImage makes the view visible, loads the image from the shop host and
 * opens a full preview on tap. The toolbar's right text opens ConfirmPlanActivity with the same
 * reservation id.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.DesignDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DesignActivity extends DSBaseActivity {

    /**
     * Intent extra key for the reservation id; it is read with getStringExtra, so the caller must
     * put it as a String.
     */
    public static final String RESERVATION_ID_KEY = "reservation_id";
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private AppCompatTextView inverterPositionView;
    private AppCompatTextView meterPositionView;
    private AppCompatTextView earthPositionView;
    private AppCompatTextView dcCableView;
    private AppCompatTextView acCableView;
    private AppCompatImageView installImageView;
    private AppCompatTextView gridConnectionView;
    private AppCompatTextView componentSpecView;
    private AppCompatTextView componentQuantityView;
    private AppCompatTextView inverterSpecView;
    private AppCompatTextView inverterCountView;
    private AppCompatImageView layoutDiagramView;
    private AppCompatTextView otherInstructionsView;
    private AppCompatTextView designerView;
    private AppCompatTextView surveyDateView;
    private AppCompatImageView structureImageView;
    private AppCompatImageView floorPlanView;
    private AppCompatImageView electricalImageView;
    private AppCompatImageView groundingImageView;
    private AppCompatImageView elseInfoImageView;


    /**
     * Read once in initData and reused by the confirm-plan button; null when the extra was
     * missing.
     */
    private String reservationId;

    /**
     * Posts the reservation id and fills the form from the response. A code of 1 with null data is
     * handled like a missing id and shows the empty dialog. Any other code only dismisses the
     * loading dialog and leaves the form blank.
     */
    private void loadDesignInfo() {
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        params.put("reservationId", reservationId);

        String message = "getInfo: " + params.toString();

        HttpClient.getInstance()
                .postJson("https://shop.example/wxPhotovoltaic/company/buyer/projectdesign/findProjectDesignByreservationId"
                        , params
                        , new HttpCallback() {
                            @Override
                            @SuppressLint("SetTextI18n")
                            public void onSuccess(Response response, String body) {
                                loadingDialog.dismiss();
                                DesignDataBean bean = JsonUtils.fromJson(body, DesignDataBean.class);
                                if (bean.getCode() == 1) {
                                    DesignDataBean.DataBean data = bean.getData();
                                    if (data != null) {
                                        inverterPositionView.setText(data.getInverterPosition());
                                        meterPositionView.setText(data.getAmmeterPosition());
                                        earthPositionView.setText(data.getGroundingPosition());
                                        int directCurrentCable = data.getDirectCurrentCable();
                                        // Zero or negative counts are not written, so the view
                                        // keeps its layout default instead of showing 0; for
                                        // example, a value of 12 is shown as "12".
                                        if (directCurrentCable > 0) {
                                            dcCableView.setText(directCurrentCable + "");
                                        }

                                        int communicationCable = data.getCommunicationCable();
                                        if (communicationCable > 0) {
                                            acCableView.setText(communicationCable + "");
                                        }
                                        // Image fields go through loadImage, which does nothing
                                        // for a null path, so views without an image keep their
                                        // layout visibility.
                                        loadImage(data.getInstallImage(), installImageView);
                                        gridConnectionView.setText(data.getAccessInstructions());
                                        componentSpecView.setText(data.getPackageSpecification());
                                        int packageNumber = data.getPackageNumber();
                                        if (packageNumber > 0) {
                                            componentQuantityView.setText(packageNumber + "");
                                        }
                                        inverterSpecView.setText(data.getInverterSpecification());
                                        int inverterNumber = data.getInverterNumber();
                                        if (inverterNumber > 0) {
                                            inverterCountView.setText(inverterNumber + "");
                                        }
                                        loadImage(data.getModuleScattergram(), layoutDiagramView);
                                        otherInstructionsView.setText(data.getOtherDescription());
                                        designerView.setText(data.getYCompanyUserName());
                                        // The timestamp goes to DateUtils.format with a day
                                        // pattern; non-positive values leave the survey date
                                        // unset.
                                        long prospectTime = data.getProspectTime();
                                        if (prospectTime > 0) {
                                            surveyDateView.setText(DateUtils.format(prospectTime, "yyyy-MM-dd"));
                                        }
                                        loadImage(data.getStructureImg(), structureImageView);
                                        loadImage(data.getPlanImg(), floorPlanView);
                                        loadImage(data.getElectricImg(), electricalImageView);
                                        loadImage(data.getGroundingImg(), groundingImageView);
                                        loadImage(data.getElseInfo(), elseInfoImageView);
                                    } else {
                                        showEmptyDialog();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call call, IOException exception) {
                                loadingDialog.dismiss();
                                Toast.makeText(DesignActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(String msg) {
                                loadingDialog.dismiss();
                                Toast.makeText(DesignActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Runs after initView; when the id is null or the empty string, the empty dialog is shown
     * instead of a request.
     */
    private void initData() {
        Intent intent = getIntent();
        reservationId = intent.getStringExtra(RESERVATION_ID_KEY);
        if (reservationId != null && !"".equals(reservationId)) {
            loadDesignInfo();
        } else {
            showEmptyDialog();
        }
    }

    /**
     * Confirm-only dialog (the cancel text is null) built with setCancelable(false); confirming
     * finishes the activity.
     */
    private void showEmptyDialog() {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage("暂无数据")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel((CharSequence) null)
                .setCancelable(false)
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleView.setText("方案设计");
        // After viewing the design, the owner confirms the plan on ConfirmPlanActivity.
        rightTextView.setText("确认方案");
        rightTextView.setVisibility(View.VISIBLE);
        // reservationId is read at tap time, so the click sends whatever initData stored,
        // including null when the extra was missing.
        rightTextView.setOnClickListener(v -> {
            Intent confirmIntent = new Intent(this, ConfirmPlanActivity.class);
            confirmIntent.putExtra(ConfirmPlanActivity.EXTRA_RESERVATION_ID, reservationId);
            startActivity(confirmIntent);
        });

        // These lookups must finish before initData, because the load callback writes into each of
        // these fields.
        inverterPositionView = findViewById(R.id.tv_inverter_position_estimation);
        meterPositionView = findViewById(R.id.tv_estimation_of_meter_location);
        earthPositionView = findViewById(R.id.tv_earth_position_estimation);
        dcCableView = findViewById(R.id.tv_dc_cable_estimation);
        acCableView = findViewById(R.id.tv_ac_cable_estimate);
        installImageView = findViewById(R.id.tv_install_estimated_photos);
        gridConnectionView = findViewById(R.id.tv_grid_connection_instructions);
        componentSpecView = findViewById(R.id.tv_preliminary_design_component_specifications);
        componentQuantityView = findViewById(R.id.tv_preliminary_design_component_quantity);
        inverterSpecView = findViewById(R.id.tv_preliminary_design_of_inverter_specifications);
        inverterCountView = findViewById(R.id.tv_preliminary_design_of_the_number_of_inverters);
        layoutDiagramView = findViewById(R.id.iv_preliminary_design_component_layout_diagram);
        otherInstructionsView = findViewById(R.id.tv_other_instructions);
        designerView = findViewById(R.id.tv_survey_and_preliminary_designer);
        surveyDateView = findViewById(R.id.tv_survey_and_preliminary_survey_date);
        structureImageView = findViewById(R.id.iv_structure_chart);
        floorPlanView = findViewById(R.id.iv_floor_plan);
        electricalImageView = findViewById(R.id.iv_electrical_diagram);
        groundingImageView = findViewById(R.id.iv_grounding_diagram);
        elseInfoImageView = findViewById(R.id.iv_else_info);
    }

    /**
     * 创建View
     *
     * @param savedInstanceState 缓存数据导航
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);
        initView();
        initData();
    }

    /**
     * Prefixes the server-relative path with the shop host, loads the image from that address, and
     * sets a click that opens ImagePreviewActivity with the same address. Only null is skipped, so
     * an empty path still produces the bare host address and makes the view visible.
     */
    private void loadImage(String path, AppCompatImageView view) {
        if (path != null) {
            view.setVisibility(View.VISIBLE);
            String absolutelyPath = "https://shop.example" + path;
            view.setOnClickListener(v -> {
                ImagePreviewActivity.start(this, absolutelyPath);
            });
            ImageLoader.load(this, absolutelyPath, view);
        }
    }
}
