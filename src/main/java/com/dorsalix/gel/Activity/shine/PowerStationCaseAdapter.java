package com.dorsalix.gel.Activity.shine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;


/**
 * RecyclerView adapter whose holder binds an image and two text views from the station-case row
 * layout. getItemCount always returns zero, so RecyclerView never creates or binds a holder and
 * the list stays empty.
 */
public class PowerStationCaseAdapter extends RecyclerView.Adapter<PowerStationCaseAdapter.PowerStationCaseViewHolder> {

    public class PowerStationCaseViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView imageView;
        private AppCompatTextView titleView;
        private AppCompatTextView contentView;

        /**
         * Looks the views up once for each inflated row, so they can be reused across binds.
         */
        public PowerStationCaseViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
        }
    }

    @NonNull
    @Override
    public PowerStationCaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PowerStationCaseViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_power_station_case, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PowerStationCaseViewHolder powerStationCaseViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // With zero rows, neither onCreateViewHolder nor onBindViewHolder is ever called.
        return 0;
    }
}
