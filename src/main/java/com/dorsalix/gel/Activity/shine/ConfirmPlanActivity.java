/*
 * Shows the installation plan for a reservation and lets the user confirm it. onCreate first
 * builds the views and three horizontal photo galleries. initData then reads the reservation id,
 * calls loadPlan and wires the submit button to submitPlan. loadPlan fetches the plan and fills
 * the roof text, the occlusion answer and the three galleries, stores the plan id in planId, and
 * hides submit when the status is 40. submitPlan sends planId and the reservation id to the
 * confirm endpoint and closes the screen when the response code is 1. The inherited loadingDialog
 * is shown before each request and dismissed in each callback.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.ConfirmPlanBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import app.adapter.PhotoShowAdapter;
import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ConfirmPlanActivity extends DSBaseActivity implements HandlerHost {

    public static final String EXTRA_RESERVATION_ID = "reservation_id";
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private RelativeLayout toolbar;
    private AppCompatTextView roofSizeText;
    private AppCompatTextView occlusionText;
    private RecyclerView photoRoofRecycler;
    private RecyclerView roofSizeChartRecycler;
    private RecyclerView meterLocationRecycler;
    private AppCompatButton submitButton;
    private PhotoShowAdapter photoRoofAdapter;
    private PhotoShowAdapter roofSizeAdapter;
    private PhotoShowAdapter meterLocationAdapter;
    /**
     * Holds the plan id from the last successful loadPlan. Until that response arrives it is 0,
     * and a submit sends 0 as the id.
     */
    private int planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_plan);
        initView();
        initData();

    }

    private void initData() {
        // This id may be null when the extra is absent. The same value is used for both the load
        // and the submit requests.
        String reservationId = getIntent().getStringExtra(EXTRA_RESERVATION_ID);

        loadPlan(reservationId);
        // The lambda captures reservationId, so a submission always refers to the reservation that
        // was loaded.
        submitButton.setOnClickListener(v -> {
            submitPlan(reservationId);
        });
    }

    private void submitPlan(String reservationId) {
        // loadingDialog is not declared here, so it comes from DSBaseActivity. Every callback
        // below dismisses it, whether the request succeeded, failed or returned an error.
        loadingDialog.show();
        // The request body pairs the plan id with its reservation id.
        Map<Object, Object> confirm = new HashMap<>();
        confirm.put("id", planId);
        confirm.put("reservationId",  reservationId);

        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/photovoltaic/plan/affirm", confirm, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String string) {
                loadingDialog.dismiss();

                HttpResBean bean = JsonUtils.fromJson(string, HttpResBean.class);
                // Response code 1 counts as success. Any other code shows the server's message and
                // keeps the screen open so the user can retry.
                if (bean.getCode() == 1) {
                    ToastUtils.show("操作成功，准备签署协议！");
                    // Closing the screen returns the user to the previous screen once the plan is
                    // confirmed.
                    ConfirmPlanActivity.this.finish();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });

    }

    private void loadPlan(String reservationId) {
        loadingDialog.show();
        Map<Object, Object> plan = new HashMap<>();
        plan.put("reservationId", reservationId);

        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/photovoltaic/plan/getByReservationId", plan, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String string) {
                loadingDialog.dismiss();

                ConfirmPlanBean bean = JsonUtils.fromJson(string, ConfirmPlanBean.class);
                if (bean.getCode() == 1) {
                    ConfirmPlanBean.DataBean data = bean.getData();
                    if (data != null) {
                        roofSizeText.setText(data.getHousesInfo());
                        String roofOccluder = data.getRoofOccluder();

                        // When the status equals 40 the submit button is hidden, so no
                        // confirmation can be sent from this screen.
                        if (data.getStatus() == 40) {
                            submitButton.setVisibility(View.GONE);
                        }

                        // Saved for submitPlan, which sends it back as the plan id.
                        planId = data.getId();

                        // Only the exact string "10" shows yes (是). Any other value, including
                        // null, shows no (否).
                        if ("10".equals(roofOccluder)) {
                            occlusionText.setText("是");
                        } else {
                            occlusionText.setText("否");
                        }

                        String roofPictures = data.getRoofPictures();
                        List<String> roofPicturesList = new ArrayList<>();
                        // A null or empty field leaves this gallery's adapter untouched. The
                        // adapter gets no setPhotos call at all, rather than an empty list.
                        if (roofPictures != null && !"".equals(roofPictures)) {
                            // The field holds comma-separated relative paths, and each one gets
                            // the same host prefix that the API requests use. For example,
                            // "/a.jpg,/b.jpg" becomes two full image URLs.
                            String[] split = roofPictures.split(",");
                            for (String picture : split) {
                                roofPicturesList.add("https://api.example" + picture);
                            }
                            photoRoofAdapter.setPhotos(roofPicturesList);
                        }

                        String roofInfo = data.getRoofInfo();
                        List<String> roofInfoList = new ArrayList<>();
                        if (roofInfo != null && !"".equals(roofInfo)) {
                            // This follows the same split-and-prefix rule as the roof photos, here
                            // for the roof size chart images.
                            String[] split = roofInfo.split(",");
                            for (String photo : split) {
                                roofInfoList.add("https://api.example" + photo);
                            }
                            roofSizeAdapter.setPhotos(roofInfoList);
                        }

                        String meterLocation = data.getMeterLocation();
                        List<String> meterLocationList = new ArrayList<>();
                        if (meterLocation != null && !"".equals(meterLocation)) {
                            // This follows the same rule again, here for the meter location
                            // photos.
                            String[] split = meterLocation.split(",");
                            for (String photo : split) {
                                meterLocationList.add("https://api.example" + photo);
                            }
                            meterLocationAdapter.setPhotos(meterLocationList);
                        }


                    }

                } else {
                    ToastUtils.show(bean.getMsg());
                }

            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("确认方案");
        titleLine.setVisibility(View.GONE);

        toolbar = findViewById(R.id.rl_toolbar);
        roofSizeText = findViewById(R.id.tv_roof_size);
        occlusionText = findViewById(R.id.tv_any_occlusion);
        photoRoofRecycler = findViewById(R.id.rv_photo_roof);
        roofSizeChartRecycler = findViewById(R.id.rv_roof_size_chart);
        meterLocationRecycler = findViewById(R.id.rv_photo_meter_location);
        submitButton = findViewById(R.id.bt_submit);

        // Each gallery scrolls horizontally in a single row.
        photoRoofRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        roofSizeChartRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        meterLocationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        photoRoofAdapter = new PhotoShowAdapter();
        roofSizeAdapter = new PhotoShowAdapter();
        meterLocationAdapter = new PhotoShowAdapter();

        photoRoofRecycler.setAdapter(photoRoofAdapter);
        roofSizeChartRecycler.setAdapter(roofSizeAdapter);
        meterLocationRecycler.setAdapter(meterLocationAdapter);

        // A tap opens ImagePreviewActivity with this gallery's list and the tapped position. The
        // preview therefore pages only through the photos of the gallery that was tapped.
        photoRoofAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> photos, int position) {
                ImagePreviewActivity.start(ConfirmPlanActivity.this, photos, position);
            }
        });

        roofSizeAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> photos, int position) {
                ImagePreviewActivity.start(ConfirmPlanActivity.this, photos, position);
            }
        });

        meterLocationAdapter.setListener(new PhotoShowAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(List<String> photos, int position) {
                ImagePreviewActivity.start(ConfirmPlanActivity.this, photos, position);
            }
        });
    }

    @Override
    public boolean post(Runnable runnable) {
        // Each HandlerHost method below calls the matching HandlerHelper method with this activity
        // as its first argument.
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
}
