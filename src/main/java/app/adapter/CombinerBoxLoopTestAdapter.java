/*
 * Shows one row per combiner box loop test, copying eight fields of each bean into the text views
 * of the row layout. setData stores the given list itself and redraws every row. Because the list
 * is read again on each bind, later changes to it show only after another notify. Rows have no
 * click handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CSCombinerBoxLoopTestBean;
import com.dorsalix.gel.R;

import java.util.List;

/**
 * Display-only list of combiner box loop tests, the same rows as {@link ArCombinerBoxAdapter}.
 */
public class CombinerBoxLoopTestAdapter extends RecyclerView.Adapter<CombinerBoxLoopTestAdapter.ViewHolder> {

    /**
     * Null until setData is first called; getItemCount then reports 0, so no bind reads it.
     */
    private List<CSCombinerBoxLoopTestBean.DataBean> tests;

    public void setData(List<CSCombinerBoxLoopTestBean.DataBean> tests) {
        this.tests = tests;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tests == null ? 0 : tests.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with false, so the row takes the list's layout params
        // without being attached here.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arcombiner_box_loop_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is always between 0 and size minus one, because getItemCount returns the
        // size of this same list.
        CSCombinerBoxLoopTestBean.DataBean bean = tests.get(position);
        holder.modelView.setText(bean.getComponentSpecification());
        holder.quantityView.setText(bean.getComponentQuantity());
        holder.polarityView.setText(bean.getComponentPolarity());
        holder.voltageView.setText(bean.getOpenCircuitVoltage());
        holder.temperatureView.setText(bean.getComponentTemperature());
        holder.irradianceView.setText(bean.getIrradiance());
        holder.ambientView.setText(bean.getEnvironmentTemperature());
        holder.testTimeView.setText(bean.getTestTime());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView modelView;
        private final AppCompatTextView quantityView;
        private final AppCompatTextView polarityView;
        private final AppCompatTextView voltageView;
        private final AppCompatTextView temperatureView;
        private final AppCompatTextView irradianceView;
        private final AppCompatTextView ambientView;
        private final AppCompatTextView testTimeView;

        /**
         * The eight views are looked up once here and reused each time the holder is bound to
         * another row.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            modelView = view.findViewById(R.id.tv_component_model);
            quantityView = view.findViewById(R.id.tv_number_of_components);
            polarityView = view.findViewById(R.id.tv_component_polarity);
            voltageView = view.findViewById(R.id.tv_open_circuit_voltage);
            temperatureView = view.findViewById(R.id.tv_string_temperature);
            irradianceView = view.findViewById(R.id.tv_radioactivity);
            ambientView = view.findViewById(R.id.tv_ambient_temperature);
            testTimeView = view.findViewById(R.id.tv_testing_time);
        }
    }
}
