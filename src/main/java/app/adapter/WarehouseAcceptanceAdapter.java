/*
 * Binds warehouse acceptance records to item_warehouse_acceptance rows through BaseQuickAdapter's
 * convert callback, one call per item.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorsalix.gel.Model.WarehouseAcceptanceBean;

public class WarehouseAcceptanceAdapter extends BaseQuickAdapter<WarehouseAcceptanceBean.DataBean.RecordsBean,BaseViewHolder> {
    public WarehouseAcceptanceAdapter() {
        super(com.dorsalix.gel.R.layout.item_warehouse_acceptance);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseAcceptanceBean.DataBean.RecordsBean item) {
        helper.setText(com.dorsalix.gel.R.id.tv_goods_name, item.getGoodsName());
        helper.setText(com.dorsalix.gel.R.id.tv_goods_spec, item.getGoodsSpec());
        // Prefixes the count with a "Quantity:" label, so 12 reads "数量：12".
        helper.setText(com.dorsalix.gel.R.id.tv_goods_count, "数量：" + item.getGoodsCount());
    }
}
