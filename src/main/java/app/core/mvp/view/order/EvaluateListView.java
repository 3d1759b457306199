/*
 * Callbacks for paged loading of goods awaiting evaluation: a page of data, or a failure.
 */
package app.core.mvp.view.order;

import com.dorsalix.gel.Model.Evaluation;
import com.dorsalix.gel.View.v.BaseView;

/** Results of order.EvaluateListPresenter: one page of goods waiting for an evaluation. */
public interface EvaluateListView extends BaseView {
    void showEvaluateList(Evaluation.DataBeanX data);

    void onLoadFailed();
}
