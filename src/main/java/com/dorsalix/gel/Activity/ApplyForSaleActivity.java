/*
 * Runs the after-sale return request screen for one order. It loads the order through the
 * presenter using the id from the intent, then shows the goods, price and shipping fee, and
 * collects a reason and up to three picked images. On confirm, each compressed image path is
 * uploaded on its own. Each success appends the returned address and a comma to uploadedImageUrls
 * and bumps uploadedCount, and when the count reaches the number of selected items the trailing
 * comma is trimmed and the return request is posted. With no images the request is posted at once,
 * and a successful request posts a RefreshEvent on the EventBus and closes the screen.
 */
package com.dorsalix.gel.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.Imgs;
import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderReturnPrice;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Widget.MyEditText;

import org.greenrobot.eventbus.EventBus;

import app.adapter.PicturePickerAdapter;
import app.order.adapter.OrderGoodsAdapter2;
import app.event.RefreshEvent;
import order.OrderDetailPresenter;
import com.dorsalix.gel.View.v.OrderDetailView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the OrderDetailView for its presenter: order details arrive through showOrderDetail and
 * return prices through showReturnPrice, both of which the presenter calls back after the loads
 * started in onCreate and refreshOrderInfo.
 */
@Deprecated
public class ApplyForSaleActivity extends DSBaseActivity implements OrderDetailView {
	
	private String logTag = "ApplyForSaleActivity.class";
	private ImageView backImage;
	private TextView titleText;
	private MyEditText reasonEdit;
	private RecyclerView goodsRecyclerView;
	private LinearLayout mainLayout;
	private TextView storeNameText;
	private TextView orderTypeText;
	private Button confirmButton;
	public LinearLayout bottomButtonLayout;
	private TextView typeText2;
	private View lineView;
	private ImageView deleteIcon;
	private TextView priceText;
	private TextView priceTypeText;
	private TextView productCountText;
	private TextView refundWayText;
	private TextView refundAmountText;
	private TextView refundDetailText;
	private TextView refundNameText;
	private TextView refundPhoneText;
	private OrderGoodsAdapter2 goodsAdapter;
	private PicturePickerAdapter pictureAdapter;
	
	private RecyclerView pictureRecyclerView;
	/**
	 * Intent extra that holds the order id as a long. Without it no detail is loaded,
	 * orderDetailInfo stays null, and both submit methods return before sending anything.
	 */
	public static final String ORDER_ID_KEY = "order_id";
	private OrderDetailPresenter presenter;
	private long orderId;
	/**
	 * Current picker selection. It is handed back to the picker as the preselection, so reopening
	 * shows the earlier picks, and it is replaced as a whole on each picker result.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();
	private OrderDetailInfo orderDetailInfo;
	/**
	 * At its starting value of -1 the check in refreshOrderInfo is skipped, so the return-way text
	 * keeps its layout default.
	 */
	private int deliveryType = -1;
	private TextView shippingFeeText;
	
	private void openPictureSelector() {
		// Opens the gallery for images only, allowing one to three picks, with compression on so
		// that onActivityResult can read each item's compressed path. The result comes back under
		// request code 188.
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.loadImageEngine(PictureSelectorConfig.getImageEngine())
				.isWithVideoImage(true)
				.isUseCustomCamera(false)
				.setRequestedOrientation(-1)
				.isAndroidQTransform(false)
				.enableCrop(false)
				.isMultipleSkipCrop(false)
				.isMultipleRecyclerAnimation(false)
				.maxSelectNum(3)
				.minSelectNum(1)
				.minVideoSelectNum(1)
				.maxVideoSelectNum(1)
				.imageSpanCount(4)
				.isReturnEmpty(false)
				.isNotPreviewDownload(true)
				.queryMaxFileSize(10)
				.isSingleDirectReturn(false)
				.previewImage(true)
				.enablePreviewAudio(true)
				.isCamera(true)
				.imageFormat(".png")
				.isZoomAnim(true)
				.sizeMultiplier(0.5f)
				.enableCrop(true)
				.setCircleStrokeWidth(3)
				.compress(true)
				.isGif(false)
				.freeStyleCropEnabled(false)
				.circleDimmedLayer(false)
				.showCropFrame(false)
				.showCropGrid(false)
				.openClickSound(false)
				.selectionMedia(selectedMedia)
				.cutOutQuality(90)
				.minimumCompressSize(100)
				.synOrAsy(true)
				.rotateEnabled(true)
				.scaleEnabled(true)
				.videoMaxSecond(15)
				.videoMinSecond(10)
				.isDragFrame(false)
				// 图片选择请求码
				.forResult(188);
	}
	
