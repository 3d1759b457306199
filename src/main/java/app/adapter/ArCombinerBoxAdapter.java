/*
 * Displays rows of test readings, one row per bean: specification, quantity, polarity,
 * open-circuit voltage, component temperature, irradiance, ambient temperature and test time.
 * setBoxes replaces the list and redraws every row. While no list is set, the count is zero and
 * nothing binds. Each value goes from the bean's getter straight into its text view, with no
 * formatting.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.ARCombinerBoxLoopTestBean;
import com.dorsalix.gel.R;

import java.util.List;

public class ArCombinerBoxAdapter extends RecyclerView.Adapter<ArCombinerBoxAdapter.ViewHolder> {

    private List<ARCombinerBoxLoopTestBean.DataBean> boxes;

    public void setBoxes(List<ARCombinerBoxLoopTestBean.DataBean> boxes) {
        // The list is held by reference; edits made to it later only show after another setBoxes
        // call or another notify.
        this.boxes = boxes;

        // A full refresh rebinds every visible row, because no diff of old and new lists is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return boxes == null ? 0 : boxes.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arcombiner_box_loop_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ARCombinerBoxLoopTestBean.DataBean bean = boxes.get(position);

        // All eight views are set on every bind, so a recycled row never keeps text from the row
        // it showed before.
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

        // 组件型号
        private AppCompatTextView modelView;
        // 组件数量
        private AppCompatTextView quantityView;
        // 组件极性
        private AppCompatTextView polarityView;
        // 开路电压
        private AppCompatTextView voltageView;
        // 组件温度
        private AppCompatTextView temperatureView;
        // 辐射度
        private AppCompatTextView irradianceView;
        // 环境温度
        private AppCompatTextView ambientView;
        // 测试时间
        private AppCompatTextView testTimeView;

        /**
         * Ids are resolved once when the row is inflated; binding only reads these cached fields.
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
