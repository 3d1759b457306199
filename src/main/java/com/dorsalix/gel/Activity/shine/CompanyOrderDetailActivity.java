/*
 * Displays one order's detail: delivery, payment, invoice, discount and after-sale state. onCreate
 * binds every view through the init methods. initData then reads the order record from the launch
 * intent and asks OrderDetailPresenter for the detail. showOrderDetail stores the result in
 * orderDetail, and bindOrderDetail passes it to the section binders in a fixed order. onResume and
 * a RefreshEvent reload the detail, while an OrderDataEvent resets the order block and rebinds it.
 * Taps go through onViewClick, cancel and delete go through DeletePresenter, and after-sale checks
 * and withdrawals call HTTP endpoints directly with a loading dialog shown around each request.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.dorsalix.gel.Activity.ApplyForSaleActivity;
import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.OrderLogisticsTrackingActivity;
import com.dorsalix.gel.Activity.order.OrderPayActivity;
import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.OrderAfterSale;
import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.Model.OrderReturnPrice;
import com.dorsalix.gel.Model.OrderVipBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.DateUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.dialog.ConfirmDialog.ConfirmDialogBuilder;
import com.dorsalix.gel.View.v.ConfirmCallback;
import com.dorsalix.gel.View.v.OrderDetailView;

import app.adapter.OrderGoodsAdapter;
import app.adapter.PhotoShowAdapter;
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
 * Presenter results come back through the overriding callbacks further down: showOrderDetail,
 * showError, and the cancel, delete and receipt callbacks. Each of those success callbacks shows a
 * toast and finishes the activity.
 */
public class CompanyOrderDetailActivity extends DSBaseActivity implements OrderDetailView, ConfirmCallback {


    /**
     * Intent key for the serialized OrderInfo record that initData reads. The same key is reused
     * when the loaded detail is passed on to OrderPayActivity.
     */
    public static final String ORDER_DETAIL_INFO_EXTRA = "order_detail_info";
    public static final String ORDER_ID_EXTRA = "arg_order_id";
    /**
     * Intent key for the list title string kept in orderTitle. bindStatus compares that title for
     * completed orders to decide whether the after-sale button keeps its visibility.
     */
    public static final String ORDER_NAME_EXTRA = "orede_name";
    public static final String ORDER_VIP_DETAIL_EXTRA = "order_vip_detail";
    // 下面是控件--------------------------------------------------------------------------------------------------------
    private ImageView backButton;// 返回
    private TextView mainTitle;// 标题
    TextView topStatus;// 状态
    TextView statusIntro;// 状态描述
    private TextView auditProcessText;// 审核过程
    private ImageView finishIcon;// 图标
    private TextView afterSaleStateText;//状态title
    private AppCompatTextView noPayText;
    private CountdownView countDownView;//倒计时标签
    private LinearLayout countDownLayout;//倒计时
    public TextView cancelText;//取消订单按钮
    private AppCompatTextView merchantContactText;//商家联系人
    private AppCompatTextView businessPhoneText;//联系电话
    private AppCompatTextView driverNameText;//车辆联系人
    private AppCompatTextView driverPhoneText;//车辆联系人电话

    private AppCompatImageView shipmentPhotoView;// 出库单照片
    private RecyclerView otherPicturesRecycler;//其他图片
    private PhotoShowAdapter otherPicturesAdapter;//照片适配器
    private AppCompatTextView shippingNotesText;//发货备注
    private LinearLayoutCompat deliveryInfoLayout;//配送信息layout
    private LinearLayoutCompat otherPicturesLayout;// 其他图片layout
    private AppCompatImageView acceptanceSheetPhoto;//验收单图片
    private LinearLayoutCompat receiptLayout;//收货信息
    private AppCompatTextView problemDescriptionText;//问题描述
    private RecyclerView problemPhotoRecycler;//问题图片列表
    private PhotoShowAdapter problemPhotoAdapter;//图片数据适配器
    private LinearLayoutCompat problemPhotoLayout;//问题描述线性布局Layout
    private LinearLayout mainLayout;

    // 上半部分 block------------------------------------------------------------------------------------------------------
    private TextView storeName;
    private ImageView gotoStoreIcon;
    private TextView orderType;
    TextView receiverName;
    TextView receiverPhone;
    TextView address;
    private View dividerLine;
    private ImageView deleteIcon;
    private RecyclerView goodsRecyclerView;
    private TextView priceText;
    private TextView priceType;
    private TextView productCount;
    private TextView freightText;

    // 中间部分------------------------------------------------------------------------------------------------------------
    private RelativeLayout payMoneyInfo;//付款信息
    private TextView payWayText;//付款方式
    private TextView payTypeText;//付款类型
    private TextView goodsMoneyText;//商品总金额
    private TextView freightAmountText;//运费金额
    private TextView shouldPayGoodsMoney;//应付款金额
    private TextView shouldPayGoodsLabel;//小标题，应付款
    private TextView payTimeText;//付款时间
    private TextView refundMoneyText;
    private RelativeLayout bottomGoodPrice;
    private TextView goodTotalPrice;
    private TextView freightPrice;
    private TextView realPayMoney;

    // 官方价格------------------------------------------------------------------------------------------------------------
    private RelativeLayout discountInfo;//官方价格
    private TextView officialPriceText;//官方价
    private TextView discountIntro;//折扣简介
    private TextView discountRateText;//折扣率

    // 发票信息------------------------------------------------------------------------------------------------------------
    private RelativeLayout invoiceInfo;//发票信息布局
    private TextView invoiceTypeText;//电子普通发票
    private TextView invoiceTitleText;//发票抬头
    private TextView invoiceNumberText;//发票数字
    private TextView invoicePhoneText;//发票收件电话
    private TextView invoiceEmailText;//发票收件邮箱
    private TextView invoiceDetailText;
    private TextView otherOrderNumText; //第三方订单号
    private TextView localOrderNumText; //本地订单号
    private TextView orderTimeText;// 订单时间

