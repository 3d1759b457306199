package com.dorsalix.gel.Activity;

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
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.net.HttpClient;

import e.b.a.h.c_2;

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
    private c_2 datePicker;
    private boolean isFrontSide = true;
    private String frontImage;
    private String backImage;
    private List<String> imagePaths = new ArrayList<>();

    private void submit() {
        Map<Object, Object> map = new HashMap<>();
        map.put("custName", nameInput.getText().toString());
        map.put("id_number", idNumberInput.getText().toString());
        map.put("validityPeriod", expiryInput.getText().toString());
        map.put("frontImg", frontImage);
        map.put("backImg", backImage);

        HttpClient.getInstance().request("http://192.168.43.144:8083/wxPhotovoltaic/pub/account/uploadingUserImage", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {

                String s = "onSuccess: " + result;

            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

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

        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        endTime.set(2100, 11, 30);
        datePicker = new e.b.a.d.b(this, (date, v) -> {
            expiryInput.setText(formatDate(date));
        })
                .a(startTime, endTime)
                .n(Color.parseColor("#FC6247"))
                .a();

        expiryInput.setOnClickListener((View v) -> {
            datePicker.l();
        });

        frontPhotoButton.setOnClickListener((View v) -> {
            isFrontSide = true;
        });
        backPhotoButton.setOnClickListener((View v) -> {
            isFrontSide = false;
        });
        commitButton.setOnClickListener((View v) -> {
            // 发起网络请求
            submit();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_up);
        setStatusBarColor("");
        initView();
    }

    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

}
