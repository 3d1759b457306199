/*
 * Runs a site-survey form for one reservation. It loads any saved survey and the reservation in
 * parallel, fills the fields from them, lets the user choose options and attach photos, and posts
 * the form back to the server. onCreate binds the views in initView, makes the form read-only for
 * some user types, and then calls loadDataAndBuildPickers, which reads the reservation id, starts
 * both requests and attaches the option pickers. Photos go through a shared pictureType tag:
 * onClick sets it, openPictureSelector returns through onActivityResult, and uploadPicture stores
 * the returned URL in the slot the tag names. submitSurvey checks the required fields and then
 * chooses the add, edit or finalEdit endpoint from surveyId and finalEditFlag.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.FileUpdataBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.luck.picture.lib.config.PictureMimeType;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.SiteSurveyBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import com.dorsalix.gel.View.dialog.InputDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Apart from the views, the state that carries between network callbacks and submitSurvey is held
 * in surveyId, finalEditFlag, pictureType and the picture URL strings. Every callback writes to
 * these fields on whatever thread HttpClient delivers on, and the code has no locking of its own.
 */
public class SiteSurveyActivity extends DSBaseActivity {

    /**
     * Intent extra key for the reservation id. loadDataAndBuildPickers reads it once at start-up.
     * A missing or empty value opens the no-data dialog instead of loading anything.
     */
    public static final String RESERVATION_ID = "reservation_id";
    private String reservationId;
    /**
     * Each options list is filled with add() when its picker is built. The builders must therefore
     * run only once per activity, or the lists would hold repeated entries. Every picker writes
     * the chosen row's text into its field, never the index, so the server receives the display
     * text.
     */
    private List<String> haveAtticOptions = new ArrayList<>();
    private OptionsPickerView atticPicker;
    private List<String> ownerTypeOptions = new ArrayList<>();
    private OptionsPickerView ownerTypePicker;
    private List<String> powerStationOptions = new ArrayList<>();
    private OptionsPickerView powerStationPicker;
    private List<String> roofTypeOptions = new ArrayList<>();
    private OptionsPickerView roofTypePicker;
    private List<String> roofAisleOptions = new ArrayList<>();
    private OptionsPickerView roofAislePicker;
    private List<String> roofShadingOptions = new ArrayList<>();
    private OptionsPickerView roofShadingPicker;
    private List<String> cornerOptions = new ArrayList<>();
    private OptionsPickerView cornerPicker;
    private List<String> eavesOptions = new ArrayList<>();
    private OptionsPickerView eavesPicker;
    private List<String> tileTypeOptions = new ArrayList<>();
    private OptionsPickerView tileTypePicker;
    private List<String> roofPanelOptions = new ArrayList<>();
    private OptionsPickerView roofPanelPicker;
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private AppCompatEditText ownerEdit;
    private AppCompatEditText contactEdit;
    private AppCompatEditText addressEdit;
    private AppCompatEditText ownerTypeEdit;
    private AppCompatEditText powerStationTypeEdit;
    private AppCompatEditText propertyTypeEdit;
    private AppCompatEditText roofAccessEdit;
    private AppCompatImageView roofAccessImage;
    private AppCompatEditText storeyHeightEdit;
    private AppCompatEditText atticEdit;
    private AppCompatEditText atticUseEdit;
    private AppCompatEditText roofShadingEdit;
    private AppCompatImageView roofShadingImage;
    private AppCompatEditText cornerEdit;
    private AppCompatImageView cornerImage;
    private AppCompatEditText constructionPeriodEdit;
    private AppCompatEditText meterLocationEdit;
    private AppCompatImageView meterLocationImage;
    private AppCompatEditText meterNumberEdit;
    private AppCompatEditText meterParametersEdit;
    private AppCompatImageView meterParametersImage;
    private AppCompatEditText entryLineMaterialEdit;
    private AppCompatEditText totalHeightEdit;
    private AppCompatImageView totalHeightImage;
    private AppCompatEditText housingBiasEdit;
    private AppCompatEditText eavesEdit;
    private AppCompatImageView eavesImage;
    private AppCompatEditText tileTypeEdit;
    private AppCompatImageView tileTypeImage;
    private AppCompatEditText deflectionAngleEdit;
    private AppCompatEditText meterVoltEdit;
    private AppCompatEditText meterInstallEdit;
    private AppCompatEditText northLatDegreesEdit;
    private AppCompatEditText northLatMinEdit;
    private AppCompatEditText northLatSecondsEdit;
    private AppCompatEditText eastLonDegreesEdit;
    private AppCompatEditText eastLonMinEdit;
    private AppCompatEditText eastLonSecondsEdit;
    private LinearLayoutCompat bottomLayout;
    private AppCompatButton completeButton;
    private AppCompatEditText roofPanelTypeEdit;
    private AppCompatImageView roofPanelTypeImage;
    private AppCompatEditText secondaryBeamSpacingEdit;
    private AppCompatImageView secondaryBeamSpacingImage;
    private AppCompatEditText tileCoverDepthEdit;
    private AppCompatEditText secondaryBeamSizeEdit;
    private AppCompatEditText tileToBeamEdit;
    private AppCompatEditText lightningRodEdit;
    private AppCompatEditText altitudeEdit;
    private AppCompatEditText slopeEdit;
    private AppCompatImageView roofPlanSketchImage;
    private AppCompatEditText meterDistanceEdit;
    private AppCompatEditText voltageSquaredEdit;
    private AppCompatEditText secondaryBeamWidthEdit;
    private AppCompatButton reviseButton;
    private RelativeLayout roofAccessLayout;
    private AppCompatButton roofAccessButton;
    private RelativeLayout roofShadingLayout;
    private AppCompatButton roofShadingButton;
    private RelativeLayout cornerLayout;
    private AppCompatButton cornerButton;
    private RelativeLayout totalHeightLayout;
    private AppCompatButton totalHeightButton;
    private RelativeLayout eavesLayout;
    private AppCompatButton eavesButton;
    private RelativeLayout tileTypeLayout;
    private AppCompatButton tileTypeButton;
    private RelativeLayout roofPanelLayout;
    private AppCompatButton roofPanelButton;
    private RelativeLayout spacingLayout;
    private AppCompatButton spacingButton;
    private RelativeLayout roofPlanLayout;
    private AppCompatButton roofPlanButton;
    private RelativeLayout meterLocationLayout;
    private AppCompatButton meterLocationButton;
    private RelativeLayout meterParametersLayout;
    private AppCompatButton meterParametersButton;
    private AppCompatEditText villageEdit;
    private AppCompatEditText constructionSpotEdit;
    private AppCompatEditText constructionTimeEdit;
    private AppCompatEditText houseStructureEdit;
    private AppCompatEditText waterLeakageEdit;
    private RelativeLayout housingPhotosLayout;
    private AppCompatImageView housingPhotosImage;
    private AppCompatButton housingPhotosButton;
    private AppCompatEditText reboundValueEdit;
    private RelativeLayout constructionDrawingsLayout;
    private AppCompatImageView constructionDrawingsImage;
    private AppCompatButton constructionDrawingsButton;
    private AppCompatEditText componentsNumberEdit;
    private AppCompatEditText componentModelEdit;
    private AppCompatEditText invertersNumberEdit;
    private AppCompatEditText inverterModelEdit;
    private AppCompatEditText boxesNumberEdit;
    private AppCompatEditText boxesModelEdit;
    private AppCompatEditText projectManagerEdit;
    private AppCompatEditText projectManagerPhoneEdit;
    private AppCompatEditText siteLeaderEdit;
    private AppCompatEditText siteLeaderPhoneEdit;
    private AppCompatEditText constructionTeamEdit;
    private AppCompatEditText remarksEdit;
    private AppCompatEditText implementationOpinionEdit;
    private RelativeLayout safetyNoticeLayout;
    private AppCompatImageView safetyNoticeImage;
    private AppCompatButton safetyNoticeButton;