    private AppCompatImageView copyOrderNumButton;
    private AppCompatImageView copyOtherNumButton;
    // 下半部分 btn block--------------------------------------------------------------------------------------------------------
    private LinearLayout bottomButtonsLayout;
    private TextView logisticsButton;
    private TextView refundText;
    private TextView refundState;
    private TextView  refundLogistics;
    private TextView cancelOrderButton;
    private TextView payOrderButton;
    private TextView confirmReceiveButton;
    private TextView buyAgainButton;
    private TextView afterSaleButton;
    private TextView gotoCommentButton;
    private TextView refundButton;
    private TextView deleteOrderButton;
    private TextView invoiceButton;
    private TextView remainTimeText;
    private TextView localLabel;

    private RelativeLayout localOrderNumberLayout;
    private RelativeLayout otherOrderNumberLayout;
    private TextView typeLabel;
    // -----------------------------------------------------------------------------------------------------------------
    private OrderGoodsAdapter goodsAdapter;
    private OrderDetailPresenter orderPresenter;
    private DeletePresenter orderActionPresenter;
    private long orderId;
    /**
     * Record from the launch intent. Every reload uses its order number, so it has to be set
     * before onResume or a RefreshEvent runs.
     */
    private OrderInfo.DataBean.RecordsBean orderRecord;
    private String orderTitle;
    private OrderVipBean.DataBeanX.DataBean vipOrderData;

    /**
     * Latest detail from the presenter, and null until the first showOrderDetail. bindOrderDetail
     * returns early while it is null. The logistics, receipt, pay, cancel and delete actions read
     * it at tap time, so they need a loaded detail.
     */
    private OrderDetailInfo.DataBean orderDetail;


    /**
     * 底部价格模块绑定
     */
    private void initBottomPriceViews() {
        // These four views are filled at the end of bindPaymentInfo with goods price, freight and
        // their sum. That runs after bindOrderDetail has already written freightPrice once.
        bottomGoodPrice = findViewById(R.id.rl_bottom_good_price);
        goodTotalPrice = findViewById(R.id.tv_good_total_price);
        freightPrice = findViewById(R.id.tv_freight_price);
        realPayMoney = findViewById(R.id.tv_real_pay_money);
    }

    /**
     * 收货地址模块绑定
     */
    private void initAddressViews() {
        // bindAddress writes into these three views. When the order has no address, they keep
        // whatever text they already had.
        receiverName = findViewById(R.id.tv_name);
        receiverPhone = findViewById(R.id.tv_phone);
        address = findViewById(R.id.tv_andress);
    }

    private void initData() {
        // Both presenters receive this activity as their view. Their results therefore arrive
        // through the overriding callbacks in this class, not through return values.
        orderPresenter = new OrderDetailPresenter(this);
        orderActionPresenter = new DeletePresenter(this);

        Intent intent = getIntent();
        // May be null. A null title matches neither tab title in bindStatus, so a completed order
        // then has its after-sale button hidden.
        orderTitle = intent.getStringExtra(ORDER_NAME_EXTRA);
        // Launchers must supply this extra. onResume and the RefreshEvent handler read
        // orderRecord's order number without checking whether it was set here.
        if (intent.hasExtra(ORDER_DETAIL_INFO_EXTRA)) {

            orderRecord = (OrderInfo.DataBean.RecordsBean) intent.getSerializableExtra(ORDER_DETAIL_INFO_EXTRA);
            // The first load uses the admin variant with the record's user id. onResume then
            // issues loadOrderDetail by order number alone, so two loads start when the screen
            // opens.
            orderPresenter.loadOrderDetailAdmin(orderRecord.getOrderNo(), orderRecord.getUserId());

        }
    }

    /**
     * 折扣模块绑定
     */
    private void initDiscountViews() {
        // 包围盒
        discountInfo = findViewById(R.id.rl_discount_info);
        // 官网售价
        officialPriceText = findViewById(R.id.tv_guanwang_price_count);
        // 官方优惠介绍
        discountIntro = findViewById(R.id.tv_discount_intro);
        // 折扣率
        discountRateText = findViewById(R.id.tv_discount_rate_num);
    }

    /**
     * 本地订单绑定
     */
    private void initLocalOrderViews() {
        // 包围盒
        localOrderNumberLayout = findViewById(R.id.rl_local_order_number);
        // 本地订单号
        localOrderNumText = findViewById(R.id.tv_local_order_num);
        // 本地标签
        localLabel = findViewById(R.id.tv_local);
        // 其他订单号包围盒
        otherOrderNumberLayout = findViewById(R.id.rl_other_order_number);
        // 第三方订单号
        otherOrderNumText = findViewById(R.id.tv_other_order_num);
    }

    /**
     * 绑定付款模块
     */
    private void initPayViews() {
        // 付款模块包围盒
        payMoneyInfo = findViewById(R.id.rl_pay_money_info);
        // 付款方式
        payWayText = findViewById(R.id.tv_pay_way_intro);
        // 付款类型
        payTypeText = findViewById(R.id.tv_pay_type_intro);
        // 商品总金额
        goodsMoneyText = findViewById(R.id.tv_good_money_count);
        // 应付款金额
        shouldPayGoodsMoney = findViewById(R.id.tv_should_pay_good_money_count);
        // 应付款小标题
        shouldPayGoodsLabel = findViewById(R.id.tv_should_pay_good_money);
        // 运费金额
        freightAmountText = findViewById(R.id.tv_freight_amount_count);
        // 付款时间
        payTimeText = findViewById(R.id.tv_pay_time_intro);
        // Holds a payment-method label, not an amount. bindPaymentInfo writes the payment name
        // followed by a fixed suffix, and hides this view for balance payments.
        refundMoneyText = findViewById(R.id.tv_refund_money_count);

        // Copying is handled in onViewClick by view id. It reads the text currently shown in the
        // matching order-number view, not a field of orderDetail.
        copyOrderNumButton = findViewById(R.id.iv_copy_order_num);
        copyOtherNumButton = findViewById(R.id.iv_copy_other_num);

        copyOtherNumButton = findViewById(R.id.iv_copy_other_num);
    }

