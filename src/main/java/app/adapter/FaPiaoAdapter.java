/*
 * Shows invoice history records in a RecyclerView, with an optional footer row after the last
 * record that reports the loading state. setShowFooter(true) creates the single footer holder, and
 * while the footer is shown the item count grows by one. The three loading setters only record
 * footerState (0 loading, 1 complete, 2 no more); the footer shows the new state the next time it
 * is bound, for example after refresh(). Tapping a record opens the invoice detail screen with
 * that record's creation time and amount.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.invoice.Activity_FaPiaoDetail;
import com.dorsalix.gel.Model.FaPiaoHistoryItem;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ClickUtils;

import java.util.List;

public class FaPiaoAdapter extends LoadMoreAdapter {
    public enum ViewType {Normarl, Footer}

    public boolean checkable = false;
    String title = "";
    private LayoutInflater inflater;
    List<FaPiaoHistoryItem.ObjBean.RecordsBean> records;
    RecordViewHolder unusedHolder;
    private Context context;
    private boolean showFooter = false;
    private int footerState = 0;
    private String subtitle = "";
    FooterViewHolder footerHolder;

    @Override
    public void setLoading() {
        //正在加载
        if (showFooter) {
            // Does not notify the adapter. The footer text changes only when the footer is bound
            // again.
            footerState = 0;
        }
    }


    @Override
    public void setLoadComplete() {
        //加载完成
        if (showFooter) {
            footerState = 1;
        }
    }

    @Override
    public void setNoMore() {
        //没有更多
        if (showFooter) {
            footerState = 2;
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (records != null) {
            if (showFooter) {
                // One extra position is added for the footer: 10 records give 11 items, with the
                // footer at index 10.
                return records.size() + 1;
            }
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index just past the last record, which matches the extra position
        // counted in getItemCount.
        if (showFooter && position == records.size()) {
            return ViewType.Footer.ordinal();
        }
        return ViewType.Normarl.ordinal();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder temp = (RecordViewHolder) holder;
            FaPiaoHistoryItem.ObjBean.RecordsBean item = records.get(position);
            temp.timeView.setText(item.getCreateTime());
            temp.priceView.setText(item.getAmount()+"元");

            temp.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the tap when ClickUtils.isFastClick() returns true.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, Activity_FaPiaoDetail.class);
                    intent.putExtra("createTime", item.getCreateTime());
                    intent.putExtra("amount", item.getAmount());
                    // setFlags replaces any earlier flags, then SINGLE_TOP is added. With
                    // CLEAR_TOP and SINGLE_TOP together, a detail activity already in the task is
                    // brought to the top and receives this intent, instead of a second copy being
                    // created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // A state other than 0, 1 or 2 leaves the footer's views as they were.
            if (footerState == 0) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.footerText.setText("加载中");
            } else if (footerState == 1) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.footerText.setText("加载完成");
            } else if (footerState == 2) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.footerText.setText("没有更多内容");
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.Normarl.ordinal()) {
            return new RecordViewHolder(inflater.inflate(R.layout.fapiaohistory_item, parent, false));
        } else {
            // Every footer request gets the one holder made in setShowFooter, so
            // setShowFooter(true) must be called before the footer is displayed.
            return footerHolder;
        }
    }

    public FaPiaoAdapter(Context context, List<FaPiaoHistoryItem.ObjBean.RecordsBean> data) {
        this.context = context;
        this.records = data;
        try {
            // The inflater is created once here and is used later by onCreateViewHolder and
            // setShowFooter.
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setShowFooter(boolean bool) {
        showFooter = bool;
        if (showFooter) {
            // Each call with true makes a new footer holder. It is inflated without a parent
            // because no RecyclerView parent is available at this point.
            footerHolder = new FooterViewHolder(inflater.inflate(R.layout.footer, null, false));
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView standNoView, timeView, priceView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            standNoView = itemView.findViewById(R.id.tv_standno);
            timeView = itemView.findViewById(R.id.tv_time);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar_footer);
            footerText = itemView.findViewById(R.id.tv_footer);
        }
    }

    public void setRecords(List<FaPiaoHistoryItem.ObjBean.RecordsBean> recordsData) {
        // Replaces the list reference and redraws every row. The footer state is kept.
        this.records = recordsData;
        notifyDataSetChanged();
    }

    public FaPiaoAdapter(Context context, List<FaPiaoHistoryItem.ObjBean.RecordsBean> data, String title) {
        this.context = context;
        this.records = data;
        this.title = title;
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
