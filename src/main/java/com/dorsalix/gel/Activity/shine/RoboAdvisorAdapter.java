/*
 * Shows questionnaire questions, each with four radio options, and remembers which option is
 * checked in each row while views are recycled. setData installs the question list and the
 * selection listener together, then redraws. checkedIds maps each position to its checked radio id
 * and keeps that choice across rebinds. Each bind restores the row's saved choice before attaching
 * a change listener, which records new choices and passes the position to the listener.
 */
package com.dorsalix.gel.Activity.shine;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;


import java.util.List;

public class RoboAdvisorAdapter extends RecyclerView.Adapter<RoboAdvisorAdapter.RoboAdvisorViewHolder> {

    private List<RoboAdvisorActivity.QuestionItem> options;
    private OnOptionSelectedListener optionListener;
    /**
     * Maps position to checked view id. A position with no entry reads as -1, meaning nothing is
     * checked.
     */
    private final SparseIntArray checkedIds = new SparseIntArray();

    public class RoboAdvisorViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView titleView;
        private RadioButton option1;
        private RadioButton option2;
        private RadioButton option3;
        private RadioButton option4;
        private RadioGroup optionGroup;

        public RoboAdvisorViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            option1 = view.findViewById(R.id.rb_1);
            option2 = view.findViewById(R.id.rb_2);
            option3 = view.findViewById(R.id.rb_3);
            option4 = view.findViewById(R.id.rb_4);
            optionGroup = view.findViewById(R.id.rg_button);
        }
    }

    @Override
    public int getItemCount() {
        // options is not null-checked, so setData must run before the RecyclerView asks for a
        // count.
        return options.size();
    }

    public void setData(List<RoboAdvisorActivity.QuestionItem> options, OnOptionSelectedListener optionListener) {
        this.options = options;
        this.optionListener = optionListener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RoboAdvisorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RoboAdvisorViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_data_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoboAdvisorViewHolder roboAdvisorViewHolder, int position) {
      RoboAdvisorActivity.QuestionItem item = options.get(position);
      roboAdvisorViewHolder.titleView.setText(item.getQuestion());
      roboAdvisorViewHolder.option1.setText(item.getOption1());
      roboAdvisorViewHolder.option2.setText(item.getOption2());
      roboAdvisorViewHolder.option3.setText(item.getOption3());
      roboAdvisorViewHolder.option4.setText(item.getOption4());
      // The previous listener is detached before check() is called. Otherwise restoring a saved
      // choice, or clearing it with -1, would record a change under the holder's old position and
      // call the listener for the wrong row.
      roboAdvisorViewHolder.optionGroup.setOnCheckedChangeListener(null);
      // check(-1) clears the selection, so a recycled holder never shows the previous row's
      // choice.
      roboAdvisorViewHolder.optionGroup.check(checkedIds.get(position, -1));

        roboAdvisorViewHolder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Stores the checked button's view id under the position captured at bind time,
                // then reports that position.
                checkedIds.put(position, checkedId);
                optionListener.onOptionSelected(position);
            }
        });
    }

    /**
     * Receives the row position whose choice changed, not the chosen option.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }
}
