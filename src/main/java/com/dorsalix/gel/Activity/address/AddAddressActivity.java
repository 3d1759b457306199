/*
 * Shows a form for creating or editing a delivery address and posts it to the server. The `edit`
 * extra picks the mode: "1" edits, while a missing value or any other value adds. In edit mode,
 * the serialized address passed in pre-fills the fields. `AddressPickerDialog` supplies the chosen
 * regions into `areaList`. `checkAndSubmit` validates the form, then calls `addAddress` or
 * `updateAddress`. Both of those build the same request map through `buildParams` and pick an
 * endpoint by `UserStore.getUserType2()`. A server code of 1 closes the screen; anything else is
 * shown as a toast.
 */
package com.dorsalix.gel.Activity.address;

import com.dorsalix.gel.Tools.endpoints.HttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.UserAddressBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.AddressPickerDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class AddAddressActivity extends DSBaseActivity {

    /**
     * Intent extra key; its string value selects add or edit mode in `onCreate`.
     */
    public static final String EXTRA_EDIT = "edit";
    private String editMode = "0";//0 添加 1 修改

    /**
     * Filled by `bindViews`, which must run before any method reads these fields.
     */
    private EditText nameEdit, phoneEdit, detailEdit, fixedPhoneEdit, emailEdit, postalCodeEdit;
    private TextView titleView, areaText;
    private Button confirmButton;
    private ImageView backButton;

    /**
     * 要修改的地址信息
     */
    private UserAddressBean.DataBean addressInfo;

    /**
     * 地址选择弹窗
     */
    private AddressPickerDialog areaPickerDialog;

    /**
     * 选中的地区ID
     */
    private int[] selectedAreaIds;
    /**
     * 地区列表
     */
    private List<AddressBean.DataBean> areaList = null;

    /**
     * Posts the form as a new address. The epc path is used when `getUserType2()` is 5, and the
     * buyer path otherwise.
     */
    private void addAddress() {
        Map<Object, Object> params = buildParams();
        String url = UserStore.getUserType2() == 5 ? "https://eshop.example/complex/company/epc/userAddress/addUserAddress"
                : "https://eshop.example/complex/company/buyer/userAddress/addUserAddress";
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                    if (resBean != null) {
                        // A code of 1 means success: a toast is shown and the screen closes. Any
                        // other code shows the server's own message.
                        if (resBean.getCode() == 1) {
                            ToastUtils.show("添加地址成功");
                            AddAddressActivity.this.finish();
                        } else {
                            ToastUtils.show(resBean.getMsg());
                        }
                    } else {
                        ToastUtils.show("addAddress数据解析失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    private void bindViews() {
        backButton = findViewById(R.id.img_back);
        // Back, the area text, the address row and confirm all route to this activity's click
        // handling, which is `onViewClick`.
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_main_title);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        areaText = findViewById(R.id.tv_area_text);
        areaText.setOnClickListener(this);
        detailEdit = findViewById(R.id.et_detail);
        fixedPhoneEdit = findViewById(R.id.et_guding_num);
        emailEdit = findViewById(R.id.et_email);
        confirmButton = findViewById(R.id.btn_confirm);
        postalCodeEdit = findViewById(R.id.edit_postal_code);
        confirmButton.setOnClickListener(this);

        addressLayout = findViewById(R.id.layout_address);
        addressLayout.setOnClickListener(this);

    }
    /**
     * Accepts exactly six digits with a non-zero first digit. For example, "100080" matches,
     * "012345" fails on the leading zero, and "10008" fails on length.
     */
    public static boolean isValidPostalCode(String postalCode) {
        Pattern pattern = Pattern.compile("^[1-9][0-9]{5}$");
        return pattern.matcher(postalCode).matches();
    }

    RelativeLayout addressLayout;
    /**
     * The dialog and its listener are created once and then reused. Every call pushes the current
     * `selectedAreaIds` back into it, so the previous choice is shown again.
     */
    private void showAreaPicker() {
        if (areaPickerDialog == null) {
            areaPickerDialog = new AddressPickerDialog(this, R.style.PickAddressDialog);
            areaPickerDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {

                @Override
                public void onAddressSelected(int... areaIds) {
                    selectedAreaIds = areaIds;
                    // Maps the chosen ids to area beans and joins their names with no separator.
                    // For example, the names A, B and C show as "ABC". These beans are what
                    // `buildParams` later sends.
                    areaList = areaPickerDialog.getSelectedAddresses(selectedAreaIds);
                    if (areaList != null) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < areaList.size(); i++) {
                            builder.append(areaList.get(i).getAreaName());
                        }
                        areaText.setText(builder.toString());
                    }
                }
            });
        }
        areaPickerDialog.setSelectedIds(selectedAreaIds);
        areaPickerDialog.show();
    }

    private void updateAddress() {
        // An update needs the original address for its `userAddressId`, so without one nothing is
        // sent.
        if (addressInfo == null) {
            return;
        }
        Map<Object, Object> params = buildParams();
        // Uses the same user-type rule as `addAddress`: type 5 goes to the epc path.
        String url = UserStore.getUserType2() == 5 ? "https://eshop.example/complex/company/epc/userAddress/updateUserAddress"
                : "https://eshop.example/complex/company/buyer/userAddress/updateUserAddress";
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                    if (resBean != null) {
                        if (resBean.getCode() == 1) {
                            ToastUtils.show("修改地址成功");
                            AddAddressActivity.this.finish();
                        } else {
                            ToastUtils.show(resBean.getMsg());
                        }
                    } else {
                        ToastUtils.show("upateAddress数据解析失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }
    /**
     * Checks the fields in this order: name, phone, area, detail. It stops at the first failure
     * with a toast. Postal code, landline and email are not checked here.
     */
    void checkAndSubmit() {
        if (nameEdit.getText().toString().trim().length() == 0) {
            ToastUtils.show("请输入收货人姓名");
            return;
        }

        if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }

        if (areaText.getText().toString().trim().length() == 0) {
            ToastUtils.show("请选择地区信息");
            return;
        }
        if (detailEdit.getText().toString().trim().length() == 0) {
            ToastUtils.show("请输入详细地址");
            return;
        }
        // `editMode` may be null when the extra was absent; that case, like any value other than
        // "1", adds a new address.
        if (editMode != null && editMode.equals("1")) {

            updateAddress();
        } else {
            addAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        bindViews();
        // Reading the extras and filling the fields happens after `bindViews`, because it writes
        // into the bound views.
        Intent it = getIntent();
        editMode = it.getStringExtra(EXTRA_EDIT);
        if (editMode == null || editMode.equals("0")) {
            titleView.setText("添加新地址");
        } else if (editMode != null || editMode.equals("1")) {
            titleView.setText("修改地址");
            if (it.hasExtra("addressInfo")) {
                // Only the `addressInfo` extra pre-fills the form. If it is absent, edit mode
                // shows empty fields and `updateAddress` later sends nothing.
                addressInfo = (UserAddressBean.DataBean) it.getSerializableExtra("addressInfo");
            }
            if (addressInfo != null) {
                nameEdit.setText(addressInfo.getReceiver());
                phoneEdit.setText(addressInfo.getReceiverPhone());
                String areaName;
                // The fourth area level is appended only when it is neither null nor the literal
                // text "null", so three-level addresses show three names.
                if (addressInfo.getFourAreaName() != null && !"null".equals(addressInfo.getFourAreaName())) {
                    areaName = addressInfo.getFirstAreaName() + addressInfo.getSecondAreaName() + addressInfo.getThirdAreaName() + addressInfo.getFourAreaName();
                } else {
                    areaName = addressInfo.getFirstAreaName() + addressInfo.getSecondAreaName() + addressInfo.getThirdAreaName();
                }
                areaText.setText(areaName);
                detailEdit.setText(addressInfo.getAreaInfo());
                // A null postal code shows as empty text instead of the word "null".
                postalCodeEdit.setText(addressInfo.getPostalCode() == null ? "" : addressInfo.getPostalCode());
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Clicks that `ClickUtils` reports as too fast are dropped after the base handler has run.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_area_text:
            case R.id.layout_address:
                // The keyboard is hidden first so it does not cover the picker dialog.
                hideKeyboardImplicit();
                showAreaPicker();
                break;
            case R.id.btn_confirm:
                checkAndSubmit();
                break;
        }
    }


    /**
     * 构造提交地址的请求参数
     */
    private Map<Object, Object> buildParams() {
        // Builds the request map. The name, phone and postal code are trimmed, but the detail text
        // is sent as typed.
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("receiver", nameEdit.getText().toString().trim());
        params.put("receiverPhone", phoneEdit.getText().toString().trim());
        params.put("areaInfo", detailEdit.getText().toString());
        params.put("postalCode", postalCodeEdit.getText().toString().trim());
        params.put("userId", UserStore.getConstructionSideUserId());
        if (areaList != null) {
            areaList.get(0);
            // Exactly three chosen levels send empty fourth-level fields; four send all four
            // levels. Any other count sends no area fields at all.
            if (areaList.size() == 3) {
                params.put("firstAreaCode", areaList.get(0).getAreaCode());
                params.put("firstAreaName", areaList.get(0).getAreaName());
                params.put("secondAreaCode", areaList.get(1).getAreaCode());
                params.put("secondAreaName", areaList.get(1).getAreaName());
                params.put("thirdAreaCode", areaList.get(2).getAreaCode());
                params.put("thirdAreaName", areaList.get(2).getAreaName());
                params.put("fourAreaCode", "");
                params.put("fourAreaName", "");
            } else if (areaList.size() == 4) {
                params.put("firstAreaCode", areaList.get(0).getAreaCode());
                params.put("firstAreaName", areaList.get(0).getAreaName());
                params.put("secondAreaCode", areaList.get(1).getAreaCode());
                params.put("secondAreaName", areaList.get(1).getAreaName());
                params.put("thirdAreaCode", areaList.get(2).getAreaCode());
                params.put("thirdAreaName", areaList.get(2).getAreaName());
                params.put("fourAreaCode", areaList.get(3).getAreaCode());
                params.put("fourAreaName", areaList.get(3).getAreaName());
            }
        } else if (addressInfo != null) {//如果不重新选择地区,则取原来的地区数据
            params.put("firstAreaCode", addressInfo.getFirstAreaCode());
            params.put("firstAreaName", addressInfo.getFirstAreaName());
            params.put("secondAreaCode", addressInfo.getSecondAreaCode());
            params.put("secondAreaName", addressInfo.getSecondAreaName());
            params.put("thirdAreaCode", addressInfo.getThirdAreaCode());
            params.put("thirdAreaName", addressInfo.getThirdAreaName());
            params.put("fourAreaCode", addressInfo.getFourAreaCode());
            params.put("fourAreaName", addressInfo.getFourAreaName());
        }

        // Only an edited address carries `userAddressId`. When adding, `addressInfo` is null and
        // the key is left out.
        if (addressInfo != null) {
            params.put("userAddressId", addressInfo.getUserAddressId());
        }
        return params;
    }
}
