/*
 * Shows one message. The "title", "createTime" and "content" string extras of the launching intent
 * go straight into three text views, and the back icon finishes the screen. A missing extra comes
 * back as null, which TextView displays as empty.
 */
package com.dorsalix.gel.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

/**
 * 消息详情: the title, time and content of the message row that opened it.
 */
public class Activity_Msg_Detail extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ((TextView) findViewById(R.id.tv_main_title)).setText("消息详情");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_msg_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_msg_time)).setText(getIntent().getStringExtra("createTime"));
        ((TextView) findViewById(R.id.tv_msg_content)).setText(getIntent().getStringExtra("content"));
    }
}