	private void initOrderViews() {
		// 订单view
		mainLayout = findViewById(R.id.main_layout);
		// The cast needs the parent of main_layout to be a LinearLayout. The 10dp top margin is
		// converted to pixels before it is set.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
		layoutParams.setMargins(0, DpUtils.dp2px(10.0F), 0, 0);
		mainLayout.setLayoutParams(layoutParams);
		mainLayout.setBackgroundResource(R.color.white);
		
		storeNameText = findViewById(R.id.tv_order_store_name);
		
		orderTypeText = findViewById(R.id.tv_order_type);
		// The order-type label, second type label, divider, delete icon and bottom buttons are all
		// hidden here and below, so only the store, goods and price details show.
		orderTypeText.setVisibility(View.GONE);
		typeText2 = findViewById(R.id.tv_type_2);
		
		lineView = findViewById(R.id.view_line);
		deleteIcon = findViewById(R.id.iv_delete_icon);
		
		goodsRecyclerView = findViewById(R.id.recyclerview_order_inner_good_view);
		goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		goodsAdapter = new OrderGoodsAdapter2(this);
		goodsRecyclerView.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();
		
		priceText = findViewById(R.id.tv_price);
		priceTypeText = findViewById(R.id.tv_price_type);
		productCountText = findViewById(R.id.tv_prodcut_count);
		bottomButtonLayout = findViewById(R.id.ll_btn_bottom_parent);
		
		typeText2.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
		deleteIcon.setVisibility(View.GONE);
		bottomButtonLayout.setVisibility(View.GONE);
		
		shippingFeeText = findViewById(R.id.tv_yunfei);
	}
	
	private void initRefundViews() {
		reasonEdit = findViewById(R.id.edit_reason);
		refundWayText = findViewById(R.id.tv_refund_money_way_text);
		refundAmountText = findViewById(R.id.tv_refund_money_count);
		refundDetailText = findViewById(R.id.tv_refund_detail_content);
		refundNameText = findViewById(R.id.tv_refund_name_content);
		refundPhoneText = findViewById(R.id.tv_refund_phone_number);
		// Every edit to the reason passes through emojiFilter, which rejects a whole insertion if
		// any part of it matches.
		reasonEdit.setFilters(new InputFilter[]{emojiFilter});
		confirmButton = findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
	}
	
	private void initPictureViews() {
		pictureRecyclerView = findViewById(R.id.recycler_pick_picture);
		// Three columns, matching the picker's limit of three images.
		GridLayoutManager manager = new GridLayoutManager(this, 3);
		pictureRecyclerView.setLayoutManager(manager);
		pictureAdapter = new PicturePickerAdapter(this);
		pictureRecyclerView.setAdapter(pictureAdapter);
	}
	
	// 去掉图片地址末尾的逗号后提交
	private void submitAfterUpload() {
		// Drops only the single trailing comma, so "A,B," becomes "A,B". An empty string from the
		// no-image path is left empty, and a lone "," is kept because its length is 1.
		if (uploadedImageUrls != null) {
			if (uploadedImageUrls.length() > 1) {
				uploadedImageUrls = uploadedImageUrls.substring(0, uploadedImageUrls.length() - 1);
			}
		}
		submitSelfSupportReturn();
	}
	
