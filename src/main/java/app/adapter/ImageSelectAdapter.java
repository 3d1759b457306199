/*
 * Shows image paths in a three-column grid, with a check box marking which paths are chosen. The
 * paths come from ItemListAdapter's data. The chosen set is the list handed to the constructor,
 * which this adapter only reads. To update the boxes, the owner changes that list and has the rows
 * rebound. Glide decodes each path as a bitmap into the row's image view.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片选择Adapter
 */
public final class ImageSelectAdapter extends ItemListAdapter<String> {

    private final List<String> selectedPaths;

    public ImageSelectAdapter(Context context, List<String> selectedPaths) {
        super(context);
        this.selectedPaths = selectedPaths;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @Override
    @NonNull
    public SelectImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectImageHolder();
    }

    private final class SelectImageHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView imageView;
        private final CheckBox checkBox;

        private SelectImageHolder() {
            super(R.layout.image_select_item);

            imageView = findViewById(R.id.iv_image_select_image);
            checkBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String path = getItemAt(position);
            Glide.with(ImageSelectAdapter.this.getContext())
                    .asBitmap()
                    .load(path)
                    .into(imageView);
            // A box is checked when selectedPaths contains the path by equals, so two identical
            // paths in the data both show as chosen.
            checkBox.setChecked(selectedPaths.contains(path));
        }
    }
}
