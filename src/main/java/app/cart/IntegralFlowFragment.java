/*
 * Shows a user's integral records filtered by a change type that is passed in as a fragment
 * argument. newInstance stores the argument, and initViews copies it into changeType before the
 * first load. initViews also wires the recycler, the refresh layout and the status layout.
 * loadData asks for everything in a single page, reverses the returned list and gives it to the
 * adapter, then switches the status layout to success, empty or error. Pull-to-refresh and the
 * retry clicks on the empty and error views all go back through loadData. Load-more is closed off
 * at once, because no second page is ever requested.
 */
package app.cart;

import androidx.annotation.NonNull;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.MyIntegralData;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.IntegralRecordAdapter;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IntegralFlowFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in initViews; both must use this same
     * constant or changeType stays null.
     */
    private static final String KEY_PARAM = "integral_param";

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager loadingLayout;
    private IntegralRecordAdapter adapter;

    /**
     * Filter sent as "changeType" with every request. It stays null when the fragment has no
     * arguments bundle.
     */
    private String changeType;

    /**
     * onRefresh ends the refresh animation before the request starts, so the spinner never waits
     * on the network; the status layout reports the outcome instead.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout layout) {
            refreshLayout.finishRefresh();
            loadData();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout layout) {
            // Every record arrives in one page, so load-more is marked as having no more data.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };

    /**
     * The empty and error views both retry through loadData. Clicks on the custom view are
     * ignored.
     */
    private OnStatusChildClickListener loadStatusListener = new OnStatusChildClickListener() {
        @Override
        public void onCustomerChildClick(View view) {
        }

        @Override
        public void onEmptyChildClick(View view) {
            //重新加载
            loadData();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadData();
        }
    };

    /**
     * Factory that stores param under KEY_PARAM; initViews later reads it into changeType.
     */
    public static IntegralFlowFragment newInstance(String param) {
        IntegralFlowFragment fragment = new IntegralFlowFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts form parameters for the stored user id and changeType. pageNum 1 with pageSize
     * Integer.MAX_VALUE (2147483647) asks for all records at once, which is why paging is disabled
     * in refreshListener.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        params.put("changeType", changeType);
        params.put("pageNum", "1");
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        HttpClient.getInstance().post("https://mall.example/wxApp/integral/flow/page",params,new HttpCallback(){

            @Override
            public void onSuccess(Response response, String result) {
                MyIntegralData integralData = JsonUtils.fromJson(result,MyIntegralData.class);
                // Only code 1 counts as success. Any other code shows the empty layout rather than
                // the error layout.
                if (integralData.getCode() == 1){
                    List<MyIntegralData.DataBean.DataBeanx> data = integralData.getData().getData();
                    if (data != null && data.size() > 0){
                        // Reverses the returned list in place before the adapter gets it, so a
                        // reply ordered a, b, c is displayed as c, b, a.
                        Collections.reverse(data);
                        adapter.setIntegralList(data);
                        loadingLayout.showSuccessLayout();
                    }else loadingLayout.showEmptyLayout();
                }else {
                    loadingLayout.showEmptyLayout();
                }
            }

            @Override
            public void onError(String error) {
                // An error reported by HttpCallback and an IOException failure both end in the
                // same error layout, whose retry click calls loadData.
                loadingLayout.showErrorLayout();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingLayout.showErrorLayout();
            }
        });
    }

    /**
     * Initial-load entry point; it only delegates to loadData.
     */
    private void reload() {
        //重新加载
        loadData();
    }

    @Override
    protected void initViews() {

        // The adapter and loadingLayout must exist before reload runs, because the response
        // callbacks use both of them.
        recyclerView = findViewById(R.id.rv_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IntegralRecordAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        loadingLayout = PageStatusUtils.create(refreshLayout, loadStatusListener);

        //获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // changeType is read before reload, so the first request already carries the filter.
            changeType = bundle.getString(KEY_PARAM);
        }
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_integral;
    }
}
