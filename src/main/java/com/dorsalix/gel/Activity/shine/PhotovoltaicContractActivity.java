/*
 * Drives the photovoltaic contract form. The owner and supplier sections are inflated into one
 * container, in an order set by the project's contract number, and the product fields recompute
 * capacity, total and benefit as they are typed. Data enters by three routes: a project picked in
 * ProjectBaseActivity, station data in the launch intent, or a saved contract in the launch
 * intent; each route rebuilds the sections before filling them, because showPartyAFields and
 * showPartyBFields replace the edit fields. Server callbacks write shared fields such as the
 * address parts, extend1, propertyImages, templateType and contractId, and commitSign reads them
 * to build its request. EventBus stays registered for the activity's lifetime, so a signed event
 * closes the form and a contract bean refills it.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.ShowPdfActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.Model.BankCardAuthenticationBean;
import com.dorsalix.gel.Model.BankCardListBean;
import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.Model.ContractTemplateBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.MyShineDataBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Model.PartyDataBean;
import com.dorsalix.gel.Model.PhotovoltaicContractBean;
import com.dorsalix.gel.Model.ProductInfo;
import com.dorsalix.gel.Model.ProjectBasedBean;
import com.dorsalix.gel.Model.ProjectContactBean;
import com.dorsalix.gel.Model.ProjectDataBean;
import com.dorsalix.gel.Model.ProjectDetailsBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.UpImageBean;
import com.dorsalix.gel.Model.VillageBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.ImageCompressor;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.AddressPickerDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import app.adapter.ContractAdapter;
import app.adapter.PhotoShowAdapter;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.ContractSignedEvent;

import java.io.File;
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
 * 光伏合同签约页面
 * 甲方/乙方信息、组件数量、产品信息、合同模板选择
 */
public class PhotovoltaicContractActivity extends DSBaseActivity {
    /**
     * Intent extra keys read in initView: a saved contract comes under the first and station data
     * under the second, and either or both may be absent.
     */
    public static final String CONTRACT_DATA_EXTRA = "contract_data";
    public static final String STATION_DATA_EXTRA = "station_data";

    // 标题栏控件
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private RelativeLayout toolbarLayout;
    private ProgressBar progressBar;

    // 甲方输入框
    private AppCompatEditText partyANameEdit;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText idNumberEdit;
    private AppCompatEditText addressEdit;
    private AppCompatEditText villageEdit;
    private AppCompatEditText addressDetailEdit;
    private AppCompatEditText partyABankEdit;
    private AppCompatEditText bankCardEdit;

    // 乙方输入框
    private AppCompatEditText partyBNameEdit;
    private AppCompatEditText partyBAddressEdit;
    private AppCompatEditText partyBContactEdit;
    private AppCompatEditText partyBBankEdit;
    private AppCompatEditText partyBAccountEdit;
    private AppCompatEditText partyBPhoneEdit;
    private AppCompatEditText projectEdit;

    // 产品输入框
    private AppCompatEditText systemConfigEdit;
    private AppCompatEditText componentSpecEdit;
    private AppCompatEditText unitPriceEdit;
    private AppCompatEditText yearsEdit;
    private AppCompatEditText systemCapacityEdit;
    private AppCompatEditText paymentMethodEdit;
    private AppCompatEditText subtotalEdit;
    private AppCompatEditText groupPriceEdit;
    private AppCompatEditText groupCountEdit;
    private AppCompatEditText obtainableBenefitsEdit;
    private AppCompatTextView  enjoyableIncomeText;

    // 布局
    private LinearLayoutCompat addressLayout;
    private RelativeLayout estateContainer;
    private AppCompatButton proofButton;
    private RecyclerView estateRecycler;
    private LinearLayoutCompat projectLayout;
    private LinearLayoutCompat paymentLayout;
    private LinearLayout contentContainer;
    private AppCompatButton signButton;
    private AppCompatButton saveButton;
    private LinearLayoutCompat successLayout;
    private AppCompatTextView successInfoText;
    private AppCompatButton nextStepButton;

    // 数据
    private ContractAdapter templateAdapter;
    private RecyclerView templateRecycler;
    /**
     * Package-private so that DownloadSuccessTask can push downloaded certificate images into it.
     * Every bindListeners call replaces it, so it always belongs to the owner section currently
     * inflated.
     */
    PhotoShowAdapter estateAdapter;
    private AppCompatTextView signTitleText;

    /**
     * Built on first use by showAddressPicker and then reused, so it keeps its own selection state
     * between opens.
     */
    private AddressPickerDialog addressPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView<String> yearPicker;
    private com.bigkoo.pickerview.view.OptionsPickerView<String> paymentPicker;
    /**
     * Labels shown by paymentPicker. updatePaymentOptions swaps them for each investor, and the
     * chosen position plus one becomes paymentMethodCode.
     */
    private List<String> yearOptions = new ArrayList<>();
    private List<String> paymentOptions = new ArrayList<>();

    /**
     * projectData comes from the project picker or from loadProject, and projectDetail from
     * loadSiteProject. commitSign reads projectData first and falls back to projectDetail for the
     * project keys.
     */
    private ProjectBasedBean.DataBean projectData;
    private CeneratePreviewContractBean.DataBean contractData;
    private VillageBean.DataBean.RecordsBean villageData;
    private SiteApplicationBean.DataBean stationData;
    private ProjectDetailsBean.DataBean projectDetail;

    private String projectId;
    /**
     * Area codes of the chosen region, joined by underscores. The address picker, loadAddressByIds
     * or a loaded contract sets it, and commitSign sends it unchanged as extend1.
     */
    private String extend1 = "";
    private String constructionId;
    private String constructionUserId;
    /**
     * Village id from a loaded contract; commitSign sends it only when no village has been picked
     * through VillageActivity.
     */
    private String villageId;
    /**
     * Project contract number. The value "YSH-HYGF--LYGMZ-" reverses the section order, hides the
     * payment and certificate inputs, relaxes validation and makes commitSign use the alternate
     * preview endpoint.
     */
    private String contractNo;
    /**
     * Set from a loaded or saved contract. When they are present, commitSign adds them to the
     * request; the save-only reset clears them.
     */
    private String contractId;
    private String contractNumber;
    /**
     * Contact returned by ProjectContactActivity. commitSign takes the supplier phone and product
     * id from it before trying station or contract data, and picking a new project clears it.
     */
    private ProjectContactBean.DataBean.DataBeanX contactData;
    private List<AddressBean.DataBean> areaList = null;
    /**
     * Indexes of the last address-picker selection, passed back to the picker so that it reopens
     * on the same region.
     */
    private int[] areaIndexes;
    /**
     * Region names split into up to four levels. The fourth is empty for a three-level region, and
     * commitSign sends each part under its own key.
     */
    private String addressOne = "";
    private String addressTwo = "";
    private String addressThree = "";
    private String addressFour = "";

    // 乙方联系人选择器
    private com.bigkoo.pickerview.view.OptionsPickerView<String> partyAContactPicker;
    /**
     * Filled by loadPartyBList with the contacts (roleType 40) under the chosen supplier; it backs
     * partyAContactPicker, labelled by actual name.
     */
    private List<PartyDataBean.DataBean> partyAList;
    private PartyDataBean.DataBean selectedContact;
    // 乙方（供货方）选择器
    private com.bigkoo.pickerview.view.OptionsPickerView<String> partyBPicker;
    /**
     * Filled by loadPartyAList with suppliers (roleType 10); it backs partyBPicker, labelled by
     * company name.
     */
    private List<PartyDataBean.DataBean> partyBList;
    private PartyDataBean.DataBean selectedPartyB;

    /**
     * The signed-in user's construction-side record, loaded at the end of initView. commitSign
     * reads it without a null check to fill every third-party key.
     */
    private MyUserDataBean.DataBean.ConstructionSideUserBean constructionUser;

