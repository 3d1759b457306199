/*
 * Lists zone names as tappable labels and forwards taps to an OnHotTopClickListener. The row at
 * position 0 stores its zone id in the label's tag and reports it through onZoneTagClick. Every
 * other row reports its adapter position through onZoneClick. Each bind replaces the listener the
 * holder installed at creation, so the bind decides which callback a label uses.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.HomeDataBean;
import com.dorsalix.gel.R;

import java.util.List;

public class HotTopAdapter extends RecyclerView.Adapter<HotTopAdapter.ViewHolder> {

    private OnHotTopClickListener listener;
    /**
     * Package-private, so classes in this package can read it, but setZones is the path that also
     * refreshes the rows.
     */
    List<HomeDataBean.DataBean> zones;

    public HotTopAdapter(OnHotTopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return zones == null ? 0 : zones.size();
    }

    public void setZones(List<HomeDataBean.DataBean> zones) {
        // The list is kept by reference; a later change needs another setZones call before rows
        // update.
        this.zones = zones;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hot_top, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HomeDataBean.DataBean bean = zones.get(position);

        holder.nameView.setText(bean.getZonename());

        // 第一项通过 tag 传递 zoneId，其余项传递位置
        if (position != 0) {
            // The lambda captures the position this row had at bind time and passes that number to
            // onZoneClick.
            holder.nameView.setOnClickListener(view -> {
                listener.onZoneClick(position);
            });
        } else {
            // The zone id put in the tag is read back as a String by the click listener.
            holder.nameView.setTag(bean.getZoneid());
            holder.nameView.setOnClickListener(view -> {
                // Returns without calling back when the tag is missing or no listener was given.
                if (view.getTag() == null || listener == null) return;
                listener.onZoneTagClick((String) view.getTag());
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        /**
         * The listener set here is always replaced by onBindViewHolder before the row is shown,
         * since both branches of the bind set their own.
         */
        public ViewHolder(@NonNull View view) {
            super(view);

            nameView = view.findViewById(R.id.tv_hot_name);

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() == null) return;
                    if (listener == null) return;
                    String zoneId = (String) view.getTag();
                    listener.onZoneTagClick(zoneId);
                }
            });
        }
    }

    /**
     * One callback exists for each kind of row: a position for ordinary rows and a zone id for the
     * first row.
     */
    public interface OnHotTopClickListener {
        void onZoneClick(int position);

        void onZoneTagClick(String zoneId);
    }

}
