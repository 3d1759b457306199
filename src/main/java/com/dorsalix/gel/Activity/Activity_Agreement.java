/*
 * Picks the agreement or the privacy text set from the intent. It builds one AgreementInfo per
 * section from two parallel string arrays and shows them in a vertical list through
 * AgreementAdapter.
 */
package com.dorsalix.gel.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.AgreementInfo;
import com.dorsalix.gel.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AgreementAdapter;

/**
 * Shows the user agreement (extra policy_type 1) or the privacy policy (2), section by section.
 */
public class Activity_Agreement extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("");
        setContentView(R.layout.activity_agreement);
        // Only the value 2 selects the privacy policy. A missing extra or any other value, such as
        // 3, falls back to the user agreement.
        boolean privacy = getIntent().getIntExtra("policy_type", 1) == 2;
        ((TextView) findViewById(R.id.tv_main_title)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        String[] names = getResources().getStringArray(privacy ? R.array.privacy_policy_names : R.array.user_agreement_names);
        String[] details = getResources().getStringArray(privacy ? R.array.privacy_policy_details : R.array.user_agreement_details);
        List<AgreementInfo> agreements = new ArrayList<>();
        // Names and details pair by index, so the details array must be at least as long as the
        // names array. A shorter one throws, and any extra details are ignored.
        for (int i = 0; i < names.length; i++) {
            AgreementInfo info = new AgreementInfo();
            info.name = names[i];
            info.details = details[i];
            agreements.add(info);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AgreementAdapter adapter = new AgreementAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setAgreements(agreements);
    }
}