    /**
     * Template rows shown by templateAdapter. Both template loaders rebuild it, and it is cleared
     * when payment options change or contract data is filled.
     */
    List<PhotovoltaicContractBean> contractBeans = new ArrayList<>();
    /**
     * Set by the save or sign button just before validateAndSubmit. It decides the ContractStatic
     * value sent and whether the response opens signing or a "saved" dialog.
     */
    private boolean saveOnly;
    private List<String> photoNames = new ArrayList<>();
    /**
     * Uploaded certificate image names, each followed by a comma, e.g. "a.png,b.png,". commitSign
     * drops the last comma. For ordinary contracts, validateAndSubmit refuses to submit while this
     * is empty.
     */
    private String propertyImages = "";
    /**
     * Lease and repair URLs of the selected template, sent as templateType and funder. An empty
     * templateType blocks submission.
     */
    private String templateType = "";
    private String funder = "";
    /**
     * Either "1" or "2": the picker position plus one, or the value stored in a loaded contract.
     */
    private String paymentMethodCode;
    /**
     * Local paths of certificate images downloaded for a loaded contract. DownloadSuccessTask
     * appends to it, and fillContractData clears it before starting new downloads.
     */
    List<String> uploadedImages = new ArrayList<>();

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the project picker. The chosen project decides the section layout and
        // payment visibility, then resets the region, contact, payment labels, supplier data and
        // template list.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            projectData = (ProjectBasedBean.DataBean) data.getSerializableExtra("project_data");
            contractNo = projectData.getContractNo();
            // The sections are rebuilt before any field below is written, because showPartyAFields
            // and showPartyBFields replace the edit objects these writes target.
            if ("YSH-HYGF--LYGMZ-".equals(contractNo)) {
                showPartyBFields();
                paymentLayout.setVisibility(View.GONE);
            } else {
                showPartyAFields();
                paymentLayout.setVisibility(View.VISIBLE);
            }
            projectId = projectData.getId() + "";
            projectEdit.setText(projectData.getProjectName());
            // Area names arrive comma-separated. The first three are read directly and a fourth
            // only when present, so "A,B,C" leaves addressFour empty.
            String[] areas = projectData.getAreaNames().split(",");
            addressOne = areas[0];
            addressTwo = areas[1];
            addressThree = areas[2];
            if (areas.length > 3) {
                addressFour = areas[3];
            } else {
                addressFour = "";
            }
            addressEdit.setText(addressOne + addressTwo + addressThree + addressFour);
            addressDetailEdit.setText(projectData.getDetailAddress());
            String id = projectData.getInvestorIds();
            // The previous contact belongs to the old project's investor, so the contact and its
            // displayed name and phone are cleared.
            contactData = null;
            partyBContactEdit.setText("");
            partyBPhoneEdit.setText("");
            // Commas are stripped from the investor ids to form one id, e.g. "193," becomes "193".
            // That id picks the payment labels and the construction user shown as the supplier.
            String newId = id.replaceAll(",", "");
            updatePaymentOptions(newId);
            loadConstructionUser(newId);
            loadContractTemplateList();
        }

        // Request 5 returns a contact from ProjectContactActivity. Its extend2 is shown as the
        // phone when set, and its mobile otherwise.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            contactData = (ProjectContactBean.DataBean.DataBeanX) data.getSerializableExtra("contact_data");
            partyBContactEdit.setText(contactData.getActualName());
            String ext = contactData.getExtend2();
            if (ext == null || "".equals(ext)) {
                partyBPhoneEdit.setText(contactData.getMobile());
            } else {
                partyBPhoneEdit.setText(contactData.getExtend2());
            }
        }

        // Request 7 returns the village picked in VillageActivity. In commitSign, villageData
        // takes precedence over the typed village name and the stored villageId.
        if (requestCode == 7 && resultCode == RESULT_OK && data != null) {
            villageData = (VillageBean.DataBean.RecordsBean) data.getSerializableExtra("arg_village_data");
            if (villageData != null) {
                villageEdit.setText(villageData.getVillageName());
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the picture selector's request code. The compressed paths are shown at
                // once and each one is uploaded; propertyImages restarts from empty, so names from
                // an earlier pick are dropped.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> photos = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        photos.add(selectList.get(i).getCompressPath());
                    }
                    if (photos.size() > 0) {
                        estateAdapter.setPhotos(photos);
                        proofButton.setText("重新上传");
                        propertyImages = "";
                        for (int i = 0; i < photos.size(); i++) {
                            uploadImage(photos.get(i));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photovoltaic_contract);
        EventBus.getDefault().register(this);
        // initView must run first, because the read-only switch below disables views that initView
        // and showPartyAFields look up.
        initView();
        // A saved user whose construction-side type is 2, 3 or 4 gets the view-only form.
        if (UserStore.hasSavedUser()) {
            MyUserDataBean.DataBean userData = UserStore.loadUserData();
            int userType = userData.getConstructionSideUser().getUserType();
            if (userType == 3 || userType == 4) {
                makeReadOnly();
            }
            if(userType == 2){
                makeReadOnly();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this form when a ContractSignedEvent arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractSignedEvent event) {
        finish();
    }

    /**
     * A preview contract bean posted on the bus replaces contractData and refills the current
     * sections without rebuilding them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CeneratePreviewContractBean.DataBean data) {
        contractData = data;
        fillContractData(data);
    }

    /**
     * 禁止编辑，仅查看合同
     */
    private void makeReadOnly() {
        // Also called by fillContractData for signed contracts. The title changes and the upload,
        // sign, save and next-step buttons are hidden, so the form cannot be submitted again.
        signTitleText.setText("合同查看");
        proofButton.setVisibility(View.GONE);
        addressDetailEdit.setEnabled(false);
        partyBNameEdit.setEnabled(false);
        partyANameEdit.setEnabled(false);
        systemConfigEdit.setEnabled(false);
        componentSpecEdit.setEnabled(false);
        unitPriceEdit.setEnabled(false);
        yearsEdit.setEnabled(false);
        phoneEdit.setEnabled(false);
        paymentMethodEdit.setEnabled(false);
        addressEdit.setEnabled(false);
        idNumberEdit.setEnabled(false);
        bankCardEdit.setEnabled(false);
        partyABankEdit.setEnabled(false);
        partyBContactEdit.setEnabled(false);
        projectEdit.setEnabled(false);
        villageEdit.setEnabled(false);
        signButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        nextStepButton.setVisibility(View.GONE);
    }

    /**
     * 校验户主信息，通过后提交合同
     */
    private void checkUserInfoAndSign() {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("cardNo", bankCardEdit.getText().toString());
        map.put("username", partyANameEdit.getText().toString());
        // The ID number and phone pass through CipherUtils.encode twice, the same encoding
        // commitSign applies to its idNumber and ownerIphone keys.
        map.put("idNumber", CipherUtils.encode(CipherUtils.encode(idNumberEdit.getText().toString())));
        map.put("iphone", CipherUtils.encode(CipherUtils.encode(phoneEdit.getText().toString())));
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/chaeckUser", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                loadingDialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(data, HttpResBean.class);
                // Only code 1 continues to commitSign, which shows the loading dialog again for
                // its own request. Any other code shows the server's message.
                if (httpResBean.getCode() == 1) {
                    commitSign();
                } else {
                    ToastUtils.show(httpResBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException ex) {
                ToastUtils.show(ex.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 生成合同
     */
    private void commitSign() {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("adderssOne", addressOne);
        map.put("adderssTwo", addressTwo);
        map.put("adderssThree", addressThree);
        // addressFour can be null or the text "null" when it came from a loaded contract; both are
        // sent as an empty string.
        if (addressFour != null && !"".equals(addressFour) && !"null".equals(addressFour)) {
            map.put("adderssFour", addressFour);
        } else {
            map.put("adderssFour", "");
        }
        map.put("ownerAdderss", addressDetailEdit.getText().toString());
        map.put("cardNumber", bankCardEdit.getText().toString());
        map.put("ownerName", partyANameEdit.getText().toString());
        map.put("templateType", templateType);
        map.put("funder", funder);
        map.put("idNumber", CipherUtils.encode(CipherUtils.encode(idNumberEdit.getText().toString())));
        map.put("ownerIphone", CipherUtils.encode(CipherUtils.encode(phoneEdit.getText().toString())));
        map.put("contractMoney", subtotalEdit.getText().toString());
        map.put("jOpenBank", partyABankEdit.getText().toString());
        map.put("companyName", partyBNameEdit.getText().toString());
        map.put("YLinkman", partyBContactEdit.getText().toString());
        map.put("YOpenBank", partyBBankEdit.getText().toString());
        map.put("partyBank", partyBAccountEdit.getText().toString());
        // Supplier contact details come from the first source available: a contact chosen in
        // ProjectContactActivity, then station data, then the loaded contract. When none exists,
        // these keys are left out.
        if (contactData != null) {
            map.put("companyIphone", contactData.getMobile());
            String ext = contactData.getExtend2();
            if (ext != null) {
                // identityZImg carries a phone value here (the contact's extend2).
                // fillContractData later shows the same key as the supplier phone.
                map.put("identityZImg", ext);
            } else {
                map.put("identityZImg", "");
            }
            map.put("productId", contactData.getId());
        } else {
            if (stationData != null) {
                map.put("companyIphone", stationData.getContactPersonPhone());
                String tel = stationData.getContactPersonTel();
                // The station's contact tel is used when present; otherwise its contact phone
                // fills both phone keys. The station's own id is sent as projectId.
                if (tel != null) {
                    map.put("identityZImg", tel);
                } else {
                    map.put("identityZImg", stationData.getContactPersonPhone());
                }
                map.put("productId", stationData.getContactPersonId());
                map.put("projectId", stationData.getId());
            } else {
                if (contractData != null) {
                    map.put("companyIphone", contractData.getCompanyIphone());
                    map.put("identityZImg", contractData.getIdentityZImg());
                    map.put("productId", contractData.getProductId());
                }
            }
        }
        // The signed-in user's record supplies the third-party phone, company, bank and address.
        map.put("thirdPhone", constructionUser.getMobile());
        map.put("identityFImg", constructionUser.getExtend2());
        map.put("thirdCompanyId", constructionUser.getParentId());
        map.put("thirdCompany", constructionUser.getCompanyName());
        String thirdAddress = constructionUser.getAreaNames();
        // Area names are joined without separators and followed by the company address, e.g.
        // "A,B,C" and "No.1 Road" give "ABCNo.1 Road".
        if (thirdAddress != null) {
            String[] address = thirdAddress.split(",");
            thirdAddress = "";
            for (int i = 0; i < address.length; i++) {
                thirdAddress += address[i];
            }
            thirdAddress += constructionUser.getCompanyAddress();
            map.put("thirdAddress", thirdAddress);
        } else {
            map.put("thirdAddress", constructionUser.getCompanyAddress());
        }
        map.put("thirdBank", constructionUser.getBankNumber());
        map.put("yRelationPhone", constructionUser.getAccountBank());

        // The village keys start empty and are always overwritten further down, from the picked
        // village or from the typed name.
        map.put("villageName", "");
        map.put("villageId", "");
        map.put("extend2", partyBAddressEdit.getText().toString());
        map.put("contractType", "10");
        String url = "";
        // The project keys come from the picked project or, in the station flow, from
        // projectDetail. Investor ids lose their commas here too.
        if (projectData != null) {
            map.put("companyType", projectData.getId());
            map.put("funderId", projectData.getContractType());
            map.put("projectPrentId", projectData.getFarmerParentId());
            map.put("constructionId", projectData.getInvestorIds().replaceAll(",", ""));
        } else {
            if (projectDetail != null) {
                map.put("companyType", projectDetail.getId());
                map.put("funderId", projectDetail.getContractType());
                map.put("projectPrentId", projectDetail.getFarmerParentId());
                map.put("constructionId", projectDetail.getInvestorIds().replaceAll(",", ""));
            }
        }
        if (villageData != null) {
            map.put("villageName", villageData.getVillageName());
            map.put("villageId", villageData.getId());
        } else {
            map.put("villageName", villageEdit.getText().toString());
            map.put("villageId", villageId);
        }
        // contractId and contractNumber are sent only after fillContractData or a save has set
        // them. The save-only reset below nulls them again.
        if (contractId == null || "".equals(contractId)) {
        } else {
            map.put("contractId", contractId);
        }
        if (contractNumber != null) {
            map.put("contractNumber", contractNumber);
        }
        // Saving sends status "5" and signing sends "10". fillContractData treats both as editable
        // states.
        if (saveOnly) {
            map.put("ContractStatic", "5");
        } else {
            map.put("ContractStatic", "10");
        }
        map.put("extend1", extend1);
        // Built from the current count, unit price, specification, capacity and subtotal texts,
        // and sent as a JSON string; fillContractData parses the same string back.
        ProductInfo productInfo = new ProductInfo(
                systemConfigEdit.getText().toString(),
                unitPriceEdit.getText().toString(),
                componentSpecEdit.getText().toString(),
                systemCapacityEdit.getText().toString(),
                subtotalEdit.getText().toString());
        map.put("productInfo", JsonUtils.toJson(productInfo));
        // Ordinary contracts add the payment and certificate keys and use the template endpoint,
        // while the special contract number skips them and uses the alternate endpoint. The
        // substring drops the trailing comma, so "a.png,b.png," becomes "a.png,b.png".
        if (!"YSH-HYGF--LYGMZ-".equals(contractNo)) {
            map.put("partyAccountInfo", paymentMethodCode);
            map.put("partyAccountInfoStr", paymentMethodEdit.getText().toString());
            map.put("propertyImg", propertyImages.substring(0, propertyImages.length() - 1));
            url = "https://api.example/wxPhotovoltaic/company/buyer/contract/previewSignByTemplate";
        } else {
            url = "https://api.example/wxPhotovoltaic/company/buyer/contract/previewSignByTemplateCy";
        }

        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                loadingDialog.dismiss();
                CeneratePreviewContractBean previewContractBean = JsonUtils.fromJson(data, CeneratePreviewContractBean.class);
                if (previewContractBean.getCode() == 1) {
                    CeneratePreviewContractBean.DataBean previewContractData = previewContractBean.getData();
                    if (previewContractData != null) {
                        // A non-null status is posted as a plain String event for any other
                        // subscribers.
                        String contractStatic = previewContractData.getContractStatic();
                        if (contractStatic != null) {
                            EventBus.getDefault().post(contractStatic);
                        }
                        // On save, a confirm-only dialog appears, and confirming it stores the
                        // returned contract, id and number.
                        if (saveOnly) {
                            new ConfirmDialog.ConfirmDialogBuilder(PhotovoltaicContractActivity.this)
                                    .setMessage("当前信息已保存！")
                                    .setConfirm(getString(R.string.common_confirm))
                                    .setCancel((CharSequence) null)
                                    .setCancelable(false)
                                    .setListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            contractData = previewContractData;
                                            contractId = previewContractData.getContractId();
                                            contractNumber = previewContractData.getContractNumber();
                                            // Outside the station flow, the form is emptied for
                                            // the next contract and the ids are nulled, so the
                                            // next submit sends no contractId or contractNumber.
                                            // With station data, the ids stay and a later submit
                                            // sends them.
                                            if (stationData == null) {
                                                contractData = null;
                                                partyBNameEdit.setText("");
                                                partyBAddressEdit.setText("");
                                                partyBBankEdit.setText("");
                                                partyBAccountEdit.setText("");
                                                partyBContactEdit.setText("");
                                                partyBPhoneEdit.setText("");
                                                addressDetailEdit.setText("");
                                                partyANameEdit.setText("");
                                                phoneEdit.setText("");
                                                addressOne = "";
                                                addressTwo = "";
                                                addressThree = "";
                                                addressFour="";
                                                partyABankEdit.setText("");
                                                addressEdit.setText("");
                                                idNumberEdit.setText("");
                                                bankCardEdit.setText("");
                                                estateAdapter.setPhotos(new ArrayList<String>());
                                                templateAdapter.resetSelection();
                                                systemConfigEdit.setText("");
                                                componentSpecEdit.setText("");
                                                // The unit price goes back to "3.5" rather than
                                                // empty, so computeTotal can produce a subtotal
                                                // again as soon as count and specification are
                                                // re-entered.
                                                unitPriceEdit.setText("3.5");
                                                yearsEdit.setText("");
                                                paymentMethodEdit.setText("");
                                                systemCapacityEdit.setText("");
                                                subtotalEdit.setText("");
                                                groupPriceEdit.setText("");
                                                groupCountEdit.setText("");
                                                obtainableBenefitsEdit.setText("");
                                                villageEdit.setText("");
                                                contractId = null;
                                                contractNumber = null;
                                            }
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }
                                    }).show();

                        } else {
                            // On sign, the returned contract refills the form, which also stores
                            // its id and number. SignOnlineActivity then opens with the same
                            // contract.
                            fillContractData(previewContractData);
                            Intent intent = new Intent(PhotovoltaicContractActivity.this, SignOnlineActivity.class);
                            intent.putExtra("sign_data", previewContractData);
                            startActivity(intent);
                        }

                    }
                } else {
                    ToastUtils.show(previewContractBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                loadingDialog.dismiss();
                ToastUtils.show(exception.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * 根据地址码获取地址
     */
    private void loadAddressByIds(String areaIds) {
        Map<Object, Object> map = new HashMap<>();
        map.put("areaid", areaIds);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/findEmallAreaMainByIds", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                // The list is read as region levels in order. Names fill the address parts and the
                // address field, and codes joined by underscores become extend1, e.g. codes 11,
                // 1101, 110101 give "11_1101_110101". A failed call or a non-1 code changes
                // nothing.
                AddressBean addressBean = JsonUtils.fromJson(data, AddressBean.class);
                if (addressBean.getCode() == 1) {
                    List<AddressBean.DataBean> list = addressBean.getData();
                    StringBuilder builder = new StringBuilder();
                    StringBuilder codeBuilder = new StringBuilder();
                    addressOne = list.get(0).getAreaName();
                    addressTwo = list.get(1).getAreaName();
                    addressThree = list.get(2).getAreaName();
                    if (list.size() == 4) {
                        addressFour = list.get(3).getAreaName();
                    } else {
                        addressFour = "";
                    }
                    for (int i = 0; i < list.size(); i++) {
                        String areaName = list.get(i).getAreaName();
                        builder.append(areaName);
                        codeBuilder.append(list.get(i).getAreaCode());
                        codeBuilder.append("_");
                    }
                    extend1 = codeBuilder.substring(0, codeBuilder.length() - 1);
                    addressEdit.setText(builder.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * 加载银行卡信息，利用身份证号和手机号查询得到
     */
    private void loadBankCards() {
        // Runs after every phone or ID edit, but queries only when the phone has 11 characters and
        // the ID 18. For example, typing the last ID digit while the phone is complete fires one
        // lookup.
        String phone = phoneEdit.getText().toString();
        String idNumber = idNumberEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return;
        }

        if (TextUtils.isEmpty(idNumber) || idNumber.length() != 18) {
            return;
        }
        Map<Object, Object> map = new HashMap<>();
        map.put("ownerIphone", phone);
        map.put("idNumber", idNumber);
        map.put("accountStatic", "2");
        map.put("extend1", "A");

        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/pub/account/findemallFarmersAccountList", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                BankCardListBean bankCardListBean = JsonUtils.fromJson(data, BankCardListBean.class);
                if (bankCardListBean.getCode() == 1) {
                    List<BankCardAuthenticationBean.DataBean> list = bankCardListBean.getData();
                    // Only the first returned card fills the field. An empty result leaves the
                    // field's text alone and replaces its hint.
                    if (list != null && list.size() > 0) {
                        BankCardAuthenticationBean.DataBean bankCardData = list.get(0);
                        bankCardEdit.setText(bankCardData.getCardNumber());
                    } else {
                        bankCardEdit.setHint("未查询到银行卡,请修改信息");
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * 计算可获得收益：组件数量×30
     */
    private String computeYearlyBenefit() {
        // Reads the component count from systemConfigEdit. An empty count or a lone "." returns
        // empty text, since parseDouble cannot parse a lone dot. For example, 12 gives 360 before
        // formatMoney.
        String groupCount = systemConfigEdit.getText().toString();
        String income = "";
        if (".".equals(groupCount)) {
            return "";
        }
        if (!"".equals(groupCount)) {
            double v = Double.parseDouble(groupCount) * 30.0;
            income = AppUtils.formatMoney(v);
        }
        return income;
    }

    /**
     * Fetches the contacts (roleType 40) under parenId, the supplier just chosen in partyBPicker,
     * into partyAList, and relabels partyAContactPicker with their names. An error or a non-1 code
     * changes nothing.
     */
    private void loadPartyBList(String parenId) {
        Map<Object, Object> map = new HashMap<>();
        map.put("companytype", 10);
        map.put("roleType", 40);
        map.put("parenId", parenId);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/epcList", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                PartyDataBean partyDataBean = JsonUtils.fromJson(data, PartyDataBean.class);
                if (partyDataBean.getCode() == 1) {
                    partyAList = partyDataBean.getData();
                    if (partyAList != null && partyAList.size() > 0) {
                        List<String> listItems = new ArrayList<>();
                        for (int i = 0; i < partyAList.size(); i++) {
                            listItems.add(partyAList.get(i).getActualName());
                        }
                        partyAContactPicker.setPicker(listItems);
                    }

                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Fetches suppliers (roleType 10) into partyBList and labels partyBPicker with their company
     * names. It runs once from initView; when bindListeners rebuilds the picker later, it relabels
     * it from this list if the list has already loaded.
     */
    private void loadPartyAList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("companytype", 10);
        map.put("roleType", 10);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/epcList", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                PartyDataBean partyDataBean = JsonUtils.fromJson(data, PartyDataBean.class);
                if (partyDataBean.getCode() == 1) {
                    partyBList = partyDataBean.getData();
                    if (partyBList != null && partyBList.size() > 0) {
                        List<String> listItems = new ArrayList<>();
                        for (int i = 0; i < partyBList.size(); i++) {
                            listItems.add(partyBList.get(i).getCompanyName());
                        }
                        partyBPicker.setPicker(listItems);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Clears the template rows and swaps the payment labels by investor id: "193" gets one pair
     * and any other id gets the default pair. Either way, paymentMethodCode is still the picked
     * position plus one.
     */
    private void updatePaymentOptions(String id) {
        paymentOptions.clear();
        contractBeans.clear();
        if ("193".equals(id)) {
            paymentOptions.add("合作模式");
            paymentOptions.add("自持模式");
        } else {
            paymentOptions.add("融资租赁");
            paymentOptions.add("非融资租赁");
        }
        paymentPicker.setPicker(paymentOptions);
    }

    /**
     * 计算系统容量：组件数量×组件规格
     */
    private String computeCapacityPrice() {
        // Returns count × specification, e.g. 10 and 0.55 give 5.5 before formatMoney. An empty
        // field, or a lone "." in either field, gives empty text.
        String totalCount = systemConfigEdit.getText().toString();
        String groupUnitPrice = componentSpecEdit.getText().toString();
        String groupCountKgPrice = "";
        if (".".equals(totalCount)) {
            return "";
        }
        if (".".equals(groupUnitPrice)) {
            return "";
        }
        if (!"".equals(totalCount) && !"".equals(groupUnitPrice)) {
            double countPrice = Double.parseDouble(totalCount) * Double.parseDouble(groupUnitPrice);
            groupCountKgPrice = AppUtils.formatMoney(countPrice);
        }
        return groupCountKgPrice;
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // Called each time the sections are inflated, because the owner and supplier edits are new
        // view objects then. It also recreates the photo adapter and both option pickers for the
        // new views.
        proofButton.setOnClickListener(v -> {
            PhotovoltaicContractActivity.this.openPictureSelector();
        });
        // A count change recomputes capacity, subtotal and benefit and mirrors the count into
        // groupCountEdit. Writing those other fields does not re-enter this watcher.
        systemConfigEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                systemCapacityEdit.setText(computeCapacityPrice());
                subtotalEdit.setText(computeTotal());
                groupCountEdit.setText(systemConfigEdit.getText().toString());
                obtainableBenefitsEdit.setText(computeYearlyBenefit());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A specification change recomputes capacity and subtotal and mirrors the value into
        // groupPriceEdit; the benefit depends only on the count.
        componentSpecEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                systemCapacityEdit.setText(computeCapacityPrice());
                subtotalEdit.setText(computeTotal());
                groupPriceEdit.setText(componentSpecEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The unit price feeds only the subtotal, so it is the only value recomputed here.
        unitPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                subtotalEdit.setText(computeTotal());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The lookup runs in afterTextChanged so that the complete new phone is read;
            // loadBankCards ignores values of the wrong length.
            @Override
            public void afterTextChanged(Editable s) {
                loadBankCards();
            }
        });

        idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadBankCards();
            }
        });

        // Villages are listed per project, so the picker cannot open until a project id exists
        // from the picker, a station or a loaded contract. The result arrives as request 7.
        villageEdit.setOnClickListener(v -> {
            if (projectId == null) {
                ToastUtils.show("请先选择所属项目");
                return;
            }
            Intent intent = new Intent(PhotovoltaicContractActivity.this, VillageActivity.class);
            intent.putExtra("arg_project_id", projectId);
            startActivityForResult(intent, 7);
        });

        estateRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter for each layout; tapping a photo previews the whole list starting at that
        // position.
        estateAdapter = new PhotoShowAdapter();
        estateAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> data, int position) {
                ImagePreviewActivity.start(PhotovoltaicContractActivity.this, data, position);
            }
        });
        estateRecycler.setAdapter(estateAdapter);

        addressEdit.setOnClickListener(v -> showAddressPicker());

        // Choosing a supplier fills its name, address, bank and account, clears the contact,
        // stores its id and loads that supplier's contacts into partyAList.
        partyBPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(PhotovoltaicContractActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectedPartyB = partyBList.get(options1);
                if (selectedPartyB != null) {
                    partyBNameEdit.setText(selectedPartyB.getCompanyName());
                    partyBAddressEdit.setText(selectedPartyB.getCompanyAddress());
                    partyBBankEdit.setText(selectedPartyB.getAccountBank());
                    partyBAccountEdit.setText(selectedPartyB.getBankNumber());
                    partyBPhoneEdit.setText("");
                    partyBContactEdit.setText("");
                    constructionId = selectedPartyB.getId();
                    loadPartyBList(constructionId);
                }
            }
        }).build();
        // A rebuilt picker starts empty. If suppliers have already arrived from loadPartyAList
        // they are relabelled here; otherwise that call fills the picker when it answers.
        if (partyBList != null && partyBList.size() > 0) {
            List<String> partyBItems = new ArrayList<>();
            for (int i = 0; i < partyBList.size(); i++) {
                partyBItems.add(partyBList.get(i).getCompanyName());
            }
            partyBPicker.setPicker(partyBItems);
        }

        partyBNameEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            partyBPicker.show();
        });

        // Contact picker over partyAList. It has no items until a supplier has been chosen and
        // loadPartyBList has answered.
        partyAContactPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(PhotovoltaicContractActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (partyAList == null) {
                    return;
                }
                selectedContact = partyAList.get(options1);
                if (selectedContact != null) {
                    partyBContactEdit.setText(selectedContact.getActualName());
                    partyBPhoneEdit.setText(selectedContact.getMobile());
                    constructionUserId = selectedContact.getId();
                }
            }
        }).build();

        partyBContactEdit.setEnabled(true);
        partyBContactEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            if (projectData == null && contractData == null) {
                // Without a project, the chosen supplier's own contacts (roleType 40) are offered.
                if (partyAList != null && partyAList.size() > 0) {
                    partyAContactPicker.show();
                    return;
                }
                ToastUtils.show("请先选择项目");
                return;
            }
            // With a project or a loaded contract, contacts come from ProjectContactActivity for
            // that investor: the project's investor ids without commas, or else the contract's
            // constructionId. The choice returns as request 5.
            Intent intent = new Intent(PhotovoltaicContractActivity.this, ProjectContactActivity.class);
            if (projectData != null) {
                intent.putExtra("parent_id", projectData.getInvestorIds().replaceAll(",", ""));
            } else {
                if (contractData != null) {
                    intent.putExtra("parent_id", contractData.getConstructionId());
                }
            }
            startActivityForResult(intent, 5);
        });

    }

    /**
     * 户主为甲方的布局
     */
    private void showPartyAFields() {
        // The owner section (layout one) goes first and the supplier section (layout two) second.
        // Removing all views first discards the previous pair, whose field references are
        // reassigned here.
        contentContainer.removeAllViews();
        View partyALayout = LayoutInflater.from(this).inflate(R.layout.item_photovoltaic_contract_one, contentContainer, false);
        LinearLayout.LayoutParams partyALayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        partyANameEdit = partyALayout.findViewById(R.id.et_party_a);
        phoneEdit = partyALayout.findViewById(R.id.et_phone);
        idNumberEdit = partyALayout.findViewById(R.id.et_identification_number);
        bankCardEdit = partyALayout.findViewById(R.id.et_bank_card_number);
        addressEdit = partyALayout.findViewById(R.id.et_address);
        partyABankEdit = partyALayout.findViewById(R.id.et_bank_account);
        addressDetailEdit = partyALayout.findViewById(R.id.et_address_details);
        addressLayout = partyALayout.findViewById(R.id.ll_address);
        proofButton = partyALayout.findViewById(R.id.bt_proof_real_estate);
        estateRecycler = partyALayout.findViewById(R.id.rv_real_estate);
        estateContainer = partyALayout.findViewById(R.id.rl_container);
        villageEdit = partyALayout.findViewById(R.id.et_belonging_to_the_village);
        contentContainer.addView(partyALayout, partyALayoutParams);
        View partyBLayout = LayoutInflater.from(this).inflate(R.layout.item_photovoltaic_contract_two, contentContainer, false);
        LinearLayout.LayoutParams partyBLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        partyBAddressEdit = partyBLayout.findViewById(R.id.et_address_b);
        partyBBankEdit = partyBLayout.findViewById(R.id.et_bank_account_b);
        partyBAccountEdit = partyBLayout.findViewById(R.id.et_account_b);
        partyBPhoneEdit = partyBLayout.findViewById(R.id.et_contact_number_b);
        partyBNameEdit = partyBLayout.findViewById(R.id.et_party_b);
        partyBContactEdit = partyBLayout.findViewById(R.id.et_contact_person_b);
        contentContainer.addView(partyBLayout, partyBLayoutParams);
        // Must come after the lookups, so that listeners, adapter and pickers attach to the views
        // just inflated.
        bindListeners();

    }

    /**
     * 户主为乙方的布局，供货方信息在前并作为甲方
     */
    private void showPartyBFields() {
        // The same two layouts in reverse order. The supplier section comes first, retitled as
        // party A, and the owner section second, retitled as party B, with its certificate upload
        // area hidden.
        contentContainer.removeAllViews();
        View partyALayout = LayoutInflater.from(this).inflate(R.layout.item_photovoltaic_contract_two, contentContainer, false);
        LinearLayout.LayoutParams partyALayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        partyBAddressEdit = partyALayout.findViewById(R.id.et_address_b);
        partyBBankEdit = partyALayout.findViewById(R.id.et_bank_account_b);
        partyBAccountEdit = partyALayout.findViewById(R.id.et_account_b);
        partyBPhoneEdit = partyALayout.findViewById(R.id.et_contact_number_b);
        partyBNameEdit = partyALayout.findViewById(R.id.et_party_b);
        partyBContactEdit = partyALayout.findViewById(R.id.et_contact_person_b);
        AppCompatTextView partyATittle = partyALayout.findViewById(R.id.tv_title_two);
        partyATittle.setText("甲方信息");
        contentContainer.addView(partyALayout, partyALayoutParams);
        View partyBLayout = LayoutInflater.from(this).inflate(R.layout.item_photovoltaic_contract_one, contentContainer, false);
        LinearLayout.LayoutParams partyBLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        partyANameEdit = partyBLayout.findViewById(R.id.et_party_a);
        phoneEdit = partyBLayout.findViewById(R.id.et_phone);
        idNumberEdit = partyBLayout.findViewById(R.id.et_identification_number);
        bankCardEdit = partyBLayout.findViewById(R.id.et_bank_card_number);
        addressEdit = partyBLayout.findViewById(R.id.et_address);
        addressDetailEdit = partyBLayout.findViewById(R.id.et_address_details);
        addressLayout = partyBLayout.findViewById(R.id.ll_address);
        partyABankEdit = partyBLayout.findViewById(R.id.et_bank_account);
        proofButton = partyBLayout.findViewById(R.id.bt_proof_real_estate);
        estateRecycler = partyBLayout.findViewById(R.id.rv_real_estate);
        estateContainer = partyBLayout.findViewById(R.id.rl_container);
        // The certificate area is hidden because this layout is used for the special contract
        // number, which validateAndSubmit exempts from the certificate check and commitSign sends
        // without propertyImg.
        estateContainer.setVisibility(View.GONE);
        estateRecycler.setVisibility(View.GONE);
        villageEdit = partyBLayout.findViewById(R.id.et_belonging_to_the_village);
        AppCompatTextView partyBTittle = partyBLayout.findViewById(R.id.tv_title_one);
        partyBTittle.setText("乙方信息");

        contentContainer.addView(partyBLayout, partyBLayoutParams);
        bindListeners();
    }

    private void initView() {

        // loadingDialog comes from the base activity. Its hint is set once here, and it is shown
        // and dismissed around most requests below.
        loadingDialog.setHintTextSize(14f);
        loadingDialog.setHintText("加载中...");
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        backButton.setOnClickListener(v -> {
            PhotovoltaicContractActivity.this.finish();
        });

        titleText.setText("光伏签约");
        titleLine.setVisibility(View.GONE);
        toolbarLayout = this.findViewById(R.id.rl_toolbar);
        paymentLayout = findViewById(R.id.ll_payment_method);
        groupPriceEdit = findViewById(R.id.tv_group_price_power);
        yearsEdit = findViewById(R.id.et_years);
        groupCountEdit = findViewById(R.id.tv_group_count);
        nextStepButton = findViewById(R.id.bt_next_step);
        saveButton = findViewById(R.id.bt_save);
        paymentMethodEdit = findViewById(R.id.et_payment_method);
        enjoyableIncomeText = findViewById(R.id.tv_enjoyable_income);
        obtainableBenefitsEdit = findViewById(R.id.tv_obtainable_benefits);
        systemConfigEdit = findViewById(R.id.et_system_configuration);
        unitPriceEdit = findViewById(R.id.et_product_unit_price);
        componentSpecEdit = findViewById(R.id.et_component_specifications);
        systemCapacityEdit = findViewById(R.id.tv_system_capacity);
        projectLayout = findViewById(R.id.ll_project);
        subtotalEdit = findViewById(R.id.tv_subtotal);
        signButton = findViewById(R.id.bt_sign);
        signTitleText = findViewById(R.id.tv_contract_name);
        successLayout = findViewById(R.id.ll_success);
        successInfoText = findViewById(R.id.tv_success_info);
        projectEdit = findViewById(R.id.et_project);
        // The project picker returns as request 2, which rebuilds the sections and reloads the
        // dependent data.
        projectEdit.setOnClickListener(v -> {
            Intent intent = new Intent(PhotovoltaicContractActivity.this, ProjectBaseActivity.class);
            startActivityForResult(intent, 2);
        });
        templateRecycler = findViewById(R.id.rv_contract_template);
        templateRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Selecting a template stores its lease URL as templateType and its repair URL as funder;
        // the detail action opens the template in ShowPdfActivity.
        templateAdapter = new ContractAdapter(new ContractAdapter.ContractListener() {
            @Override
            public void onDetailClick(PhotovoltaicContractBean contract) {
                Intent intent = new Intent(PhotovoltaicContractActivity.this, ShowPdfActivity.class);
                intent.putExtra("pdf_data", contract);
                startActivity(intent);
            }

            @Override
            public void onContractSelected(PhotovoltaicContractBean contract) {
                templateType = contract.getLeaseUrl();
                funder = contract.getRepairUrl();
            }
        });
        templateRecycler.setAdapter(templateAdapter);

        // The years field offers a single option.
        yearOptions.add("1-20");
        yearPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(PhotovoltaicContractActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                yearsEdit.setText(yearOptions.get(options1));
            }
        }).build();
        yearPicker.setPicker(yearOptions);
        yearsEdit.setOnClickListener(v -> {
            yearPicker.show();
        });

        // Default labels, which updatePaymentOptions may replace once a project is known. Picking
        // the second option sets paymentMethodCode to "2".
        paymentOptions.add("融资租赁");
        paymentOptions.add("非融资租赁");
        paymentPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(PhotovoltaicContractActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                paymentMethodEdit.setText(paymentOptions.get(options1));
                paymentMethodCode = (options1 + 1) + "";
            }
        }).build();
        paymentPicker.setPicker(paymentOptions);
        paymentMethodEdit.setOnClickListener(v -> {
            hideKeyboardImplicit();
            paymentPicker.show();
        });

        // The container must be found before showPartyAFields, which fills it and binds listeners.
        // The default layout puts the owner first until a project says otherwise.
        contentContainer = findViewById(R.id.ll_container);

        showPartyAFields();

        // Both buttons share the same validation; only the saveOnly flag differs.
        signButton.setOnClickListener(v -> {
            saveOnly = false;
            validateAndSubmit();
        });

        saveButton.setOnClickListener(v -> {
            saveOnly = true;
            validateAndSubmit();
        });

        Intent intent = getIntent();
        contractData = (CeneratePreviewContractBean.DataBean) intent.getSerializableExtra(CONTRACT_DATA_EXTRA);
        stationData = (SiteApplicationBean.DataBean) intent.getSerializableExtra(STATION_DATA_EXTRA);

        // Station data and a contract can both arrive. Each starts its own request and fills the
        // form when that request answers.
        if (stationData != null) {
            loadSiteProject(stationData);
        }

        // The contract's project is fetched first, and fillContractData runs in its callback once
        // the layout matches that project.
        if (contractData != null) {
            loadProject(contractData.getCompanyType());
            // For funderId "10", statuses "20" and "40" show a next-step button that opens
            // PersonalOperationMaintenanceContractActivity with this contract; for "40" the button
            // is relabelled.
            if ("10".equals(contractData.getFunderId())) {
                if ("20".equals(contractData.getContractStatic())) {
                    nextStepButton.setVisibility(View.VISIBLE);
                    nextStepButton.setOnClickListener(v -> {
                        Intent detailIntent = new Intent(PhotovoltaicContractActivity.this,
                                PersonalOperationMaintenanceContractActivity.class);
                        detailIntent.putExtra("contract_data", contractData);
                        startActivity(detailIntent);
                    });
                } else if ("40".equals(contractData.getContractStatic())) {
                    nextStepButton.setVisibility(View.VISIBLE);
                    nextStepButton.setText("查看安装运维合同");
                    nextStepButton.setOnClickListener(v -> {
                        Intent detailIntent = new Intent(PhotovoltaicContractActivity.this,
                                PersonalOperationMaintenanceContractActivity.class);
                        detailIntent.putExtra("contract_data", contractData);
                        startActivity(detailIntent);
                    });
                }
            }
        }

        // Loaded last. commitSign reads it, and loadPartyAList fills the supplier picker that
        // bindListeners has already built.
        constructionUser = UserStore.loadUserData().getConstructionSideUser();
        loadPartyAList();
    }

    /**
     * 校验输入后保存或签约
     */
    private void validateAndSubmit() {
        // Checks run in form order and stop at the first empty field, showing that field's toast.
        if (TextUtils.isEmpty(addressEdit.getText())) {
            ToastUtils.show("请选择所在地区！");
            return;
        }
        if (TextUtils.isEmpty(villageEdit.getText())) {
            ToastUtils.show("请选择所属村庄！");
            return;
        }
        if (TextUtils.isEmpty(addressDetailEdit.getText())) {
            ToastUtils.show("请填写详细地址！");
            return;
        }
        if (TextUtils.isEmpty(partyANameEdit.getText())) {
            ToastUtils.show("请填写户主姓名！");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.show("请填写手机号！");
            return;
        }
        if (TextUtils.isEmpty(idNumberEdit.getText())) {
            ToastUtils.show("请填写身份证号！");
            return;
        }
        if (TextUtils.isEmpty(partyABankEdit.getText())) {
            ToastUtils.show("请填写开户银行！");
            return;
        }
        if (TextUtils.isEmpty(bankCardEdit.getText())) {
            ToastUtils.show("请填写开户账号！");
            return;
        }
        if (TextUtils.isEmpty(partyBNameEdit.getText())) {
            ToastUtils.show("请选择供货方！");
            return;
        }
        if (TextUtils.isEmpty(systemConfigEdit.getText())) {
            ToastUtils.show("请填写组件数量！");
            return;
        }
        // Ordinary contracts also need at least one uploaded certificate name and a payment
        // method. propertyImages fills only as uploads succeed, not when photos are picked.
        if (!"YSH-HYGF--LYGMZ-".equals(contractNo)) {
            if ("".equals(propertyImages)) {
                ToastUtils.show("请上传您的房产证照片！");
                return;
            }
            if (TextUtils.isEmpty(paymentMethodEdit.getText())) {
                ToastUtils.show("请选择付款方式！");
                return;
            }
        }
        if ("".equals(templateType)) {
            ToastUtils.show("请选择合同模板！");
            return;
        }
        // Saving goes straight to commitSign; signing first has to pass the owner check in
        // checkUserInfoAndSign.
        if (saveOnly) {
            commitSign();
        } else {
            checkUserInfoAndSign();
        }
    }

    private void openPictureSelector() {
        // Opens an image gallery in multi-select mode, one to five images, with camera and
        // compression on. The result comes back as request 188, where the compressed paths are
        // read.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorConfig.getImageEngine())
                .isWithVideoImage(true)
                .isUseCustomCamera(false)
                .setRequestedOrientation(-1)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isMultipleSkipCrop(false)
                .isMultipleRecyclerAnimation(false)
                .maxSelectNum(5)
                .minSelectNum(1)
                .minVideoSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .isNotPreviewDownload(true)
                .queryMaxFileSize(10)
                .isSingleDirectReturn(false)
                .previewImage(true)
                .enablePreviewAudio(true)
                .selectionMode(2)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5F)
                .enableCrop(false)
                .setCircleStrokeWidth(3)
                .compress(true)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(188);

    }

    /**
     * 地址选择器初始化
     */
    private void showAddressPicker() {
        // The dialog is built once and reused; each later open preselects the previous indexes.
        if (addressPicker == null) {
            addressPicker = new AddressPickerDialog(PhotovoltaicContractActivity.this, R.style.PickAddressDialog);
            addressPicker.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int... indexes) {
                    // Names fill the address parts (the fourth only for a four-level pick) and the
                    // joined address text. Codes joined by underscores become extend1, e.g. three
                    // codes give "c1_c2_c3".
                    areaIndexes = indexes;
                    areaList = addressPicker.getSelectedAddresses(areaIndexes);
                    if (areaList != null) {
                        StringBuilder builder = new StringBuilder();
                        StringBuilder codeBuilder = new StringBuilder();

                        addressOne = areaList.get(0).getAreaName();
                        addressTwo = areaList.get(1).getAreaName();
                        addressThree = areaList.get(2).getAreaName();
                        if (areaList.size() == 4) {
                            addressFour = areaList.get(3).getAreaName();
                        } else {
                            addressFour = "";
                        }
                        for (int i = 0; i < areaList.size(); i++) {
                            String areaName = areaList.get(i).getAreaName();
                            builder.append(areaName);
                            codeBuilder.append(areaList.get(i).getAreaCode());
                            codeBuilder.append("_");
                        }
                        addressEdit.setText(builder.toString());
                        extend1 = codeBuilder.substring(0, codeBuilder.length() - 1);

                    }
                }
            });
        }
        addressPicker.setSelectedIds(areaIndexes);
        addressPicker.show();
    }

    /**
     * 填充合同数据
     */
    private void fillContractData(CeneratePreviewContractBean.DataBean contractData) {
        // Copies a saved contract into the form. The ids are set first, so a later commitSign
        // sends them back.
        constructionId = contractData.getConstructionId();
        constructionUserId = contractData.getConstructionUserId();
        villageId = contractData.getVillageId();
        villageEdit.setText(contractData.getVillageName());
        contractId = contractData.getContractId();
        contractNumber = contractData.getContractNumber();
        String address = contractData.getAdderssOne() + contractData.getAdderssTwo()
                + contractData.getAdderssThree() + contractData.getAdderssFour();
        addressEdit.setText(address);
        addressDetailEdit.setText(contractData.getOwnerAdderss());
        partyANameEdit.setText(contractData.getOwnerName());
        templateType = contractData.getTemplateType();
        funder = contractData.getFunder();
        bankCardEdit.setText(contractData.getCardNumber());
        // productInfo is the JSON string commitSign sent. Only the count is restored, and setting
        // it fires the count watcher, which recomputes capacity, subtotal and benefit from the
        // current specification and price.
        ProductInfo productInfo = JsonUtils.fromJson(contractData.getProductInfo(), ProductInfo.class);
        systemConfigEdit.setText(productInfo.getProductNumber());
        paymentMethodCode = contractData.getPartyAccountInfo();
        // projectId comes from companyType, the key commitSign fills with the project id.
        projectId = contractData.getCompanyType();
        extend1 = contractData.getExtend1();
        contractBeans.clear();
        // Code "1" shows the first default label and any other code the second. The picker is then
        // reset to whatever labels paymentOptions holds.
        if ("1".equals(paymentMethodCode)) {
            paymentMethodEdit.setText("融资租赁");
        } else {
            paymentMethodEdit.setText("非融资租赁");
        }
        paymentPicker.setPicker(paymentOptions);
        partyABankEdit.setText(contractData.getJopenBank());
        String contactName = contractData.getYlinkman();
        if (contactName != null && !"".equals(contactName)) {
            partyBContactEdit.setText(contactName);
        } else {
            partyBContactEdit.setHint("");
        }
        partyBNameEdit.setText(contractData.getCompanyName());
        partyBAddressEdit.setText(contractData.getExtend2());
        partyBBankEdit.setText(contractData.getYopenBank());
        partyBAccountEdit.setText(contractData.getPartyBank());
        // The supplier phone prefers identityZImg, which commitSign fills with a contact phone. It
        // falls back to companyIphone when identityZImg is null, empty or the text "null".
        String identityZImg = contractData.getIdentityZImg();
        if (identityZImg == null || "".equals(identityZImg) || "null".equals(identityZImg)) {
            partyBPhoneEdit.setText(contractData.getCompanyIphone());
        } else {
            partyBPhoneEdit.setText(identityZImg);
        }
        String contractStatic = contractData.getContractStatic();
        String propertyImg = contractData.getPropertyImg();

        addressOne = contractData.getAdderssOne();
        addressTwo = contractData.getAdderssTwo();
        addressThree = contractData.getAdderssThree();
        addressFour = contractData.getAdderssFour();
        // Stored images are downloaded again. Every download shares the full name array, so
        // DownloadSuccessTask can tell when all of them have arrived.
        uploadedImages.clear();
        if (propertyImg != null) {
            String[] photos = propertyImg.split(",");
            for (int i = 0; i < photos.length; i++) {
                downloadExamineImage(photos[i], contractNumber, photos);

            }
        }
        // Templates are loaded with the contract status, which chooses between the full selectable
        // list and the single fixed template.
        loadContractTemplates(contractStatic);

        // Statuses "10" and "5", the two values commitSign sends, keep the form editable. Phone
        // and ID are shown unmasked, and the project is locked only if the contract has a project
        // id. propertyImages is re-seeded with a trailing comma, so a resubmit without new photos
        // sends the same names.
        if ("10".equals(contractStatic) || "5".equals(contractStatic)) {
            String projectIds = contractData.getProjectId();
            if (projectIds != null && !"".equals(projectIds)) {
                projectEdit.setEnabled(false);
            } else {
                projectEdit.setEnabled(true);
            }
            phoneEdit.setText(contractData.getOwnerIphone());
            idNumberEdit.setText(contractData.getIdNumber());
            successLayout.setVisibility(View.GONE);
            propertyImages = propertyImg + ",";
            signTitleText.setText("合同模板");
            proofButton.setText("重新上传");
        } else {
            // Any other status is treated as signed: phone and ID are masked, the signing date is
            // shown and the form is locked. The next-step button appears only for funderId "10".
            phoneEdit.setText(AppUtils.maskPhone(contractData.getOwnerIphone()));
            idNumberEdit.setText(AppUtils.maskMiddle(contractData.getIdNumber()));
            successLayout.setVisibility(View.VISIBLE);
            String time = DateUtils.format(contractData.getSigningTime(), "yyyy年MM月dd日");
            successInfoText.setText("您已于" + time + "完成签约");
            makeReadOnly();
            if ("10".equals(contractData.getFunderId())) {
                nextStepButton.setVisibility(View.VISIBLE);
            } else {
                nextStepButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 下载已上传的房产证图片
     */
    private void downloadExamineImage(String fileName, String number, String[] photos) {
        // Each call shows the loading dialog, which the success task or the failure callback
        // dismisses. The local name is the second "/"-separated part of fileName, so "img/a.png"
        // is saved as a.png in the cache directory.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("contractNumber", number);
        params.put("fileName", fileName);
        String[] localFileName = fileName.split("/");
        String savePath = getCacheDir() + "/" + localFileName[1];

        FileDownloader.download("https://api.example/wxPhotovoltaic/company/buyer/contract/examineImg", params,
                savePath, new DownloadCallbackListener(this, photos));
    }

    /**
     * 根据项目id加载项目信息
     */
    private void loadProject(String projectId) {
        // Fetches the contract's project, rebuilds the sections for its contract number and then
        // fills the form. The order matters: filling earlier would write into views that the
        // rebuild discards.
        Map<Object, Object> map = new HashMap<>();
        map.put("id", projectId);
        loadingDialog.show();
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/administrator/project/get", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                loadingDialog.dismiss();
                ProjectDataBean projectResultBean = JsonUtils.fromJson(data, ProjectDataBean.class);
                if (projectResultBean.getCode() == 1) {
                    projectData = projectResultBean.getData();
                    projectEdit.setText(projectData.getProjectName());
                    contractNo = projectData.getContractNo();
                    if ("YSH-HYGF--LYGMZ-".equals(contractNo)) {
                        showPartyBFields();
                        paymentLayout.setVisibility(View.GONE);
                    } else {
                        showPartyAFields();
                        paymentLayout.setVisibility(View.VISIBLE);
                    }
                    fillContractData(contractData);
                }
            }

            @Override
            public void onFailure(Call call, IOException ex) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Looks up the investor's construction-side user and shows it as the supplier: company name,
     * area names joined with the company address, bank and account.
     */
    private void loadConstructionUser(String userId) {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("id", userId);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/constructionSide/user/get", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                loadingDialog.dismiss();
                MyShineDataBean userDataResultBean = JsonUtils.fromJson(data, MyShineDataBean.class);
                if (userDataResultBean.getCode() == 1) {
                    MyUserDataBean.DataBean.ConstructionSideUserBean userData = userDataResultBean.getData();
                    if (userData == null) {
                        return;
                    }
                    partyBNameEdit.setText(userData.getCompanyName());

                    // This local addressOne shadows the field, so the owner's region parts are not
                    // changed here.
                    String[] address = userData.getAreaNames().split(",");
                    String addressOne = "";
                    for (int i = 0; i < address.length; i++) {
                        addressOne += address[i];
                    }
                    addressOne += userData.getCompanyAddress();
                    partyBAddressEdit.setText(addressOne);

                    partyBBankEdit.setText(userData.getAccountBank());
                    partyBAccountEdit.setText(userData.getBankNumber());

                } else {
                    ToastUtils.show(userDataResultBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException ex) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * 加载模板
     */
    private void loadContractTemplateList() {
        // After a project is picked, lists all of its templates without selecting one, so the user
        // has to choose one before validateAndSubmit passes.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        HttpClient.getInstance().get("https://api.example/wxPhotovoltaic/administrator/project/modeUrlList", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                ContractTemplateBean contractTemplateBean = JsonUtils.fromJson(data, ContractTemplateBean.class);
                // Acceptance here depends on isSuccess rather than the numeric code that other
                // calls check; a success always replaces the previous rows.
                if (contractTemplateBean.isSuccess()) {
                    contractBeans.clear();
                    List<ContractTemplateBean.DataBean> list = contractTemplateBean.getData();
                    if (list != null && list.size() > 0) {
                        for (ContractTemplateBean.DataBean bean : list) {
                            PhotovoltaicContractBean contract = new PhotovoltaicContractBean();
                            contract.setFileName(bean.getLeaseUrl());
                            contract.setName(bean.getModeName());
                            contract.setId(bean.getId());
                            contract.setPerson(false);
                            contract.setTrueName(bean.getModeName());
                            contract.setLease(true);
                            contract.setLeaseUrl(bean.getLeaseUrl());
                            contract.setRepairUrl(bean.getRepairUrl());
                            contractBeans.add(contract);
                        }
                        templateAdapter.setContracts(contractBeans);
                    }
                }
            }


            @Override
            public void onFailure(Call call, IOException ex) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * 加载场站的项目
     */
    private void loadSiteProject(SiteApplicationBean.DataBean site) {
        // Station flow: fetches the station's project and rebuilds the sections for its contract
        // number. It then fills the owner and contact fields from the station and locks the
        // project and contact choices.
        Map<Object, Object> map = new HashMap<>();
        loadingDialog.show();
        map.put("id", site.getProjectId());
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/project/get", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                loadingDialog.dismiss();
                ProjectDetailsBean projectDetailsBean = JsonUtils.fromJson(data, ProjectDetailsBean.class);
                if (projectDetailsBean.getCode() == 1) {
                    projectDetail = projectDetailsBean.getData();
                    if (projectDetail != null) {
                        contractNo = projectDetail.getContractNo();
                        if ("YSH-HYGF--LYGMZ-".equals(contractNo)) {
                            showPartyBFields();
                            paymentLayout.setVisibility(View.GONE);
                        } else {
                            showPartyAFields();
                            paymentLayout.setVisibility(View.VISIBLE);
                        }
                        partyBContactEdit.setEnabled(false);
                        projectEdit.setEnabled(false);
                        projectEdit.setText(site.getProjcetName());
                        partyANameEdit.setText(site.getActualName());
                        // Region names and extend1 arrive later, asynchronously, from
                        // loadAddressByIds.
                        loadAddressByIds(site.getAreaIds());
                        addressDetailEdit.setText(site.getDetailAddress());
                        phoneEdit.setText(site.getPhone());
                        partyBContactEdit.setText(site.getContactPerson());
                        partyBPhoneEdit.setText(site.getContactPersonPhone());
                        projectId = projectDetail.getId() + "";
                        // The same comma-stripped investor id as the project picker drives the
                        // payment labels and the supplier data.
                        String id = projectDetail.getInvestorIds().replaceAll(",", "");
                        updatePaymentOptions(id);
                        loadConstructionUser(id);
                    }
                }
            }


            @Override
            public void onFailure(Call call, IOException ex) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * 计算合同金额：组件数量×组件规格×产品单价
     */
    private String computeTotal() {
        // Returns count × specification × unit price, e.g. 10, 0.55 and 3.5 give 19.25 before
        // formatMoney. An empty field, or a lone "." in any field, gives empty text.
        String totalCount = systemConfigEdit.getText().toString();
        String groupUnitPrice = componentSpecEdit.getText().toString();
        String groupCountKgPrice = unitPriceEdit.getText().toString();
        String groupCountPrice = "";
        if (".".equals(totalCount)) {
            return "";
        }
        if (".".equals(groupUnitPrice)) {
            return "";
        }
        if (".".equals(groupCountKgPrice)) {
            return "";
        }

        if (!"".equals(totalCount) && !"".equals(groupUnitPrice) && !"".equals(groupCountKgPrice)) {
            double systemCapacity = Double.parseDouble(totalCount);
            double groupUnitPriceNum = Double.parseDouble(groupUnitPrice);
            double countKgPrice = Double.parseDouble(groupCountKgPrice);
            double total = systemCapacity * groupUnitPriceNum * countKgPrice;
            groupCountPrice = AppUtils.formatMoney(total);
        }
        return groupCountPrice;
    }

    /**
     * 上传图片
     */
    private void uploadImage(String path) {
        // Compresses the picked file, rejects GIF results, then uploads the file and appends the
        // first returned name plus a comma to propertyImages. Names are added in completion order,
        // and any failure skips that image silently.
        ImageCompressor.compress(getApplication(), path, new ImageCompressor.CompressCallback<File>() {
            @Override
            public void onSuccess(@NonNull File resultImage) {
                if (resultImage.getName().endsWith(".gif")) {
                    ToastUtils.show("不支持上传动态图片，请更换");
                    return;
                }

                HashMap<Object, Object> params = new HashMap<>();
                HttpClient.getInstance().upload("https://api.example/wxPhotovoltaic/company/buyer/contract/uploadImg", params, resultImage.getPath(), new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String data) {
                        // A malformed response is caught here, so that image is skipped without
                        // crashing the callback.
                        try {
                            UpImageBean upImageBean = JsonUtils.fromJson(data, UpImageBean.class);
                            if (upImageBean.getCode() == 1) {
                                List<String> list = upImageBean.getData();
                                if (list != null && list.size() > 0) {
                                    propertyImages += list.get(0) + ",";
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });
    }

    /**
     * 加载模板
     */
    private void loadContractTemplates(String funderId) {
        // Called with the contract status. For "10" or "5", every template is listed and the one
        // matching templateType is selected. Otherwise only the template whose lease URL equals
        // templateType is listed, with select-all off.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        HttpClient.getInstance().get("https://api.example/wxPhotovoltaic/administrator/project/modeUrlList", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                ContractTemplateBean contractTemplateBean = JsonUtils.fromJson(data, ContractTemplateBean.class);
                if (contractTemplateBean.isSuccess()) {
                    contractBeans.clear();
                    List<ContractTemplateBean.DataBean> list = contractTemplateBean.getData();
                    if (list != null && list.size() > 0) {
                        for (ContractTemplateBean.DataBean bean : list) {
                            if ("10".equals(funderId) || "5".equals(funderId)) {
                                PhotovoltaicContractBean contract = new PhotovoltaicContractBean();
                                contract.setFileName(bean.getLeaseUrl());
                                contract.setName(bean.getModeName());
                                contract.setId(bean.getId());
                                contract.setTrueName(bean.getModeName());
                                contract.setLeaseUrl(bean.getLeaseUrl());
                                contract.setRepairUrl(bean.getRepairUrl());
                                contract.setLease(true);
                                contract.setPerson(false);
                                contractBeans.add(contract);
                                // The adapter is reset inside the loop, so after the last row it
                                // holds the complete list, and the selection is reapplied each
                                // time.
                                templateAdapter.setContracts(contractBeans);
                                templateAdapter.selectByUrl(templateType);
                            } else {
                                if (bean.getLeaseUrl().equals(PhotovoltaicContractActivity.this.templateType)) {
                                    PhotovoltaicContractBean contract = new PhotovoltaicContractBean();
                                    contract.setFileName("");
                                    contract.setFileType(funderId);
                                    contract.setLease(true);
                                    contract.setPerson(false);
                                    contract.setName(bean.getModeName());
                                    contract.setTrueName(bean.getModeName());
                                    contract.setContractNumber(contractNumber);
                                    contract.setLeaseUrl(bean.getLeaseUrl());
                                    contract.setRepairUrl(bean.getRepairUrl());
                                    contractBeans.add(contract);
                                    templateAdapter.setContracts(contractBeans);
                                    templateAdapter.setSelectAll(false);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException ex) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
