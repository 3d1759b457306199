/*
 * Lists village records by name and reports the tapped record to the OnVillageClickListener given
 * in the constructor.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.VillageBean;
import com.dorsalix.gel.R;

import java.util.List;

public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.VillageViewHolder> {
    private List<VillageBean.DataBean.RecordsBean> villages;
    private OnVillageClickListener listener;

    public VillageAdapter(OnVillageClickListener listener) {
        this.listener = listener;
    }

    public void setVillages(List<VillageBean.DataBean.RecordsBean> villages) {
        // Keeps the caller's list and redraws every row.
        this.villages = villages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, whether setVillages has not been called yet or was passed
        // null.
        if (villages == null) return 0;
        return villages.size();
    }

    @NonNull
    @Override
    public VillageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter needs no Context of its own.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_village, parent, false);
        return new VillageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VillageViewHolder holder, int position) {
        final VillageBean.DataBean.RecordsBean village = villages.get(position);
        holder.nameView.setText(village.getVillageName());
        // The record is captured when the row is bound. The listener is called without a null
        // check, so the constructor must not receive null.
        holder.itemView.setOnClickListener(view -> listener.onVillageClick(village));
    }

    public class VillageViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView nameView;

        public VillageViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_village);
        }
    }

    public interface OnVillageClickListener {
        void onVillageClick(VillageBean.DataBean.RecordsBean village);
    }
}
