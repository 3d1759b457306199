/*
 * Shows the user's balance cards in a pull-to-refresh list. initViews builds the list, the refresh
 * layout and the status layer, then makes the first request. Pull-to-refresh and the retry taps on
 * the empty and error layouts all re-run that same request. A successful response's available
 * cards and its optional permanent card are merged into one list for BalanceCardAdapter. Tapping a
 * card passes its rebates string to a dialog that lists it split on commas. Every load result
 * touches statusManager, so it must exist before the first request; initViews builds it just
 * before calling loadBalances.
 */
package app.balance;

import androidx.annotation.NonNull;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BalanceListAdapter;
import app.ui.adapter.BalanceCardAdapter;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.BalanceCardListInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Widget.LineItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户余额列表
 */
public class BalanceFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Replaced on each successful response by the server's available-card list, with the permanent
     * card appended; stays null until the first success.
     */
    private List<BalanceCardListInfo.DataBean.CardListBean> cards;

    /**
     * Only the refresh callback is needed because load-more is switched off in initViews.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            loadBalances();
        }
    };
    private StatusLayoutManager statusManager;

    /**
     * Both the empty and the error retry children re-run the full request; the custom child
     * callback does nothing.
     */
    private OnStatusChildClickListener retryListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadBalances();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadBalances();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };
    private BalanceCardAdapter cardAdapter;

    /**
     * 显示返点说明弹窗
     */
    private void showRebatesDialog(String rebates) {
        // Each comma-separated part becomes one row: "a,b,c" gives three labels, and a string with
        // no comma gives a single row holding the whole string.
        String[] rebatesArr = rebates.split(",");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_pop_rebates_that, null,
                false);
        final Dialog popRebates = new Dialog(getActivity());
        // A transparent window background lets only the inflated layout's own background show
        // around the content.
        popRebates.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        BalanceListAdapter rebatesAdapter = new BalanceListAdapter();
        rvContent.setAdapter(rebatesAdapter);
        rebatesAdapter.setLabels(rebatesArr);

        TextView textView = view.findViewById(R.id.tv_confirm);
        // The dialog is a local built per tap, so each card tap creates and shows a new one that
        // the confirm button closes.
        textView.setOnClickListener(v -> popRebates.dismiss());
        popRebates.setContentView(view);
        popRebates.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance;
    }

    /**
     * The request sends no parameters. Every outcome closes loadingDialog and calls
     * refreshLayout.finishRefresh().
     */
    private void loadBalances() {

        Map<String, Object> params = new HashMap<>();
        HttpClient.getInstance()
                .request("https://mall.example/complex/company/buyer/userBalance/findMyAllBalances", params, new HttpCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        // Handles a failure the callback reports with a message; the error layout
                        // it shows offers a retry that repeats the request.
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        statusManager.showErrorLayout();
                    }

                    @Override
                    public void onSuccess(Response response, String body) {
                        // Runs before parsing, so the exception path below, which only prints the
                        // stack trace, still stops the spinner and the refresh animation.
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        try {
                            BalanceCardListInfo cardListInfo = JsonUtils.fromJson(body, BalanceCardListInfo.class);
                            if (null != cardListInfo) {
                                // Code 1 is treated as success; any other code shows the server's
                                // msg as a toast and switches to the error layout.
                                if (cardListInfo.getCode() == 1) {
                                    BalanceCardListInfo.DataBean data = cardListInfo.getData();
                                    // 获取卡列表
                                    cards = data.getAvailableCardList();
                                    // 转成卡bean加入卡列表
                                    BalanceCardListInfo.DataBean.PermanentCardBean permanentCard = data.getPermanentCard();
                                    // The permanent card's id, balance, number and description are
                                    // copied into a list-item bean and appended last, so it shows
                                    // below every available card; if the server sent no available
                                    // list, a new list holds just this one card.
                                    if (null != permanentCard) {
                                        if (null == cards) {
                                            cards = new ArrayList<>();
                                        }
                                        BalanceCardListInfo.DataBean.CardListBean cardBean = new BalanceCardListInfo.DataBean.CardListBean();
                                        cardBean.setCardId(permanentCard.getId());
                                        cardBean.setBalance(permanentCard.getBalance());
                                        cardBean.setCardNo(permanentCard.getCardNo());
                                        cardBean.setDesc(permanentCard.getDesc());
                                        cards.add(cardBean);
                                    }

                                    // 填充卡片列表
                                    if (null == cards || 0 == cards.size()) {
                                        statusManager.showEmptyLayout();
                                    } else {
                                        cardAdapter.setCards(cards);
                                        statusManager.showSuccessLayout();
                                    }
                                } else {
                                    ToastUtils.show(cardListInfo.getMsg());
                                    statusManager.showErrorLayout();
                                }
                            } else {
                                // A null parse result only raises a toast; the status layer is
                                // left in whatever state it already had.
                                ToastUtils.show("BalanceCardListInfo数据解析失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        statusManager.showErrorLayout();
                    }
                });
    }

    /**
     * The fragment needs no arguments, so it is given an empty bundle.
     */
    public static BalanceFragment newInstance() {
        BalanceFragment bf = new BalanceFragment();
        Bundle bundle = new Bundle();
        bf.setArguments(bundle);
        return bf;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recyclerview_balance);
        refreshLayout = findViewById(R.id.smartrefresh_balance);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Load-more is off because the request has no paging parameters and the whole list arrives
        // in one response.
        refreshLayout.setEnableLoadMore(false);
        cardAdapter = new BalanceCardAdapter(getActivity(), new BalanceCardAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(String rebates) {
                showRebatesDialog(rebates);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cardAdapter);
        // 设置分割线
        recyclerView.addItemDecoration(new LineItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, DpUtils.dp2px(14.0F), getResources()
                .getColor(R.color.white)));

        // The status layer wraps refreshLayout, so the empty, error and success states swap what
        // the refresh layout displays; the empty state's click view is hidden.
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(refreshLayout);
        builder.setOnStatusChildClickListener(retryListener);
        builder.setDefaultEmptyText("暂无可用余额");
        builder.setDefaultEmptyClickViewVisible(false);
        statusManager = builder.build();

        // Called only after statusManager is built, because every callback path in loadBalances
        // uses it.
        loadBalances();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
