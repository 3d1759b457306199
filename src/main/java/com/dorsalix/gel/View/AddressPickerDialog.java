/*
 * Runs a cascading area picker in a bottom dialog. show() loads provinces, each tap records a
 * position in chosen and loads that area's children, and the choice ends when maxLevels is reached
 * or a level comes back empty. levels holds only the lists along the current path, so positions
 * map to areas only for the latest path. The finished positions become presetIds, which the next
 * show() follows again.
 */
package com.dorsalix.gel.View;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.dialog.BaseDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listener.OnItemClickListener;
import app.main.adapter.address.AddressAdapter;
import app.main.adapter.address.PlaceholderAdapter;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Area picker, one level at a time: province, city, district and street. Provinces come from
 * getProvinceArea, each level below from getAllAreaMains with the parent's area code. The choice
 * is handed back as one list position per level; getSelectedAddresses maps them to the areas.
 */
public class AddressPickerDialog extends BaseDialog {

    public interface OnAddressSelectedListener {
        void onAddressSelected(int... ids);
    }

    /**
     * chosen and levelTabs hold four levels, so 4 is also the upper bound here.
     */
    private int maxLevels = 4;

    /**
     * levels.get(i) is the list offered at level i; chosen[i] is the position picked there and is
     * only meaningful below the deepest loaded level.
     */
    private final List<List<AddressBean.DataBean>> levels = new ArrayList<>();
    private final int[] chosen = new int[4];
    private int[] presetIds;
    private OnAddressSelectedListener listener;

    private final TextView titleText;
    private final TextView[] levelTabs = new TextView[4];
    private final RecyclerView listView;

