/*
 * Fills grid cells with each zone's picture, loaded by Glide from the zone's picture value, and
 * its name. setZones keeps the given list and redraws all cells. Each bind sets a click listener
 * that reports the id of the bound zone. With a null listener, the cells still take taps but
 * report nothing.
 */
package app.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorsalix.gel.Model.HomeDataBean;
import com.dorsalix.gel.R;

import java.util.List;

/**
 * Grid cells of the home page (zones and associated stores): picture and name. A tap reports the
 * zone id when a listener is given.
 */
public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ZoneViewHolder> {

    public interface OnZoneClickListener {
        void onZoneSelected(String zoneId);
    }

    private final Context context;
    /**
     * Fixed at construction, with no setter, so a screen that wants taps must pass the listener
     * here.
     */
    private final OnZoneClickListener listener;
    private List<HomeDataBean.DataBean> zones;

    /**
     * @param listener may be null for cells that are not clickable
     */
    public ZoneAdapter(Context context, OnZoneClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setZones(List<HomeDataBean.DataBean> zones) {
        this.zones = zones;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return zones == null ? 0 : zones.size();
    }

    @NonNull
    @Override
    public ZoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZoneViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_zone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ZoneViewHolder holder, int position) {
        // Captured by the click listener below. That listener is replaced on each bind, so a cell
        // always reports the zone it currently shows.
        final HomeDataBean.DataBean zone = zones.get(position);
        holder.nameText.setText(zone.getZonename());
        // Glide is tied to the adapter's context, and loading into a recycled image view replaces
        // that view's earlier request.
        Glide.with(context).load(zone.getZonepicture()).into(holder.pictureImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onZoneSelected(zone.getZoneid());
                }
            }
        });
    }

    static class ZoneViewHolder extends RecyclerView.ViewHolder {
        final ImageView pictureImage;
        final TextView nameText;

        ZoneViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureImage = itemView.findViewById(R.id.iv_zone_picture);
            nameText = itemView.findViewById(R.id.tv_zone_name);
        }
    }
}
