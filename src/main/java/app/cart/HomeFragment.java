/*
 * Builds the home tab from network data: a banner carousel, a horizontal quick-entry row, zone and
 * store grids, a promotional card and a two-column goods list. initViews finds every view, sets up
 * the adapters and click handlers, then calls loadData. loadData shows the loading dialog, asks
 * HomeActivityPresenter for several zone groups and posts one direct request for goods. The
 * presenter replies through the HomeView callbacks such as showZoneBanners and showActivityImage,
 * which push lists into adapters created earlier, so the views must be set up before any load.
 * Pull-to-refresh, the status-page retry buttons and login or logout events on EventBus all run
 * loadData again.
 */
package app.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.PrefectureActivity;
import com.dorsalix.gel.Activity.ShopActivity;
import com.dorsalix.gel.Activity.TabGoodsActivity;
import com.dorsalix.gel.Activity.ZoneGoodListActivity;
import com.dorsalix.gel.Activity.home.SearchActivity;
import com.dorsalix.gel.Activity.shine.ShineServiceActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.BannersItems;
import com.dorsalix.gel.Model.HomeDataBean;
import com.dorsalix.gel.Model.HomeGoodBean;
import com.dorsalix.gel.Model.NoticeDetailInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.ImageCycleView;
import com.dorsalix.gel.View.ViewClickListener;
import com.dorsalix.gel.Widget.ENoticeView;
import com.dorsalix.gel.Widget.GridSpacingDecoration;
import com.dorsalix.gel.Widget.MyScrollView;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog.ConfirmDialogBuilder;
import com.dorsalix.gel.View.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dorsalix.gel.View.status.EmptyViewListener;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.HotTopAdapter;
import app.adapter.home.ZoneAdapter;
import app.event.LoginEvent;
import app.event.LoginExitEvent;
import home.HomeActivityPresenter;
import balancepay.UserPresenter;
import app.core.mvp.view.home.HomeView;
import e.j.a.a.goodsadapter.GoodsAdapter;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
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
 * Serves as the HomeView the presenter reports to, and as the ViewClickListener that sends taps on
 * the search bar, promotional image, test text and category controls through onViewClick.
 */
public class HomeFragment extends BaseFragment implements HomeView, ViewClickListener {

    private LinearLayout searchLayout;

    private ZoneAdapter storeAdapter;

    private SmartRefreshLayout refreshLayout;

    private HomeActivityPresenter homeDataPresenter;

    private MyScrollView scrollView;

    /**
     * Endpoint for the goods list; loadHomeGoods posts to it and the parsed reply fills
     * tehuiAdapter.
     */
    private final static String SOURCE_URL = "https://shop.example/wxApp/visitor/home/listActivityByGood";
    private RecyclerView cellRecycler; // 分区
    /**
     * Zones behind the banner images, in the same order as the URL list, so a tap on banner n
     * opens zones.get(n).
     */
    private List<HomeDataBean.DataBean> zones;
    private ZoneAdapter zoneAdapter;
    private RelativeLayout rl_topViewRoot;
    private BannersItems bannerItems;

    private ENoticeView noticeView;
    private RecyclerView storeRecycler;
    private ImageView activityImage;
    private RecyclerView tehuiRecycler; // 特惠商品列表
    private GoodsAdapter tehuiAdapter;
    private RecyclerView furnitureRecycler;
    private GoodsAdapter furnitureAdapter;
    private TextView testText;
    private HotTopAdapter entranceAdapter;
    private RecyclerView hotRecycler; // 快捷入口
    private CardView activityCard;
    /**
     * First zone passed to showActivityImage; it stays null until then, so a tap on the
     * promotional image does nothing before that.
     */
    private HomeDataBean.DataBean activityZone;
    private CardView shineCard;
    private ImageView shineImage; // 光e链
    private TextView categoryText;
    private ImageView categoryIcon;
    /**
     * Latest list from setGoodList, posted as a sticky event when a quick-entry tag opens
     * TabGoodsActivity.
     */
    private List<HomeDataBean.DataBean> goodList;
    private CardView integralCard;
    private ImageView integralImage;

