/*
 * Shows one install-and-maintenance contract so it can be viewed, have its party B and product
 * fields edited, be saved as a draft, or be submitted for signature. onCreate registers with
 * EventBus and binds the views. It then locks the form or fills party B based on the stored user,
 * and fills everything from the contract passed in the intent through fillContractData. Party B
 * company and contact come from two server lists shown in option pickers, and picking a company
 * reloads its contacts. Submission posts the form, then either confirms the save or opens the
 * signing screen with the server's reply.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.ShowPdfActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Model.PartyDataBean;
import com.dorsalix.gel.Model.PhotovoltaicContractBean;
import com.dorsalix.gel.Model.ProductInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.AddressPickerDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import app.adapter.PhotoShowAdapter;
import app.adapter.ContractTemplateAdapter;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.ContractSignedEvent;
import app.event.PendingContractEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安装运维合同详情页
 */
public class PersonalOperationMaintenanceContractActivity extends DSBaseActivity {

    /**
     * Intent extra key under which the caller passes the CeneratePreviewContractBean.DataBean to
     * display.
     */
    public static final String CONTRACT_DATA_KEY = "contract_data";

    private AppCompatEditText partyBCompany; // 乙方安装运维方公司名称
    private AppCompatEditText addressDetailsB; // 乙方安装运维方地址
    private AppCompatEditText bankAccountB; // 乙方安装运维方开户银行
    private AppCompatEditText accountB; // 乙方安装运维方公司银行账号
    private AppCompatEditText contactPersonB; // 乙方安装运维方联系人
    private AppCompatEditText contactNumberB; // 乙方安装运维方联系方式

    private AppCompatEditText unitPrice; // 产品单价
    private AppCompatEditText componentSpec; // 组件规格
    private AppCompatEditText subtotal; // 合计金额

    /**
     * Read from the intent in initContractTemplates; submitContract takes the contract id from it.
     */
    private CeneratePreviewContractBean.DataBean contractData; // 合同数据
    /**
     * Template list shown by contractAdapter, holding a single entry; it is cleared and replaced
     * when the contract is already signed.
     */
    List<PhotovoltaicContractBean> contracts = new ArrayList<>();
    private ContractTemplateAdapter contractAdapter;

    /**
     * Companies from loadEpcCompanies; partyPicker positions index straight into this list, so
     * names and beans must stay in the same order.
     */
    private List<PartyDataBean.DataBean> epcCompanies;
    /**
     * Contacts of the chosen company from loadPersonList, indexed the same way by contactPicker.
     */
    private List<PartyDataBean.DataBean> contactPersons;
    private PartyDataBean.DataBean selectedCompany, selectedContact;
    private com.bigkoo.pickerview.view.OptionsPickerView<String> partyPicker, contactPicker;
    /**
     * Sent as thirdCompanyId; first taken from the intent data and overwritten when a company is
     * picked.
     */
    private String selectedCompanyId;
    private String selectedContactMobile;
    private String contractId, contractNumber;
    /**
     * selectedFileName is set when a template index is tapped; selectedContactId is sent as
     * thirdCompanyUserId and comes from the intent data or the contact picker.
     */
    private String selectedFileName, selectedContactId;
    /**
     * Chooses contractStatic 25 (save) or 30 (sign) in submitContract; set by whichever button was
     * tapped just before validation.
     */
    private boolean saveMode;
    /**
     * Payment mode code from the contract data, sent back unchanged; "1" selects the first label
     * of either template's label pair.
     */
    private String partyAccountInfo;
    private ImageView backButton, rightImage;
    private TextView titleText;
    private TextView rightText;
    private RelativeLayout toolbarLayout;
    private View titleLine;
    private AppCompatTextView contractTitle;
    private RecyclerView templateList;
    private AppCompatButton nextStepButton;
    private AppCompatButton signButton;
    private AppCompatButton saveButton;
    private AppCompatButton proofButton;
    private LinearLayoutCompat successLayout;
    private AppCompatTextView successText;

