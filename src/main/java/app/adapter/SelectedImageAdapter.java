/*
 * Shows the images a user has picked, followed by one trailing add button, and lets each image be
 * removed. getItemViewType returns 0 for image rows and 1 for the add row at position
 * mediaList.size(), so a null list shows only the button. Taps on the add button and on delete go
 * to the OnSelectListener. A delete also removes the media from the list passed to setMediaList,
 * so the caller's list shrinks in place. Each image row loads the compressed file when there is
 * one, and otherwise the original path.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

/**
 * 点击选择图片的adapter
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LocalMedia> mediaList;
    private OnSelectListener listener;

    public SelectedImageAdapter(Context context, OnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With three images the count is 4: positions 0 to 2 are images and position 3 is the add
        // button.
        return mediaList != null ? mediaList.size() + 1 : 1;
    }

    // the add button sits after the last image
    @Override
    public int getItemViewType(int position) {
        if (mediaList == null) {
            return 1;
        }
        if (position == mediaList.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddButtonHolder) {
            AddButtonHolder addButtonHolder = (AddButtonHolder) holder;
            // The listener is checked when the button is tapped, so a null listener makes the
            // button do nothing.
            addButtonHolder.addView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        } else if (holder instanceof SelectedImageHolder) {
            SelectedImageHolder selectedImageHolder= (SelectedImageHolder) holder;
            LocalMedia media = mediaList.get(position);
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            ImageLoader.load(context, path, selectedImageHolder.picView);
            // The delete button carries its media as a tag. This lets the one click handler made
            // in the holder's constructor know which item to remove after the view is recycled.
            selectedImageHolder.deleteView.setTag(media);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(context).inflate(R.layout.list_item_choose_image, parent, false);
                holder = new SelectedImageHolder(view1);
                break;
            case 1:
                View view2 = LayoutInflater.from(context).inflate(R.layout.list_item_image_add, parent, false);
                holder = new AddButtonHolder(view2);
                break;
        }
        return holder;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    class SelectedImageHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        ImageView deleteView;

        SelectedImageHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_selected_pic);
            deleteView= itemView.findViewById(R.id.iv_btn_delete);
            View.OnClickListener listener = v -> {
                Object tag = v.getTag();
                if (tag != null && tag instanceof LocalMedia) {
                    LocalMedia item = (LocalMedia) v.getTag();
                    // Removes by equals on the media object, then redraws every row, which also
                    // moves the add button up one position.
                    mediaList.remove(item);
                    SelectedImageAdapter.this.listener.onDeleteClick(item);
                    notifyDataSetChanged();
                }
            };
            deleteView.setOnClickListener(listener);
        }
    }

    class AddButtonHolder extends RecyclerView.ViewHolder {
        LinearLayout addView;

        AddButtonHolder(@NonNull View itemView) {
            super(itemView);
            addView = itemView.findViewById(R.id.ll_select_pic);
        }
    }

    public interface OnSelectListener {
        void onAddClick();

        void onDeleteClick(LocalMedia media);
    }
}