    private UserPresenter presenter; // 用户信息
    boolean isLoading = false;
    private ImageCycleView bannerView;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Status layout wrapped around refreshLayout; it switches between the content and error pages
     * and calls clickListener when a status page is tapped.
     */
    private StatusLayoutManager refreshHelper;

    /**
     * Opens the goods list for one zone, passing its id as the zone_id extra.
     */
    private void openZoneGoodList(String zoneId) {
        Intent intent = new Intent(getActivity(), ZoneGoodListActivity.class);
        intent.putExtra("zone_id", zoneId);
        startActivity(intent);
    }

    /**
     * Posts a fixed parentid parameter. A reply with code 1 hands the parsed list to tehuiAdapter,
     * any other code shows the server message, and a body that parses to null shows a toast. Each
     * outcome dismisses the loading dialog and ends the pull-to-refresh animation.
     */
    private void loadHomeGoods() {
        Map<Object, Object> params = new HashMap<>();
        params.put("parentid", "73");
        HttpClient.getInstance().post(SOURCE_URL, params, new HttpCallback() {

            @Override
            public void onSuccess(Response response, String data) {
                loadingDialog.dismiss();
                // Runs as soon as any reply arrives, before parsing, so a reply with a non-1 code
                // still leaves the content page showing instead of the error page.
                refreshHelper.showSuccessLayout();
                try {
                    HomeGoodBean response1 = JsonUtils.fromJson(data, HomeGoodBean.class);
                    if (response1 != null) {
                        if (response1.code == 1) {
                            tehuiAdapter.setGoods(response1.data);
                        } else {
                            ToastUtils.show(response1.msg);
                        }
                    } else {
                        ToastUtils.show("HomeActivityGoodInfo数据解析错误");
                    }
                    refreshLayout.finishRefresh();
                    // Load-more is disabled in initViews, and marking no more data keeps the
                    // footer from offering another page.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // Server errors and network failures are handled the same way: the refresh ends
                // and the error page appears, and its retry tap runs loadData through
                // clickListener.
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshHelper.showErrorLayout();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshHelper.showErrorLayout();
            }
        });

    }

    private void bindSearchClick() {
        searchLayout.setOnClickListener(this);
    }

    private void initAssociatedStore() {
        storeRecycler = findViewById(R.id.recyclerview_associated_store);
        // Five columns; the adapter is created with a null listener and gets its items later from
        // showStoreList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        storeRecycler.setLayoutManager(gridLayoutManager);
        storeRecycler.setAdapter(storeAdapter = new ZoneAdapter(getActivity(), null));
        storeAdapter.notifyDataSetChanged();
    }

    // 分区中间的区域
    private void initHomeCells() {
        // A GridLayoutManager held through its superclass type; it lays the zone cells out in five
        // columns.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 5);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        cellRecycler.setLayoutManager(linearLayoutManager);
        cellRecycler.setHasFixedSize(true);
        // Nested scrolling is off so the grid lays out at full height inside the outer scroll
        // view, which does the scrolling.
        cellRecycler.setNestedScrollingEnabled(false);
        // A tapped cell opens ZoneGoodListActivity with that cell's zone id; the cells are filled
        // by showTehuiGoods.
        cellRecycler.setAdapter(zoneAdapter = new ZoneAdapter(getActivity(), new ZoneAdapter.OnZoneClickListener() {
            @Override
            public void onZoneSelected(String zoneId) {
                Intent intent = new Intent(getActivity(), ZoneGoodListActivity.class);
                intent.putExtra("zone_id", zoneId);
                startActivity(intent);
            }
        }));
        zoneAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is shown once, and whichever presenter callback or HTTP outcome arrives first
     * dismisses it, so other requests may still be running after it closes.
     */
    private void loadData() {
        loadingDialog.show();
        // A new presenter is built on every load, including refreshes and login events.
        homeDataPresenter = new HomeActivityPresenter(this);
        // Each call asks for one zone group by numeric id; which HomeView callback receives each
        // result is decided inside the presenter.
        homeDataPresenter.loadActivityGoods(76);

        homeDataPresenter.loadActivityGoods(77);
        homeDataPresenter.loadActivityGoods(74);
        homeDataPresenter.loadActivityGoods(78);

        homeDataPresenter.loadActivityGoods(98);

        loadHomeGoods();

    }

    private void initFurnitureList() {
        furnitureRecycler = findViewById(R.id.recyclerview_jiaju);
        furnitureRecycler.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        furnitureRecycler.addItemDecoration(new GridSpacingDecoration(getActivity(),
                DpUtils.dp2px(8.0F), R.color.home_bg));
        furnitureRecycler.setLayoutManager(gridLayoutManager);
        furnitureRecycler.setAdapter(furnitureAdapter = new GoodsAdapter(getActivity()));
        furnitureAdapter.notifyDataSetChanged();
    }


    private List<NoticeDetailInfo> notices = new ArrayList<>();

    /**
     * Binds the notice ticker; item taps are ignored. startNoticeFlipping and stopNoticeFlipping
     * control its animation.
     */
    private void initNotice() {
        noticeView = findViewById(R.id.notice_view);
        noticeView.setOnItemClickListener(new ENoticeView.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
            }
        });

    }

