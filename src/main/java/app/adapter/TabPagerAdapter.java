/*
 * Serves a fixed list of BaseFragment pages, with matching titles, to a ViewPager. When a page
 * leaves the pager window it is hidden rather than only detached, and when it comes back it is
 * shown again. Each show or hide is its own transaction committed on the FragmentManager kept
 * here. Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged makes the
 * ViewPager re-instantiate all pages.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorsalix.gel.Base.BaseFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager; // Fragment管理者

    private List<BaseFragment> fragments; // Fragment列表
    /**
     * Indexed by the same position as fragments, so it needs at least as many entries.
     */
    private List<String> titles; // 标题

    public TabPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if titles is shorter than fragments at this position.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // With an empty list, no fragment is created and null is returned.
        if (fragments.size() == 0) {
            return null;
        }
        // 得到缓存的fragment
        Fragment fragment = (Fragment) super.instantiateItem(container,
                position);
        // 恢复
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.fragments.size() == 0) {
            return;
        }
        // The fragment is looked up from this adapter's own list rather than the passed object;
        // they are the same instance, because getItem returns list entries.
        Fragment fragment = this.fragments.get(position);
        // 移除
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces ViewPager to treat every existing page as stale on each data change, so all pages
        // are destroyed and re-instantiated.
        return POSITION_NONE;
    }
}
