/*
 * Shows special zones as round pictures with their names, and passes a tapped zone's id to the
 * ZoneClickListener given at construction. setZones swaps the list and refreshes it, and a null
 * list shows no rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.IntegralSpecialBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SpecialAreaAdapter extends RecyclerView.Adapter<SpecialAreaAdapter.SpecialAreaHolder> {

    List<IntegralSpecialBean.DataBean> zones;
    private ZoneClickListener listener;

    public SpecialAreaAdapter(ZoneClickListener listener) {
        this.listener = listener;
    }

    public void setZones(List<IntegralSpecialBean.DataBean> zones) {
        this.zones = zones;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == zones ? 0 : zones.size();
    }

    @NotNull
    @NonNull
    @Override
    public SpecialAreaHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
        return new SpecialAreaHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_special_area, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull SpecialAreaHolder holder, int i) {

        final IntegralSpecialBean.DataBean zone = zones.get(i);
        holder.titleView.setText(zone.getZoneName());
        String smallPicture = zone.getZoneSmallPicture();
        // The small picture path is always prefixed with the image host, with no check for an
        // existing "http" scheme, so it has to be a relative path.
        ImageLoader.load(holder.avatarView.getContext(), "https://images.example"+smallPicture, holder.avatarView);
        // Only the zone id from getZoneId reaches the listener, not the zone object. Each bind
        // replaces the listener, so a recycled holder reports the zone it currently shows.
        holder.itemView.setOnClickListener(view -> listener.onZoneClick(zone.getZoneId()));
    }

    public class SpecialAreaHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private AppCompatTextView titleView;

        public SpecialAreaHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Called with the tapped zone's getZoneId value.
     */
    public interface ZoneClickListener {

        void onZoneClick(String articleNumber);
    }
}
