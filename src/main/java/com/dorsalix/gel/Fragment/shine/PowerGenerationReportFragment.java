/*
 * Shows a read-only report for one reservation. newInstance stores the reservation id in the
 * arguments, initViews binds three views and then calls loadDetail, and loadDetail posts the id to
 * the server. On a response with code 1 it fills a text value and the meter number, and loads an
 * image that opens a preview screen when tapped. Failures dismiss the loading dialog and show a
 * toast.
 */
package com.dorsalix.gel.Fragment.shine;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.BasicInformationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PowerGenerationReportFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back by loadDetail.
     */
    public static final String RESERVATION_ID = "reservation_id";

    private AppCompatTextView prop1View;

    private AppCompatTextView ammeterNumberView;

    private AppCompatImageView backstageImageView;

    public static PowerGenerationReportFragment newInstance(String reservationId) {
        PowerGenerationReportFragment fragment = new PowerGenerationReportFragment();
        Bundle args = new Bundle();
        args.putString(RESERVATION_ID, reservationId);
        fragment.setArguments(args);
        return fragment;
    }


    private void loadDetail() {
        // Reads the id that newInstance put in the arguments, so the fragment has to be created
        // through newInstance for the arguments to exist.
        String reservation = getArguments().getString(RESERVATION_ID);
        Map<Object, Object> params = new HashMap<>();
        // The loading dialog is shown before the request, and every callback dismisses it as its
        // first step.
        loadingDialog.show();
        params.put("reservationId", reservation);

        // The request body uses the key reservationId, which differs from the argument key used
        // inside the Bundle.
        HttpClient.getInstance().post("https://shop.example/wxPhotovoltaic/company/buyer/completeCheckMain/getByReservationId",
                params,
                new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingDialog.dismiss();
                        // The callback can run after the fragment has left its activity;
                        // getActivity() is then null and the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Failed to load report", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        if (getActivity() != null) {
                            // Falls back to the generic text when the server gives no message.
                            Toast.makeText(getActivity(), msg != null ? msg : "Failed to load report", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onSuccess(Response response, String result) {
                        loadingDialog.dismiss();
                        BasicInformationBean bean = JsonUtils.fromJson(result, BasicInformationBean.class);
                        // Only code 1 fills the views. Any other code, or null data, leaves them
                        // as the layout set them.
                        if (bean.getCode() == 1) {
                            BasicInformationBean.DataBean data = bean.getData();
                            if (data != null) {
                                prop1View.setText(data.getProp1());
                                //电表号
                                ammeterNumberView.setText(data.getAmmeterNumber());
                                String backstageDataImage = data.getBackstageDataImage();
                                // A null or empty path skips both the image load and the click
                                // listener, so the image view stays blank and does nothing when
                                // tapped.
                                if (backstageDataImage != null && !"".equals(backstageDataImage)) {
                                    // relative paths are resolved against the server host
                                    if (!backstageDataImage.contains("http")) {
                                        // For example, a value of "/img/a.png" becomes the server
                                        // host followed by "/img/a.png". A value that already
                                        // contains "http" is used unchanged.
                                        backstageDataImage = "https://shop.example" + backstageDataImage;
                                    }
                                    // The lambda below can only capture an effectively final
                                    // variable, and backstageDataImage may have been reassigned
                                    // above.
                                    String finalBackstageDataImage = backstageDataImage;
                                    backstageImageView.setOnClickListener(view -> ImagePreviewActivity.start(getActivity(), finalBackstageDataImage));
                                    ImageLoader.load(getActivity(), backstageDataImage, backstageImageView);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void initViews() {

        prop1View = findViewById(R.id.tv_prop1);
        ammeterNumberView = findViewById(R.id.tv_ammeter_number);
        backstageImageView = findViewById(R.id.iv_backstage_data_image);
        // The views are looked up before loadDetail because its success callback writes into them.
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_power_generation_report;
    }


}
