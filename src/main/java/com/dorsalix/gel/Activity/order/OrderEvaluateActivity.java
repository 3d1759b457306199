/*
 * Lets the user rate one ordered item on three star scales, write up to 150 characters, attach up
 * to three pictures and choose anonymous or public submission, then sends it all through
 * AfterSalePresenter. The item arrives as a serializable intent extra and fills the header views,
 * while listener callbacks keep the scores and the anonymous flag in fields. Confirm checks the
 * text and the scores, then either submits at once or uploads each picture. onImagesUploaded
 * gathers the results until their count equals the selection and then calls submitEvaluation.
 * Success posts a RefreshEvent and closes the screen; a failure hides the loading dialog and shows
 * the message.
 */
package com.dorsalix.gel.Activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.Evaluation;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.PictureSelectorConfig;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.dialog.LoadingDialogUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.suke.widget.SwitchButton;

import app.adapter.PicturePickerAdapter;
import app.core.mvp.view.order.AfterSaleView;
import app.event.RefreshEvent;
import order.AfterSalePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OrderEvaluateActivity extends DSBaseActivity implements AfterSaleView {

    private SwitchButton anonymousSwitch;

    private TextView titleView, storeNameView, submitTypeView, confirmButton;
    private ImageView backView;
    private EditText contentEdit;
    private AppCompatTextView textCountView;

    //商品信息
    ImageView goodsImageView;
    TextView goodsTitleView, goodsSpecView, goodsPriceView, goodsCountView;

    //照片相关
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    PicturePickerAdapter pictureAdapter;
    RecyclerView pictureRecyclerView;

    private MaterialRatingBar goodsRatingBar, logisticsRatingBar, serviceRatingBar;
    private String TAG = "OrderEvaluateActivity.class";
    /**
     * Sent as evaluateIsanonymous: "1" while the switch is on, "0" otherwise. It starts at "0", so
     * an untouched switch submits publicly.
     */
    String anonymousFlag = "0";
    /**
     * The extra stored under this key is read back as a serializable Evaluation.DataBeanX.DataBean
     * order item, not as a bare id.
     */
    public static final String ORDER_ID_KEY = "order_id";
    AfterSalePresenter evaluatePresenter;
    /**
     * Stays null when the extra is absent. The header is then left unfilled and submitEvaluation
     * builds no request.
     */
    Evaluation.DataBeanX.DataBean orderData = null;

    /**
     * Rejects the whole inserted chunk with a toast if any character in it falls in the listed
     * ranges: two surrogate-pair blocks and U+2600 to U+27FF. Returning "" drops the insertion,
     * and returning null keeps it as typed. The matcher scans all of source, not just start to
     * end, so a paste of plain text plus one matching symbol is dropped entirely.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emojiPattern = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.show("不支持输入表情");
                return "";
            }
            return null;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#FFFFFF");
        setContentView(R.layout.activity_order_evaluate);
        initView();
    }

    private void initView() {
        backView = findViewById(R.id.img_back);
        backView.setOnClickListener(this);

        titleView = findViewById(R.id.tv_main_title);
        titleView.setText("发表评价");
        storeNameView = findViewById(R.id.order_evaluate_store_name);

        goodsImageView = findViewById(R.id.order_evaluate_img);
        goodsTitleView = findViewById(R.id.order_evaluate_title);
        goodsSpecView = findViewById(R.id.order_evaluate_type);
        goodsPriceView = findViewById(R.id.order_evaluate_price);
        goodsCountView = findViewById(R.id.order_evaluate_number);
        anonymousSwitch = findViewById(R.id.switch_button);
        submitTypeView = findViewById(R.id.tv_submission);
        textCountView = findViewById(R.id.tv_text_num);
        contentEdit = findViewById(R.id.edit_evaluate);
        // The filters run in array order, so a chunk rejected by the emoji filter never reaches
        // the length limit. The 150 limit matches the counter text built in afterTextChanged.
        contentEdit.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(150)});

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the limit, so 42 characters display as
                // "42/150". This text is first set on the first edit.
                textCountView.setText(s.length() + "/150");
            }
        });

        initPictureList();

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        goodsRatingBar = findViewById(R.id.ratingbar_goods);
        logisticsRatingBar = findViewById(R.id.ratingbar_wuliu);
        serviceRatingBar = findViewById(R.id.ratingbar_service);

        Intent intent = getIntent();
        if (intent.hasExtra(ORDER_ID_KEY)) {
            orderData = (Evaluation.DataBeanX.DataBean) intent.getSerializableExtra(ORDER_ID_KEY);

        }
        // The presenter gets this activity as its AfterSaleView, so upload and submit results come
        // back through the callbacks further down.
        evaluatePresenter = new AfterSalePresenter(this);
        setupRatingListeners();
        // Runs after orderData is read from the intent, so the header shows the passed item.
        bindOrderData();
    }

    /**
     * Whole-star scores from the three rating bars. 0 means not yet rated and blocks confirm. The
     * float rating is truncated, so a rating of 3.5 would be kept as 3.
     */
    int goodsScore = 0;
    int logisticsScore = 0;
    int serviceScore = 0;
    /**
     * The trimmed text taken on confirm. submitEvaluation reads it later, possibly only after
     * every upload has finished.
     */
    String evaluateContent = null;

    @SuppressLint("SetTextI18n")
    private void setupRatingListeners() {
        anonymousSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    anonymousFlag = "1";
                    submitTypeView.setText("匿名提交");
                } else {
                    anonymousFlag = "0";
                    submitTypeView.setText("公开提交");
                }
            }
        });
        goodsRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                goodsScore = (int) rating;
            }
        });
        logisticsRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                logisticsScore = (int) rating;
            }
        });
        serviceRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                serviceScore = (int) rating;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindOrderData() {
        // With no order item passed, the header views keep their layout content.
        if (orderData != null) {
            storeNameView.setText("订单号：" + orderData.getOrderNumber());
            // An image path without "http" is treated as relative and gets a fixed host prefix
            // before loading.
            if (orderData.getGoodsImg().contains("http")) {
                ImageLoader.load(this, orderData.getGoodsImg(), goodsImageView, 5);
            } else {
                ImageLoader.load(this, "https://shop.example" + orderData.getGoodsImg(), goodsImageView, 5);
            }
            goodsTitleView.setText(orderData.getGoodsName());
            goodsSpecView.setText(orderData.getSpecInfo());
            // The price goes through Double.valueOf and AppUtils.formatMoney and is shown behind a
            // yen sign. The count is shown as "x" plus the number, for example "x2".
            goodsPriceView.setText("￥" + AppUtils.formatMoney(Double.valueOf(orderData.getGoodsPrice())));
            goodsCountView.setText("x" + orderData.getGoodsNum());
        }
    }

    private void initPictureList() {
        pictureRecyclerView = findViewById(R.id.order_evaluate_picture);
        // Picked thumbnails are laid out in three columns.
        GridLayoutManager dropAppLayoutManager = new GridLayoutManager(this, 3);
        pictureRecyclerView.setLayoutManager(dropAppLayoutManager);
        pictureAdapter = new PicturePickerAdapter(this);
        pictureRecyclerView.setAdapter(pictureAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a code other than RESULT_OK and leaves the current selection as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code passed to forResult in openPictureSelector.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The list is replaced rather than appended, because the picker is opened with
                    // selectedMedia as its preselection.
                    selectedMedia.clear();
                    selectedMedia.addAll(selectList);
                    pictureAdapter.setMedia(selectedMedia);
                    break;
            }
        }
    }

    private void openPictureSelector() {
        // Opens the gallery for images only, with one to three picks, camera and preview on, and
        // compression on. When a picked file is compressed, the confirm handler uploads
        // getCompressPath instead of getPath. The current selection is passed in, and the result
        // arrives in onActivityResult under 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(PictureSelectorConfig.getStyle())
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
                .sizeMultiplier(0.5F)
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
                .forResult(188);// 结果回调onActivityResult code
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Taps inside ClickUtils' interval are ignored, so one tap cannot start two rounds
                // of uploads or submits.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                evaluateContent = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(evaluateContent)) {
                    ToastUtils.show("请输入评论内容");
                    return;
                }
                // The checks run in this order: text, goods, logistics, service. Only the first
                // failing check shows a toast, and no request starts until all four pass.
                if (goodsScore <= 0) {
                    ToastUtils.show("请对店铺进行评分");
                    return;
                }
                if (logisticsScore <= 0) {
                    ToastUtils.show("请对物流服务进行评分");
                    return;
                }
                if (serviceScore <= 0) {
                    ToastUtils.show("请对服务态度进行评分");
                    return;
                }

                // The loading dialog is dismissed in onEvaluationSubmitted, showError or onUploadFailed.
                LoadingDialogUtils.showLoading();
                // Both upload accumulators are reset here, so results from an earlier confirm do
                // not count toward this round's total.
                uploadedImageUrls.clear();
                uploadedImageIds = "";
                if (selectedMedia.size() > 0) {
                    // Each picture is uploaded separately. Every result arrives in
                    // onImagesUploaded, and the last one triggers the submit.
                    for (LocalMedia media : selectedMedia) {
                        // The compressed file is used whenever the picker produced one.
                        if (media.isCompressed()) {
                            evaluatePresenter.uploadImage(media.getCompressPath());
                        } else {
                            evaluatePresenter.uploadImage(media.getPath());
                        }
                    }
                } else {
                    // With no pictures the request goes out at once, with uploadedImageIds still
                    // "".
                    submitEvaluation();
                }

                break;
            case R.id.ll_select_pic:
                openPictureSelector();
                break;
            case R.id.iv_btn_delete:
                // The delete button's tag carries the LocalMedia it belongs to. A tag that is not
                // in the list changes nothing.
                LocalMedia localMedia = (LocalMedia) view.getTag();
                if (selectedMedia != null) {
                    if (selectedMedia.contains(localMedia)) {
                        selectedMedia.remove(localMedia);
                        pictureAdapter.setMedia(selectedMedia);
                        pictureAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onEvaluationSubmitted(HttpResBean msg) {
        LoadingDialogUtils.dismissLoading();
        // Posts a RefreshEvent so subscribers can reload, then closes this screen.
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }

    @Override
    public void showError(String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void onUploadFailed(String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.show(msg);
    }

    /**
     * Upload results for the current confirm. Only its size is read, as the count compared with
     * selectedMedia.size().
     */
    List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Upload results joined by commas, sent as evaluateParm2.
     */
    private String uploadedImageIds = "";

    @Override
    public void onImagesUploaded(String msg) {
        uploadedImageUrls.add(msg);
        // Each result is appended with a trailing comma. For example, results "a" then "b" build
        // "a,b,", and the line below cuts the last comma when the count is reached, giving "a,b".
        uploadedImageIds = uploadedImageIds + msg + ",";
        // Submit once every selected picture has been uploaded
        if (uploadedImageUrls.size() == selectedMedia.size()) {
            uploadedImageIds = uploadedImageIds.substring(0, uploadedImageIds.length() - 1);
            submitEvaluation();
        }
    }

    /**
     * Sends nothing when orderData is null. Otherwise it puts the order item's fields, the three
     * scores, the anonymous flag, the trimmed text, the user id and the image string into one map
     * for the presenter.
     */
    private void submitEvaluation() {
        if (orderData != null) {
            Map<Object, Object> params = new HashMap<>();
            // uploadedImageIds is reset to "" on each confirm and then only extended, so with no
            // pictures the empty value is sent.
            if (uploadedImageIds != null) {
                params.put("evaluateParm2", uploadedImageIds);
            }
            params.put("goodsImg", orderData.getGoodsImg());
            params.put("goodsPrice", orderData.getGoodsPrice());
            params.put("orderNum", orderData.getOrderNumber());
            params.put("orderGoodsid", orderData.getOrderGoodsId());
            params.put("goodsId", orderData.getGoodsId());
            params.put("goodsSku", orderData.getGoodsSku());
            params.put("goodsName", orderData.getGoodsName());
            params.put("evaluateIsanonymous", anonymousFlag);
            // The goods score goes as evaluateScoreDesc. The scores are boxed as Integer values,
            // while the order fields are sent as their getters return them.
            params.put("evaluateScoreDesc", goodsScore);
            params.put("evaluateScoreDelivery", logisticsScore);
            params.put("evaluateScoreService", serviceScore);
            params.put("orderid", orderData.getOrderId());
            params.put("storeid", orderData.getStoreId());
            params.put("storeName", orderData.getStorename());
            params.put("userId", UserStore.getConstructionSideUserId());
            params.put("evaluateContent", evaluateContent);
            params.put("goodsNum", orderData.getGoodsNum());
            params.put("goodsSpecinfo", orderData.getSpecInfo());
            if (evaluatePresenter != null) {
                // The reply arrives in onEvaluationSubmitted on success, or in showError.
                evaluatePresenter.submitEvaluation(params);
            }
        }
    }
}
