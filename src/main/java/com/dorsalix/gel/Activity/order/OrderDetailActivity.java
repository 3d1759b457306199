/*
 * Shows one order's details. The order comes from the launching Intent, either as a serialized
 * list record or as a numeric id, and OrderDetailPresenter loads it by that key. showOrderDetail
 * stores the result in orderDetail, and bindOrderDetail fills the goods list, delivery and receipt
 * sections, status buttons, address, invoice, price and payment rows, and the review countdown.
 * View lookups in initView must run before any load result arrives. The detail is reloaded on each
 * onResume and each RefreshEvent, while OrderDataEvent resets the buttons and rebinds the stored
 * detail. Cancel and delete go through DeletePresenter, and the after-sale checks are posted
 * directly with HttpClient while loadingDialog is shown.
 */
package com.dorsalix.gel.Activity.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Activity.ApplyForSaleActivity;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.OrderLogisticsTrackingActivity;
import com.dorsalix.gel.Activity.shine.ConfirmTheReceiptGoodsActivity;
import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.OrderAfterSale;
import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.Model.OrderReturnPrice;
import com.dorsalix.gel.Model.OrderVipBean;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.dialog.ConfirmDialog.ConfirmDialogBuilder;
import com.dorsalix.gel.View.v.ConfirmCallback;
import com.dorsalix.gel.View.v.OrderDetailView;

import app.adapter.PhotoShowAdapter;
import app.order.adapter.OrderGoodsAdapter;
import app.event.OrderDataEvent;
import app.event.RefreshEvent;
import order.DeletePresenter;
import order.OrderDetailPresenter;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both presenters, which report back through the overridden callback methods
 * below. It is registered on EventBus from onCreate until onDestroy, so its two onEvent handlers
 * only fire while the screen exists.
 */
public class OrderDetailActivity extends DSBaseActivity implements OrderDetailView, ConfirmCallback {

    /** 订单ID */
    public static final String EXTRA_ORDER_ID = "arg_order_id";
    /** 订单详情 */
    public static final String EXTRA_ORDER_DETAIL_INFO = "order_detail_info";
    /** vip订单详情 */
    public static final String EXTRA_ORDER_VIP_DETAIL = "order_vip_detail";
    /** 订单名称 */
    public static final String EXTRA_ORDER_NAME = "orede_name";


    private RelativeLayout invoiceLayout;
    private TextView invoiceTypeText;

    private ImageView backImageView;
    private TextView storeNameText;
    TextView topStatusText;
    private ImageView storeIcon;
    TextView statusIntroText;
    private TextView orderStatusText;
    private TextView orderTypeTwoText;
    private View lineView;
    private ImageView deleteIcon;
    private RecyclerView goodsRecyclerView;
    private OrderGoodsAdapter goodsAdapter;
    private TextView priceText;
    private TextView priceTypeText;
    private TextView productCountText;
    private LinearLayout bottomButtonLayout;
    private TextView cancelOrderButton;
    private TextView payOrderButton;
    private TextView confirmReceiveButton;
    private TextView buyAgainButton;
    private TextView logisticsButton;
    private TextView afterSaleButton;
    private TextView gotoCommentButton;
    private TextView refundButton;
    private TextView deleteOrderButton;
    private TextView invoiceButton;
    private TextView titleText;
    private TextView orderTimeText;
    private TextView freightText;

    private OrderDetailPresenter presenter;
    private DeletePresenter orderPresenter;

    /**
     * Used only when no record extra was passed. It is sent to the presenter as its decimal
     * string, and a missing extra gives -1, sent as "-1".
     */
    private long orderId;
    private String orderName;

    /**
     * Null until the first showOrderDetail call. The pay, logistics, receipt, cancel and delete
     * handlers read it when tapped, so they depend on a load having completed.
     */
    private OrderDetailInfo.DataBean orderDetail;
    /**
     * Non-null only when the screen was opened with EXTRA_ORDER_DETAIL_INFO. It decides whether
     * reloads use the order number or the numeric orderId.
     */
    private OrderInfo.DataBean.RecordsBean orderRecord;
    private OrderVipBean.DataBeanX.DataBean vipOrderDetail;

    private AppCompatTextView merchantContactText;
    private AppCompatTextView businessPhoneText;
    private AppCompatTextView driverNameText;
    private AppCompatTextView driverPhoneText;

    private AppCompatImageView shipmentPhotoImage;
    private RecyclerView otherPicturesRecycler;
    private PhotoShowAdapter otherPicturesAdapter;

    private AppCompatTextView shippingNotesText;
    private LinearLayoutCompat otherPicturesLayout;
    private LinearLayoutCompat deliveryInfoLayout;
    private LinearLayoutCompat receiptLayout;
    private AppCompatImageView acceptanceSheetImage;
    private AppCompatTextView problemDescriptionText;
    private LinearLayoutCompat problemPhotoLayout;
    private RecyclerView problemPhotoRecycler;
    private PhotoShowAdapter problemPhotoAdapter;

    private RelativeLayout payMoneyLayout;
    private TextView payWayText;
    private TextView payTypeText;
    private TextView payTimeText;
    private TextView refundMoneyText;
    private TextView goodsMoneyText;
    private TextView freightAmountText;
    private TextView shouldPayGoodsCountText;
    private TextView shouldPayGoodsText;
    private AppCompatImageView copyOrderNumButton;
    private AppCompatImageView copyOtherNumButton;

