/*
 * Lists messages with a read-state icon, title, time and content, and can add one footer row for
 * load-more status. The load-more methods only change footerState and do not notify, so the caller
 * must call refresh for the footer to redraw. setShowFooter builds the single footer holder that
 * onCreateViewHolder hands back for view type 1. Tapping a message marks it read locally, rebinds
 * the list and opens the detail screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.Activity_Msg_Detail;
import com.dorsalix.gel.Model.MsgListInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ClickUtils;

import java.util.List;

public class MessageAdapter extends LoadMoreAdapter {

    public enum ItemType {
        Normarl, Footer
    }

    private Context context;
    List<MsgListInfo.ObjBean.RecordsBean> messages;
    private LayoutInflater inflater;

    private boolean showFooter = false;
    /**
     * 0 means loading, 1 means load complete and 2 means no more content. onBindViewHolder picks
     * the footer text and progress visibility from it.
     */
    private int footerState = 0;

    MessageViewHolder headerHolder;
    FooterViewHolder footerHolder;

    private String keyword = "";

    /**
     * Set only by the three-argument constructor, and otherwise empty.
     */
    String extra = "";

    public MessageAdapter(
            Context context, List<MsgListInfo.ObjBean.RecordsBean> messageList
    ) {
        this.context = context;
        messages = messageList;

        // If creating the inflater throws, it stays null.
        try {
            inflater = LayoutInflater.from(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setLoading() {
        // The state changes only while the footer is shown. Calls made while it is hidden are
        // dropped.
        if (showFooter) {
            footerState = 0;
        }
    }

    @Override
    public void setLoadComplete() {
        if (showFooter) {
            footerState = 1;
        }
    }

    @Override
    public void setNoMore() {
        if (showFooter) {
            footerState = 2;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (messages != null) {
            // The footer adds one row at the end; 10 messages give 11 rows, with the footer at
            // position 10.
            return showFooter ? messages.size() + 1 : messages.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the message count is the footer, and it gets view type 1;
        // every other position gets 0.
        if (showFooter && position == messages.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            final MessageViewHolder msgHolder = (MessageViewHolder) holder;
            final MsgListInfo.ObjBean.RecordsBean item = messages.get(position);
            if ("已读".equals(item.getreadStatus())) {
                msgHolder.statusIcon.setImageResource(R.drawable.msg_y);
            } else {
                msgHolder.statusIcon.setImageResource(R.drawable.msg_o);
            }
            msgHolder.titleView.setText(item.getTitle());
            msgHolder.timeView.setText(item.getCreateTime());
            msgHolder.contentView.setText(item.getContent());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Repeated taps in quick succession are ignored so the detail screen is not
                    // opened twice.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The read state changes only on the local item, and the rebind swaps its
                    // icon.
                    item.setreadStatus("已读");
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setClass(context, Activity_Msg_Detail.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("createTime", item.getCreateTime());
                    intent.putExtra("content", item.getContent());
                    // With CLEAR_TOP plus SINGLE_TOP, an existing detail activity in the task is
                    // brought to the front with the activities above it cleared, and it receives
                    // the intent through onNewIntent rather than being re-created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            if (footerState == 0) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).footerText.setText("加载中");
            } else if (footerState == 1) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FooterViewHolder) holder).footerText.setText("加载完成");
            } else if (footerState == 2) {
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FooterViewHolder) holder).footerText.setText("没有更多内容");
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.msg_item, parent, false);
            return new MessageViewHolder(view);
        }
        // Every footer request returns the one holder made in setShowFooter, so at most one footer
        // row can exist.
        return this.footerHolder;
    }

    /**
     * Each call with true inflates a new footer view with no parent and replaces the previous
     * holder. Calling with false keeps the old holder but drops the footer row from the count.
     */
    @Override
    public void setShowFooter(boolean show) {
        this.showFooter = show;
        if (showFooter) {
            View footerView = inflater.inflate(R.layout.footer, null, false);
            footerHolder = new FooterViewHolder(footerView);
        }
    }

    /**
     * Keeps the list by reference and rebinds all rows, including the footer if it is shown.
     */
    public void setMessages(List<MsgListInfo.ObjBean.RecordsBean> records) {
        this.messages = records;
        notifyDataSetChanged();
    }

    public MessageAdapter(
            Context context, List<MsgListInfo.ObjBean.RecordsBean> messageList, String extra
    ) {
        this.context = context;
        this.messages = messageList;
        this.extra = extra;

        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public ImageView statusIcon;


        public MessageViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.img_under);
            titleView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);

        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar_footer);
            footerText = view.findViewById(R.id.tv_footer);
        }
    }


}