    /**
     * Two-column grid for the goods from loadHomeGoods; nested scrolling is off for the same
     * reason as the zone grid.
     */
    private void initTehuiList() {
        tehuiRecycler = findViewById(R.id.recyclerview_tehui);
        tehuiRecycler.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        tehuiRecycler.setLayoutManager(gridLayoutManager);
        tehuiRecycler.setAdapter(tehuiAdapter = new GoodsAdapter(getActivity()));
        tehuiAdapter.notifyDataSetChanged();
    }


    /**
     * Retry handler for the status pages: a tap on the empty or error page reloads everything,
     * while the custom page does nothing.
     */
    private EmptyViewListener clickListener = new EmptyViewListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadData();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadData();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }
    };


    /**
     * Pull-down clears the no-more-data flag set by earlier loads before reloading. A load-more
     * request is closed at once because the home page has no further pages.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            refreshLayout.resetNoMoreData();
            loadData();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };

    private void resetRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        hotRecycler = findViewById(R.id.rv_hot_top);
        bannerView = findViewById(R.id.home_cycleView);
        bannerView.setIndicatorResources(R.drawable.banner_select_bg, R.drawable.banner_normal_bg);
        bannerView.setIndicatorSizes(DpUtils.dp2px(18.0F), DpUtils.dp2px(2.0F), DpUtils.dp2px(4.0F));

        scrollView = findViewById(R.id.home_scrollview);
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setFocusableInTouchMode(true);
        // Must run after refreshLayout is found, because the status manager wraps that view; loads
        // and retries switch its pages.
        refreshHelper = PageStatusUtils.create(refreshLayout, clickListener);
        // Only pull-down refresh is active.
        refreshLayout.setEnableLoadMore(false);
        activityImage = findViewById(R.id.iv_good_activity);
        activityCard = findViewById(R.id.cv_good_activity);
        activityImage.setOnClickListener(this);
        cellRecycler = findViewById(R.id.home_cell_item_recyclerview);
        cellRecycler.setNestedScrollingEnabled(false);
        searchLayout = findViewById(R.id.ll_layout_search);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecycler.setLayoutManager(layoutManager);
        entranceAdapter = new HotTopAdapter(new HotTopAdapter.OnHotTopClickListener() {
            // Position 1 opens the shine service screen and 2 opens the shop. Every other
            // position, 0 or 3 for example, opens PrefectureActivity with a fixed title.
            @Override
            public void onZoneClick(int position) {
                if (position == 1) { // shine service
                    startActivity(new Intent(getActivity(), ShineServiceActivity.class));
                } else if (position == 2) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PrefectureActivity.class);
                    intent.putExtra("arg_title", "节日礼包");
                    startActivity(intent);
                }
            }

            @Override
            public void onZoneTagClick(String zoneId) {
                Intent intent = new Intent(getActivity(), TabGoodsActivity.class);
                intent.putExtra("zone_id", zoneId);
                // Posted as sticky before the activity starts, so the list is still held for
                // subscribers that register after this post.
                EventBus.getDefault().postSticky(goodList);
                startActivity(intent);
            }
        });

        shineCard = findViewById(R.id.cd_shine_service);
        shineImage = findViewById(R.id.ic_shine_service);
        shineCard.setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), ShineServiceActivity.class));
        });

        // This local list shadows the zones field, so the banner zones are left alone; the four
        // quick-entry items are built in memory, not fetched.
        List<HomeDataBean.DataBean> zones = new ArrayList<>();
        HomeDataBean.DataBean zone1 = new HomeDataBean.DataBean();
        zone1.setZonename("乡村消费帮扶");
        zone1.setZoneid("79");

        HomeDataBean.DataBean zone2 = new HomeDataBean.DataBean();
        zone2.setZonename("电能光e链");
        zone2.setZoneid("79");

        HomeDataBean.DataBean zone3 = new HomeDataBean.DataBean();
        zone3.setZonename("积分专区");
        zone3.setZoneid("79");

        HomeDataBean.DataBean zone4 = new HomeDataBean.DataBean();
        zone4.setZonename("节日定制");
        zone4.setZoneid("79");

        zones.add(zone1);
        zones.add(zone2);
        zones.add(zone3);
        zones.add(zone4);


        // The adapter is attached first, then given its four items.
        hotRecycler.setAdapter(entranceAdapter);
        entranceAdapter.setZones(zones);


        // Created here because onResume calls loadUserInfo on it; onDestroy detaches it.
        presenter = new UserPresenter(this);

        integralCard = findViewById(R.id.cd_integral_mall);
        integralImage = findViewById(R.id.ic_integral_mall);

        integralCard.setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), ShopActivity.class));
        });

        testText = findViewById(R.id.tv_ceshi);
        testText.setOnClickListener(this);
        // These helpers create the adapters that the presenter callbacks use, so they must run
        // before loadData below.
        initHomeCells();
        initNotice();
        initAssociatedStore(); // storeRecycler
        initTehuiList();

        rl_topViewRoot = findViewById(R.id.rl_top_view_root);
        bindSearchClick();
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // Starts in the no-more-data state, matching the disabled load-more.
        refreshLayout.finishLoadMoreWithNoMoreData();

        categoryIcon = findViewById(R.id.iv_fenlei_icon);
        categoryText = findViewById(R.id.tv_fenlei);
        categoryIcon.setOnClickListener(this);
        categoryText.setOnClickListener(this);

        // First load, once every view and adapter exists.
        loadData();
    }

    /**
     * Null-checked because it may be called before initViews has found the ticker.
     */
    public void startNoticeFlipping() {
        if (noticeView != null) {
            noticeView.startFlipping();
        }
    }

    public void stopNoticeFlipping() {
        if (noticeView != null) {
            noticeView.stopFlipping();
        }
    }

    /**
     * Only the first zone is used. Its picture is loaded as given if it contains "http"; otherwise
     * the shop host is put in front, so "/img/a.png" becomes host plus "/img/a.png". The card is
     * shown, or hidden when the list is empty.
     */
    @Override
    public void showActivityImage(List<HomeDataBean.DataBean> zones) {
        loadingDialog.dismiss();
        if (zones.size() > 0) {
            activityZone = zones.get(0);
            String zoneImage = activityZone.getZonepicture();
            if (zoneImage.contains("http")) {
                ImageLoader.load((Context) getActivity(), zoneImage, activityImage);
            } else {
                ImageLoader.load((Context) getActivity(),
                        "https://shop.example" + zoneImage, activityImage);
            }
            activityCard.setVisibility(View.VISIBLE);
        } else {
            activityCard.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full URL for each zone picture by putting the host in front, keeps the zones for
     * banner taps, starts the carousel and shows the content page.
     */
    @Override
    public void showZoneBanners(List<HomeDataBean.DataBean> zones) {
        loadingDialog.dismiss();
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < zones.size(); i++) {
            HomeDataBean.DataBean zone = zones.get(i);
            String url = "https://shop.example" + zone.getZonepicture();
            images.add(url);
        }
        this.zones = zones;
        showBannerImages(images);

        loadingDialog.dismiss();
        refreshHelper.showSuccessLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_home;
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Unregisters from EventBus, stops the banner playback and detaches the user presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bannerView.stopPlay(); // 停止播放广告
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Called when the account is no longer valid. It clears the stored user and broadcasts
     * LoginExitEvent, which this fragment also receives and answers with a reload. It then shows a
     * dialog with only a confirm button, and both listener methods are empty.
     */
    @Override
    public void onAccountUnavailable() {

        UserStore.clearUser();
        LoginExitEvent event = new LoginExitEvent();
        EventBus.getDefault().post(event);

        new ConfirmDialogBuilder(getActivity())
                .setMessage("用户信息已过期，请重新登录！")
                .setConfirm(getString(R.string.common_confirm)).setCancel((CharSequence) null)
                .setListener(new ConfirmDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    public void onItemSelected(String township) {
    }

    /**
     * Stores the list that a quick-entry tag tap later posts to TabGoodsActivity.
     */
    @Override
    public void setGoodList(List<HomeDataBean.DataBean> goodList) {
        loadingDialog.dismiss();
        this.goodList = goodList;
    }

    /**
     * Sticky, so a LoginEvent posted before this fragment registered is still delivered when it
     * registers, and it triggers a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        loadData();
    }

    /**
     * Also received when onAccountUnavailable posts the event, so the page reloads after the
     * stored user is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginExitEvent event) {
        loadData();
    }

    public void onRetry() {
    }

    /**
     * Taps inside the ClickUtils fast-click window are dropped. The shared intent, used only for
     * search, sets CLEAR_TOP and SINGLE_TOP, so a search screen already on the task stack is
     * brought forward instead of opened again.
     */
    @Override
    public void onViewClick(View sender) {
        super.onViewClick(sender);
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        switch (sender.getId()) {

            case R.id.ll_layout_search: { // 搜索 首页顶部
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.iv_good_activity:
                // Ignored until showActivityImage has picked a zone.
                if (activityZone != null) {
                    Intent intent1 = new Intent(getActivity(), ZoneGoodListActivity.class);
                    intent1.putExtra("zone_id", activityZone.getZoneid());
                    startActivity(intent1);
                }
                break;
            case R.id.iv_fenlei_icon:
            case R.id.tv_fenlei:
                ((MainActivity) getActivity()).switchToCategory();
                break;
            default:
                break;
        }
    }

    /**
     * Fills zoneAdapter, the five-column zone grid, not the goods list in tehuiAdapter.
     */
    @Override
    public void showTehuiGoods(List<HomeDataBean.DataBean> tehui) {
        loadingDialog.dismiss();
        zoneAdapter.setZones(tehui);
    }

    @Override
    public void showStoreList(List<HomeDataBean.DataBean> stores) {
        storeAdapter.setZones(stores);
    }

    @Override
    public void showMessage(String msg) {

    }

    public void onNetworkError() {

    }

    /**
     * Reloads user info each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadUserInfo();
    }

    /**
     * 设置广告
     *
     * @param urlList 图片URL类表
     */
    public void showBannerImages(ArrayList<String> urlList) {
        // Returns early when detached, because the image loading and the tap handler both need a
        // Context.
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        ImageCycleView.OnImageCycleListener lis = new ImageCycleView.OnImageCycleListener() {

            /**
             * 点击了图片
             * @param position 图片所在索引值
             * @param imageView 图片的View
             */
            @Override
            public void onImageClick(int position, View imageView) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Bounds check: with three zones, a tap on position 3 is ignored, as are all taps
                // before showZoneBanners has stored the list.
                if (zones != null && zones.size() > position) {
                    HomeDataBean.DataBean bean = zones.get(position);
                    Intent intent = new Intent(context, ZoneGoodListActivity.class);
                    intent.putExtra("zone_id", bean.getZoneid());
                    context.startActivity(intent);
                }
            }

            /**
             * 加载图片
             * @param url url地址
             * @param imageView imageView
             */
            @Override
            public void loadImage(String url, ImageView imageView) {
                ImageLoader.load(context, url, imageView);
            }
        };

        // Images and the listener are set first, then auto-scroll is turned on, and only then does
        // playback start.
        bannerView.setImageResources(urlList, lis);

        bannerView.setAutoScroll(true);

        //启动播放
        bannerView.startPlay();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
