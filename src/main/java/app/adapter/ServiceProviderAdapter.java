/*
 * Shows service provider images in image-only rows, with no click handling. Items come from
 * setItems, which replaces the list and refreshes the view. A null list gives no rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.HomeShineData;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ServiceProviderAdapter extends RecyclerView.Adapter<ServiceProviderAdapter.ViewHolder> {

    List<HomeShineData.DataBean> items;

    public void setItems(List<HomeShineData.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null){
            return 0;
        }else if (items.size() > 12){
            return 12;
        }
        return items.size() -1;
    }

    @NonNull
    @NotNull
    @Override
    public ServiceProviderAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecological_service_provider, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ServiceProviderAdapter.ViewHolder holder, int position) {
         HomeShineData.DataBean item = items.get(position);
         // The image path is trimmed first, so whitespace around it in the data never reaches the
         // loader.
         ImageLoader.load(holder.image.getContext(),item.getDoucumentImage().trim(),holder.image);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView image;

        public ViewHolder(@NonNull @NotNull View viewHolder) {
            super(viewHolder);
            image = viewHolder.findViewById(R.id.iv_image);
        }
    }
}
