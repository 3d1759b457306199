/*
 * Resolves the order number from either of two extras and shows the optional supplier and driver
 * contacts along with the number. It then posts the number to the logistics endpoint and fills a
 * TimelineAdapter from whichever of two answer shapes comes back. An empty-state text appears when
 * no track entries result.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.JDLogisticsInfo;
import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.Model.SuNingLogisticsInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import app.order.adapter.TimelineAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Logistics of one order: the delivery contacts of the order detail (extra "order_details_info")
 * and the carrier's track served by getLogisticsInfo for the order number ("order_no", or the list
 * row of extra "order_info").
 */
public class OrderLogisticsTrackingActivity extends DSBaseActivity {
    /**
     * These are the keys callers must use; the order record and the node are both read as
     * Serializable.
     */
    public static final String EXTRA_NODE = "order_details_info";
    public static final String EXTRA_ORDER = "order_info";
    public static final String EXTRA_ORDER_NO = "order_no";

    private TimelineAdapter timelineAdapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistics_tracking);
        ((TextView) findViewById(R.id.tv_main_title)).setText("查看物流");
        findViewById(R.id.img_back).setOnClickListener(this);
        emptyText = findViewById(R.id.tv_logistics_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_logistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        timelineAdapter = new TimelineAdapter(this);
        recyclerView.setAdapter(timelineAdapter);

        Intent intent = getIntent();
        String orderNo = intent.getStringExtra(EXTRA_ORDER_NO);
        // When both extras are present, the order record's number replaces the plain number extra.
        if (intent.hasExtra(EXTRA_ORDER)) {
            orderNo = ((OrderInfo.DataBean.RecordsBean) intent.getSerializableExtra(EXTRA_ORDER)).getOrderNo();
        }
        OrderDetailInfo.DataBean.ChildrenOrderNodeDOBean node =
                (OrderDetailInfo.DataBean.ChildrenOrderNodeDOBean) intent.getSerializableExtra(EXTRA_NODE);
        // Without a node, the two contact lines keep their layout text. Each line reads the name,
        // two spaces, then the phone.
        if (node != null) {
            ((TextView) findViewById(R.id.tv_logistics_merchant)).setText(
                    "商家：" + node.getSupplierContactPerson() + "  " + node.getSupplierContactPhone());
            ((TextView) findViewById(R.id.tv_logistics_driver)).setText(
                    "司机：" + node.getDriverContactPerson() + "  " + node.getDriverContactPhone());
        }
        ((TextView) findViewById(R.id.tv_logistics_order_no)).setText("订单编号：" + orderNo);
        loadTrack(orderNo);
    }

    /** JD and self-run answers carry data.orderTrack; SuNing answers data.orderLogisticStatus. */
    private void loadTrack(String orderNo) {
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        HttpClient.getInstance().post(ApiUrls.getLogisticsInfo, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // The text is parsed as the JD shape first. A parse failure or a code other than 1
                // shows a toast and leaves the list unchanged.
                JDLogisticsInfo info = JsonUtils.fromJson(result, JDLogisticsInfo.class);
                if (info == null || info.getCode() != 1) {
                    ToastUtils.show(info == null ? "物流信息解析错误" : info.getMsg());
                    return;
                }
                if (info.getData() != null && info.getData().getOrderTrack() != null) {
                    timelineAdapter.setJdTracks(info.getData().getOrderTrack());
                } else {
                    // A missing orderTrack means the other shape, so the same text is parsed again
                    // as SuNingLogisticsInfo.
                    SuNingLogisticsInfo suNing = JsonUtils.fromJson(result, SuNingLogisticsInfo.class);
                    if (suNing.getData() != null) {
                        timelineAdapter.setSuningTracks(suNing.getData().getOrderLogisticStatus());
                    }
                }
                // Checked after the adapter is filled, so an answer with zero entries shows the
                // empty text.
                emptyText.setVisibility(timelineAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