    private AppCompatEditText partyAName; // 甲方名称
    private LinearLayoutCompat addressLayout;
    private AppCompatEditText addressA;
    private AppCompatEditText addressB;
    private AppCompatEditText addressC;
    private AppCompatEditText addressDetailsA; // 甲方地址
    private AppCompatEditText bankCardNumberA;
    private AppCompatEditText bankAccountA; // 甲方开户行
    private AppCompatEditText identificationNumber; // 身份证号
    private AppCompatEditText phone; // 电话
    private RelativeLayout containerLayout;
    private RecyclerView realEstateList;
    private AppCompatEditText systemConfiguration;
    private AppCompatEditText systemCapacity; // 系统容量
    private AppCompatEditText partyCCompany;
    private AppCompatEditText partyCContact;
    private AppCompatEditText accountC;
    private ProgressBar progressBar;
    private AppCompatEditText paymentMethod;
    private AppCompatEditText bankAccountC;
    private AppCompatEditText contactNumberC;
    /**
     * Local paths of downloaded certificate images, appended by ImageAddTask on the UI thread;
     * package-private so the callback classes can reach it.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * Receives imagePaths only after the number of stored paths matches the number of requested
     * images.
     */
    PhotoShowAdapter imageAdapter;
    /**
     * Holds the latest sticky PendingContractEvent delivered through onEvent.
     */
    private PendingContractEvent pendingContractEvent;

