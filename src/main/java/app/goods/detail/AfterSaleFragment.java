package app.goods.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.i0;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Widget.CustomViewpager;

/**
 * Page 2 of the detail pager.
 */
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
    @i0
    public View a(LayoutInflater inflater, @i0 ViewGroup container,
                  @i0 Bundle savedInstanceState) {
        rootView2 = super.a(inflater, container, savedInstanceState);
        // Both this method and setViewPager register the root view under index 2. If setViewPager
        // runs first, rootView2 is still null at that point.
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
