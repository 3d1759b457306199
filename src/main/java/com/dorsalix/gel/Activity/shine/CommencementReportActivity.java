/*
 * Shows and submits a construction-start report for a site application passed in the intent. When
 * the application is present, two requests start. One fetches the site survey to get surveyId and
 * closes the screen when no survey exists. The other loads any existing report, filling and
 * locking the form when one is found. Users whose stored type is not 5 get a read-only form; for
 * type 5, the button checks the site and date fields before submitReport posts the form and
 * finishes on success.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.BaseWebBean;
import com.dorsalix.gel.Model.CommencementReportBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.SiteSurveyBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 开工报备
 */

public class CommencementReportActivity extends DSBaseActivity {

    private RelativeLayout rl_toolbar;
    private ImageView img_back;
    private TextView tv_main_title;
    private ProgressBar progressBar1;
    private TextView tv_right;
    private ImageView img_right; //用于显示右上角图标
    private View view_top_title_line;

    private AppCompatEditText et_address_details;
    private AppCompatEditText et_time;
    private AppCompatEditText et_remark;
    private LinearLayoutCompat ll_bottom;
    private AppCompatButton bt_revise;

    /**
     * Supplies the reservation id, owner, user id and phone sent with the report. It is null when
     * the intent lacks the "data" extra, and then nothing loads and submitReport returns without
     * sending.
     */
    private SiteApplicationBean.DataBean applicationData;
    private SiteSurveyBean surveyBean; // 现场勘查
    /**
     * Stays 0 until the survey lookup returns data. submitReport sends whatever value it holds at
     * that moment.
     */
    private int surveyId; // 现场勘查ID

    private void submitReport() {
        if (applicationData == null) {
            return;
        }

        Map<Object, Object> params = new HashMap<>();
        params.put("reservationId", applicationData.getId());
        params.put("owner", applicationData.getActualName());
        params.put("ownerId", applicationData.getUserId());
        params.put("contactDetails", applicationData.getPhone());
        params.put("constructionSite", et_address_details.getText().toString());
        // The time is sent as the field's text. Both formatDate and the report loader write it as
        // year-month-day with hyphens.
        params.put("constructionTime", et_time.getText().toString());
        params.put("remarks", et_remark.getText().toString());
        params.put("surveyId", surveyId);

        String s = "addReport: " + params.toString();
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/report/reportAdd", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                BaseWebBean contractBean = JsonUtils.fromJson(result, BaseWebBean.class);
                // Success here is judged by isSuccess, whereas the survey lookup compares getCode
                // to 1. Only on success does the screen close.
                if (contractBean.isSuccess()) {
                    ToastUtils.show("提交成功");
                    finish();
                } else {
                    ToastUtils.show("提交失败");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure keeps the form as it is, so the user can submit again.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commencement_report);
        initView();
        readIntentData();
        setupListeners();

        // 用户类型不是 5 时不可编辑开工报备
        if (UserStore.getUserType2() != 5) {
            et_address_details.setEnabled(false);
            et_time.setEnabled(false);
            et_remark.setEnabled(false);
            bt_revise.setVisibility(View.GONE);
        }
    }

