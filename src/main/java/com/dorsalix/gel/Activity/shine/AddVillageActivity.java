/*
 * Shows a village form that either creates a new village record or shows an existing one passed in
 * the launch intent, editing it only in certain states. onCreate looks up the views, fills the
 * form from the intent record, wires the project picker and submit button, and then applies a
 * user-type lock. The project is chosen in ProjectBaseActivity and comes back through
 * onActivityResult into selectedProject. submitVillage prefers selectedProject, falls back to the
 * intent record, and posts the form to an edit or an add endpoint depending on whether a record
 * was passed.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.ProjectBasedBean;
import com.dorsalix.gel.Model.VillageReportBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddVillageActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private AppCompatButton submitButton;

    private LinearLayoutCompat projectLayout;
    private AppCompatEditText projectEdit;
    private AppCompatEditText villageNameEdit;
    private AppCompatEditText transformerQuantityEdit;
    private AppCompatEditText transformerCapacityEdit;
    private AppCompatEditText capacityTotalEdit;
    private AppCompatEditText transformerPositionEdit;
    private AppCompatEditText userTotalEdit;
    private EditText remarksEdit;

    //当前选择的项目
    private ProjectBasedBean.DataBean selectedProject;
    /**
     * Record read from the "data" extra; null means add mode. Whether it is present decides the
     * title, the lock state, whether the payload carries an id, and which endpoint submitVillage
     * posts to.
     */
    private VillageReportBean.DataBean.RecordsBean record;

    /**
     * Stores the record under the "data" key that fillFormFromIntent reads back; a null record
     * leaves no usable extra, so the screen opens in add mode.
     */
    public static void start(Context context, VillageReportBean.DataBean.RecordsBean record) {
        Intent intent = new Intent(context, AddVillageActivity.class);
        intent.putExtra("data", record);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_village);
        initView();
        fillFormFromIntent();
        bindListeners();

        // Runs after fillFormFromIntent, so for any user type other than 5 it disables every field
        // and hides submit even when the record's examine state had made the button visible.
        // Because of this order, the user-type check always wins over the state check.
        int userType = UserStore.getUserType2();
        if (userType != 5) {
            projectEdit.setEnabled(false);
            villageNameEdit.setEnabled(false);
            transformerQuantityEdit.setEnabled(false);
            transformerCapacityEdit.setEnabled(false);
            capacityTotalEdit.setEnabled(false);
            transformerPositionEdit.setEnabled(false);
            userTotalEdit.setEnabled(false);
            remarksEdit.setEnabled(false);
            submitButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Tapping the project field opens the project list with request code 2, which
        // onActivityResult matches to take the chosen project.
        projectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddVillageActivity.this, ProjectBaseActivity.class), 2);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in form order and stop at the first empty field with a single toast;
                // remarks is the only optional field. TextUtils.isEmpty treats null and
                // zero-length text as empty, so whitespace-only input passes.
                if (TextUtils.isEmpty(projectEdit.getText())) {
                    ToastUtils.show("请选择所属项目");
                    return;
                }
                if (TextUtils.isEmpty(villageNameEdit.getText())) {
                    ToastUtils.show("请输入村庄名称");
                    return;
                }
                if (TextUtils.isEmpty(transformerQuantityEdit.getText())) {
                    ToastUtils.show("请输入变压器数量");
                    return;
                }
                if (TextUtils.isEmpty(transformerCapacityEdit.getText())) {
                    ToastUtils.show("请输入变压器容量");
                    return;
                }
                if (TextUtils.isEmpty(capacityTotalEdit.getText())) {
                    ToastUtils.show("请输入容量合计");
                    return;
                }
                if (TextUtils.isEmpty(transformerPositionEdit.getText())) {
                    ToastUtils.show("请输入变压器位置");
                    return;
                }
                if (TextUtils.isEmpty(userTotalEdit.getText())) {
                    ToastUtils.show("请输入用户数量");
                    return;
                }
                submitVillage();
            }
        });
    }

    private void fillFormFromIntent() {
        // getSerializableExtra returns null when the extra is absent, which selects the add-mode
        // branch below.
        record = (VillageReportBean.DataBean.RecordsBean) getIntent().getSerializableExtra("data");
        if (record != null) {
            titleView.setText("村庄详情");
            projectEdit.setText(record.getProjectName());
            villageNameEdit.setText(record.getVillageName());
            transformerQuantityEdit.setText(record.getTransformerQuantity());
            transformerCapacityEdit.setText(record.getTransformerCapacity());
            capacityTotalEdit.setText(record.getCapacityTotal());
            transformerPositionEdit.setText(record.getTransformerPosition());
            userTotalEdit.setText(record.getUserTotal());
            remarksEdit.setText(record.getRemarks());
            String examineState = record.getExamineState();
            //审核状态为30或40时可以编辑,其他不可编辑
            if ("30".equals(examineState) || "40".equals(examineState)) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                // A null examineState also lands here, because the literal-first equals calls
                // never throw.
                projectEdit.setEnabled(false);
                villageNameEdit.setEnabled(false);
                transformerQuantityEdit.setEnabled(false);
                transformerCapacityEdit.setEnabled(false);
                capacityTotalEdit.setEnabled(false);
                transformerPositionEdit.setEnabled(false);
                userTotalEdit.setEnabled(false);
                remarksEdit.setEnabled(false);
                submitButton.setVisibility(View.GONE);
            }
        } else {
            // With no record, the fields keep their layout defaults and submitVillage will post to
            // the add endpoint.
            titleView.setText("添加村庄");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the project field's click listener; a cancelled pick fails the
        // RESULT_OK test and leaves selectedProject and the field unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            //选择项目信息后，返回当前页面到该页面
            selectedProject = (ProjectBasedBean.DataBean) data.getSerializableExtra("project_data");
            projectEdit.setText(selectedProject.getProjectName());
        }
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        projectLayout = findViewById(R.id.ll_project);
        projectEdit = findViewById(R.id.et_project);
        villageNameEdit = findViewById(R.id.et_village_name);
        transformerQuantityEdit = findViewById(R.id.et_transformer_number);
        transformerCapacityEdit = findViewById(R.id.et_transformer_capacity);
        capacityTotalEdit = findViewById(R.id.et_total_capacity);
        transformerPositionEdit = findViewById(R.id.et_transformer_location);
        userTotalEdit = findViewById(R.id.et_amount_users);
        remarksEdit = findViewById(R.id.et_content);
        submitButton = findViewById(R.id.bt_add_application);
        backButton.setOnClickListener(v -> finish());
    }

    private void submitVillage() {
        // The dialog is shown before the request, and each of the three callbacks dismisses it, so
        // every outcome closes it.
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();

        // A newly picked project takes precedence over the record's project. Concatenating with ""
        // turns the id into text, so an id of 7 is sent as "7".
        if (selectedProject != null) {
            map.put("projectName", selectedProject.getProjectName());//项目名称
            map.put("projectId", selectedProject.getId() + "");//项目id
        } else if (record != null) {
            map.put("projectName", record.getProjectName());//项目名称
            map.put("projectId", record.getProjectId() + "");//项目id
        }
        // Every submission, add or edit, sends projectType fixed at "20".
        map.put("projectType", "20");//项目类型
        map.put("villageName", villageNameEdit.getText().toString());//村庄名称
        map.put("transformerQuantity", transformerQuantityEdit.getText().toString());//变压器数量
        map.put("transformerCapacity", transformerCapacityEdit.getText().toString());//变压器容量
        map.put("capacityTotal", capacityTotalEdit.getText().toString());//容量合计
        map.put("transformerPosition", transformerPositionEdit.getText().toString());//变压器位置
        map.put("userTotal", userTotalEdit.getText().toString());//用户数量
        map.put("createUserName", "1");//创建者名称
        map.put("remarks", remarksEdit.getText().toString());//备注

        String url;
        // Only edit requests carry the record's id, put as getId returns it with no string
        // conversion; its presence is what separates an edit payload from an add payload.
        if (record != null) {
            map.put("id",record.getId());
            url = "https://api.example/complex/company/buyer/village/edit";
        } else {
            url = "https://api.example/complex/company/buyer/village/add";
        }
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("提交失败");
            }

            @Override
            public void onSuccess(Response response, String text) {
                loadingDialog.dismiss();
                // Success is decided by the body's isSuccess flag; only then does the activity
                // finish and return to the caller, otherwise the form stays open for another try.
                HttpResBean httpResBean = JsonUtils.fromJson(text, HttpResBean.class);
                if (httpResBean.isSuccess()) {
                    ToastUtils.show("提交成功");
                    finish();
                } else {
                    ToastUtils.show("提交失败");
                }
            }

            @Override
            public void onError(String text) {
                loadingDialog.dismiss();
                ToastUtils.show("提交失败");
            }
        });
    }

}
