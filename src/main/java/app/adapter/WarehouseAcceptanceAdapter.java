package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorsalix.gel.Model.WarehouseAcceptanceBean;

/**
 * Binds acceptance records into item_warehouse_acceptance rows. BaseQuickAdapter inflates that
 * layout for each row.
 */
public class WarehouseAcceptanceAdapter extends BaseQuickAdapter<WarehouseAcceptanceBean.DataBean.RecordsBean,BaseViewHolder> {
    public WarehouseAcceptanceAdapter() {
        super(com.dorsalix.gel.R.layout.item_warehouse_acceptance);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseAcceptanceBean.DataBean.RecordsBean item) {

    }
}
