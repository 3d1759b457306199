/*
 * Callbacks for the after-sale evaluation flow: the submit result, each upload's URL or failure
 * message, and other errors.
 */
package app.core.mvp.view.order;

import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.View.v.BaseView;

/** Results of order.AfterSalePresenter: the evaluation sent, an image uploaded (its URL). */
public interface AfterSaleView extends BaseView {
    void onEvaluationSubmitted(HttpResBean res);

    void onImagesUploaded(String url);

    void onUploadFailed(String error);

    void showError(String error);
}
