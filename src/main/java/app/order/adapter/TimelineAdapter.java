/*
 * Shows a vertical logistics timeline from one of three track lists, each set through its own
 * setter. The count uses the first non-null list in the order jdTracks, ziyingTracks,
 * suningTracks. The bind method, however, writes texts from every non-empty list in turn, so
 * callers are expected to set only one list. Each row's view type comes from TimelineView for its
 * position and the total count, and is handed to the holder so the line is set up once. The first
 * row's marker gets a different tint from all later rows.
 */
package app.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.dorsalix.gel.Model.JDLogisticsInfo;
import com.dorsalix.gel.Model.SuNingLogisticsInfo;
import com.dorsalix.gel.Model.ZiYingLogisticsInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.DrawableUtils;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder> {

    private Context context;
    private List<JDLogisticsInfo.DataBean.OrderTrackBean> jdTracks;
    private List<ZiYingLogisticsInfo.DataBean.OrderTrackBean> ziyingTracks;
    private List<SuNingLogisticsInfo.DataBean.OrderLogisticStatusBean> suningTracks;

    public TimelineAdapter(Context context) {
        this.context = context;
    }

    public void setJdTracks(List<JDLogisticsInfo.DataBean.OrderTrackBean> jdTracks) {
        this.jdTracks = jdTracks;
        notifyDataSetChanged();
    }

    public void setSuningTracks(List<SuNingLogisticsInfo.DataBean.OrderLogisticStatusBean> suningTracks) {
        this.suningTracks = suningTracks;
        notifyDataSetChanged();
    }

    public void setZiyingTracks(List<ZiYingLogisticsInfo.DataBean.OrderTrackBean> ziyingTracks) {
        this.ziyingTracks = ziyingTracks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A list that is non-null but empty yields zero even if a later list has entries.
        if (jdTracks != null) {
            return jdTracks.size();
        }
        else if(ziyingTracks != null) {
            return ziyingTracks.size();
        }
        else if (suningTracks != null) {
            return suningTracks.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The type depends on both the position and the total count, so the line shape reflects
        // where the row sits in the list.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inner_logistics_tracking_view, parent, false);

        // RecyclerView reuses a holder only for rows of the same view type, so line setup done at
        // creation stays valid on rebind.
        return new TimelineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, int position) {

        if (jdTracks!= null && jdTracks.size() > 0) {
            holder.titleText.setText(jdTracks.get(position).getContent());
            holder.dateText.setText(jdTracks.get(position).getMsgTime());
        }

        if (ziyingTracks!= null && ziyingTracks.size() > 0) {
            holder.titleText.setText(ziyingTracks.get(position).getContent());
            holder.dateText.setText(ziyingTracks.get(position).getMsgTime());
        }

        // operateTime is text parsed with Long.valueOf and formatted by DateUtils. A non-numeric
        // value throws and is caught, which leaves the title set and the date text unchanged.
        if (suningTracks!= null && suningTracks.size() > 0) {
            try {
                holder.titleText.setText(suningTracks.get(position).getOperateState());
                String msgTime = DateUtils.format(Long.valueOf(suningTracks.get(position).getOperateTime()), "yyyy-MM-dd HH:mm:ss");
                holder.dateText.setText(msgTime);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Position 0 gets one tint and every other position another. Both branches set a marker,
        // so a recycled holder never keeps the wrong tint.
        if (position == 0) {
            Drawable drawable = DrawableUtils.getTintedDrawable(holder.itemView.getContext(), R.drawable.ic_marker_active, Color.parseColor("#C6341F"));
            holder.timeline.setMarker(drawable);
        }
        else {
            Drawable drawable = DrawableUtils.getTintedDrawable(holder.itemView.getContext(), R.drawable.ic_marker_active, Color.parseColor("#6A6767"));
            holder.timeline.setMarker(drawable);
        }

    }

    public class TimelineViewHolder extends RecyclerView.ViewHolder {

        private TimelineView timeline;
        private AppCompatTextView titleText;
        private AppCompatTextView dateText;

        public TimelineViewHolder(View itemView, int viewType) {
            super(itemView);

            timeline = itemView.findViewById(R.id.timeline);
            dateText = itemView.findViewById(R.id.text_timeline_date);
            titleText = itemView.findViewById(R.id.text_timeline_title);

            // Runs once per holder at creation, using the view type fixed for the holder's
            // lifetime.
            timeline.initLine(viewType);
        }
    }
}
