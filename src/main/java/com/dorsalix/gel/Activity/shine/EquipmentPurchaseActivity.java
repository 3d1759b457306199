/*
 * Shows the equipment-purchase entry screen: a looping banner of three bundled images and six
 * category rows. Each row opens GoodListActivity with a fixed category id and an equipment flag.
 * The banner follows the activity lifecycle: it is started in onStart, stopped in onStop and
 * destroyed in onDestroy.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsalix.gel.Activity.good.GoodListActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class EquipmentPurchaseActivity extends DSBaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightIcon;
    private View titleLine;
    private Banner banner;

    /**
     * Passes the id as "category_id" and sets "is_equipment" to true, so the list screen opens in
     * equipment mode for that category.
     */
    private void openGoodList(String categoryId) {
        Intent intent = new Intent(this, GoodListActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("is_equipment", true);
        startActivity(intent);
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        banner = findViewById(R.id.banner);
        backButton.setOnClickListener(v -> finish());
        titleText.setText("设备采购");
        titleLine.setVisibility(View.GONE);

        // The order in which the images are added is the order the banner shows them.
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.ic_shine_service_bg1);
        images.add(R.drawable.ic_shine_service_bg2);
        images.add(R.drawable.ic_shine_sevice_bg);
        setBannerImages(images);
    }

    /**
     * Each item is a drawable resource id. The banner is tied to this activity's lifecycle and
     * shows circle indicator dots.
     */
    public void setBannerImages(List<Integer> list) {
        banner.setAdapter(new BannerImageAdapter<Integer>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                holder.imageView.setImageResource(data);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_purchase);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        banner.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stop();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Each row maps to a fixed category id string, from "50156" for components to "50161" for
        // equipment.
        switch (v.getId()) {
            case R.id.ll_component: //组件
                openGoodList("50156");
                break;
            case R.id.ll_inverter: //逆变器
                openGoodList("50157");
                break;
            case R.id.ll_bracket: //支架
                openGoodList("50158");
                break;
            case R.id.ll_cable: //线缆
                openGoodList("50159");
                break;
            case R.id.ll_service_business: //配套业务
                openGoodList("50160");
                break;
            case R.id.ll_equipment: //设备
                openGoodList("50161");
                break;
        }
    }
}
