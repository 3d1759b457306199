/*
 * Shows article cards with a picture, title and summary, and passes a tapped card's article to the
 * SolutionClickListener given at construction. setArticles swaps the list and refreshes it.
 * setShowAll only sets the flag that getItemCount reads to decide how many articles appear.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class SolutionAdapter extends RecyclerView.Adapter<SolutionAdapter.SolutionHolder> {

    List<ArticleDataBean.DataBean> articles;
    private SolutionClickListener listener;
    /**
     * false is the collapsed state, and a change takes effect on the next refresh because
     * setShowAll does not notify.
     */
    private boolean showAll = false;

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public SolutionAdapter(SolutionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (null==articles){
            return 0;
        } else {
            // Outside a collapsed list of four or more, the count is one less than the list size.
            // With 6 articles, collapsed shows 4 and expanded shows 5. With 3 articles, both show
            // 2. With exactly 4, collapsed shows 4 and expanded shows 3.
            if (showAll){
                return articles.size() -1;
            } else {
                // the collapsed list is capped at four items
                if (articles.size() >= 4){
                    return 4;
                } else {
                    return articles.size() -1;
                }
            }
        }
    }

    public void setArticles(List<ArticleDataBean.DataBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @NotNull
    @NonNull
    @Override
    public SolutionHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
        return new SolutionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_solution, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull SolutionHolder holder, int i) {
        final ArticleDataBean.DataBean article = articles.get(i);
        String imagePath = article.getArticlePicture();
        // A picture path containing "http" is loaded as given, and anything else is treated as
        // relative and gets the image host prefixed.
        if (imagePath.contains("http")){
            ImageLoader.load(holder.image.getContext(), imagePath, holder.image);
        } else {
            ImageLoader.load(holder.image.getContext(), "https://images.example" + imagePath, holder.image);
        }
        holder.titleView.setText(article.getArticleTittle());
        holder.infoView.setText(article.getArticleSummary());
        // Each bind replaces the row listener, so a recycled holder reports the article it
        // currently shows.
        holder.itemView.setOnClickListener(view -> listener.onArticleClick(article));
    }

    public class SolutionHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private AppCompatImageView image;
        private AppCompatTextView titleView;
        private AppCompatTextView infoView;

        public SolutionHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_image);
            image = itemView.findViewById(R.id.iv_image);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.tv_info);
        }
    }

    public interface SolutionClickListener {
        void onArticleClick(ArticleDataBean.DataBean article);
    }
}