    /**
     * 初始化控件
     */
    private void initView() {
        // findViewById only works after setContentView, and disableFields, loadSurvey and the
        // picker setup all use these fields without null checks. That is why onCreate calls
        // initView directly after inflating the layout and before anything else.
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        // Back closes the screen without saving, so any edits not yet submitted are lost.
        backButton.setOnClickListener(v -> finish());
        titleText.setText("现场勘察");

        // Many of these EditTexts are also tap targets for pickers rather than places to type. The
        // picker wiring is done at the end of this method and in loadDataAndBuildPickers, not
        // here.
        ownerEdit = findViewById(R.id.tv_householder);
        contactEdit = findViewById(R.id.tv_contact_details);
        addressEdit = findViewById(R.id.tv_address);
        ownerTypeEdit = findViewById(R.id.tv_owner_type);
        powerStationTypeEdit = findViewById(R.id.tv_power_station_type);
        propertyTypeEdit = findViewById(R.id.tv_property_type);
        roofAccessEdit = findViewById(R.id.tv_up_to_roof_access);
        roofAccessImage = findViewById(R.id.iv_up_to_roof_access);
        storeyHeightEdit = findViewById(R.id.tv_storey_height);
        atticEdit = findViewById(R.id.tv_attic);
        atticUseEdit = findViewById(R.id.tv_attic_use);
        roofShadingEdit = findViewById(R.id.tv_roof_and_surrounding_shading);
        roofShadingImage = findViewById(R.id.iv_roof_and_surrounding_shading);
        cornerEdit = findViewById(R.id.tv_corner_around_the_house);
        cornerImage = findViewById(R.id.iv_corner_around_the_house);
        constructionPeriodEdit = findViewById(R.id.tv_building_construction_period);
        meterLocationEdit = findViewById(R.id.tv_meter_location);
        meterLocationImage = findViewById(R.id.iv_meter_location);
        meterNumberEdit = findViewById(R.id.tv_meter_number);
        meterParametersEdit = findViewById(R.id.tv_meter_parameters);
        meterParametersImage = findViewById(R.id.iv_meter_parameters);

        entryLineMaterialEdit = findViewById(R.id.tv_entry_line_material);
        totalHeightEdit = findViewById(R.id.tv_total_height_of_the_house);
        totalHeightImage = findViewById(R.id.iv_total_height_of_the_house);
        housingBiasEdit = findViewById(R.id.tv_housing_bias);
        eavesEdit = findViewById(R.id.tv_eaves_and_balconies);
        eavesImage = findViewById(R.id.iv_eaves_and_balconies);
        tileTypeEdit = findViewById(R.id.tv_tile_type);
        tileTypeImage = findViewById(R.id.iv_tile_type);
        deflectionAngleEdit = findViewById(R.id.tv_house_deflection_angle);
        meterVoltEdit = findViewById(R.id.tv_meter_volt);
        meterInstallEdit = findViewById(R.id.tv_meter_install);
        northLatDegreesEdit = findViewById(R.id.tv_north_latitude_degrees);
        northLatMinEdit = findViewById(R.id.tv_north_latitude_min);
        northLatSecondsEdit = findViewById(R.id.tv_north_latitude_seconds);
        eastLonDegreesEdit = findViewById(R.id.tv_east_longitude_degrees);
        eastLonMinEdit = findViewById(R.id.tv_east_longitude_min);
        eastLonSecondsEdit = findViewById(R.id.tv_east_longitude_seconds);
        bottomLayout = findViewById(R.id.ll_bottom);
        completeButton = findViewById(R.id.bt_complete);

        roofPanelTypeEdit = findViewById(R.id.tv_roof_panel_type);
        roofPanelTypeImage = findViewById(R.id.iv_roof_panel_type);
        secondaryBeamSpacingEdit = findViewById(R.id.tv_spacing_between_secondary_beams);
        secondaryBeamSpacingImage = findViewById(R.id.iv_spacing_between_secondary_beams);
        tileCoverDepthEdit = findViewById(R.id.tv_tile_coverage_depth);
        secondaryBeamSizeEdit = findViewById(R.id.tv_secondary_beam_size);
        tileToBeamEdit = findViewById(R.id.tv_tiles_are_deep);
        lightningRodEdit = findViewById(R.id.tv_roof_lightning_protection_facility);
        altitudeEdit = findViewById(R.id.tv_altitude);
        slopeEdit = findViewById(R.id.tv_slope);
        roofPlanSketchImage = findViewById(R.id.iv_roof_plan_sketch);
        meterDistanceEdit = findViewById(R.id.tv_distance_from_meter_box_to_user_meter);
        voltageSquaredEdit = findViewById(R.id.tv_square);
        secondaryBeamWidthEdit = findViewById(R.id.tv_secondary_beam_with);
        reviseButton = findViewById(R.id.bt_revise);

        roofAccessLayout = findViewById(R.id.rl_up_to_roof_access);
        roofAccessButton = findViewById(R.id.bt_up_to_roof_access);
        roofShadingLayout = findViewById(R.id.rl_roof_and_surrounding_shading);
        roofShadingButton = findViewById(R.id.bt_roof_and_surrounding_shading);
        cornerLayout = findViewById(R.id.rl_corner_around_the_house);
        cornerButton = findViewById(R.id.bt_corner_around_the_house);
        totalHeightLayout = findViewById(R.id.rl_total_height_of_the_house);
        totalHeightButton = findViewById(R.id.bt_total_height_of_the_house);
        eavesLayout = findViewById(R.id.rl_eaves_and_balconies);
        eavesButton = findViewById(R.id.bt_eaves_and_balconies);
        tileTypeLayout = findViewById(R.id.rl_tile_type);
        tileTypeButton = findViewById(R.id.bt_tile_type);
        roofPanelLayout = findViewById(R.id.rl_roof_panel_type);
        roofPanelButton = findViewById(R.id.bt_roof_panel_type);
        spacingLayout = findViewById(R.id.rl_spacing_between_secondary_beams);
        spacingButton = findViewById(R.id.bt_spacing_between_secondary_beams);
        roofPlanLayout = findViewById(R.id.rl_roof_plan_sketch);
        roofPlanButton = findViewById(R.id.bt_roof_plan_sketch);
        meterLocationLayout = findViewById(R.id.rl_meter_location);
        meterLocationButton = findViewById(R.id.bt_meter_location);
        meterParametersLayout = findViewById(R.id.rl_meter_parameters);
        meterParametersButton = findViewById(R.id.bt_meter_parameters);

        villageEdit = findViewById(R.id.tv_village);
        constructionSpotEdit = findViewById(R.id.tv_construction_spot);
        constructionTimeEdit = findViewById(R.id.tv_construction_time);
        houseStructureEdit = findViewById(R.id.tv_house_structure);
        waterLeakageEdit = findViewById(R.id.tv_house_leaking);
        housingPhotosLayout = findViewById(R.id.rl_housing_photos);
        housingPhotosImage = findViewById(R.id.iv_housing_photos);
        housingPhotosButton = findViewById(R.id.bt_housing_photos);
        reboundValueEdit = findViewById(R.id.tv_rebound_value);
        constructionDrawingsLayout = findViewById(R.id.rl_construction_drawings);
        constructionDrawingsImage = findViewById(R.id.iv_construction_drawings);
        constructionDrawingsButton = findViewById(R.id.bt_construction_drawings);
        componentsNumberEdit = findViewById(R.id.tv_components_number);
        componentModelEdit = findViewById(R.id.tv_component_model);
        invertersNumberEdit = findViewById(R.id.tv_inverters_number);
        inverterModelEdit = findViewById(R.id.tv_inverter_model);
        boxesNumberEdit = findViewById(R.id.tv_boxes_number);
        boxesModelEdit = findViewById(R.id.tv_boxes_model);
        projectManagerEdit = findViewById(R.id.tv_project_manager);
        projectManagerPhoneEdit = findViewById(R.id.tv_project_manager_phone);
        siteLeaderEdit = findViewById(R.id.tv_site_person);
        siteLeaderPhoneEdit = findViewById(R.id.tv_site_person_phone);
        constructionTeamEdit = findViewById(R.id.tv_construction_team);
        remarksEdit = findViewById(R.id.tv_remarks);
        implementationOpinionEdit = findViewById(R.id.tv_implementation_opinion);
        safetyNoticeLayout = findViewById(R.id.rl_safety_notice);
        safetyNoticeImage = findViewById(R.id.iv_safety_notice);
        safetyNoticeButton = findViewById(R.id.bt_safety_notice);

        //保存修改
        reviseButton.setOnClickListener(v -> {
            // Clearing the flag means submitSurvey posts to the edit endpoint when a survey was
            // loaded, or to add when none was. It also keeps the activity open after an ordinary
            // edit succeeds.
            finalEditFlag = false;
            submitSurvey();
        });

        //完成现场勘查
        completeButton.setOnClickListener(v ->
                new ConfirmDialog.ConfirmDialogBuilder(this)
                        .setMessage("您是否完成现场勘查信息")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setCancelable(false)
                        .setListener(new SiteSurveySignListener(this)).show());

        // The picker stores the option text, not its index. On save, "有" becomes haveAttic 1 and
        // everything else becomes 0. This picker is built in initView, while the others are built
        // in loadDataAndBuildPickers.
        haveAtticOptions.add("有");
        haveAtticOptions.add("无");
        // options1 is the index of the chosen row in haveAtticOptions. option2 and options3 have
        // no meaning here because setPicker gets a single flat list.
        atticPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                atticEdit.setText(haveAtticOptions.get(options1));
            }
        }).build();
        atticPicker.setPicker(haveAtticOptions);
        atticEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            atticPicker.show();
        });
    }


    /**
     * Set both by loadSurvey from the saved survey and by a housing-photo upload. submitSurvey
     * refuses to send while this is null and sends it as homePhoto.
     */
    private String homePhotoUrl;
    /**
     * Filled the same way as homePhotoUrl. submitSurvey requires it to be non-null and sends it as
     * constructionDrawings.
     */
    private String constructionDrawingsUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks give a result code other than RESULT_OK and are ignored, so the current
        // photo slot keeps its previous image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code that openPictureSelector passes to forResult, and the
                // two must stay equal. Any other request code falls through the switch untouched.
                case 188:
                    // Only the first item is used, which matches the single-pick limit set in
                    // openPictureSelector. The compressed path is read because the selector is
                    // opened with compress(true).
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String url = selectList.get(0).getCompressPath();
                    uploadPicture(url);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case stores the server field name for the photo in pictureType and then opens the
        // gallery. uploadPicture reads the tag only when the upload response arrives. If the user
        // taps another photo button before that, the earlier photo lands in the slot tapped last.
        switch (v.getId()) {
            case R.id.bt_up_to_roof_access:
                pictureType = "roofAislePicture";
                openPictureSelector();
                break;
            case R.id.bt_roof_and_surrounding_shading:
                pictureType = "roofOccluderPicture";
                openPictureSelector();
                break;
            case R.id.bt_corner_around_the_house:
                pictureType = "roofPeripheryCornerPicture";
                openPictureSelector();
                break;
            case R.id.bt_meter_parameters:
                pictureType = "ammeterParameterPicture";
                openPictureSelector();
                break;
            case R.id.bt_total_height_of_the_house:
                pictureType = "housesHeightPicture";
                openPictureSelector();
                break;
            case R.id.bt_eaves_and_balconies:
                pictureType = "eavesAndBalconyPicture";
                openPictureSelector();
                break;
            case R.id.bt_tile_type:
                pictureType = "tileTypePicture";
                openPictureSelector();
                break;
            case R.id.bt_roof_panel_type:
                pictureType = "roofSurfaceTypePicture";
                openPictureSelector();
                break;
            case R.id.bt_spacing_between_secondary_beams:
                pictureType = "secondaryBeamSpacingPicture";
                openPictureSelector();
                break;
            case R.id.bt_roof_plan_sketch:
                pictureType = "housesPlatSketch";
                openPictureSelector();
                break;
            case R.id.bt_housing_photos:
                pictureType = "housingPhotos";
                openPictureSelector();
                break;
            case R.id.bt_construction_drawings:
                pictureType = "constructionDrawings";
                openPictureSelector();
                break;
            case R.id.bt_safety_notice:
                pictureType = "safetyNotice";
                openPictureSelector();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_survey);
        // initView must run before the user-type check, because disableFields touches every bound
        // view.
        initView();
        // User types 2, 3, 4 and 6 get the read-only form: inputs disabled, upload buttons and
        // bottom bar hidden. Any other type sees the complete button made visible and can edit.
        int userType = UserStore.getUserType2();
        if (userType != 3
                && userType != 2
                && userType != 4
                && userType != 6) {
            completeButton.setVisibility(View.VISIBLE);
        } else {
            disableFields();
        }
        // loadDataAndBuildPickers runs after the user-type check. A loaded survey with status 20 can then
        // make the form read-only even for users who were just shown the complete button.
        loadDataAndBuildPickers();
    }

    /**
     * Zero means no saved survey has been loaded. loadSurvey sets it from the response. Once set,
     * it adds the id to submitSurvey's request, selects the edit endpoint over add, and makes
     * loadReservation skip its writes.
     */
    private int surveyId;

    /**
     * Fetches the survey for reservationId and fills every field from it. The loading dialog is
     * dismissed when the request returns, and failures and errors are shown in a toast. When the survey has no
     * data, the fields keep whatever loadReservation filled in.
     */
    private void loadSurvey() {
        loadingDialog.show();
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put("reservationId", reservationId);
        HttpClient.getInstance().post("https://shop.example/wxPhotovoltaic/company/buyer/survey/getByReservationId", paramMap, new HttpCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(final Response response, String jsonStr) {
                loadingDialog.dismiss();
                SiteSurveyBean siteSurveyBean = JsonUtils.fromJson(jsonStr, SiteSurveyBean.class);
                // Only a response code of 1 fills the form. Any other code, or a null data object,
                // leaves the fields as they are and shows no message.
                if (siteSurveyBean.getCode() == 1) {
                    SiteSurveyBean.DataBean data = siteSurveyBean.getData();
                    if (data != null) {
                        // Finding a saved survey relabels the revise button. Status 20 then locks
                        // every input and hides the bottom bar, whatever the user type.
                        reviseButton.setText("修改");
                        if (data.getStatus() == 20) {
                            disableFields();
                            bottomLayout.setVisibility(View.GONE);
                        }
                        //查看，保存修改信息
                        surveyId = data.getId();
                        ownerEdit.setText(data.getOwner());
                        contactEdit.setText(data.getContactDetails());
                        addressEdit.setText(data.getHousesAddress());
                        ownerTypeEdit.setText(data.getOwnerType());
                        powerStationTypeEdit.setText(data.getPowerStationType());
                        propertyTypeEdit.setText(data.getRoofType());

                        roofAccessEdit.setText(data.getRoofAisle());
                        String roofAislePicture = data.getRoofAislePicture();
                        loadImage(roofAislePicture, roofAccessImage);
                        // Only three photo URLs are copied into the fields that submitSurvey
                        // sends: housing photo, construction drawings and safety notice. The other
                        // pictures are only shown here, so their keys are left out of a later edit
                        // unless they are uploaded again in this session.
                        homePhotoUrl = data.getHomePhoto();
                        loadImage(homePhotoUrl, housingPhotosImage);
                        constructionDrawingsUrl = data.getConstructionDrawings();
                        loadImage(constructionDrawingsUrl, constructionDrawingsImage);
                        safetyNoticeUrl = data.getSafetyNotice();
                        loadImage(safetyNoticeUrl, safetyNoticeImage);

                        storeyHeightEdit.setText(data.getFloors());
                        // haveAttic 1 shows 有, and any other value, including 0, shows 无. This
                        // mirrors the mapping submitSurvey uses when saving.
                        int haveAttic = data.getHaveAttic();
                        if (haveAttic == 1) {
                            atticEdit.setText("有");
                        } else {
                            atticEdit.setText("无");
                        }
                        String atticUse = data.getAtticUse();
                        // A null atticUse keeps whatever text the field already has instead of
                        // clearing it. The meter distance just below follows the same rule.
                        if (atticUse != null) {
                            atticUseEdit.setText(atticUse);
                        }
                        roofShadingEdit.setText(data.getRoofOccluder());
                        loadImage(data.getRoofOccluderPicture(), roofShadingImage);

                        cornerEdit.setText(data.getRoofPeripheryCorner());
                        loadImage(data.getRoofPeripheryCornerPicture(), cornerImage);
                        constructionPeriodEdit.setText(data.getRoofConstructionYears());
                        meterLocationEdit.setText(data.getAmmeterPosition());
                        meterNumberEdit.setText(data.getAmmeterNumber());
                        String ammeterDistance = data.getAmmeterDistance();
                        if (ammeterDistance != null) {
                            meterDistanceEdit.setText(ammeterDistance + "");
                        }
                        meterParametersEdit.setText(data.getAmmeterParameter());
                        // Concatenating with the empty string turns these getter values into text
                        // that setText accepts.
                        meterVoltEdit.setText(data.getAmmeterParameterVolt() + "");
                        meterInstallEdit.setText(data.getAmmeterParameterAmpere() + "");
                        loadImage(data.getAmmeterParameterPicture(), meterParametersImage);

                        entryLineMaterialEdit.setText(data.getWireMaterial() + "");
                        voltageSquaredEdit.setText(data.getVoltageSquared() + "");
                        totalHeightEdit.setText(data.getHousesHeight());
                        housingBiasEdit.setText(data.getHousesFace());
                        deflectionAngleEdit.setText(data.getHousesFaceAngle() + "");

                        // Coordinates come back as degrees, minutes and seconds joined by commas,
                        // as submitSurvey writes them. For example, 30,15,20 fills all three
                        // latitude fields. 30,15, splits into only two parts because String.split
                        // drops trailing empty strings, so the seconds field is left untouched.
                        // Both strings must be non-null for either to be applied. A value with
                        // more than three parts, or one made only of commas, fills nothing.
                        String housesLatitude = data.getHousesLatitude();
                        String housesLongitude = data.getHousesLongitude();
                        if (housesLatitude != null && housesLongitude != null) {
                            String[] split = housesLatitude.split(",");
                            String[] longitudeSplit = housesLongitude.split(",");
                            if (split.length == 1) {
                                northLatDegreesEdit.setText(split[0]);
                            } else if (split.length == 2) {
                                northLatDegreesEdit.setText(split[0]);
                                northLatMinEdit.setText(split[1]);
                            } else if (split.length == 3) {
                                northLatDegreesEdit.setText(split[0]);
                                northLatMinEdit.setText(split[1]);
                                northLatSecondsEdit.setText(split[2]);
                            }
                            if (longitudeSplit.length == 1) {
                                eastLonDegreesEdit.setText(longitudeSplit[0]);
                            } else if (longitudeSplit.length == 2) {
                                eastLonDegreesEdit.setText(longitudeSplit[0]);
                                eastLonMinEdit.setText(longitudeSplit[1]);
                            } else if (longitudeSplit.length == 3) {
                                eastLonDegreesEdit.setText(longitudeSplit[0]);
                                eastLonMinEdit.setText(longitudeSplit[1]);
                                eastLonSecondsEdit.setText(longitudeSplit[2]);
                            }
                        }
                        eavesEdit.setText(data.getEavesAndBalcony());
                        loadImage(data.getEavesAndBalconyPicture(), eavesImage);
                        tileTypeEdit.setText(data.getTileType());
                        loadImage(data.getTileTypePicture(), tileTypeImage);
                        roofPanelTypeEdit.setText(data.getRoofSurfaceType());
                        loadImage(data.getRoofSurfaceTypePicture(), roofPanelTypeImage);
                        secondaryBeamSpacingEdit.setText(data.getSecondaryBeamSpacing());
                        loadImage(data.getSecondaryBeamSpacingPicture(), secondaryBeamSpacingImage);
                        tileCoverDepthEdit.setText(data.getTileCoverDepth());
                        // The secondary beam size arrives as two separate strings, length and
                        // width. They fill two fields and are sent back under the same two keys.
                        String secondaryBeamSizeLong = data.getSecondaryBeamSizeLong();
                        String secondaryBeamSizeWidth = data.getSecondaryBeamSizeWidth();
                        secondaryBeamSizeEdit.setText(secondaryBeamSizeLong);
                        secondaryBeamWidthEdit.setText(secondaryBeamSizeWidth);
                        tileToBeamEdit.setText(data.getTileToSecondaryBeam());
                        lightningRodEdit.setText(data.getHousesLightningRod());
                        altitudeEdit.setText(data.getHousesAltitude());
                        slopeEdit.setText(data.getHousesSlope() + "");

                        // As with the other non-required photos, these two images are only
                        // displayed. roofPlanUrl and housesHeightUrl stay null until the user
                        // uploads again.
                        loadImage(data.getHousesPlatSketch(), roofPlanSketchImage);
                        loadImage(data.getHousesHeightPicture(), totalHeightImage);

                        villageEdit.setText(data.getVillage());
                        constructionSpotEdit.setText(data.getConstructionSite());
                        // The long value is rendered by DateUtils.format. A save sends
                        // whatever text the field then holds.
                        long constructionTime = data.getConstructionTime();
                        constructionTimeEdit.setText(DateUtils.format(constructionTime, "yyyy-MM-dd"));
                        houseStructureEdit.setText(data.getHomeStructure());
                        waterLeakageEdit.setText(data.getWaterLeakage());
                        reboundValueEdit.setText(data.getReboundValue());

                        // These quantities and models are shown exactly as the server sends them.
                        // submitSurvey requires each one to be non-empty before saving.
                        componentsNumberEdit.setText(data.getAssemblyQuantity());
                        componentModelEdit.setText(data.getAssemblyType());
                        invertersNumberEdit.setText(data.getInverterQuantity());
                        inverterModelEdit.setText(data.getInverterType());
                        boxesNumberEdit.setText(data.getConnectionQuantity());
                        boxesModelEdit.setText(data.getConnectionType());
                        projectManagerEdit.setText(data.getProjectManager());
                        projectManagerPhoneEdit.setText(data.getManagerPhone());
                        siteLeaderEdit.setText(data.getSiteLeader());
                        siteLeaderPhoneEdit.setText(data.getSiteLeaderPhone());
                        constructionTeamEdit.setText(data.getConstructionTeam());
                        remarksEdit.setText(data.getRemarks());
                        implementationOpinionEdit.setText(data.getImplementationOpinion());
                    }
                }
            }

            @Override
            public void onError(String errorStr) {
                // Both error paths dismiss the loading dialog so it does not stay on screen. The
                // form stays open with whatever loadReservation managed to write.
                loadingDialog.dismiss();
                ToastUtils.show(errorStr);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Reads the reservation id, starts the two loads when it is present, and attaches a picker to
     * each option field. The pickers are built even when the no-data dialog is shown. Because
     * every builder adds to a list field, this method is meant to run once, from onCreate.
     */
    private void loadDataAndBuildPickers() {
        reservationId = getIntent().getStringExtra(RESERVATION_ID);

        // A null id and an empty id both count as missing. Confirming the no-data dialog closes
        // the activity.
        if (reservationId != null && !"".equals(reservationId)) {
            // The two requests run in parallel, and both write owner, contact and address.
            // Once a survey has been loaded, the reservation response no longer writes them.
            loadSurvey();
            loadReservation(reservationId);
        } else {
            showNoDataDialog();
        }

        ownerTypeOptions.add("居民");
        ownerTypeOptions.add("商业");
        ownerTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ownerTypeEdit.setText(ownerTypeOptions.get(options1));
            }
        }).build();
        ownerTypePicker.setPicker(ownerTypeOptions);
        ownerTypeEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            ownerTypePicker.show();
        });


        // The selected text goes to powerStationTypeEdit and is sent unchanged as
        // powerStationType.
        powerStationOptions.add("租赁");
        powerStationOptions.add("赊销");
        powerStationOptions.add("直销");
        powerStationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                powerStationTypeEdit.setText(powerStationOptions.get(options1));
            }
        }).build();
        powerStationPicker.setPicker(powerStationOptions);
        powerStationTypeEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            powerStationPicker.show();
        });


        // These choices fill propertyTypeEdit, which loadSurvey fills from roofType and
        // submitSurvey sends back as roofType.
        roofTypeOptions.add("平顶屋");
        roofTypeOptions.add("斜顶屋");
        roofTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                propertyTypeEdit.setText(roofTypeOptions.get(options1));
            }
        }).build();
        roofTypePicker.setPicker(roofTypeOptions);
        propertyTypeEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            roofTypePicker.show();
        });


        roofAisleOptions.add("阳台");
        roofAisleOptions.add("孔洞");
        roofAisleOptions.add("楼梯间");
        roofAisleOptions.add("其他");
        roofAislePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("其他".equals(roofAisleOptions.get(options1))) {
                    showEditDialog(roofAccessEdit, "上至屋顶通道");
                    return;
                }
                roofAccessEdit.setText(roofAisleOptions.get(options1));
            }
        }).build();
        roofAislePicker.setPicker(roofAisleOptions);
        roofAccessEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            roofAislePicker.show();
        });


        roofShadingOptions.add("热水器");
        roofShadingOptions.add("烟囱");
        roofShadingOptions.add("高树");
        roofShadingOptions.add("建筑物");
        roofShadingOptions.add("其他");
        roofShadingPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("其他".equals(roofShadingOptions.get(options1))) {
                    showEditDialog(roofShadingEdit, "屋面及周边遮挡");
                    return;
                }
                roofShadingEdit.setText(roofShadingOptions.get(options1));
            }
        }).build();
        roofShadingPicker.setPicker(roofShadingOptions);
        roofShadingEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            roofShadingPicker.show();
        });


        // Only the two listed ground types can be chosen, and the field cannot be typed into
        // except through this picker's selection.
        cornerOptions.add("水泥地");
        cornerOptions.add("泥土地");
        cornerPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cornerEdit.setText(cornerOptions.get(options1));
            }
        }).build();
        cornerPicker.setPicker(cornerOptions);
        cornerEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            cornerPicker.show();
        });

        eavesOptions.add("有檐沟");
        eavesOptions.add("无檐沟");
        eavesPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                eavesEdit.setText(eavesOptions.get(options1));
            }
        }).build();
        eavesPicker.setPicker(eavesOptions);
        eavesEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            eavesPicker.show();
        });

        tileTypeOptions.add("陶瓷瓦");
        tileTypeOptions.add("水泥瓦");
        tileTypeOptions.add("沥青瓦");
        tileTypeOptions.add("其他");
        tileTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("其他".equals(tileTypeOptions.get(options1))) {
                    showEditDialog(tileTypeEdit, "屋面及周边遮挡");
                    return;
                }
                tileTypeEdit.setText(tileTypeOptions.get(options1));
            }
        }).build();
        tileTypePicker.setPicker(tileTypeOptions);
        tileTypeEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            tileTypePicker.show();
        });

        roofPanelOptions.add("陶瓷瓦");
        roofPanelOptions.add("水泥瓦");
        roofPanelOptions.add("沥青瓦");
        roofPanelOptions.add("其他");
        roofPanelPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("其他".equals(roofPanelOptions.get(options1))) {
                    showEditDialog(roofPanelTypeEdit, "屋面及周边遮挡");
                    return;
                }
                roofPanelTypeEdit.setText(roofPanelOptions.get(options1));
            }
        }).build();
        // The picker displays tileTypeOptions, while the listener above looks up the chosen index
        // in roofPanelOptions. Both lists must keep the same entries in the same order so that the
        // text written matches the row tapped.
        roofPanelPicker.setPicker(tileTypeOptions);
        roofPanelTypeEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            roofPanelPicker.show();
        });


        // The chosen date is formatted by formatDate as yyyy-MM-dd, the same pattern loadSurvey
        // uses. The submitted text therefore has one format whether the date was loaded or picked.
        TimePickerView timePickerView = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            constructionTimeEdit.setText(formatDate(date));
        }).build();
        constructionTimeEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            timePickerView.show();
        });

        // Only 不漏水 and 漏水 can be picked. submitSurvey sends waterLeakage "0" for 不漏水 and "1" for
        // any other text.
        List<String> options1Items = new ArrayList<>();
        options1Items.add("不漏水");
        options1Items.add("漏水");
        OptionsPickerView heroesPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                waterLeakageEdit.setText(options1Items.get(options1));
            }
        }).build();
        heroesPicker.setPicker(options1Items);
        waterLeakageEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            heroesPicker.show();
        });
    }

    /**
     * Makes the form read-only. Each input is disabled, which also stops its click listener from
     * opening a picker, and its hint is cleared so empty fields show as blank. Photo upload
     * buttons and the bottom bar are hidden. Image views keep the preview listeners that loadImage
     * sets, so saved photos can still be opened.
     */
    private void disableFields() {

        ownerEdit.setEnabled(false);
        ownerEdit.setHint("");
        contactEdit.setEnabled(false);
        contactEdit.setHint("");
        addressEdit.setEnabled(false);
        addressEdit.setHint("");
        ownerTypeEdit.setEnabled(false);
        ownerTypeEdit.setHint("");
        powerStationTypeEdit.setEnabled(false);
        powerStationTypeEdit.setHint("");
        propertyTypeEdit.setEnabled(false);
        propertyTypeEdit.setHint("");
        roofAccessEdit.setEnabled(false);
        roofAccessEdit.setHint("");
        roofAccessButton.setVisibility(View.GONE);
        storeyHeightEdit.setEnabled(false);
        storeyHeightEdit.setHint("");
        atticEdit.setEnabled(false);
        atticEdit.setHint("");
        atticUseEdit.setEnabled(false);
        atticUseEdit.setHint("");
        roofShadingEdit.setEnabled(false);
        roofShadingEdit.setHint("");
        roofShadingButton.setVisibility(View.GONE);
        cornerEdit.setEnabled(false);
        cornerEdit.setHint("");
        cornerButton.setVisibility(View.GONE);
        constructionPeriodEdit.setEnabled(false);
        constructionPeriodEdit.setHint("");
        meterLocationEdit.setEnabled(false);
        meterLocationEdit.setHint("");
        meterNumberEdit.setEnabled(false);
        meterNumberEdit.setHint("");
        meterDistanceEdit.setEnabled(false);
        meterDistanceEdit.setHint("");
        meterParametersEdit.setEnabled(false);
        meterParametersEdit.setHint("");
        meterVoltEdit.setEnabled(false);
        meterVoltEdit.setHint("");
        meterInstallEdit.setEnabled(false);
        meterInstallEdit.setHint("");
        meterParametersButton.setVisibility(View.GONE);
        entryLineMaterialEdit.setEnabled(false);
        entryLineMaterialEdit.setHint("");
        voltageSquaredEdit.setEnabled(false);
        voltageSquaredEdit.setHint("");
        totalHeightEdit.setEnabled(false);
        totalHeightEdit.setHint("");
        housingBiasEdit.setEnabled(false);
        housingBiasEdit.setHint("");
        deflectionAngleEdit.setEnabled(false);
        deflectionAngleEdit.setHint("");
        northLatDegreesEdit.setEnabled(false);
        northLatDegreesEdit.setHint("");
        northLatMinEdit.setEnabled(false);
        northLatMinEdit.setHint("");
        northLatSecondsEdit.setEnabled(false);
        northLatSecondsEdit.setHint("");
        eastLonDegreesEdit.setEnabled(false);
        eastLonDegreesEdit.setHint("");
        eastLonMinEdit.setEnabled(false);
        eastLonMinEdit.setHint("");
        eastLonSecondsEdit.setEnabled(false);
        eastLonSecondsEdit.setHint("");
        eavesEdit.setEnabled(false);
        eavesEdit.setHint("");
        eavesButton.setVisibility(View.GONE);
        tileTypeEdit.setEnabled(false);
        tileTypeEdit.setHint("");
        tileTypeButton.setVisibility(View.GONE);
        roofPanelTypeEdit.setEnabled(false);
        roofPanelTypeEdit.setHint("");
        roofPanelButton.setVisibility(View.GONE);
        secondaryBeamSpacingEdit.setEnabled(false);
        secondaryBeamSpacingEdit.setHint("");
        spacingButton.setVisibility(View.GONE);
        tileCoverDepthEdit.setEnabled(false);
        tileCoverDepthEdit.setHint("");
        secondaryBeamSizeEdit.setEnabled(false);
        secondaryBeamSizeEdit.setHint("");
        secondaryBeamWidthEdit.setEnabled(false);
        secondaryBeamWidthEdit.setHint("");
        tileToBeamEdit.setEnabled(false);
        tileToBeamEdit.setHint("");
        lightningRodEdit.setEnabled(false);
        lightningRodEdit.setHint("");
        altitudeEdit.setEnabled(false);
        altitudeEdit.setHint("");
        slopeEdit.setEnabled(false);
        slopeEdit.setHint("");
        roofPlanButton.setVisibility(View.GONE);
        totalHeightButton.setVisibility(View.GONE);
        // Hiding the bottom bar removes both the complete and revise buttons, so submitSurvey
        // cannot be triggered from this screen afterwards.
        bottomLayout.setVisibility(View.GONE);

        villageEdit.setEnabled(false);
        villageEdit.setHint("");
        constructionTimeEdit.setEnabled(false);
        constructionTimeEdit.setHint("");
        constructionSpotEdit.setEnabled(false);
        constructionSpotEdit.setHint("");
        houseStructureEdit.setEnabled(false);
        houseStructureEdit.setHint("");
        waterLeakageEdit.setEnabled(false);
        waterLeakageEdit.setHint("");
        reboundValueEdit.setEnabled(false);
        reboundValueEdit.setHint("");
        componentsNumberEdit.setEnabled(false);
        componentsNumberEdit.setHint("");
        componentModelEdit.setEnabled(false);
        componentModelEdit.setHint("");
        invertersNumberEdit.setEnabled(false);
        invertersNumberEdit.setHint("");
        inverterModelEdit.setEnabled(false);
        inverterModelEdit.setHint("");
        boxesNumberEdit.setEnabled(false);
        boxesNumberEdit.setHint("");
        boxesModelEdit.setEnabled(false);
        boxesModelEdit.setHint("");
        projectManagerEdit.setEnabled(false);
        projectManagerEdit.setHint("");
        projectManagerPhoneEdit.setEnabled(false);
        projectManagerPhoneEdit.setHint("");
        siteLeaderEdit.setEnabled(false);
        siteLeaderEdit.setHint("");
        siteLeaderPhoneEdit.setEnabled(false);
        siteLeaderPhoneEdit.setHint("");
        constructionTeamEdit.setEnabled(false);
        constructionTeamEdit.setHint("");
        remarksEdit.setEnabled(false);
        remarksEdit.setHint("");
        implementationOpinionEdit.setEnabled(false);
        implementationOpinionEdit.setHint("");

        // These three buttons upload the photos that submitSurvey requires. Hiding them also
        // prevents replacing a saved required photo.
        housingPhotosButton.setVisibility(View.GONE);
        constructionDrawingsButton.setVisibility(View.GONE);
        safetyNoticeButton.setVisibility(View.GONE);
    }

    /**
     * Fills owner, contact and address from the reservation itself. It posts without the loading
     * dialog, and errors and failures are ignored silently, so those fields stay empty if this
     * request fails.
     */
    private void loadReservation(String reservationId) {
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put("id", reservationId);
        HttpClient.getInstance().post("https://shop.example/wxPhotovoltaic/photovoltaic/reservation/get", paramMap, new HttpCallback() {
            @Override
            public void onSuccess(final Response response, String jsonStr) {
                SiteApplicationBean siteApplicationBean = JsonUtils.fromJson(jsonStr, SiteApplicationBean.class);
                if (siteApplicationBean.getCode() == 1) {
                    SiteApplicationBean.DataBean data = siteApplicationBean.getData();
                    if (data != null) {
                        // A reservation with applyStatus 20 leaves the fields alone. If this
                        // response arrives before loadSurvey's, surveyId is still 0, so the
                        // reservation values are written and then replaced when the survey
                        // response fills the same three fields.
                        if (data.getApplyStatus() == 20 || surveyId != 0) return;
                        // Area names and detail address are joined with no separator. For example,
                        // an area text "A区" and a detail text "B路1号" give "A区B路1号".
                        addressEdit.setText(data.getAreaNames() + data.getDetailAddress());
                        ownerEdit.setText(data.getActualName());
                        contactEdit.setText(data.getPhone());
                    }
                }
            }

            @Override
            public void onError(String errorStr) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }


    /**
     * These upload URLs are written only by uploadPicture. submitSurvey sends each one only when
     * it is non-null, so a photo not uploaded in this session is left out of the request.
     */
    private String roofAisleUrl;    //上至屋顶通道
    private String roofShadingUrl;  //屋面及周边遮挡
    private String cornerUrl;       //房屋四周墙角
    private String meterParametersUrl;  //电表面参数
    private String housesHeightUrl;     //房屋总高
    private String eavesUrl;            //房屋檐沟、阳台
    private String tileTypeUrl;         //房屋屋面瓦类型
    private String roofPanelUrl;        //房顶板类型
    private String spacingUrl;          //次梁间距
    private String roofPlanUrl;         //房屋平面布置图
    private String safetyNoticeUrl;         //安全告知单

    /**
     * Names the slot the next finished upload fills. It starts empty, and an upload that finishes
     * while it matches no case in uploadPicture is dropped.
     */
    private String pictureType = "";

    /**
     * Opens the gallery for images, with a camera entry, a single pick and compressed output. The
     * result comes back through onActivityResult with request code 188.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorConfig.getImageEngine())
                .isWithVideoImage(true)
                .isUseCustomCamera(false)
                .setRequestedOrientation(-1)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isMultipleSkipCrop(false)
                .isMultipleRecyclerAnimation(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .minVideoSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .isNotPreviewDownload(true)
                .queryMaxFileSize(10)
                .isSingleDirectReturn(false)
                .previewImage(true)
                .enablePreviewAudio(true)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .setCircleStrokeWidth(3)
                .compress(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(188);
    }

    private List<String> housingPhotoList = new ArrayList<>();

    /**
     * Package-private, unlike the surrounding fields, so code in the same package can set it. When
     * true, submitSurvey posts to finalEdit and closes the activity on success. The revise button
     * sets it to false before submitting.
     */
    boolean finalEditFlag = false;

    /**
     * Checks the required fields, builds the request from the field texts and posts it. Checking
     * stops at the first empty required field with a toast naming it, so the user fixes one field
     * at a time. Only the village, construction, structure, leakage, rebound, equipment, staff,
     * remarks and opinion fields and three photos are checked. The other fields may be sent blank.
     */
    final void submitSurvey() {
        if (TextUtils.isEmpty(villageEdit.getText())) {
            ToastUtils.show("请填写村-镇");
            return;
        }
        if (TextUtils.isEmpty(constructionSpotEdit.getText())) {
            ToastUtils.show("请填写施工地点");
            return;
        }
        if (TextUtils.isEmpty(constructionTimeEdit.getText())) {
            ToastUtils.show("请选择施工时间");
            return;
        }
        if (TextUtils.isEmpty(houseStructureEdit.getText())) {
            ToastUtils.show("请填写户型结构");
            return;
        }
        if (TextUtils.isEmpty(waterLeakageEdit.getText())) {
            ToastUtils.show("请选择房屋漏水");
            return;
        }
        if (TextUtils.isEmpty(villageEdit.getText())) {
            ToastUtils.show("请填写村-镇");
            return;
        }
        // The photo checks test only for null, so a URL loaded with the saved survey satisfies
        // them without a new upload.
        if (homePhotoUrl == null) {
            ToastUtils.show("请上传房屋照片");
            return;
        }
        if (TextUtils.isEmpty(reboundValueEdit.getText())) {
            ToastUtils.show("请填写回弹数值");
            return;
        }
        if (constructionDrawingsUrl == null) {
            ToastUtils.show("请上传施工图纸");
            return;
        }
        if (safetyNoticeUrl == null) {
            ToastUtils.show("请上传安全告知单");
            return;
        }
        if (TextUtils.isEmpty(componentsNumberEdit.getText())) {
            ToastUtils.show("请填写组件数量");
            return;
        }
        if (TextUtils.isEmpty(componentModelEdit.getText())) {
            ToastUtils.show("请填写组件型号");
            return;
        }
        if (TextUtils.isEmpty(invertersNumberEdit.getText())) {
            ToastUtils.show("请填写逆变器数量");
            return;
        }
        if (TextUtils.isEmpty(inverterModelEdit.getText())) {
            ToastUtils.show("请填写逆变器型号");
            return;
        }
        if (TextUtils.isEmpty(boxesNumberEdit.getText())) {
            ToastUtils.show("请填写并网箱数量");
            return;
        }
        if (TextUtils.isEmpty(boxesModelEdit.getText())) {
            ToastUtils.show("请填写并网箱型号");
            return;
        }
        if (TextUtils.isEmpty(projectManagerEdit.getText())) {
            ToastUtils.show("请填写项目经理");
            return;
        }
        if (TextUtils.isEmpty(projectManagerPhoneEdit.getText())) {
            ToastUtils.show("请填写项目经理联系方式");
            return;
        }
        if (TextUtils.isEmpty(siteLeaderEdit.getText())) {
            ToastUtils.show("请填写现场负责人");
            return;
        }
        if (TextUtils.isEmpty(siteLeaderPhoneEdit.getText())) {
            ToastUtils.show("请填写现场负责人联系方式");
            return;
        }
        if (TextUtils.isEmpty(constructionTeamEdit.getText())) {
            ToastUtils.show("请填写施工班组成名单");
            return;
        }
        if (TextUtils.isEmpty(remarksEdit.getText())) {
            ToastUtils.show("请填写备注");
            return;
        }
        if (TextUtils.isEmpty(implementationOpinionEdit.getText())) {
            ToastUtils.show("请填写实施人员意见");
            return;
        }

        Map<Object, Object> paramMap = new HashMap<>();
        // The loading dialog is shown only after all checks pass, so the early returns above never
        // leave it on screen. Each callback below dismisses it.
        loadingDialog.show();
        // An id is sent only for an existing survey, which is what lets the edit and finalEdit
        // endpoints find the record. The add endpoint gets no id.
        if (surveyId != 0) {
            paramMap.put("id", surveyId);
        }
        paramMap.put("reservationId", reservationId);
        paramMap.put("owner", ownerEdit.getText().toString());
        paramMap.put("contactDetails", contactEdit.getText().toString());
        paramMap.put("housesAddress", addressEdit.getText().toString());
        paramMap.put("village", addressEdit.getText().toString());
        paramMap.put("ownerType", ownerTypeEdit.getText().toString());
        paramMap.put("powerStationType", powerStationTypeEdit.getText().toString());
        paramMap.put("roofType", propertyTypeEdit.getText().toString());
        paramMap.put("roofAisle", roofAccessEdit.getText().toString());
        paramMap.put("floors", storeyHeightEdit.getText().toString());
        // Any text other than 有, including an empty field, sends haveAttic 0.
        if ("有".equals(atticEdit.getText().toString())) {
            paramMap.put("haveAttic", 1);
        } else {
            paramMap.put("haveAttic", 0);
        }

        paramMap.put("atticUse", atticUseEdit.getText().toString());
        paramMap.put("roofOccluder", roofShadingEdit.getText().toString());
        paramMap.put("roofPeripheryCorner", cornerEdit.getText().toString());
        paramMap.put("roofConstructionYears", constructionPeriodEdit.getText().toString());
        paramMap.put("ammeterNumber", meterNumberEdit.getText().toString());
        paramMap.put("ammeterPosition", meterLocationEdit.getText().toString());
        paramMap.put("ammeterDistance", meterDistanceEdit.getText().toString());
        paramMap.put("wireMaterial", entryLineMaterialEdit.getText().toString());
        paramMap.put("voltageSquared", voltageSquaredEdit.getText().toString());
        paramMap.put("housesHeight", totalHeightEdit.getText().toString());
        paramMap.put("eavesAndBalcony", eavesEdit.getText().toString());
        paramMap.put("tileType", tileTypeEdit.getText().toString());
        paramMap.put("roofSurfaceType", roofPanelTypeEdit.getText().toString());
        paramMap.put("secondaryBeamSpacing", secondaryBeamSpacingEdit.getText().toString());
        paramMap.put("tileCoverDepth", tileCoverDepthEdit.getText().toString());
        paramMap.put("secondaryBeamSizeLong", secondaryBeamSizeEdit.getText().toString());
        paramMap.put("secondaryBeamSizeWidth", secondaryBeamWidthEdit.getText().toString());
        paramMap.put("tileToSecondaryBeam", tileToBeamEdit.getText().toString());
        paramMap.put("housesLightningRod", lightningRodEdit.getText().toString());
        paramMap.put("housesAltitude", altitudeEdit.getText().toString());
        paramMap.put("housesSlope", slopeEdit.getText().toString());
        paramMap.put("housesFaceAngle", deflectionAngleEdit.getText().toString());
        paramMap.put("housesFace", housingBiasEdit.getText().toString());
        paramMap.put("ammeterParameter", meterParametersEdit.getText().toString());
        paramMap.put("ammeterParameterVolt", meterVoltEdit.getText().toString());
        paramMap.put("ammeterParameterAmpere", meterInstallEdit.getText().toString());

        paramMap.put("village", villageEdit.getText().toString());
        paramMap.put("constructionSite", constructionSpotEdit.getText().toString());
        paramMap.put("constructionTime", constructionTimeEdit.getText().toString());
        paramMap.put("homeStructure", houseStructureEdit.getText().toString());
        // The check above has already made sure this field is non-empty. The else branch therefore
        // sends "1" for 漏水 or for any other text the field holds.
        if ("不漏水".equals(waterLeakageEdit.getText().toString())) {
            paramMap.put("waterLeakage", "0");
        } else {
            paramMap.put("waterLeakage", "1");
        }
        paramMap.put("reboundValue", reboundValueEdit.getText().toString());

        paramMap.put("assemblyQuantity", componentsNumberEdit.getText().toString());
        paramMap.put("assemblyType", componentModelEdit.getText().toString());
        paramMap.put("inverterQuantity", invertersNumberEdit.getText().toString());
        paramMap.put("inverterType", inverterModelEdit.getText().toString());
        paramMap.put("connectionQuantity", boxesNumberEdit.getText().toString());
        paramMap.put("connectionType", boxesModelEdit.getText().toString());
        paramMap.put("projectManager", projectManagerEdit.getText().toString());
        paramMap.put("managerPhone", projectManagerPhoneEdit.getText().toString());
        paramMap.put("siteLeader", siteLeaderEdit.getText().toString());
        paramMap.put("siteLeaderPhone", siteLeaderPhoneEdit.getText().toString());
        paramMap.put("constructionTeam", constructionTeamEdit.getText().toString());
        paramMap.put("remarks", remarksEdit.getText().toString());
        paramMap.put("implementationOpinion", implementationOpinionEdit.getText().toString());


        // The parts are joined even when empty. For example, degrees 30 with blank minutes and
        // seconds sends "30,,". loadSurvey later splits that back into the single part "30" and
        // fills only the degrees field.
        paramMap.put("housesLatitude", northLatDegreesEdit.getText().toString() + "," + northLatMinEdit.getText().toString() + "," + northLatSecondsEdit.getText().toString());
        paramMap.put("housesLongitude", eastLonDegreesEdit.getText().toString() + "," + eastLonMinEdit.getText().toString() + "," + eastLonSecondsEdit.getText().toString());


        if (roofAisleUrl != null) {
            paramMap.put("roofAislePicture", roofAisleUrl);
        }
        if (roofShadingUrl != null) {
            paramMap.put("roofOccluderPicture", roofShadingUrl);
        }
        if (cornerUrl != null) {
            paramMap.put("roofPeripheryCornerPicture", cornerUrl);
        }
        if (meterParametersUrl != null) {
            paramMap.put("ammeterParameterPicture", meterParametersUrl);
        }
        if (housesHeightUrl != null) {
            paramMap.put("housesHeightPicture", housesHeightUrl);
        }
        if (eavesUrl != null) {
            paramMap.put("eavesAndBalconyPicture", eavesUrl);
        }
        if (tileTypeUrl != null) {
            paramMap.put("tileTypePicture", tileTypeUrl);
        }
        if (roofPanelUrl != null) {
            paramMap.put("roofSurfaceTypePicture", roofPanelUrl);
        }
        if (spacingUrl != null) {
            paramMap.put("secondaryBeamSpacingPicture", spacingUrl);
        }
        if (roofPlanUrl != null) {
            paramMap.put("housesPlatSketch", roofPlanUrl);
        }
        // These last three URLs are always non-null here, because the checks returned earlier
        // otherwise. Their keys are therefore present in every request that is sent.
        if (homePhotoUrl != null) {
            paramMap.put("homePhoto", homePhotoUrl);
        }
        if (constructionDrawingsUrl != null) {
            paramMap.put("constructionDrawings", constructionDrawingsUrl);
        }
        if (safetyNoticeUrl != null) {
            paramMap.put("safetyNotice", safetyNoticeUrl);
        }

        String surveyUrl;
        // finalEditFlag takes priority. Otherwise a loaded survey, say surveyId 5, goes to edit
        // with id 5 in the body, and surveyId 0 goes to add.
        if (finalEditFlag) {
            surveyUrl = "https://shop.example/wxPhotovoltaic/company/buyer/survey/finalEdit";
        } else {
            if (surveyId != 0) {
                surveyUrl = "https://shop.example/wxPhotovoltaic/company/buyer/survey/edit";
            } else {
                surveyUrl = "https://shop.example/wxPhotovoltaic/company/buyer/survey/add";
            }

        }

        HttpClient.getInstance().post(surveyUrl, paramMap, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String jsonStr) {
                loadingDialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(jsonStr, HttpResBean.class);
                // On code 1 the activity closes after an add or a final edit and stays open after
                // an ordinary edit. The server message is shown as a toast on success and on any
                // other code alike.
                if (httpResBean.getCode() == 1) {
                    if (surveyId == 0) {
                        finish();
                    }
                    if (finalEditFlag) {
                        finish();
                    }
                    ToastUtils.show(httpResBean.getMsg());
                } else {
                    ToastUtils.show(httpResBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String err_msg) {
                loadingDialog.dismiss();
                ToastUtils.show(err_msg);
            }
        });
    }

    /**
     * Shown when no reservation id came with the intent. Its confirm closes the activity, and its
     * cancel handler does nothing.
     */
    private void showNoDataDialog() {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage("暂无数据")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel((CharSequence) null)
                .setCancelable(false)
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog baseDialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog baseDialog) {
                    }
                }).show();
    }

    /**
     * Builds a new formatter on each call using the default locale. The yyyy-MM-dd pattern matches
     * what loadSurvey shows, so picked and loaded dates look the same.
     */
    private String formatDate(Date date) {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
        return pattern.format(date);
    }


    /**
     * Used for the 其他 choices. Confirming writes the text verbatim into editText, even when it is
     * empty. Cancelling leaves the field unchanged.
     */
    private void showEditDialog(AppCompatEditText editText, String title) {
        new InputDialog.InputDialogBuilder(this)
                .setTitle(title)
                .setHint("请填写")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new InputDialog.InputDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog baseDialog, String content) {
                        editText.setText(content);
                    }

                    @Override
                    public void onCancel(BaseDialog baseDialog) {
                    }
                }).show();
    }

    /**
     * A null URL does nothing: no image is loaded and no preview listener is set, so the view
     * keeps whatever it showed before. Each non-null call replaces the view's click listener with
     * one for the new URL.
     */
    private void loadImage(String imgUrl, AppCompatImageView imageView) {
        if (imgUrl != null) {
            // The test uses contains, not startsWith. A relative path such as "/files/a.png" gets
            // the shop host prefixed, while any string holding "http" anywhere is used as it is.
            if (!imgUrl.contains("http")) {
                imgUrl = "https://shop.example" + imgUrl;
            }
            // A final copy is needed because imgUrl may have been reassigned above, and the lambda
            // can only capture an effectively final variable.
            final String finalImgUrl = imgUrl;
            imageView.setOnClickListener(v -> {
                ImagePreviewActivity.start(this, finalImgUrl);
            });
            ImageLoader.load(this, imgUrl, imageView);
        }
    }

    /**
     * Compresses the picked image, uploads it under the "现场勘察" directory, then stores the first
     * returned URL according to pictureType. Compression errors and upload failures are shown in a
     * toast, and parse exceptions are swallowed without a message.
     */
    private void uploadPicture(String picturePath) {
        loadingDialog.show();
        ImageCompressor.compress(getApplication(), picturePath, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onSuccess(@NonNull File file) {
                // Files whose name ends in .gif are rejected with a toast before any upload is
                // attempted.
                String name = file.getName();
                if (name.endsWith(".gif")) {
                    ToastUtils.show("不支持上传动态图片，请更换");
                    return;
                }

                Map<Object, Object> dataMap = new HashMap<>();
                // Every survey photo is uploaded into the same server directory. The directory
                // name is sent as the fileDir form field alongside the file.
                dataMap.put("fileDir", "现场勘察");
                HttpClient.getInstance().uploadFile("https://shop.example/wxPhotovoltaic/visitor/file/upload", dataMap, file.getPath(), new HttpCallback() {
                    @Override
                    public void onSuccess(final Response response, String jsonStr) {
                        loadingDialog.dismiss();
                        try {
                            FileUpdataBean fileUpdataBean = JsonUtils.fromJson(jsonStr, FileUpdataBean.class);
                            if (fileUpdataBean.getCode() == 1) {
                                List<FileUpdataBean.DataBean> data = fileUpdataBean.getData();
                                // A non-1 code or an empty data list ends here with no message,
                                // and the loading dialog has already been dismissed.
                                if (data != null && data.size() > 0) {
                                    FileUpdataBean.DataBean dataBean = data.get(0);
                                    String fileUrl = dataBean.getFileUrl();
                                    // pictureType is read when the response arrives, not when the
                                    // picture was picked. Each branch stores the URL in its field
                                    // and shows it in the matching image view. A tag that matches
                                    // no branch drops the URL.
                                    if ("roofAislePicture".equals(pictureType)) {
                                        roofAisleUrl = fileUrl;
                                        loadImage(roofAisleUrl, roofAccessImage);
                                    } else if ("roofOccluderPicture".equals(pictureType)) {
                                        roofShadingUrl = fileUrl;
                                        loadImage(roofShadingUrl, roofShadingImage);
                                    } else if ("roofPeripheryCornerPicture".equals(pictureType)) {
                                        cornerUrl = fileUrl;
                                        loadImage(cornerUrl, cornerImage);
                                    } else if ("ammeterParameterPicture".equals(pictureType)) {
                                        meterParametersUrl = fileUrl;
                                        loadImage(meterParametersUrl, meterParametersImage);
                                    } else if ("housesHeightPicture".equals(pictureType)) {
                                        housesHeightUrl = fileUrl;
                                        loadImage(housesHeightUrl, totalHeightImage);
                                    } else if ("eavesAndBalconyPicture".equals(pictureType)) {
                                        eavesUrl = fileUrl;
                                        loadImage(eavesUrl, eavesImage);
                                    } else if ("tileTypePicture".equals(pictureType)) {
                                        tileTypeUrl = fileUrl;
                                        loadImage(tileTypeUrl, tileTypeImage);
                                    } else if ("roofSurfaceTypePicture".equals(pictureType)) {
                                        roofPanelUrl = fileUrl;
                                        loadImage(roofPanelUrl, roofPanelTypeImage);
                                    } else if ("secondaryBeamSpacingPicture".equals(pictureType)) {
                                        spacingUrl = fileUrl;
                                        loadImage(spacingUrl, secondaryBeamSpacingImage);
                                    } else if ("housesPlatSketch".equals(pictureType)) {
                                        roofPlanUrl = fileUrl;
                                        loadImage(roofPlanUrl, roofPlanSketchImage);
                                    } else if ("housingPhotos".equals(pictureType)) {
                                        homePhotoUrl = fileUrl;
                                        loadImage(homePhotoUrl, housingPhotosImage);
                                    } else if ("constructionDrawings".equals(pictureType)) {
                                        constructionDrawingsUrl = fileUrl;
                                        loadImage(constructionDrawingsUrl, constructionDrawingsImage);
                                    } else if ("safetyNotice".equals(pictureType)) {
                                        safetyNoticeUrl = fileUrl;
                                        loadImage(safetyNoticeUrl, safetyNoticeImage);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(String errorStr) {
                        loadingDialog.dismiss();
                        ToastUtils.show(errorStr);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        ToastUtils.show(e.getMessage());
                    }
                });

            }

            @Override
            public void onError(@NonNull String message) {
                // A compression failure never reaches the upload. The dialog is dismissed and the
                // compressor's message is shown as a toast.
                loadingDialog.dismiss();
                ToastUtils.show(message);
            }
        });
    }
}
