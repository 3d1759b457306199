/*
 * Shows one good's detail and handles cart, favourite and buy-now for it. onCreate reads the id,
 * builds the three pages, then fires the good and comment requests side by side. The good may
 * arrive before or after the intro and parameter pages create their views, so it is kept in a
 * field and showPage is called from both sides. showGood calls it for pages already drawn, and the
 * fragment lifecycle callback calls it for pages drawn later. Every button first passes the
 * fast-click and login checks in onViewClick.
 */
package com.dorsalix.gel.Activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.order.OrderConfirmActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.GoodCommentInfo;
import com.dorsalix.gel.Model.GoodInfo;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.OrderCartInfo;
import com.dorsalix.gel.Model.ProjectDetailsBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Widget.CustomViewpager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.goods.detail.AfterSaleFragment;
import app.goods.detail.IntroFragment;
import app.goods.detail.ParamFragment;
import e.j.a.a.goodsadapter.CommentAdapter;
import e.j.a.a.goodsadapter.GoodsPagerAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Goods detail: picture, name and prices of the good in the "good_id" extra, its latest comments,
 * and the pages introduction / parameters / after-sale; add to cart, favourite and buy now. Prices
 * show only to a logged-in user; the buttons ask for login first.
 */
public class GoodDetailActivity extends DSBaseActivity {

