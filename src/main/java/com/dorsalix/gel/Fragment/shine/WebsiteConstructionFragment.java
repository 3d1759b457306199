/*
 * A self-build form screen. Six building-type icons act as a single choice, a picker fills the
 * power-station type from a fixed list of seven, and an address dialog opens from the address
 * text. Submit shows the inherited loadingDialog and, through HandlerHost.postDelayed, schedules a
 * DismissAndFinishTask after 2000 ms. Every HandlerHost method forwards to the matching
 * HandlerHelper static method with this fragment as the host.
 */
package com.dorsalix.gel.Fragment.shine;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorsalix.gel.View.dialog.AddressDialog.AddressDialogBuilder;
import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;

import java.util.ArrayList;
import java.util.List;

/**
 *    自行建站
 */
public class WebsiteConstructionFragment extends BaseFragment  implements HandlerHost {

    /**
     * Building-type icons whose only selection state is View.setSelected; no separate field
     * records the choice.
     */
    private AppCompatImageView squareIcon, bungalowIcon, smallFloorIcon, highLevelIcon, singleVillaIcon, townhouseIcon;
    private AppCompatTextView powerTypeText;
    private OptionsPickerView pickerView;
    AppCompatTextView addressText;
    private AppCompatButton submitButton;
    /**
     * The picker reports an index, and the callback looks it up in this list, so the order of the
     * add calls fixes which label each index maps to.
     */
    private List<String> typeOptions = new ArrayList<>();
    private AppCompatEditText addressInput;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_website_construction;
    }

    @Override
    protected void initViews() {
        addressInput = findViewById(R.id.et_address);
        squareIcon = findViewById(R.id.iv_square);
        bungalowIcon = findViewById(R.id.iv_bungalow);
        smallFloorIcon = findViewById(R.id.iv_small_floor);
        highLevelIcon = findViewById(R.id.iv_high_level);
        singleVillaIcon = findViewById(R.id.iv_single_villa);
        townhouseIcon = findViewById(R.id.iv_townhouse);
        addressText = findViewById(R.id.tv_address);
        powerTypeText = findViewById(R.id.tv_power_station_type);
        submitButton = findViewById(R.id.bt_submit);

        // This fragment is the click listener, and onViewClick handles exactly these seven view
        // ids.
        addressInput.setOnClickListener(this);
        squareIcon.setOnClickListener(this);
        bungalowIcon.setOnClickListener(this);
        smallFloorIcon.setOnClickListener(this);
        highLevelIcon.setOnClickListener(this);
        singleVillaIcon.setOnClickListener(this);
        townhouseIcon.setOnClickListener(this);

        typeOptions.add("分布式光伏");
        typeOptions.add("集中式光伏");
        typeOptions.add("集中式风电");
        typeOptions.add("分散式风电");
        typeOptions.add("光热发电");
        typeOptions.add("生物质能");
        typeOptions.add("储能");
        // Only options1 is used because the picker is given a single list, so the second and third
        // indices carry no choice.
        pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                powerTypeText.setText(typeOptions.get(options1));
            }
        })
                .build();
        pickerView.setPicker(typeOptions);
        // A new dialog is built on every click, and its listener is created with this fragment.
        addressText.setOnClickListener(view -> new AddressDialogBuilder(getActivity())
                .setTitle((CharSequence) getString(R.string.address_title))// 标题
                .setListener(new ServiceDialogListener(this))
                .show());

        powerTypeText.setOnClickListener(view -> {
            pickerView.show();
        });

        // The submit click sends no form data; it only shows the dialog and schedules the task
        // after 2000 ms.
        submitButton.setOnClickListener(view -> {
            loadingDialog.show();
            postDelayed(new DismissAndFinishTask(this), 2000);
        });
    }

    /**
     * Unselects all six icons so that onViewClick can then select exactly one.
     */
    private void clearSelection() {
        squareIcon.setSelected(false);
        bungalowIcon.setSelected(false);
        smallFloorIcon.setSelected(false);
        highLevelIcon.setSelected(false);
        singleVillaIcon.setSelected(false);
        townhouseIcon.setSelected(false);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // A click on addressInput leaves the icons as they are. Every other routed click clears
        // all six icons first. Only a matching case re-selects one, so at most one icon stays selected.
        if (v.getId() == R.id.et_address) {
            return;
        }
        clearSelection();
        switch (v.getId()) {
            case R.id.iv_square:
               squareIcon.setSelected(true);
                break;
            case R.id.iv_bungalow:
                bungalowIcon.setSelected(true);
                break;
            case R.id.iv_small_floor:
                smallFloorIcon.setSelected(true);
                break;
            case R.id.iv_high_level:
                highLevelIcon.setSelected(true);
                break;
            case R.id.iv_single_villa:
                singleVillaIcon.setSelected(true);
                break;
            case R.id.iv_townhouse:
                townhouseIcon.setSelected(true);
                break;

        }
    }

///////////////////////////////////////////////////////////////////////////
// HandlerHost
///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean post(Runnable r) {
        // Delegates to HandlerHelper with this fragment as the host, which is how the submit
        // button's delayed task is scheduled.
        return HandlerHelper.post(this, r);
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return HandlerHelper.postDelayed(this, r, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        // The no-argument form passes only the host, while the overload below also passes the
        // specific Runnable.
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable r) {
        HandlerHelper.removeCallbacks(this, r);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }
}
