/*
 * Collects return shipping details for an after-sale order: a carrier picked from a dialog and a
 * typed tracking number, then submits them. onCreate starts two requests; the after-sale record's
 * callback then queries the return application by its id and the receiving store, whose details
 * fill the recipient lines. Carrier names and codes are kept in two parallel lists, and a code
 * already on the return is shown by name whichever of showLogistics or showReturnsGoods arrives
 * second. Submit checks the carrier and an 8 to 20 character number, then sends the map from
 * submitLogistics; success shows a toast and closes.
 */
package com.dorsalix.gel.Activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.Logistics;
import com.dorsalix.gel.Model.OrderAfterSale;
import com.dorsalix.gel.Model.ReturnsGoods;
import com.dorsalix.gel.Model.StoreData;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.dialog.LoadingDialogUtils;
import com.dorsalix.gel.View.v.LogisticsView;
import com.dorsalix.gel.View.v.OrderDetailView;

import app.adapter.LogisticsDialogAdapter;
import order.AfterSalePresenter2;
import order.DeletePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnGoodsActivity extends DSBaseActivity implements OrderDetailView, LogisticsView {


    private ImageView backView;
    TextView nameView, phoneView, addressView, companyView, submitView;
    LinearLayout companyLayout;
    /**
     * Stays 0 when the extra is absent, and is still passed to checkAfterSale and to the submit
     * map.
     */
    private long orderId;
    private DeletePresenter logisticsPresenter;
    private AfterSalePresenter2 afterSalePresenter;
    /**
     * Set from the return record in showReturnsGoods. onViewClick checks it before submitting.
     */
    private int storeId = -1;
    /**
     * Runs parallel to companyCodes: index i of both lists is one carrier, and showLogistics fills
     * both together. Both are null until that callback runs.
     */
    List<String> companyNames;
    List<String> companyCodes;
    EditText numberEdit;
    /**
     * shipCompanyId is the carrier code to send. It comes from the stored return record or from a
     * dialog pick. applyforId comes from onAfterSaleLoaded.
     */
    String shipmentNumber, shipCompanyId, applyforId, questionDesc;

    public static final String ORDER_ID_KEY = "order_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColorRes(getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returns_goods);
        initView();
    }

    private void initView() {
        backView = findViewById(R.id.returns_goods_back);
        backView.setOnClickListener(this);

        submitView = findViewById(R.id.returns_goods_submit);
        submitView.setOnClickListener(this);

        nameView = findViewById(R.id.logistics_name);
        phoneView = findViewById(R.id.logistics_phone);
        addressView = findViewById(R.id.logistics_address);
        companyView = findViewById(R.id.logistics_company_number);
        companyLayout = findViewById(R.id.logistics_company_layout);
        companyLayout.setOnClickListener(this);
        numberEdit = findViewById(R.id.logistics_number);
        afterSalePresenter = new AfterSalePresenter2(this);
        logisticsPresenter = new DeletePresenter(this);
        Intent intent = getIntent();
        if (intent.hasExtra(ORDER_ID_KEY)) {
            orderId = intent.getLongExtra(ORDER_ID_KEY, 0);
        }
        // Two requests start here. The after-sale record arrives in onAfterSaleLoaded and the
        // carrier list in showLogistics.
        logisticsPresenter.checkAfterSale(orderId);
        afterSalePresenter.getLogisticsCompanies();
    }

    /**
     * Shows a two-column picker over companyNames. Picking a row closes the dialog, shows that
     * name and stores the code at the same position. Cancel only closes the dialog.
     */
    public void showLogisticsDialog() {
        View view = LoadingDialogUtils.showDialog(this, R.layout.logist_dialog);
        RecyclerView logistDialogRecycler = view.findViewById(R.id.logist_dialog_recycler);
        TextView logistDialogCancel = view.findViewById(R.id.logist_dialog_cancel);
        logistDialogRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        LogisticsDialogAdapter adapter = new LogisticsDialogAdapter(this);
        logistDialogRecycler.setAdapter(adapter);
        // companyNames stays null until showLogistics has run.
        adapter.setData(companyNames);
        adapter.setOnItemClickListener(new LogisticsDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (LoadingDialogUtils.dialog != null) {
                    LoadingDialogUtils.dialog.dismiss();
                }
                // Names and codes are filled in the same order in showLogistics, so one position
                // indexes both lists.
                companyView.setText(companyNames.get(position));
                shipCompanyId = companyCodes.get(position);
            }
        });
        logistDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoadingDialogUtils.dialog != null) {
                    LoadingDialogUtils.dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showReturnsGoods(ReturnsGoods msg) {
        if (msg != null) {
            ReturnsGoods.ReturnGoods data = msg.getData();
            // Read later by the submit check in onViewClick.
            storeId = data.getStoreid();
            String returnLogisticslcompany = data.getReturnLogisticslcompany();
            if (returnLogisticslcompany != null) {
                shipCompanyId = returnLogisticslcompany;
                // The stored code can be matched to a name only if showLogistics has already
                // filled the lists. Otherwise showLogistics makes the match later through
                // shipCompanyId.
                for (int i = 0; companyCodes != null && i < companyCodes.size(); i++) {
                    if (returnLogisticslcompany.equals(companyCodes.get(i))) {
                        companyView.setText(companyNames.get(i));
                    }
                }
                // A return that already has a carrier gets the edit wording on the button, and one
                // without gets the first-submit wording.
                submitView.setText("修改物流");
            } else {
                submitView.setText("提交物流");
            }
            if (data.getReturnLogisticslnum() != null) {
                numberEdit.setText(data.getReturnLogisticslnum());
                numberEdit.clearFocus();
            }
        }
    }

    @Override
    public void showStoreData(StoreData msg) {
        // Closes the loading dialog opened in onAfterSaleLoaded.
        LoadingDialogUtils.dismissLoading();
        if (msg != null && msg.getData() != null) {
            StoreData.StoreDate storeInfo = msg.getData();
            nameView.setText("收    件   人：" + storeInfo.getStoreName());
            phoneView.setText("收件人手机：" + storeInfo.getStoreTel());
            addressView.setText("收件人地址：" + storeInfo.getStoreAddress());
        }
    }

    @Override
    public void showLogistics(Logistics info) {
        // Both lists are rebuilt on every call, so a repeated response does not duplicate entries.
        // Map keys are the display names and values are the codes, in the map's iteration order.
        // For example, the third key goes to companyNames at index 2 and its value to companyCodes
        // at index 2.
        companyNames = new ArrayList<>();
        companyCodes = new ArrayList<>();
        Map<String, String> map = info.getData();
        for (String key : map.keySet()) {
            String values = map.get(key);
            companyNames.add(key);
            companyCodes.add(values);
            // Shows the name for a code already taken from showReturnsGoods, for the case where
            // that callback ran first.
            if (values != null && values.equals(shipCompanyId)) {
                companyView.setText(key);
            }
        }
    }

    @Override
    public void onAfterSaleLoaded(OrderAfterSale msg) {
        if (msg != null) {
            OrderAfterSale.AfterSale data = msg.getData();
            if (data != null) {
                questionDesc = data.getQuestionDesc();
                applyforId = data.getApplyforId();
                // The application and the store are queried separately, and only the store query
                // is covered by the loading dialog.
                afterSalePresenter.query(data.getApplyforId());
                // This loading dialog is dismissed in showStoreData or showError.
                LoadingDialogUtils.showLoading();
                afterSalePresenter.queryStore(data.getApplyforStoreid());
            }
        }
    }

    /**
     * shipmentNumber is the trimmed value checked in onViewClick. shipCompanyId comes from the
     * dialog or from the stored return record.
     */
    private void submitLogistics() {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        params.put("applyforId", applyforId);
        params.put("orderid", orderId);
        params.put("shipCompanyId", shipCompanyId);
        params.put("shipmentNumber", shipmentNumber);
        // Success arrives in onRefresh, and failure in showError.
        afterSalePresenter.commitLogistics(params);
    }

    @Override
    public void onRefresh() {
        ToastUtils.show("提交物流信息成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logisticsPresenter != null) {
            logisticsPresenter.detach();
        }
        if (afterSalePresenter != null) {
            afterSalePresenter.detach();
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // The fast-click guard covers every button here, including back.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.returns_goods_back:
                finish();
                break;
            case R.id.logistics_company_layout:
                showLogisticsDialog();
                break;
            case R.id.returns_goods_submit:
                // This checks the shown carrier name, not shipCompanyId. The name is set only
                // together with a code, or from one.
                String companyCode = companyView.getText().toString().trim();
                shipmentNumber = numberEdit.getText().toString().trim();
                // Length is measured after trimming. A 7-character number with padding spaces is
                // rejected, while 8 to 20 characters pass.
                int l = shipmentNumber.length();
                if (TextUtils.isEmpty(companyCode)) {
                    ToastUtils.show("请选择物流公司名称");
                    return;
                }
                if (TextUtils.isEmpty(shipmentNumber)) {
                    ToastUtils.show("请输入物流单号");
                    return;
                }
                if (l < 8 || l > 20) {
                    ToastUtils.show("请输入8--20位物流单号");
                    return;
                }
                // Submission happens only when storeId is at least 20. Until showReturnsGoods
                // arrives storeId is -1, so a click before then does nothing.
                if (storeId >= 20) {
                    submitLogistics();
                }
                break;
        }
    }
}
