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

import app.client.core.event.EvaluationEvent;
import app.client.core.event.PictureSelectEvent;
import app.client.core.event.PictureClickEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PicPreviewAdapter extends RecyclerView.Adapter<PicPreviewAdapter.PicViewHolder> {

    private Context context;
    private List<String> picUrls;
    /**
     * Picks which event a picture tap posts: 1, 2 or 3. Any other value, including the default 0,
     * makes taps do nothing.
     */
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
        String imgUrl = picUrls.get(position);
        // URLs containing "http" are loaded as they are, and all others are prefixed with the
        // media host. A null entry throws here.
        if (imgUrl.contains("http")) {
            ImageLoader.loadPreviewImage(context, imgUrl, holder.innerPic);
        } else {
            ImageLoader.loadPreviewImage(context, "https://media.example" + imgUrl, holder.innerPic);
        }
        holder.innerPic.setOnClickListener(view -> {
            if (previewType == 1) {
                PictureClickEvent pictureClickEvent = new PictureClickEvent();
                // Each event carries the whole list by reference plus the tapped position.
                // Receivers therefore see any later changes made to that list.
                pictureClickEvent.urls = picUrls;
                pictureClickEvent.position = position;
                EventBus.getDefault().post(pictureClickEvent);
            } else if (previewType == 2) {
                PictureSelectEvent pictureSelectEvent = new PictureSelectEvent();
                pictureSelectEvent.urls = picUrls;
                pictureSelectEvent.position = position;
                EventBus.getDefault().post(pictureSelectEvent);
            } else if (previewType == 3) {
                EvaluationEvent evaluationEvent = new EvaluationEvent();
                evaluationEvent.urls = picUrls;
                evaluationEvent.position = position;
                EventBus.getDefault().post(evaluationEvent);
            }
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
