/*
 * Shows pictures from URL strings and posts a PictureClickEvent on the default EventBus when one
 * is tapped. Any registered subscriber can then open a preview with no direct link to this
 * adapter. setPicUrls replaces the list by reference and redraws, and a null list shows no
 * pictures.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import app.event.PictureClickEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicPreviewAdapter extends RecyclerView.Adapter<PicPreviewAdapter.PicViewHolder> {

    private Context context;
    private List<String> picUrls;
    int previewType = 0;

    public PicPreviewAdapter(Context context, int type) {
        this.context = context;
        this.previewType = type;
    }

    @Override
    public int getItemCount() {
        if (picUrls == null) {
            return 0;
        }
        return picUrls.size();
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic_view, viewGroup, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
        // Entries that contain "http" load as given; any other entry is taken as relative and gets
        // the fixed media host prefixed. A null entry throws here.
        String imgUrl = picUrls.get(position);
        if (imgUrl.contains("http")) {
            ImageLoader.load(context, imgUrl, holder.innerPic);
        } else {
            ImageLoader.load(context, "https://media.example" + imgUrl, holder.innerPic);
        }
        holder.innerPic.setOnClickListener(view -> {
            // One event for every preview type: the goods comments and my evaluations both open
            // their preview from it. It carries the whole list by reference plus the tapped
            // position.
            PictureClickEvent pictureClickEvent = new PictureClickEvent();
            pictureClickEvent.urls = picUrls;
            // Position captured at bind time, which is the index of the tapped URL in picUrls.
            pictureClickEvent.position = position;
            // Delivered only to subscribers registered on the default bus.
            EventBus.getDefault().post(pictureClickEvent);
        });
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView innerPic;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            innerPic = itemView.findViewById(R.id.iv_inner_pic);
        }
    }
}
