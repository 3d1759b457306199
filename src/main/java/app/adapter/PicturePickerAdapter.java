/*
 * Grid of picked local images followed by one trailing "add" cell. The count is the media count
 * plus one, and only the last position shows the add layout. Earlier positions show the image and
 * a delete button. Clicks go to the context, which must implement View.OnClickListener. That
 * listener gets taps on the add layout and on the delete buttons, and each delete button carries
 * its LocalMedia as its tag.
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
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicturePickerAdapter extends RecyclerView.Adapter<PicturePickerAdapter.PickerViewHolder> {

    private Context context;
    /**
     * Starts empty so the add cell appears before any setMedia; setMedia may pass null, which
     * getItemCount treats like an empty list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    public PicturePickerAdapter(Context context) {
        this.context = context;
    }

    public void setMedia(List<LocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (selectedMedia == null) {
            // With no media only the add cell is shown.
            return 1;
        }
        return selectedMedia.size() + 1;
    }

    @NonNull
    @Override
    public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pick_picture_view, viewGroup, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = DpUtils.screenWidth;
        // square cells, three per row
        lp.width = (width - DpUtils.dp2px(40.0F)) / 3;
        lp.height = lp.width;
        view.setLayoutParams(lp);
        return new PickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
        // The cast throws ClassCastException if the context does not implement
        // View.OnClickListener.
        holder.selectLayout.setOnClickListener((View.OnClickListener) context);
        // With 2 media the count is 3: positions 0 and 1 show images and position 2 is the add
        // cell.
        if (position < getItemCount() - 1) {
            holder.selectedPic.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            LocalMedia media = selectedMedia.get(position);
            // Uses the compressed file when one exists, otherwise the original path.
            if (media.isCompressed()) {
                ImageLoader.load(context, media.getCompressPath(), holder.selectedPic);
            } else {
                ImageLoader.load(context, media.getPath(), holder.selectedPic);
            }
            holder.selectLayout.setVisibility(View.GONE);
            // The shared click handler reads the tag to learn which media's delete button was
            // tapped.
            holder.deleteButton.setTag(media);
            holder.deleteButton.setOnClickListener((View.OnClickListener) context);
        } else {
            holder.selectLayout.setVisibility(View.VISIBLE);
            holder.selectedPic.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        if (position > 3) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        }
    }

    class PickerViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        ImageView selectedPic;
        LinearLayout selectLayout;

        public PickerViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_btn_delete);
            selectedPic = itemView.findViewById(R.id.iv_selected_pic);
            selectLayout = itemView.findViewById(R.id.ll_select_pic);
        }
    }
}
