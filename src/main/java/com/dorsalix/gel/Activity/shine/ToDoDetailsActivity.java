/*
 * Shows one reservation record and lets a user in role 2, 3 or 4 assign the next party to it.
 * onCreate reads the reservation id, the title and the user role before the views are set up and
 * the record is loaded. loadReservationDetails fills the read-only fields and decides, from the
 * role and appointStatus, whether the assign button shows. Two picker activities return the chosen
 * contact (request 5) and the dispatch target (request 2) through onActivityResult into
 * contactBean and dispatchBean. The assign button checks that the selections the role needs are
 * present before it opens a confirm dialog. submitAssignment then posts the role-specific fields
 * and closes the screen on success.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.View.dialog.ConfirmDialog;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.EmployeeListBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.ProjectContactBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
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

/**
 * 待办详情 调度部
 * */
public class ToDoDetailsActivity extends DSBaseActivity {
    private RelativeLayout rlToolbar;//标题栏父布局
    private ImageView imgBack;//返回按钮
    private TextView tvMainTitle;//标题
    private ProgressBar progressBar;//加载按钮
    private TextView tvRight;//标题栏右侧按钮
    private ImageView imgRight;//标题栏右侧按钮
    private View viewTopTitleLine;//标题底部分割线

    private AppCompatEditText etAddress;
    private AppCompatEditText etAddressDetails;
    private AppCompatEditText etName;
    private AppCompatEditText etPhone;
    private AppCompatEditText etTime;
    private LinearLayoutCompat llProject;
    private AppCompatEditText etProject;

    private LinearLayoutCompat llInvitationCode;
    private AppCompatEditText etInvitationCode;
    private AppCompatButton btAssign;
    private LinearLayoutCompat llInvestorContact;
    private AppCompatEditText etInvestorContact;
    private LinearLayoutCompat llDispatchEpcCompany;
    private AppCompatEditText etDispatchEpcCompany;
    private AppCompatTextView tvInvestorContact;

    private String reservationId;
    private String titleName;

    /**
     * Read once in onCreate from UserStore; the values 2, 3 and 4 select branches in the load,
     * validation, result and submit code, and other values get none of the role-specific handling.
     */
    private int userRole;//角色

    /**
     * Null until a load succeeds with code 1; the dispatch row click and submitAssignment read its
     * id.
     */
    private SiteApplicationBean.DataBean siteApplication;

    /**
     * Intent extra keys that callers use to pass the reservation id and an optional custom title.
     */
    public static final String EXTRA_RESERVATION_ID = "reservation_id";

    public static final String EXTRA_TITLE_NAME = "arg_title_name";
    /**
     * Set only by a request-5 result; only role 3 requires it before assigning.
     */
    private ProjectContactBean.DataBean.DataBeanX contactBean;
    /**
     * Set only by a request-2 result; roles 2, 3 and 4 all require it before assigning.
     */
    private EmployeeListBean.DataBean.DataBeans dispatchBean;

