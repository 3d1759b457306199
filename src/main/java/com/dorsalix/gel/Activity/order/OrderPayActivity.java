/*
 * Shows a pending order's goods, address, invoice and price totals, and lets the user pay it by
 * balance card, WeChat or Alipay. onCreate builds the views and asks OrderDetailPresenter for the
 * order. The presenter answers in showOrderDetail, which fills each section and stores
 * orderDetail, payAmount and shipPrice; the pay methods read these. Each pay path starts from
 * buildPayParams, records payType and sends the map through postPay. The reply is routed by its
 * code field either to error marking on goods or to handlePaySuccess, which branches on payType.
 * Card choice, passwords and WeChat completion arrive as EventBus events, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.dorsalix.gel.Activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorsalix.gel.Activity.PayUnionChooseActivity;
import com.dorsalix.gel.Activity.mine.ModifyPayPswActivity;
import com.dorsalix.gel.Activity.pay.PaySuccessActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AliPayResult;
import com.dorsalix.gel.Model.CardInfo;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.Model.OrderReturnPrice;
import com.dorsalix.gel.Model.PayResponse;
import com.dorsalix.gel.Model.PaySuccessDataBean;
import com.dorsalix.gel.Model.WxPaySuccess;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppConfig;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.PasswordCheckListener;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.PasswordDialog;
import com.dorsalix.gel.View.v.ChooseCardDialog;
import com.dorsalix.gel.View.v.OrderDetailView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.order.adapter.OrderGoodsAdapter;
import app.event.PasswordEvent;
import app.order.adapter.OrderGoodsAdapter2;
import order.OrderDetailPresenter;
import balancepay.PayPasswordPresenter;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that serves as the presenter's OrderDetailView and as the PasswordCheckListener for the
 * pay-password check. Click listeners are set to this, so clicks arrive in onViewClick from the
 * base class.
 */
public class OrderPayActivity extends DSBaseActivity implements OrderDetailView, PasswordCheckListener {
    private ImageView backIcon;
    private TextView titleText;
    private RecyclerView goodsRecyclerView;
    private TextView freightText;
    private ImageView storeIcon;
    private TextView storeNameText;
    private TextView orderTypeText;
    private TextView typeText;
    private View lineView;
    private ImageView deleteIcon;
    private TextView priceText;
    private TextView priceTypeText;
    private TextView goodsCountText;
    private LinearLayout bottomLayout;
    private RelativeLayout unusedLayout;
    private TextView invoiceTypeText;
    private TextView invoiceTitleText;
    private TextView invoiceNumberText;
    private TextView invoicePhoneText;
    private TextView invoiceEmailText;
    private TextView invoiceDetailText;

    /**
     * Intent extra keys read in loadOrderFromIntent. Either may be supplied, and the order-detail
     * key accepts two different bean types.
     */
    public static final String EXTRA_ORDER_DETAIL_INFO = "order_detail_info";
    public static final String EXTRA_ORDER_ID = "order_id";
    private OrderDetailPresenter orderDetailPresenter;
    /**
     * Set by showOrderDetail and null until the presenter answers. While it is null,
     * buildPayParams returns null, which stops every pay method.
     */
    private OrderDetailInfo.DataBean orderDetail;
    private OrderGoodsAdapter2 goodsAdapter;
    /**
     * Balance card delivered by the card EventBus handler. payWithBalance refuses to run while it
     * is null.
     */
    private CardInfo.DataBean.AvailableCardListBean selectedCard;
    private RelativeLayout bottomGoodPriceLayout;
    /**
     * Freight of the loaded order, set in setPriceInfo. The card handler checks the card balance
     * only when this is above zero.
     */
    private double shipPrice;

    //--地址-------------
    TextView nameText;
    TextView phoneText;
    TextView addressText;

    //底部支付价格/运费----
    private TextView goodTotalPriceText;
    private TextView freightPriceText;
    private TextView realPayText;
    private RelativeLayout balancePayLayout;
    private ChooseCardDialog chooseCardDialog;
    /**
     * Card list from the last balance lookup. It is written in the request callback and again in
     * showCards.
     */
    private List<CardInfo.DataBean.AvailableCardListBean> availableCards;
    /**
     * Holds one of "YUE_PAY", "WX_PAY", "ALI_PAY" or "UNION_PAY". It is set just before postPay so
     * that handlePaySuccess and the success screens know which path a reply belongs to.
     */
    private String payType;
    private CheckBox wechatCheck;
    private CheckBox aliCheck;
    /**
     * Holds the same detail bean as orderDetail. setGoods and showOrderDetail read the child order
     * and invoice through it.
     */
    private OrderDetailInfo.DataBean orderData;
    private OrderGoodsAdapter orderGoodsAdapter;
    /**
     * Trade number sent by queryAliPayResult; it starts as an empty string.
     */
    private String outTradeNo = "";
    private Button payButton;

