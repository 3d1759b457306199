/*
 * Shows a list of photo addresses as image rows loaded through ImageLoader. A tap on any image
 * passes the whole list and the tapped position to the listener set by setListener. setPhotos
 * swaps the list whole, and a null list shows no rows. The listener is optional and may be set or
 * replaced at any time, because each click reads the field when it happens.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PhotoShowAdapter extends RecyclerView.Adapter<PhotoShowAdapter.PhotoShowHolder> {

    private List<String> photos;
    private OnImageClickListener listener;

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public PhotoShowHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new PhotoShowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull PhotoShowHolder holder, int position) {
        ImageLoader.load(holder.photoView.getContext(), photos.get(position), holder.photoView);
        holder.photoView.setOnClickListener(v -> {
            // With no listener a tap is ignored, and the size check keeps an empty list from being
            // reported.
            if (listener == null) return;
            if (photos.size() <= 0) return;
            // Passes the position captured at bind time, together with the adapter's current list.
            listener.onImageClick(photos, position);
        });
    }

    public class PhotoShowHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView photoView;

        public PhotoShowHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_roof_photo);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(List<String> photos, int position);
    }
}