    /**
     * 加载待办详情
     */
    private void loadReservationDetails() {
        Map<Object, Object> params = new HashMap<>();
        // Sends the id taken from the launching intent.
        params.put("id", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/photovoltaic/reservation/get", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                SiteApplicationBean siteAppBean = JsonUtils.fromJson(result, SiteApplicationBean.class);
                // Only code 1 updates the screen; other codes are ignored. onFailure and onError
                // are empty, so a failed request leaves the form as it was.
                if (siteAppBean.getCode() == 1) {
                    siteApplication = siteAppBean.getData();
                    if (siteApplication == null) {
                        return;
                    }
                    // An applyStatus of 20 returns before any field is filled or locked, so the
                    // form stays in its layout defaults and siteApplication is still set.
                    if (siteApplication.getApplyStatus() == 20) {
                        return;
                    }
                    // Each shown field is disabled after being filled, so the record is displayed
                    // read-only.
                    etAddress.setText(siteApplication.getAreaNames());
                    etAddress.setEnabled(false);
                    etAddressDetails.setText(siteApplication.getDetailAddress());
                    etAddressDetails.setEnabled(false);

                    etName.setEnabled(false);
                    etName.setText(siteApplication.getActualName());

                    etPhone.setEnabled(false);
                    etPhone.setText(siteApplication.getPhone());

                    etTime.setEnabled(false);
                    etTime.setText(siteApplication.getAppointmentTime());
                    String projcetName = siteApplication.getProjcetName();
                    // A null or empty project name hides the whole project row rather than showing
                    // a blank field.
                    if (projcetName == null || "".equals(projcetName)) {
                        llProject.setVisibility(View.GONE);
                    } else {
                        etProject.setText(projcetName);
                        llProject.setVisibility(View.VISIBLE);
                    }
                    etProject.setEnabled(false);

                    int appointStatus = siteApplication.getAppointStatus();

                    // Role 3 sees both the contact row and the dispatch row. At appointStatus 30
                    // or above (for example 40), the stored company and contact are shown locked
                    // and the button is hidden. Below 30, the button shows and the rows keep their
                    // current text.
                    if (userRole == 3) {
                        llInvestorContact.setVisibility(View.VISIBLE);
                        llDispatchEpcCompany.setVisibility(View.VISIBLE);
                        if (appointStatus >= 30) {
                            btAssign.setVisibility(View.GONE);
                            etDispatchEpcCompany.setText(siteApplication.getAppointCompanyName());
                            etInvestorContact.setText(siteApplication.getContactPerson());
                            etDispatchEpcCompany.setEnabled(false);
                            etInvestorContact.setEnabled(false);
                        } else {
                            btAssign.setVisibility(View.VISIBLE);
                        }
                    } else if (userRole == 4) {
                        // Role 4 relabels tvInvestorContact and uses the dispatch row for the
                        // stored project name. The threshold is 40.
                        tvInvestorContact.setText("派单项目经理");
                        llDispatchEpcCompany.setVisibility(View.VISIBLE);
                        if (appointStatus >= 40) {
                            btAssign.setVisibility(View.GONE);
                            etDispatchEpcCompany.setText(siteApplication.getAppointProjectName());
                        } else {
                            btAssign.setVisibility(View.VISIBLE);
                        }
                    } else if (userRole == 2) {
                        tvInvestorContact.setText("派单实施人员");
                        llDispatchEpcCompany.setVisibility(View.VISIBLE);
                        // Role 2 checks for exactly 50, so any other status, 40 or 60 for example,
                        // shows the assign button.
                        if (appointStatus == 50) {
                            etDispatchEpcCompany.setText(siteApplication.getAppointWorkerName());
                            btAssign.setVisibility(View.GONE);
                        } else {
                            btAssign.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_do_details);
        Intent intent = getIntent();
        // The extras and the role are read before initView and before the load, because initView
        // uses titleName and the load branches on userRole.
        reservationId = intent.getStringExtra(EXTRA_RESERVATION_ID);
        titleName = intent.getStringExtra(EXTRA_TITLE_NAME);
        userRole = UserStore.getUserType2();
        initView();
        // onResume also runs after onCreate, so on first launch a second load request follows this
        // one.
        loadReservationDetails();
    }

    private void initView() {
        rlToolbar = findViewById(R.id.rl_toolbar);
        imgBack = findViewById(R.id.img_back);
        tvMainTitle = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        tvRight = findViewById(R.id.tv_right);
        imgRight = findViewById(R.id.img_right);
        viewTopTitleLine = findViewById(R.id.view_top_title_line);

        etAddress = findViewById(R.id.et_address);
        etAddressDetails = findViewById(R.id.et_address_details);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etTime = findViewById(R.id.et_time);
        llProject = findViewById(R.id.ll_project);
        etProject = findViewById(R.id.et_project);

        llInvitationCode = findViewById(R.id.ll_invitation_code);
        etInvitationCode = findViewById(R.id.et_invitation_code);
        // A null or empty title extra falls back to the default title.
        if (titleName == null || "".equals(titleName)) {
            tvMainTitle.setText("待办详情");
        } else {
            tvMainTitle.setText(titleName);
        }

        imgBack.setOnClickListener(v -> finish());
        btAssign = findViewById(R.id.bt_assign);
        llInvestorContact = findViewById(R.id.ll_investor_contact);
        etInvestorContact = findViewById(R.id.et_investor_contact);
        llDispatchEpcCompany = findViewById(R.id.ll_dispatch_epc_company);
        etDispatchEpcCompany = findViewById(R.id.et_dispatch_epc_company);
        tvInvestorContact = findViewById(R.id.tv_investor_contact);

        etDispatchEpcCompany.setOnClickListener(v -> {
            // The picker needs the loaded record's id; before the load returns there is none.
            if (siteApplication == null) {
                return;
            }
            // Request code 2 must match the dispatch case in onActivityResult.
            Intent intent = new Intent(this, DispatchActivity.class);
            intent.putExtra("record_id", siteApplication.getId());
            startActivityForResult(intent, 2);
        });

        etInvestorContact.setOnClickListener(v -> {
            // Request code 5 must match the contact case in onActivityResult; no record data is
            // passed, so no null check is needed here.
            Intent intent = new Intent(this, ProjectContactActivity.class);
            startActivityForResult(intent, 5);
        });
        //确认派单
        btAssign.setOnClickListener(v -> {
            // The checks per role match the fields that submitAssignment reads for that role, so
            // the fields it dereferences are non-null once the dialog opens. Roles other than 2, 3
            // and 4 skip all checks.
            if (userRole == 3) {
                if (contactBean == null) {
                    ToastUtils.show("请选择投资方联系人");
                    return;
                }
                if (dispatchBean == null) {
                    ToastUtils.show("请选择EPC");
                    return;
                }
            } else if (userRole == 4) {
                if (dispatchBean == null) {
                    ToastUtils.show("请选择派单项目经理");
                    return;
                }
            } else if (userRole == 2) {
                if (dispatchBean == null) {
                    ToastUtils.show("请选择派单实施人员");
                    return;
                }
            }
            // Nothing is sent from this click itself; the confirm dialog is given a listener built
            // from this activity, and submitAssignment is package-visible.
            new ConfirmDialog.ConfirmDialogBuilder(ToDoDetailsActivity.this)
                    .setTitle("是否指派")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new ToDoDetailsSignListener(this))
                    .show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection and text unchanged. On RESULT_OK, data
        // is dereferenced, so the pickers must return an intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5://联系人
                    // The contact is passed as a Serializable under "contact_data", and its actual
                    // name is shown in the contact field.
                    contactBean = (ProjectContactBean.DataBean.DataBeanX) data.getSerializableExtra("contact_data");
                    etInvestorContact.setText(contactBean.getActualName());
                    break;
                case 2://调度部
                    // The key is used as it stands. The text shown depends on the role: the
                    // company name for role 3 and the person's name for roles 4 and 2.
                    dispatchBean = (EmployeeListBean.DataBean.DataBeans) data.getSerializableExtra("arg_dispatch_dat");
                    if (userRole == 3) {
                        etDispatchEpcCompany.setText(dispatchBean.getCompanyName());
                    } else if (userRole == 4) {
                        etDispatchEpcCompany.setText(dispatchBean.getActualName());
                    } else if (userRole == 2) {
                        etDispatchEpcCompany.setText(dispatchBean.getActualName());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        // This runs after onActivityResult when a picker returns, so the record is reloaded. Below
        // the role's threshold, the load leaves the contact and dispatch text untouched, so picked
        // values stay. At or above it, the stored values overwrite them.
        super.onResume();
        loadReservationDetails();
    }

    /**
     * 指派
     */
    final void submitAssignment() {
        Map<Object, Object> params = new HashMap<>();
        // Requires siteApplication to be non-null, so a load must have succeeded before this runs.
        params.put("id", siteApplication.getId());
        params.put("stepDesc", "派单进行中");
        String msg = "";
        if (userRole == 3) {
            // The status sent per role (30, 40 or 50) is the same value the load compares against
            // to hide the assign button for that role.
            params.put("appointStatus", 30);
            params.put("contactPerson", contactBean.getActualName());
            params.put("contactPersonId", contactBean.getId());
            params.put("contactPersonTel", contactBean.getExtend2());
            params.put("contactPersonPhone", contactBean.getMobile());

            params.put("appointCompanyId", dispatchBean.getId());
            params.put("appointCompanyMobile", dispatchBean.getMobile());
            params.put("appointCompanyName", dispatchBean.getCompanyName());

        } else if (userRole == 4) {
            // Role 4 sends only the project fields from dispatchBean; contactBean is not read.
            params.put("appointStatus", 40);

            params.put("appointProjectId", dispatchBean.getId());
            params.put("appointProjectMobile", dispatchBean.getMobile());
            params.put("appointProjectName", dispatchBean.getActualName());

        } else if (userRole == 2) {
            // Role 2 sends the worker fields and also reads getExtend2 from dispatchBean.
            params.put("appointStatus", 50);

            params.put("appointWorkerId", dispatchBean.getId());
            params.put("appointWorkerMobile", dispatchBean.getMobile());
            params.put("appointWorkerName", dispatchBean.getActualName());
            params.put("appointWorkerTel", dispatchBean.getExtend2());
        }
        msg = "assign: " + params.toString();

        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/construction/reservation/edit", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                // On code 1 the screen closes and a success toast shows. Otherwise the server's
                // message is shown and the screen stays open, so the user can retry.
                if (resBean.getCode() == 1) {
                    finish();
                    ToastUtils.show("派单成功");
                } else {
                    ToastUtils.show(resBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures show the exception message, and onError shows the raw result
                // string.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String result) {
                ToastUtils.show(result);
            }
        });
    }

}
