/*
 * Builds a two-pane category browser: the left list holds first-level categories, and the right
 * list holds the second-level groups of whichever one is chosen. initViews wires both adapters
 * before loadFirstCategories runs, because its response fills firstAdapter and then requests the
 * first category's groups for secondAdapter. Choosing another category on the left posts a new
 * request with that name, and each success replaces the right list.
 */
package app.cart;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.FirstCateInfo;
import com.dorsalix.gel.Model.SecondCateInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.CategoryAdapter3;
import app.adapter.SecondCateAdapter;
import okhttp3.Response;

/**
 * Category tab: first-level categories on the left; the selected one's second-level groups, each
 * with its third-level categories, on the right. A third-level category opens its goods list.
 */
public class CategoryFragment extends BaseFragment {

    private CategoryAdapter3 firstAdapter;
    private SecondCateAdapter secondAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initViews() {
        RecyclerView firstList = findViewById(R.id.recyclerview_first_cate);
        firstList.setLayoutManager(new LinearLayoutManager(getActivity()));
        firstAdapter = new CategoryAdapter3(getActivity());
        // The listener passes the category name, which is the key the second-level request is made
        // with.
        firstAdapter.setListener((view, position, cateName) -> loadSecondCategories(cateName));
        firstList.setAdapter(firstAdapter);

        RecyclerView secondList = findViewById(R.id.recyclerview_second_cate);
        secondList.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondAdapter = new SecondCateAdapter(getActivity());
        secondList.setAdapter(secondAdapter);
        loadFirstCategories();
    }

    private void loadFirstCategories() {
        // No parameters are sent, so the request asks for all first-level categories.
        HttpClient.getInstance().post(ApiUrls.showFirstCategories, new HashMap<>(), new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                FirstCateInfo info = JsonUtils.fromJson(result, FirstCateInfo.class);
                // A null parse result and a code other than 1 both end here with a toast, leaving
                // both lists as they were.
                if (info == null || info.getCode() != 1) {
                    ToastUtils.show(info == null ? "FirstCateInfo数据解析错误" : info.getMsg());
                    return;
                }
                List<FirstCateInfo.DataBean> cates = info.getData();
                firstAdapter.setData(cates);
                // setData selects the first category, so its groups are shown.
                if (cates != null && cates.size() > 0) {
                    loadSecondCategories(cates.get(0).getGroupName());
                }
            }
        });
    }

    private void loadSecondCategories(String cateName) {
        Map<Object, Object> params = new HashMap<>();
        // This is the same value the first-level items carry as getGroupName.
        params.put("groupName", cateName);
        HttpClient.getInstance().post(ApiUrls.showSecondCategories, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                SecondCateInfo info = JsonUtils.fromJson(result, SecondCateInfo.class);
                if (info == null || info.getCode() != 1) {
                    ToastUtils.show(info == null ? "SecondCateInfo数据解析错误" : info.getMsg());
                    return;
                }
                // The right list shows whichever response arrives last, and keeps its old content
                // when a request fails.
                secondAdapter.setData(info.getData());
            }
        });
    }
}
