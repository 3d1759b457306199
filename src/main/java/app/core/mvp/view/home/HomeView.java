/*
 * Receives the home page sections, each as a list of zone beans, through one callback per section.
 */
package app.core.mvp.view.home;

import com.dorsalix.gel.Model.HomeDataBean;

import java.util.List;

/**
 * View side of home.HomeActivityPresenter: one method per home section, chosen by the parent id
 * of the activity group that was loaded.
 */
public interface HomeView {

    /** parentid 76: the banner zones. */
    void showZoneBanners(List<HomeDataBean.DataBean> zones);

    /** parentid 77: the zone grid. */
    void showTehuiGoods(List<HomeDataBean.DataBean> zones);

    /** parentid 74: the zones that TabGoodsActivity shows as tabs. */
    void setGoodList(List<HomeDataBean.DataBean> zones);

    /** parentid 78: the activity image card (first zone). */
    void showActivityImage(List<HomeDataBean.DataBean> zones);

    /** parentid 98: the associated stores. */
    void showStoreList(List<HomeDataBean.DataBean> zones);

    /**
     * Does nothing by default, so an implementer that ignores errors need not override it.
     */
    default void showError(String error) {
    }
}
