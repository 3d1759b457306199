/*
 * Sets up a static project-transaction screen. It inflates the layout, binds the shared toolbar
 * views, makes the back button finish the activity, sets the title and hides the line under the
 * title bar. Nothing is loaded or submitted here.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

public class ProjectTransactionActivity extends DSBaseActivity {


    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_transaction);
        initView();

    }



    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("项目交易");
        titleLine.setVisibility(View.GONE);
    }


}
