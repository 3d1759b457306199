/*
 * Shows announcement entries in a BaseQuickAdapter list, one item_announcement row per
 * InformationBean.DataBean, with the title taken from getExpand1 and the creation time beside it.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorsalix.gel.Model.InformationBean;
import com.dorsalix.gel.R;

public class AnnouncementAdapter2 extends BaseQuickAdapter<InformationBean.DataBean, BaseViewHolder> {

    public AnnouncementAdapter2() {
        super(R.layout.item_announcement);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean.DataBean item) {

        helper.setText(R.id.tv_title,item.getExpand1());
        helper.setText(R.id.tv_time,item.getCreateTime());

    }
}
