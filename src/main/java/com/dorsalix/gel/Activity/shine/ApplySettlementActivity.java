/*
 * Shows and submits the settlement request for one reservation. The reservation id arrives as an
 * intent extra, is kept in reservationId, and is used by both requests. loadSettlement fetches any
 * existing settlement to prefill power, amount and remark, and submitSettlement posts the current
 * field values back. If the fetch returns no data or an unsuccessful result, a dialog closes the
 * screen once confirmed.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.ApplySettlementBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;

import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ApplySettlementActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private AppCompatEditText powerStationEdit;
    private AppCompatEditText settlementAmountEdit;
    private AppCompatEditText remarkEdit;
    private AppCompatButton reserveButton;

    /**
     * Read once in readReservationIdAndLoad before the first request and sent unchanged by both
     * requests; it is null if the extra was missing.
     */
    private String reservationId;

    public static void start(Context context, String reservationId) {
        Intent intent = new Intent(context, ApplySettlementActivity.class);
        intent.putExtra("reservationId", reservationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_settlement);
        initView();
        // Must follow initView, because the load callback writes into the edit fields that
        // initView looks up.
        readReservationIdAndLoad();
    }

    private void readReservationIdAndLoad() {
        reservationId = getIntent().getStringExtra("reservationId");
        loadSettlement();
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        powerStationEdit = findViewById(R.id.et_power_station);
        settlementAmountEdit = findViewById(R.id.et_settlement_amount);
        remarkEdit = findViewById(R.id.et_remark);

        titleView.setText("申请结算");
        backButton.setOnClickListener(v -> finish());

        reserveButton = findViewById(R.id.bt_reservation);
        // The button skips any validation, so empty fields are submitted as empty strings.
        reserveButton.setOnClickListener(v -> submitSettlement());
    }

    /**
     * Sends the shown values to addApplySettlement (the ApiUrls endpoint named 申请结算).
     */
    private void submitSettlement() {
        Map<Object, Object> map = new HashMap<>();
        map.put("reservationId", reservationId);
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        map.put("electricityStationPower", String.valueOf(powerStationEdit.getText()));
        map.put("settlementAmount", String.valueOf(settlementAmountEdit.getText()));
        map.put("remark", String.valueOf(remarkEdit.getText()));
        loadingDialog.show();
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/applySettlement/addApplySettlement", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String text) {
                loadingDialog.dismiss();
                ApplySettlementBean bean = JsonUtils.fromJson(text, ApplySettlementBean.class);
                // A null parse result falls back to the generic failure text; a parsed rejection
                // shows the server's msg instead.
                if (bean != null && bean.isSuccess()) {
                    ToastUtils.show("提交成功");
                    finish();
                } else {
                    ToastUtils.show(bean == null ? "提交失败" : bean.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtils.show("提交失败");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("提交失败");
            }
        });
    }

    private void loadSettlement() {
        Map<Object, Object> map = new HashMap<>();
        loadingDialog.show();
        map.put("reservationId", reservationId);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/applySettlement/getApplySettlementByReservationId", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                // Transport failures show the exception's own message, whereas onError shows a
                // fixed load-failed text.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String text) {
                loadingDialog.dismiss();
                ApplySettlementBean applySettlementBean = JsonUtils.fromJson(text, ApplySettlementBean.class);
                // Success with data prefills the three fields so the user edits existing values.
                // Success without data, or a null or unsuccessful result, goes to showEmptyDialog
                // instead.
                if (applySettlementBean != null && applySettlementBean.isSuccess()) {
                    ApplySettlementBean.DataBean data = applySettlementBean.getData();
                    if (data != null) {
                        powerStationEdit.setText(data.getElectricityStationPower());
                        settlementAmountEdit.setText(data.getSettlementAmount());
                        remarkEdit.setText(data.getRemark());
                    } else {
                        //数据为空
                        showEmptyDialog();
                    }
                } else {
                    //异常弹窗
                    showEmptyDialog();
                }
            }

            @Override
            public void onError(String s) {
                loadingDialog.dismiss();
                ToastUtils.show("加载失败");
            }
        });
    }

    private void showEmptyDialog() {
        // The builder gets setCancelable(false) and a null cancel label, and confirming finishes
        // the activity, so the screen is not left open without data; onCancel does nothing.
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage("暂无数据")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel((CharSequence) null)
                .setCancelable(false)
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }
}
