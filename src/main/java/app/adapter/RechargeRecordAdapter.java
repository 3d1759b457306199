/*
 * Lists recharge records with a serial number, creation time, amount and status text. Tapping a
 * row passes its record bean to the OnRechargeClickListener supplied at construction. setRecords
 * replaces the list and refreshes all rows. While the list is null, the adapter shows nothing.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.RechargeRecordBean;
import com.dorsalix.gel.R;

import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.ViewHolder> {

    private OnRechargeClickListener listener;
    /**
     * Package-private; setRecords is the path that also notifies the RecyclerView.
     */
    List<RechargeRecordBean.DataBean.RecordsBean> records;

    public RechargeRecordAdapter(OnRechargeClickListener listener) {
        this.listener = listener;
    }

    public void setRecords(List<RechargeRecordBean.DataBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the bind never runs before setRecords.
        return records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        RechargeRecordBean.DataBean.RecordsBean bean = records.get(position);

        // The serial number gets a fixed label prefix, while the creation time and status text are
        // shown as returned.
        holder.serialView.setText("流水号：" + bean.getRechargeOnlineNum());
        holder.timeView.setText(bean.getCreateTime());
        // The amount is followed by the yuan sign, e.g. a value of 50 shows "50¥".
        holder.moneyView.setText(bean.getMoneyValue() + "¥");
        holder.stateView.setText(bean.getStatusZh());

        // A fresh listener on each bind captures this row's record. The listener field is used
        // without a null check, so a listener must be supplied before rows are tapped.
        holder.itemView.setOnClickListener(view -> {
            listener.onRechargeClick(bean);
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView serialView;
        private AppCompatTextView rechargeView;
        private AppCompatTextView timeView;
        private AppCompatTextView moneyView;
        private AppCompatTextView stateView;

        public ViewHolder(@NonNull View view) {
            super(view);
            serialView = view.findViewById(R.id.tv_serial_number);
            rechargeView = view.findViewById(R.id.tv_recharge);
            timeView = view.findViewById(R.id.tv_time);
            moneyView = view.findViewById(R.id.tv_money);
            stateView = view.findViewById(R.id.tv_state);
        }
    }

    /**
     * Receives the full record bean, so the caller can read fields not shown in the row.
     */
    public interface OnRechargeClickListener {
        void onRechargeClick(RechargeRecordBean.DataBean.RecordsBean record);
    }

}