    /**
     * 使用订单详情的数据，给商品等信息赋值
     */
    @SuppressLint("SetTextI18n")
    private void bindOrderDetail() {

        // The guard covers only a missing detail. The sections read below are used without their
        // own null checks.
        if (orderDetail == null) return;
        // The detail is split into sections: info carries prices and the local number, node
        // carries delivery contacts, photos and creation time, child order carries store, status,
        // payment and ids, and the last is the goods lines.
        OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean orderInfoDO = orderDetail.getChildrenOrderInfoDO();
        OrderDetailInfo.DataBean.ChildrenOrderNodeDOBean orderNodeDO = orderDetail.getChildrenOrderNodeDO();
        OrderDetailInfo.DataBean.ChildrenOrderDOBean childOrderDo = orderDetail.getChildrenOrderDO();
        List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> orderGoodsDOList = orderDetail.getOrderGoodsDOList();

        storeName.setText(childOrderDo.getStoreName());

        // 计算出商品总件数
        long productTotalCount = 0;
        // Sums goodsCount over every goods line. Lines of 3 and 2 units give the label 共5件商品, and
        // an empty list gives 共0件商品.
        for (int i = 0; i < orderGoodsDOList.size(); i++) {
            productTotalCount += orderGoodsDOList.get(i).getGoodsCount();
        }
        productCount.setText("共" + productTotalCount + "件商品");
        // priceText shows the info section's goods price. freightPrice gets a 运费-prefixed text
        // here, but bindPaymentInfo runs later in this method and replaces it.
        priceText.setText("¥" + AppUtils.formatMoney(orderInfoDO.getOrderGoodsPrice()));
        freightPrice.setText("运费：¥" + AppUtils.formatMoney(orderInfoDO.getOrderShipPrice()));
        // 绑定商品信息-----------------------------------------------------------------------------------
        showGoodsList(orderGoodsDOList);
        // 订单状态-----------------------------------------------------------------------------------
        OrderDetailInfo.DataBean.ChildrenOrderNodeDOBean orderNodeDOBean = orderDetail.getChildrenOrderNodeDO();
        String orderStatus = childOrderDo.getOrderStatus();
        // The numeric form is used only for the range test below. A status that is not an integer
        // string throws NumberFormatException and stops binding at this point.
        int statusNum = Integer.parseInt(orderStatus);

        // 待收货之后就有跟配送相关的信息----------------------------------------------------------------
        if (statusNum >= 140 && statusNum < 200) {
            // 展示配送信息模块
            deliveryInfoLayout.setVisibility(View.VISIBLE);
            // 商家联系人
            merchantContactText.setText(orderNodeDOBean.getSupplierContactPerson());
            // 联系电话
            businessPhoneText.setText(orderNodeDOBean.getSupplierContactPhone());
            // 车辆联系人
            driverNameText.setText(orderNodeDOBean.getDriverContactPerson());
            // 车辆联系电话
            driverPhoneText.setText(orderNodeDOBean.getDriverContactPhone());
            // 发货备注
            shippingNotesText.setText(orderNodeDOBean.getShipRemark());
            // 出库单图片
            String outboundOrderImage = "https://shop.example" + orderNodeDOBean.getOutboundOrderImage();
            // The stored path is appended to the shop host, and that one string is both loaded
            // into the thumbnail and passed to the full-screen preview on tap. The range test
            // above admits 140, 150 and 160, which bindStatus labels 待收货, 已投妥 and 已完成.
            ImageLoader.load(this, outboundOrderImage, shipmentPhotoView);
            shipmentPhotoView.setOnClickListener(v -> {
                ImagePreviewActivity.start(CompanyOrderDetailActivity.this, outboundOrderImage);
            });

            // 其他图片列表 -- 这里需要先分割出来单个图片的网址，然后添加到list中
            List<String> imgList = new ArrayList<>();
            // A comma-separated list of paths: "a.jpg,b.jpg" becomes two host-prefixed URLs.
            // String.split drops trailing empty strings, so "a.jpg," yields one. A null or empty
            // value hides the whole other-pictures section instead of filling the adapter.
            String otherImage = orderNodeDOBean.getOtherImage();
            if (otherImage != null && !"".equals(otherImage)) {
                String[] imgListStr = otherImage.split(",");
                for (int i = 0; i < imgListStr.length; i++) {
                    imgList.add("https://shop.example" + imgListStr[i]);
                }
                otherPicturesAdapter.setPhotos(imgList);
            } else {
                otherPicturesLayout.setVisibility(View.GONE);
            }
        }
        // 待付款时隐藏付款信息
        if (orderStatus.equals("110")) {
            payMoneyInfo.setVisibility(View.GONE);
        } else {
            payMoneyInfo.setVisibility(View.VISIBLE);
        }
        // 只有已完成的时候，才有下列数据-------------------------------------------------------------------
        if (orderStatus.equals("160")) {
            // 展示收货信息模块
            receiptLayout.setVisibility(View.VISIBLE);
            // 验收单照片
            String acceptanceSheetImage = "https://shop.example" + orderNodeDOBean.getAcceptanceSheetImage();
            // Only completed orders, status 160, reach this. The acceptance sheet photo follows
            // the same host-prefix rule as the shipment photo and opens the same preview on tap.
            ImageLoader.load(this, acceptanceSheetImage, acceptanceSheetPhoto);
            // 验收单的图片点击预览
            acceptanceSheetPhoto.setOnClickListener(v -> {
                ImagePreviewActivity.start(CompanyOrderDetailActivity.this, acceptanceSheetImage);
            });
            // 问题描述
            problemDescriptionText.setText(orderNodeDOBean.getProblemDescription());
            List<String> problemImgList = new ArrayList<>();
            // Parsed exactly like otherImage: split on commas, each path prefixed with the host,
            // and an empty or null value hides the problem-photo section.
            String problemImage = orderNodeDOBean.getProblemImage();
            if (problemImage != null && !"".equals(problemImage)) {
                String[] imgListStr = problemImage.split(",");
                for (int i = 0; i < imgListStr.length; i++) {
                    problemImgList.add("https://shop.example" + imgListStr[i]);
                }
                problemPhotoAdapter.setPhotos(problemImgList);
            } else {
                problemPhotoLayout.setVisibility(View.GONE);
            }
        }
        // 绑定按钮信息---------------------------------------------------------------------------------
        bindStatus(orderDetail);
        // 绑定地址信息---------------------------------------------------------------------------------
        bindAddress(orderDetail.getOrderAddressDO());
        // 绑定发票信息---------------------------------------------------------------------------------
        bindInvoice(orderDetail.getOrderInvoiceDO());
        // 绑定折扣 ----------------------------------------------------------------------------------
        bindPriceInfo(orderInfoDO);
        //绑定支付方式---------------------------------------------------------------------------------
        bindPaymentInfo(orderDetail);

        // 待审核：计算倒计时时间-----------------------------------------------------------------------
        if ("10".equals(childOrderDo.getOrderStatus())) {
            // Status "10" (待审核) shows the countdown. The remaining time is one week minus the time
            // between order creation and now.
            noPayText.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            long nowTime = System.currentTimeMillis();
            // Used as epoch milliseconds by the subtraction below, in the same unit as
            // System.currentTimeMillis().
            long orderCreateTime = DateUtils.parseToMillis(orderNodeDO.getOrderCreateTime());

            long SECONDS_IN_WEEK = 7 * 24 * 3600; // 一周

            // Both timestamps are cut to whole seconds before subtracting. Two days after
            // creation, 604800 - 172800 = 432000 seconds remain.
            long remainSecond = SECONDS_IN_WEEK - (nowTime / 1000 - orderCreateTime / 1000); // 剩余秒数
            countDownView.start(remainSecond * 1000);   // 设置倒计时总时间
        }
        // 绑定订单编号------------------------------------------------------------------------------------
        // 第三方订单号显示 -- ID是20以内的需要显示
        if (childOrderDo.getStoreId() <= 20) {
            // The third-party number shown here is what the iv_copy_other_num tap copies. For a
            // store id above 20, the row is hidden and keeps its earlier text.
            otherOrderNumberLayout.setVisibility(View.VISIBLE);
            otherOrderNumText.setText(childOrderDo.getSupplierOrderNo());
        } else {
            otherOrderNumberLayout.setVisibility(View.GONE);
        }
        // The local number comes from the info section. The iv_copy_order_num tap copies this
        // displayed text.
        localOrderNumText.setText(orderInfoDO.getOrderNo());
        // Each bind replaces any earlier listener. The tap parses the child order id from its
        // string form and asks checkReturnGoods whether a return may be opened, so a non-numeric
        // id throws only when tapped.
        afterSaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkReturnGoods(Long.valueOf((childOrderDo.getOrderId())));
            }
        });
        refundLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        refundState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * One-button help dialog that explains which order number to give the seller. It is reached
     * from the ic_question case in onViewClick, and its confirm button only dismisses it.
     */
    private void showRebatesDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pop_rebates_that, null, false);

        final Dialog dialog = new Dialog(this, R.style.dialog);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("联系卖家时需要提供第三方订单编号给卖家，如果订单没有第三方订单编号，提供本地订单号即可");
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shows the list and hands the lines to the adapter's detail setter. showOrderDetail later
     * also calls setGoodsList on the same adapter after this method has returned.
     */
    private void showGoodsList(List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> goodsListBeans) {
        goodsRecyclerView.setVisibility(View.VISIBLE);
        goodsAdapter.setDetailGoodsList(goodsListBeans);
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // img_back is one of the ids onViewClick switches on, and that case finishes the activity.
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        mainTitle = findViewById(R.id.tv_main_title);
        mainTitle.setText("订单详情");

        topStatus = findViewById(R.id.tv_top_status);
        statusIntro = findViewById(R.id.tv_status_intro);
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

        shipmentPhotoView = findViewById(R.id.iv_shipment_photo);

        otherPicturesRecycler = findViewById(R.id.rv_other_pictures);
        shippingNotesText = findViewById(R.id.tv_shipping_notes);
        // Both photo strips scroll horizontally. A tap opens the preview with the whole list and
        // the tapped index, so the preview starts on the chosen image.
        otherPicturesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        otherPicturesAdapter = new PhotoShowAdapter();
        otherPicturesAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> photos, int position) {
                ImagePreviewActivity.start(CompanyOrderDetailActivity.this,photos,position);
            }
        });
        otherPicturesRecycler.setAdapter(otherPicturesAdapter);
        otherPicturesLayout = findViewById(R.id.ll_other_pictures);

        deliveryInfoLayout = findViewById(R.id.ll_delivery_information);

        receiptLayout = findViewById(R.id.ll_receipt);
        acceptanceSheetPhoto = findViewById(R.id.iv_acceptance_sheet_photo); //验收单图片

        problemDescriptionText = findViewById(R.id.tv_problem_description);//问题描述
        problemPhotoLayout = findViewById(R.id.ll_problem_photo);//问题描述线性布局
        problemPhotoRecycler = findViewById(R.id.rv_problem_photo);//问题描述图片列表
        problemPhotoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//横向排版
        problemPhotoAdapter = new PhotoShowAdapter();//数据适配器
        problemPhotoAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> photos, int position) {
                ImagePreviewActivity.start(CompanyOrderDetailActivity.this,photos,position);
            }
        });
        problemPhotoRecycler.setAdapter(problemPhotoAdapter);
        initAddressViews();
        // The order block must be bound before any data arrives, because bindOrderDetail and
        // bindStatus write into its views. initOrderViews also hides every action button as the
        // starting state.
        initOrderViews();//订单模块
        initPayViews();
        initDiscountViews();
        initInvoiceViews();
        initBottomPriceViews();
        initLocalOrderViews();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed. The number is the displayed phone text.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Withdraws an after-sale application by its applyforId, sent together with the parent
     * account's user id. It is the last step of the chain started by showWithdrawDialog.
     */
    public void withdrawReturn(String applyforId){
        loadingDialog.show();
        if (!UserStore.hasSavedUser()) return;
        Map<Object, Object> maps = new HashMap<>();
        maps.put("userId", MyApplication.userData.getParentUserInfo().getUserid());
        maps.put("applyforId", applyforId);
        // Every request in this class goes through the shared HttpClient with a map of form
        // values. Each of the three callback paths dismisses the loading dialog, so it closes on
        // success, failure and error alike.
        HttpClient.getInstance().request("https://shop.example/wxApp/pub/orderReturn/withdrawReturnGoods", maps, new HttpCallback(){
            @Override
            public void onSuccess(Response response, String t) {
                try {
                    // Dismissed before parsing so the dialog closes even if parsing throws. Any
                    // exception is only printed.
                    loadingDialog.dismiss();
                    HttpResBean res = JsonUtils.fromJson(t, HttpResBean.class);
                    if (res != null) {
                        // Only code 1 closes this screen. Any other code toasts the server's
                        // message, and an unparsable body toasts a fixed text.
                        if (res.getCode() == 1) {
                            finish();
                        } else {
                            ToastUtils.show(res.getMsg());
                        }
                    } else {
                        ToastUtils.show("OrderRevoke数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String t) {
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * Asks the server whether the order can be returned. It sends the construction-side user id,
     * unlike the parent id that the other two after-sale requests use. Code 1 opens
     * ApplyForSaleActivity. Any other code, or a body that does not parse, closes the dialog with
     * no further feedback.
     */
    public void checkReturnGoods(long orderid) {
        loadingDialog.show();
        if (!UserStore.hasSavedUser()) return;
        Map<Object, Object> maps = new HashMap<>();
        maps.put("userId", UserStore.getConstructionSideUserId());
        maps.put("orderid", orderid);
        HttpClient.getInstance().request("https://shop.example/wxApp/pub/orderReturn/returnGoodsVerifiy", maps, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String t) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean res = JsonUtils.fromJson(t, HttpResBean.class);
                    if (res != null) {
                        if (res.getCode() == 1) {
                            // 给 ApplyForSaleActivity 一个 orderid
                            Intent intent = new Intent(CompanyOrderDetailActivity.this, ApplyForSaleActivity.class);
                            intent.putExtra("order_id", orderid);
                            CompanyOrderDetailActivity.this.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String t) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Looks up the after-sale application for an order id. When the code is 1 and data is present,
     * it passes the applyforId on to withdrawReturn. Other codes toast the server message, and a
     * null parse toasts a fixed error.
     */
    public void fetchApplyReturnInfo(long orderid) {
        loadingDialog.show();
        if (!UserStore.hasSavedUser()) return;
        Map<Object, Object> maps = new HashMap<>();
        maps.put("userId", MyApplication.userData.getParentUserInfo().getUserid());
        maps.put("orderid", orderid);
        HttpClient.getInstance().request("https://shop.example/wxApp/pub/orderReturn/getApplyReturnInfo", maps, new HttpCallback(){
            @Override
            public void onSuccess(Response response, String t) {
                try {
                    loadingDialog.dismiss();
                    OrderAfterSale afterSale = JsonUtils.fromJson(t, OrderAfterSale.class);
                    if (afterSale != null) {
                        if (afterSale.getCode() == 1) {
                            OrderAfterSale.AfterSale data = afterSale.getData();
                            if (data != null) {
                                // withdrawReturn shows the loading dialog again for the second
                                // request, so the spinner reappears right after the dismissal
                                // above.
                                withdrawReturn(data.getApplyforId());
                            }
                        } else {
                            ToastUtils.show(afterSale.getMsg());
                        }
                    } else {
                        ToastUtils.show("AfterSale数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String t) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColorRes(getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Registered here and unregistered only in onDestroy. Both event handlers therefore
        // receive events for the activity's whole lifetime, including while another screen covers
        // it.
        EventBus.getDefault().register(this);
        // Views are bound before initData starts the first load, because the load's callback
        // writes into them.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Reloads by order number alone, like onResume, so it depends on orderRecord having been
        // set from the launch intent.
        orderPresenter.loadOrderDetail(orderRecord.getOrderNo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, which adds a second load after the admin load. It runs
        // again each time the user returns from the pay, receipt or logistics screens started
        // here, so the detail reflects changes made there.
        orderPresenter.loadOrderDetail(orderRecord.getOrderNo());
    }

    @Override
    public void onViewClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before the base handler and the
        // switch run, which keeps one double tap from starting two activities or two dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        super.onViewClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ic_question:
                showRebatesDialog();
                break;
            case R.id.img_back: {
                finish();
                break;
            }
            // 复制本地订单号
            case R.id.iv_copy_order_num:
                ClipboardManager copyLocalNum = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the view currently shows, so the result reflects the last
                // bind rather than the raw detail.
                ClipData clipData1 = ClipData.newPlainText("simple text copy", localOrderNumText.getText().toString());
                copyLocalNum.setPrimaryClip(clipData1);
                ToastUtils.show("本地订单号复制成功");
                break;
            case R.id.iv_copy_other_num:
                ClipboardManager copyOtherNum = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData2 = ClipData.newPlainText("simple text copy", otherOrderNumText.getText().toString());
                copyOtherNum.setPrimaryClip(clipData2);
                ToastUtils.show("第三方订单号复制成功");
                break;
            // Passes the node section, which holds the delivery contacts and photos, to the
            // logistics screen. This needs orderDetail to be loaded.
            case R.id.tv_chakan_wuliu: {
                intent = new Intent(this, OrderLogisticsTrackingActivity.class);
                intent.putExtra("order_details_info", orderDetail.getChildrenOrderNodeDO());
                startActivity(intent);
            }
            break;
            case R.id.tv_cancel_order:
                // true selects the cancel wording and cancelOrder, and the delete case below
                // passes false for the delete wording and deleteOrder.
                showCancelOrDeleteDialog(true);
                break;
            case R.id.tv_delete_order:
                showCancelOrDeleteDialog(false);
                break;
            case R.id.tv_confirm_receive:
                // Only the child order's number is passed. onResume reloads the detail when the
                // user comes back.
                intent = new Intent(this, ConfirmTheReceiptGoodsActivity.class);
                intent.putExtra("order_no", orderDetail.getChildrenOrderDO().getOrderNo());
                startActivity(intent);
                break;
            case R.id.tv_pay_order:
                intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra(ORDER_DETAIL_INFO_EXTRA, orderDetail);
                // With CLEAR_TOP and SINGLE_TOP, an OrderPayActivity already in the task is
                // brought forward with the activities above it removed, and it receives this
                // intent instead of a second instance being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_business_phone:
                // Dials the number as displayed. bindOrderDetail fills it only for statuses from
                // 140 to 199.
                callPhone(businessPhoneText.getText().toString());
                break;
            case R.id.tv_driver_phone:
                callPhone(driverPhoneText.getText().toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void onReceiptConfirmed() {
        // Receipt, deletion and cancellation successes all toast and close the screen, so the list
        // below handles any refresh.
        ToastUtils.show("确认收货成功");
        finish();
    }

    @Override
    public void onOrderDeleted(String message) {
        ToastUtils.show("删除订单成功");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDataEvent event) {
        // Resets the order block before rebinding. initOrderViews hides the action buttons again
        // and installs a new goods adapter, which bindOrderDetail refills through showGoodsList.
        // If no detail has loaded yet, bindOrderDetail returns early and the reset state stays.
        initOrderViews();
        bindOrderDetail();
    }

    /**
     * 绑定付款模块
     *
     * @param detailBean
     */
    @SuppressLint("SetTextI18n")
    private void bindPaymentInfo(OrderDetailInfo.DataBean detailBean) {

        OrderDetailInfo.DataBean.ChildrenOrderDOBean childrenOrderDO = detailBean.getChildrenOrderDO();
        OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean infoDO = detailBean.getChildrenOrderInfoDO();
        // 付款方式，在线支付 线下支付
        String paymentName = childrenOrderDO.getPaymentName();//String类型
        String isOnline = childrenOrderDO.getIsOnline();//2是线下付款
        // isOnline "2" always shows the offline label. Any other value, null included, shows the
        // payment name, or "-" when the name is null or empty.
        if ("2".equals(isOnline)) {
            payWayText.setText("线下支付");
        } else {  //在线支付
            //空指针处理
            if (paymentName != null && !"".equals(paymentName)) {
                payWayText.setText(paymentName);
            } else {
                payWayText.setText("-");
            }
        }
        payTimeText.setText(childrenOrderDO.getPaymentTime());

        // Balance payments, detected by 余额 in the name, hide the payment-name line and the pay
        // type. Every other payment hides the payable amount and its label.
        if (paymentName != null && paymentName.contains("余额")) {
            refundMoneyText.setVisibility(View.GONE);
            payTypeText.setVisibility(View.GONE);
        } else {
            // 默认隐藏应付款
            shouldPayGoodsMoney.setVisibility(View.GONE);
            // 默认隐藏应付款 label
            shouldPayGoodsLabel.setVisibility(View.GONE);
        }
        // The payment name plus a fixed suffix labels the paid-amount line, for example 微信支付金额：
        // for a name of 微信.
        refundMoneyText.setText(paymentName + "支付金额：");
        orderTimeText.setText(childrenOrderDO.getOrderCreateTime());
        // 商品总金额

        goodsMoneyText.setText("¥" + AppUtils.formatMoney(infoDO.getOrderPrice()));
        // 运费总金额
        freightAmountText.setText("¥" + AppUtils.formatMoney(infoDO.getOrderShipPrice()));
        // 应付款金额
        shouldPayGoodsMoney.setText("¥" + AppUtils.formatMoney(infoDO.getBalancePaymentAmount()));
        // The bottom total is goods plus freight added through PriceCalculator. Goods of 100 and
        // freight of 10 give 110 before formatting into realPayMoney.
        double totalGoodPriceDouble = PriceCalculator.add(infoDO.getOrderPrice(), infoDO.getOrderShipPrice());
        goodTotalPrice.setText("¥" + AppUtils.formatMoney(infoDO.getOrderPrice()));
        // Replaces the 运费-prefixed text written earlier in bindOrderDetail, because this binder
        // runs after that line.
        freightPrice.setText("¥" + AppUtils.formatMoney(infoDO.getOrderShipPrice()));
        realPayMoney.setText("¥" + AppUtils.formatMoney(totalGoodPriceDouble));

    }

    /**
     * 确定取消售后弹窗
     *
     * @param applyId       订单id
     * @param isReturnOrder 是否撤销申请
     */
    public void showWithdrawDialog(final long applyId, boolean isReturnOrder) {
        // The flag only chooses the message text. Yes dismisses the dialog and runs
        // fetchApplyReturnInfo with the given id, which is sent as the order id and starts the
        // lookup-then-withdraw chain.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setTitle("确认取消?");
        String sub = isReturnOrder ? "是否撤销申请" : "是否撤销退货";
        builder.setMessage(sub);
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
                fetchApplyReturnInfo(applyId);
            }
        });
        Dialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * 初始化---订单详情
     */
    private void initOrderViews() {
        // 主体
        mainLayout = findViewById(R.id.main_layout);
        // The cast requires main_layout's parent to be a LinearLayout, or it throws
        // ClassCastException. The layout gets a 10dp top margin, zero elsewhere, and a white
        // background.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        params.setMargins(0, DpUtils.dp2px(10), 0, 0);
        mainLayout.setLayoutParams(params);
        mainLayout.setBackgroundResource(R.color.white);

        // 店铺名称
        storeName = findViewById(R.id.tv_order_store_name);
        // 店铺图标
        gotoStoreIcon = findViewById(R.id.iv_goto_store_icon);
        // 订单状态
        orderType = findViewById(R.id.tv_order_type);
        // 第三方标签
        typeLabel = findViewById(R.id.tv_type_2);
        // 灰色虚线
        dividerLine = findViewById(R.id.view_line);
        // 删除图标
        deleteIcon = findViewById(R.id.iv_delete_icon);
        // 商品列表
        goodsRecyclerView = findViewById(R.id.recyclerview_order_inner_good_view);
        // 商品列表布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CompanyOrderDetailActivity.this);
        goodsRecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is created on every call, that is once from initView and again for each
        // OrderDataEvent. Data set on the previous adapter is not carried over.
        goodsAdapter = new OrderGoodsAdapter(CompanyOrderDetailActivity.this);
        goodsRecyclerView.setAdapter(goodsAdapter);
        // 商品价格
        priceText = findViewById(R.id.tv_price);
        // 价格类型
        priceType = findViewById(R.id.tv_price_type);
        // 共几件商品
        productCount = findViewById(R.id.tv_prodcut_count);
        // 按钮的父布局
        bottomButtonsLayout = findViewById(R.id.ll_btn_bottom_parent);
        // 按钮------------------------------------------------
        // 物流信息
        logisticsButton = findViewById(R.id.tv_chakan_wuliu);
        // 取消订单
        cancelOrderButton = findViewById(R.id.tv_cancel_order);
        // These buttons, together with the logistics and delete buttons below, are routed to
        // onViewClick. The after-sale button instead gets its own listener in bindOrderDetail.
        cancelOrderButton.setOnClickListener(this);
        // 付款
        payOrderButton = findViewById(R.id.tv_pay_order);
        payOrderButton.setOnClickListener(this);
        // 收货
        confirmReceiveButton = findViewById(R.id.tv_confirm_receive);
        confirmReceiveButton.setOnClickListener(this);
        // 再次购买
        buyAgainButton = findViewById(R.id.tv_buy_again);
        buyAgainButton.setOnClickListener(this);
        //退货及售后
        refundText = findViewById(R.id.tv_refund_text);
        refundState = findViewById(R.id.tv_refund_state);
        refundLogistics = findViewById(R.id.tv_refund_logist);
        //运费
        freightText = findViewById(R.id.tv_yunfei);
        // 查看物流
        logisticsButton.setOnClickListener(this);
        // 售后
        afterSaleButton = findViewById(R.id.tv_shouhou);
        // 去评价
        gotoCommentButton = findViewById(R.id.tv_goto_comment);
        // 查退款
        refundButton = findViewById(R.id.tv_tuikuan);
        // 删除
        deleteOrderButton = findViewById(R.id.tv_delete_order);
        deleteOrderButton.setOnClickListener(this);

        //-----------------------------------------------
        // 查看发票
        invoiceButton = findViewById(R.id.tv_chakan_fapiao);
        // 剩余时间
        remainTimeText = findViewById(R.id.tv_order_remain_time);

        // 下面控制按钮是否显示 ----------------------------------------------------------------------------------------------------------------
        cancelOrderButton.setVisibility(View.GONE);
        // Starting state: every action button, the remaining-time text, store icon, type label,
        // divider and delete icon are hidden, while the button bar itself is shown. bindStatus
        // only sets labels and hides more, and no other method in this class makes these views
        // visible again.
        payOrderButton.setVisibility(View.GONE);
        confirmReceiveButton.setVisibility(View.GONE);
        buyAgainButton.setVisibility(View.GONE);
        logisticsButton.setVisibility(View.GONE);
        afterSaleButton.setVisibility(View.GONE);
        gotoCommentButton.setVisibility(View.GONE);
        refundButton.setVisibility(View.GONE);
        deleteOrderButton.setVisibility(View.GONE);
        invoiceButton.setVisibility(View.GONE);
        bottomButtonsLayout.setVisibility(View.VISIBLE);
        remainTimeText.setVisibility(View.GONE);
        gotoStoreIcon.setVisibility(View.GONE);
        typeLabel.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);

        // The top status, its description and the finish icon are hidden here as well, and no
        // binder in this class writes to them.
        topStatus.setVisibility(View.GONE);//状态
        statusIntro.setVisibility(View.GONE);//状态描述信息
        finishIcon.setVisibility(View.GONE);//完结icon图标
    }

    /**
     * 初始化---发票信息
     */
    private void initInvoiceViews() {
        // 发票信息包围盒
        invoiceInfo = findViewById(R.id.rl_invoice_info);
        // 发票信息普通/专票
        invoiceTypeText = findViewById(R.id.tv_invoice_type_content);
        // 发票title
        invoiceTitleText = findViewById(R.id.tv_invoice_title_content);
        // 税号
        invoiceNumberText = findViewById(R.id.tv_invoice_number_content);
        // 发票收件电话
        invoicePhoneText = findViewById(R.id.tv_invoice_phone_number);
        // 发票收件邮箱
        invoiceEmailText = findViewById(R.id.tv_invoice_email_content);
        // 发票开票类型
        invoiceDetailText = findViewById(R.id.tv_invoice_detail_content);
        // 订单时间
        orderTimeText = findViewById(R.id.tv_order_time);
    }

    @Override
    public void showError(String message) {
        // Presenter errors become a toast, and the screen keeps whatever was last bound.
        ToastUtils.show(message);
    }

    /**
     * 绑定地址信息
     *
     * @param orderAddressDO
     */
    @SuppressLint("SetTextI18n")
    private void bindAddress(OrderDetailInfo.DataBean.OrderAddressDOBean orderAddressDO) {
        // A null address leaves the three views with their previous text rather than clearing
        // them.
        if (orderAddressDO != null) {
            receiverName.setText(orderAddressDO.getReceiver());
            receiverPhone.setText(orderAddressDO.getReceiverPhone());
            address.setText("地址：" + orderAddressDO.getAreaInfo());
        }
    }

    /**
     * 绑定发票信息
     *
     * @param orderInvoiceDO
     */
    @SuppressLint("SetTextI18n")
    private void bindInvoice(OrderDetailInfo.DataBean.OrderInvoiceDOBean orderInvoiceDO) {
        // Type 0 and type 1 select the two labels, and any other value leaves the previous text.
        // The tax number goes through string concatenation, so whatever value the getter returns
        // is printed as text.
        if (orderInvoiceDO.getInvoiceType() == 0) {
            invoiceTypeText.setText("电子普通发票");
        } else if (1 == orderInvoiceDO.getInvoiceType()) {
            invoiceTypeText.setText("增值税专用发票");
        }
        invoiceTitleText.setText(orderInvoiceDO.getInvoiceTitle());
        invoiceNumberText.setText("" + orderInvoiceDO.getTaxpayerIdentificationNumber());
        invoicePhoneText.setText(orderInvoiceDO.getReceiverPhone());
        invoiceEmailText.setText(orderInvoiceDO.getInvoiceMail());
    }

    /**
     * 绑定折扣信息
     *
     * @param orderInfo
     */
    @SuppressLint("SetTextI18n")
    private void bindPriceInfo(OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean orderInfo) {
        // 官网售价
        officialPriceText.setText("¥" + AppUtils.formatMoney(orderInfo.getOrderOfficialWebsitePrice()));
        // 计算折扣 -- 折扣简述里面要显示的是节省的金额，因此两者相减
        double discountPriceDouble = PriceCalculator.subtract(
                orderInfo.getOrderOfficialWebsitePrice()
                , orderInfo.getOrderPrice());
        // Savings are the official price minus the order price: 100 official and 80 paid give ¥20
        // before formatting.
        discountIntro.setText("¥" + AppUtils.formatMoney(discountPriceDouble));
        // 拿总金额 / 官网售价 算出折扣率
        double discountRate = PriceCalculator.divide(
                Double.valueOf(orderInfo.getOrderPrice())
                , Double.valueOf(orderInfo.getOrderOfficialWebsitePrice())
                , 2
                , RoundingMode.HALF_UP);
        // 乘以100得到百分比
        double discountPercent = PriceCalculator.multiply(100, discountRate);
        // The rate is order price over official price, rounded HALF_UP to two decimals, then
        // multiplied by 100. 80 / 100 gives 0.80, which shows as 80.0%, and 2 / 3 rounds to 0.67
        // before the multiplication.
        discountRateText.setText(discountPercent + "%");
    }


    /**
     * true asks to cancel and false to delete; the flag chooses both the wording and the presenter
     * call. Yes reads orderDetail's child order number at tap time, so a detail must already be
     * loaded.
     */
    public void showCancelOrDeleteDialog(boolean isCancelOrder) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        if (isCancelOrder) {
            builder.setTitle("确认取消?");
            builder.setMessage("是否取消订单");
        } else {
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
                if (isCancelOrder) {
                    orderActionPresenter.cancelOrder(orderDetail.getChildrenOrderDO().getOrderNo());
                } else {
                    orderActionPresenter.deleteOrder(orderDetail.getChildrenOrderDO().getOrderNo());
                }
            }
        });
        Dialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * 绑定状态信息
     *
     * @param orderDetail
     */
    private void bindStatus(OrderDetailInfo.DataBean orderDetail) {
        //退货及售后默认隐藏属性
        refundText.setVisibility(View.GONE);
        refundState.setVisibility(View.GONE);
        refundLogistics.setVisibility(View.GONE);

        OrderDetailInfo.DataBean.ChildrenOrderDOBean childrenOrder = orderDetail.getChildrenOrderDO();
        // Status codes are compared as strings. Each listed code sets the order-type label, and
        // codes 10, 20 and 160 also hide buttons. Codes 15, 16, 36 and 60, and any unlisted code,
        // leave the label as it was.
        String orderStatus = childrenOrder.getOrderStatus();

        // The adapter receives the title passed in the launch intent under setOrderNo.
        goodsAdapter.setOrderNo(orderTitle);
        Long.parseLong(childrenOrder.getOrderId());

        if ("120".equals(orderStatus)) { // 待发货
            orderType.setText("待发货");
        } else if ("15".equals(orderStatus) || "16".equals(orderStatus)) {

        } else if ("110".equals(orderStatus)) { // 待付款
            orderType.setText("待付款");
        } else if ("10".equals(orderStatus)) { // 待审核
            orderType.setText("待审核");
            cancelText.setVisibility(View.GONE);
            payOrderButton.setVisibility(View.GONE);
        } else if ("20".equals(orderStatus)) { // 审核驳回
            orderType.setText("审核驳回");
            cancelText.setVisibility(View.GONE);
            payOrderButton.setVisibility(View.GONE);
        } else if ("150".equals(orderStatus)) { // 已投妥
            orderType.setText("已投妥");

        } else if ("140".equals(orderStatus)) { // 待收货
            orderType.setText("待收货");

        } else if ("36".equals(orderStatus)) {

        } else if ("210".equals(orderStatus)) { // 已取消
            orderType.setText("已取消");

        } else if ("160".equals(orderStatus)) {
            orderType.setText("已完成");
            confirmReceiveButton.setVisibility(View.GONE);
            // For completed orders, a title of 已完成 or 售后 keeps the after-sale button's current
            // visibility. Any other title, null included, hides it.
            if ("已完成".equals(orderTitle)) {
                orderType.setText("已完成");
            } else if ("售后".equals(orderTitle)) {

            } else {
                orderType.setText("已完成");
                afterSaleButton.setVisibility(View.GONE);
            }
        } else if ("60".equals(orderStatus)) {

        }

    }

    /**
     * 取消订单的回调
     */
    @Override
    public void onOrderCanceled(String orderNo) {
        ToastUtils.show("取消订单成功");
        finish();
    }


    @Override
    public void showOrderDetail(OrderDetailInfo orderDetailInfo) {
        // 绑定商品数据
        orderDetail = orderDetailInfo.getData();
        // orderDetail is assigned before this call because bindOrderDetail reads the field, not a
        // parameter. The adapter then also receives the goods list and the child order section.
        bindOrderDetail();
        List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> orderGoodsDOList = orderDetailInfo.getData().getOrderGoodsDOList();
        goodsAdapter.setGoodsList(orderGoodsDOList);
        goodsAdapter.setChildOrder(orderDetail.getChildrenOrderDO());

    }

    @Override
    public void showReturnPrice(OrderReturnPrice orderReturnPrice) {

    }


}