    /**
     * Requires applicationData to be non-null, which readIntentData checks before calling it.
     */
    private void loadSurveyId(){
        // 查询现场勘查
        loadingDialog.show();

        Map<Object, Object> params = new HashMap<>();
        params.put("reservationId", applicationData.getId());
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/survey/getByReservationId", params, new HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                surveyBean = JsonUtils.fromJson(result, SiteSurveyBean.class);
                // A code other than 1, or null data, opens the blocking dialog. A failure or an
                // error instead shows a toast and finishes at once.
                if (surveyBean.getCode() == 1) {
                    SiteSurveyBean.DataBean data = surveyBean.getData();
                    if (data != null) {
                        surveyId = data.getId();
                    } else {
                        showNoDataDialog();
                    }
                } else {
                    showNoDataDialog();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
                finish();
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
                finish();
            }
        });
    }


    private void readIntentData() {
        Intent intent = getIntent();
        applicationData = (SiteApplicationBean.DataBean) intent.getSerializableExtra("data");
        if (applicationData != null) {
            loadSurveyId();
            // Runs alongside the survey lookup. The two callbacks touch different state, so the
            // order in which they answer does not change the result.
            loadReportList(applicationData.getId());
        }
    }

    private void loadReportList(String reservationId) {
        Map<Object, Object> params = new HashMap<>();
        params.put("reservationId", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/report/findReportList", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                CommencementReportBean reportBean = JsonUtils.fromJson(result, CommencementReportBean.class);
                // Only the first list entry is shown. Once it is filled, the fields and button are
                // locked for every user type. Failures in this request are ignored and leave the
                // form as onCreate set it.
                if (reportBean.isSuccess()) {
                    List<CommencementReportBean.DataBean> dataList = reportBean.getData();
                    if (dataList != null && dataList.size() > 0) {
                        CommencementReportBean.DataBean dataBean = dataList.get(0);
                        et_address_details.setText(dataBean.getConstructionSite());
                        // Re-formats the stored time to year-month-day so it matches what the
                        // picker writes.
                        et_time.setText(DateUtils.format(dataBean.getConstructionTime(), "yyyy-MM-dd"));
                        et_remark.setText(dataBean.getRemarks());
                        et_address_details.setEnabled(false);
                        et_time.setEnabled(false);
                        et_remark.setEnabled(false);
                        bt_revise.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * This dialog cannot be dismissed without confirming, and confirming finishes the activity.
     * User type 5 sees a different message from other users.
     */
    private void showNoDataDialog() {
        ConfirmDialog.ConfirmDialogBuilder confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(this)
                .setConfirm(getString(R.string.common_confirm)).setCancel((CharSequence) null)
                .setCancelable(false).setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog baseDialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog baseDialog) { }
                });

        if (UserStore.getUserType2() == 5) {
            confirmDialog.setMessage("请您先完成现场勘查");
        } else {
            confirmDialog.setMessage("暂无数据");
        }

        confirmDialog.show();
    }

    private void initView() {
        rl_toolbar = findViewById(R.id.rl_toolbar);
        img_back = findViewById(R.id.img_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        progressBar1 = findViewById(R.id.progressBar1);
        tv_right = findViewById(R.id.tv_right);
        img_right = findViewById(R.id.img_right);
        view_top_title_line = findViewById(R.id.view_top_title_line);

        et_address_details = findViewById(R.id.et_address_details);
        et_time = findViewById(R.id.et_time);
        et_remark = findViewById(R.id.et_remark);
        ll_bottom = findViewById(R.id.ll_bottom);
        bt_revise = findViewById(R.id.bt_revise);

        tv_main_title.setText("开工报备");

        img_back.setOnClickListener(view -> finish());
    }

    private void setupListeners() {
        Calendar endCal = Calendar.getInstance();
        endCal.set(2100, Calendar.DECEMBER, 30);
        // Each chosen date is written through formatDate, so the field holds only the date part.
        TimePickerView timePickerChar = new TimePickerBuilder(this, (date, view) -> {
            et_time.setText(formatDate(date));
        }).setTitleText("开工时间").setTitleColor(Color.parseColor("#FC6247")).build();

        et_time.setOnClickListener(view -> {
            hideKeyboardImplicit();
            timePickerChar.show();
        });

        bt_revise.setOnClickListener(view -> {
            // Only the site and the date are required; the remark is optional.
            if (TextUtils.isEmpty(et_address_details.getText())) {
                ToastUtils.show("请输入施工地点");
                return;
            }
            if (TextUtils.isEmpty(et_time.getText())) {
                ToastUtils.show("请选择开工时间");
                return;
            }

            submitReport();
        });
    }

    /**
     * Launch helper that stores the application under the "data" key that readIntentData reads.
     * Passing null opens the screen with nothing loaded.
     */
    public static void start(Context ctx, SiteApplicationBean.DataBean billItem) {
        Intent intent = new Intent(ctx, CommencementReportActivity.class);
        intent.putExtra("data", billItem);
        ctx.startActivity(intent);
    }

    /**
     * Creates a new formatter on each call, using the default locale and time zone. The time of
     * day is dropped.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


}
