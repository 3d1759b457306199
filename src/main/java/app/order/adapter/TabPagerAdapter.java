/*
 * Feeds a ViewPager with the fragments and titles given to the constructor. It uses the supplied
 * FragmentManager to show a fragment when the pager instantiates it and to hide it when the pager
 * destroys it, instead of detaching it. Returning POSITION_NONE makes every notifyDataSetChanged
 * rebuild all pages.
 */
package app.order.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorsalix.gel.Base.BaseFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> pages;
    /**
     * Indexed in step with pages. getPageTitle requires at least as many titles as pages.
     */
    private String[] titles;
    private FragmentManager fragmentManager;
    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> pages, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pages.size() == 0) return null;
        // The base method adds the fragment or reuses an existing one. The extra transaction then
        // undoes any earlier hide from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pages.size() == 0) return;
        // Hides the fragment taken from pages rather than the passed object. The base destroyItem
        // is not called, so the fragment stays attached while hidden.
        Fragment fragment = pages.get(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter.POSITION_NONE
        return -2;
    }

}
