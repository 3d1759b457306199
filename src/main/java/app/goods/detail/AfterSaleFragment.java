/*
 * After-sale tab of the goods detail screen, with nothing to set up in initViews. It only
 * registers its root view as page 2 of a CustomViewpager. Both onCreateView and setViewPager make
 * that registration, so the later of the two always passes the created root.
 */
package app.goods.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Widget.CustomViewpager;

public class AfterSaleFragment extends BaseFragment {

    private CustomViewpager viewPager;
    private View rootView2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_after_sale;
    }

    @Override
    protected void initViews() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept so that a later setViewPager call can register the created root.
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        if (null != viewPager) {
            viewPager.setPageView(rootView2, 2);
        }
        return rootView2;
    }

    public void setViewPager(CustomViewpager viewPager) {
        this.viewPager = viewPager;
        if (null != viewPager) {
            viewPager.setPageView(rootView2, 2);
        }
    }
}
