/*
 * Loads one project's details by the id in PROJECT_ID_EXTRA, fills edit fields with them, and
 * offers entries to orders, equipment requisitions, equipment purchase, the cart, EPC association
 * and contract signing. loadProjectDetails runs from onCreate and again on every onResume, and
 * each code-1 response replaces the project field that the click handlers read. Five of the six
 * handlers return early while project is null, that is, until details have arrived. The
 * equipment-purchase and EPC handlers hand project over as a sticky EventBus event, which
 * onDestroy removes. The user type chooses which check status is displayed and whether the bottom
 * bar and the EPC entry are visible.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Activity.order.MyOrdersActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.ProjectDetailsBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import app.cart.CartFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ProjectDetailsActivity extends DSBaseActivity {

    /**
     * Read with a default of -1, so an intent without this extra requests id -1.
     */
    public static final String PROJECT_ID_EXTRA = "project_id";

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private LinearLayoutCompat viewOrderLayout;
    private LinearLayoutCompat contractLayout;
    private AppCompatTextView contractStatusText;
    private LinearLayoutCompat requisitionLayout;
    private AppCompatTextView requisitionText;
    private LinearLayoutCompat associateEpcLayout;
    private LinearLayoutCompat equipmentPurchaseLayout;
    private LinearLayoutCompat cartLayout;
    private LinearLayoutCompat epcLayout;
    private LinearLayoutCompat bottomLayout;

    private AppCompatEditText nameEdit;
    private AppCompatEditText numberEdit;
    private AppCompatEditText startTimeEdit;
    private AppCompatEditText managerEdit;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText statusEdit;
    private AppCompatEditText areaEdit;
    private AppCompatEditText addressEdit;
    private AppCompatEditText unitPriceEdit;

    // 保存当前项目数据
    private ProjectDetailsBean.DataBean project;
    /**
     * Assigned in onCreate only after initView has run, so initView cannot use it. It decides
     * which check status onSuccess displays.
     */
    private int userRole;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);

        initView();

        // Set before the first request is sent, so the role check inside onSuccess sees the stored
        // value.
        userRole = UserStore.getUserType2();
        loadProjectDetails();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, so opening the screen sends two detail
        // requests. Later resumes reload the fields after returning from any of the launched
        // screens.
        loadProjectDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky ProjectDetailsBean.DataBean that the equipment-purchase and EPC
        // handlers posted, so subscribers registered later no longer receive this screen's
        // project.
        EventBus.getDefault().removeStickyEvent(ProjectDetailsBean.DataBean.class);
    }

    private void loadProjectDetails()
    {
        final int projectId = getIntent().getIntExtra(PROJECT_ID_EXTRA, -1);
        Map<Object, Object> map = new HashMap<>();
        // The dialog is shown once per request and dismissed in each of the three callbacks. A
        // response whose code is not 1 only dismisses it.
        loadingDialog.show();
        map.put("id", projectId);
        HttpClient.getInstance()
                .post("https://api.example/wxPhotovoltaic/company/buyer/project/get", map, new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        loadingDialog.dismiss();
                        ProjectDetailsBean bean = JsonUtils.fromJson(result, ProjectDetailsBean.class);
                        if (bean.getCode() == 1) {
                            // Replaced on every code-1 response, even by null. A null value makes
                            // the guarded click handlers return early again.
                            project = bean.getData();
                            if (project != null) {
                                nameEdit.setText(project.getProjectName());
                                numberEdit.setText(project.getProjectNo());
                                startTimeEdit.setText(project.getStartTime());
                                managerEdit.setText(project.getProjectPrincipal());
                                phoneEdit.setText(project.getPrincipalMobile());
                                int status = project.getProjectStatus();
                                // Codes 10, 20 and 30 map to three labels. Any other value leaves
                                // statusEdit with whatever text it already had.
                                if (status == 10) {
                                    statusEdit.setText("待实施");
                                } else if (status == 20) {
                                    statusEdit.setText("实施中");
                                } else if (status == 30) {
                                    statusEdit.setText("已完成");
                                }
                                String areaNames = project.getAreaNames();
                                if (areaNames != null) {
                                    // The comma-separated names are joined with no separator, so
                                    // "A,B,C" becomes "ABC". A null areaNames leaves areaEdit
                                    // unchanged.
                                    String[] areaNameArray = areaNames.split(",");
                                    String area = "";
                                    for (String areaName : areaNameArray) {
                                        area += areaName;
                                    }
                                    areaEdit.setText(area);
                                }
                                addressEdit.setText(project.getDetailAddress());

                                // 角色3、6显示项目审核状态，其余显示EPC审核状态
                                if (userRole == 3 || userRole == 6) {
                                    // Both branches turn a status code into text through
                                    // AppUtils.getUploadStatusText; only the source field differs.
                                    String contractStatusName = AppUtils.getUploadStatusText(project.getCheckStatus());
                                    contractStatusText.setText(contractStatusName);

                                } else {
                                    String contractStatusName = AppUtils.getUploadStatusText(project.getEpcCheckStatus());
                                    contractStatusText.setText(contractStatusName);
                                }
                                
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                    }
                });
    }


    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);

        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        nameEdit = findViewById(R.id.et_project_name);
        numberEdit = findViewById(R.id.et_item_number);
        startTimeEdit = findViewById(R.id.et_starting_time);
        managerEdit = findViewById(R.id.et_project_manager);
        phoneEdit = findViewById(R.id.et_phone_person);
        statusEdit = findViewById(R.id.et_project_status);
        areaEdit = findViewById(R.id.et_area);
        addressEdit = findViewById(R.id.et_address);
        unitPriceEdit = findViewById(R.id.et_item_unit_price);

        titleView.setText("项目详情");
        backButton.setOnClickListener(v -> finish());

        cartLayout = findViewById(R.id.ll_to_cart);
        epcLayout = findViewById(R.id.ll_associate_epc);

        contractLayout = findViewById(R.id.ll_contract_signing_authorization);
        contractStatusText = findViewById(R.id.tv_contract_signing_authorization);

        equipmentPurchaseLayout = findViewById(R.id.ll_equipment_purchase);
        requisitionLayout = findViewById(R.id.ll_equipment_requisitions);
        requisitionText = findViewById(R.id.tv_equipment_requisitions);

        viewOrderLayout = findViewById(R.id.ll_view_order);
        // Opens MyOrdersActivity with index 0 and the loaded project's id under
        // MyOrdersActivity.EXTRA_PROJECT_ID.
        viewOrderLayout.setOnClickListener(view -> {
            // 我的订单
            if (project == null) return;
            Intent intent2 = new Intent(this, MyOrdersActivity.class);
            intent2.putExtra("index", 0);
            intent2.putExtra(MyOrdersActivity.EXTRA_PROJECT_ID, project.getId());
            startActivity(intent2);
        });

        requisitionLayout.setOnClickListener(view -> {
            // 设备领用统计
            if (project == null) return;
            Intent intent3 = new Intent(this, EquipmentRequisitionsActivity.class);
            // The id is read from the loaded project, not from this activity's own extra.
            intent3.putExtra("project_id", project.getId());
            startActivity(intent3);
        });

        equipmentPurchaseLayout.setOnClickListener(view -> {
            // 设备采购
            if (project == null) return;
            // A sticky post keeps the project available to a subscriber that registers after this
            // call. It remains until onDestroy here removes it, or until another post of the same
            // type replaces it.
            EventBus.getDefault().postSticky(project);

            Intent intent4 = new Intent(this, GoodsCategoryActivity.class);
            startActivity(intent4);
        });

        cartLayout.setOnClickListener(view -> {
            if (project == null) return;
            Intent intent5 = new Intent(this, CartActivity.class);
            // The cart screen receives the id under CartFragment.PROJECT_ID_KEY.
            intent5.putExtra(CartFragment.PROJECT_ID_KEY, project.getId());
            startActivity(intent5);
        });

        // Looks up the same view id as epcLayout, so both fields refer to one view.
        associateEpcLayout = findViewById(R.id.ll_associate_epc);
        associateEpcLayout.setOnClickListener(view -> {
            //项目关联EPC单位
            if (project == null) return;
            Intent intent6 = new Intent(this, AssociateEpcActivity.class);
            // As with equipment purchase, the project is passed through EventBus.getDefault().postSticky
            // and not as an Intent extra.
            EventBus.getDefault().postSticky(project);

            startActivity(intent6);
        });

        // Launched whether or not details have loaded. The current project value goes in as an
        // extra under arg_project_data.
        contractLayout.setOnClickListener(view -> {
            // 合同签署
            Intent intent = new Intent(this, ContractSigningAuthorizationActivity.class);
            intent.putExtra("arg_project_data", project);
            startActivity(intent);
        });

        bottomLayout = findViewById(R.id.ll_bottom);
        // userRole is not yet assigned while initView runs, so the type is read from UserStore
        // directly. Any type other than 3 hides both the bottom bar and the EPC entry.
        if (UserStore.getUserType2() != 3) {
            bottomLayout.setVisibility(View.GONE);
            associateEpcLayout.setVisibility(View.GONE);
        }
    }


}
