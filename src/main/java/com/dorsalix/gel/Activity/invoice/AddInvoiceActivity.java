/*
 * Runs a form for entering or editing an invoice in one of two modes and submits it to an add or
 * update endpoint. The "special" mode has company, bank and recipient fields; the "general" mode
 * has a title, a taxpayer number and an email. onCreate looks up the views, then
 * fillFormFromIntent optionally loads an InvoiceInfo.DataBean from the Intent, which switches the
 * screen into edit mode. Taps reach onViewClick, which toggles the shared flags isSpecialInvoice
 * and isPersonalTitle, or on confirm validates the visible form and calls submitAddInvoice or
 * submitUpdateInvoice. Both submitters read those flags through buildRequestParams and finish the
 * activity when the server answers with code 1.
 */
package com.dorsalix.gel.Activity.invoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Activity.address.AddressListActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.InvoiceInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.AddressPickerDialog;

import app.event.InvoiceChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds every form view as a field so the fill, validation and parameter-building steps can all
 * read the same widgets.
 */
public class AddInvoiceActivity extends DSBaseActivity {

    private AppCompatTextView specialTicketButton, generalTicketButton;
    private LinearLayout generalTicketLayout, specialTicketLayout;
    private TextView confirmButton;
    private TextView mainTitle, rightText;
    private ImageView backImage, rightImage;
    private View titleLine;
    private ProgressBar progressBar;
    private RelativeLayout rootLayout;
    /**
     * Starts true, so the special fields are validated and sent unless the general button is
     * tapped or an edited invoice has a type other than 20.
     */
    private boolean isSpecialInvoice = true;
    private AppCompatEditText generalInvoiceTitle;
    private AppCompatEditText generalTaxpayerNum;
    private AppCompatEditText recipientEmail;
    private AppCompatEditText specialInvoiceTitle;
    private AppCompatEditText specialTaxpayerNum;
    private AppCompatEditText fixedTelephone;
    private AppCompatEditText unitCellPhone;
    private AppCompatEditText openingBank;
    private AppCompatEditText bankAccount;
    private AppCompatEditText unitRegisteredAddress;
    private AppCompatEditText recipientName;
    private AppCompatEditText recipientPhone;
    private AppCompatEditText recipientAddress;
    private AppCompatEditText postalCode;
    private LinearLayout container;
    private AppCompatTextView personalInvoiceButton;
    private AppCompatTextView enterpriseInvoiceButton;
    /**
     * Only matters in general mode, where it picks invoiceTitleType "10" or "20" and decides
     * whether the general taxpayer number is required.
     */
    private boolean isPersonalTitle = true;
    private LinearLayout personInvoiceLayout;
    /**
     * Null means add mode; when set, it supplies userInvoiceId and routes the confirm tap to the
     * update endpoint.
     */
    private InvoiceInfo.DataBean invoiceData;
    private TextView hintText;
    /**
     * Last area ids chosen in the picker, fed back through setSelectedIds so reopening the dialog
     * shows the same selection; null until the first pick.
     */
    private int[] selectedAreaIds;
    //选择地址弹窗
    private AddressPickerDialog addressPicker;