    private TextView refundLogisticsText;
    private TextView refundStateText;
    private TextView refundText;
    public TextView cancelText;
    private ImageView finishIcon;
    private TextView afterSaleStateText;
    private TextView auditProcessText;

    private TextView invoiceTitleText;
    private TextView invoiceNumberText;
    private TextView invoicePhoneText;
    private TextView invoiceEmailText;
    private TextView invoiceDetailText;

    private AppCompatTextView noPayText;
    private CountdownView countDownView;//倒计时
    private LinearLayout countDownLayout;

    private RelativeLayout discountLayout;
    private TextView officialPriceText;
    private TextView discountIntroText;
    private TextView discountRateText;

    private RelativeLayout bottomGoodsPriceLayout;
    private TextView goodsTotalPriceText;
    private TextView freightPriceText;
    private TextView realPayMoneyText;

    private TextView remainTimeText;

    private RelativeLayout localOrderLayout;
    private TextView localOrderNumText;
    private TextView localText;

    private RelativeLayout otherOrderLayout;
    private TextView otherOrderNumText;

    private LinearLayout mainLayout;

    /**
     * 收货人信息
     */
    TextView receiverNameText;
    TextView receiverPhoneText;
    TextView addressText;

    /**
     * Also looks up orderTimeText, which bindPayInfo later fills with the order creation time.
     */
    private void initInvoiceViews() {
        invoiceLayout = findViewById(R.id.rl_invoice_info);

        invoiceTypeText = findViewById(R.id.tv_invoice_type_content);
        invoiceTitleText = findViewById(R.id.tv_invoice_title_content);
        invoiceNumberText = findViewById(R.id.tv_invoice_number_content);
        invoicePhoneText = findViewById(R.id.tv_invoice_phone_number);
        invoiceEmailText = findViewById(R.id.tv_invoice_email_content);
        invoiceDetailText = findViewById(R.id.tv_invoice_detail_content);

        orderTimeText = findViewById(R.id.tv_order_time);

    }

