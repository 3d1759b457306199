/*
 * Pages a fixed list of fragments, each with a matching title, through the legacy
 * FragmentPagerAdapter. A page is shown when it is instantiated and hidden, not removed, when the
 * pager destroys it, so it stays in the fragment manager. Because every page reports
 * POSITION_NONE, a data change makes the pager rebuild all pages.
 */
package app.order.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorsalix.gel.Base.BaseFragment;

import java.util.List;

public class OrderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<BaseFragment> pages;
    private List<String> titles;

    /**
     * Kept for the show and hide transactions, which run on the same manager that is passed to the
     * base class.
     */
    private FragmentManager fragmentManager;

    public OrderPagerAdapter(FragmentManager fm, List<BaseFragment> fragments,List<String> mTitles) {
        super(fm);
        fragmentManager = fm;
        pages = fragments;
        titles = mTitles;
    }

    // 指定位置的页面
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }


    // 指定位置的页面标题
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as pages.
        return titles.get(position);
    }

    // 页面数量
    @Override
    public int getCount() {
        return pages.size();
    }

    // 创建指定位置的页面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pages.size() == 0) {
            return null;
        }
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // commitAllowingStateLoss lets this run after state is saved, but the change may then be
        // lost on restore.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    // 销毁指定位置的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pages.size() == 0) {
            return;
        }
        Fragment fragment = pages.get(position);
        // The base class is not called here, so the fragment is only hidden and stays attached.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    // 页面位置，-2 即 POSITION_NONE
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }


}
