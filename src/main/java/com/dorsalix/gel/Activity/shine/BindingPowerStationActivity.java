/*
 * Shows the bind-power-station screen. initView sets the title, hides the divider under the title
 * bar and wires the back button to finish. Tapping the address field opens an AddressDialog whose
 * result goes to a BindingPowerStationListener built with this activity.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import com.dorsalix.gel.View.dialog.AddressDialog;

public class BindingPowerStationActivity extends DSBaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topLine;
    /**
     * Package-private, unlike the other view fields, so other classes in this package can reach
     * it.
     */
    AppCompatEditText addressEdit;
    private AppCompatButton submitButton;

    private void initView() {
        // 初始化控件
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        topLine = findViewById(R.id.view_top_title_line);
        addressEdit = findViewById(R.id.et_address);
        submitButton = findViewById(R.id.bt_submit);
        //点击关闭 返回键
        backButton.setOnClickListener(view -> {
            finish();
        });
        titleView.setText("绑定电站");
        topLine.setVisibility(View.GONE);

        addressEdit.setOnClickListener(v -> {
            // A new dialog is built on every tap, and the listener receives this activity.
            new AddressDialog.AddressDialogBuilder(this).setTitle((CharSequence) getString(R.string.address_title)).setListener(new BindingPowerStationListener(this)).show();
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_power_station);
        initView();
    }

}
