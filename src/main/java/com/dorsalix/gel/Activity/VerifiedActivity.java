/*
 * Collects a name, ID number, expiry date and two ID-card photos, then posts them to the server in
 * one request. initView wires the listeners. The two photo buttons set isFrontSide before
 * pickPhoto opens a single-image gallery, and onActivityResult reads that flag to decide whether
 * the Base64 text of the compressed file goes into frontImage or backImage. The expiry field is
 * filled only through a date picker. submit sends all five values and closes the screen only when
 * the reply parses with code 1.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VerifiedActivity extends DSBaseActivity {

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private AppCompatEditText nameInput;
    private AppCompatEditText idNumberInput;
    private AppCompatEditText expiryInput;
    private AppCompatButton frontPhotoButton;
    private AppCompatButton backPhotoButton;
    private AppCompatButton commitButton;
    private ProgressBar progressBar;
    private TimePickerView datePicker;
    /**
     * Shared between the photo button listeners and onActivityResult. It records which side the
     * pending gallery result belongs to, and it starts as the front side.
     */
    private boolean isFrontSide = true;
    /**
     * Both image fields hold Base64 text, not paths, and stay null until a photo for that side is
     * picked.
     */
    private String frontImage;
    private String backImage;
    private List<String> imagePaths = new ArrayList<>();

    private void submit() {
        // Values are read when commit is clicked, not as they are typed. A side with no picked
        // photo is sent with a null value.
        Map<Object, Object> map = new HashMap<>();
        map.put("custName", nameInput.getText().toString());
        map.put("id_number", idNumberInput.getText().toString());
        map.put("validityPeriod", expiryInput.getText().toString());
        map.put("frontImg", frontImage);
        map.put("backImg", backImage);

        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/pub/account/uploadingUserImage", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {

                HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                // Shows the server's own message when the reply parses, and a fixed parse-error
                // text otherwise.
                ToastUtils.show(bean != null ? bean.getMsg() : "数据解析错误");
                // Only code 1 closes the screen. Any other code leaves the form filled in so the
                // user can try again.
                if (bean != null && bean.getCode() == 1) {
                    finish();
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    /**
     * Returns null for an empty path or when any exception is thrown while reading. Otherwise it
     * sizes one buffer from available(), fills it with a single read and encodes the whole buffer.
     */
    public static String encodeFileToBase64(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String fileContent = null;

        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
            byte[] fileData = new byte[in.available()];
            in.read(fileData);
            fileContent = Base64.encodeToString(fileData, Base64.NO_CLOSE);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing in finally releases the stream whether or not the read or the encoding
            // threw.
            if (null != in) {
                try {
                    in.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileContent;
    }

    private void initView() {
        titleBar = findViewById(R.id.rl_toolbar);

        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);

        backButton.setOnClickListener((View v) -> {
            finish();
        });

        titleText.setText("实名认证");

        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        nameInput = findViewById(R.id.et_name);
        idNumberInput = findViewById(R.id.et_identification_number);
        expiryInput = findViewById(R.id.et_time);
        frontPhotoButton = findViewById(R.id.bt_id_card_front_photo);
        backPhotoButton = findViewById(R.id.bt_id_card_reverse_photo);
        commitButton = findViewById(R.id.bt_commit);

        // The picker range runs from the current moment to a fixed upper bound, so expiry dates in
        // the past cannot be chosen.
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        endTime.set(2100, 11, 30);
        // The picker callback is the only place that writes expiryInput, always through
        // formatDate.
        datePicker = new TimePickerBuilder(this, (date, v) -> {
            expiryInput.setText(formatDate(date));
        })
                .setRangDate(startTime, endTime)
                .setTitleColor(Color.parseColor("#FC6247"))
                .build();

        expiryInput.setOnClickListener((View v) -> {
            datePicker.show();
        });

        frontPhotoButton.setOnClickListener((View v) -> {
            // The flag must be set before pickPhoto, because the chosen image arrives later in
            // onActivityResult, which has no other way to tell the sides apart.
            isFrontSide = true;
            pickPhoto();
        });
        backPhotoButton.setOnClickListener((View v) -> {
            isFrontSide = false;
            pickPhoto();
        });
        commitButton.setOnClickListener((View v) -> {
            // 发起网络请求
            submit();
        });
    }

    /** Opens the gallery for one ID-card photo; the side is in isFrontSide. */
    private void pickPhoto() {
        // Single-selection mode with compression on, so the result carries a compressed path,
        // which onActivityResult encodes. The request code passed to forResult must match the one
        // checked in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorConfig.getImageEngine())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .compress(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes and cancelled picks are passed to super only and change
        // nothing here.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (media == null || media.isEmpty()) {
                return;
            }
            // The photo is sent as Base64 text in frontImg or backImg.
            String image = encodeFileToBase64(media.get(0).getCompressPath());
            // Picking a side again overwrites its earlier image, and the button text changes to
            // show that a photo was chosen.
            if (isFrontSide) {
                frontImage = image;
                frontPhotoButton.setText("已选择正面照片");
            } else {
                backImage = image;
                backPhotoButton.setText("已选择反面照片");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, whose findViewById calls need these views to
        // exist.
        setContentView(R.layout.activity_test_up);
        setStatusBarColor("");
        initView();
    }

    private String formatDate(Date date) {
        // A new formatter is created on each call. The pattern gives a four-digit year and a
        // two-digit month and day joined by hyphens, which is the text sent as validityPeriod.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

}
