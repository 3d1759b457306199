/*
 * Collects a site-building reservation (area, detail address, name, phone, working day and, for
 * some account types, a project and an investor contact), checks it and posts it to the
 * reservation add endpoint. onCreate builds the pickers and calls loadReservation, which fills the
 * form read-only and hides the submit button when the server returns a record whose apply status
 * is not 20. onViewClick sends taps to the pickers; for the submit button it checks the fields,
 * then shows a confirm dialog whose confirm goes to submitProjectReservation when a user is saved
 * and to submitReservation otherwise. Both submit paths start from buildReservationParams, which
 * reads the form fields and the areaIds string written by the address picker. Project and contact
 * are picked in child activities and come back through onActivityResult under request codes 2 and
 * 5.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.Model.AppointmentSuccessfulBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Model.ProjectBasedBean;
import com.dorsalix.gel.Model.ProjectContactBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.AddressPickerDialog;

import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;
import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import org.greenrobot.eventbus.EventBus;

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

/**
 * Implements HandlerHost by handing every call to HandlerHelper with this activity as the key, so
 * posted work is tied to this screen.
 */
public class ServiceReservationActivity extends DSBaseActivity implements HandlerHost {

    private AppCompatEditText addressEdit;
    private AppCompatEditText detailAddressEdit;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText nameEdit;
    private AppCompatEditText timeEdit;
    private AppCompatEditText fundingPartyEdit;
    private AppCompatEditText operationCenterEdit;
    private AppCompatEditText xianNameEdit;
    private AppCompatEditText unitCategoryEdit;
    private AppCompatEditText xianAddressEdit;
    private AppCompatEditText invitationCodeEdit;
    private AppCompatEditText projectEdit;
    private AppCompatEditText projectContactEdit;
    /**
     * Set only from the request-code-2 result in onActivityResult; null until then. Submission
     * requires it for saved users of type 2 or 5.
     */
    private ProjectBasedBean.DataBean selectedProject;
    /**
     * Set from the request-code-5 result and cleared to null whenever a new project is picked, so
     * a contact never outlives the project it was chosen for.
     */
    private ProjectContactBean.DataBean.DataBeanX selectedContact;
    private AddressPickerDialog addressDialog;
    private LinearLayoutCompat xianLayout;
    private LinearLayoutCompat invitationCodeLayout;
    private LinearLayoutCompat projectLayout;
    private LinearLayoutCompat projectContactLayout;
    private AppCompatButton reservationButton;
    private RelativeLayout toolbarLayout;
    /**
     * Indices last returned by the address dialog, handed back through setSelectedIds so reopening
     * the dialog shows the earlier choice. Null before the first pick.
     */
    private int[] selectedAddressIndices;
    private OptionsPickerView<String> fundingPartyPicker;
    private OptionsPickerView<String> operationCenterPicker;
    private OptionsPickerView<String> unitCategoryPicker;
    private TimePickerView timePicker;
    private ImageView backImage;
    private TextView titleText;
    private View titleLine;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    public static final String EXTRA_IS_PRIVATE = "is_private";
    public static final String EXTRA_RESERVATION_ID = "reservation_id";
    /**
     * Read from EXTRA_RESERVATION_ID in onCreate and null when the extra is absent.
     * loadReservation sends it as the record id, and submitProjectReservation uses it to decide
     * whether to post the success event.
     */
    private String reservationId;

