/*
 * Shows a list of integral change records in a RecyclerView, one row per record built from the
 * item_my_integral layout. The caller hands over the whole list through setIntegralList, which
 * redraws every row. Each bound row shows the flow title, an order-number line, the change time as
 * a formatted date and the change count signed by its change type.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.MyIntegralData;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class IntegralRecordAdapter extends RecyclerView.Adapter<IntegralRecordAdapter.IntegralViewHolder> {
    /**
     * Set only by setIntegralList and held as given; null stands for no rows.
     */
    List<MyIntegralData.DataBean.DataBeanx> integralList;

    public class IntegralViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView integralView;
        private AppCompatTextView orderNumberView;
        private AppCompatTextView timeView;
        private AppCompatTextView titleView;

        public IntegralViewHolder(@NonNull @NotNull View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_title);
            this.orderNumberView = view.findViewById(R.id.tv_order_number);
            this.timeView = view.findViewById(R.id.tv_create_time);
            this.integralView = view.findViewById(R.id.tv_integral);
        }
    }

    /**
     * Replaces the backing list and redraws all rows, because no finer change information is
     * available.
     */
    public void setIntegralList(List<MyIntegralData.DataBean.DataBeanx> list) {
        this.integralList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<MyIntegralData.DataBean.DataBeanx> list = this.integralList;
        // Before any list has been set, a null list yields an empty view instead of failing in
        // size().
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    @NonNull
    @NotNull
    public IntegralViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int viewType) {
        return new IntegralViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_integral, viewGroup, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull @NotNull IntegralViewHolder integralViewHolder, int position) {
        MyIntegralData.DataBean.DataBeanx dataBeanx = this.integralList.get(position);
        integralViewHolder.titleView.setText(dataBeanx.getFlowTitle());
        // Prefixes the associated number with an "Order number:" label.
        integralViewHolder.orderNumberView.setText("订单号：" + dataBeanx.getAssociateNo());
        // Uses a pattern of the full date plus 24-hour time down to the second.
        integralViewHolder.timeView.setText(DateUtils.format(dataBeanx.getChangeTime(), "yyyy-MM-dd HH:mm:ss"));
        // Change type 1 marks a gain and shows "+", so a count of 20 reads "+20". Every other type
        // value shows "-", reading "-20". The early return keeps the minus branch from overwriting
        // the plus text.
        if (1 == dataBeanx.getChangeType()) {
            AppCompatTextView appCompatTextView = integralViewHolder.integralView;
            appCompatTextView.setText("+" + dataBeanx.getChangeCount());
            return;
        }
        AppCompatTextView appCompatTextView = integralViewHolder.integralView;
        appCompatTextView.setText("-" + dataBeanx.getChangeCount());
    }
}
