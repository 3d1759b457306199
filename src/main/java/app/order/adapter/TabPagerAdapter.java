package app.order.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorsalix.gel.Base.BaseFragment;

import java.util.List;

/**
 * Pager over a fixed list of fragments with one title per page. titles must have at least as many
 * entries as pages.
 */
public class TabPagerAdapter extends androidx.fragment.app.m {

    private List<BaseFragment> pages;
    private String[] titles;
    private androidx.fragment.app.h_2 fragmentManager;
    public TabPagerAdapter(androidx.fragment.app.h_2 fm, List<BaseFragment> pages, String[] titles) {
        super(fm);
        // The same manager that is passed to super is kept for the transactions below.
        this.fragmentManager = fm;
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment c(int position) {
        return pages.get(position);
    }

    @Override
    public CharSequence a(int position) {
        return titles[position];
    }

    @Override
    public int a() {
        return pages.size();
    }

    @Override
    public Fragment a(ViewGroup container, int position) {
        // An empty page list returns null instead of indexing pages.
        if (pages.size() == 0) return null;
        Fragment fragment = (Fragment) super.a(container, position);
        fragmentManager.a().f(fragment).g();
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (pages.size() == 0) return;
        Fragment fragment = pages.get(position);
        fragmentManager.a().c(fragment).g();
    }

    @Override
    public int a(Object object) {
        // PagerAdapter.POSITION_NONE
        return -2;
    }

}
