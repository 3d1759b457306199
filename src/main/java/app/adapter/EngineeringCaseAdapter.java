/*
 * Shows engineering case articles with an image, title, writing time and summary, and hands the
 * tapped row's article to the listener. The expanded flag controls the row count, and the
 * collapsed view is capped at four rows. setExpanded only stores the flag and does not redraw, so
 * a change shows only after a later notify, for example through setCases.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.ArticleDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;


import java.util.List;

public class EngineeringCaseAdapter extends RecyclerView.Adapter<EngineeringCaseAdapter.CaseViewHolder> {
    List<ArticleDataBean.DataBean> cases;
    private OnCaseClickListener listener;
    private boolean expanded = false;

    public EngineeringCaseAdapter(OnCaseClickListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (cases == null) {
            return 0;
        }
        // Collapsed with four or more cases: 10 cases show only the first 4.
        if (!expanded && cases.size() >= 4) {
            return 4;
        }
        int i = cases.size();
        return i - 1;
    }

    public void setCases(List<ArticleDataBean.DataBean> cases) {
        this.cases = cases;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_engineering_case, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CaseViewHolder holder, int i) {
        ArticleDataBean.DataBean article = cases.get(i);
        String imgUrl = article.getArticlePicture();
        // Paths that contain "http" load as given. Anything else is treated as relative and gets
        // the fixed media host prefixed, so "/a.jpg" becomes host + "/a.jpg". A null picture path
        // throws here.
        if (imgUrl.contains("http")) {
            ImageLoader.load(holder.image.getContext(), imgUrl, holder.image);
        } else {
            ImageLoader.load(holder.image.getContext(), "https://media.example" + imgUrl, holder.image);
        }
        holder.title.setText(article.getArticleTittle());
        holder.time.setText(article.getWritingTime());
        holder.info.setText(article.getArticleSummary());
        // The listener comes from the constructor and is called with no null check.
        holder.itemView.setOnClickListener(view -> listener.onCaseClick(article));
    }

    public class CaseViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView image;
        private AppCompatTextView title;
        private AppCompatTextView time;
        private AppCompatTextView info;

        public CaseViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            info = itemView.findViewById(R.id.tv_info);
        }
    }

    /**
     * Receives the full article bean of the tapped row.
     */
    public interface OnCaseClickListener {
        void onCaseClick(ArticleDataBean.DataBean dataBean);
    }
}
