/*
 * Runs the order confirmation screen. It reads the goods passed in the launching Intent, either an
 * OrderCartInfo or a CartListInfo (the first wins when both are present), totals them, and loads
 * the default delivery address and invoice. Each address that arrives, from that load or from an
 * EventBus event, starts a freight query and a stock query. Their answers update the totals, the
 * per-item stock labels and the pay button. Pressing pay builds one parameter map from goods,
 * address and invoice, records the channel in payType and posts it; the server's code then chooses
 * between marking refused goods, balance or union pay, and the WeChat SDK. Results from other
 * screens all return as main-thread EventBus events, so the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.dorsalix.gel.Activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorsalix.gel.Activity.PayUnionChooseActivity;
import com.dorsalix.gel.Activity.address.AddressListActivity;
import com.dorsalix.gel.Activity.invoice.InvoiceListActivity;
import com.dorsalix.gel.Activity.mine.ModifyPayPswActivity;
import com.dorsalix.gel.Activity.pay.PaySuccessActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AliPayResult;
import com.dorsalix.gel.Model.CardInfo;
import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.DefaultInvoice;
import com.dorsalix.gel.Model.GoodStorage;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.InvoiceInfo;
import com.dorsalix.gel.Model.OrderCartInfo;
import com.dorsalix.gel.Model.OrderGoodsBodyBean;
import com.dorsalix.gel.Model.PayResponse;
import com.dorsalix.gel.Model.PaySuccessDataBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.StoreOrderShipPriceBean;
import com.dorsalix.gel.Model.UserAddressBean;
import com.dorsalix.gel.Model.UserReceivingAddress;
import com.dorsalix.gel.Model.WxPaySuccess;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppConfig;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.PasswordCheckListener;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.PasswordDialog;
import com.dorsalix.gel.View.v.ChooseCardDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.order.adapter.OrderCartAdapter;
import app.event.CloseEvent;
import app.event.InvoiceChangedEvent;
import app.event.PasswordEvent;
import balancepay.PayPasswordPresenter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * 订单确认
 */
public class OrderConfirmActivity extends DSBaseActivity implements PasswordCheckListener {
    public RecyclerView goodsRecyclerView;
    private LinearLayout aadInvoiceLayout;
    private LinearLayout invoiceLayout;
    /**
     * Goods passed in under COMMIT_ORDER_INFO_KEY. When it is non-null and has data, every method
     * here uses it in preference to cartListInfo.
     */
    private OrderCartInfo orderCartInfo;
    /**
     * Goods passed in under NEW_COMMIT_ORDER_INFO_KEY. It is consulted only when orderCartInfo is
     * absent, and it is the only goods source commitEpcOrder reads.
     */
    private CartListInfo cartListInfo;
    private OrderCartAdapter goodsAdapter;
    /**
     * balancePayLayout also acts as a mode flag. initData disables it for a zero-price order, and
     * onViewClick and payByBalanceWithPassword read isEnabled() to choose between the checkbox
     * flow and a direct balance payment sent with cardId 0.
     */
    private RelativeLayout balancePayLayout, wechatPayLayout, treasurePayLayout;
    /**
     * totalMoneyText and totalAmountText always receive the same amount: goodsTotal from initData,
     * then goods plus freight from refreshFreight.
     */
    private TextView totalMoneyText, totalAmountText, confirmAddressText, freightPriceText, goodsCountText, goodsTotalPriceText;
    private ImageView backImage;
    ImageView defaultArrowImage;
    private TextView titleText, invoiceIntroText;
    private Button goPayButton;
    private LinearLayout addressLayout;
    /**
     * addressText starts invisible and empty. buildOrderParams treats empty text as "no address
     * chosen", so an order is possible only after applyUserAddress or applyReceivingAddress has
     * filled it.
     */
    TextView addressUserNameText, orderPhoneText, addressText;
    private CheckBox wechatPayCheckBox, treasurePayCheckBox;
    private RelativeLayout invoiceLayoutRoot;
    /**
     * invoiceUpText holds the displayed invoice title, and buildOrderParams refuses to build an
     * order while it is empty.
     */
    private TextView invoiceUpText, invoicePhoneText, invoiceEmailText;
    private LinearLayout invoiceUpLayout, invoicePhoneLayout, invoiceEmailLayout;
    private LinearLayout taxpayerLayout;
    private TextView taxpayerNumberText;
    private TextView paymentMethodText;
    private TextView invoiceNoticeText;
    /**
     * 跳转至确认页面所带的数据
     */
    public static final String COMMIT_ORDER_INFO_KEY = "commit_order_info";
    /**
     * 新跳转至确认页面所带的数据
     */
    public static final String NEW_COMMIT_ORDER_INFO_KEY = "new_commit_order_info";
    /**
     * Sum of the freight values from the last successful freight answer. refreshFreight resets it
     * to zero before each request, so a new address replaces the old freight instead of adding to
     * it.
     */
    private double freightTotal;
    /**
     * Sum of unit price times quantity over all goods. It is computed once in initData and never
     * changed afterwards.
     */
    private double goodsTotal;
    /**
     * Amount shown to the user, used in the password dialog and passed to the success page. It is
     * goodsTotal, plus freightTotal once a freight answer arrives.
     */
    private double payAmount;
    private List<CardInfo.DataBean.AvailableCardListBean> availableCards;
    /**
     * User type read from UserStore in onCreate. The value 5 selects the epc endpoints for address
     * and invoice, hides balance payment and sends the pay button to commitEpcOrder.
     */
    private int userType;
    /**
     * Freight values keyed as in the data object of the freight answer. refreshFreight replaces
     * the whole map on every successful answer.
     */
    private Map<String, Double> freightMap;
    /**
     * Set by applyGoodsStorage when any item is reported "无货". While it is true, the pay button
     * refuses to submit anything.
     */
    private boolean hasOutOfStockGoods = false;
    /**
     * Card delivered through the AvailableCardListBean event. payByBalanceWithPassword reads its
     * id whenever balancePayLayout is enabled.
     */
    private CardInfo.DataBean.AvailableCardListBean selectedCard;
    /**
     * Address of the UserReceivingAddress kind, from the default load or its event. Every request
     * builder uses it only while userAddress is null.
     */
    private UserReceivingAddress.DataBean receivingAddress;
    /**
     * Address of the UserAddressBean kind, set only through its EventBus event. Once set, it takes
     * precedence over receivingAddress for freight, stock and order parameters, and nothing here
     * clears it.
     */
    private UserAddressBean.DataBean userAddress;
    /**
     * Invoice from the default-invoice query. Both order builders use it for userInvoiceId only
     * while selectedInvoice is null.
     */
    private DefaultInvoice.DataBean defaultInvoice;
    /**
     * Invoice picked on the invoice list. When non-null, it overrides defaultInvoice in both order
     * builders.
     */
    private InvoiceInfo.DataBean selectedInvoice;
    /**
     * Filled only by the sticky SiteApplicationBean event. commitEpcOrder reads its id and user
     * fields, so that event must have been posted before an epc order is submitted.
     */
    private SiteApplicationBean.DataBean siteApplication;
    /**
     * Id of the current address, or -1 before one arrives. It is passed to the address list under
     * "aid".
     */
    int addressId = -1;
    /**
     * Taken from the first cart record in initData and forwarded to the success page. It stays 0
     * for OrderCartInfo input.
     */
    private int projectId;
    /**
     * Created lazily by showBalancePayPassword and detached in onDestroy. Its answer comes back
     * through onPayPswChecked or showError.
     */
    private PayPasswordPresenter payDialog;
    private String outTradeNo = "";
    /**
     * Channel of the order in flight: "YUE_PAY", "WX_PAY" or "ALI_PAY". handlePayResult,
     * handlePaySuccess, openPaySuccess and the WeChat event all branch on it, so each pay method
     * sets it before submitOrder posts.
     */
    private String payType;
    /**
     * Created once by showChooseCardDialog, then only shown again and rebound on later taps.
     */
    private ChooseCardDialog chooseCardDialog;