    public AddressPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_address_picker);
        titleText = findViewById(R.id.tv_address_title);
        listView = findViewById(R.id.rv_address_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Empty until the provinces arrive.
        listView.setAdapter(new PlaceholderAdapter());
        levelTabs[0] = findViewById(R.id.tv_address_level0);
        levelTabs[1] = findViewById(R.id.tv_address_level1);
        levelTabs[2] = findViewById(R.id.tv_address_level2);
        levelTabs[3] = findViewById(R.id.tv_address_level3);
        for (int i = 0; i < levelTabs.length; i++) {
            final int level = i;
            levelTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab only switches to a level that is already loaded.
                    if (level < levels.size()) {
                        showLevel(level);
                    }
                }
            });
        }
        findViewById(R.id.tv_address_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Deepest level offered (4 unless set); a level with no children ends the choice earlier.
     */
    public void setMaxLevels(int maxLevels) {
        this.maxLevels = maxLevels;
    }

    /**
     * The positions of the last choice (may be null); show() walks down that path again.
     */
    public void setSelectedIds(int[] ids) {
        presetIds = ids;
    }

    /**
     * The areas at the given positions, one per level, or null when a level is not loaded.
     */
    public List<AddressBean.DataBean> getSelectedAddresses(int[] ids) {
        // Example: with provinces and cities loaded, ids {2, 0} gives the third province and the
        // first city in its list. Ids longer than the loaded path, or any position out of range,
        // give null.
        if (ids == null || ids.length > levels.size()) {
            return null;
        }
        List<AddressBean.DataBean> result = new ArrayList<>();
        for (int level = 0; level < ids.length; level++) {
            List<AddressBean.DataBean> items = levels.get(level);
            if (ids[level] < 0 || ids[level] >= items.size()) {
                return null;
            }
            result.add(items.get(ids[level]));
        }
        return result;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    @Override
    public void show() {
        super.show();
        showAtBottom();
        // levels survives dismissal, so only the first show() fetches provinces; later calls
        // redisplay the kept lists without a request.
        if (levels.isEmpty()) {
            loadLevel(0, null);
        } else if (presetIds != null && presetIds.length > 0 && presetIds.length <= levels.size()) {
            // Reopens at the deepest level of the last choice, with the tabs above it naming the
            // chosen areas.
            showLevel(presetIds.length - 1);
        } else {
            showLevel(0);
        }
    }

    private void loadLevel(final int level, String parentCode) {
        Map<Object, Object> params = new HashMap<>();
        String url = ApiUrls.getProvinceArea;
        // Provinces need no parent; every lower level is requested with the parent's area code as
        // parentid.
        if (level > 0) {
            url = ApiUrls.getAllAreaMains;
            params.put("parentid", parentCode);
        }
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                AddressBean bean = JsonUtils.fromJson(body, AddressBean.class);
                List<AddressBean.DataBean> items = null;
                // A response counts only when it parses and its code is 1; anything else is
                // treated like an empty level.
                if (bean != null && bean.getCode() == 1) {
                    items = bean.getData();
                }
                if (items == null || items.isEmpty()) {
                    // No areas below the last choice: that choice is complete.
                    if (level > 0) {
                        // Example: when a district is picked at level 2 and its street request
                        // comes back empty, the choice finishes with three positions. An empty
                        // province list at level 0 leaves the dialog open and empty.
                        finishChoice(level - 1);
                    }
                    return;
                }
                // Drops this level and everything deeper before adding, so levels.size() becomes
                // level + 1 even after the user went back up and picked again.
                while (levels.size() > level) {
                    levels.remove(levels.size() - 1);
                }
                levels.add(items);
                showLevel(level);
                // Walk down a preset path, stopping at its last level so it can be changed.
                if (presetIds != null && level < presetIds.length - 1
                        && presetIds[level] >= 0 && presetIds[level] < items.size()) {
                    // Example: preset {3, 1, 4} picks province 3 and city 1 automatically, then
                    // stops with the district list shown and nothing picked at level 2.
                    choose(level, presetIds[level]);
                }
            }

            @Override
            public void onError(String message) {
                // Errors leave the dialog on the level it was showing, with nothing trimmed.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                ToastUtils.show(exception.getMessage());
            }
        });
    }

    private void showLevel(final int level) {
        int deepest = levels.size() - 1;
        for (int i = 0; i < levelTabs.length; i++) {
            // Tabs up to the deepest loaded level are visible, and the shown level's tab is
            // highlighted. Tabs above the deepest name the area chosen there, and the deepest tab
            // shows the choose prompt.
            levelTabs[i].setVisibility(i <= deepest ? View.VISIBLE : View.GONE);
            levelTabs[i].setTextColor(getContext().getResources().getColor(
                    i == level ? R.color.dialog_accent : R.color.dialog_text));
            if (i < deepest) {
                levelTabs[i].setText(levels.get(i).get(chosen[i]).getAreaName());
            } else if (i == deepest) {
                levelTabs[i].setText(R.string.address_choose);
            }
        }
        // A new adapter bound to this level's list is built on each call, so clicks report
        // positions within that list.
        AddressAdapter adapter = new AddressAdapter(levels.get(level));
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<?> itemAdapter, TextView view, int position) {
                choose(level, position);
            }
        });
        listView.setAdapter(adapter);
    }

    private void choose(int level, int position) {
        chosen[level] = position;
        // With maxLevels 3, a pick at level 2 finishes without asking for children.
        if (level + 1 >= maxLevels) {
            finishChoice(level);
            return;
        }
        loadLevel(level + 1, levels.get(level).get(position).getAreaCode());
    }

    private void finishChoice(int lastLevel) {
        // Trims levels to the finished path so getSelectedAddresses maps the returned positions
        // against it.
        while (levels.size() > lastLevel + 1) {
            levels.remove(levels.size() - 1);
        }
        int[] ids = Arrays.copyOf(chosen, lastLevel + 1);
        presetIds = ids;
        // The dialog is closed before the listener runs.
        dismiss();
        if (listener != null) {
            listener.onAddressSelected(ids);
        }
    }
}
