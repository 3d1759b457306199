/*
 * Shows a screen for choosing a user type. onCreate binds the toolbar, sets the title, hides the
 * divider under it and wires the back icon to finish. initView then attaches the handlers on the
 * three rows. No handler calls finish, so this screen stays on the back stack after a choice.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

/**
 * 选择用户类型
 */

public class ChooseShineUserActivity extends DSBaseActivity {

    private ImageView img_back;
    private TextView tv_main_title;
    private ProgressBar progressBar1;
    private TextView tv_right;
    private ImageView img_right; //用于显示右上角图标
    private View view_top_title_line;
    private RelativeLayout rl_private;
    private RelativeLayout rl_xian;
    private RelativeLayout rl_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_shine_user);
        img_back = findViewById(R.id.img_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        progressBar1 = findViewById(R.id.progressBar1);
        tv_right = findViewById(R.id.tv_right);
        img_right = findViewById(R.id.img_right);
        view_top_title_line = findViewById(R.id.view_top_title_line);

        img_back.setOnClickListener(view -> finish());
        tv_main_title.setText("选择用户");
        // Hides the divider under the title bar on this screen.
        view_top_title_line.setVisibility(View.GONE);

        // Runs after the toolbar setup. It looks up its own row views, so it only needs
        // setContentView to have run before it.
        initView();
    }

    /**
     * All three rows open SiteApplicationActivity2 and differ only in "is_private". rl_private
     * passes true, while rl_xian and rl_company both pass false, so the target cannot tell those
     * two apart by this extra.
     */
    private void initView() {
        rl_private = findViewById(R.id.rl_private);
        rl_xian = findViewById(R.id.rl_xian);
        rl_company = findViewById(R.id.rl_company);

        // Each tap builds a new Intent, so repeated taps start another SiteApplicationActivity2
        // unless the manifest gives it a different launch mode.
        rl_private.setOnClickListener(view -> {
            Intent intentBill = new Intent(ChooseShineUserActivity.this, SiteApplicationActivity2.class);
            intentBill.putExtra("is_private", true);
            startActivity(intentBill);
        });

        rl_xian.setOnClickListener(view -> {
            Intent intentBill = new Intent(ChooseShineUserActivity.this, SiteApplicationActivity2.class);
            intentBill.putExtra("is_private", false);
            startActivity(intentBill);
        });

        rl_company.setOnClickListener(view -> {
            Intent intentBill = new Intent(ChooseShineUserActivity.this, SiteApplicationActivity2.class);
            intentBill.putExtra("is_private", false);
            startActivity(intentBill);
        });
    }
}
