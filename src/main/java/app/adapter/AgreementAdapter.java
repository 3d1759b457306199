/*
 * Shows a list of agreements in a RecyclerView with one header row in front of them.
 * getItemViewType makes position 0 the header and every later position a content row. Because of
 * that, getItemCount adds one to the list size and onBindViewHolder reads the agreement at
 * position - 1. setAgreements replaces the list whole and redraws every row. Views are inflated
 * with the application context held by MyApplication rather than the parent's context.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Model.AgreementInfo;
import com.dorsalix.gel.R;

import java.util.List;

public class AgreementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; only their
     * being distinct matters.
     */
    private static final int TYPE_TOP = 100;
    private static final int TYPE_NORMAL = 111;
    private List<AgreementInfo> agreements;

    public void setAgreements(List<AgreementInfo> agreements) {
        this.agreements = agreements;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the header; an empty non-null list yields
        // just the header (0 + 1 = 1).
        if (agreements == null) {
            return 0;
        } else {
            return agreements.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // The header row gets no per-position data when bound.
        if (viewType == TYPE_TOP) {
            if (holder instanceof TopHolder) {
            }
        } else if (viewType == TYPE_NORMAL) {
            if (holder instanceof ContentHolder) {
                ContentHolder contentHolder = (ContentHolder) holder;
                // Shift by one to skip the header: position 1 shows agreements.get(0), and
                // position 3 shows agreements.get(2).
                contentHolder.titleView.setText(agreements.get(position - 1).name);
                contentHolder.contentView.setText(agreements.get(position - 1).details);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(MyApplication.app).inflate(R.layout.item_top_agreement_top, parent, false);
            holder = new TopHolder(view);
        } else {
            View view = LayoutInflater.from(MyApplication.app).inflate(R.layout.item_normal_agreement_view, parent, false);
            holder = new ContentHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_NORMAL;
    }

    class TopHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TopHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_main_title);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView titleView, contentView;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_content_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