    /**
     * The value under this key is cast to InvoiceInfo.DataBean, so callers must put that
     * Serializable type or the cast throws.
     */
    public static final String EXTRA_INVOICE_INFO = "invoiceInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#FFFFFF");
        setContentView(R.layout.activity_fapiao_fill);

        // initView must run first, because fillFormFromIntent writes into the views it looks up.
        initView();
        // 读取传入的发票信息并回填表单
        fillFormFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mainTitle = findViewById(R.id.tv_main_title);
        backImage = findViewById(R.id.img_back);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        // The back icon gets its own lambda, so its taps bypass the fast-click guard in
        // onViewClick.
        backImage.setOnClickListener(v -> finish());
        titleLine = findViewById(R.id.view_top_title_line);
        confirmButton = findViewById(R.id.tv_confirm);
        rootLayout = findViewById(R.id.activity_fapiao__fill);
        specialTicketButton = findViewById(R.id.tv_special_ticket);
        generalTicketButton = findViewById(R.id.tv_general_ticket);
        generalTicketLayout = findViewById(R.id.ll_general_ticket);
        specialTicketLayout = findViewById(R.id.ll_special_ticket);
        generalInvoiceTitle = findViewById(R.id.et_general_invoice_title);
        generalTaxpayerNum = findViewById(R.id.et_general_taxpayer_num);
        recipientEmail = findViewById(R.id.et_recipient_email);
        specialInvoiceTitle = findViewById(R.id.et_special_invoice_title);
        specialTaxpayerNum = findViewById(R.id.et_special_taxpayer_num);
        fixedTelephone = findViewById(R.id.et_fixed_telephone);
        unitCellPhone = findViewById(R.id.et_unit_cell_phone);
        openingBank = findViewById(R.id.et_opening_bank);
        bankAccount = findViewById(R.id.et_bank_account);
        unitRegisteredAddress = findViewById(R.id.et_unit_registered_address);
        recipientName = findViewById(R.id.et_recipient_name);
        recipientPhone = findViewById(R.id.et_recipient_phone);
        recipientAddress = findViewById(R.id.et_recipient_address);
        postalCode = findViewById(R.id.et_postal_code);
        container = findViewById(R.id.ll_container);
        personalInvoiceButton = findViewById(R.id.tv_personal_invoice);
        enterpriseInvoiceButton = findViewById(R.id.tv_enterprise_invoice);
        personInvoiceLayout = findViewById(R.id.ll_person_invoice);
        // These five views share the activity as listener; their ids are the cases handled in
        // onViewClick.
        confirmButton.setOnClickListener(this);
        specialTicketButton.setOnClickListener(this);
        generalTicketButton.setOnClickListener(this);
        personalInvoiceButton.setOnClickListener(this);
        enterpriseInvoiceButton.setOnClickListener(this);
    }


    private void fillFormFromIntent() {
        Intent intent = getIntent();
        // Without the extra, invoiceData stays null and the screen stays in add mode.
        if (intent.hasExtra(EXTRA_INVOICE_INFO)) {
            invoiceData = (InvoiceInfo.DataBean) intent.getSerializableExtra(EXTRA_INVOICE_INFO);
        }

        if (invoiceData == null) {
            mainTitle.setText("添加发票");
        } else {
            mainTitle.setText("修改发票");

            // In edit mode the mode flags come from the stored record below rather than from the
            // toggle buttons.
            container.setVisibility(View.GONE);
            // Type 20 selects the special form; any other value, not only 10, falls through to the
            // general form.
            if (invoiceData.getInvoiceType() == 20) {
                isSpecialInvoice = true;
                specialTicketLayout.setVisibility(View.VISIBLE);
                generalTicketLayout.setVisibility(View.GONE);
                specialTaxpayerNum.setText(invoiceData.getTaxpayerIdentificationNumber());
                specialInvoiceTitle.setText(invoiceData.getInvoiceTitle());
                specialInvoiceTitle.requestFocus();

                recipientAddress.setText(invoiceData.getReceiverAddress());
                // The bank name field reads getBankAccount and the account-number field reads
                // getBankAccountNumber, matching the keys buildRequestParams writes back, so both
                // sides must change together.
                openingBank.setText(invoiceData.getBankAccount());
                bankAccount.setText(invoiceData.getBankAccountNumber());
                recipientName.setText(invoiceData.getReceiver());
                recipientPhone.setText(invoiceData.getReceiverPhone());
                unitRegisteredAddress.setText(invoiceData.getRegisteredAddress());
                unitCellPhone.setText(invoiceData.getContactNumber());
                fixedTelephone.setText(invoiceData.getTelephone());
                postalCode.setText(invoiceData.getPostalCode());

            } else {
                isSpecialInvoice = false;
                // Title type 10 means personal; any other stored value is treated as enterprise,
                // which makes the taxpayer number mandatory on confirm.
                if (invoiceData.getInvoiceTitleType() == 10) {
                    isPersonalTitle = true;
                } else {
                    isPersonalTitle = false;
                }
                personInvoiceLayout.setVisibility(View.GONE);

                generalTicketLayout.setVisibility(View.VISIBLE);
                specialTicketLayout.setVisibility(View.GONE);

                generalTaxpayerNum.setText(invoiceData.getTaxpayerIdentificationNumber());
                generalInvoiceTitle.setText(invoiceData.getInvoiceTitle());
                generalInvoiceTitle.requestFocus();
                recipientEmail.setText(invoiceData.getInvoiceMail());

            }
        }
    }

    /**
     * 构建请求参数
     */
    private Map<Object, Object> buildRequestParams() {
        // Builds the request body from whichever form the flags select. For example, an edited
        // general personal invoice yields six entries (userInvoiceId, invoiceTitleType "10",
        // invoiceType "10", the taxpayer number, the title and the mail). A new special invoice
        // yields twelve entries.
        Map<Object, Object> params = new HashMap<>();
        if (invoiceData != null) {
            // Added only in edit mode, taken from the record loaded in fillFormFromIntent.
            params.put("userInvoiceId", invoiceData.getUserInvoiceId());
        }
        // Only the active form's fields are sent; values left in the hidden form are ignored even
        // if filled.
        if (isSpecialInvoice) {
            params.put("invoiceType", "20");
            // Field text is sent as typed, with no trimming.
            params.put("taxpayerIdentificationNumber", specialTaxpayerNum.getText().toString());
            params.put("invoiceTitle", specialInvoiceTitle.getText().toString());
            params.put("receiverAddress", recipientAddress.getText().toString());
            params.put("bankAccount", openingBank.getText().toString());
            params.put("bankAccountNumber", bankAccount.getText().toString());
            params.put("receiver", recipientName.getText().toString());
            params.put("receiverPhone", recipientPhone.getText().toString());
            params.put("registeredAddress", unitRegisteredAddress.getText().toString());
            params.put("contactNumber", unitCellPhone.getText().toString());
            params.put("telephone", fixedTelephone.getText().toString());
            params.put("postalCode", postalCode.getText().toString());
        } else {
            if (isPersonalTitle) {
                params.put("invoiceTitleType", "10");
            } else {
                params.put("invoiceTitleType", "20");
            }
            params.put("invoiceType", "10");
            // In personal mode this number is never validated, so it may be sent as an empty
            // string.
            params.put("taxpayerIdentificationNumber", generalTaxpayerNum.getText().toString());
            params.put("invoiceTitle", generalInvoiceTitle.getText().toString());
            params.put("invoiceMail", recipientEmail.getText().toString());
        }

        return params;
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Returns early on a rapid repeat tap, before any case runs, which keeps a double tap on
        // confirm from starting two submissions.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm://添加发票确定
                // Checks run in a fixed order; the first failure shows one toast and returns, so
                // nothing is submitted until every check passes.
                if (isSpecialInvoice) {
                    if (TextUtils.isEmpty(specialInvoiceTitle.getText())) {
                        ToastUtils.show("请填写单位发票抬头!");
                        return;
                    }

                    if (TextUtils.isEmpty(specialTaxpayerNum.getText())) {
                        ToastUtils.show("请填写纳税人识别号!");
                        return;
                    }

                    if (TextUtils.isEmpty(fixedTelephone.getText())) {
                        ToastUtils.show("请填写固定电话!");
                        return;
                    }
                    if (TextUtils.isEmpty(unitCellPhone.getText())) {
                        ToastUtils.show("请填写单位手机号!");
                        return;
                    }
                    // Runs after the emptiness check, so AppUtils.isPhoneNumber always receives a
                    // non-empty string here.
                    if (!AppUtils.isPhoneNumber(unitCellPhone.getText().toString())) {
                        ToastUtils.show("请填写正确的单位手机号!");
                        return;
                    }
                    if (TextUtils.isEmpty(openingBank.getText())) {
                        ToastUtils.show("请填写开户行名称!");
                        return;
                    }
                    if (TextUtils.isEmpty(bankAccount.getText())) {
                        ToastUtils.show("请填写开户行卡号!");
                        return;
                    }
                    if (TextUtils.isEmpty(unitRegisteredAddress.getText())) {
                        ToastUtils.show("请填写单位详细地址!");
                        return;
                    }

                    // Recipient checks follow the company and bank checks, so a user fixes the
                    // form top group first.
                    if (TextUtils.isEmpty(recipientName.getText())) {
                        ToastUtils.show("请填写收件人姓名!");
                        return;
                    }
                    if (TextUtils.isEmpty(recipientPhone.getText())) {
                        ToastUtils.show("请填写收件人手机号!");
                        return;
                    }
                    // The recipient phone goes through the same two-step check as the company
                    // mobile number: present, then well-formed.
                    if (!AppUtils.isPhoneNumber(recipientPhone.getText().toString())) {
                        ToastUtils.show("请填写正确的收件人手机号!");
                        return;
                    }

                    if (TextUtils.isEmpty(recipientAddress.getText())) {
                        ToastUtils.show("请填写收件人详细地址!");
                        return;
                    }

                    // Postal code is only checked for presence, not format.
                    if (TextUtils.isEmpty(postalCode.getText())) {
                        ToastUtils.show("请填写邮政编码!");
                        return;
                    }


                } else {
                    // The general title is required whether the title type is personal or
                    // enterprise.
                    if (TextUtils.isEmpty(generalInvoiceTitle.getText())) {
                        ToastUtils.show("请填写单位发票抬头!");
                        return;
                    }

                    // The taxpayer number is required only while isPersonalTitle is false.
                    if (!isPersonalTitle) {
                        if (TextUtils.isEmpty(generalTaxpayerNum.getText())) {
                            ToastUtils.show("请填写纳税人识别号!");
                            return;
                        }
                    }

                    // The email is checked for presence first, then by AppUtils.isEmail on the
                    // non-empty text.
                    if (TextUtils.isEmpty(recipientEmail.getText())) {
                        ToastUtils.show("请填写收件人邮箱!");
                        return;
                    }
                    if (!AppUtils.isEmail(recipientEmail.getText().toString())) {
                        ToastUtils.show("请填写正确的收件人邮箱!");
                        return;
                    }
                }

                // The mode chosen in fillFormFromIntent decides the endpoint, while the current
                // flags decide the body.
                if (invoiceData == null) {
                    //添加发票
                    submitAddInvoice();
                } else {
                    //修改发票
                    submitUpdateInvoice();
                }
                break;
            // Opens the address list screen.
            case R.id.layout_address:
                Intent intent1 = new Intent();
                intent1.setClass(this, AddressListActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                break;
            // Changes only the flag and the button colours, not any layout visibility; the flag
            // affects validation and invoiceTitleType.
            case R.id.tv_personal_invoice:
                isPersonalTitle = true;
                personalInvoiceButton.setTextColor(Color.parseColor("#FFFFFF"));
                personalInvoiceButton.setBackgroundResource(R.drawable.shape_red_radius180);
                enterpriseInvoiceButton.setTextColor(Color.parseColor("#000000"));
                enterpriseInvoiceButton.setBackgroundResource(R.drawable.shape_frame_black180);
                break;
            case R.id.tv_enterprise_invoice:
                isPersonalTitle = false;
                enterpriseInvoiceButton.setTextColor(Color.parseColor("#FFFFFF"));
                enterpriseInvoiceButton.setBackgroundResource(R.drawable.shape_red_radius180);
                personalInvoiceButton.setTextColor(Color.parseColor("#000000"));
                personalInvoiceButton.setBackgroundResource(R.drawable.shape_frame_black180);
                break;

            // Switching form types swaps visibility but keeps what was typed in the hidden form,
            // so switching back restores it.
            case R.id.tv_special_ticket:
                isSpecialInvoice = true;
                specialTicketButton.setTextColor(Color.parseColor("#FFFFFF"));
                specialTicketButton.setBackgroundResource(R.drawable.shape_red_radius180);
                generalTicketButton.setTextColor(Color.parseColor("#000000"));
                generalTicketButton.setBackgroundResource(R.drawable.shape_frame_black180);
                specialTicketLayout.setVisibility(View.VISIBLE);
                generalTicketLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_general_ticket:
                isSpecialInvoice = false;
                generalTicketButton.setTextColor(Color.parseColor("#FFFFFF"));
                generalTicketButton.setBackgroundResource(R.drawable.shape_red_radius180);
                specialTicketButton.setTextColor(Color.parseColor("#000000"));
                specialTicketButton.setBackgroundResource(R.drawable.shape_frame_black180);
                generalTicketLayout.setVisibility(View.VISIBLE);
                specialTicketLayout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Creates the dialog once and reuses it on later calls, so the listener and its stored
     * selection survive between openings.
     */
    private void showAddressPicker() {
        if (addressPicker == null) {
            addressPicker = new AddressPickerDialog(AddInvoiceActivity.this, R.style.PickAddressDialog);
            addressPicker.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int... areaIds) {
                    // Stores the picked ids so the next open can restore them.
                    selectedAreaIds = areaIds;
                    List<AddressBean.DataBean> list = addressPicker.getSelectedAddresses(selectedAreaIds);
                    if (list != null) {
                        StringBuilder area = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            area.append(list.get(i).getAreaName());
                        }
                    }
                }
            });
        }

        // On the first open selectedAreaIds is still null, so no previous selection is passed.
        addressPicker.setSelectedIds(selectedAreaIds);
        addressPicker.show();
    }

    /**
     * 新增发票
     */
    private void submitAddInvoice() {
        // Parameters are read at submit time, so they reflect the flags and text as they are when
        // confirm passes validation.
        Map<Object, Object> params = buildRequestParams();
        String url;
        // A user type of 5 selects the epc path; every other value selects the buyer path.
        if (UserStore.getUserType2() == 5) {
            url = "https://shop.example/complex/company/epc/invoice/addInvoice";
        } else {
            url = "https://shop.example/complex/company/buyer/invoice/addInvoice";
        }
        // Code 1 is treated as success; any other code shows the server message, a null parse
        // result shows a parse-failure toast, and any exception while handling the reply is caught
        // and its message shown.
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean orderRes = JsonUtils.fromJson(result, HttpResBean.class);
                    if (orderRes != null) {
                        if (orderRes.getCode() == 1) {
                            ToastUtils.show("添加发票成功");

                            // The event is posted before finish so subscribers can refresh. Only
                            // the add path posts this event; the update path just finishes.
                            EventBus.getDefault().post(new InvoiceChangedEvent());
                            finish();
                        } else {
                            ToastUtils.show(orderRes.getMsg());
                        }
                    } else {
                        ToastUtils.show("addInvoice数据解析失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                // Shows whatever message HttpClient reports for a non-transport error.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Called with the IOException from the OkHttp Call, and its message is toasted.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * 修改发票
     */
    private void submitUpdateInvoice() {
        // Reached only when invoiceData is non-null, so the parameters always carry userInvoiceId.
        Map<Object, Object> params = buildRequestParams();
        String url;
        // Uses the same user-type rule as submitAddInvoice, with a value of 5 choosing the epc
        // path.
        if (UserStore.getUserType2() == 5) {
            url = "https://shop.example/complex/company/epc/invoice/updateInvoice";
        } else {
            url = "https://shop.example/complex/company/buyer/invoice/updateInvoice";
        }

        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // The reply is parsed and handled the same way as in submitAddInvoice, but
                    // with its own success and parse-failure messages.
                    HttpResBean orderRes = JsonUtils.fromJson(result, HttpResBean.class);
                    if (orderRes != null) {
                        if (orderRes.getCode() == 1) {
                            ToastUtils.show("修改发票成功");
                            finish();
                        } else {
                            ToastUtils.show(orderRes.getMsg());
                        }
                    } else {
                        ToastUtils.show("updateInvoice数据解析失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                // Shows the error message from HttpClient and leaves the form open so the user can
                // retry.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Shows the message of the transport failure; the activity stays open with the
                // form intact.
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
