/*
 * Fragment that lets the user pick a demand type from a fixed seven-item list in a wheel options
 * picker and writes the choice into an edit field. The release button finishes the host activity
 * without reading the field.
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

import java.util.ArrayList;
import java.util.List;

public class DemandTypeFragment extends BaseFragment {
    private AppCompatEditText demandTypeEdit;
    private AppCompatButton releaseButton;

    @Override
    protected void initViews() {
        demandTypeEdit = findViewById(R.id.et_demand_type);
        releaseButton = findViewById(R.id.bt_release);
        List<String> demandTypeItems = new ArrayList<>();
        demandTypeItems.add("全部");
        demandTypeItems.add("投资地");
        demandTypeItems.add("找屋顶");
        demandTypeItems.add("找设计");
        demandTypeItems.add("找设备");
        demandTypeItems.add("找施工");
        demandTypeItems.add("找运维");
        // With a single-level list given to setPicker, options1 is the index into demandTypeItems;
        // option2 and options3 are not used.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                demandTypeEdit.setText(demandTypeItems.get(options1));

            }
        })
                .build();
        pvOptions.setPicker(demandTypeItems);
        // The picker is built once in initViews, and each tap on the field shows that same
        // instance.
        demandTypeEdit.setOnClickListener(v -> pvOptions.show());
        releaseButton.setOnClickListener(v -> {
            getActivity().finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_demand_information;
    }
}
