/*
 * Renders goods parameters from a two-level JSON object into one LinearLayout. Each top-level key
 * becomes a group header row, and each inner key/value pair becomes a row beneath that header.
 * paramRoot is set in initViews, so showParams must run after the views exist. Each call appends
 * rows without clearing earlier ones. The root is registered as page 1 of a CustomViewpager from
 * either onCreateView or setViewPager.
 */
package app.goods.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Widget.CustomViewpager;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;

public class ParamFragment extends BaseFragment {

    private CustomViewpager viewPager;
    private LinearLayout paramRoot;
    private View rootView4;

    public void showParams(String jsonStr) {
        // If the JSON parses to a null map, the method returns before drawing anything.
        Map<String, Map<String, String>> map = JsonUtils.toMap(jsonStr);
        if (null == map) {
            return;
        }
        // get all the keys the first level
        Iterator<String> iterator1 = map.keySet().iterator();
        while (iterator1.hasNext()) {
            String key = iterator1.next();
            // in the first level
            // add the item of first level
            View viewOne = LayoutInflater.from(MyApplication.app).inflate(R.layout
                    .item_good_param_one, null);
            // Header and item rows share the same layout: 40dp tall with 10dp margins on each
            // side, converted to pixels.
            LinearLayout.LayoutParams paramsOne = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(40.0F));

            paramsOne.leftMargin = DpUtils.dp2px(10.0F);
            paramsOne.rightMargin = DpUtils.dp2px(10.0F);
            TextView tvParam = viewOne.findViewById(R.id.tv_param);
            tvParam.setText(key);
            paramRoot.addView(viewOne, paramsOne);

            final Map<String, String> map2 = map.get(key);
            if (null == map2) {
                return;
            }
            // The last entry is found once per group so only its row shows the bottom line.
            // Example: a group {"Color":"Red","Size":"L"} shows the line under Size only. Both
            // walks iterate the same map, so their orders agree.
            final Map.Entry<String, String> lastEntry = lastEntry(map2);
            Iterator<String> iterator2 = map2.keySet().iterator();
            while (iterator2.hasNext()) {
                // adjust the size of the item view
                LinearLayout.LayoutParams paramsTwo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(40.0F));
                paramsTwo.leftMargin = DpUtils.dp2px(10.0F);
                paramsTwo.rightMargin = DpUtils.dp2px(10.0F);

                // add the item of the second level
                View viewTwo = LayoutInflater.from(MyApplication.app).inflate(R.layout.item_good_param_two, null);

                // get the view we need
                TextView textKey = viewTwo.findViewById(R.id.tv_left);
                View viewLine = viewTwo.findViewById(R.id.view_line_Bottom);
                String key2 = iterator2.next();
                textKey.setText(key2);
                // Keys in a map are unique, so exactly one row per non-empty group matches.
                if (key2.equals(lastEntry.getKey())) {
                    viewLine.setVisibility(View.VISIBLE);
                }
                TextView textValue = viewTwo.findViewById(R.id.tv_right);
                String value = map2.get(key2);
                textValue.setText(value);

                // add the items into linearlayout
                paramRoot.addView(viewTwo, paramsTwo);
            }
        }
    }

    @Override
    protected void initViews() {
        paramRoot = findViewById(R.id.ll_param_root);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView4 = super.onCreateView(inflater, container, savedInstanceState);
        if (null != viewPager) {
            viewPager.setPageView(rootView4, 1);
        }
        return rootView4;
    }

    public void setViewPager(CustomViewpager viewPager) {
        this.viewPager = viewPager;
        if (null != viewPager) {
            viewPager.setPageView(rootView4, 1);
        }
    }

    /**
     * Walks the whole entry set and keeps the final entry, returning null for an empty map. An
     * empty group never dereferences that null, because the inner loop then does not run.
     */
    private <K, V> Map.Entry<K, V> lastEntry(Map<K, V> map) {
        Iterator<Map.Entry<K, V>> iter = map.entrySet().iterator();
        Map.Entry<K, V> entry = null;
        while (iter.hasNext()) {
            entry = iter.next();
        }
        return null == entry ? null : entry;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_param;
    }
}
