/*
 * Lists the user's delivery addresses and lets a row become the default or be deleted. The list
 * reloads in every onResume, so coming back from AddAddressActivity shows the new entry. Setting
 * the default and deleting both go through postAction, which toasts its done text and calls
 * loadAddresses again on code 1. Row buttons carry their UserAddressBean.DataBean as the view tag,
 * and onViewClick casts it back.
 */
package com.dorsalix.gel.Activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.UserAddressBean;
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

import app.adapter.AddressAdapter;
import okhttp3.Response;

/**
 * Delivery addresses. "from" = 100 opens it to manage; otherwise (e.g. "aid" from the order
 * confirmation) a row tap posts the address and closes the screen.
 */
public class AddressListActivity extends DSBaseActivity {
    /**
     * onCreate sets its mode, and the load callback replaces its rows.
     */
    private AddressAdapter adapter;

    /**
     * Picks the path by user type and then appends the action name. Type 5 goes to the epc path
     * and every other type to the buyer path, so type 5 with "delById" ends in
     * .../epc/userAddress/delById.
     */
    private String url(String action) {
        String side = UserStore.getUserType2() == 5 ? "epc" : "buyer";
        return "https://eshop.example/complex/company/" + side + "/userAddress/" + action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ((TextView) findViewById(R.id.tv_main_title)).setText("收货地址");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_add_address).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this);
        // Select mode is on only when the "from" extra equals 100. A missing extra reads as 0 and
        // leaves it off.
        adapter.setSelectMode(getIntent().getIntExtra("from", 0) == 100);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the front, including after an add.
        loadAddresses();
    }

    private void loadAddresses() {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().post(url("getUserAddress"), params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                UserAddressBean bean = JsonUtils.fromJson(result, UserAddressBean.class);
                // A null parse result is dropped with no toast. A non-1 code shows the server's
                // message and keeps the current rows.
                if (bean != null && bean.getCode() == 1) {
                    adapter.setAddresses(bean.getData());
                } else if (bean != null) {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }

    /** Posts one address action and reloads the list when the server accepts it. */
    private void postAction(String action, Map<Object, Object> params, final String done) {
        HttpClient.getInstance().post(url(action), params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
                // An unparsable reply ends here with neither a toast nor a reload.
                if (res == null) {
                    return;
                }
                if (res.getCode() == 1) {
                    ToastUtils.show(done);
                    loadAddresses();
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
            case R.id.btn_add_address:
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            // The checkbox's tag holds the row's address. Both the user id and the address id are
            // sent.
            case R.id.check_default_address: {
                UserAddressBean.DataBean address = (UserAddressBean.DataBean) v.getTag();
                Map<Object, Object> params = new HashMap<>();
                params.put("userId", UserStore.getConstructionSideUserId());
                params.put("userAddressId", address.getUserAddressId());
                postAction("setUserDefaultAddress", params, "设置默认地址成功");
                break;
            }
            case R.id.img_del: {
                // Final so the dialog listener can reach it. The delete runs only on confirm and
                // sends just the address id; cancel does nothing.
                final UserAddressBean.DataBean address = (UserAddressBean.DataBean) v.getTag();
                new ConfirmDialog.ConfirmDialogBuilder(this)
                        .setMessage("确定删除该地址吗？")
                        .setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Map<Object, Object> params = new HashMap<>();
                                params.put("userAddressId", address.getUserAddressId());
                                postAction("delById", params, "删除成功");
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
