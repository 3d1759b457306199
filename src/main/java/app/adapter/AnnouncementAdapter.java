/*
 * Binds each announcement's title and release time into the item_announcement layout;
 * BaseQuickAdapter inflates the rows and calls convert once for each item it shows.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorsalix.gel.Model.AnnouncementBean;
import com.dorsalix.gel.R;

public class AnnouncementAdapter extends BaseQuickAdapter<AnnouncementBean.DataBean, BaseViewHolder> {
    public AnnouncementAdapter() {
        super(R.layout.item_announcement);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getReleaseTime());
    }
}
