/*
 * Binds village report records to item_village_report rows through BaseQuickAdapter, which calls
 * convert once per item with that row's holder.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorsalix.gel.Model.VillageReportBean;

public class VillageReportAdapter extends BaseQuickAdapter<VillageReportBean.DataBean.RecordsBean, BaseViewHolder> {
    public VillageReportAdapter() {
        super(com.dorsalix.gel.R.layout.item_village_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, VillageReportBean.DataBean.RecordsBean item) {
        helper.setText(com.dorsalix.gel.R.id.tv_village_name, item.getVillageName());
        String examineState = item.getExamineState();
        // Examine state codes map to labels: "10" under review, "20" approved, "30" rejected and
        // "40" awaiting review. Any other value, including null, leaves the state text as it was.
        if ("10".equals(examineState)) {
            helper.setText(com.dorsalix.gel.R.id.tv_state, "审核中");
        }else if ("20".equals(examineState)) {
            helper.setText(com.dorsalix.gel.R.id.tv_state, "审核通过");
        }else if ("30".equals(examineState)) {
            helper.setText(com.dorsalix.gel.R.id.tv_state, "审核驳回");
        }else if ("40".equals(examineState)) {
            helper.setText(com.dorsalix.gel.R.id.tv_state, "待审核");
        }
        helper.setText(com.dorsalix.gel.R.id.tv_view_project, item.getProjectName());
        helper.setText(com.dorsalix.gel.R.id.tv_application_time, item.getCreateTime());
    }
}
