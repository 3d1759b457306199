/*
 * Builds a filter panel from a layout and wires its three buttons. Reset clears the price, sales
 * status and brand inputs. Confirm reads those inputs and passes them, together with the
 * attributes list, to ScreenListener.onConfirm. Close only calls onClose. The panel keeps no state
 * beyond its input views, the attributes list and the stored category, so the caller owns showing
 * and hiding it.
 */
package com.dorsalix.gel.View;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorsalix.gel.Model.SpecCategory;
import com.dorsalix.gel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter panel of the goods list: price range, sales status, brand and the category's
 * attributes. Confirm hands the choice to the listener; the caller adds {@link #getView()} to its
 * layout and hides it on close.
 */
public class ScreenPopupView {

    /**
     * Prices arrive as trimmed text, possibly empty; nothing checks that they are numbers or that
     * min is below max.
     */
    public interface ScreenListener {
        void onClose();

        /**
         * @param salesStatus two flags: in stock, pre-sale
         * @param brand       null when none is chosen
         */
        void onConfirm(String minPrice, String maxPrice, List<Boolean> salesStatus, String brand,
                       List<FilterItem> attributes);
    }

    /** One attribute of the category with its chosen values. */
    public static class FilterItem {
        /**
         * Holds the name and values list exactly as passed in.
         */
        private final String name;
        private final List<String> values;

        public FilterItem(String name, List<String> values) {
            this.name = name;
            this.values = values;
        }

        public String getName() {
            return name;
        }

        public List<String> getValues() {
            return values;
        }
    }

    private final View view;
    private final EditText minPriceEdit;
    private final EditText maxPriceEdit;
    private final CheckBox inStockCheck;
    private final CheckBox preSaleCheck;
    private final EditText brandEdit;
    /**
     * The same list instance goes to every onConfirm call, and reset does not clear it.
     */
    private final List<FilterItem> attributes = new ArrayList<>();
    private SpecCategory specCategory;

    /**
     * @param showSalesStatus whether the sales status row is offered
     */
    public ScreenPopupView(Context context, final ScreenListener listener, boolean showSalesStatus) {
        // Inflated without a parent, so its layout params come from wherever the caller adds it.
        view = View.inflate(context, R.layout.view_screen_popup, null);
        minPriceEdit = view.findViewById(R.id.et_screen_min_price);
        maxPriceEdit = view.findViewById(R.id.et_screen_max_price);
        inStockCheck = view.findViewById(R.id.cb_screen_in_stock);
        preSaleCheck = view.findViewById(R.id.cb_screen_pre_sale);
        brandEdit = view.findViewById(R.id.et_screen_brand);
        // GONE, not INVISIBLE, so a hidden row takes no space.
        view.findViewById(R.id.ll_screen_sales_status).setVisibility(showSalesStatus ? View.VISIBLE : View.GONE);
        // Taps on the panel itself must not reach the dimmed parent, which closes it.
        view.setClickable(true);

        // Reset clears only these five inputs; it does not notify the listener.
        view.findViewById(R.id.tv_screen_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
                inStockCheck.setChecked(false);
                preSaleCheck.setChecked(false);
                brandEdit.setText("");
            }
        });
        view.findViewById(R.id.tv_screen_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed order: index 0 is in stock and index 1 is pre-sale.
                List<Boolean> salesStatus = new ArrayList<>();
                salesStatus.add(inStockCheck.isChecked());
                salesStatus.add(preSaleCheck.isChecked());
                // A brand of only spaces trims to empty and is reported as null; " abc " is
                // reported as "abc".
                String brand = brandEdit.getText().toString().trim();
                listener.onConfirm(minPriceEdit.getText().toString().trim(), maxPriceEdit.getText().toString().trim(),
                        salesStatus, brand.isEmpty() ? null : brand, attributes);
            }
        });
        view.findViewById(R.id.tv_screen_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }

    /**
     * The filter options of the current category, as answered by the server.
     */
    public void setSpecCategory(SpecCategory specCategory) {
        this.specCategory = specCategory;
    }

    /**
     * Preset brand.
     */
    public void setInitialValue(String value) {
        // Fills only the brand field, so a later reset clears it too.
        brandEdit.setText(value);
    }

    public View getView() {
        return view;
    }
}
