/*
 * Fills a spinner with strings using the platform's simple item layouts and keeps a TextView
 * showing the current selection, or empty text when nothing is selected. Each bound adapter is
 * also appended to the static adapters list, which only grows.
 */
package com.dorsalix.gel.Tools;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpinnerBinder {
    public static List<ArrayAdapter> adapters = new ArrayList<>();

    public static void bindSpinner(Activity activity, List<String> data, Spinner spinner, final TextView textView) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is turned into text by string concatenation, so a null entry shows as
                // "null".
                textView.setText(adapter.getItem(position) + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                textView.setText("");
            }
        });
        adapters.add(adapter);
    }
}