	/**
	 * Needs both the order detail and returnPriceData, plus the child order, address and goods
	 * list, or it returns without a request. The map it posts has no entries.
	 */
	private void submitThirdPlatformReturn() {
		if (orderDetailInfo == null || returnPriceData == null)
			return;
		OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean childOrderInfo = orderDetailInfo.getData().getChildrenOrderInfoDO();
		OrderDetailInfo.DataBean.OrderAddressDOBean addressBean = orderDetailInfo.getData().getOrderAddressDO();
		List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> orderGoods = orderDetailInfo.getData().getOrderGoodsDOList();
		if (childOrderInfo == null || addressBean == null || orderGoods == null)
			return;
		// Shown before the request, then dismissed in each of the three callbacks, including the
		// one for an unparseable reply.
		loadingDialog.show();
		HashMap<Object, Object> map = new HashMap<>();
		HttpClient.getInstance().post("https://api.example/wxApp/pub/orderReturn/applyreturngoods", map, new HttpCallback() {
			@Override
			public void onSuccess(Response response, String data) {
				loadingDialog.dismiss();
				try {
					HttpResBean bean = JsonUtils.fromJson(data, HttpResBean.class);
					if (bean == null) {
						String error = "OrderThirdPlatform数据解析错误";
						ToastUtils.show(error);
						return;
					}
					// A code of 1 is treated as success. Any other code shows the server's message
					// and keeps the screen open.
					if (bean.getCode() == 1) {
						ToastUtils.show("申请退货成功");
						EventBus.getDefault().post(new RefreshEvent());
						finish();
					} else {
						ToastUtils.show(bean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Call call, IOException e) {
				loadingDialog.dismiss();
				ToastUtils.show(e.getMessage());
			}
			@Override
			public void onError(String reason) {
				loadingDialog.dismiss();
				ToastUtils.show(reason);
			}
		});
		
	}
	
	/**
	 * Binds the back button and title, then sets up the order, picture and refund views. The click
	 * listeners set here are handled in onViewClick.
	 */
	private void initView() {
		titleText = findViewById(R.id.tv_main_title);
		titleText.setText("申请售后");
		backImage = findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		initOrderViews();
		initPictureViews();
		initRefundViews();
	}
	
	// 选中图片的本地路径
	List<String> selectedImagePaths = new ArrayList<>();
	
	/**
	 * Comma-joined addresses of uploaded images, reset to "" on every confirm. Entries are added
	 * in the order the uploads finish, not in the order the images were picked.
	 */
	private String uploadedImageUrls = "";
	/**
	 * Reset to 0 before a batch of uploads and counted up only on successful ones. Reaching
	 * selectedMedia.size() is what triggers the submit.
	 */
	private int uploadedCount = 0;
	private int selectedPosition = -1;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker result for request code 188, the code passed at the end of the chain in
		// openPictureSelector, is handled. A cancelled pick leaves the earlier selection as it was.
		if (resultCode == RESULT_OK && requestCode == 188) {
			List<LocalMedia> ss = PictureSelector.obtainMultipleResult(data);
			selectedMedia.clear();
			selectedMedia.addAll(ss);
			pictureAdapter.setMedia(selectedMedia);
			selectedImagePaths.clear();
			for (int i = 0; i < ss.size(); i++) {
				LocalMedia m = ss.get(i);
				// Only compressed items add a path, so selectedImagePaths can be shorter
				// than selectedMedia. The confirm handler waits until the two sizes match.
				if (m.isCompressed()) {
					selectedImagePaths.add(m.getCompressPath());
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar colour is set before super.onCreate.
		setStatusBarColorRes(getResources().getColor(R.color.white));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_sale);
		initView();
		Intent intent = getIntent();
		presenter = new OrderDetailPresenter(this);
		if (intent.hasExtra(ORDER_ID_KEY)) {
			this.orderId = intent.getLongExtra(ORDER_ID_KEY, 0L);
			// The long id goes to the presenter as a string by concatenation, for example 123
			// becomes "123".
			presenter.loadOrderDetail("" + orderId);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
	}
	
	/**
	 * The trimmed reason taken on confirm, sent as questionDesc in the self-support request.
	 */
	String questionDesc = "";
	
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_confirm:
				// Repeated taps that ClickUtils counts as too fast are dropped, so one tap cannot
				// start two batches of uploads.
				if (ClickUtils.isFastClick()) {
					return;
				}
				questionDesc = reasonEdit.getText().toString().trim();
				if (TextUtils.isEmpty(questionDesc)) {
					ToastUtils.show("请输入退货原因");
					return;
				}
				// Cleared so that addresses from an earlier, partly failed attempt are not sent
				// again.
				uploadedImageUrls = "";
				if (selectedImagePaths.size() > 0) {
					// Equal sizes mean every picked item has a compressed path. For example, with
					// 3 items picked and 2 paths the sizes are 3 and 2, so only the toast shows
					// and the user has to tap confirm again.
					if (selectedImagePaths.size() == selectedMedia.size()) {
						uploadedCount = 0;
						for (String path : selectedImagePaths) {
							// All uploads start right away, one request per path. Submission
							// happens in the upload callback once the last success is counted, not
							// after this loop.
							uploadAfterSaleImage(path);
						}
					} else {
						ToastUtils.show("压缩图片中……");
					}
				} else {
					// With no images, submit runs straight away and questionPic is sent as an
					// empty string.
					submitAfterUpload();
				}
				break;
			case R.id.iv_btn_delete:
				// The delete button's tag carries its LocalMedia. Removing both the media and its
				// path by getCompressPath() keeps the two lists the same size, so confirm can start uploads.
				LocalMedia model = (LocalMedia) v.getTag();
				if (null != selectedMedia) {
					selectedMedia.remove(model);
					selectedImagePaths.remove(model.getCompressPath());
					pictureAdapter.setMedia(selectedMedia);
					pictureAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.ll_select_pic:
				openPictureSelector();
				break;
		}
	}
	
	private void showOrderGoods(OrderDetailInfo data) {
		goodsRecyclerView.setVisibility(View.VISIBLE);
		// Passes the order's goods list to the adapter unchanged.
		List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> now = data.getData().getOrderGoodsDOList();
		goodsAdapter.setGoods(now);
	}
	
	@SuppressLint("SetTextI18n")
	private void refreshOrderInfo() {
		if (orderDetailInfo == null)
			return;
		// Stores the child order in the field so that the price labels and loadReturnPrice below
		// use the same object.
		childOrderInfo = orderDetailInfo.getData().getChildrenOrderInfoDO();
		orderDetailInfo.getData().getOrderAddressDO();
		refundAmountText.setText("退款金额：¥" + AppUtils.formatMoney(childOrderInfo.getOrderPrice()));
		// Sums goods counts across all items, for example counts of 2 and 3 give "共5件商品".
		long productCount = 0;
		for (int i = 0; i < orderDetailInfo.getData().getOrderGoodsDOList().size(); i++) {
			productCount += orderDetailInfo.getData().getOrderGoodsDOList().get(i).getGoodsCount();
		}
		productCountText.setText("共" + productCount + "件商品");
		priceText.setText("¥" + AppUtils.formatMoney(childOrderInfo.getOrderPrice()));
		shippingFeeText.setText("运费：¥" + AppUtils.formatMoney(childOrderInfo.getOrderShipPrice()));
		showOrderGoods(orderDetailInfo);
		// A value of 20 or more sets the buyer-ships text, 1 or 2 sets the pickup text, and values
		// from 3 to 19 leave the text unchanged.
		if (deliveryType > 0) {
			if (deliveryType >= 20) {
				refundWayText.setText("退货方式：买家自寄");
			} else if (deliveryType == 1 || deliveryType == 2) {
				refundWayText.setText("退货方式：上门取件");
			}
		}
		if (null != presenter) {
			// Asks the presenter for the return price of this child order, and the answer arrives
			// through showReturnPrice.
			presenter.loadReturnPrice(childOrderInfo);
		}
	}
	
	@Override
	public void showError(String message) {
	
	}
	
	OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean childOrderInfo;
	
	@Override
	public void showOrderDetail(OrderDetailInfo info) {
		// Keeps the detail for the submit methods, then redraws the order section from it.
		orderDetailInfo = info;
		refreshOrderInfo();
	}
	
	OrderReturnPrice.DataBean returnPriceData;
	double refundAmount;
	double shippingPrice;
	
	@SuppressLint("SetTextI18n")
	@Override
	public void showReturnPrice(OrderReturnPrice info) {
	}
	
	/**
	 * Synchronized on the activity. Each call posts one file upload tagged with the userId. With
	 * no saved user it returns before any request, so uploadedCount never reaches the target and
	 * nothing is submitted for that confirm.
	 */
	private synchronized void uploadAfterSaleImage(String path) {
		if (!UserStore.hasSavedUser()) {
			return;
		}
		loadingDialog.show();
		Map<Object, Object> m = new HashMap<>();
		m.put("userId", UserStore.getConstructionSideUserId());
		HttpClient.getInstance().uploadFile("https://api.example/wxApp/pub/orderReturn/uploadAfterSaleImg", m, path, new HttpCallback() {
			@Override
			public void onSuccess(Response response, String data) {
				try {
					// 单个图片上传结果返还
					Imgs imgs = JsonUtils.fromJson(data, Imgs.class);
					// A bad reply stops this image without counting it, so the count cannot reach
					// the target and the return request is not sent for this confirm.
					if (imgs == null || imgs.getCode() != 1) {
						String error = "uploadImg数据解析错误";
						ToastUtils.show(error);
						loadingDialog.dismiss();
						return;
					}
					// For example, uploads returning A and then B leave "A,B,", which
					// submitAfterUpload trims to "A,B".
					uploadedImageUrls += imgs.getData() + ",";
					uploadedCount++;
					// Compared with selectedMedia.size(), which the confirm check has already made
					// equal to the number of paths being uploaded.
					if (uploadedCount == selectedMedia.size()) {
						loadingDialog.dismiss();
						// 所有图片都上传成功了，可以提交了
						submitAfterUpload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Call call, IOException e) {
				ToastUtils.show(e.getMessage());
				loadingDialog.dismiss();
			}
			@Override
			public void onError(String reason) {
				ToastUtils.show(reason);
				loadingDialog.dismiss();
			}
		});
	}
	
	/**
	 * Builds the request from the loaded order. The goods lists run in parallel, so index i in
	 * goodsId, goodsImg, goodsName, goodsNum, goodsSku and gwPrice all describe the same item.
	 * Each item's price goes into gwPrice.
	 */
	public void submitSelfSupportReturn() {
		if (orderDetailInfo == null)
			return;
		OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean childOrderInfo = orderDetailInfo.getData().getChildrenOrderInfoDO();
		OrderDetailInfo.DataBean.OrderAddressDOBean addressBean = orderDetailInfo.getData().getOrderAddressDO();
		List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> orderGoods = orderDetailInfo.getData().getOrderGoodsDOList();
		if (childOrderInfo == null || addressBean == null || orderGoods == null)
			return;
		loadingDialog.show();
		List<Integer> goodsId = new ArrayList<>();
		List<String> goodsImg = new ArrayList<>();
		List<String> goodsName = new ArrayList<>();
		List<Integer> goodsNum = new ArrayList<>();
		List<Double> goodsPrice = new ArrayList<>();
		List<String> goodsSku = new ArrayList<>();
		List<Double> gwPrice = new ArrayList<>();
		for (int i = 0; i < orderGoods.size(); i++) {
			OrderDetailInfo.DataBean.OrderGoodsDOListBean goodsBean = orderGoods.get(i);
			goodsId.add(goodsBean.getGoodsId());
			goodsImg.add(goodsBean.getGoodsImg());
			goodsName.add(goodsBean.getGoodsName());
			goodsNum.add(goodsBean.getGoodsCount());
			goodsSku.add(goodsBean.getGoodsSku());
			gwPrice.add(goodsBean.getGoodsPrice());
		}
		final Map<Object, Object> m = new HashMap<Object, Object>();
		m.put("userId", UserStore.getConstructionSideUserId());
		m.put("goodsId", goodsId);
		m.put("goodsImg", goodsImg);
		m.put("goodsName", goodsName);
		m.put("goodsNum", goodsNum);
		m.put("goodsPrice", goodsPrice);
		m.put("goodsSku", goodsSku);
		m.put("gwPrice", gwPrice);
		m.put("order_price", childOrderInfo.getOrderPrice());
		m.put("orderid", childOrderInfo.getOrderInfoId());
		m.put("ordernnumber", childOrderInfo.getOrderNo());
		m.put("phone", addressBean.getReceiverPhone());
		// Sent as the fixed value 40, whatever deliveryType holds.
		m.put("takePartmethod", 40);
		m.put("questionDesc", questionDesc);
		// Either the trimmed comma list of uploaded addresses or an empty string when no images
		// were picked.
		m.put("questionPic", uploadedImageUrls);
		HttpClient.getInstance().post("https://api.example/wxApp/pub/orderReturn/applyReturnGoodsBySelfSupport", m, new HttpCallback() {
			@Override
			public void onSuccess(Response response, String data) {
				loadingDialog.dismiss();
				try {
					HttpResBean bean = JsonUtils.fromJson(data, HttpResBean.class);
					if (bean == null) {
						ToastUtils.show("OrderThirdPlatform数据解析错误");
						return;
					}
					if (bean.getCode() == 1) {
						// The event is posted before finish so that subscribers can reload the
						// order list.
						EventBus.getDefault().post(new RefreshEvent());
						finish();
						ToastUtils.show("申请退货成功");
					} else {
						ToastUtils.show(bean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Call call, IOException e) {
				loadingDialog.dismiss();
				ToastUtils.show(e.getMessage());
			}
			@Override
			public void onError(String reason) {
				loadingDialog.dismiss();
				ToastUtils.show(reason);
			}
		});
	}
	
	/**
	 * Under the InputFilter contract, returning "" discards the whole inserted text and returning
	 * null keeps it unchanged. So a pasted sentence with one matching character is dropped
	 * entirely, and the toast explains why.
	 */
	InputFilter emojiFilter = new InputFilter() {
		Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Matches against the new source text only, not against the text already in the field.
			Matcher emojiMatcher = emojiPattern.matcher(source);
			if (emojiMatcher.find()) {
				ToastUtils.show("不支持输入表情");
				return "";
			}
			return null;
		}
	};
	
}
