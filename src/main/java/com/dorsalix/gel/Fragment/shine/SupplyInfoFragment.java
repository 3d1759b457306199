/*
 * Supply information form fragment. initViews binds six views and wires three single-level wheel
 * pickers (supply type, gender and cooperation model), each created once and shown on a tap of its
 * field. Taps also open an address dialog for the resource area and a date dialog for the period.
 * Those two dialogs write back through SupplyAddressCallback and SupplyPeriodCallback, which set
 * the package-private fields directly.
 */
package com.dorsalix.gel.Fragment.shine;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.DateDialog;

import java.util.ArrayList;
import java.util.List;

public class SupplyInfoFragment extends BaseFragment {

    private AppCompatEditText supplyTypeEdit;
    private AppCompatEditText genderEdit;
    /**
     * Package-private so SupplyAddressCallback can set its text.
     */
    AppCompatEditText resourceAreaEdit;
    private AppCompatEditText cooperationModelEdit;
    /**
     * Package-private so SupplyPeriodCallback can set its text.
     */
    AppCompatEditText periodEdit;
    private AppCompatButton releaseButton;

    @Override
    protected void initViews() {
        supplyTypeEdit = findViewById(R.id.et_supply_type);
        genderEdit = findViewById(R.id.et_gender);
        resourceAreaEdit = findViewById(R.id.et_resource_area);
        cooperationModelEdit = findViewById(R.id.et_cooperation_model);
        periodEdit = findViewById(R.id.et_limitation_period);
        releaseButton = findViewById(R.id.bt_release);
        // There are four supply types, and the picker's index order matches the order of these add
        // calls.
        List<String> supplyTypeItems = new ArrayList<>();
        supplyTypeItems.add("有土地");
        supplyTypeItems.add("有屋顶");
        supplyTypeItems.add("有电站");
        supplyTypeItems.add("有资金");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected index into supplyTypeItems, because the picker has only
                // one level.
                supplyTypeEdit.setText(supplyTypeItems.get(options1));
            }
        })
                .build();
        pvOptions.setPicker(supplyTypeItems);
        supplyTypeEdit.setOnClickListener(v -> pvOptions.show());
        // Two-item list; the second picker maps its options1 into it in the same way.
        List<String> genderItems = new ArrayList<>();
        genderItems.add("男");
        genderItems.add("女");
        OptionsPickerView pvOptions2 = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                genderEdit.setText(genderItems.get(options1));
            }
        })
                .build();
        pvOptions2.setPicker(genderItems);
        genderEdit.setOnClickListener(v -> pvOptions2.show());

        // Four cooperation models; the third picker writes the chosen item into
        // cooperationModelEdit.
        List<String> cooperationItems = new ArrayList<>();
        cooperationItems.add("土地租赁");
        cooperationItems.add("土地转让");
        cooperationItems.add("合作开发");
        cooperationItems.add("其他");
        OptionsPickerView pvOptions3 = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cooperationModelEdit.setText(cooperationItems.get(options1));
            }
        })
                .build();
        pvOptions3.setPicker(cooperationItems);
        cooperationModelEdit.setOnClickListener(v -> pvOptions3.show());

        resourceAreaEdit.setOnClickListener(v -> {
            // A fresh AddressDialog builder is created on every tap, each with its own
            // SupplyAddressCallback.
            final AddressDialog.AddressDialogBuilder builder = new AddressDialog.AddressDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.address_title));
            builder.setListener(new SupplyAddressCallback(this));
            builder.show();
        });
        periodEdit.setOnClickListener(v -> {
            // A fresh DateDialog builder is created on every tap, with title, confirm and cancel
            // labels taken from string resources.
            final DateDialog.Builder dialog = new DateDialog.Builder(getActivity());
            dialog.setTitle(getString(R.string.date_title));
            dialog.setConfirm(getString(R.string.common_confirm));
            dialog.setCancel(getString(R.string.common_cancel));
            dialog.setListener(new SupplyPeriodCallback(this));
            dialog.show();
        });
        // Release closes the form, as the demand tab does; the code sends nothing.
        releaseButton.setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_send_supplyin_formation;
    }
}