    /**
     * Handles an Alipay result message on the main thread. A success status goes on to a
     * server-side status check before the success page opens. Any other status leaves this page
     * for the order list, with a toast only when the user cancelled.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The cast to Map is checked at run time, so a message whose obj is not a Map fails
            // here with ClassCastException.
            @SuppressWarnings("unchecked")
            AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);

            String resultString = result.getResult();
            String resultStatus = result.getResultStatus();

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // The client-side success status is not final: queryAliPayStatus asks the server,
                // and only a server code of 1 opens the success page.
                queryAliPayStatus();
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                // “6001”代表着用户手动中止支付
                if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.show("取消支付");
                }
                // Failed and cancelled payments leave this page: openMyOrders starts the order
                // list and finishes this activity.
                openMyOrders();
            }
        }
    };

    /**
     * Asks the server for stock in the current delivery area and passes a code-1 answer to
     * applyGoodsStorage. It is also the step that dismisses the loading dialog the address
     * appliers show, on success, error and failure alike.
     */
    private void checkGoodsStorage() {

        Map<String, String> params = new HashMap<>();
        // userAddress wins over receivingAddress. One of them is always non-null here, because
        // only the two address appliers call this method, right after setting theirs.
        if (userAddress == null) {
            params.put("areaFirst", String.valueOf(receivingAddress.getFirstAreaCode()));
            params.put("areaSecond", String.valueOf(receivingAddress.getSecondAreaCode()));
            params.put("areaThird", String.valueOf(receivingAddress.getThirdAreaCode()));
            params.put("areaFourth", String.valueOf(receivingAddress.getFourAreaCode()));
        } else {
            params.put("areaFirst", String.valueOf(userAddress.getFirstAreaCode()));
            params.put("areaSecond", String.valueOf(userAddress.getSecondAreaCode()));
            params.put("areaThird", String.valueOf(userAddress.getThirdAreaCode()));
            params.put("areaFourth", String.valueOf(userAddress.getFourAreaCode()));
        }

        // Each item becomes a small JSON object, and the objects are joined with "!", so two items
        // give {...}!{...}. The substring then cuts the trailing separator, which assumes there is
        // at least one item.
        String sku = "";
        if (orderCartInfo != null && orderCartInfo.getData() != null) {
            List<OrderCartInfo. DataBean> data = orderCartInfo.getData();
            for (int i = 0; i < data.size(); i++) {
                OrderCartInfo. DataBean dataBean = data.get(i);
                Map<String, Object> json = new HashMap<>();
                // For OrderCartInfo items, the sku id is prop4 and the price sent is
                // goodsServiceRelevance. The cart branch below uses goodsSku and goodsPrice
                // instead.
                json.put("skuId", dataBean.getProp4());
                json.put("num", dataBean.getGoodsNumber());
                json.put("storeId", dataBean.getStoreId());
                json.put("goodsId", dataBean.getGoodsId());
                json.put("goodsPrice", dataBean.getGoodsServiceRelevance());
                String mapJsonString = JsonUtils.toJson(json);
                sku += mapJsonString + "!";
            }
            sku = sku.substring(0, sku.length() - 1);
            try {
                params.put("sku", URLEncoder.encode(sku, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (cartListInfo != null && cartListInfo.getData().getRecords() != null) {
            List<CartListInfo.DataBean.RecordsBean> records = cartListInfo.getData().getRecords();

            for (int i = 0; i < records.size(); i++) {
                CartListInfo.DataBean.RecordsBean recordsBean = records.get(i);
                Map<String, Object> json = new HashMap<>();
                json.put("skuId", recordsBean.getGoodsSku());
                json.put("num", recordsBean.getGoodsCount());
                json.put("storeId", recordsBean.getStoreId());
                json.put("goodsId", recordsBean.getGoodsId());
                json.put("goodsPrice", recordsBean.getGoodsPrice());
                String mapJsonString = JsonUtils.toJson(json);
                sku += mapJsonString + "!";
            }
            sku = sku.substring(0, sku.length() - 1);
            try {
                params.put("sku", URLEncoder.encode(sku, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


        HttpClient.getInstance().get("https://mall.example/wxApp/visitor/jd/orderStorageJD", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // Dismissed before parsing so the dialog closes even when the parse below
                    // throws. The catch only shows the exception message.
                    loadingDialog.dismiss();

                    GoodStorage goodStorage = JsonUtils.fromJson(result, GoodStorage.class);
                    if (goodStorage != null) {
                        // Codes other than 1 leave the stock flags, labels and button as they
                        // were.
                        if (goodStorage.getCode() == 1) {
                            applyGoodsStorage(goodStorage);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Gets a payment password before a balance payment. With no saved user it returns silently. If
     * the stored user already has a password, the dialog opens at once. Otherwise the presenter
     * checks, and onPayPswChecked either shows the same dialog or opens ModifyPayPswActivity.
     */
    private void showBalancePayPassword() {
        if (!UserStore.hasSavedUser()) {
            return;
        }

        boolean payPswExist = UserStore.getConstructionSideUser().isPayPswExist;
        if (payPswExist) {
            // The amount shown is payAmount, which is goods plus any freight already loaded. The
            // entered text goes unchanged to payByBalanceWithPassword.
            new PasswordDialog.Builder(this).setTitle("请输入支付密码").setSubTitle("付款方式：我的余额").setAmount("￥ " + AppUtils.formatMoney(payAmount)).setListener(new PasswordDialog.OnPasswordListener() {
                @Override
                public void onConfirm(BaseDialog dialog, String content) {
                    payByBalanceWithPassword(content);
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    ToastUtils.show("支付取消");
                }
            }).show();
        } else {
            if (payDialog == null) {
                payDialog = new PayPasswordPresenter(this);
            }
            // This loading dialog stays up until onPayPswChecked or showError dismisses it.
            loadingDialog.show();
            payDialog.checkPayPassword();
        }
    }

    /**
     * Builds the common order map and tags it as an Alipay order with paymentId "30" before
     * posting. A null map means buildOrderParams has already refused, so nothing is sent.
     */
    private void payByAlipay() {
        Map<Object, Object> params = buildOrderParams();
        //null check
        if (params == null) {
            return;
        }
        //add more
        params.put("orderSourcePlatform", "20");
        params.put("paymentId", "30");
        // payType must be set before submitOrder, because the response handlers branch on it.
        payType = "ALI_PAY";
        params.put("paymentName", "支付宝");

        submitOrder(params);
    }

    /**
     * Submits an order for user type 5 without taking payment. On success a toast reports that it
     * awaits the owner's payment, and this page plus any CloseEvent subscribers close. It checks
     * the address and invoice fields rather than the displayed text. It reads only cartListInfo
     * and siteApplication, so both must be present. The full orderPrice goes into the order,
     * goods, balance and online amounts alike.
     */
    private void commitEpcOrder() {
        if (userAddress == null && receivingAddress == null) {
            ToastUtils.show("请选择地址");
            return;
        }
        if (selectedInvoice == null && defaultInvoice == null) {
            ToastUtils.show("请选择发票,若无发票请添加一张发票！");
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        //add more
        params.put("orderSourcePlatform", "20");
        params.put("paymentId", "20");
        params.put("paymentName", "微信");
        params.put("projectId", siteApplication.getId());
        //商品组合
        List<CartListInfo.DataBean.RecordsBean> recordsBeans = cartListInfo.getData().getRecords();
        List<OrderGoodsBodyBean> orderGoodsBodyList = new ArrayList<>();
        List<StoreOrderShipPriceBean> storeOrderShipPriceList = new ArrayList<>();
        //订单价
        double orderPrice = 0.0;
        //网价
        double orderOfficialWebsitePrice = 0.0;
        for (int i = 0; i < recordsBeans.size(); i++) {
            CartListInfo.DataBean.RecordsBean bean = recordsBeans.get(i);
            CartListInfo.DataBean.RecordsBean recordsBean = recordsBeans.get(0);
            orderPrice += bean.getGoodsPrice() * bean.getGoodsCount();
            orderOfficialWebsitePrice += bean.getGoodsOfficialWebsitePrice() * bean.getGoodsCount();
            //订单商品body
            OrderGoodsBodyBean body = new OrderGoodsBodyBean();
            body.setGoodsId(bean.getGoodsId());
            body.setGoodsName(bean.getGoodsName());
            body.setGoodsCount(bean.getGoodsCount());
            body.setStoreId(bean.getStoreId());
            body.setStoreName(bean.getStoreName());
            body.setGoodsTotalPrice(bean.getGoodsPrice() * bean.getGoodsCount());
            body.setGoodsSpecification(bean.getGoodsSpecification());
            body.setGoodsLocalSku(bean.getGoodsLocalSku());
            body.setGoodsPrice(bean.getGoodsPrice());
            orderGoodsBodyList.add(body);

            //订单邮费
            StoreOrderShipPriceBean storeOrderShipPrice = new StoreOrderShipPriceBean();
            storeOrderShipPrice.setStoreShipPrice(0.0);
            storeOrderShipPrice.setStoreId(bean.getStoreId());
            storeOrderShipPriceList.add(storeOrderShipPrice);
        }
        //线上订单
        params.put("isOnline", 1);
        //订单商品
        params.put("orderGoodsBody", JsonUtils.toJson(orderGoodsBodyList));
        //订单运费
        params.put("storeOrderShipPrice", JsonUtils.toJson(storeOrderShipPriceList));
        //订单总价
        params.put("orderPrice", orderPrice);
        //商品总价
        params.put("orderGoodsPrice", orderPrice);
        //余额付款
        params.put("balancePaymentAmount", orderPrice);
        //在线支付
        params.put("onlinePaymentAmount", orderPrice);
        //网价
        params.put("orderOfficialWebsitePrice", orderOfficialWebsitePrice);
        //备注
        params.put("orderRemark", "");
        //订单邮费
        params.put("orderShipPrice", 0);
        //收货地址
        if (userAddress != null) {
            // userAddress wins over receivingAddress, matching the freight and stock queries, so
            // the order goes to the address those queries were quoted for.
            params.put("userAddressId", userAddress.getUserAddressId());
        } else {
            params.put("userAddressId", receivingAddress.getUserAddressId());
        }
        //发票信息
        if (selectedInvoice == null) {
            // A picked invoice overrides the default one. The guard at the top ensures at least
            // one of them exists.
            params.put("userInvoiceId", defaultInvoice.getUserInvoiceId());
        } else {
            params.put("userInvoiceId", selectedInvoice.getUserInvoiceId());
        }

        // The shop user fields come from the sticky SiteApplicationBean event.
        params.put("shopUserId", siteApplication.getUserId());
        params.put("shopUserName", siteApplication.getUserName());
        params.put("shopUserRealName", siteApplication.getActualName());

        loadingDialog.show();
        HttpClient.getInstance().post("https://mall.example/complex/company/epc/order/commitOrder", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // Skipping the dismiss once the activity is finishing avoids touching the dialog
                // of a page that is already closing.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                HttpResBean body = JsonUtils.fromJson(result, HttpResBean.class);
                if (body.isSuccess()) {
                    ToastUtils.show("订单生成成功，待业主支付！");
                    // The CloseEvent also reaches this activity's own onEvent(CloseEvent) and any
                    // other subscriber, so the ordering flow closes together.
                    EventBus.getDefault().post(new CloseEvent());
                    finish();
                } else {
                    ToastUtils.show(body.getMsg());
                }
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
                ToastUtils.show(result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds the common order map, marks it as a WeChat order with paymentId "20" and posts it. A
     * code-1 answer is turned into a WeChat SDK request by handlePaySuccess.
     */
    private void payByWechat() {
        Map<Object, Object> params = buildOrderParams();
        //null check
        if (params == null) {
            return;
        }
        //add more
        params.put("orderSourcePlatform", "20");
        params.put("paymentId", "20");
        params.put("paymentName", "微信");
        //默认密码111111
        params.put("password", CipherUtils.encode(CipherUtils.encode("111111")));
        // Set just before posting, so the answer is handled as a WeChat order.
        payType = "WX_PAY";
        submitOrder(params);
    }

    /**
     * Handles an order answer whose code was 1, according to payType.
     */
    private void handlePayResult(String result) {
        if ("YUE_PAY".equals(payType)) {
            // The answer says whether the balance covered the order or the rest needs a union payment.
            handlePaySuccess(JsonUtils.fromJson(result, PaySuccessDataBean.class));
        } else if ("WX_PAY".equals(payType)) {
            // For WeChat the body is parsed again, and only its own code of 1 starts the SDK
            // request. Any other code is dropped silently, and a body that does not parse gives a
            // toast.
            PaySuccessDataBean data = JsonUtils.fromJson(result, PaySuccessDataBean.class);
            if (data != null) {
                if (data.getCode() == 1) {
                    handlePaySuccess(data);
                }
            } else {
                ToastUtils.show("PayResponse数据解析错误");
            }
        }
    }

    /**
     * Asks for the freight of the current goods at the current address and adds it to the total.
     * It first resets freightTotal to 0 and payAmount to goodsTotal, so calling it again for a new
     * address replaces the freight instead of stacking it. goodsTotal must already be set;
     * onCreate ensures this by running initData before the address load.
     */
    private void refreshFreight() {
        if (receivingAddress == null && userAddress == null) {
            return;
        }

        String sku = "";
        Map<String, String> params = new HashMap<>();
        if (orderCartInfo != null && orderCartInfo.getData() != null) {
            List<OrderCartInfo. DataBean> data = orderCartInfo.getData();

            // Area codes and the address text come from putFreightAddress, which prefers
            // userAddress.
            putFreightAddress(params);

            freightTotal = 0.00;
            payAmount = goodsTotal;
            for (int i = 0; i < data.size(); i++) {
                OrderCartInfo.DataBean dataBean = data.get(i);
                Map<String, Object> json = new HashMap<>();
                json.put("skuId", dataBean.getProp4());
                json.put("num", dataBean.getGoodsNumber());
                json.put("storeId", dataBean.getStoreId());
                json.put("goodsId", dataBean.getGoodsId());
                json.put("goodsPrice", dataBean.getGoodsServiceRelevance());
                String mapJsonString = JsonUtils.toJson(json);
                sku += mapJsonString + "!";
            }
            // This is the same "!"-joined, UTF-8 URL-encoded sku string that checkGoodsStorage
            // builds, and it likewise needs at least one item.
            sku = sku.substring(0, sku.length() - 1);
            try {
                params.put("sku", URLEncoder.encode(sku, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (cartListInfo != null) {
            List<CartListInfo.DataBean.RecordsBean> records = cartListInfo.getData().getRecords();

            putFreightAddress(params);

            freightTotal = 0.00;
            payAmount = goodsTotal;
            for (int i = 0; i < records.size(); i++) {
                CartListInfo.DataBean.RecordsBean dataBean = records.get(i);
                Map<String, Object> json = new HashMap<>();
                json.put("skuId", dataBean.getGoodsSku());
                json.put("num", dataBean.getGoodsCount());
                json.put("storeId", dataBean.getStoreId());
                json.put("goodsId", dataBean.getGoodsId());
                json.put("goodsPrice", dataBean.getGoodsPrice());
                String mapJsonString = JsonUtils.toJson(json);
                sku += mapJsonString + "!";
            }
            sku = sku.substring(0, sku.length() - 1);
            try {
                params.put("sku", URLEncoder.encode(sku, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        HttpClient.getInstance().get("https://mall.example/wxApp/pub/shoppingcart/getFreightForOrder", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {

                try {
                    // The body is read with Gson's tree parser, so only the code and data fields
                    // matter. A missing or mistyped field throws, and the catch shows the
                    // exception message.
                    JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    if (code == 1) {
                        if (freightMap == null) {
                            freightMap = new HashMap<>();
                        }
                        JsonObject jsonData = json.get("data").getAsJsonObject();
                        // Every value in the data object counts as one freight amount. Values 8.0
                        // and 12.0 make freightTotal 20.0, and with goodsTotal 100.0 payAmount
                        // becomes 120.0.
                        freightMap = JsonUtils.toDoubleMap(jsonData.toString());

                        for (String key : freightMap.keySet()) {
                            freightTotal = PriceCalculator.add(freightTotal, freightMap.get(key));
                        }

                        freightPriceText.setText("¥" + AppUtils.formatMoney(freightTotal));
                        //刷新运费之后再刷新总价
                        payAmount = PriceCalculator.add(payAmount, freightTotal);
                        totalMoneyText.setText("¥" + AppUtils.formatMoney(payAmount));
                        totalAmountText.setText("¥" + AppUtils.formatMoney(payAmount));
                    } else {
                        json.get("msg").getAsString();
                    }
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            }

            // Errors and network failures are ignored here, so the reset above leaves freightTotal
            // at 0 and payAmount at goodsTotal.
            @Override
            public void onError(String result) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Copies the delivery area into the freight query: the free-text area info plus the four area
     * codes, taken from userAddress when set and otherwise from receivingAddress. The caller must
     * ensure at least one of them is non-null.
     */
    private void putFreightAddress(Map<String, String> params) {
        if (userAddress != null) {
            params.put("addrDetail", userAddress.getAreaInfo());
            params.put("areaFirst", String.valueOf(userAddress.getFirstAreaCode()));
            params.put("areaSecond", String.valueOf(userAddress.getSecondAreaCode()));
            params.put("areaThird", String.valueOf(userAddress.getThirdAreaCode()));
            params.put("areaFourth", String.valueOf(userAddress.getFourAreaCode()));
        } else {
            params.put("addrDetail", receivingAddress.getAreaInfo());
            params.put("areaFirst", String.valueOf(receivingAddress.getFirstAreaCode()));
            params.put("areaSecond", String.valueOf(receivingAddress.getSecondAreaCode()));
            params.put("areaThird", String.valueOf(receivingAddress.getThirdAreaCode()));
            params.put("areaFourth", String.valueOf(receivingAddress.getFourAreaCode()));
        }
    }

    /**
     * Fetches the user's default invoice and shows it, or shows the add-invoice prompt when there
     * is none. The endpoint depends on userType. The title written to invoiceUpText is what lets
     * buildOrderParams go ahead. It runs at start and again on every InvoiceChangedEvent.
     */
    private void loadDefaultInvoice() {
        HashMap<String, String> params = new HashMap<>(1);
        String url = userType == 5 ? "https://mall.example/complex/company/epc/invoice/getDefaultInvoice" : "https://mall.example/complex/company/buyer/invoice/getDefaultInvoice";

        HttpClient.getInstance().get(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // This local name hides the field of the same name, hence the
                // OrderConfirmActivity.this qualifier on every field access below.
                DefaultInvoice defaultInvoice = JsonUtils.fromJson(result, DefaultInvoice.class);
                if (defaultInvoice.getCode() == 1) {
                    OrderConfirmActivity.this.defaultInvoice = defaultInvoice.getData();
                    if (OrderConfirmActivity.this.defaultInvoice != null) {
                        aadInvoiceLayout.setVisibility(View.GONE);
                        invoiceLayout.setVisibility(View.VISIBLE);
                        // A personal title ("个人") never shows a taxpayer number. Any other title
                        // shows the number only when it is non-empty.
                        if ("个人".equals(OrderConfirmActivity.this.defaultInvoice.getInvoiceTitle())) {
                            taxpayerLayout.setVisibility(View.GONE);
                        } else {
                            taxpayerLayout.setVisibility(View.VISIBLE);
                            String taxpayerNumber = OrderConfirmActivity.this.defaultInvoice.getTaxpayerIdentificationNumber();
                            if (taxpayerNumber != null && !"".equals(taxpayerNumber)) {
                                taxpayerNumberText.setText(taxpayerNumber);
                            } else {
                                taxpayerLayout.setVisibility(View.GONE);
                            }
                        }

                        invoiceUpText.setText(OrderConfirmActivity.this.defaultInvoice.getInvoiceTitle());

                        // The email and phone rows are hidden when their value is null or empty.
                        String invoiceMail = OrderConfirmActivity.this.defaultInvoice.getInvoiceMail();
                        if (invoiceMail != null && !"".equals(invoiceMail)) {
                            invoiceEmailText.setText(invoiceMail);
                        } else {
                            invoiceEmailLayout.setVisibility(View.GONE);
                        }

                        String receiverPhone = OrderConfirmActivity.this.defaultInvoice.getReceiverPhone();
                        if (receiverPhone != null && !"".equals(receiverPhone)) {
                            invoicePhoneText.setText(receiverPhone);
                        } else {
                            invoicePhoneLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A successful answer without data means there is no default invoice, so
                        // the add-invoice layout is offered instead.
                        invoiceLayout.setVisibility(View.GONE);
                        aadInvoiceLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Errors are ignored, and the invoice area keeps whatever it showed before.
            @Override
            public void onError(String result) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Loads the user's balance cards and, on code 1, shows them in the card dialog. A card chosen
     * there arrives through onEvent(AvailableCardListBean) and leads to the password step. Both
     * goods branches post the same request with an empty parameter map. The loading dialog shown
     * first is dismissed by each callback.
     */
    private void loadBalanceCards() {
        loadingDialog.show();
        if (orderCartInfo != null && orderCartInfo.getData() != null) {
            if (orderCartInfo.getData() != null) {
                List<OrderCartInfo.DataBean> data = orderCartInfo.getData();
                StringBuilder localSkuSb = new StringBuilder();
                StringBuilder skuSb = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    OrderCartInfo.DataBean dataBean = data.get(i);
                    localSkuSb.append(dataBean.getAddTime());
                    localSkuSb.append(",");
                    skuSb.append(dataBean.getLocalSku());
                    skuSb.append(",");
                }
                localSkuSb = new StringBuilder(localSkuSb.substring(0, localSkuSb.length() - 1));
                skuSb = new StringBuilder(skuSb.substring(0, skuSb.length() - 1));


                Map<Object, Object> params = new HashMap<>();
                HttpClient.getInstance().post("https://mall.example/complex/company/buyer/userBalance/findMyAllBalances", params, new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        try {
                            loadingDialog.dismiss();
                            CardInfo cardInfo = JsonUtils.fromJson(result, CardInfo.class);
                            if (cardInfo != null) {
                                if (cardInfo.getCode() == 1) {
                                    // availableCards keeps only the usable list, while the dialog
                                    // receives the whole data bean.
                                    availableCards = cardInfo.getData().getAvailableCardList();
                                    showChooseCardDialog(cardInfo.getData());
                                } else {
                                    ToastUtils.show(cardInfo.getMsg());
                                }
                            } else {
                                ToastUtils.show("getUsableCard数据解析失败");
                            }
                        } catch (Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String result) {
                        ToastUtils.show(result);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(e.getMessage());
                        loadingDialog.dismiss();
                    }
                });
            }
        } else if (cartListInfo != null && cartListInfo.getData().getRecords() != null) {
            Map<Object, Object> params = new HashMap<>();
            HttpClient.getInstance().post("https://mall.example/complex/company/buyer/userBalance/findMyAllBalances", params, new HttpCallback() {
                @Override
                public void onSuccess(Response response, String result) {
                    try {
                        loadingDialog.dismiss();
                        CardInfo cardInfo = JsonUtils.fromJson(result, CardInfo.class);
                        if (cardInfo != null) {
                            if (cardInfo.getCode() == 1) {
                                availableCards = cardInfo.getData().getAvailableCardList();
                                showChooseCardDialog(cardInfo.getData());
                            } else {
                                ToastUtils.show(cardInfo.getMsg());
                            }
                        } else {
                            ToastUtils.show("getUsableCard数据解析失败");
                        }
                    } catch (Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                }

                @Override
                public void onError(String result) {
                    ToastUtils.show(result);
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show(e.getMessage());
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fetches the default delivery address for the stored user id, from the epc or buyer endpoint
     * according to userType, and applies it like a chosen address. It dismisses the loading dialog
     * that onCreate shows. If an address is applied, applyReceivingAddress shows the dialog again
     * until the stock query ends.
     */
    private void loadDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        String url = userType == 5 ? "https://mall.example/complex/company/epc/userAddress/getUserDefaultAddress" : "https://mall.example/complex/company/buyer/userAddress/getUserDefaultAddress";
        HttpClient.getInstance().get(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    loadingDialog.dismiss();
                    UserReceivingAddress address = JsonUtils.fromJson(result,
                            UserReceivingAddress.class);
                    if (address != null) {
                        if (address.getCode() == 1) {
                            applyAddressResponse(address);
                        } else {
                            ToastUtils.show(address.getMsg());
                        }
                    } else {
                        ToastUtils.show("UserReceivingAddress数据解析失败");
                    }
                } catch (Exception e) {
                    // Parse problems are only logged. The address area then stays empty, so
                    // buildOrderParams will ask for an address.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Replaces this page with the order list. The Alipay handler uses it when a payment did not
     * complete.
     */
    private void openMyOrders() {
        startActivity(new Intent(OrderConfirmActivity.this, MyOrdersActivity.class));
        finish();
    }

    /**
     * 打开支付成功页
     */
    private void openPaySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        // The payment label follows payType. When payType is unset or has another value, no label
        // extra is added.
        if ("YUE_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "余额支付");
        } else if ("WX_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "微信支付");
        } else if ("ALI_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "支付宝支付");
        } else if ("UNION_PAY".equals(payType)) {
            intent.putExtra("arg_pay_enum", "联合支付");
        }
        // arg_price is payAmount, so it includes freight whenever the freight query succeeded.
        intent.putExtra("arg_price", payAmount);
        intent.putExtra(PaySuccessActivity.EXTRA_PROJECT_ID, projectId);
        startActivity(intent);
        // Finishing removes the confirmation page from the back stack, so going back from the
        // success page does not return to a paid order.
        finish();
    }

    /**
     * Wires the clickable views and keeps the two third-party checkboxes mutually exclusive.
     */
    private void bindListeners() {
        backImage.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        defaultArrowImage.setOnClickListener(this);
        invoiceLayoutRoot.setOnClickListener(this);
        // Checking either box unchecks the other. The WeChat listener also copies its state to
        // goPayButton's selected look, so checking the other box clears that look through the
        // WeChat listener.
        treasurePayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                wechatPayCheckBox.setChecked(false);
            }
        });
        wechatPayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            goPayButton.setSelected(isChecked);
            if (isChecked) {
                treasurePayCheckBox.setChecked(false);
            }
        });
        // Tapping the balance row clears the WeChat box and starts the card lookup; it does not
        // toggle a box.
        balancePayLayout.setOnClickListener(this);
        goPayButton.setOnClickListener(this);
    }

    /**
     * Reads the goods from the Intent, gives them to the adapter, and computes goodsTotal, the
     * item count and the starting payAmount. It must run after initView, which creates
     * goodsAdapter and the text views. It must also run before any address arrives, because
     * refreshFreight starts from goodsTotal.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {

        Intent intent = getIntent();
        // Both extras may be read, but the branches below give OrderCartInfo precedence.
        if (intent.hasExtra(COMMIT_ORDER_INFO_KEY)) {
            orderCartInfo = (OrderCartInfo) intent.getSerializableExtra(COMMIT_ORDER_INFO_KEY);
        }

        if (intent.hasExtra(NEW_COMMIT_ORDER_INFO_KEY)) {
            cartListInfo = (CartListInfo) intent.getSerializableExtra(NEW_COMMIT_ORDER_INFO_KEY);
        }

        if (orderCartInfo != null && orderCartInfo.getData() != null) {
            List<OrderCartInfo. DataBean> dataList = orderCartInfo.getData();

            goodsAdapter.setOrderItems(dataList);
            //商品件数
            int goodCount = 0;
            // The unit price is prop3, a String parsed to double. Items "12.5" x 2 and "3" x 1
            // give goodsTotal 28.0 and a count of 3. The try wraps the whole loop, so a price that
            // does not parse stops both sums at the items before it.
            try {
                for (int i = 0; i < dataList.size(); i++) {
                    // 计算商品总价   单价*件数
                    double each = PriceCalculator.multiply(Double.valueOf(dataList.get(i).getProp3()), (double) dataList.get(i).getGoodsNumber());
                    //商品总价goodsTotal
                    goodsTotal = PriceCalculator.add(goodsTotal, each);

                    //商品件数
                    goodCount += dataList.get(i).getGoodsNumber();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pay method is read from the first item only, so the list must be non-empty.
            String payMethod = dataList.get(0).getPayMethod();
            goodsTotalPriceText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            totalMoneyText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            totalAmountText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            payAmount = goodsTotal;
            //set goods count
            goodsCountText.setText(String.valueOf(goodCount));
            // For pay method "2", a zero total hides the payment choices and disables
            // balancePayLayout. That disabled state later sends the pay button straight to the
            // balance password with cardId 0.
            if ("2".equals(payMethod)) {

                goodsTotalPriceText.setText("¥" + AppUtils.formatMoney(goodsTotal));
                totalMoneyText.setText("¥" + AppUtils.formatMoney(goodsTotal));
                totalAmountText.setText("¥" + AppUtils.formatMoney(goodsTotal));
                //商品价格为0元时三方支付隐藏
                if (payAmount == 0.0) {
                    balancePayLayout.setEnabled(false);
                    paymentMethodText.setVisibility(View.GONE);
                    balancePayLayout.setVisibility(View.GONE);
                    wechatPayLayout.setVisibility(View.GONE);
                }
            }
        } else if (cartListInfo != null && cartListInfo.getData().getRecords() != null) {
            List<CartListInfo.DataBean.RecordsBean> dataList = cartListInfo.getData().getRecords();

            // projectId is taken from the first record and later reaches the success page.
            projectId = dataList.get(0).getProjectId();
            goodsAdapter.setCartItems(dataList);
            //商品件数
            int goodCount = 0;
            try {
                for (int i = 0; i < dataList.size(); i++) {
                    // 计算商品总价   单价*件数
                    CartListInfo.DataBean.RecordsBean recordsBean = dataList.get(i);
                    double each = PriceCalculator.multiply(recordsBean.getGoodsPrice(), (double) recordsBean.getGoodsCount());
                    //商品总价goodsTotal
                    goodsTotal = PriceCalculator.add(goodsTotal, each);

                    //商品件数
                    goodCount += recordsBean.getGoodsCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            goodsTotalPriceText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            totalMoneyText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            payAmount = goodsTotal;
            //set goods count
            goodsCountText.setText(String.valueOf(goodCount));
            totalAmountText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            goodsTotalPriceText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            totalMoneyText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            totalAmountText.setText("¥" + AppUtils.formatMoney(goodsTotal));
            //商品价格为0元时三方支付隐藏
            if (payAmount == 0.0) {
                balancePayLayout.setEnabled(false);
                paymentMethodText.setVisibility(View.GONE);
                balancePayLayout.setVisibility(View.GONE);
                wechatPayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the order fields shared by all payment methods. It returns null after a toast when no
     * address or invoice is shown, and returns null without a toast when there are no goods.
     * Address and invoice presence are judged from the displayed text, which only the address
     * appliers and the invoice display code fill.
     */
    private Map<Object, Object> buildOrderParams() {
        if ("".equals(addressText.getText().toString())) {
            ToastUtils.show("请选择地址");
            return null;
        }
        if ("".equals(invoiceUpText.getText().toString())) {
            ToastUtils.show("请选择发票,若无发票请添加一张发票！");
            return null;
        }
        Map<Object, Object> params = new HashMap<>();
        //DeliveryInfo

        if (userAddress != null) {
            // userAddress wins here too, keeping the order consistent with the quoted freight and
            // stock.
            params.put("userAddressId", userAddress.getUserAddressId());
        } else {
            params.put("userAddressId", receivingAddress.getUserAddressId());
        }

        // A picked invoice overrides the default one.
        if (selectedInvoice == null) {
            params.put("userInvoiceId", defaultInvoice.getUserInvoiceId());
        } else {
            params.put("userInvoiceId", selectedInvoice.getUserInvoiceId());
        }

        // These parallel lists get one entry per item, so index i in each describes the same item.
        // The exception is spec, which skips items that have no spec info.
        List<String> goodId = new ArrayList<>();
        List<String> cartId = new ArrayList<>();
        List<String> price = new ArrayList<>();
        List<String> gift = new ArrayList<>();
        List<String> stock = new ArrayList<>();
        List<String> spec = new ArrayList<>();
        List<String> prop6 = new ArrayList<>();
        List<String> prop7 = new ArrayList<>();
        if (orderCartInfo != null && orderCartInfo.getData() != null) {
            List<OrderCartInfo. DataBean> datas = orderCartInfo.getData();
            int sum = 0;
            for (int i = 0; i < datas.size(); i++) {
                OrderCartInfo.DataBean data = datas.get(i);
                goodId.add(String.valueOf(data.getGoodsId()));
                //购物车下单，需购物车Id
                if (data.getCartId() == 0) {
                    // Items with cart id 0 are sent with the marker "-999", so every item still
                    // has an entry in shoppingCartId.
                    cartId.add("-999");
                } else {
                    cartId.add(String.valueOf(data.getCartId()));
                }
                price.add(String.valueOf(data.getProp3()));
                gift.add(String.valueOf(data.getGoodsServiceDesc()));
                prop7.add(String.valueOf(data.getGoodsServiceRelevance()));

                stock.add(String.valueOf(data.getGoodsNumber()));
                prop6.add(String.valueOf(data.getStoreId()));
                if (data.getSpecInfo() != null) {
                    spec.add(data.getSpecInfo().replaceAll(",", "##"));
                }
                // This is written on every pass, so the last item's pay method is the one sent.
                params.put("orderPayMethod", data.getPayMethod());
                // Points needed are integralCount times quantity, summed: "50" x 2 and "10" x 1
                // give 110. integralCount must parse as an int, because Integer.parseInt throws
                // otherwise and nothing here catches it.
                sum += Integer.parseInt(data.getIntegralCount()) * data.getGoodsNumber();
            }
            params.put("goodsId", goodId);
            params.put("gwPrice", gift);
            params.put("number", stock);
            params.put("price", price);
            params.put("shoppingCartId", cartId);
            params.put("spec", spec);
            params.put("storeid", prop6);
            params.put("payPrice", prop7);
            // When the first item's pay method is "1", zero points are sent instead of the sum.
            if ("1".equals(datas.get(0).getPayMethod())) {
                params.put("integralPayCount", 0);
            } else {
                params.put("integralPayCount", sum);
            }
        } else if (cartListInfo != null && cartListInfo.getData().getRecords() != null) {
            // For CartListInfo input, the goods go as a JSON list of OrderGoodsBodyBean with one
            // zero freight entry per record. They are priced as in commitEpcOrder, but without the
            // balance and online amounts.
            List<CartListInfo.DataBean.RecordsBean> recordsBeans = cartListInfo.getData().getRecords();

            //商品组合
            List<OrderGoodsBodyBean> orderGoodsBodyList = new ArrayList<>();
            List<StoreOrderShipPriceBean> storeOrderShipPriceList = new ArrayList<>();
            //订单价
            double orderPrice = 0.0;
            //网价
            double orderOfficialWebsitePrice = 0.0;

            //项目编号
            String projectNo = "";
            //项目id
            int projectId = 0;
            //项目名称
            String projectName = "";
            for (int i = 0; i < recordsBeans.size(); i++) {
                CartListInfo.DataBean.RecordsBean bean = recordsBeans.get(i);
                CartListInfo.DataBean.RecordsBean recordsBean = recordsBeans.get(0);
                orderPrice += bean.getGoodsPrice() * bean.getGoodsCount();
                orderOfficialWebsitePrice += bean.getGoodsOfficialWebsitePrice() * bean.getGoodsCount();
                //订单商品body
                OrderGoodsBodyBean body = new OrderGoodsBodyBean();
                body.setGoodsId(bean.getGoodsId());
                body.setGoodsName(bean.getGoodsName());
                body.setGoodsCount(bean.getGoodsCount());
                body.setStoreId(bean.getStoreId());
                body.setStoreName(bean.getStoreName());
                body.setGoodsTotalPrice(bean.getGoodsPrice() * bean.getGoodsCount());
                body.setGoodsSpecification(bean.getGoodsSpecification());
                body.setGoodsLocalSku(bean.getGoodsLocalSku());
                body.setGoodsPrice(bean.getGoodsPrice());
                orderGoodsBodyList.add(body);

                //订单邮费
                StoreOrderShipPriceBean storeOrderShipPrice = new StoreOrderShipPriceBean();
                storeOrderShipPrice.setStoreShipPrice(0.0);
                storeOrderShipPrice.setStoreId(bean.getStoreId());
                storeOrderShipPriceList.add(storeOrderShipPrice);

                // recordsBean is always the first record, so the order carries the first record's
                // project. The local projectId hides the field of the same name.
                projectId = recordsBean.getProjectId();
                projectName = recordsBean.getProjectName();
                projectNo = recordsBean.getProjectNo();
            }
            //线上订单
            params.put("isOnline", 1);
            //订单商品
            params.put("orderGoodsBody", JsonUtils.toJson(orderGoodsBodyList));
            //订单运费
            params.put("storeOrderShipPrice", JsonUtils.toJson(storeOrderShipPriceList));
            //订单总价
            params.put("orderPrice", orderPrice);
            //商品总价
            params.put("orderGoodsPrice", orderPrice);
            //网价
            params.put("orderOfficialWebsitePrice", orderOfficialWebsitePrice);
            //备注
            params.put("orderRemark", "");
            //订单邮费
            params.put("orderShipPrice", 0);
            params.put("projectId", projectId);
            params.put("projectName", projectName);
            params.put("projectNo", projectNo);
        } else {
            // With neither input, the method returns null without a toast, and callers then send
            // nothing.
            return null;
        }

        return params;
    }

    /**
     * 提示发票
     */
    private void showInvoiceNotice() {
        // Shows the invoice notice layout in a bottom sheet, which its OK button closes.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View invoiceNoticeView = LayoutInflater.from(this).inflate(R.layout.view_pop_invoince_notice, null, false);
        Button okButton = invoiceNoticeView.findViewById(R.id.bt_sure);
        okButton.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(invoiceNoticeView);
        bottomSheetDialog.show();
    }

    /**
     * Looks up the views, sets the title and creates the goods adapter. onCreate calls it before
     * initData, which fills that adapter.
     */
    private void initView() {
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("确认订单");
        addressLayout = findViewById(R.id.layout_address);
        addressUserNameText = findViewById(R.id.tv_address_username);
        orderPhoneText = findViewById(R.id.tv_order_phone);
        addressText = findViewById(R.id.tv_address);
        // Kept invisible and empty until an address is applied; the address check in
        // buildOrderParams relies on this.
        addressText.setVisibility(View.INVISIBLE);
        defaultArrowImage = findViewById(R.id.iv_default_jiantou);
        goodsRecyclerView = findViewById(R.id.recyclerview_goods);
        invoiceNoticeText = findViewById(R.id.tv_invoice_notice);
        // Registered here rather than in bindListeners; its id is handled in onViewClick.
        invoiceNoticeText.setOnClickListener(this);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new OrderCartAdapter(OrderConfirmActivity.this);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
        invoiceLayoutRoot = findViewById(R.id.rl_invoice);
        invoiceIntroText = findViewById(R.id.tv_invoice_intro);
        //goods info
        goodsCountText = findViewById(R.id.tv_good_count_num);
        goodsTotalPriceText = findViewById(R.id.tv_good_total_price);
        totalMoneyText = findViewById(R.id.tv_total_money_count);
        confirmAddressText = findViewById(R.id.tv_confirm_address);
        freightPriceText = findViewById(R.id.tv_freight_price);

        balancePayLayout = findViewById(R.id.rl_balance_pay);
        wechatPayLayout = findViewById(R.id.rl_wechat_pay);
        treasurePayLayout = findViewById(R.id.rl_treasure_pay);

        totalAmountText = findViewById(R.id.tv_total_amount);
        goPayButton = findViewById(R.id.btn_go_pay);

        wechatPayCheckBox = findViewById(R.id.cb_wechat_pay);
        treasurePayCheckBox = findViewById(R.id.cb_treasure_pay);

        aadInvoiceLayout = findViewById(R.id.ll_aad_invoice);
        invoiceLayout = findViewById(R.id.ll_invoice);
        // Both invoice layouts open the invoice list. This class takes a picked invoice back
        // through onEvent(InvoiceInfo.DataBean) and reloads the default on InvoiceChangedEvent.
        invoiceLayout.setOnClickListener(v -> startActivity(new Intent(this, InvoiceListActivity.class)));
        aadInvoiceLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, InvoiceListActivity.class);
            startActivity(intent);
        });

        invoiceUpText = findViewById(R.id.tv_invoice_up);
        invoiceUpLayout = findViewById(R.id.ll_invoice_up);
        invoicePhoneText = findViewById(R.id.tv_invoice_phone_number);
        invoicePhoneLayout = findViewById(R.id.ll_invoice_phone_number);
        invoiceEmailText = findViewById(R.id.tv_invoice_email);
        invoiceEmailLayout = findViewById(R.id.ll_invoice_email);

        taxpayerNumberText = findViewById(R.id.tv_Taxpayer_identification_number);
        taxpayerLayout = findViewById(R.id.ll_Taxpayer_identification_number);
        paymentMethodText = findViewById(R.id.tv_payment_method);

    }

    /**
     * Sets up the page in a fixed order: views, user type, listeners, Intent data, then the two
     * concurrent loads of default address and invoice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColorRes(getResources().getColor(R.color.white));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);

        // Registering before initView works because the sticky SiteApplicationBean, which may be
        // delivered at once, only stores a field and needs no view.
        EventBus.getDefault().register(this);
        initView();
        userType = UserStore.getUserType2();
        // Type 5 users submit an order here without paying, so the payment section is hidden and
        // the button is relabelled.
        if (userType == 5) {
            paymentMethodText.setVisibility(View.GONE);
            balancePayLayout.setVisibility(View.GONE);
            goPayButton.setText("提交订单");
        }
        bindListeners();
        initData();
        loadDefaultAddress();
        loadDefaultInvoice();
        // This non-cancelable loading dialog stays until the address load answers. When that
        // answer applies an address, it stays until the stock query answers.
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    /**
     * Unregisters from EventBus so no event reaches a destroyed page, and detaches the password
     * presenter if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payDialog != null) {
            payDialog.detach();
        }
    }

    /**
     * Shows the invoice picked on the invoice list and keeps it for the order. A null pick shows
     * the add prompt, and the order then falls back to defaultInvoice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvoiceInfo.DataBean dataBean) {
        selectedInvoice = dataBean;
        if (dataBean != null) {
            aadInvoiceLayout.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.VISIBLE);
            if ("个人".equals(dataBean.getInvoiceTitle())) {
                taxpayerLayout.setVisibility(View.GONE);
            } else {
                taxpayerLayout.setVisibility(View.VISIBLE);
                String taxpayerNumber = dataBean.getTaxpayerIdentificationNumber();
                if (taxpayerNumber != null && !"".equals(taxpayerNumber)) {
                    taxpayerNumberText.setText(taxpayerNumber);
                } else {
                    taxpayerLayout.setVisibility(View.GONE);
                }
            }

            invoiceUpText.setText(dataBean.getInvoiceTitle());

            String invoiceMail = dataBean.getInvoiceMail();
            if (invoiceMail != null && !"".equals(invoiceMail)) {
                invoiceEmailText.setText(invoiceMail);
            } else {
                invoiceEmailLayout.setVisibility(View.GONE);
            }

            String receiverPhone = dataBean.getReceiverPhone();
            if (receiverPhone != null && !"".equals(receiverPhone)) {
                invoicePhoneText.setText(receiverPhone);
            } else {
                invoicePhoneLayout.setVisibility(View.GONE);
            }
        } else {
            aadInvoiceLayout.setVisibility(View.VISIBLE);
            invoiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles this page's clicks after the base class. Repeats that ClickUtils reports as too fast
     * are dropped, so a double tap cannot submit an order twice.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        //防止重复点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_default:
            // Opens the address list with the current address id, or -1 when there is none. The
            // chosen address returns through one of the two address events.
            case R.id.layout_address: {
                Intent intent = new Intent();
                intent.setClass(this, AddressListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("aid", addressId);
                startActivity(intent);
                break;
            }
            case R.id.tv_invoice_notice:
                showInvoiceNotice();
                break;
            case R.id.rl_invoice: {
                Intent intent = new Intent(this, InvoiceListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            }
            // The balance row does not submit directly. It loads cards, and the chosen card
            // continues to the password dialog.
            case R.id.rl_balance_pay:
                wechatPayCheckBox.setChecked(false);
                loadBalanceCards();
                break;
            // Checks run in order. Out-of-stock goods block everything. Type 5 users then go to
            // the epc order. Finally, the enabled state of balancePayLayout chooses between the
            // checkbox methods and the direct balance password used for zero-price orders.
            case R.id.btn_go_pay:
                if (hasOutOfStockGoods) {
                    ToastUtils.show("存在无货商品，无法生成订单");
                    return;
                }
                if (userType == 5) {
                    commitEpcOrder();
                    return;
                }
                boolean selected = balancePayLayout.isEnabled();
                if (selected) {
                    if (treasurePayCheckBox.isChecked()) {
                        // nothing is submitted for this option
                    } else if (wechatPayCheckBox.isChecked()) {
                        // WeChat payment needs the WeChat app installed; without it only a toast
                        // is shown.
                        if (AppUtils.isWeChatInstalled()) {
                            payByWechat();
                        } else {
                            ToastUtils.show("您未安装微信");
                        }
                    } else {
                        ToastUtils.show("请选择支付方式");
                    }

                } else {
                    showBalancePayPassword();
                }
                break;
        }
    }

    /**
     * Overridden callback that shows the message and closes the loading dialog, such as the one
     * showBalancePayPassword opens before the password check.
     */
    @Override
    public void showError(String message) {
        ToastUtils.show(message);
        loadingDialog.dismiss();
    }

    /**
     * 微信密码支付
     */
    private void payByWechatWithPassword(String password) {
        Map<Object, Object> params = buildOrderParams();
        //null check
        if (params == null) {
            return;
        }
        // This variant marks the order with payorigin and paymethod instead of orderSourcePlatform
        // and paymentId, and it sends the password through CipherUtils.encode twice.
        params.put("payorigin", "wxApp");
        params.put("paymethod", "20");
        params.put("password", CipherUtils.encode(CipherUtils.encode(password)));
        submitOrder(params);
    }

    /**
     * 查询支付宝状态
     */
    private void queryAliPayStatus() {
        // Asks the server for the state of outTradeNo. Only code 1 opens the success page; other
        // codes, parse failures and network errors just show a toast and leave this page open.
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        HttpClient.getInstance().get("https://mall.example/wxApp/visitor/order/orderStatusQuery", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                    if (httpResBean != null) {
                        if (httpResBean.getCode() == 1) {
                            openPaySuccess();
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
            public void onError(String result) {
                ToastUtils.show(result);
            }
        });
    }

    /**
     * Creates the card dialog once and reuses it, showing it and then binding the latest card
     * data.
     */
    private void showChooseCardDialog(CardInfo.DataBean dataBean) {
        if (chooseCardDialog == null) {
            chooseCardDialog = new ChooseCardDialog(this, R.style.PickAddressDialog);
        }
        chooseCardDialog.show();
        chooseCardDialog.bindCards(dataBean);
    }

    /**
     * Applies the stock answer to the goods and the pay button. Flags and labels are updated only
     * when the answer has exactly one entry per item. Otherwise the adapter is just refreshed with
     * the unchanged list.
     */
    private void applyGoodsStorage(GoodStorage goodStorage) {
        List<GoodStorage.DataBean> data = goodStorage.getData();
        if (orderCartInfo != null && orderCartInfo.getData() != null) {
            List<OrderCartInfo. DataBean> orderDataList = orderCartInfo.getData();
            if (data != null && orderDataList != null && data.size() == orderDataList.size()) {
                hasOutOfStockGoods = false;
                for (int i = 0; i < data.size(); i++) {
                    GoodStorage.DataBean dataBean = data.get(i);
                    // Once any entry is "无货", the button stays gray for the rest of the loop.
                    // Messages other, "无货", other give red, gray, gray and leave
                    // hasOutOfStockGoods true.
                    if ("无货".equals(dataBean.getMsg())) {
                        hasOutOfStockGoods = true;
                        goPayButton.setBackgroundResource(R.drawable.shape_gray_bg_radius180);
                    } else if (!hasOutOfStockGoods) {
                        hasOutOfStockGoods = false;
                        goPayButton.setBackgroundResource(R.drawable.selector_red_radius);
                    }
                    // Each stock message is stored as strStorage on every item whose sku id
                    // matches, before the adapter is refreshed.
                    for (OrderCartInfo.DataBean orderDataBean : orderDataList) {
                        if (orderDataBean.getProp4().equals(dataBean.getSkuId())){
                            orderDataBean.strStorage = dataBean.getMsg();
                        }
                    }
                }
            }
            goodsAdapter.setOrderItems(orderDataList);
        } else if (cartListInfo != null) {
            List<CartListInfo.DataBean.RecordsBean> directBuyDataList = cartListInfo.getData().getRecords();
            if (data != null && directBuyDataList != null && data.size() == directBuyDataList.size()) {
                hasOutOfStockGoods = false;
                for (int i = 0; i < data.size(); i++) {
                    GoodStorage.DataBean dataBean = data.get(i);
                    if ("无货".equals(dataBean.getMsg())) {
                        hasOutOfStockGoods = true;
                        goPayButton.setBackgroundResource(R.drawable.shape_gray_bg_radius180);
                    } else if (!hasOutOfStockGoods) {
                        hasOutOfStockGoods = false;
                        goPayButton.setBackgroundResource(R.drawable.selector_red_radius);
                    }
                    for (CartListInfo.DataBean.RecordsBean recordsBean : directBuyDataList) {
                        if (recordsBean.getGoodsSku().equals(dataBean.getSkuId())){
                            recordsBean.strStorage = dataBean.getMsg();
                        }
                    }
                    // In the cart branch, an entry with code "0" also grays the button but does
                    // not set hasOutOfStockGoods.
                    if ("0".equals(dataBean.getCode())) {
                        goPayButton.setBackgroundResource(R.drawable.shape_gray_bg_radius180);
                    }
                }
            }
            goodsAdapter.setCartItems(directBuyDataList);
        }
    }

    /**
     * Sticky, so site data posted before this page existed is delivered on registration.
     * commitEpcOrder depends on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SiteApplicationBean.DataBean dataBean) {
        siteApplication = dataBean;
    }

    /**
     * Reloads and redisplays the default invoice when an InvoiceChangedEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvoiceChangedEvent event) {
        loadDefaultInvoice();
    }

    //卡信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardInfo.DataBean.AvailableCardListBean availableCardListBean) {
        // The chosen card is kept for payByBalanceWithPassword. A null card ends the flow with a
        // toast and skips the password step.
        selectedCard = availableCardListBean;
        if (selectedCard == null) {
            ToastUtils.show("暂无余额卡");
            return;
        }
        showBalancePayPassword();
    }

    /**
     * Replaces receivingAddress and refreshes display, freight and stock. If userAddress was set
     * earlier, it still takes precedence in every request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReceivingAddress.DataBean dataBean) {
        applyReceivingAddress(dataBean);
    }

    /**
     * Once set, userAddress is the address every request uses, even if a receiving address arrives
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAddressBean.DataBean dataBean) {
        applyUserAddress(dataBean);
    }

    /**
     * Closes this page when a CloseEvent is posted, including the one commitEpcOrder posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent finishEvent) {
        finish();
    }

    /**
     * Any String posted on the bus closes this page, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String finishEvent) {
        finish();
    }

    /**
     * WeChat's pay result (posted by WXPayEntryActivity) opens the success page, as on the pay page,
     * when this page sent the WeChat request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPaySuccess pay) {
        if ("WX_PAY".equals(payType)) {
            openPaySuccess();
        }
    }

    /**
     * A password delivered by PasswordEvent goes straight to a balance payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordEvent passwordEvent) {
        payByBalanceWithPassword(passwordEvent.password);
    }

    /**
     * The data field must be non-null, because applyReceivingAddress reads its fields at once.
     */
    private void applyAddressResponse(UserReceivingAddress response) {
        UserReceivingAddress.DataBean dataBean = response.getData();
        applyReceivingAddress(dataBean);
    }

    /**
     * Makes a UserAddressBean address current, displays it, and refreshes freight and stock for
     * it.
     */
    private void applyUserAddress(UserAddressBean.DataBean dataBean) {
        userAddress = dataBean;
        addressId = userAddress.getUserAddressId();
        addressUserNameText.setText(userAddress.getReceiver());
        orderPhoneText.setText(userAddress.getReceiverPhone());

        String addressTemp = "";
        //the fourth level area name is left out when it is null or "null"
        if (userAddress.getFourAreaName() == null || "null".equals(userAddress.getFourAreaName())) {
            // confirmAddressText shows only the area names, joined without separators: first,
            // second, third and, when present, fourth.
            addressTemp = userAddress.getFirstAreaName() + userAddress.getSecondAreaName() + userAddress.getThirdAreaName();
            confirmAddressText.setText(addressTemp);
        } else {
            addressTemp = userAddress.getFirstAreaName() + userAddress.getSecondAreaName() + userAddress.getThirdAreaName() + userAddress.getFourAreaName();
            confirmAddressText.setText(addressTemp);
        }

        // addressText appends the free-text area info to the names. Names "A", "B", "C" and info
        // "D" show "地址：ABCD", and this is the text buildOrderParams checks.
        addressTemp += userAddress.getAreaInfo();
        String detailAddress = addressTemp;
        addressText.setText("地址：" + detailAddress);
        addressText.setVisibility(View.VISIBLE);
        // The loading dialog opened here is closed by the callbacks of checkGoodsStorage;
        // refreshFreight does not touch it.
        loadingDialog.show();
        refreshFreight();
        checkGoodsStorage();
    }

    /**
     * Submits a balance payment with paymentId "10" and the entered password, after the common
     * order map has been built.
     */
    private void payByBalanceWithPassword(String password) {

        Map<Object, Object> params = buildOrderParams();
        //null check
        if (params == null) {
            return;
        }
        payType = "YUE_PAY";
        params.put("paymentId", "10");
        params.put("paymentName", "余额");
        // Enabled means the normal flow in which a card was chosen first, so selectedCard must be
        // set. Disabled means the zero-price order from initData, which is sent with cardId 0.
        if (balancePayLayout.isEnabled()) {
            params.put("cardId", String.valueOf(selectedCard.getCardId()));
        } else {
            params.put("cardId", 0);
        }
        params.put("cardPass", password);
        params.put("orderSourcePlatform", "20");
        submitOrder(params);
    }

    /**
     * Makes a UserReceivingAddress address current, just as applyUserAddress does for its kind. It
     * is reached from the default-address load and from its own event.
     */
    private void applyReceivingAddress(UserReceivingAddress.DataBean dataBean) {
        receivingAddress = dataBean;
        addressId = receivingAddress.getUserAddressId();
        addressUserNameText.setText(receivingAddress.getReceiver());
        orderPhoneText.setText(receivingAddress.getReceiverPhone());

        String addressTemp = "";
        //the fourth level area name is left out when it is null or "null"
        if (receivingAddress.getFourAreaName() == null || "null".equals(receivingAddress.getFourAreaName())) {
            addressTemp = receivingAddress.getFirstAreaName() + receivingAddress.getSecondAreaName() + receivingAddress.getThirdAreaName();
            confirmAddressText.setText(addressTemp);
        } else {
            addressTemp = receivingAddress.getFirstAreaName() + receivingAddress.getSecondAreaName() + receivingAddress.getThirdAreaName() + receivingAddress.getFourAreaName();
            confirmAddressText.setText(addressTemp);
        }

        addressTemp += receivingAddress.getAreaInfo();
        String detailAddress = addressTemp;
        addressText.setText("地址：" + detailAddress);
        addressText.setVisibility(View.VISIBLE);
        loadingDialog.show();
        refreshFreight();
        checkGoodsStorage();
    }

    /**
     * Posts a built order and routes the answer by its code. Code 0 is a refused order for
     * handleOrderResponse, code 1 is accepted and goes to handlePayResult by payType, and any
     * other code is shown in a toast.
     */
    private void submitOrder(Map<Object, Object> params) {

        loadingDialog.show();
        HttpClient.getInstance().post("https://mall.example/complex/company/buyer/order/commitOrder", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                try {
                    JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    // msg is read before the branch, so an answer without msg throws and ends in
                    // the catch toast even when code is 1.
                    String message = json.get("msg").getAsString();
                    if (code == 0) {
                        handleOrderResponse(result, json, message);
                    } else if (code == 1) {
                        handlePayResult(result);
                    } else {
                        ToastUtils.show("code = " + code + " ");
                    }
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }

            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
                ToastUtils.show(result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the dialog, with no message.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Explains a refused order. A "商品不存在" message is shown on its own. A data object with a
     * non-empty erordata array also marks the named goods through markErrorGoods. Every other
     * shape only shows the message.
     */
    private void handleOrderResponse(String result, JsonObject json, String message) {
        if (message.equals("商品不存在")) {
            ToastUtils.show(message);
            return;
        }
        JsonObject dataJson = null;
        // The instanceof check guards against data being null or not an object, which
        // getAsJsonObject would reject.
        if (json.get("data") instanceof JsonObject) {
            dataJson = json.get("data").getAsJsonObject();
        }

        if (dataJson != null && dataJson.has("erordata")) {
            JsonElement element = dataJson.get("erordata");
            JsonArray erordata = null;
            if (element != null && element.isJsonArray()) {
                erordata = dataJson.get("erordata").getAsJsonArray();
            }
            if (erordata == null || erordata.size() == 0) {
                ToastUtils.show(message);
            } else {
                // A refused order: mark the goods the server names; nothing is paid.
                ToastUtils.show(message);
                markErrorGoods(JsonUtils.fromJson(result, PayResponse.class));
            }
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * 发起支付
     */
    private void handlePaySuccess(PaySuccessDataBean data) {
        // A balance payment may not cover the whole order. When unionPay is true, the rest is
        // chosen on PayUnionChooseActivity and this page stays open; otherwise the payment is
        // complete and the success page opens.
        if ("YUE_PAY".equals(payType)) {
            if (data.getCode() == 1) {
                boolean unionPay = data.getData().getUnionPay();
                //联合支付
                if (Boolean.TRUE.equals(unionPay)) {
                    Intent intent = new Intent(this, PayUnionChooseActivity.class);
                    intent.putExtra("pay_info", data.getData());
                    startActivity(intent);
                } else {
                    openPaySuccess();
                }
            } else {
                ToastUtils.show(data.getMsg());
            }
        } else if ("WX_PAY".equals(payType)) {
            // The WeChat SDK request is filled from the server's answer: app id, partner id,
            // prepay id, package, nonce, timestamp and signature.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);

            wxapi.registerApp("YOUR_WECHAT_APP_ID");
            PaySuccessDataBean.DataBean data1 = data.getData();
            // Without a data object, no request is sent and no message is shown.
            if (data1 != null) {
                PayReq payReq = new PayReq();
                payReq.appId = data1.getAppId();
                payReq.partnerId = data1.getPartnerId();
                payReq.prepayId = data1.getPrepayId();
                payReq.packageValue = data1.getWxPackage();
                payReq.nonceStr = data1.getNonceStr();
                payReq.timeStamp = data1.getTimestamp();
                payReq.sign = data1.getSign();
                payReq.extData = AppConfig.EXT_DATA; // optional
                wxapi.sendReq(payReq);
            }
        } else if ("ALI_PAY".equals(payType)) {
            // nothing is sent for Alipay here
        }
    }

    /**
     * Copies each refusal message onto the goods whose id matches, as strError, then refreshes the
     * adapter. Every item is compared with every error, so when two errors name the same goods the
     * later one stays.
     */
    private void markErrorGoods(PayResponse data) {
        if (orderCartInfo != null && orderCartInfo.getData() != null) {
            List<PayResponse.DataBean.ErordataBean> list = data.getData().getErordata();
            List<OrderCartInfo. DataBean> orderDataList = orderCartInfo.getData();
            for (int i = 0; i < orderDataList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (orderDataList.get(i).getGoodsId() == list.get(j).getGoodsid()) {
                        orderDataList.get(i).strError = list.get(j).getMsg();
                    }
                }
            }
            goodsAdapter.setOrderItems(orderDataList);
        } else if (cartListInfo != null && cartListInfo.getData().getRecords() != null) {
            List<PayResponse.DataBean.ErordataBean> list = data.getData().getErordata();
            List<CartListInfo.DataBean.RecordsBean> directBuyDataList = cartListInfo.getData().getRecords();
            for (int i = 0; i < directBuyDataList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (directBuyDataList.get(i).getGoodsId() == list.get(j).getGoodsid()) {
                        directBuyDataList.get(i).strError = list.get(j).getMsg();
                    }
                }
            }
            goodsAdapter.setCartItems(directBuyDataList);
        }
    }

    /**
     * Answer to the password check started in showBalancePayPassword. With a password set, it
     * shows the same password dialog as that method. Otherwise it opens ModifyPayPswActivity so
     * one can be created. Either way it first closes the loading dialog shown for the check.
     */
    @Override
    public void onPayPswChecked(boolean isPswSetUp) {
        loadingDialog.dismiss();
        if (isPswSetUp) {
            new PasswordDialog.Builder(this).setTitle("请输入支付密码").setSubTitle("付款方式：我的余额").setAmount("￥ " + AppUtils.formatMoney(payAmount)).setListener(new PasswordDialog.OnPasswordListener() {
                @Override
                public void onConfirm(BaseDialog dialog, String content) {
                    payByBalanceWithPassword(content);
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    ToastUtils.show("支付取消");
                }
            }).show();
        } else {
            Intent intent = new Intent(this, ModifyPayPswActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
