/*
 * Callbacks for paged loading of evaluated goods: a page of data, or a failure.
 */
package app.core.mvp.view.order;

import com.dorsalix.gel.Model.HaveEvaluate;
import com.dorsalix.gel.View.v.BaseView;

/** Results of order.EvaluatedGoodsPresenter: one page of evaluated goods. */
public interface EvaluatedGoodsView extends BaseView {
    void showEvaluatedGoods(HaveEvaluate.DataBeanX data);

    void onLoadFailed();
}
