/*
 * Read-only list of equipment requisition records, each showing the goods name, total count, count
 * taken and remaining count. setRequisitions replaces the list and redraws, and rows have no click
 * handling.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.EquipmentRequisitionsBean;
import com.dorsalix.gel.R;

import java.util.List;

public class EquipmentRequisitionAdapter extends RecyclerView.Adapter<EquipmentRequisitionAdapter.RequisitionViewHolder> {
    private List<EquipmentRequisitionsBean.DataBean.RecordsBean> requisitions;

    public void setRequisitions(List<EquipmentRequisitionsBean.DataBean.RecordsBean> requisitions) {
        this.requisitions = requisitions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (requisitions == null) ? 0 : requisitions.size();
    }

    @NonNull
    @Override
    public RequisitionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RequisitionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_equipment_requisitions, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RequisitionViewHolder holder, int i) {
        EquipmentRequisitionsBean.DataBean.RecordsBean requisition = requisitions.get(i);
        holder.goodsName.setText(requisition.getGoodsName());
        // The remaining quantity is derived here and not read from the record. A total of 10 with
        // 4 taken shows 6. If the taken count is larger than the total, the negative result is
        // shown as is.
        int goodsTotalCount = requisition.getGoodsTotalCount();
        int goodsCount = requisition.getGoodsCount();
        // Appending to "" turns the int into decimal text; setText(int) would instead treat the
        // number as a string resource id.
        holder.totalCount.setText("" + goodsTotalCount);
        holder.recipientCount.setText("" + goodsCount);
        holder.remainingCount.setText("" + (goodsTotalCount - goodsCount));
    }

    public class RequisitionViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView goodsName;
        private AppCompatTextView totalCount;
        private AppCompatTextView recipientCount;
        private AppCompatTextView remainingCount;

        public RequisitionViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.tv_name_of_goods);
            totalCount = itemView.findViewById(R.id.tv_total_number_goods);
            recipientCount = itemView.findViewById(R.id.tv_number_recipients);
            remainingCount = itemView.findViewById(R.id.tv_remaining_quantity);
        }
    }
}