    private PayPasswordPresenter payPasswordPresenter;//支付密码
    /**
     * Handler on the creating thread's looper that expects a Map<String, String> in msg.obj and
     * wraps it in AliPayResult. Only a result status equal to the string "9000" leads on to the
     * server status query; any other status is dropped without a message.
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                queryAliPayResult();
            }
        }
    };

    /**
     * With a pay password already flagged on the saved user, the password dialog opens at once.
     * Otherwise the presenter checks with the server and answers in onPayPswChecked.
     * Nothing happens when no user is saved.
     */
    private void startBalancePay() {
        if (UserStore.hasSavedUser()) {
            if (UserStore.getConstructionSideUser().isPayPswExist) {
                // Shows the amount by concatenating the raw double. onPayPswChecked formats the
                // same amount with AppUtils.formatMoney instead.
                new PasswordDialog.Builder(this)
                        .setTitle("请输入支付密码")
                        .setSubTitle("付款方式：我的余额")
                        .setAmount("￥ " + payAmount)
                        .setListener(new PasswordDialog.OnPasswordListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String password) {
                                // The entered password goes to payWithBalance, which still needs a
                                // selected card and a loaded order.
                                payWithBalance(password);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                ToastUtils.show("支付取消");
                            }
                        })
                        .show();
            } else {
                if (payPasswordPresenter == null) {
                    payPasswordPresenter = new PayPasswordPresenter(this);
                }
                // Shown here and dismissed in onPayPswChecked once the check answers.
                loadingDialog.show();
                payPasswordPresenter.checkPayPassword();
            }
        }
    }


    /**
     * Asks the server for the status of outTradeNo with a form post, unlike the JSON posts used
     * for paying. A reply with code 1 opens the success screen. Any other code toasts the server
     * message, and a parse failure or exception toasts a message too.
     */
    private void queryAliPayResult() {
        Map<String, String> p = new HashMap<>();
        p.put("outTradeNo", outTradeNo);
        HttpClient.getInstance().post(
                "https://shop.example/wxApp/visitor/order/orderStatusQuery",
                p,
                new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        try {
                            // JsonUtils.fromJson can give null here. That case gets its own toast,
                            // separate from thrown exceptions.
                            HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                            if (null != httpResBean) {
                                if (httpResBean.getCode() == 1) {
                                    // Goes through the labelled success screen, so payType must
                                    // still hold the value set by the pay method.
                                    showPaySuccessAfterQuery();
                                } else {
                                    ToastUtils.show(httpResBean.getMsg());
                                }
                            } else {
                                ToastUtils.show("getAliPayResult 数据解析失败");
                            }
                        } catch (Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Builds a comma-joined list of "first-second-third" class names and a SKU list from the order
     * goods, then requests all the buyer's balances and opens the card chooser on success. Nothing
     * happens before the order detail has loaded.
     */
    private void loadUsableCards() {// 查找可用的卡
        if (null != orderDetail) {
            List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> orderGoodsDOListBeans = orderDetail.getOrderGoodsDOList();
            String classIds = "";
            String goodsLocalSkus = "";
            for (int i = 0; i < orderGoodsDOListBeans.size(); i++) {
                OrderDetailInfo.DataBean.OrderGoodsDOListBean orderGoodsDOListBean = orderGoodsDOListBeans.get(i);
                // Example: two goods with classes A/B/C and D/E/F give "A-B-C,D-E-F," before the
                // trailing comma is cut.
                classIds += orderGoodsDOListBean.getFirstClassName() + "-" + orderGoodsDOListBean.getSecondClassName() + "-" + orderGoodsDOListBean.getThirdClassName() + ",";
                goodsLocalSkus += orderGoodsDOListBean.getGoodsLocalSku() + ",";
            }
            // substring drops the final comma that the loop appends after each entry.
            classIds = classIds.substring(0, classIds.length() - 1);
            goodsLocalSkus = goodsLocalSkus.substring(0, goodsLocalSkus.length() - 1);
            Map<Object, Object> p = new HashMap<Object, Object>();
            HttpClient.getInstance().postJson("https://shop.example/complex/company/buyer/userBalance/findMyAllBalances", p, new HttpCallback() {
                @Override
                public void onSuccess(Response response, String result) {
                    try {
                        CardInfo balanceBean = JsonUtils.fromJson(result, CardInfo.class);
                        if (null != balanceBean) {
                            if (balanceBean.getCode() == 1) {
                                // availableCards is assigned here and again inside showCards with
                                // the same list.
                                availableCards = balanceBean.getData().getAvailableCardList();
                                showCards(balanceBean.getData());
                            } else {
                                ToastUtils.show(balanceBean.getMsg());
                            }
                        } else {
                            ToastUtils.show("getUsableCard数据解析失败");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(msg);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show(e.getMessage());
                }
            });
        }
    }

    /**
     * Parses the raw pay reply twice: first as PaySuccessDataBean for the code and message, then,
     * for code 0, as PayResponse to reach the per-good error list. Code 0 marks the failing goods
     * and toasts the message, code 1 goes to handlePaySuccess, and any other code does nothing
     * here.
     */
    private void handlePayData(String result) {
        PaySuccessDataBean payResponse = JsonUtils.fromJson(result, PaySuccessDataBean.class);
        if (null != payResponse) {
            if (payResponse.getCode() == 0) {
                PayResponse errorResponse = JsonUtils.fromJson(result, PayResponse.class);
                // Each level is null-checked because a code-0 reply may lack data or its erordata
                // list.
                if (null != errorResponse && null != errorResponse.getData() && null != errorResponse.getData().getErordata()) {
                    markErrorGoods(errorResponse);
                }
                ToastUtils.show(payResponse.getMsg());
            } else if (payResponse.getCode() == 1) {
                handlePaySuccess(payResponse);
            }
        } else {
            ToastUtils.show("PayResponse数据解析错误");
        }
    }

    /**
     * Balance payment. It needs a chosen card, with a toast if there is none, and a loaded order,
     * returning silently without one. It adds the card id, payAmount as totalFee and the encoded
     * password, then sets payType before postPay so the reply reaches the balance branch.
     */
    private void payWithBalance(String password) {
        if (null == selectedCard) {
            ToastUtils.show("请选择余额卡");
            return;
        }
        Map<Object, Object> p = buildPayParams();
        if (null == p)
            return;
        // Value types differ between the paths: tradeType is the integer 20 here and the string
        // "20" in payByWeChat.
        p.put("paymentId", "10");
        p.put("cardId", String.valueOf(selectedCard.getCardId()));
        p.put("totalFee", payAmount);
        // The password goes through CipherUtils.encode twice before it is sent.
        p.put("payPass", CipherUtils.encode(CipherUtils.encode(password)));
        p.put("tradeType", 20);
        payType = "YUE_PAY";
        postPay(p);
    }

    /**
     * Opens PaySuccessActivity with a display label chosen from payType and with payAmount, then
     * finishes so Back does not return to this order. If payType matches none of the four values,
     * no label extra is added.
     */
    private void showPaySuccess() {
        Intent intent;
        intent = new Intent(this, PaySuccessActivity.class);
        if ("YUE_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "余额支付");
        } else if ("WX_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "微信支付");
        } else if ("ALI_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "支付宝支付");
        } else if ("UNION_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "联合支付");
        }
        intent.putExtra("arg_price", payAmount);
        startActivity(intent);
        finish();
    }

    /**
     * Caches the bottom price views. The balance row is the only view here given a click listener,
     * and it routes to onViewClick.
     */
    private void initBottomBar() {
        bottomGoodPriceLayout = findViewById(R.id.rl_bottom_good_price);
        goodTotalPriceText = findViewById(R.id.tv_good_total_price);
        freightPriceText = findViewById(R.id.tv_freight_price);
        realPayText = findViewById(R.id.tv_real_pay_money);

        balancePayLayout = findViewById(R.id.rl_balance_pay);
        balancePayLayout.setOnClickListener(this);
    }

    private void initUserInfo() {
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_andress);
    }

    /**
     * Creates the presenter and asks it to load the detail by order number. A detail bean supplies
     * the number through its child order, and a list record supplies it directly. A non-zero
     * EXTRA_ORDER_ID requests another load, so with both extras present two loads are made and
     * whichever answer reaches showOrderDetail last fills the screen.
     */
    @SuppressLint("SetTextI18n")
    private void loadOrderFromIntent() {
        orderDetailPresenter = new OrderDetailPresenter(this);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_ORDER_DETAIL_INFO)) {
            Serializable serializable = intent.getSerializableExtra(EXTRA_ORDER_DETAIL_INFO);
            if (serializable instanceof OrderDetailInfo.DataBean) {
                OrderDetailInfo.DataBean info = (OrderDetailInfo.DataBean) serializable;
                orderDetailPresenter.loadOrderDetail(info.getChildrenOrderDO().getOrderNo());
            } else if (serializable instanceof OrderInfo.DataBean.RecordsBean) {
                OrderInfo.DataBean.RecordsBean info = (OrderInfo.DataBean.RecordsBean) serializable;
                orderDetailPresenter.loadOrderDetail(info.getOrderNo());
            }
        }
        // 0 is the default for a missing extra, so an id of 0 is treated as absent.
        long orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0);
        if (orderId != 0) {
            orderDetailPresenter.loadOrderDetail(orderId + "");
        }
    }

    private LinearLayout mainLayout;

    /**
     * Gives main_layout a 10dp top margin converted to pixels and a white background. It then
     * binds the header, goods and price views and hides the controls this screen leaves out: the
     * bottom buttons, the second type label, the divider and the delete and store icons. The
     * OrderGoodsAdapter2 set here is replaced in setGoods once the detail arrives.
     */
    private void initGoodsView() {
        mainLayout = findViewById(R.id.main_layout);
        // The cast requires the layout's parent to be a LinearLayout. The params are edited and
        // then set back so the margin takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.setMargins(0, DpUtils.dp2px(10.0F), 0, 0);
        mainLayout.setLayoutParams(layoutParams);
        mainLayout.setBackgroundResource(R.color.white);

        storeNameText = findViewById(R.id.tv_order_store_name);
        storeIcon = findViewById(R.id.iv_goto_store_icon);
        orderTypeText = findViewById(R.id.tv_order_type);
        typeText = findViewById(R.id.tv_type_2);
        lineView = findViewById(R.id.view_line);
        deleteIcon = findViewById(R.id.iv_delete_icon);

        goodsRecyclerView = findViewById(R.id.recyclerview_order_inner_good_view);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new OrderGoodsAdapter2(this);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();

        priceText = findViewById(R.id.tv_price);
        priceTypeText = findViewById(R.id.tv_price_type);
        goodsCountText = findViewById(R.id.tv_prodcut_count);
        bottomLayout = findViewById(R.id.ll_btn_bottom_parent);

        freightText = findViewById(R.id.tv_yunfei);

        bottomLayout.setVisibility(View.GONE);
        typeText.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        storeIcon.setVisibility(View.GONE);
    }

    private void initInvoiceView() {
        invoiceTypeText = findViewById(R.id.tv_invoice_type_content);
        invoiceTitleText = findViewById(R.id.tv_invoice_title_content);
        invoiceNumberText = findViewById(R.id.tv_invoice_number_content);
        invoicePhoneText = findViewById(R.id.tv_invoice_phone_number);
        invoiceEmailText = findViewById(R.id.tv_invoice_email_content);
        invoiceDetailText = findViewById(R.id.tv_invoice_detail_content);
    }

    /**
     * Alipay path: sends the order number plus "paymethod" and "payorigin" keys. Unlike the other
     * two paths, it sends no totalFee.
     */
    private void payByAli() {
        Map<Object, Object> p = buildPayParams();
        if (null == p)
            return;
        p.put("paymethod", "30");
        p.put("payorigin", "aliApp");
        payType = "ALI_PAY";
        postPay(p);
    }

    /**
     * WeChat path: sends payAmount as totalFee. A code-1 reply is turned into a PayReq in
     * handlePaySuccess, and the screen then closes on a WxPaySuccess event.
     */
    private void payByWeChat() {
        Map<Object, Object> p = buildPayParams();
        if (null == p)
            return;
        p.put("paymentName", "微信");
        p.put("paymentId", "20");
        p.put("tradeType", "20");
        p.put("totalFee", payAmount);
        payType = "WX_PAY";
        postPay(p);
    }

    /**
     * Starting point of every pay request. It returns a new map with outTradeNo set to the child
     * order number, or null before the order detail has loaded so that callers stop.
     */
    private Map<Object, Object> buildPayParams() {
        Map<Object, Object> p = new HashMap<Object, Object>();
        if (null != orderDetail) {
            p.put("outTradeNo", orderDetail.getChildrenOrderDO().getOrderNo());
        } else {
            return null;
        }
        return p;
    }

    /**
     * Binds the title and pay controls and makes the two pay checkboxes behave like radio buttons:
     * checking one unchecks the other. Both may still be unchecked, and onViewClick answers that
     * case with a prompt.
     */
    private void initView() {
        backIcon = findViewById(R.id.img_back);
        backIcon.setOnClickListener(this);
        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("订单支付");

        wechatCheck = findViewById(R.id.cb_wechat_pay);
        aliCheck = findViewById(R.id.cb_treasure_pay);
        payButton = findViewById(R.id.btn_go_pay);
        payButton.setOnClickListener(this);
        aliCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                wechatCheck.setChecked(false);
            }
        });
        wechatCheck.setOnCheckedChangeListener((wechatButton, isChecked) -> {
            if (isChecked) {
                aliCheck.setChecked(false);
            }
        });
        initUserInfo();
        initGoodsView();
        initInvoiceView();
        initBottomBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate. Registering with EventBus before the
        // order load lets card, password and WeChat events reach the activity for its whole life.
        setStatusBarColorRes(getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_pay);
        initView();
        loadOrderFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a WxPaySuccess event on the main thread. It opens the success screen with the WeChat
     * label and payAmount and finishes, with no server status query like the one used for Alipay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPaySuccess pay) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("arg_pay_enum", "微信支付");
        intent.putExtra("arg_price", payAmount);
        startActivity(intent);
        finish();
    }

    /**
     * Runs after the base handling. Taps that ClickUtils.isFastClick reports are dropped before
     * any request is built. The pay button follows the checkbox state, while the btn_weixin_pay
     * and btn_alipay_pay ids pay directly whenever their views send clicks here.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.rl_balance_pay:
                // Starts the card lookup. The chosen card comes back through the
                // AvailableCardListBean event.
                loadUsableCards();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_weixin_pay:
                if (AppUtils.isWeChatInstalled()) {
                    payByWeChat();
                } else {
                    ToastUtils.show("您未安装微信");
                }
                break;
            case R.id.btn_alipay_pay:
                if (AppUtils.isAlipayInstalled()) {
                    payByAli();
                } else {
                    ToastUtils.show("您未安装支付宝");
                }
                break;
            case R.id.btn_go_pay:
                // Alipay is tested first, so it wins whenever its box is checked. For both
                // services the app must be installed before any request is built.
                if (aliCheck.isChecked()) {
                    if (AppUtils.isAlipayInstalled()) {
                        payByAli();
                    } else {
                        ToastUtils.show("您未安装支付宝");
                    }
                } else if (wechatCheck.isChecked()) {
                    if (AppUtils.isWeChatInstalled()) {
                        payByWeChat();
                    } else {
                        ToastUtils.show("您未安装微信");
                    }
                } else {
                    ToastUtils.show("请选择支付方式");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Public hook that dismisses the base class loading dialog.
     */
    public void dismissLoading(String label) {
        this.loadingDialog.dismiss();
    }

    /**
     * Opens the order list and closes this screen.
     */
    private void showOrderList() {
        startActivity(new Intent(OrderPayActivity.this, MyOrdersActivity.class));
        this.finish();
    }

    /**
     * Handles a card chosen in ChooseCardDialog. A null card clears the selection and reloads the
     * card list. When freight is above zero, a card whose balance is below payAmount is rejected.
     * Otherwise the password dialog opens, and its confirm calls payWithBalance. Example:
     * payAmount 105.0 with shipPrice 5.0 and a balance of 100.0 shows the insufficient-balance
     * toast, while with shipPrice 0 the same card goes on to the password dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardInfo.DataBean.AvailableCardListBean card) {//选择余额卡
        selectedCard = card;
        if (null == card) {//未选中余额卡，重新加载余额卡
            loadUsableCards();
            return;
        }
        if (shipPrice > 0) {//有运费则 检查余额是否足够
            if (payAmount > card.getBalance()) {
                ToastUtils.show("余额不足，请选择其他支付方式 ");
                return;
            }
        }
        new PasswordDialog.Builder(this)
                .setTitle("请输入支付密码")
                .setSubTitle("付款方式：我的余额")
                .setAmount("￥ " + payAmount)
                .setListener(new PasswordDialog.OnPasswordListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String password) {
                        payWithBalance(password);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("支付取消");
                    }
                })
                .show();
    }

    /**
     * 地址
     *
     * @param address
     */
    private void setAddress(OrderDetailInfo.DataBean.OrderAddressDOBean address) {
        // A null address leaves the three fields as they are in the layout.
        if (null != address) {
            nameText.setText(address.getReceiver());
            phoneText.setText(address.getReceiverPhone());
            addressText.setText("地址：" + address.getAreaInfo());
        }
    }

    /**
     * 底部支付
     *
     * @param childrenOrder
     */
    @SuppressLint("SetTextI18n")
    private void setPriceInfo(OrderDetailInfo.DataBean.ChildrenOrderDOBean childrenOrder) {
        // The local variable shadows the field of the same name, so the field is written
        // explicitly through OrderPayActivity.this below. PriceCalculator.add sums the order price
        // and freight; for example 100.00 + 8.50 gives 108.50 for the real-pay text and the field.
        double payAmount = PriceCalculator.add(childrenOrder.getOrderPrice(), childrenOrder.getOrderShipPrice());
        goodTotalPriceText.setText("¥" + AppUtils.formatMoney(childrenOrder.getOrderPrice()));
        freightPriceText.setText("¥" + AppUtils.formatMoney(childrenOrder.getOrderShipPrice()));
        realPayText.setText("¥" + AppUtils.formatMoney(payAmount));
        OrderPayActivity.this.payAmount = payAmount;
        // Storing freight here is what lets the card handler decide whether to check the card
        // balance.
        shipPrice = childrenOrder.getOrderShipPrice();
    }

    /**
     * Amount to pay, zero until setPriceInfo runs. It is shown in the password dialogs, sent as
     * totalFee and passed to the success screen.
     */
    private double payAmount;

    /**
     * Same labelled success navigation as showPaySuccess, reached when the Alipay status query
     * returns code 1.
     */
    private void showPaySuccessAfterQuery() {
        Intent intent;
        intent = new Intent(this, PaySuccessActivity.class);
        if ("YUE_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "余额支付");
        } else if ("WX_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "微信支付");
        } else if ("ALI_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "支付宝支付");
        } else if ("UNION_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "联合支付");
        }
        intent.putExtra("arg_price", payAmount);
        startActivity(intent);
        finish();
    }

    /**
     * Another route for a password into payWithBalance: a PasswordEvent posted on EventBus and
     * handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordEvent enent) {
        payWithBalance(enent.password);
    }

    /**
     * 发票信息
     *
     * @param orderInvoiceDO
     */
    private void setInvoice(OrderDetailInfo.DataBean.OrderInvoiceDOBean orderInvoiceDO) {
        // Invoice types 0 and 1 pick one of two labels; any other value leaves the type text
        // unchanged. The bean must be non-null because it is read at once.
        if (orderInvoiceDO.getInvoiceType() == 0) {
            invoiceTypeText.setText("电子普通发票");
        } else if (orderInvoiceDO.getInvoiceType() == 1) {
            invoiceTypeText.setText("增值税专用发票");
        }
        invoiceTitleText.setText(orderInvoiceDO.getInvoiceTitle());
        invoiceNumberText.setText(orderInvoiceDO.getTaxpayerIdentificationNumber());
        invoicePhoneText.setText(orderInvoiceDO.getReceiverPhone());
        invoiceEmailText.setText(orderInvoiceDO.getInvoiceMail());
    }

    /**
     * 设置商品信息
     *
     * @param orderDetail
     */
    private void setGoods(OrderDetailInfo.DataBean orderDetail) {
        // Replaces the adapter set in initGoodsView with an OrderGoodsAdapter, which
        // markErrorGoods later updates. The child order is read from orderData, so showOrderDetail
        // must assign orderData before calling this.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        goodsRecyclerView.setLayoutManager(linearLayoutManager);
        orderGoodsAdapter = new OrderGoodsAdapter(this);
        goodsRecyclerView.setAdapter(orderGoodsAdapter);
        goodsRecyclerView.setVisibility(View.VISIBLE);
        List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> orderGoodsDOList = orderDetail.getOrderGoodsDOList();
        orderGoodsAdapter.setDetailGoods(orderGoodsDOList);
        orderGoodsAdapter.setChildOrder(orderData.getChildrenOrderDO());
    }

    @Override
    public void showError(String errmsg) {
        ToastUtils.show(errmsg);
    }

    /**
     * Left empty: return prices are not shown on this screen.
     */
    @Override
    public void showReturnPrice(OrderReturnPrice orderReturnPrice) {

    }

    /**
     * Called by the presenter with the loaded detail. It stores the data bean in both orderData
     * and orderDetail before the setters run, because setGoods reads orderData. Calling
     * setPriceInfo from here is what sets payAmount and shipPrice for all pay paths.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showOrderDetail(OrderDetailInfo detail) {
        OrderDetailInfo.DataBean.OrderAddressDOBean address = detail.getData().getOrderAddressDO();
        OrderDetailInfo.DataBean.ChildrenOrderDOBean childrenOrder = detail.getData().getChildrenOrderDO();
        orderData = detail.getData();
        orderDetail = detail.getData();
        storeNameText.setText(childrenOrder.getStoreName());
        //商品总数
        long goodsCount = 0;
        // Sums getGoodsCount over the lines; for example, lines of 2 and 3 show "共5件商品".
        int size = orderDetail.getOrderGoodsDOList().size();
        for (int i = 0; i < size; i++) {
            goodsCount += orderDetail.getOrderGoodsDOList().get(i).getGoodsCount();
        }
        goodsCountText.setText("共" + goodsCount + "件商品");
        priceText.setText("¥" + AppUtils.formatMoney(childrenOrder.getOrderPrice()));
        double shipFee = childrenOrder.getOrderShipPrice();
        freightText.setText("运费：¥" + AppUtils.formatMoney(shipFee));
        orderTypeText.setText("待付款");

        setGoods(orderDetail);
        setInvoice(orderData.getOrderInvoiceDO());
        setPriceInfo(childrenOrder);
        setAddress(address);
    }

    /**
     * Sends the map as JSON to the order pay endpoint and reads "code" and "msg" from the reply
     * itself. Code 0 goes to handlePayResult, code 1 goes to handlePayData, and other codes toast
     * the number. A missing code or msg field throws, and the exception message is toasted. The
     * loading dialog is dismissed up front and again in each callback.
     */
    private void postPay(Map<Object, Object> p) {
        loadingDialog.dismiss();
        HttpClient.getInstance().postJson("https://shop.example/complex/company/buyer/userPay/orderPay", p, new HttpCallback() {
            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(result);
                    JsonObject outjsonjarray = el.getAsJsonObject();
                    int code = outjsonjarray.get("code").getAsInt();
                    String msg = outjsonjarray.get("msg").getAsString();
                    if (code == 0) {//有错误数据
                        handlePayResult(result, outjsonjarray, msg);
                    } else if (code == 1) {
                        handlePayData(result);
                    } else {
                        ToastUtils.show("code = " + code + " ");
                    }
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Handles a code-0 reply. Only when data is an object holding a non-empty erordata array is
     * the reply passed to handlePayData to mark the failing goods; every other shape just toasts
     * msg. Example: {"code":0,"msg":"x","data":{"erordata":[]}} toasts "x" and marks nothing.
     */
    private void handlePayResult(String result, JsonObject outjsonjarray, String msg) {
        JsonObject outObj = null;
        // The instanceof test keeps a null, primitive or array data value from reaching
        // getAsJsonObject, which would throw.
        if (outjsonjarray.get("data") instanceof JsonObject)
            outObj = outjsonjarray.get("data").getAsJsonObject();
        JsonArray jsonArray = null;
        if (outObj == null || !outObj.has("erordata")) {
            ToastUtils.show(msg);
        } else {
            // isJsonArray rejects a JSON null or an object under erordata before getAsJsonArray is
            // called.
            if (outObj.get("erordata") != null && outObj.get("erordata").isJsonArray()) {
                jsonArray = outjsonjarray.get("data").getAsJsonObject().get("erordata").getAsJsonArray();
            }
            if (null != jsonArray && jsonArray.size() != 0) {
                handlePayData(result);
            } else {
                ToastUtils.show(msg);
            }
        }
    }

    /**
     * Compares every order good with every error entry by goods id and copies the entry's message
     * into that good's strError. If several entries share an id, the last one's message stays. A
     * non-null orderDetail means showOrderDetail ran, and setGoods with it, so orderGoodsAdapter
     * is already set when the list is handed back.
     */
    private void markErrorGoods(PayResponse payResponse) {
        if (orderDetail != null) {
            List<PayResponse.DataBean.ErordataBean> erordataBeans = payResponse.getData().getErordata();
            List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> orderDetailGoods = orderDetail.getOrderGoodsDOList();
            for (int i = 0; i < orderDetailGoods.size(); i++) {
                for (int j = 0; j < erordataBeans.size(); j++) {
                    if (orderDetailGoods.get(i).getGoodsId() == erordataBeans.get(j).getGoodsid()) {
                        orderDetailGoods.get(i).strError = erordataBeans.get(j).getMsg();
                    }
                }
            }
            orderGoodsAdapter.setDetailGoods(orderDetailGoods);
        }
    }

    /**
     * Branches on payType. For balance, a true unionPay flag sends the reply data to
     * PayUnionChooseActivity for a combined payment; otherwise the success screen opens. For
     * WeChat, the reply data fills a PayReq that is sent through the WeChat SDK. The Alipay and
     * union branches take no action here.
     */
    private void handlePaySuccess(PaySuccessDataBean payResponse) {
        if ("YUE_PAY".equals(payType)) {
            if (payResponse.getCode() == 1) {
                boolean unionPay = payResponse.getData().getUnionPay();
                if (Boolean.TRUE.equals(unionPay)) {//需要联合支付
                    Intent intent = new Intent(this, PayUnionChooseActivity.class);
                    intent.putExtra("pay_info", payResponse.getData());
                    startActivity(intent);
                } else {
                    showPaySuccess();
                }
            } else {
                ToastUtils.show(payResponse.getMsg());
            }
        } else if ("WX_PAY".equals(payType)) {//微信支付
            // The API object is created and registered with an app id on each call before sendReq.
            // A null data value skips the request with no message.
            IWXAPI api = WXAPIFactory.createWXAPI(OrderPayActivity.this, null);
            api.registerApp("YOUR_WX_APP_ID");
            PaySuccessDataBean.DataBean data = payResponse.getData();
            if (null != data) {
                PayReq req = new PayReq();
                req.appId = data.getAppId();
                req.partnerId = data.getPartnerId();
                req.prepayId = data.getPrepayId();
                req.packageValue = data.getWxPackage();
                req.nonceStr = data.getNonceStr();
                req.timeStamp = data.getTimestamp();
                req.sign = data.getSign();
                req.extData = AppConfig.EXT_DATA; // optional
                api.sendReq(req);
            }
        } else if ("ALI_PAY".equals(payType)) {//支付宝支付
        } else if ("UNION_PAY".equals(payType)) {//联合支付

        }
    }

    /**
     * Creates the card dialog once and reuses it. show runs before bindCards, so the new card data
     * is bound after the dialog appears.
     */
    private void showCards(CardInfo.DataBean data) {
        availableCards = data.getAvailableCardList();
        if (null == chooseCardDialog) {
            chooseCardDialog = new ChooseCardDialog(OrderPayActivity.this, R.style.PickAddressDialog);
        }
        chooseCardDialog.show();
        chooseCardDialog.bindCards(data);
    }

    /**
     * Answer to checkPayPassword started in startBalancePay; the loading dialog shown there is
     * dismissed first. If a password exists, the password dialog opens with the formatted amount;
     * otherwise the pay-password screen starts.
     */
    @Override
    public void onPayPswChecked(boolean paypswExists) {//检查支付密码回调
        loadingDialog.dismiss();
        if (paypswExists) {
            new PasswordDialog.Builder(this).setTitle("请输入支付密码").setSubTitle("付款方式：我的余额").setAmount("￥ " + AppUtils.formatMoney(payAmount)).setListener(new PasswordDialog.OnPasswordListener() {
                @Override
                public void onConfirm(BaseDialog baseDialog, String result) {
                    payWithBalance(result);
                }

                @Override
                public void onCancel(BaseDialog baseDialog) {
                    ToastUtils.show("支付取消");
                }
            }).show();
        } else {//设置支付密码
            Intent intent = new Intent(this, ModifyPayPswActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaces rather than adds, so only FLAG_ACTIVITY_SINGLE_TOP is in effect on
            // the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
