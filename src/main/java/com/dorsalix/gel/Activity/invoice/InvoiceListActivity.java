/*
 * Lists the user's invoices and supports add, edit, set-default and delete. loadInvoices runs in
 * every onResume, so changes made in AddInvoiceActivity show on return. Set-default and delete
 * share postAction, which toasts its done text and reloads on code 1. Row views carry their
 * InvoiceInfo.DataBean as the tag, and onViewClick casts it back.
 */
package com.dorsalix.gel.Activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.InvoiceInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import app.adapter.InvoiceAdapter;
import okhttp3.Response;

/**
 * The user's invoices. "from" = 100 opens it to manage; otherwise a row tap posts the invoice and
 * closes the screen (order confirmation).
 */
public class InvoiceListActivity extends DSBaseActivity {
    /**
     * onCreate sets its mode, and the load callback replaces its rows.
     */
    private InvoiceAdapter adapter;

    /**
     * User type 5 selects the epc path and every other type the buyer path. The action names the
     * endpoint, so "deleteById" ends in .../invoice/deleteById.
     */
    private String url(String action) {
        String side = UserStore.getUserType2() == 5 ? "epc" : "buyer";
        return "https://shop.example/complex/company/" + side + "/invoice/" + action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        ((TextView) findViewById(R.id.tv_main_title)).setText("我的发票");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_add_invoice).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_invoice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvoiceAdapter(this);
        // Select mode is on only when "from" is 100. A missing extra reads as 0.
        adapter.setSelectMode(getIntent().getIntExtra("from", 0) == 100);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up invoices added or edited on the form screen.
        loadInvoices();
    }

    private void loadInvoices() {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().post(url("getInvoiceByUserId"), params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                InvoiceInfo info = JsonUtils.fromJson(result, InvoiceInfo.class);
                // A null parse result is ignored without a toast. A non-1 code keeps the current
                // rows and shows the server's message.
                if (info != null && info.getCode() == 1) {
                    adapter.setInvoices(info.getData());
                } else if (info != null) {
                    ToastUtils.show(info.getMsg());
                }
            }
        });
    }

    /** Posts one invoice action and reloads the list when the server accepts it. */
    private void postAction(String action, Map<Object, Object> params, final String done) {
        HttpClient.getInstance().post(url(action), params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
                // An unparsable reply ends with neither a toast nor a reload.
                if (res == null) {
                    return;
                }
                if (res.getCode() == 1) {
                    ToastUtils.show(done);
                    loadInvoices();
                } else {
                    ToastUtils.show(res.getMsg());
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_add_invoice:
                startActivity(new Intent(this, AddInvoiceActivity.class));
                break;
            // Edit opens the same form as add. The row's tag is cast to InvoiceInfo.DataBean and
            // passed as EXTRA_INVOICE_INFO.
            case R.id.tv_modify_invoice:
                startActivity(new Intent(this, AddInvoiceActivity.class)
                        .putExtra(AddInvoiceActivity.EXTRA_INVOICE_INFO, (InvoiceInfo.DataBean) v.getTag()));
                break;
            case R.id.check_default_invoice: {
                InvoiceInfo.DataBean invoice = (InvoiceInfo.DataBean) v.getTag();
                Map<Object, Object> params = new HashMap<>();
                params.put("userId", UserStore.getConstructionSideUserId());
                // Set-default sends both the user id and the invoice id, while delete sends only
                // the invoice id.
                params.put("userInvoiceId", invoice.getUserInvoiceId());
                postAction("setDefaultInvoice", params, "设置默认发票成功");
                break;
            }
            case R.id.tv_delete: {
                // Final so the listener can reach it. The delete waits for confirmation, and
                // cancel does nothing.
                final InvoiceInfo.DataBean invoice = (InvoiceInfo.DataBean) v.getTag();
                new ConfirmDialog.ConfirmDialogBuilder(this)
                        .setMessage("确定删除该发票吗？")
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Map<Object, Object> params = new HashMap<>();
                                params.put("userInvoiceId", invoice.getUserInvoiceId());
                                postAction("deleteById", params, "删除成功");
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            }
            default:
                break;
        }
    }
}
