/*
 * Binds a list of product reviews into RecyclerView rows: setComments stores the list and
 * refreshes, getItemCount decides how many rows appear, and onBindViewHolder fills each row from
 * the matching review. Each row shows a masked reviewer name and avatar, a star rating, the time,
 * the review text, an optional store reply and an optional three-column grid of review pictures
 * handled by a nested PicPreviewAdapter. The showLimited flag, fixed at construction, both caps
 * the row count and selects the argument passed to the picture adapter.
 */
package e.j.a.a.goodsadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.GoodCommentInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.PicPreviewAdapter;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 评论适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private Context context;
    private List<GoodCommentInfo.DataBeanX.DataBean> comments;
    /**
     * Overwritten by the only constructor, so this initializer never takes effect.
     */
    private boolean showLimited = true;

    public CommentAdapter(Context context, boolean showLimited) {
        this.context = context;
        this.showLimited = showLimited;
    }

    /**
     * Keeps the caller's list reference rather than a copy; passing null makes getItemCount return
     * 0.
     */
    public void setComments(List<GoodCommentInfo.DataBeanX.DataBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (comments == null) {
            return 0;
        }
        // In limited mode the count is capped at two: five reviews give 2 rows, one review gives
        // 1.
        if (showLimited) {
            if (comments.size() > 2) {
                return 2;
            }
            return comments.size();
        }
        return comments.size();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.good_comment_item_view, parent, false);
        return new CommentViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {


        final GoodCommentInfo.DataBeanX.DataBean dataBean = comments.get(position);

        // Flag 1 shows a fixed anonymous label and loads no avatar; flag 0 shows the masked name
        // and the avatar; any other value sets neither view here.
        if (dataBean.getEvaluateIsanonymous() == 1) {
            holder.name.setText("匿名");
        } else if (dataBean.getEvaluateIsanonymous() == 0) {
            if (!TextUtils.isEmpty(dataBean.getEvaluateFromusername())) {
                String userName = dataBean.getEvaluateFromusername();
                int nameLength = userName.length();
                // Masking keeps only the first and last characters: "ab" becomes "a**" and "abcde"
                // becomes "a**e"; a one-character name is shown unchanged.
                if (nameLength == 1) {
                    holder.name.setText(userName);
                } else if (nameLength == 2) {
                    holder.name.setText(userName.substring(0, 1) + "**");
                } else if (nameLength >= 3) {
                    holder.name.setText(userName.substring(0, 1) + "**" + userName.substring(nameLength - 1, nameLength));
                }
            }

            String userImg = "";
            // Stored values containing "http" are used as full URLs; anything else is treated as a
            // relative path and joined to the fixed image base URL.
            if (dataBean.getUserimg() != null) {
                if (dataBean.getUserimg().contains("http")) {
                    userImg = dataBean.getUserimg();
                } else {
                    userImg = "https://store.example/objimgsapp/" + dataBean.getUserimg();
                }
            }
            ImageLoader.load(context, userImg, holder.avatar);
        }

        String content = dataBean.getEvaluateExplain();
        // The store reply line is written only when the review has reply text, and it is prefixed
        // with the store name.
        if (content != null) {
            holder.shopkeeperReply.setText(dataBean.getStoreName() + "回复：" + content);
        }


        holder.time.setText(dataBean.getEvaluateTime());

        String commentContent = dataBean.getEvaluateContent();
        // Only an exactly empty string gets the placeholder text; null is passed straight to
        // setText.
        if ("".equals(commentContent)) {
            holder.content.setText("暂无评价");
        } else {
            holder.content.setText(commentContent);
        }

        holder.ratingBar.setRating(dataBean.getEvaluateScoreDesc());
        // The picture field is a comma-separated URL list; null, empty or a single "-" hides the
        // grid, while "a.jpg,b.jpg" yields two URLs.
        if (dataBean.getEvaluateParm2() == null||dataBean.getEvaluateParm2().length() <= 0 || "-".equals(dataBean.getEvaluateParm2())) {
            holder.picList.setVisibility(View.GONE);
        } else {
            holder.picList.setVisibility(View.VISIBLE);
            List<String> urls = Arrays.asList(dataBean.getEvaluateParm2().split(","));

            // A new picture adapter and layout manager are attached on every bind, with 1 passed
            // in limited mode and 2 otherwise.
            PicPreviewAdapter picPreviewAdapter = new PicPreviewAdapter(context,showLimited ? 1 : 2);
            holder.picList.setLayoutManager(new GridLayoutManager(context, 3));
            holder.picList.setAdapter(picPreviewAdapter);
            picPreviewAdapter.setPicUrls(urls);
        }
        // The divider is hidden only on the last row of a list with at most two reviews; with
        // three or more reviews every row keeps it.
        if (comments.size() <= 2 && comments.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's child views once when the row is inflated so later binds can reuse them.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView name;
        private MaterialRatingBar ratingBar;
        private TextView time;
        private TextView content;
        private ImageView commentPic;
        RecyclerView picList;
        private View divider;
        private AppCompatTextView shopkeeperReply;

        public CommentViewHolder(@NonNull View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_head);
            name = view.findViewById(R.id.tv_name);
            ratingBar = view.findViewById(R.id.ratingbar);
            time = view.findViewById(R.id.tv_comment_time);
            content = view.findViewById(R.id.tv_comment_content);
            commentPic = view.findViewById(R.id.iv_comment_pic);
            picList = view.findViewById(R.id.iv_comment_recycler);
            divider = view.findViewById(R.id.view_line);
            shopkeeperReply = view.findViewById(R.id.tv_shopkeeper_replies);
        }
    }

}