    /**
     * Reads 0 when the extra is missing. It is sent as goodsId in every request on this screen.
     */
    private int goodId;
    private ImageView goodImage;
    private TextView nameText;
    private TextView priceText;
    private TextView officialPriceText;
    private IntroFragment introFragment;
    private ParamFragment paramFragment;
    private CommentAdapter commentAdapter;
    /** The loaded good; the pages show it once their views exist. */
    private GoodInfo.DataBean.GoodsBean good;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // Callers put the id as int or Integer; both read back as int.
        goodId = getIntent().getIntExtra("good_id", 0);
        goodImage = findViewById(R.id.iv_good_pic);
        nameText = findViewById(R.id.tv_good_name);
        priceText = findViewById(R.id.tv_good_price);
        officialPriceText = findViewById(R.id.tv_official_price);
        ((TextView) findViewById(R.id.tv_main_title)).setText("商品详情");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add_cart).setOnClickListener(this);
        findViewById(R.id.tv_collect).setOnClickListener(this);
        findViewById(R.id.tv_buy_now).setOnClickListener(this);
        // The page fields are assigned before loadGood is posted, so showGood's calls to showPage
        // never see a null fragment.
        initPages();

        RecyclerView commentList = findViewById(R.id.recyclerview_comment);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so the comment list moves with the enclosing scrolling page instead of
        // scrolling on its own.
        commentList.setNestedScrollingEnabled(false);
        commentAdapter = new CommentAdapter(this, true);
        commentList.setAdapter(commentAdapter);
        loadGood();
        loadComments();
    }

    private void initPages() {
        CustomViewpager pager = findViewById(R.id.vp_good_detail);
        introFragment = new IntroFragment();
        paramFragment = new ParamFragment();
        AfterSaleFragment afterSaleFragment = new AfterSaleFragment();
        introFragment.setViewPager(pager);
        paramFragment.setViewPager(pager);
        afterSaleFragment.setViewPager(pager);
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(introFragment);
        pages.add(paramFragment);
        pages.add(afterSaleFragment);
        // A limit of 2 with three pages keeps every page alive from any tab. Their views are
        // therefore created without swiping and are not dropped when the user changes tab.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new GoodsPagerAdapter(getSupportFragmentManager(), pages,
                new String[]{"商品介绍", "规格参数", "售后保障"}));
        ((TabLayout) findViewById(R.id.tb_good_detail)).setupWithViewPager(pager);
        // Fires for each fragment of this manager whenever its view is created; false leaves child
        // managers out. showPage ignores any fragment that is not the intro or parameter page.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment page, @NonNull View view,
                                              @Nullable Bundle savedInstanceState) {
                showPage(page);
            }
        }, false);
    }

    /** Fills the introduction or parameter page with the loaded good, if both exist. */
    private void showPage(Fragment page) {
        // Returning when either half is missing lets both callers call freely, because the other
        // side calls again once it is ready. For example, if the intro view is created first, good
        // is null and this returns; showGood later fills the page.
        if (good == null || page.getView() == null) {
            return;
        }
        // Pages are matched by identity with the fields. A null body or param leaves the page
        // unchanged, and the after-sale page never receives data here.
        if (page == introFragment && good.getGoodsBody() != null) {
            introFragment.loadHtml(good.getGoodsBody());
        } else if (page == paramFragment && good.getGoodsParam() != null) {
            paramFragment.showParams(good.getGoodsParam());
        }
    }

    private void loadComments() {
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsId", goodId);
        HttpClient.getInstance().post(ApiUrls.listComments, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                GoodCommentInfo info = JsonUtils.fromJson(result, GoodCommentInfo.class);
                // Comment rows sit under data.data. Any failure leaves the list empty without a
                // toast.
                if (info != null && info.getCode() == 1 && info.getData() != null) {
                    commentAdapter.setComments(info.getData().getData());
                }
            }
        });
    }

    private void loadGood() {
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsId", goodId);
        HttpClient.getInstance().post(ApiUrls.getGoodsDetailOptimized, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                GoodInfo info = JsonUtils.fromJson(result, GoodInfo.class);
                // Missing data or goods is checked before the code. A failing reply with no goods
                // therefore shows the parse-error toast rather than the server's message.
                if (info == null || info.getData() == null || info.getData().getGoods() == null) {
                    ToastUtils.show("GoodInfo数据解析错误");
                    return;
                }
                if (info.getCode() != 1) {
                    ToastUtils.show(info.getMsg());
                    return;
                }
                showGood(info.getData().getGoods());
            }
        });
    }

    private void showGood(GoodInfo.DataBean.GoodsBean good) {
        nameText.setText(good.getGoodsName());
        String image = good.getGoodsImage();
        if (image != null) {
            // A path without "http" is treated as relative and prefixed with ApiUrls.baseHost. A
            // null path leaves the image view unchanged.
            ImageLoader.load(this, image.contains("http") ? image : ApiUrls.baseHost + image, goodImage);
        }
        // Prices are filled in only for a saved user. Otherwise both price views are hidden.
        if (UserStore.hasSavedUser()) {
            priceText.setText("¥" + AppUtils.formatMoney(good.getEbuyPrice()));
            officialPriceText.setText("¥" + AppUtils.formatMoney(good.getGwPrice()));
            priceText.setVisibility(View.VISIBLE);
            officialPriceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
            officialPriceText.setVisibility(View.GONE);
        }
        // Stored before showPage is called, because showPage reads this field and returns early
        // while it is null.
        this.good = good;
        showPage(introFragment);
        showPage(paramFragment);
    }

    @Override
    public void onViewClick(View v) {
        // The fast-click check comes first, so a double tap can neither send two requests nor open
        // two login screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Without a saved user, each of the three buttons opens login instead of acting.
        if (!UserStore.hasSavedUser()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (v.getId() == R.id.tv_add_cart) {
            addToCart();
        } else if (v.getId() == R.id.tv_collect) {
            addToFavorite();
        } else if (v.getId() == R.id.tv_buy_now) {
            buyNow();
        }
    }

    /**
     * One piece into the cart (the cart's own count endpoint, epc for user type 5 as in CartActivity);
     * bought from a project's 设备采购, into that project's cart.
     */
    private void addToCart() {
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsId", goodId);
        // The count goes as the string "1": one piece per tap.
        params.put("goodsCount", "1");
        // A sticky ProjectDetailsBean.DataBean on the default EventBus means the detail was
        // reached from a project, and its id then goes as projectId. getStickyEvent reads the
        // event without removing it.
        ProjectDetailsBean.DataBean project = EventBus.getDefault().getStickyEvent(ProjectDetailsBean.DataBean.class);
        if (project != null) {
            params.put("projectId", project.getId());
        }
        // User type 5 posts to the epc cart endpoint and all other types to the normal one. The
        // reply is only toasted.
        HttpClient.getInstance().post(UserStore.getUserType2() == 5 ? ApiUrls.editEpcCart : ApiUrls.editCart, params, new ResultCallback());
    }

    /** The order lines of one piece of this good, confirmed by the server, go to the order confirmation. */
    private void buyNow() {
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsId", goodId);
        params.put("goodsCount", "1");
        HttpClient.getInstance().post(ApiUrls.confirmOrderList, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                OrderCartInfo order = JsonUtils.fromJson(result, OrderCartInfo.class);
                // A missing or empty order list counts as failure. The reply is then parsed again
                // as a plain HttpResBean to show the server's msg.
                if (order == null || order.getData() == null || order.getData().isEmpty()) {
                    HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
                    ToastUtils.show(res != null ? res.getMsg() : "数据解析错误");
                    return;
                }
                Intent intent = new Intent(GoodDetailActivity.this, OrderConfirmActivity.class);
                // The parsed OrderCartInfo travels whole as one extra under the key
                // OrderConfirmActivity reads.
                intent.putExtra(OrderConfirmActivity.COMMIT_ORDER_INFO_KEY, order);
                startActivity(intent);
            }
        });
    }

    private void addToFavorite() {
        Map<Object, Object> params = new HashMap<>();
        params.put("goodIds", goodId);
        params.put("userId", UserStore.getConstructionSideUserId());
        // Sent through postJson, unlike the other requests on this screen, which use post.
        HttpClient.getInstance().postJson(ApiUrls.addFavoriteGoods, params, new ResultCallback());
    }

    /** Shows the server's message for a cart or favourite request. */
    private static class ResultCallback extends HttpCallback {
        @Override
        public void onSuccess(Response response, String result) {
            HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
            ToastUtils.show(res != null ? res.getMsg() : "数据解析错误");
        }

        @Override
        public void onFailure(Call call, IOException e) {
            ToastUtils.show("网络异常");
        }
    }
}
