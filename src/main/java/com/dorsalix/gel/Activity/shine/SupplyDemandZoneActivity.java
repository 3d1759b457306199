/*
 * Shows a supply-and-demand listing screen with three filter rows (region, time order and service
 * type) and a release button that opens SupplyDemandZoneDetailsActivity. initView looks up the
 * views, then builds one single-column OptionsPickerView per filter row. Each picker is tied to
 * its own local string list. Clicking a row shows its picker, and a selection writes the chosen
 * list entry into that row's text view. The selections are only displayed and are not stored in
 * fields.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供需专区
 */

public class SupplyDemandZoneActivity extends DSBaseActivity {
    private ImageView imgBack;
    private TextView tvMainTitle;
    private ProgressBar progressBar;
    private TextView tvRight;
    private ImageView imgRight;
    private View viewTopTitleLine;
    //发布
    private AppCompatButton btRelease;
    //太阳能服务
    private CardView cdShineService;
    private ImageView icShineService;

    /**
     * Clickable row for the region filter; tvLocation below shows the region last picked.
     */
    private RelativeLayout rlLocation;
    private AppCompatTextView tvLocation;

    /**
     * Row and label for the time-order filter, filled by timeOptions.
     */
    private RelativeLayout rlTime;
    private AppCompatTextView tvTime;

    /**
     * Row and label for the service-type filter, filled by chooseOptions.
     */
    private RelativeLayout rlChoose;
    private AppCompatTextView tvChoose;

    private AppCompatButton btSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_demand_zone);
        initView();
    }
    private void initView(){
        imgBack =  findViewById(R.id.img_back);
        tvMainTitle =  findViewById(R.id.tv_main_title);
        progressBar =  findViewById(R.id.progressBar1);
        tvRight =  findViewById(R.id.tv_right);
        imgRight =  findViewById(R.id.img_right);
        viewTopTitleLine = findViewById(R.id.view_top_title_line);

        cdShineService =  findViewById(R.id.cd_shine_service);
        icShineService =  findViewById(R.id.ic_shine_service);

        rlLocation =  findViewById(R.id.rl_location);
        rlTime =  findViewById(R.id.rl_time);
        tvLocation =  findViewById(R.id.tv_location);
        tvTime =  findViewById(R.id.tv_time);
        tvChoose =  findViewById(R.id.tv_choose);
        rlChoose =  findViewById(R.id.rl_choose);
        btSubmit =  findViewById(R.id.bt_submit);

        //点击事件
        imgBack.setOnClickListener(v->finish());
        //设置标题
        tvMainTitle.setText("供需专区");
        //隐藏分割线
        viewTopTitleLine.setVisibility(View.GONE);
        //发布
        btRelease =  findViewById(R.id.bt_release);
        //地点选择器
        List<String> strings = new ArrayList<>();
        // The first entry is an ordinary row: picking it writes this text to tvLocation like any
        // other entry.
        strings.add("地点");
        strings.add("陕西市");
        strings.add("天津市");
        strings.add("福建省");
        strings.add("青海省");
        strings.add("上海市");
        // Built once per onCreate and reused on every row click; the listener captures the same
        // list that setPicker receives, so picker index and list index line up.
        OptionsPickerView areaOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only options1 matters because the picker has a single level; for example,
                // picking the third row gives options1 = 2 and shows "天津市".
                tvLocation.setText(strings.get(options1));
            }
        }).setTitleText("地域选择").build();
        // One list gives a single-column picker; option2 and options3 in the listener are never
        // read.
        areaOptions.setPicker(strings);
        // Each click reopens the same picker instance rather than building a new one.
        rlLocation.setOnClickListener(v->{
            areaOptions.show();
        });
        //时间排序选择器
        List<String> times = new ArrayList<>();
        // Two fixed entries; index 0 is ascending and index 1 is descending.
        times.add("时间升序");
        times.add("时间降序");
        // Unlike the region picker, no title text is set here.
        OptionsPickerView timeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTime.setText(times.get(options1));
            }
        })
                .build();
        timeOptions.setPicker(times);
        rlTime.setOnClickListener(v->{
            timeOptions.show();
        });
        //服务方选择器
        List<String> choose = new ArrayList<>();
        // Seven entries; index 0 "全部" is selectable and shown like the rest.
        choose.add("全部");
        choose.add("投资地");
        choose.add("找屋顶");
        choose.add("找设计");
        choose.add("找设备");
        choose.add("找施工");
        choose.add("找运维");
        OptionsPickerView chooseOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, options1 = 3 shows "找设计".
                tvChoose.setText(choose.get(options1));
            }
        })
                .build();
        chooseOptions.setPicker(choose);
        rlChoose.setOnClickListener(v->{
            chooseOptions.show();
        });
        //发布按钮
        btRelease.setOnClickListener(v->startActivity(new Intent(SupplyDemandZoneActivity.this,SupplyDemandZoneDetailsActivity.class)));
    }
}