    private void initReceiverViews() {
        receiverNameText = findViewById(R.id.tv_name);
        receiverPhoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_andress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView. The color is resolved from the white
        // color resource.
        setStatusBarColorRes(getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Paired with the unregister in onDestroy. Without it, neither the RefreshEvent nor the
        // OrderDataEvent handler would be called.
        EventBus.getDefault().register(this);

        // Views are looked up first because initData starts the load, and its result binds
        // straight into these fields. onResume follows onCreate, so opening the screen also
        // triggers the reload in onResume.
        initView();

        initData();


    }

    private void initView() {
        backImageView = findViewById(R.id.img_back);
        backImageView.setOnClickListener(this);

        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("订单详情");

        topStatusText = findViewById(R.id.tv_top_status);
        statusIntroText = findViewById(R.id.tv_status_intro);
        auditProcessText = findViewById(R.id.tv_audit_process);
        finishIcon = findViewById(R.id.iv_finish_icon);
        afterSaleStateText = findViewById(R.id.tv_shouhou_state);

        noPayText = findViewById(R.id.tv_no_pay);
        countDownView = findViewById(R.id.count_down);
        countDownLayout = findViewById(R.id.ll_count_down);
        cancelText = findViewById(R.id.tv_cancel);

        merchantContactText = findViewById(R.id.tv_merchant_contact);
        businessPhoneText = findViewById(R.id.tv_business_phone);
        driverNameText = findViewById(R.id.tv_driver_name);
        driverPhoneText = findViewById(R.id.tv_driver_phone);

        shipmentPhotoImage = findViewById(R.id.iv_shipment_photo);
        otherPicturesRecycler = findViewById(R.id.rv_other_pictures);
        shippingNotesText = findViewById(R.id.tv_shipping_notes);

        // Other pictures scroll horizontally. Tapping one opens ImagePreviewActivity with the
        // whole list and the tapped position, so the preview can page through all images.
        otherPicturesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        otherPicturesAdapter = new PhotoShowAdapter();
        otherPicturesAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> photos, int position) {
                ImagePreviewActivity.start(OrderDetailActivity.this, photos, position);
            }
        });
        otherPicturesRecycler.setAdapter(otherPicturesAdapter);

        otherPicturesLayout = findViewById(R.id.ll_other_pictures);
        deliveryInfoLayout = findViewById(R.id.ll_delivery_information);

        receiptLayout = findViewById(R.id.ll_receipt);
        acceptanceSheetImage = findViewById(R.id.iv_acceptance_sheet_photo);
        problemDescriptionText = findViewById(R.id.tv_problem_description);
        problemPhotoLayout = findViewById(R.id.ll_problem_photo);
        problemPhotoRecycler = findViewById(R.id.rv_problem_photo);
        // The problem photos use the same horizontal list and preview behavior as the other
        // pictures, but a separate adapter, so the two lists never mix.
        problemPhotoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        problemPhotoAdapter = new PhotoShowAdapter();
        problemPhotoAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> photos, int position) {
                ImagePreviewActivity.start(OrderDetailActivity.this, photos, position);
            }
        });
        problemPhotoRecycler.setAdapter(problemPhotoAdapter);

        initReceiverViews();
        // initOrderViews hides topStatusText, statusIntroText and finishIcon, so it must run after
        // those are looked up above; calling it earlier would hit null fields.
        initOrderViews();
        initPayViews();
        initDiscountViews();
        initInvoiceViews();
        // bindOrderDetail and bindPayInfo write into the bottom price texts, so this lookup must
        // happen before the first load result binds.
        initBottomPriceViews();
        initLocalOrderViews();
    }

    /**
     * 底部价格信息控件
     */
    private void initBottomPriceViews() {
        bottomGoodsPriceLayout = findViewById(R.id.rl_bottom_good_price);
        goodsTotalPriceText = findViewById(R.id.tv_good_total_price);
        freightPriceText = findViewById(R.id.tv_freight_price);
        realPayMoneyText = findViewById(R.id.tv_real_pay_money);
    }

    private void initData() {
        // Both presenters are created before the extras are read, since the load call right below
        // needs presenter.
        presenter = new OrderDetailPresenter(this);
        orderPresenter = new DeletePresenter(this);

        Intent intent = getIntent();
        orderName = intent.getStringExtra(EXTRA_ORDER_NAME);
        // A record extra takes priority. Its order number is used as the key and orderId stays 0.
        if (intent.hasExtra(EXTRA_ORDER_DETAIL_INFO)) {
            orderRecord = (OrderInfo.DataBean.RecordsBean) intent.getSerializableExtra(EXTRA_ORDER_DETAIL_INFO);
            presenter.loadOrderDetail(orderRecord.getOrderNo());
        } else {
            // Without the extra the default -1 is used, so the request key becomes "-1".
            orderId = intent.getIntExtra(EXTRA_ORDER_ID, -1);

            presenter.loadOrderDetail("" + orderId);
        }
    }

    private void initDiscountViews() {
        discountLayout = findViewById(R.id.rl_discount_info);
        officialPriceText = findViewById(R.id.tv_guanwang_price_count);
        discountIntroText = findViewById(R.id.tv_discount_intro);
        discountRateText = findViewById(R.id.tv_discount_rate_num);
    }

    private void initLocalOrderViews() {
        localOrderLayout = findViewById(R.id.rl_local_order_number);
        localOrderNumText = findViewById(R.id.tv_local_order_num);
        localText = findViewById(R.id.tv_local);

        otherOrderLayout = findViewById(R.id.rl_other_order_number);
        otherOrderNumText = findViewById(R.id.tv_other_order_num);

    }

    private void initPayViews() {
        payMoneyLayout = findViewById(R.id.rl_pay_money_info);
        payWayText = findViewById(R.id.tv_pay_way_intro);
        payTypeText = findViewById(R.id.tv_pay_type_intro);
        payTimeText = findViewById(R.id.tv_pay_time_intro);
        refundMoneyText = findViewById(R.id.tv_refund_money_count);
        shouldPayGoodsCountText = findViewById(R.id.tv_should_pay_good_money_count);
        shouldPayGoodsText = findViewById(R.id.tv_should_pay_good_money);
        freightAmountText = findViewById(R.id.tv_freight_amount_count);
        goodsMoneyText = findViewById(R.id.tv_good_money_count);

        copyOrderNumButton= findViewById(R.id.iv_copy_order_num);
        copyOtherNumButton= findViewById(R.id.iv_copy_other_num);
        copyOtherNumButton= findViewById(R.id.iv_copy_other_num);

    }

    @SuppressLint("SetTextI18n")
    private void bindOrderDetail() {
        if (orderDetail != null) {
            OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean parentOrderInfoDO = orderDetail.getChildrenOrderInfoDO();
            OrderDetailInfo.DataBean.ChildrenOrderNodeDOBean orderNodeDO = orderDetail.getChildrenOrderNodeDO();
            OrderDetailInfo.DataBean.ChildrenOrderDOBean parentOrderDO = orderDetail.getChildrenOrderDO();
            List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> childParentOrderGoodsDOList = orderDetail.getOrderGoodsDOList();

            //店铺名称展示
            storeNameText.setText(parentOrderDO.getStoreName());


            // Adds up the counts of all goods lines. For example, lines with counts 2 and 3 show
            // 共5件商品, and an empty list shows 共0件商品.
            long goodsNumber = 0;
            for (int i = 0; i < childParentOrderGoodsDOList.size(); i++) {
                goodsNumber = goodsNumber + childParentOrderGoodsDOList.get(i).getGoodsCount();
            }
            //总商品多少件
            productCountText.setText("共" + goodsNumber + "件商品");

            //商品总价
            priceText.setText("¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getOrderGoodsPrice())));
            //运费
            freightPriceText.setText("运费：¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getOrderShipPrice())));

            //商品列表
            showGoodsList(childParentOrderGoodsDOList);

            //订单信息
            OrderDetailInfo.DataBean.ChildrenOrderNodeDOBean orderNodeDO1 = orderDetail.getChildrenOrderNodeDO();
            String orderStatus = parentOrderDO.getOrderStatus();

            //待收货、已投妥、已完成
            int parseInt = Integer.parseInt(orderStatus);
            // The range 140 to 199 covers the handled statuses 140, 150 and 160, so the delivery
            // block with supplier and driver contacts appears for all three.
            if ((parseInt >= 140) && (parseInt < 200)) {
                deliveryInfoLayout.setVisibility(View.VISIBLE);
                merchantContactText.setText(orderNodeDO1.getSupplierContactPerson());
                businessPhoneText.setText(orderNodeDO1.getSupplierContactPhone());
                driverNameText.setText(orderNodeDO1.getDriverContactPerson());
                driverPhoneText.setText(orderNodeDO1.getDriverContactPhone());

                shippingNotesText.setText(orderNodeDO1.getShipRemark());

                // The server sends a relative path, which is joined onto the shop host. The same
                // full URL is used both for loading the image and for opening the preview.
                final String shipmentPhoto = "https://shop.example" + orderNodeDO1.getOutboundOrderImage();
                ImageLoader.load(this, shipmentPhoto, shipmentPhotoImage);
                shipmentPhotoImage.setOnClickListener(v -> {
                    ImagePreviewActivity.start(this, shipmentPhoto);
                });

                // Other images arrive as one comma-separated string of paths, and each path is
                // prefixed with the host. For example, "a.jpg,b.jpg" gives two URLs. A null or
                // empty string hides the block instead.
                List<String> photos = new ArrayList<String>();
                String otherImage = orderNodeDO1.getOtherImage();
                if (otherImage != null && !("").equals(otherImage)) {
                    String[] split = otherImage.split(",");
                    for (int i = 0; i < split.length; i++) {
                        photos.add("https://shop.example" + split[i]);
                    }
                    otherPicturesAdapter.setPhotos(photos);
                } else {
                    otherPicturesLayout.setVisibility(View.GONE);
                }
            }

            //付款金额
            if (orderStatus.equals("110")) {//待付款
                payMoneyLayout.setVisibility(View.GONE);
            } else {
                payMoneyLayout.setVisibility(View.VISIBLE);
            }

            //已完成
            if (orderStatus.equals("160")) {
                receiptLayout.setVisibility(View.VISIBLE);
                final String acceptancePhoto = "https://shop.example" + orderNodeDO1.getAcceptanceSheetImage();
                ImageLoader.load(this, acceptancePhoto, acceptanceSheetImage);
                acceptanceSheetImage.setOnClickListener(v -> {
                    ImagePreviewActivity.start(this, acceptancePhoto);
                });

                problemDescriptionText.setText(orderNodeDO1.getProblemDescription());

                List<String> photos = new ArrayList<String>();
                String problemImage = orderNodeDO1.getProblemImage();
                // Problem images follow the same comma-split and host-prefix rule as the other
                // pictures. The problem photo block is hidden when the string is null or empty.
                if (problemImage != null && !("").equals(problemImage)) {
                    String[] split = problemImage.split(",");
                    for (int i = 0; i < split.length; i++) {
                        photos.add("https://shop.example" + split[i]);
                    }
                    problemPhotoAdapter.setPhotos(photos);
                } else {
                    problemPhotoLayout.setVisibility(View.GONE);
                }
            }

            //订单状态，按钮展示
            bindOrderStatus(orderDetail);

            //地址信息
            bindAddress(orderDetail.getOrderAddressDO());
            // 发票信息
            bindInvoice(orderDetail.getOrderInvoiceDO());
            // 价格信息
            bindPriceInfo(parentOrderInfoDO);

            //支付信息
            bindPayInfo(orderDetail);

            // Only the pending-review status "10" shows the countdown. The window is fixed at 7
            // days, 604800 seconds, minus the seconds between creation and now. One day after
            // creation (86400 s), the remaining time is 604800 - 86400 = 518400 s.
            if ("10".equals(parentOrderDO.getOrderStatus())) {//待审核
                noPayText.setVisibility(View.VISIBLE);
                countDownLayout.setVisibility(View.VISIBLE);

                // The creation time is converted to epoch milliseconds by DateUtils, so both
                // values share the same unit before they are cut to seconds.
                long nowTime = System.currentTimeMillis();
                long orderCreateTime = DateUtils.parseToMillis(orderNodeDO.getOrderCreateTime());

                // Both times are cut to whole seconds before subtracting, so any millisecond part
                // is dropped. For example, a creation time of 1000 ms and a current time of
                // 87401999 ms give 87401 - 1 = 87400 seconds.
                long diff = (nowTime / 1000) - (orderCreateTime / 1000); //之间的时间差

                //倒计时7天（秒数）
                long times1 = 60 * 60 * 24 * 7;
                // After more than 7 days the result goes negative. For example, 8 days after
                // creation gives 604800 - 691200 = -86400 seconds.
                long times = times1 - diff;
                // CountdownView.start takes milliseconds, so the seconds value is multiplied by
                // 1000. For example, 518400 s becomes 518400000 ms.
                countDownView.start(times * 1000);//开始计时
            }

            // Store ids of 20 or less show the row with the supplier's own order number, and
            // larger ids hide it. iv_copy_order_num and iv_copy_other_num copy these displayed
            // numbers.
            if (parentOrderDO.getStoreId() <= 20) {//其他订单号
                otherOrderLayout.setVisibility(View.VISIBLE);
                otherOrderNumText.setText(parentOrderDO.getSupplierOrderNo());
            } else {
                otherOrderLayout.setVisibility(View.GONE);
            }

            // The local order number shown here comes from the info bean. The copy button reads it
            // back from this TextView, not from the model.
            localOrderNumText.setText(parentOrderInfoDO.getOrderNo());

            // The listener is set again on every bind, so it always captures the order id of the
            // latest detail. The id string is converted with Long.valueOf before verifyReturnGoods
            // runs the server check.
            afterSaleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyReturnGoods(Long.valueOf(parentOrderDO.getOrderId()));
                }
            });

            // Return shipment and revoking the application (both views stay hidden here).
            refundLogisticsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the order id as a long under ReturnGoodsActivity's key, so the
                    // receiving screen must read it as a long extra.
                    Intent intent = new Intent(OrderDetailActivity.this, ReturnGoodsActivity.class);
                    intent.putExtra(ReturnGoodsActivity.ORDER_ID_KEY, Long.valueOf(parentOrderDO.getOrderId()));
                    startActivity(intent);
                }
            });

            // Revoking goes through showRevokeDialog with isRefund true. Confirming chains
            // queryAfterSale and then withdrawReturn.
            refundStateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRevokeDialog(Long.valueOf(parentOrderDO.getOrderId()), true);
                }
            });
        }
    }

    /**
     * Explains which order number to give the seller. The confirm button only dismisses the
     * dialog. onViewClick routes ic_question here.
     */
    private void showRebateDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pop_rebates_that, null, false);
        Dialog dialog = new Dialog(this, R.style.dialog);
        TextView contentText = view.findViewById(R.id.tv_content);
        contentText.setText("联系卖家时需要提供第三方订单编号给卖家，如果订单没有第三方订单编号，提供本地订单号即可");
        TextView confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    // 订单商品列表
    private void showGoodsList(List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> goodsList) {
        goodsRecyclerView.setVisibility(View.VISIBLE);
        goodsAdapter.setDetailGoods(goodsList);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. onViewClick passes in the business or driver phone text shown on
     * screen.
     */
    public void dialPhone(String numbers) {
        Intent mIntent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + numbers);
        mIntent.setData(data);
        startActivity(mIntent);
    }

    /**
     * 撤回退货
     */
    public void withdrawReturn(String applyforId) {
        // The loading dialog is shown before the user check. Each network callback below dismisses
        // it.
        loadingDialog.show();
        // Without a saved user the method returns and no request is sent.
        if (!UserStore.hasSavedUser()) {
            return;
        }
        Map<Object, Object> maps = new HashMap<>();
        // The user id comes from the parent user info on MyApplication.userData. verifyReturnGoods
        // uses UserStore.getConstructionSideUserId instead.
        maps.put("userId", MyApplication.userData.getParentUserInfo().getUserid());
        maps.put("applyforId", applyforId);

        HttpClient.getInstance().post("https://shop.example/wxApp/pub/orderReturn/withdrawReturnGoods", maps, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, String Str) {
                try {
                    loadingDialog.dismiss();
                    // Code 1 means the return was withdrawn, and the screen closes. Other codes
                    // toast the server message, and an unparseable body shows a fixed parse-error
                    // toast.
                    HttpResBean bean = JsonUtils.fromJson(Str, HttpResBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 1) {
                            finish();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    } else {
                        ToastUtils.show("OrderRevoke数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 申请退货退款验证
     */
    public void verifyReturnGoods(final long orderId) {

        loadingDialog.show();
        if (!UserStore.hasSavedUser()) {
            return;
        }

        Map<Object, Object> maps = new HashMap<>();
        // This request identifies the user by the construction-side id from UserStore, not by the
        // parent user id used by the withdraw and query calls.
        maps.put("userId", UserStore.getConstructionSideUserId());
        maps.put("orderid", orderId);

        HttpClient.getInstance().post("https://shop.example/wxApp/pub/orderReturn/returnGoodsVerifiy", maps, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, String Str) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean bean = JsonUtils.fromJson(Str, HttpResBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 1) {
                            Intent intent = new Intent(OrderDetailActivity.this, ApplyForSaleActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First step of revoking an application. It fetches the after-sale record for the order, and
     * when the code is 1 and data is present, that record's applyforId is passed to
     * withdrawReturn.
     */
    public void queryAfterSale(final long orderId) {
        loadingDialog.show();
        if (!UserStore.hasSavedUser()) {
            return;
        }
        Map<Object, Object> maps = new HashMap<>();
        maps.put("userId", MyApplication.userData.getParentUserInfo().getUserid());
        maps.put("orderid", orderId);

        HttpClient.getInstance().post("https://shop.example/wxApp/pub/orderReturn/getApplyReturnInfo", maps, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, String Str) {
                try {
                    // The dialog is dismissed before withdrawReturn runs, and withdrawReturn shows
                    // it again for the second request, so the two requests never overlap on one
                    // dialog.
                    loadingDialog.dismiss();
                    OrderAfterSale bean = JsonUtils.fromJson(Str, OrderAfterSale.class);
                    if (bean != null) {
                        if (bean.getCode() == 1) {
                            OrderAfterSale.AfterSale data = bean.getData();
                            if (data != null) {
                                withdrawReturn(data.getApplyforId());
                            }
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    } else {
                        ToastUtils.show("AfterSale数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate. A missing unregister would let
        // events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode starts the reload on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Reloads the order the screen was opened with, as onResume does.
        if (orderRecord != null) {
            presenter.loadOrderDetail(orderRecord.getOrderNo());
        } else {
            presenter.loadOrderDetail("" + orderId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //其他主页面返回更新订单状态
        if (orderRecord != null) {
            presenter.loadOrderDetail(orderRecord.getOrderNo());
        } else {
            presenter.loadOrderDetail("" + orderId);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Rapid repeat taps are dropped before anything else, including the back button, so a
        // double tap cannot start two payment screens or two dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_cancel_order://取消订单
                showCancelOrDeleteDialog(true);
                break;
            case R.id.tv_pay_order://立即付款
                // The loaded detail is handed over so the payment screen needs no new request.
                // With CLEAR_TOP and SINGLE_TOP, an OrderPayActivity already in the task is
                // brought forward with the screens above it cleared, instead of a second one being
                // created.
                Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                intent.putExtra("order_detail_info", orderDetail);//订单数据给付款页面使用
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case R.id.tv_chakan_wuliu:
                //查看物流
                Intent intent1 = new Intent(OrderDetailActivity.this, OrderLogisticsTrackingActivity.class);
                // This handler and the receipt handler below read orderDetail, which is only set
                // once a load has returned.
                intent1.putExtra("order_details_info", orderDetail.getChildrenOrderNodeDO());
                intent1.putExtra("order_no", orderDetail.getChildrenOrderDO().getOrderNo());
                startActivity(intent1);
                break;
            case R.id.tv_delete_order:// 删除订单
                showCancelOrDeleteDialog(false);
                break;
            case R.id.tv_confirm_receive://确认收货
                Intent intent2 = new Intent(OrderDetailActivity.this, ConfirmTheReceiptGoodsActivity.class);
                intent2.putExtra("order_no", orderDetail.getChildrenOrderDO().getOrderNo());
                startActivity(intent2);
                break;
            case R.id.iv_copy_order_num:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied text is read from the displayed TextView. The other-number handler
                // below works the same way with the supplier number.
                ClipData cd = ClipData.newPlainText("simple text copy", localOrderNumText.getText().toString());
                cmb.setPrimaryClip(cd);
                ToastUtils.show("本地订单号复制成功");
                break;
            case R.id.iv_copy_other_num:
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData cd2 = ClipData.newPlainText("simple text copy", otherOrderNumText.getText().toString());
                cmb2.setPrimaryClip(cd2);
                ToastUtils.show("第三方订单号复制成功");
                break;
            case R.id.tv_business_phone:
                dialPhone(businessPhoneText.getText().toString());
                break;
            case R.id.tv_driver_phone:
                dialPhone(driverPhoneText.getText().toString());
                break;
            case R.id.ic_question:
                showRebateDialog();
                break;
            default:
                break;
        }
    }

    public void showRevokeDialog(final long refundOrderId, boolean isRefund) {
        // The dialog cannot be dismissed by tapping outside or pressing back. Yes starts
        // queryAfterSale, which chains to withdrawReturn. isRefund only changes the message text.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitle("确认取消?");
        builder.setMessage(isRefund ? "是否撤销申请" : "是否撤销退货");
        builder.setCancelable(false);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                queryAfterSale(refundOrderId);
            }
        });
        builder.create().show();
    }

    /**
     * 初始化订单相关控件
     */
    private void initOrderViews() {
        // Besides looking up views, this hides every action button and status view. Calling it
        // again, as onEvent(OrderDataEvent) does, clears the visibility left by an earlier
        // bindOrderStatus before rebinding.
        mainLayout = findViewById(R.id.main_layout);
        //设置布局参数
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // The 10 dp top margin is converted with DpUtils. The cast requires main_layout's parent
        // to be a LinearLayout, otherwise a ClassCastException is thrown.
        layoutParams.setMargins(0, DpUtils.dp2px(10.0F), 0, 0);
        mainLayout.setLayoutParams(layoutParams);
        mainLayout.setBackgroundResource(R.color.white);
        storeNameText = findViewById(R.id.tv_order_store_name);
        storeIcon = findViewById(R.id.iv_goto_store_icon);
        orderStatusText = findViewById(R.id.tv_order_type);
        orderTypeTwoText = findViewById(R.id.tv_type_2);
        lineView = findViewById(R.id.view_line);
        deleteIcon = findViewById(R.id.iv_delete_icon);
        goodsRecyclerView = findViewById(R.id.recyclerview_order_inner_good_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        goodsRecyclerView.setLayoutManager(manager);
        // A new adapter is created on every call, so after an OrderDataEvent the list is filled
        // again through bindOrderDetail's showGoodsList.
        goodsAdapter = new OrderGoodsAdapter(this);
        goodsRecyclerView.setAdapter(goodsAdapter);
        priceText = findViewById(R.id.tv_price);
        priceTypeText = findViewById(R.id.tv_price_type);
        productCountText = findViewById(R.id.tv_prodcut_count);
        bottomButtonLayout = findViewById(R.id.ll_btn_bottom_parent);
        logisticsButton = findViewById(R.id.tv_chakan_wuliu);
        cancelOrderButton = findViewById(R.id.tv_cancel_order);
        cancelOrderButton.setOnClickListener(this);
        payOrderButton = findViewById(R.id.tv_pay_order);
        payOrderButton.setOnClickListener(this);
        confirmReceiveButton = findViewById(R.id.tv_confirm_receive);
        confirmReceiveButton.setOnClickListener(this);
        buyAgainButton = findViewById(R.id.tv_buy_again);
        buyAgainButton.setOnClickListener(this);
        refundText = findViewById(R.id.tv_refund_text);
        refundStateText = findViewById(R.id.tv_refund_state);
        refundLogisticsText = findViewById(R.id.tv_refund_logist);
        freightText = findViewById(R.id.tv_yunfei);
        logisticsButton.setOnClickListener(this);
        afterSaleButton = findViewById(R.id.tv_shouhou);
        gotoCommentButton = findViewById(R.id.tv_goto_comment);
        refundButton = findViewById(R.id.tv_tuikuan);
        deleteOrderButton = findViewById(R.id.tv_delete_order);
        deleteOrderButton.setOnClickListener(this);
        invoiceButton = findViewById(R.id.tv_chakan_fapiao);
        remainTimeText = findViewById(R.id.tv_order_remain_time);

        // All action buttons start hidden. bindOrderStatus only reveals the ones that match the
        // current status and never hides them again, so this reset must come before it.
        cancelOrderButton.setVisibility(View.GONE);
        payOrderButton.setVisibility(View.GONE);
        confirmReceiveButton.setVisibility(View.GONE);

        buyAgainButton.setVisibility(View.GONE);

        logisticsButton.setVisibility(View.GONE);
        afterSaleButton.setVisibility(View.GONE);

        gotoCommentButton.setVisibility(View.GONE);
        refundButton.setVisibility(View.GONE);

        deleteOrderButton.setVisibility(View.GONE);
        invoiceButton.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.VISIBLE);

        remainTimeText.setVisibility(View.GONE);
        storeIcon.setVisibility(View.GONE);

        orderTypeTwoText.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        topStatusText.setVisibility(View.GONE);
        statusIntroText.setVisibility(View.GONE);

        finishIcon.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void bindOrderStatus(OrderDetailInfo.DataBean parentOrderDetail) {
        refundText.setVisibility(View.GONE);
        refundStateText.setVisibility(View.GONE);
        refundLogisticsText.setVisibility(View.GONE);
        OrderDetailInfo.DataBean.ChildrenOrderDOBean parentOrderDO = parentOrderDetail.getChildrenOrderDO();
        String orderStatus = parentOrderDO.getOrderStatus();

        goodsAdapter.setOrderNo(orderName);

        Long.parseLong(parentOrderDO.getOrderId());

        //用户类型
        int userType2 = UserStore.getUserType2();
        if ("120".equals(orderStatus)) {//待发货
            orderStatusText.setText("待发货");
        } else if ("110".equals(orderStatus)) {//待付款
            orderStatusText.setText("待付款");
            cancelOrderButton.setVisibility(View.VISIBLE);
            if (userType2 == 5) {//用户类型5不能支付
                payOrderButton.setVisibility(View.GONE);
            } else {
                payOrderButton.setVisibility(View.VISIBLE);
            }
        } else if ("10".equals(orderStatus)) {//待审核
            orderStatusText.setText("待审核");

            // Pending review (10) and review rejected (20) both hide cancelText and the pay
            // button. Only 20 may add the cancel button.
            cancelText.setVisibility(View.GONE);
            payOrderButton.setVisibility(View.GONE);
        } else if ("20".equals(orderStatus)) {//审核驳回
            orderStatusText.setText("审核驳回");
            cancelText.setVisibility(View.GONE);
            payOrderButton.setVisibility(View.GONE);
            if (userType2 == 5) {//用户类型5可以取消订单
                cancelOrderButton.setVisibility(View.VISIBLE);
            } else {
                cancelOrderButton.setVisibility(View.GONE);
            }

        } else if ("150".equals(orderStatus)) {//已投妥
            orderStatusText.setText("已投妥");
            logisticsButton.setVisibility(View.VISIBLE);
            confirmReceiveButton.setVisibility(View.VISIBLE);
        } else if ("140".equals(orderStatus)) {//待收货
            orderStatusText.setText("待收货");
            logisticsButton.setVisibility(View.VISIBLE);
            if (parentOrderDetail.getChildrenOrderDO().getStoreId() == 4) {//店铺4没有确认收货
                confirmReceiveButton.setVisibility(View.GONE);
            } else {
                confirmReceiveButton.setVisibility(View.VISIBLE);
            }
        } else if ("210".equals(orderStatus)) {//已取消
            orderStatusText.setText("已取消");
            deleteOrderButton.setVisibility(View.VISIBLE);
        } else if ("160".equals(orderStatus)) {//已完成
            orderStatusText.setText("已完成");
            confirmReceiveButton.setVisibility(View.GONE);
            // For status 160 the list name decides the after-sale button. 售后 leaves it as it is,
            // 已完成 only sets the text, and any other name, including null, hides it.
            if ("已完成".equals(orderName)) {
                orderStatusText.setText("已完成");
            } else if ("售后".equals(orderName)) {
                //售后列表进入时保持不变
            } else {
                orderStatusText.setText("已完成");
                afterSaleButton.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindAddress(OrderDetailInfo.DataBean.OrderAddressDOBean orderAddressBean) {
        // With a null address bean, the receiver texts keep whatever they showed before.
        if (orderAddressBean != null) {
            receiverNameText.setText(orderAddressBean.getReceiver());
            receiverPhoneText.setText(orderAddressBean.getReceiverPhone());
            addressText.setText("地址：" + orderAddressBean.getAreaInfo());
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindInvoice(OrderDetailInfo.DataBean.OrderInvoiceDOBean orderInvoice) {

        //发票类别 0：电子普通发票 1：增值税专用发票
        if (orderInvoice.getInvoiceType() == 0) {
            invoiceTypeText.setText("电子普通发票");
        } else if (1 == orderInvoice.getInvoiceType()) {
            invoiceTypeText.setText("增值税专用发票");
        }

        invoiceTitleText.setText(orderInvoice.getInvoiceTitle());

        invoiceNumberText.setText(""+orderInvoice.getTaxpayerIdentificationNumber());
        invoicePhoneText.setText(orderInvoice.getReceiverPhone());
        invoiceEmailText.setText(orderInvoice.getInvoiceMail());
    }

    @SuppressLint("SetTextI18n")
    private void bindPriceInfo(OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean parentOrderInfoDO) {
        // Discount is the official price minus the order price. Rate is order over official,
        // rounded to two decimals with HALF_UP, times 100. For example, 300 and 200 give a
        // discount of 100, a ratio of 0.666… rounded to 0.67, and a rate of 67.0%.
        officialPriceText.setText("¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getOrderOfficialWebsitePrice())));
        double discountPrice = PriceCalculator.subtract(parentOrderInfoDO.getOrderOfficialWebsitePrice(), parentOrderInfoDO.getOrderPrice());
        discountIntroText.setText("¥" + AppUtils.formatMoney(Double.valueOf(discountPrice)));
        double priceRatio = PriceCalculator.divide(Double.valueOf(parentOrderInfoDO.getOrderPrice()), Double.valueOf(parentOrderInfoDO.getOrderOfficialWebsitePrice()), 2, RoundingMode.HALF_UP);
        double percentage = PriceCalculator.multiply(100.00, priceRatio);

        // A double is appended directly, so a whole percentage still shows one decimal, for
        // example 75.0%.
        discountRateText.setText(percentage + "%");
    }

    /**
     * 显示取消 or 删除对话框 true：取消订单、false：删除订单
     */
    public void showCancelOrDeleteDialog(boolean flag) {
        // orderDetail is read only when Yes is tapped, so the request uses the most recently
        // loaded order number.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        if (flag) {//取消订单
            builder.setTitle("确认取消?");
            builder.setMessage("是否取消订单");
        } else {//删除订单
            builder.setTitle("确认删除?");
            builder.setMessage("是否删除订单");
        }

        builder.setCancelable(false);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The same dialog serves both actions, and the captured flag picks cancelOrder or
                // deleteOrder. The results come back in onOrderCanceled or onOrderDeleted, and
                // both close the screen.
                if (flag) {//取消订单
                    orderPresenter.cancelOrder(orderDetail.getChildrenOrderDO().getOrderNo());
                } else {//删除订单
                    orderPresenter.deleteOrder(orderDetail.getChildrenOrderDO().getOrderNo());
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onOrderCanceled(String orderNo) {
        // Cancel, delete and receipt confirmation success each show a toast and finish, so the
        // list screen underneath is shown again.
        ToastUtils.show("取消订单成功");
        finish();
    }

    @Override
    public void onOrderDeleted(String msg) {
        ToastUtils.show("删除订单成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onReceiptConfirmed() {
        ToastUtils.show("确认收货成功");
        finish();
    }



    @Override
    public void showOrderDetail(OrderDetailInfo orderDetailInfo) {
        // The data bean is stored before binding because bindOrderDetail reads the field, not a
        // parameter. The adapter then also gets the goods list and child order.
        orderDetail = orderDetailInfo.getData();

        bindOrderDetail();

        List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> childParentOrderGoodsDOList = orderDetailInfo.getData().getOrderGoodsDOList();
        goodsAdapter.setGoodsList(childParentOrderGoodsDOList);
        goodsAdapter.setChildOrder(orderDetail.getChildrenOrderDO());

    }

    @Override
    public void showReturnPrice(OrderReturnPrice returnPrice) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDataEvent event) {
        // Resets all buttons and creates a fresh goods adapter, then rebinds the stored detail
        // without a new request. Before the first load, orderDetail is null, so only the reset
        // takes effect.
        initOrderViews();

        bindOrderDetail();
    }

    @SuppressLint("SetTextI18n")
    private void bindPayInfo(OrderDetailInfo.DataBean parentOrderDetail) {
        OrderDetailInfo.DataBean.ChildrenOrderDOBean parentOrderDO = parentOrderDetail.getChildrenOrderDO();
        OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean parentOrderInfoDO = parentOrderDetail.getChildrenOrderInfoDO();
        String paymentName = parentOrderDO.getPaymentName();
        String isOnline = parentOrderDO.getIsOnline();//线下：2
        if ("2".equals(isOnline)) {//线下支付
            payWayText.setText("线下支付");
        } else {
            if (paymentName == null || ("").equals(paymentName)) {
                payWayText.setText("-");
            } else {
                payWayText.setText(paymentName);
            }
        }
        payTimeText.setText(parentOrderDO.getPaymentTime());

        // A payment name containing 余额 hides the payment-amount and pay-type rows. Any other name,
        // or a null name, hides the balance-amount rows instead.
        if (paymentName != null && paymentName.contains("余额")) {
            refundMoneyText.setVisibility(View.GONE);
            payTypeText.setVisibility(View.GONE);
        } else {
            shouldPayGoodsCountText.setVisibility(View.GONE);
            shouldPayGoodsText.setVisibility(View.GONE);
        }

        refundMoneyText.setText(paymentName + "支付金额：");
        orderTimeText.setText(parentOrderDO.getOrderCreateTime());
        goodsMoneyText.setText("¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getOrderPrice())));
        freightAmountText.setText("¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getOrderShipPrice())));
        shouldPayGoodsCountText.setText("¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getBalancePaymentAmount())));
        // The amount actually paid is the order price plus freight, added through PriceCalculator.
        // For example, 100.00 + 12.50 gives 112.50, shown as "¥" plus the formatted amount.
        double price = PriceCalculator.add(Double.valueOf(parentOrderInfoDO.getOrderPrice()), Double.valueOf(parentOrderInfoDO.getOrderShipPrice()));
        // This goods total uses the order price, while the header priceText uses the order goods
        // price, so the two can differ.
        goodsTotalPriceText.setText("¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getOrderPrice())));
        freightPriceText.setText("¥" + AppUtils.formatMoney(Double.valueOf(parentOrderInfoDO.getOrderShipPrice())));
        realPayMoneyText.setText("¥" + AppUtils.formatMoney(Double.valueOf(price)));
    }

}
