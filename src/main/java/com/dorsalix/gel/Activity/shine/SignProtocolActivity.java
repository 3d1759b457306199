/*
 * Collects a signing form for a user and a business party, lets the user attach five PDF
 * documents, and hands an installment flag back to the activity that started it. initView binds
 * the layout's views and wires the two radio groups. One group shows or hides the fee agreement
 * section, and the other rewrites the "installment" extra in resultIntent. Each upload button
 * opens PDFSearchActivity with its own request code from 1 to 5, and onActivityResult uses that
 * code to show the picked file name under the matching button. Submit waits two seconds and then
 * returns resultIntent with RESULT_OK.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorsalix.gel.Activity.PDFSearchActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.DateDialog;

import java.util.ArrayList;
import java.util.List;

public class SignProtocolActivity extends DSBaseActivity implements HandlerHost {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private ImageView rightImage;
    private TextView mainTitle;
    private TextView rightText;
    private View titleLine;
    private ProgressBar progressBar;
    private AppCompatButton uploadButton;
    private AppCompatEditText businessIdCard;
    private AppCompatEditText userIdCard;
    private AppCompatEditText dateSigning;
    private AppCompatButton surveyAttachmentButton;
    private AppCompatTextView surveyAttachmentText;
    private AppCompatButton attachmentButton;
    private AppCompatTextView attachmentText;
    private AppCompatButton feeAgreementButton;
    private AppCompatTextView feeAgreementText;
    private AppCompatButton leaseContractButton;
    private AppCompatTextView leaseContractText;
    private AppCompatTextView proofPropertyText;
    private AppCompatEditText xianName;
    private AppCompatEditText businessIncome;
    private AppCompatEditText userMaritalStatus;
    private AppCompatButton pendingButton;
    private RadioButton yesRadio;
    private RadioButton noRadio;
    private RadioButton leaseRadio;
    private AppCompatEditText userName;
    private AppCompatEditText businessContractNo;
    private AppCompatEditText userAge;
    private AppCompatEditText businessPartyA;
    private AppCompatEditText businessAge;
    private AppCompatEditText userProfession;
    private AppCompatEditText userIncome;
    private AppCompatEditText businessPartyB;
    private AppCompatEditText businessProfession;
    private AppCompatEditText businessName;
    private AppCompatEditText businessMaritalStatus;
    private AppCompatEditText userGender;
    private AppCompatEditText businessAccountName;
    private AppCompatEditText businessBankAccount;
    private AppCompatEditText businessBankName;
    private AppCompatEditText businessGender;
    private AppCompatEditText businessContactName;
    private AppCompatEditText businessContactPhone;

    private LinearLayoutCompat businessInfoLayout;

    private RadioGroup operationRadioGroup, installmentRadioGroup;
    private RadioButton fullAmountRadio, stagingRadio;

    /**
     * Reply sent back on submit; it carries only the boolean "installment" extra, which the
     * installment radio group keeps up to date.
     */
    private Intent resultIntent;
    private RelativeLayout feeAgreementLayout;

    private AppCompatButton submitButton;
    private List<String> paymentOptions = new ArrayList<>();
    /**
     * Picker built in initView with the two payment choices, full payment and installment.
     */
    private OptionsPickerView optionsPicker;

    /**
     * Must run after setContentView, because every findViewById here needs the inflated
     * activity_sign_protocol layout; a missing id would leave its field null and fail at the first
     * listener or setText call below.
     */
    private void initView() {
        userName = findViewById(R.id.et_user_name);
        userAge = findViewById(R.id.et_user_age);
        userIdCard = findViewById(R.id.et_user_id_card);
        userGender = findViewById(R.id.et_user_gender);
        userProfession = findViewById(R.id.et_user_profession);
        userMaritalStatus = findViewById(R.id.et_user_marital_status);
        userIncome = findViewById(R.id.et_user_income);

        businessContractNo = findViewById(R.id.et_business_contract_no);
        businessPartyA = findViewById(R.id.et_business_party_a);
        dateSigning = findViewById(R.id.et_date_signing);
        businessPartyB = findViewById(R.id.et_business_party_b);
        businessName = findViewById(R.id.et_business_name);
        businessAge = findViewById(R.id.et_business_age);
        businessGender = findViewById(R.id.et_business_gender);
        businessIdCard = findViewById(R.id.et_business_id_card);
        businessProfession = findViewById(R.id.et_business_profession);
        businessMaritalStatus = findViewById(R.id.et_business_marital_status);
        businessIncome = findViewById(R.id.et_business_income);
        businessBankAccount = findViewById(R.id.et_business_bank_account);
        surveyAttachmentButton = findViewById(R.id.bt_survey_attachment);
        surveyAttachmentText = findViewById(R.id.tv_survey_attachment);
        attachmentButton = findViewById(R.id.bt_attachment);
        attachmentText = findViewById(R.id.tv_attachment);
        leaseContractButton = findViewById(R.id.bt_lease_contract);
        leaseContractText = findViewById(R.id.tv_lease_contract);
        feeAgreementText = findViewById(R.id.tv_fee_agreement);
        businessInfoLayout = findViewById(R.id.ll_business_information);

        toolbarLayout = findViewById(R.id.rl_toolbar);
        uploadButton = findViewById(R.id.bt_upload);

        businessAccountName = findViewById(R.id.et_business_account_name);
        businessBankName = findViewById(R.id.et_business_bank_name);
        businessContactName = findViewById(R.id.et_business_contact_name);
        businessContactPhone = findViewById(R.id.et_business_contact_phone);
        leaseRadio = findViewById(R.id.rb_lease);
        yesRadio = findViewById(R.id.rb_yes);
        noRadio = findViewById(R.id.rb_no);
        submitButton = findViewById(R.id.bt_submit);
        backImage = findViewById(R.id.img_back);
        mainTitle = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        operationRadioGroup = findViewById(R.id.rg_operation);
        feeAgreementButton = findViewById(R.id.bt_fee_agreement);
        xianName = findViewById(R.id.et_xian_name);
        feeAgreementLayout = findViewById(R.id.rl_fee_agreement);
        installmentRadioGroup = findViewById(R.id.rg_installment);
        stagingRadio = findViewById(R.id.rb_staging);
        fullAmountRadio = findViewById(R.id.rb_full_amount);

        // Finishing without setResult makes the caller receive RESULT_CANCELED, so going back
        // never reports an installment choice.
        backImage.setOnClickListener(view -> {
            finish();
        });
        mainTitle.setText("签署协议");
        titleLine.setVisibility(View.GONE);
        List<String> paymentOptions = new ArrayList<>();
        proofPropertyText = findViewById(R.id.tv_proof_property);
        paymentOptions.add("全款");
        paymentOptions.add("分期付款");


        // The extra starts as true, so a submit made before any installment button is checked
        // reports installment payment.
        resultIntent = new Intent();
        resultIntent.putExtra("installment", true);

        optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

            }
        }).build();

        optionsPicker.setPicker(paymentOptions);

        // Only the rb_yes choice shows the fee agreement section, which holds the fee agreement
        // upload; any other checked id collapses it with GONE so it takes no space.
        operationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_yes) {
                    feeAgreementLayout.setVisibility(View.VISIBLE);
                } else {
                    feeAgreementLayout.setVisibility(View.GONE);
                }
            }
        });

        // Only rb_full_amount writes false; any other checked id writes true, including the -1
        // that RadioGroup reports when its check is cleared. putExtra replaces the earlier value,
        // so the last change wins.
        installmentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_full_amount) {
                    resultIntent.putExtra("installment", false);
                } else {
                    resultIntent.putExtra("installment", true);
                }
            }
        });

    }

    /**
     * Handles results from PDFSearchActivity launched in onViewClick; anything other than
     * RESULT_OK, such as the user backing out, leaves every attachment row untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request codes map to rows as follows: 1 is the survey attachment, 2 the general
            // attachment, 3 the lease contract, 4 the fee agreement and 5 the property proof,
            // which is driven by uploadButton. Each branch reads the "name" extra and, if it is
            // non-empty, relabels the button as re-upload and shows the name below it.
            switch (requestCode) {
                case 1:
                    String name = data.getStringExtra("name");
                    // A null or empty name means no file was chosen, so the row keeps its previous
                    // label and visibility.
                    if (name == null || "".equals(name)) {
                        break;
                    }
                    surveyAttachmentButton.setText("重新上传");
                    surveyAttachmentText.setText(name);
                    surveyAttachmentText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    String name1 = data.getStringExtra("name");

                    if (name1 == null || "".equals(name1)) {
                        break;
                    }

                    attachmentButton.setText("重新上传");
                    attachmentText.setText(name1);
                    attachmentText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    String name2 = data.getStringExtra("name");

                    if (name2 == null || "".equals(name2)) {
                        break;
                    }

                    leaseContractButton.setText("重新上传");
                    leaseContractText.setText(name2);
                    leaseContractText.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    String name3 = data.getStringExtra("name");
                    if (name3 == null || "".equals(name3)) {
                        break;
                    }
                    feeAgreementButton.setText("重新上传");
                    feeAgreementText.setText(name3);
                    feeAgreementText.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    String name4 = data.getStringExtra("name");
                    if (name4 == null || "".equals(name4)) {
                        break;
                    }
                    uploadButton.setText("重新上传");
                    proofPropertyText.setText(name4);
                    proofPropertyText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initView, or its lookups find nothing.
        setContentView(R.layout.activity_sign_protocol);

        initView();
    }

    /**
     * Click hook inherited from DSBaseActivity; super runs first, and then the view id picks the
     * action. Ids that are not listed fall through to default and do nothing here.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.bt_survey_attachment:
                // Cases 1 to 5 all launch the same PDFSearchActivity; only the request code tells
                // onActivityResult which row to update. Note that bt_upload uses code 5 and
                // bt_fee_agreement uses code 4.
                Intent intent = new Intent(this, PDFSearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_attachment:
                Intent intent1 = new Intent(this, PDFSearchActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.bt_lease_contract:
                Intent intent2 = new Intent(this, PDFSearchActivity.class);
                startActivityForResult(intent2, 3);
                break;
            case R.id.bt_upload:
                Intent intent4 = new Intent(this, PDFSearchActivity.class);
                startActivityForResult(intent4, 5);
                break;
            case R.id.bt_fee_agreement:
                Intent intent3 = new Intent(this, PDFSearchActivity.class);
                startActivityForResult(intent3, 4);
                break;
            case R.id.bt_submit:
                // Shows the inherited loading dialog, then after 2000 ms, which is 2 seconds,
                // closes it, returns resultIntent with RESULT_OK and finishes. The delay goes
                // through this class's postDelayed, which delegates to HandlerHelper.
                loadingDialog.show();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }, 2000L);
                break;
            case R.id.et_date_signing:
                // Opens a date picker with localized title and button labels. Cancel leaves the
                // field as it was, and a pick overwrites dateSigning.
                new DateDialog.Builder(SignProtocolActivity.this)
                        .setTitle((CharSequence) getString(R.string.date_title))
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new DateDialog.OnDateChosenListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                // The text is built as year, unit, month, unit, day, unit, using
                                // the localized year, month and day strings. Numbers are printed
                                // exactly as the dialog passes them, without zero padding.
                                dateSigning.setText(year + getString(R.string.common_year) +
                                        month + getString(R.string.common_month) +
                                        day + getString(R.string.common_day));
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    // HandlerHost members delegate to the shared HandlerHelper implementations
    @Override
    public boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Used by the submit branch to schedule the delayed result.
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        // The no-argument form hands only this activity to HandlerHelper, while the overload below
        // also passes a specific runnable.
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }
}