    /**
     * Submit path for a saved user, sent with the token. It adds project, contact and status
     * fields to the base map, plus the submitting user under keys chosen by roleType. The loading
     * dialog shown here is dismissed in each of the three callbacks.
     */
    private void submitProjectReservation() {
        loadingDialog.show();
        Map<Object, Object> map = buildReservationParams();
        // Without a picked project the request holds only the base fields from
        // buildReservationParams, but it still goes out through postWithToken.
        if (selectedProject != null) {
            MyUserDataBean.DataBean.ConstructionSideUserBean user = UserStore.loadUserData().getConstructionSideUser();
            int roleType = user.getRoleType();
            map.put("projectId", selectedProject.getId());
            map.put("prop2", selectedProject.getFarmerParentId());
            map.put("appointStatus", "10");
            map.put("stepStatus", "20");
            map.put("step", "2");
            map.put("projcetName", selectedProject.getProjectName());
            map.put("projectNo", selectedProject.getProjectNo());
            map.put("projectPrincipal", selectedProject.getProjectPrincipal());
            map.put("principalMobile", selectedProject.getPrincipalMobile());

            // Reads selectedContact without its own null check. onViewClick makes sure a contact
            // is set for user types 2 and 5 before the confirm dialog opens.
            map.put("contactPerson", selectedContact.getActualName());
            map.put("contactPersonPhone", selectedContact.getMobile());
            map.put("contactPersonId", selectedContact.getId());
            map.put("contactPersonTel", selectedContact.getExtend2());

            map.put("stepDesc", "现场勘察");
            // A roleType of 20 files the user under the appointProject keys. Any other value, for
            // example 10, uses the appointWorker keys and adds the user's extend2 as the worker
            // tel.
            if (roleType == 20) {
                map.put("appointProjectId", user.getId());
                map.put("appointProjectMobile", user.getMobile());
                map.put("appointProjectName", user.getActualName());
            } else {
                map.put("appointWorkerId", user.getId());
                map.put("appointWorkerMobile", user.getMobile());
                map.put("appointWorkerName", user.getActualName());
                map.put("appointWorkerTel", user.getExtend2());
            }
        }

        String message = "commitService: " + map.toString();
        HttpClient.getInstance().postWithToken("https://api.example/wxPhotovoltaic/photovoltaic/reservation/add", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                // A code of 1 counts as success. Any other code shows the server message and
                // leaves the form open, so the user can correct it and submit again.
                if (resBean.getCode() == 1) {
                    // Only a new reservation (id extra missing or empty) posts
                    // AppointmentSuccessfulBean on the default EventBus. The activity then
                    // finishes in both cases.
                    if (reservationId == null || "".equals(reservationId)) {
                        EventBus.getDefault().post(new AppointmentSuccessfulBean());
                    }
                    ToastUtils.show("预约成功！");
                    finish();
                    return;
                }
                ToastUtils.show(resBean.getMsg());
            }

            @Override
            public void onFailure(Call call, IOException e2) {
                // On a network failure the exception message is shown and the form stays filled in
                // for a retry.
                loadingDialog.dismiss();
                ToastUtils.show(e2.getMessage());
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Submit path when no user is saved. It uses the plain post without a token, sends only the
     * base fields and posts no EventBus event.
     */
    private void submitReservation() {
        loadingDialog.show();
        Map<Object, Object> map = buildReservationParams();

        String message = "commitService: " + map.toString();
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/photovoltaic/reservation/add", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                if (resBean.getCode() == 1) {
                    ToastUtils.show("预约成功！");
                    finish();
                    return;
                }
                ToastUtils.show(resBean.getMsg());
            }

            @Override
            public void onFailure(Call call, IOException e2) {
                loadingDialog.dismiss();
                ToastUtils.show(e2.getMessage());
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Reads the form text at the moment of the call. areaIds is the underscore-joined code string
     * from the address picker and stays "" if no area was ever picked. A saved user whose
     * construction-side userType is 2, or whose UserStore.getUserType2() is 5, is sent as type
     * "2". Everyone else is sent as type "1".
     */
    private Map<Object, Object> buildReservationParams() {
        Map<Object, Object> map = new HashMap<>();
        map.put("areaNames", addressEdit.getText().toString());
        map.put("areaIds", areaIds);
        map.put("detailAddress", detailAddressEdit.getText().toString());
        map.put("actualName", nameEdit.getText().toString());
        if (UserStore.hasSavedUser()) {

            // The second test reads UserStore.getUserType2(), whereas initView and onViewClick
            // test the construction-side user's own userType against 5.
            if (UserStore.loadUserData().getConstructionSideUser().getUserType() == 2 || UserStore.getUserType2() == 5) {
                map.put("userType", "2");
                map.put("userTypeName", "整县域用户");
            } else {
                map.put("userType", "1");
                map.put("userTypeName", "个人用户");

                // The invitation code goes out as prop1 only for saved type-1 users, and only when
                // the field is not empty.
                if (!TextUtils.isEmpty(invitationCodeEdit.getText())) {
                    map.put("prop1", invitationCodeEdit.getText().toString());
                }
            }
        } else {
            map.put("userType", "1");
            map.put("userTypeName", "个人用户");
        }

        map.put("phone", phoneEdit.getText().toString());
        // Holds the yyyy-MM-dd text written by formatDate from the time picker.
        map.put("appointmentTime", this.timeEdit.getText().toString());
        return map;
    }

    /**
     * Runs from onCreate whether or not an id was passed; with no extra the map carries a null id.
     * Failure and error callbacks do nothing, so on those paths the form stays empty and editable.
     * Nothing here shows or dismisses the loading dialog.
     */
    private void loadReservation() {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", reservationId);
        HttpClient.getInstance().postWithToken("https://api.example/wxPhotovoltaic/photovoltaic/reservation/get", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                SiteApplicationBean baseBean = JsonUtils.fromJson(result, SiteApplicationBean.class);
                if (baseBean.getCode() == 1) {
                    SiteApplicationBean.DataBean data = baseBean.getData();
                    if (data != null) {
                        // A record with apply status 20 leaves the form untouched and editable.
                        // Any other status turns the screen into a read-only view of the record.
                        if (data.getApplyStatus() != 20) {
                            String prop1 = data.getProp1();
                            // A stored invitation code is shown locked. Without one, the whole
                            // invitation row is hidden instead of showing an empty locked field.
                            if (prop1 != null && !"".equals(prop1)) {
                                invitationCodeEdit.setEnabled(false);
                                invitationCodeEdit.setText(prop1);
                            } else {
                                invitationCodeLayout.setVisibility(View.GONE);
                            }

                            addressEdit.setText(data.getAreaNames());
                            addressEdit.setEnabled(false);
                            detailAddressEdit.setText(data.getDetailAddress());
                            detailAddressEdit.setEnabled(false);
                            nameEdit.setEnabled(false);
                            nameEdit.setText(data.getActualName());
                            phoneEdit.setEnabled(false);
                            phoneEdit.setText(data.getPhone());
                            timeEdit.setEnabled(false);
                            timeEdit.setText(data.getAppointmentTime());
                            // With the button gone, a loaded record can only be viewed, never
                            // submitted again from this screen.
                            reservationButton.setVisibility(View.GONE);

                            String projcetName = data.getProjcetName();
                            projectEdit.setText(projcetName);
                            projectEdit.setEnabled(false);

                            projectContactEdit.setEnabled(false);
                            projectContactEdit.setText(data.getContactPerson());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e2) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Builds the dialog and its listener once, on first use, then reuses both on every later call.
     */
    private void showAddressPicker() {
        if (addressDialog == null) {
            addressDialog = new AddressPickerDialog(this, R.style.PickAddressDialog);
            addressDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int... selectedIndices) {
                    // Example: picks with codes 11, 1101 and 110101 give areaIds "11_1101_110101".
                    // The field shows the three area names joined with no separator.
                    selectedAddressIndices = selectedIndices;
                    selectedAddresses = addressDialog.getSelectedAddresses(selectedAddressIndices);
                    // A null result keeps the earlier text and areaIds unchanged.
                    if (selectedAddresses != null) {
                        StringBuilder builder = new StringBuilder();
                        for (int n = 0; n < selectedAddresses.size(); n++) {
                            builder.append(selectedAddresses.get(n).getAreaName());
                            if (n == 0) {
                                // Start over so a new selection does not append to the previous ids
                                areaIds = String.valueOf(selectedAddresses.get(n).getAreaCode());
                            } else {
                                areaIds += "_" + selectedAddresses.get(n).getAreaCode();
                            }
                        }
                        String substring = areaIds.substring(0, 1);
                        addressEdit.setText(builder.toString());
                    }
                }
            });
        }

        // Runs on every open, so the dialog starts at the indices from the previous pick.
        addressDialog.setSelectedIds(selectedAddressIndices);
        addressDialog.show();
    }

    /**
     * Binds the form views and wires the project and contact fields. The project rows are made
     * visible only for a saved user whose construction-side userType is 2 or 5.
     */
    private void initView() {
        addressEdit = findViewById(R.id.et_address);
        detailAddressEdit = findViewById(R.id.et_address_details);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        timeEdit = findViewById(R.id.et_time);
        fundingPartyEdit = findViewById(R.id.et_funding_party);
        operationCenterEdit = findViewById(R.id.et_operation_center);
        xianNameEdit = findViewById(R.id.et_xian_name);
        unitCategoryEdit = findViewById(R.id.et_unit_category);
        xianLayout = findViewById(R.id.ll_xian);
        xianAddressEdit = findViewById(R.id.et_xian_address);
        invitationCodeEdit = findViewById(R.id.et_invitation_code);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        invitationCodeLayout = findViewById(R.id.ll_invitation_code);
        projectContactLayout = findViewById(R.id.ll_project_contact);
        projectContactEdit = findViewById(R.id.et_project_contact);
        reservationButton = findViewById(R.id.bt_reservation);
        projectLayout = findViewById(R.id.ll_project);
        projectEdit = findViewById(R.id.et_project);

        if (UserStore.hasSavedUser()) {
            MyUserDataBean.DataBean.ConstructionSideUserBean user = UserStore.loadUserData().getConstructionSideUser();
            if (user.getUserType() == 2 || user.getUserType() == 5) {
                projectLayout.setVisibility(View.VISIBLE);
                projectContactLayout.setVisibility(View.VISIBLE);
            }
        }

        projectEdit.setOnClickListener((v) -> {
            Intent intent = new Intent(ServiceReservationActivity.this, ProjectBaseActivity.class);
            // Request code 2 matches the project branch in onActivityResult.
            startActivityForResult(intent, 2);
        });

        projectContactEdit.setOnClickListener((v) -> {
            // The contact list depends on the chosen project, so a project must be picked first.
            if (selectedProject == null) {
                ToastUtils.show("请先选择项目");
                return;
            }

            String investorIds = selectedProject.getInvestorIds();
            Intent intent = new Intent(ServiceReservationActivity.this, ProjectContactActivity.class);
            // All commas are removed from the investor ids before they are passed on, so "7,"
            // becomes "7".
            intent.putExtra("parent_id", investorIds.replaceAll(",", ""));
            // Request code 5 matches the contact branch in onActivityResult.
            startActivityForResult(intent, 5);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, the returned Intent is expected to carry "project_data". A different
        // project pick clears an earlier selectedContact.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            selectedProject = (ProjectBasedBean.DataBean) data.getSerializableExtra("project_data");
            projectEdit.setText(selectedProject.getProjectName());
            selectedContact = null;
            projectContactEdit.setText("");
        }

        // Stores the returned contact and shows its actual name. With RESULT_OK the Intent is
        // expected to carry "contact_data".
        if (requestCode == 5 && resultCode == RESULT_OK) {
            selectedContact = (ProjectContactBean.DataBean.DataBeanX) data.getSerializableExtra("contact_data");
            projectContactEdit.setText(selectedContact.getActualName());
        }
    }

    /**
     * Filled in onCreate before setPicker is called. fundingPartyOptions backs both the
     * funding-party picker and the operation-center picker.
     */
    private List<String> fundingPartyOptions = new ArrayList<>();
    private List<String> unitCategoryOptions = new ArrayList<>();

    /**
     * initView must run before the pickers are built, because their callbacks write to the views
     * it binds. Each option list is filled before its setPicker call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reservation);

        backImage = this.findViewById(R.id.img_back);
        titleText = this.findViewById(R.id.tv_main_title);
        progressBar = this.findViewById(R.id.progressBar1);
        rightText = this.findViewById(R.id.tv_right);
        rightImage = this.findViewById(R.id.img_right);
        titleLine = this.findViewById(R.id.view_top_title_line);

        backImage.setOnClickListener((v) -> finish());
        titleText.setText("建站预约");
        titleLine.setVisibility(View.GONE);

        initView();

        fundingPartyOptions.add("示例投资方A");
        fundingPartyOptions.add("示例投资方B");
        fundingPartyOptions.add("其他");
        Intent intent = getIntent();
        // Defaults to false when the extra is absent; true hides the xian section.
        boolean isPrivate = intent.getBooleanExtra(EXTRA_IS_PRIVATE, false);
        reservationId = intent.getStringExtra(EXTRA_RESERVATION_ID);

        if (isPrivate) {
            xianLayout.setVisibility(View.GONE);
        }

        fundingPartyPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index into the list passed to setPicker. For example, 2 selects
                // the third entry.
                fundingPartyEdit.setText(fundingPartyOptions.get(options1));
            }
        }).build();
        fundingPartyPicker.setPicker(fundingPartyOptions);

        operationCenterPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Indexes fundingPartyOptions, the same list that was passed to this picker's
                // setPicker.
                operationCenterEdit.setText(fundingPartyOptions.get(options1));
            }
        }).build();
        operationCenterPicker.setPicker(fundingPartyOptions);

        unitCategoryOptions.add("合作商");
        unitCategoryOptions.add("政府");
        unitCategoryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                unitCategoryEdit.setText(unitCategoryOptions.get(options1));
            }
        }).build();
        unitCategoryPicker.setPicker(unitCategoryOptions);

        // The range starts at the current moment, so earlier days cannot be picked. The chosen
        // date reaches timeEdit through formatDate.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2100, Calendar.DECEMBER, 30);
        timePicker = new TimePickerBuilder(this, (date, v) -> timeEdit.setText(formatDate(date)))
                .setRangDate(Calendar.getInstance(), endCalendar).setTitleText("工作日").setTitleColor(Color.parseColor("#FC6247")).build();

        // Runs asynchronously. Its callback may later hide the invitation row or lock fields after
        // the rest of onCreate has run.
        loadReservation();

        // Hides the invitation row for the same users that buildReservationParams sends as type
        // "2", since only type "1" sends prop1.
        if (UserStore.hasSavedUser()) {
            if (UserStore.loadUserData().getConstructionSideUser().getUserType() == 2 || UserStore.getUserType2() == 5) {
                invitationCodeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the keyboard first so an opening picker or dialog is not covered by it.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        hideKeyboardImplicit();

        switch (v.getId()) {
            case R.id.et_address:
                showAddressPicker();
                break;

            case R.id.et_funding_party:
                fundingPartyPicker.show();
                break;

            case R.id.et_operation_center:
                operationCenterPicker.show();
                break;

            case R.id.et_unit_category:
                unitCategoryPicker.show();
                break;

            case R.id.et_time:
                timePicker.show();
                break;

            // The checks run in order and stop at the first failure with a toast. For example, an
            // empty address is reported even when the name is empty too.
            case R.id.bt_reservation:
                if (TextUtils.isEmpty(addressEdit.getText())) {
                    ToastUtils.show("请选择所在地区！");
                    return;
                }

                if (TextUtils.isEmpty(detailAddressEdit.getText())) {
                    ToastUtils.show("请填写详细地址！");
                    return;
                }

                if (TextUtils.isEmpty(nameEdit.getText())) {
                    ToastUtils.show("请填写姓名！");
                    return;
                }

                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtils.show("请填写手机号！");
                    return;
                }

                String phone = phoneEdit.getText().toString();
                // AppUtils.isPhoneNumber decides whether a non-empty phone string is accepted.
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确的手机号！");
                    return;
                }

                if (TextUtils.isEmpty(timeEdit.getText())) {
                    ToastUtils.show("请选择工作日！");
                    return;
                }

                // Project and contact are required only for saved users of type 2 or 5, the same
                // users who see those rows.
                if (UserStore.hasSavedUser()) {
                    MyUserDataBean.DataBean.ConstructionSideUserBean user = UserStore.loadUserData().getConstructionSideUser();
                    if (user.getUserType() == 2 || user.getUserType() == 5) {
                        if (selectedProject == null) {
                            ToastUtils.show("请选择项目！");
                            return;
                        }

                        if (selectedContact == null) {
                            ToastUtils.show("请选择项选择投资方联系人！");
                            return;
                        }
                    }
                }

                ((ConfirmDialog.ConfirmDialogBuilder) new ConfirmDialog.ConfirmDialogBuilder(this).setTitle("是否预约")
                        .setMessage("提交前请确认信息已核实").setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel)).setCancelable(false))
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            // Cancelling only closes the dialog; no request is sent.
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // A saved user always takes the token path, even without a
                                // project. Only a session with no saved user takes the plain post.
                                if (UserStore.hasSavedUser()) {
                                    submitProjectReservation();
                                } else {
                                    submitReservation();
                                }
                            }
                        }).show();
                break;

            // Writes province, city and district joined with no separator into the xian address
            // field. buildReservationParams does not read this field.
            case R.id.et_xian_address:
                new AddressDialog.AddressDialogBuilder(this).setTitle((CharSequence) getString(R.string.address_title)).setListener(
                        new AddressDialog.OnAddressChosenListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, String province, String city, String district) {
                                xianAddressEdit.setText(province + city + district);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
                break;

            default:
                break;
        }
    }

    /**
     * Makes a new formatter on each call with the default locale. For example, a date on the 5th
     * day of March 2024 becomes "2024-03-05".
     */
    private String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * Rebuilt from scratch on each address pick: the first level replaces it, and each later level
     * appends "_" plus its code.
     */
    private String areaIds = "";
    /**
     * Last list returned by the address dialog; null until the first pick.
     */
    private List<AddressBean.DataBean> selectedAddresses = null;

    // Handler actions are delegated to the shared helper
    @Override
    public boolean post(Runnable runnable) {
        // Every HandlerHost call below passes this activity to HandlerHelper, so all of them act
        // on the same handler that getHandler returns.
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return HandlerHelper.postDelayed(this, runnable, delay);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long time) {
        return HandlerHelper.postAtTime(this, runnable, time);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }
}
