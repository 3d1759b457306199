/*
 * Shows image addresses in zoomable PhotoView rows. Each address is passed through
 * HttpClient.redirect before Glide loads it into the row. Item storage and change notifications
 * come from ItemListAdapter.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.bumptech.glide.Glide;

/**
 * 图片预览Adapter
 */
public final class PhotoPreviewAdapter extends ItemListAdapter<String> {

    public PhotoPreviewAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewHolder();
    }

    private final class PreviewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.ViewHolder>.ViewHolder {

        private final PhotoView photoView;

        private PreviewHolder() {
            super(R.layout.image_preview_item);
            // The cast requires the root element of image_preview_item to be a PhotoView.
            photoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            Glide.with(PhotoPreviewAdapter.this.getContext())
                    .load(HttpClient.redirect(getItemAt(position)))
                    .into(photoView);
        }
    }
}
