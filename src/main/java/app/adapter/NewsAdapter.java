/*
 * Shows news articles as card rows, loading each article's picture and filling in keyword, title,
 * writing time and summary. A row tap goes to OnNewsClickListener. By default the list is cut to a
 * preview of at most four rows, and setShowAll(true) lifts that cap. Articles arrive through
 * setArticles, which refreshes the list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.ArticleDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    List<ArticleDataBean.DataBean> articles;
    private OnNewsClickListener listener;

    /**
     * False by default, which limits getItemCount to four rows.
     */
    private boolean showAll = false;

    public NewsAdapter(OnNewsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag and does not notify the adapter, so the new row count appears on the
     * next refresh, such as a call to setArticles.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public int getItemCount() {
        if (articles == null) {
            return 0;
        }
        if (showAll) {
            return articles.size();
        } else {
            // Preview cap: 10 articles give 4 rows and 3 articles give 3; with showAll set, the
            // full size is used.
            if (articles.size() >= 4) {
                return 4;
            } else {
                return articles.size();
            }
        }
    }

    public void setArticles(List<ArticleDataBean.DataBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new NewsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull NewsAdapter.ViewHolder holder, int position) {
        // position stays below getItemCount, so while the cap applies only the first four articles
        // are ever bound.
        ArticleDataBean.DataBean article = articles.get(position);

        String imgUrl = article.getArticlePicture();
        // A picture value containing http is used as a full URL. Any other value is taken as a
        // path and prefixed with the shop host; for example, /a.jpg becomes the host followed by
        // /a.jpg.
        if (imgUrl.contains("http")) {
            ImageLoader.load(holder.image.getContext(), imgUrl, holder.image);
        } else {
            ImageLoader.load(holder.image.getContext(), "https://shop.example" + imgUrl, holder.image);
        }

        holder.newsletter.setText(article.getArticleKeyWord());
        holder.title.setText(article.getArticleTittle());
        holder.time.setText(article.getWritingTime());
        holder.info.setText(article.getArticleSummary());

        holder.itemView.setOnClickListener(v -> listener.onNewsClick(article));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;

        private AppCompatImageView image;

        private AppCompatTextView title, info, newsletter, viewers, time;

        public ViewHolder(@NonNull @NotNull View viewHolder) {
            super(viewHolder);
            cardView = viewHolder.findViewById(R.id.cv_image);
            image = viewHolder.findViewById(R.id.iv_image);
            title = viewHolder.findViewById(R.id.tv_title);
            info = viewHolder.findViewById(R.id.tv_info);
            newsletter = viewHolder.findViewById(R.id.tv_newsletter);
            viewers = viewHolder.findViewById(R.id.tv_viewers);
            time = viewHolder.findViewById(R.id.tv_time);
        }
    }

    public interface OnNewsClickListener {
        void onNewsClick(ArticleDataBean.DataBean article);
    }
}