    private AddressPickerDialog addressPicker;
    private List<AddressBean.DataBean> addressList = null;
    /**
     * Codes of the last address selection, handed back to the picker so it reopens at that place;
     * null until the first pick.
     */
    private int[] areaCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_operation_maintenance_contract);
        // Registering here delivers any sticky PendingContractEvent at once; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Views must be bound before any of the steps below touch them.
        initView();
        MyUserDataBean.DataBean.ConstructionSideUserBean user = UserStore.loadUserData().getConstructionSideUser();
        int userType = user.getUserType();
        // User types 2, 3 and 4 only view the contract: party B and product inputs are locked and
        // the sign, save and proof buttons are hidden.
        if (userType == 3 || userType == 4 || userType == 2) {
            setViewOnlyMode(); // 合同查看模式
        }
        // For company type 20, the same type loadEpcCompanies asks for, the logged-in user's own
        // profile fills party B. Otherwise the company and contact fields are enabled and the
        // company list is fetched for picking.
        if (user.getCompanyType() == 20) {
            contactPersonB.setText(user.getActualName());
            partyBCompany.setText(user.getCompanyName());
            addressB.setText(user.getCompanyAddress());
            bankAccountB.setText(user.getAccountBank());
            accountB.setText(user.getBankNumber());
            contactNumberB.setText(user.getMobile());
        } else {
            partyBCompany.setEnabled(true);
            contactPersonB.setEnabled(true);
            // Fills the party B company picker.
            loadEpcCompanies();
        }
        // Runs after the party B branch, so contract data from the intent overwrites profile
        // values such as the company name.
        initContractTemplates();
        // Listeners are bound last, so texts set while filling the form do not trigger the
        // watcher, and the server's subtotal stays as loaded.
        bindListeners();
    }

    /**
     * Locks party B and product inputs and hides the actions; called at startup for viewing user
     * types and again for signed contracts. Party A and C fields are not touched here.
     */
    private void setViewOnlyMode() {
        contractTitle.setText("合同查看");
        proofButton.setVisibility(View.GONE);
        partyBCompany.setEnabled(false);
        addressDetailsB.setEnabled(false);
        bankAccountB.setEnabled(false);
        accountB.setEnabled(false);
        contactPersonB.setEnabled(false);
        contactNumberB.setEnabled(false);
        unitPrice.setEnabled(false);
        componentSpec.setEnabled(false);
        subtotal.setEnabled(false);
        signButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractSignedEvent event) {
        // Any ContractSignedEvent closes this page, including the one this screen posts after a
        // confirmed save.
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PendingContractEvent event) {
        // Sticky, so an event posted before this screen registered is still received.
        pendingContractEvent = event;
    }

    /**
     * Sets up the template list, reads the contract data from the intent and, when it is present,
     * shows a single template entry and fills the form.
     */
    private void initContractTemplates() {
        templateList.setLayoutManager(new LinearLayoutManager(this));
        contractAdapter = new ContractTemplateAdapter(new ContractTemplateAdapter.TemplateSelectListener() {
            @Override
            public void onTemplateClick(PhotovoltaicContractBean contract) {
                Intent intent = new Intent(PersonalOperationMaintenanceContractActivity.this, ShowPdfActivity.class);
                // Opens the tapped template in the PDF screen, passing the bean itself as the
                // extra.
                intent.putExtra("pdf_data", contract);
                startActivity(intent);
            }

            @Override
            public void onTemplateIndexClick(String fileName) {
                selectedFileName = fileName;
            }
        });
        // Checkboxes are hidden because entries are only opened for viewing here.
        contractAdapter.setCheckboxVisible(false);
        templateList.setAdapter(contractAdapter);
        contractData = (CeneratePreviewContractBean.DataBean) getIntent().getSerializableExtra(CONTRACT_DATA_KEY);

        PhotovoltaicContractBean contract;
        if (null != contractData) {
            // 有合同数据
            contract = new PhotovoltaicContractBean();
            contract.setLease(false);
            // Template type "1" maps to file name grzlyw and any other to grxsyw; fillContractData
            // uses the same type to choose the payment labels.
            if (contractData.getTemplateType().equals("1")) {
                contract.setFileName("grzlyw");
            } else {
                contract.setFileName("grxsyw");
            }
            contract.setName("光伏安装运维合同");
            contract.setTrueName("光伏安装运维合同");
            contracts.add(contract);
            contractAdapter.setContractList(contracts);

            fillContractData(contractData);
        }
    }

    private void bindListeners() {
        // Sign and save share one validation and submit path and differ only in saveMode, which
        // must be set before validateBeforeSign runs.
        signButton.setOnClickListener(v -> {
            saveMode = false;
            validateBeforeSign();
        });

        saveButton.setOnClickListener(v -> {
            saveMode = true;
            validateBeforeSign();
        });

        // Tapping party B's region field opens the address picker instead of the keyboard.
        addressB.setOnClickListener(v -> showAddressPicker());
        // Edits to the component spec or unit price trigger a recount; system configuration is
        // read at that moment.
        TextWatcher subtotalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes on every change in either watched field; writing subtotal does not
                // loop back because the watcher is not attached to it.
                subtotal.setText(computeSubtotal());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        componentSpec.addTextChangedListener(subtotalWatcher);
        unitPrice.addTextChangedListener(subtotalWatcher);
    }

    /**
     * 合计 = 系统配置 * 组件规格 * 产品单价
     */
    private String computeSubtotal() {
        String system = systemConfiguration.getText().toString();
        String spec = componentSpec.getText().toString();
        String price = unitPrice.getText().toString();
        // A lone "." would make Double.parseDouble throw, so any factor equal to "." yields an
        // empty subtotal instead.
        if (".".equals(system)) {
            return "";
        }
        if (".".equals(spec)) {
            return "";
        }
        if (".".equals(price)) {
            return "";
        }
        // An empty factor also gives an empty subtotal; for example, a cleared price with spec 550
        // shows nothing.
        if ("".equals(system) || "".equals(spec) || "".equals(price)) {
            return "";
        } else {
            // For example, 10 × 550 × 2.5 gives 13750, which AppUtils.formatMoney turns into the
            // shown text.
            double total = Double.parseDouble(system) * Double.parseDouble(spec) * Double.parseDouble(price);
            return AppUtils.formatMoney(total);
        }
    }

    /**
     * Checks party B company, contact, unit price and spec in that order, and stops at the first
     * empty one with a toast; save and sign go through the same checks.
     */
    private void validateBeforeSign() {
        if (TextUtils.isEmpty(partyBCompany.getText())) {
            ToastUtils.show("请选择安装运维方！");
            return;
        }
        if (TextUtils.isEmpty(contactPersonB.getText())) {
            ToastUtils.show("请选择安装运维方联系人！");
            return;
        }
        if (TextUtils.isEmpty(unitPrice.getText())) {
            ToastUtils.show("请填写产品单价！");
            return;
        }
        if (TextUtils.isEmpty(componentSpec.getText())) {
            ToastUtils.show("请填写组件规格！");
            return;
        }
        submitContract();
    }

    private void submitContract() {
        // Dismissed in every callback, whatever the outcome.
        loadingDialog.show();
        Map params = new HashMap<>();
        params.put("contractId", contractData.getContractId());
        if (saveMode) {
            // Status 25 stores a draft and 30 marks it as waiting for signature, the same codes
            // fillContractData reads back.
            params.put("contractStatic", "25");
        } else {
            params.put("contractStatic", "30");
        }

        // Product data is sent as a JSON string of configuration, price, spec, capacity and
        // subtotal; fillContractData parses the same ProductInfo shape back.
        params.put("productInfo", JsonUtils.toJson(new ProductInfo(
                systemConfiguration.getText().toString(), // 系统配置
                unitPrice.getText().toString(), // 单价
                componentSpec.getText().toString(), // 规格
                systemCapacity.getText().toString(), // 系统容量
                subtotal.getText().toString()))); // 小计
        // The payment mode goes back exactly as it was received.
        params.put("partyAccountInfo", partyAccountInfo);
        // Party B goes back under the keys fillContractData reads it from.
        params.put("thirdCompanyId", selectedCompanyId); // 乙方安装运维方
        params.put("thirdCompany", partyBCompany.getText().toString());
        params.put("thirdCompanyUserId", selectedContactId); // 乙方安装运维方联系人
        // The contact person's name travels in remark, where fillContractData reads it back.
        params.put("remark", contactPersonB.getText().toString());
        params.put("thirdAddress", addressDetailsB.getText().toString());
        String log = "commitSing: " + params.toString();
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/previewPersonZLSign", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String bodyString) {
                loadingDialog.dismiss();
                CeneratePreviewContractBean previewContractBean = JsonUtils.fromJson(bodyString, CeneratePreviewContractBean.class);
                // Code 1 means success; any other code shows the server's message.
                if (previewContractBean.getCode() == 1) {
                    CeneratePreviewContractBean.DataBean data = previewContractBean.getData();
                    if (null != data) {
                        // Posts the returned status string to other EventBus subscribers before
                        // choosing the next step.
                        EventBus.getDefault().post(data.getContractStatic());
                        // After a save the user must confirm a dialog that cannot be cancelled;
                        // confirming posts ContractSignedEvent and closes, and the return skips
                        // the signing screen.
                        if (saveMode) { // 保存模式
                            new ConfirmDialog.ConfirmDialogBuilder(PersonalOperationMaintenanceContractActivity.this)
                                    .setMessage("当前信息已保存！")
                                    .setConfirm(getString(R.string.common_confirm))
                                    .setCancel(null)
                                    .setCancelable(false)
                                    .setListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            EventBus.getDefault().post(new ContractSignedEvent());
                                            finish(); // 关闭当前页
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }
                                    })
                                    .show();
                            return;
                        }
                        // 去签名
                        Intent intent = new Intent(PersonalOperationMaintenanceContractActivity.this, SignPersonActivity.class);
                        // The server's returned data, not the local form, is handed to the signing
                        // screen.
                        intent.putExtra("sign_data", data);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(previewContractBean.getMsg());
                }
            }

            @Override
            public void onError(String errMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * POSTs for companies of type 20 with role 10 and fills partyPicker with their names; errors
     * and failures are ignored, so the picker stays empty.
     */
    private void loadEpcCompanies() {
        Map<Object, Object> params = new HashMap<>();
        params.put("companytype", 20);
        params.put("roleType", 10);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/epcList", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String bodyString) {
                PartyDataBean partyDataBean = JsonUtils.fromJson(bodyString, PartyDataBean.class);
                if (partyDataBean.getCode() == 1) {
                    epcCompanies = partyDataBean.getData();
                    // An empty result leaves the picker's previous items in place.
                    if (null != epcCompanies && epcCompanies.size() > 0) {
                        List<String> partyNames = new ArrayList<>();
                        for (int i = 0; i < epcCompanies.size(); i++) {
                            partyNames.add(epcCompanies.get(i).getCompanyName());
                        }
                        partyPicker.setPicker(partyNames);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Fetches the contacts under one company (role 40, parent id) with a GET to the endpoint the
     * company list uses via POST, then fills contactPicker with their actual names.
     */
    private void loadPersonList(String id) {
        Map params = new HashMap<>();
        params.put("companytype", 20);
        params.put("roleType", 40);
        params.put("parenId", id);
        String log = "getPersonList: " + params.toString();
        HttpClient.getInstance().get("https://api.example/wxPhotovoltaic/company/buyer/contract/epcList", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String bodyString) {
                PartyDataBean partyDataBean = JsonUtils.fromJson(bodyString, PartyDataBean.class);
                if (partyDataBean.getCode() == 1) {
                    contactPersons = partyDataBean.getData();
                    if (null != contactPersons && contactPersons.size() > 0) {
                        List<String> partyNames = new ArrayList<>();
                        for (int i = 0; i < contactPersons.size(); i++) {
                            partyNames.add(contactPersons.get(i).getActualName());
                        }
                        contactPicker.setPicker(partyNames);
                    } else {
                        contactPicker.setPicker(new ArrayList<>()); // 传入空集合，取消所有之前的选项
                        // With no contacts the picker is emptied so no contact from a previous
                        // company can be chosen, and the stored mobile is cleared too.
                        selectedContactMobile = "";
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Binds the views, prepares the image list and its adapter, and builds both pickers, whose
     * select handlers write the chosen party B values into the form.
     */
    private void initView() {
        loadingDialog.setHintTextSize(14.0F);
        loadingDialog.setHintText("加载中...");
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        backButton.setOnClickListener(v -> finish());
        titleText.setText("安装运维签约");
        titleLine = findViewById(R.id.view_top_title_line);

        successLayout = findViewById(R.id.ll_success);
        successText = findViewById(R.id.tv_success_info);

        partyAName = findViewById(R.id.et_party_a);
        addressLayout = findViewById(R.id.ll_address);
        addressA = findViewById(R.id.et_address);
        addressDetailsA = findViewById(R.id.et_address_details);
        identificationNumber = findViewById(R.id.et_identification_number);
        phone = findViewById(R.id.et_phone);
        bankAccountA = findViewById(R.id.et_bank_account);
        bankCardNumberA = findViewById(R.id.et_bank_card_number);

        containerLayout = findViewById(R.id.rl_container);
        proofButton = findViewById(R.id.bt_proof_real_estate);
        realEstateList = findViewById(R.id.rv_real_estate); // 房产证图片

        partyBCompany = findViewById(R.id.et_party_b);
        partyCCompany = findViewById(R.id.et_party_c);
        partyCContact = findViewById(R.id.et_contact_person_c);
        systemConfiguration = findViewById(R.id.et_system_configuration); // 系统配置
        unitPrice = findViewById(R.id.et_product_unit_price); // 产品单价
        componentSpec = findViewById(R.id.et_component_specifications); // 组件规格
        systemCapacity = findViewById(R.id.tv_system_capacity); // 系统容量
        subtotal = findViewById(R.id.tv_subtotal); // 小计

        bankAccountB = findViewById(R.id.et_bank_account_b);
        accountB = findViewById(R.id.et_account_b);
        contactPersonB = findViewById(R.id.et_contact_person_b);
        contactNumberB = findViewById(R.id.et_contact_number_b);

        addressC = findViewById(R.id.et_address_c);
        bankAccountC = findViewById(R.id.et_bank_account_c);
        accountC = findViewById(R.id.et_account_c);
        contactNumberC = findViewById(R.id.et_contact_number_c);

        contractTitle = findViewById(R.id.tv_contract_name); // 合同模板
        templateList = findViewById(R.id.rv_contract_template);
        saveButton = findViewById(R.id.bt_save);
        signButton = findViewById(R.id.bt_sign);
        nextStepButton = findViewById(R.id.bt_next_step);
        addressB = findViewById(R.id.et_address_b);
        addressDetailsB = findViewById(R.id.et_address_details_b);
        paymentMethod = findViewById(R.id.et_payment_method);
        // Certificate images scroll horizontally.
        realEstateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        imageAdapter = new PhotoShowAdapter();
        imageAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> datas, int position) {
                // Tapping an image opens the preview at that position within the shown list.
                ImagePreviewActivity.start(PersonalOperationMaintenanceContractActivity.this, datas, position);
            }
        });
        realEstateList.setAdapter(imageAdapter);

        partyPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (epcCompanies == null || epcCompanies.isEmpty()) {
                    return;
                }
                // options1 indexes epcCompanies directly, because the picker names were added from
                // it in the same order.
                selectedCompany = epcCompanies.get(options1);
                if (null != selectedCompany) {
                    partyBCompany.setText(selectedCompany.getCompanyName());
                    addressDetailsB.setText(selectedCompany.getCompanyAddress());
                    bankAccountB.setText(selectedCompany.getAccountBank());
                    accountB.setText(selectedCompany.getBankNumber());
                    // The contact fields are cleared so a contact of the new company must be
                    // chosen; loadPersonList then refreshes the contact picker.
                    contactNumberB.setText("");
                    contactPersonB.setText("");
                    selectedCompanyId = selectedCompany.getId();
                    loadPersonList(selectedCompanyId);
                }
            }
        }).build();
        partyBCompany.setOnClickListener(v -> {
            hideKeyboardImplicit();
            partyPicker.show();
        });

        contactPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (contactPersons == null || contactPersons.size() <= 0) {
                    return;
                }
                // options1 indexes contactPersons in the order the names were added.
                selectedContact = contactPersons.get(options1);
                if (null != selectedContact) {
                    contactPersonB.setText(selectedContact.getActualName());
                    // The contact phone is shown while the mobile is kept separately.
                    String contactNumber = selectedContact.getContactPhone();
                    selectedContactMobile = selectedContact.getMobile();
                    contactNumberB.setText(contactNumber);
                    selectedContactId = selectedContact.getId();
                }
            }
        }).build();
        contactPersonB.setOnClickListener(v -> {
            hideKeyboardImplicit();
            contactPicker.show();
        });
    }

    /**
     * Creates the dialog on first use and reuses it afterwards, preselecting the last chosen codes
     * so it reopens at the previous pick.
     */
    private void showAddressPicker() {
        if (null == addressPicker) {
            addressPicker = new AddressPickerDialog(this, R.style.PickAddressDialog);
            addressPicker.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int... codes) {
                    areaCodes = codes;
                    // Area names are joined with no separator, so province, city and district read
                    // as one string.
                    addressList = addressPicker.getSelectedAddresses(areaCodes);
                    if (addressList != null) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < addressList.size(); i++) {
                            builder.append(addressList.get(i).getAreaName()); //省市区拼接
                        }
                        addressB.setText(builder.toString());
                    }
                }
            });
        }
        addressPicker.setSelectedIds(areaCodes);
        addressPicker.show();
    }

    /**
     * Copies the contract data into the form. Party A and C fields are always filled, and party B
     * and product fields according to the status: 25 or 30 keeps them editable, while 40 shows the
     * signing banner and locks them. It also starts the contact list load and the image downloads.
     */
    private void fillContractData(CeneratePreviewContractBean.DataBean data) {
        selectedCompanyId = data.getThirdCompanyId();
        selectedContactId = data.getThirdCompanyUserId();
        // Loads the contract company's contacts so the contact picker works without first picking
        // a company.
        loadPersonList(selectedCompanyId);
        contractId = data.getContractId();
        contractNumber = data.getContractNumber();
        // The four address parts are concatenated directly, with no separator.
        String addressa = data.getAdderssOne() + data.getAdderssTwo()
                + data.getAdderssThree() + data.getAdderssFour();
        addressA.setText(addressa); // 甲方地址
        addressDetailsA.setText(data.getOwnerAdderss());
        partyAName.setText(data.getOwnerName()); // 甲方名称
        bankCardNumberA.setText(data.getCardNumber());
        bankAccountA.setText(data.getJopenBank()); // 开户行

        // Product info arrives as a JSON string; only the system configuration is shown for every
        // status.
        ProductInfo productInfo = JsonUtils.fromJson(data.getProductInfo(), ProductInfo.class);
        systemConfiguration.setText(productInfo.getProductNumber()); // 系统配置
        partyAccountInfo = data.getPartyAccountInfo();
        // Template type "2" labels the code as full versus instalment payment; any other type
        // labels it as financing lease or not.
        if (data.getTemplateType().equals("2")) {
            if ("1".equals(partyAccountInfo)) { // 全款支付
                paymentMethod.setText("全款支付");
            } else {
                paymentMethod.setText("分期支付");
            }
        } else {
            if ("1".equals(partyAccountInfo)) { // 融资租赁
                paymentMethod.setText("融资租赁");
            } else {
                paymentMethod.setText("非融资租赁");
            }
        }

        String ylinkman = data.getYlinkman(); // 丙方联系人
        // An empty contact clears the hint instead of setting text.
        if (ylinkman == null || "".equals(ylinkman)) {
            partyCContact.setHint("");
        } else {
            partyCContact.setText(ylinkman);
        }
        partyCCompany.setText(data.getCompanyName()); // 丙方名称
        addressC.setText(data.getExtend2()); // 丙方地址
        bankAccountC.setText(data.getYopenBank()); // 开户行
        accountC.setText(data.getPartyBank()); // 公司银行账号
        contactNumberC.setText(data.getCompanyIphone()); // 丙方联系方式

        String address = data.getThirdAddress();
        if (address != null) {
            // Commas are stripped for display; for example "A,B,C" is shown as "ABC".
            String newAddress = address.replaceAll(",", "");
            addressDetailsB.setText(newAddress);
        }

        String nameNumber = data.getContractNumber();
        String names = data.getContractStatic();
        String n = data.getPropertyImg();
        // Cleared before the downloads start, so ImageAddTask compares the count only against this
        // contract's images.
        imagePaths.clear();
        // Each comma-separated path is downloaded on its own, and every callback gets the whole
        // array so it knows how many images to expect.
        String[] split = n.split(",");
        for (int i = 0; i < split.length; i++) {
            downloadImage(split[i], nameNumber, split);
        }

        // The phone and ID number are shown masked through AppUtils.
        phone.setText(AppUtils.maskPhone(data.getOwnerIphone())); // 甲方手机号
        identificationNumber.setText(AppUtils.maskMiddle(data.getIdNumber())); // 身份证号
        // When identityFImg is not null it fills party B's contact number; otherwise thirdPhone is
        // used.
        String contactn = data.getIdentityFImg();
        if (null != contactn) {
            contactNumberB.setText(contactn);
        } else {
            contactNumberB.setText(data.getThirdPhone()); // 联系方式
        }
        partyBCompany.setText(data.getThirdCompany()); // 乙方安装运维方公司名称
        bankAccountB.setText(data.getYrelationPhone()); // 开户银行

        accountB.setText(data.getThirdBank()); // 公司银行账号
        //  状态 25：草稿 30：待签名 40：已签名
        if ("30".equals(names) || "25".equals(names)) {
            // For draft and pending states the banner is hidden and the stored contact name,
            // price, spec and subtotal are restored. The fields stay editable unless the user type
            // already locked them.
            successLayout.setVisibility(View.GONE);
            contractTitle.setText("合同模板");
            String remark = data.getRemark(); // 乙方安装运维方联系人姓名
            if (null == remark || "".equals(remark)) {
                contactPersonB.setText("");
            } else {
                contactPersonB.setText(remark);
            }
            unitPrice.setText(productInfo.getUnitPrice()); // 产品单价
            componentSpec.setText(productInfo.getSpecification()); // 组件规格
            subtotal.setText(productInfo.getSumupPrice()); // 合计金额
        } else if ("40".equals(names)) { // 已签名
            partyBCompany.setText(data.getThirdCompany()); // 乙方安装运维方公司名称
            // Shows the raw address, commas included, overwriting the stripped text set above.
            addressDetailsB.setText(address); // 乙方安装运维方地址
            bankAccountB.setText(data.getYrelationPhone()); // 开户银行
            accountB.setText(data.getThirdBank()); // 公司银行账号
            String remark = data.getRemark(); // 乙方安装运维方联系人姓名
            if (null == remark || "".equals(remark)) {
                contactPersonB.setText("");
            } else {
                contactPersonB.setText(remark);
            }
            unitPrice.setText(productInfo.getUnitPrice()); // 产品单价
            componentSpec.setText(productInfo.getSpecification()); // 组件规格
            subtotal.setText(productInfo.getSumupPrice()); // 合计金额

            successLayout.setVisibility(View.VISIBLE);
            // The signing time is formatted with the yyyy年MM月dd日 pattern into the success banner.
            String time = data.getSigningZlTime();
            String formattedDate = DateUtils.format(time, "yyyy年MM月dd日");
            successText.setText("您已于" + formattedDate + "完成签约");

            // Replaces the template entry with one that carries the contract number and status and
            // has an empty file name.
            PhotovoltaicContractBean contract = new PhotovoltaicContractBean();
            contract.setFileName("");
            contract.setFileType(data.getContractStatic());
            contract.setName("光伏电站安装运维合同");
            contract.setTrueName("光伏电站安装运维合同");
            contract.setContractNumber(nameNumber);
            contracts.clear();
            contracts.add(contract);
            contractAdapter.setContractList(contracts);

            // A signed contract is locked whatever the user type.
            setViewOnlyMode();
        }
    }

    /**
     * 下载房产证图片
     */
    private void downloadImage(String s, String m, String[] split) {
        // Each call shows the loading dialog, and ImageAddTask dismisses it on every success.
        loadingDialog.show();
        Map params = new HashMap<>();
        params.put("contractNumber", m);
        // The second "/"-separated segment names the cache file; for example "img/x.jpg" is saved
        // as x.jpg in the cache directory.
        String[] split1 = s.split("/");
        String replace = split1[1];
        // The full path is still sent as fileName, together with the contract number.
        params.put("fileName", s);
        String file = getCacheDir() + "/" + replace;
        FileDownloader.download("https://api.example/wxPhotovoltaic/company/buyer/contract/examineImg", params, file, new ImageDownloadCallback(this, split));
    }
}
