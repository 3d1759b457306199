/*
 * Runs a five-question investment questionnaire in a horizontal carousel that shows one centered
 * card at a time. initView builds the hard-coded questions as QuestionItem objects. It hands them
 * to the adapter with a listener that scrolls to the next card once an option is picked.
 * Submitting shows the base class's loading dialog and schedules a RoboAdvisorSubmitFinisher to
 * run two seconds later. The activity implements HandlerHost by passing each call to HandlerHelper
 * with itself as the first argument, and that is how postDelayed schedules the submit task.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Widget.SpaceItemDecoration;

import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;

import java.util.ArrayList;
import java.util.List;

public class RoboAdvisorActivity extends DSBaseActivity implements HandlerHost {


    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private RecyclerView recyclerView;
    private AppCompatButton submitButton;

    private RoboAdvisorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robo_advisor);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        recyclerView = findViewById(R.id.rv_recycler);
        submitButton = findViewById(R.id.bt_submit);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("投资诊断");
        titleLine.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RoboAdvisorAdapter();
        recyclerView.setAdapter(adapter);
        // The side spacing centers a 330dp card. For example, on a 1080 px wide screen where dp2px
        // gives 990 px, totalSpace is 90 and each side gets 45 px.
        int itemWidthAll = DpUtils.dp2px(330.0F);
        int totalSpace = DpUtils.screenWidth - itemWidthAll;
        int fillSpace = totalSpace / 2;
        recyclerView.addItemDecoration(new SpaceItemDecoration(fillSpace, fillSpace));
        //开启吸附方式
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Five questions, each with exactly four options, built locally in display order.
        List<QuestionItem> data = new ArrayList<>();
        QuestionItem item1 = new QuestionItem();
        item1.setQuestion("1.您的年龄：");
        item1.setOption1("55岁以上");
        item1.setOption2("45-55岁");
        item1.setOption3("30-45岁");
        item1.setOption4("30岁以下");

        QuestionItem item2 = new QuestionItem();
        item2.setQuestion("2.您接收的最高教育程度是？：");
        item2.setOption1("高中及以下");
        item2.setOption2("专科");
        item2.setOption3("本科");
        item2.setOption4("硕士及以上");

        QuestionItem item3 = new QuestionItem();
        item3.setQuestion("3.您投资的目的是：");
        item3.setOption1("希望长期持有，稳定增值，给自己养老");
        item3.setOption2("觉得最近股市行情好，自己不会炒股，委托专家理财");
        item3.setOption3("听基金公司的宣传，有很高的收益");
        item3.setOption4("周围朋友已获得很好的收益，希望短期内快速增值");

        QuestionItem item4 = new QuestionItem();
        item4.setQuestion("4.您的投资年限：");
        item4.setOption1("1年以内");
        item4.setOption2("1-5年");
        item4.setOption3("5-10年");
        item4.setOption4("10年以上");

        QuestionItem item5 = new QuestionItem();
        item5.setQuestion("5.您的投资资金占家庭总金融资产的比例：");
        item5.setOption1("1/3以下");
        item5.setOption2("1/3至2/3");
        item5.setOption3("2/3");
        item5.setOption4("2/3以上");

        data.add(item1);
        data.add(item2);
        data.add(item3);
        data.add(item4);
        data.add(item5);

        adapter.setData(data, new RoboAdvisorAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                // position is compared against the last index of the five items. For example,
                // position 0 scrolls to card 1, while position 4 has no next card, so the carousel
                // stays put.
                if (position < 4)
                    recyclerView.smoothScrollToPosition(position + 1);
            }
        });

        // The 2000 ms delay goes through this activity's own postDelayed, i.e. HandlerHelper.
        submitButton.setOnClickListener(view -> {
            loadingDialog.show();
            postDelayed(new RoboAdvisorSubmitFinisher(this), 2000L);
        });
    }

    /**
     * Each HandlerHost method forwards to HandlerHelper with this activity as the first argument,
     * so posting and removal go through the same helper.
     */
    @Override
    public boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }


    /**
     * Holder for one question text and its four option texts, filled through setters. As a
     * non-static inner class, each instance keeps a reference to the activity.
     */
    public class QuestionItem {
        String question;
        String option1;
        String option2;
        String option3;
        String option4;

        public String getOption1() {
            return option1;
        }

        public String getOption2() {
            return option2;
        }

        public String getOption3() {
            return option3;
        }

        public String getOption4() {
            return option4;
        }

        public String getQuestion() {
            return question;
        }

        public void setOption1(String option1) {
            this.option1 = option1;
        }

        public void setOption2(String option2) {
            this.option2 = option2;
        }

        public void setOption3(String option3) {
            this.option3 = option3;
        }

        public void setOption4(String option4) {
            this.option4 = option4;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
