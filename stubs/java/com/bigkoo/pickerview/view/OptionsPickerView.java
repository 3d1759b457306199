// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), not served here: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** One wheel of options (shown by toString()); confirm reports the chosen index. */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> items;

    public OptionsPickerView(Context context, String titleText, int titleColor, OnOptionsSelectListener listener) {
        super(context, titleText, titleColor);
        this.listener = listener;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> options1Items) {
        this.items = options1Items;
        int count = options1Items == null ? 0 : options1Items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                // Labels always come from String.valueOf here, whereas Android-PickerView shows
                // getPickerViewText() for items that implement IPickerViewData.
                labels[i] = String.valueOf(options1Items.get(i));
            }
            wheel.setDisplayedValues(labels);
        }
        wheel.setValue(0);
        wheel.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected View getContentView() {
        return wheel;
    }

    @Override
    protected void onSubmit(View submitView) {
        // With no options there is nothing to choose.
        if (listener != null && items != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, submitView);
        }
    }
}
