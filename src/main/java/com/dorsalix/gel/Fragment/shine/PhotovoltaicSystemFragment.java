/*
 * Displays the documents stored for a reservation: a meter number text and eight image slots.
 * initViews binds the views and, only when arguments exist, calls loadPhotos. loadPhotos posts the
 * reservation ID and fills the views from the first record in the returned list. showImage makes a
 * slot visible only for a non-null path and prefixes the API host to relative paths. It also sets
 * a click that opens either a PDF viewer or an image preview.
 */
package com.dorsalix.gel.Fragment.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.shine.ShowDetailsPdfActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.DistributedPhotovoltaicSystemBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PhotovoltaicSystemFragment extends BaseFragment {
    /**
     * Argument key read in initViews and written by newInstance.
     */
    public static final String reservationIdKey = "reservation_id";

    /**
     * Receives the meter number from the first result record.
     */
    private AppCompatTextView accountNumberText;
    private AppCompatImageView applicationFormView,//申请表
            managerCardView,//分布式资料 - 经办人身份证
            accountPageView,//户口本页
            landCertificateView;//分布图资料 - 土地用地证书
    private AppCompatImageView managerBackView;//经办人身份证
    private AppCompatImageView installerCardView;//安装单位身份证
    private AppCompatImageView installerBackView;//安装单位身份证
    private AppCompatImageView attorneyView;//委托书

    /**
     * Taken from the arguments; loadPhotos sends it as reservationId.
     */
    private String reservationId;

    /**
     * Factory that stores the reservation ID in the arguments; without arguments, initViews sends
     * no request.
     */
    public static PhotovoltaicSystemFragment newInstance(String reservationId) {

        Bundle args = new Bundle();
        args.putString(PhotovoltaicSystemFragment.reservationIdKey, reservationId);
        PhotovoltaicSystemFragment fragment = new PhotovoltaicSystemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the loading dialog, posts the reservation ID, and dismisses the dialog first in every
     * callback. A code of 1 with a non-empty list fills the views from element 0 only, and later
     * elements are ignored. A null or empty list leaves the views as they were.
     */
    private void loadPhotos() {
        Map<Object, Object> params = new HashMap<>();
        loadingDialog.show();
        params.put("reservationId", reservationId);
        String url = "https://api.example/wxPhotovoltaic/company/buyer/netapply/findemallParallelNetApplyList";
        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();


                DistributedPhotovoltaicSystemBean param = JsonUtils.fromJson(result, DistributedPhotovoltaicSystemBean.class);
                if (param.getCode() == 1) {
                    List<DistributedPhotovoltaicSystemBean.DataBean> data = param.getData();
                    if (data != null && data.size() > 0) {
                        DistributedPhotovoltaicSystemBean.DataBean dataBean = data.get(0);
                        PhotovoltaicSystemFragment.this.accountNumberText.setText(dataBean.getAmmeterNo());


                        // Each of the eight document fields goes to its own view; a null field
                        // leaves that view as the layout set it.
                        PhotovoltaicSystemFragment.this.showImage(dataBean.getPowerApply(), PhotovoltaicSystemFragment.this.applicationFormView);//申请表
                        PhotovoltaicSystemFragment.this.showImage(dataBean.getEntrustWord(), PhotovoltaicSystemFragment.this.attorneyView);//委托书
                        PhotovoltaicSystemFragment.this.showImage(dataBean.getHandleUserIdentity(), PhotovoltaicSystemFragment.this.managerCardView);//分布式资料 - 经办人身份证
                        PhotovoltaicSystemFragment.this.showImage(dataBean.getHandleUserIdentityReverse(), PhotovoltaicSystemFragment.this.managerBackView);//经办人身份证
                        PhotovoltaicSystemFragment.this.showImage(dataBean.getAccountBooklet(), PhotovoltaicSystemFragment.this.accountPageView);//户口本页

                        PhotovoltaicSystemFragment.this.showImage(dataBean.getUserIdentity(), PhotovoltaicSystemFragment.this.installerCardView);//安装单位身份证
                        PhotovoltaicSystemFragment.this.showImage(dataBean.getUserIdentityReverse(), PhotovoltaicSystemFragment.this.installerBackView);//安装单位身份证
                        PhotovoltaicSystemFragment.this.showImage(dataBean.getLandBooklet(), PhotovoltaicSystemFragment.this.landCertificateView);//土地证
                    }
                }
                else {

                    ToastUtils.show(param.getMsg());
                }
            }

            @Override
            public void onError(String result) {
                loadingDialog.dismiss();
                ToastUtils.show(result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    protected void initViews() {

        accountNumberText = findViewById(R.id.tv_account_numbers);

        applicationFormView = findViewById(R.id.iv_application_form);
        attorneyView = findViewById(R.id.iv_power_of_attorney);
        managerCardView = findViewById(R.id.iv_manager_card);
        accountPageView = findViewById(R.id.iv_account_page);
        managerBackView = findViewById(R.id.iv_manager_negative);
        installerBackView = findViewById(R.id.iv_installer_negative);
        installerCardView = findViewById(R.id.iv_installer_card);
        landCertificateView = findViewById(R.id.iv_land_use_certificate);


        Bundle bundle = getArguments();
        // Loading depends on the arguments: with none, reservationId stays null and no request is
        // made.
        if (bundle != null) {
            reservationId = bundle.getString(PhotovoltaicSystemFragment.reservationIdKey);

            loadPhotos();
        }
    }

    /**
     * A null path returns before any visibility or listener change. Otherwise the view is made
     * visible, and a value without "http" gets the API host prepended, so a path like /files/a.jpg
     * becomes an absolute address on that host.
     */
    private void showImage(String url, AppCompatImageView view) {

        if (url == null) {

            return;
        }
        view.setVisibility(View.VISIBLE);
        if (!url.contains("http")) {

            url = "https://api.example" + url;
        }
        // Effectively final copy of the possibly reassigned url, which Java requires for capture
        // by the click lambdas below.
        String fullUrl = url;

        // PDFs are not loaded as images. The view gets a PDF drawable as its background, and a
        // click opens the PDF screen with the full URL as "file_path".
        if (fullUrl.endsWith(".pdf")) {//如果是pdf的

            view.setBackgroundResource(R.drawable.pdf);
            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(getActivity(), ShowDetailsPdfActivity.class);
                intent.putExtra("file_path", fullUrl);
                startActivity(intent);
            });
        }
        else {

            // Other files load into the view through ImageLoader and open in ImagePreviewActivity
            // when tapped.
            view.setOnClickListener(view12 -> {
                ImagePreviewActivity.start(getActivity(), fullUrl);
            });
            ImageLoader.load(view.getContext(), fullUrl, view);
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_distributed_photovoltaic_system;
    }
}
