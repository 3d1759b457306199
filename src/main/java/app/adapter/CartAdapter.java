/*
 * Binds cart records to rows that show the goods name, spec, store, prices, a discount badge, an
 * image, the count and a checkbox. Checkbox taps flip the record's isSlected flag, keep
 * selectedItems in step, then report through the select-all listener whether every record is
 * selected. Tapping the count opens a dialog whose step buttons and text watcher keep the entry in
 * range. Confirming writes the count to the record and posts it to the cart edit endpoint, and a
 * failed post puts back the old count. Rows stay empty until setData supplies records, because
 * getItemCount returns 0 while records is null.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.CartCheckListener;

import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.RoundedCornerHelper;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Widget.AmountView;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    private Context context;
    /**
     * Held by reference from setData, so isSlected and goods count changes made here are seen by
     * whoever owns the list.
     */
    private List<CartListInfo.DataBean.RecordsBean> records;
    /**
     * Shared by the amount view, delete icon and collect view. The amount view and delete icon
     * carry the record as their tag, while the collect view carries only the goods id, so the
     * receiver must tell them apart.
     */
    private View.OnClickListener clickListener;
    /**
     * Records the user checked in this adapter. The checkbox handler checks contains before adding
     * or removing, so a record appears at most once through that path.
     */
    private List<CartListInfo.DataBean.RecordsBean> selectedItems;

    private CartListener listener;

    /**
     * onCartChanged fires after a count is confirmed or restored. onItemDelete receives the goods
     * id as text.
     */
    public interface CartListener {
        void onCartChanged();

        void onItemDelete(String pc);
    }

    public CartAdapter(Context context, View.OnClickListener clickListener, CartListener listener) {
        this.context = context;
        this.clickListener = clickListener;

        selectedItems = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        private TextView goodsName;//商品名称
        private TextView specText;//商品介绍
        CheckBox checkBox;//选择按钮
        private TextView discountText;//商品折扣描述：折/热销中
        ImageView goodsImage;//图片
        private AmountView amountView;
        private TextView priceText;//价钱
        private TextView stateText;//状态
        private TextView officialPriceText;//官方价格
        private TextView discountRateText;//折扣率

        private LinearLayout discountRateParent;//折扣率父布局
        LinearLayout fallingLayout, containerLayout;
        TextView introView;//点击短简介切换长简介

        private RelativeLayout rootView;
        private ImageView deleteIcon, storeIcon;
        TextView collectView, deleteView;
        private TextView integralView;//积分


        CartViewHolder(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.tv_cart_store_name);
            goodsName = itemView.findViewById(R.id.tv_good_name);
            specText = itemView.findViewById(R.id.tv_good_intro);
            checkBox = itemView.findViewById(R.id.checkbox_good_item);
            discountText = itemView.findViewById(R.id.tv_discount_text);
            goodsImage = itemView.findViewById(R.id.iv_good_view);
            amountView = itemView.findViewById(R.id.amount_view);
            priceText = itemView.findViewById(R.id.tv_good_price);
            stateText = itemView.findViewById(R.id.tv_state);
            officialPriceText = itemView.findViewById(R.id.tv_official_price);
            discountRateText = itemView.findViewById(R.id.tv_discount);
            deleteIcon = itemView.findViewById(R.id.iv_delete_icon);
            discountRateParent = itemView.findViewById(R.id.ll_discount_rate_parent);

            rootView = itemView.findViewById(R.id.rl_good_root_view);
            collectView = itemView.findViewById(R.id.cart_item_collect);
            deleteView = itemView.findViewById(R.id.cart_item_delete);
            introView = itemView.findViewById(R.id.tv_intro_change);
            fallingLayout = itemView.findViewById(R.id.ll_falling);
            containerLayout = itemView.findViewById(R.id.ll_container);

            storeIcon = itemView.findViewById(R.id.iv_store_icon);
            integralView = itemView.findViewById(R.id.tv_integral);
            // Built once per holder and reads the record from the view tag at click time, so a
            // recycled holder always deletes the record it currently shows. A missing listener, a
            // null tag or a tag that is not a record ends the click with no action.
            View.OnClickListener onClickListener = view -> {
                if (listener == null) {
                    return;
                }
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof CartListInfo.DataBean.RecordsBean)) {
                    return;
                }
                CartListInfo.DataBean.RecordsBean recordsBean = (CartListInfo.DataBean.RecordsBean) view.getTag();
                // String.valueOf gives the id's decimal text, so an id of 42 arrives as "42".
                listener.onItemDelete(String.valueOf(recordsBean.getGoodsId()));
            };
            deleteView.setOnClickListener(onClickListener);

        }
    }


    /**
     * Stops at the first unselected record; with three records where the second is unchecked, it
     * reports false after two checks. A null or empty list returns without notifying, so the
     * select-all control keeps its previous state.
     */
    public void updateSelectAll() {
        if (records == null || records.size() <= 0) {
            return;
        }
        boolean isAllChecked = true;
        for (CartListInfo.DataBean.RecordsBean recordsBean : records) {
            if (!recordsBean.isSlected) {
                isAllChecked = false;
                break;
            }
        }
        if (selectAllListener != null) {
            selectAllListener.onCheckAllChanged(isAllChecked);
        }
    }

    /**
     * Returns the field itself rather than a copy, so callers see later checkbox changes.
     */
    public List<CartListInfo.DataBean.RecordsBean> getSelectedItems() {
        return selectedItems;
    }

    private CartCheckListener selectAllListener;

    public void setSelectAllListener(CartCheckListener cartCheckListener) {
        this.selectAllListener = cartCheckListener;
    }

    @NotNull
    @Override
    public CartAdapter.CartViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cartlist_item, parent, false);
        return new CartViewHolder(view);
    }

    /**
     * Matched to records by position. It may be shorter than records or null, and then the bound
     * tag stays empty.
     */
    private List<String> tags;

    /**
     * Both lists are kept by reference, and every visible row is rebound.
     */
    public void setData(List<String> tb, List<CartListInfo.DataBean.RecordsBean> ob) {
        tags = tb;
        records = ob;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull CartViewHolder holder, int position) {

        String tag = "";
        if (tags != null && tags.size() > position) {
            tag = tags.get(position);
        }
        CartListInfo.DataBean.RecordsBean record = records.get(position);
        // Captured per bind for the dialog's decrease check and the text watcher's lower bound.
        int minCount = record.getMinCount();
        holder.goodsName.setText(record.getGoodsName());
        holder.specText.setText(record.getGoodsSpecification());
        holder.storeName.setText(record.getStoreName());
        try {
            // Any failure in parsing the two price strings or in the calculation is caught below.
            // A recycled holder then keeps the price and badge text from the record it showed
            // before.
            double discount = PriceCalculator.divide(Double.valueOf(record.getGoodsPrice()), Double.valueOf(record.getGoodsOfficialWebsitePrice()), 2, RoundingMode.FLOOR);
            String pricePrice = AppUtils.formatMoney(Double.valueOf(record.getGoodsPrice()));
            String priceOfficial = AppUtils.formatMoney(Double.valueOf(record.getGoodsOfficialWebsitePrice()));
            holder.priceText.setText("¥" + pricePrice);
            holder.officialPriceText.setText("¥" + priceOfficial);

            // zhekou above 9.999 (for example 10.0) hides the rate badge. Exactly 0 shows the
            // hot-sale label with no rate. Any other value, such as 8.5, shows the badge with the
            // discount label and "8.5" as the rate.
            double zhekou = PriceCalculator.multiply(10.0, discount);
            if (zhekou > 9.999) {
                holder.discountRateParent.setVisibility(View.GONE);
            } else {
                holder.discountRateParent.setVisibility(View.VISIBLE);
            }
            if (zhekou == 0d) {
                holder.discountText.setText("热销中");
                holder.discountRateText.setText("");
            } else {
                holder.discountText.setText("折");
                holder.discountRateText.setText(String.valueOf(zhekou));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String no1 = record.getGoodsImg();
        // A path that does not contain "http" is treated as relative and is prefixed with the mall
        // host.
        if (no1 == null || !no1.contains("http")) {
            no1 = "https://mall.example" + no1;
        }
        ImageLoader.load(context, no1, holder.goodsImage);
        holder.amountView.setText(String.valueOf(record.getGoodsCount()));
        // Set from the record on every bind so recycled rows do not keep the previous row's check
        // state.
        holder.checkBox.setChecked(record.isSlected);
        RoundedCornerHelper.getInstance().expandTouchArea(holder.checkBox, DpUtils.dp2px(10.0F), DpUtils.dp2px(20.0F));
        // A new listener is attached on each bind and captures this row's record, so the flag
        // toggled always belongs to the record now shown. After the toggle, all rows are rebound
        // and the select-all state is recomputed.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record.isSlected) {
                    record.isSlected = false;//不选中
                    if (selectedItems.contains(record)) {
                        selectedItems.remove(record);
                    }
                } else {
                    record.isSlected = true;//选中
                    if (!selectedItems.contains(record)) {
                        selectedItems.add(record);
                    }
                }
                notifyDataSetChanged();
                updateSelectAll();

            }
        });

        // The record tag lets the shared click listener know which cart line the amount view
        // belongs to.
        holder.amountView.setTag(record);
        holder.amountView.setLocalOnClickListener(clickListener);


        holder.deleteIcon.setTag(record);
        holder.deleteIcon.setOnClickListener(clickListener);

        // Opens the goods detail screen with the goods id and the project id, name and number as
        // extras.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id", record.getGoodsId());
                intent.putExtra("project_id", record.getProjectId());
                intent.putExtra("project_name", record.getProjectName());
                intent.putExtra("project_no", record.getProjectNo());
                context.startActivity(intent);
            }
        });

        // The dialog and its views are inflated fresh on each tap, so nothing from an earlier edit
        // carries over.
        holder.amountView.setEditTextOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 提示输入要购买的数量
                View content = LayoutInflater.from(context).inflate(R.layout.view_pop_price_choose, null, false);
                Dialog inputDialog = new Dialog(context, R.style.showInput);
                EditText inputEdit = content.findViewById(R.id.etAmount);
                inputEdit.requestFocus();
                Button btn_add = content.findViewById(R.id.btnIncrease);
                Button btn_del = content.findViewById(R.id.btnDecrease);

                Button btnCancel = content.findViewById(R.id.btn_price_cancel);
                Button btnConfirm = content.findViewById(R.id.btn_price_confirm);

                // 填充原有数量
                inputEdit.setText(holder.amountView.getText());
                // Selecting all of the text lets the first keystroke replace the current count.
                inputEdit.setSelection(0, inputEdit.getText().length());
                // One handler serves every dialog button and switches on view id. Inside it, the
                // name clickListener refers to this local handler, not the adapter field. It is
                // also set on the edit text itself, where no case matches, so tapping the text
                // does nothing here.
                View.OnClickListener clickListener = (View v) -> {
                    switch (v.getId()) {
                        case R.id.btnDecrease:
                            // Empty input is reset to 1 instead of being stepped.
                            if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                                inputEdit.setText("1");
                                return;
                            }
                            int inputNumber = Integer.valueOf(inputEdit.getText().toString());
                            // The decrease stops at the minimum order count. With minCount 5 and
                            // input 5, it shows a toast and leaves 5. With minCount 1 and input 3,
                            // it falls through to give 2. Inputs of 1 or less are reset to 1.
                            if (minCount == inputNumber) {
                                ToastUtils.show("该商品购买数量不得小于起订量:" + minCount);
                                return;
                            }
                            if (inputNumber <= 1) {
                                ToastUtils.show("最低购买数量不可低于1");
                                inputEdit.setText("1");
                                return;
                            }
                            inputNumber = inputNumber - 1;
                            inputEdit.setText(String.valueOf(inputNumber));
                            break;
                        case R.id.btnIncrease:
                            if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                                inputEdit.setText("1");
                                return;
                            }

                            // No upper bound is checked here. Stepping 99 up gives "100", and the
                            // text watcher then turns that into 99.
                            inputNumber = Integer.valueOf(inputEdit.getText().toString());
                            inputNumber = inputNumber + 1;
                            inputEdit.setText(String.valueOf(inputNumber));
                            break;
                        case R.id.btn_price_cancel:
                            inputDialog.dismiss();
                            break;

                        case R.id.btn_price_confirm:
                            // Empty or "0" is replaced with 1 before the count is used, so the
                            // record and request never get a zero count from this path.
                            holder.amountView.setText(inputEdit.getText().toString());
                            boolean zero = TextUtils.isEmpty(inputEdit.getText().toString());
                            if (zero | "0".equals(inputEdit.getText().toString())) {
                                holder.amountView.setText("1");
                            }
                            // The count is read back from amountView, so the local record and the
                            // request both use the corrected value. The request reads the old
                            // count first, and a failed request rolls the local count back.
                            updateCartCount(record, holder.amountView.getText());
                            record.setGoodsCount(Integer.parseInt(holder.amountView.getText()));
                            listener.onCartChanged();
                            inputDialog.dismiss();
                            break;
                    }
                };
                inputEdit.setOnClickListener(clickListener);
                btn_del.setOnClickListener(clickListener);
                btn_add.setOnClickListener(clickListener);
                btnCancel.setOnClickListener(clickListener);
                btnConfirm.setOnClickListener(clickListener);
                // Each setText here triggers afterTextChanged again, and it stops once the text is
                // in range. With minCount 10, editing down to "1" sets "10", and the second pass
                // leaves it because 10 is not below 10 and has two characters. Any three-character
                // entry becomes 99.
                inputEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(inputEdit.getText())) {
                            if (Integer.parseInt(inputEdit.getText().toString()) < minCount) {
                                inputEdit.setText("" + minCount);
                            }
                        } else {
                            inputEdit.setText("" + minCount);
                        }

                        if (editable.length() == 3) {
                            inputEdit.setText("99");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Keeps the cursor at the end after each change, including the corrections
                        // made by afterTextChanged.
                        if (s.length() > 0) {
                            inputEdit.setSelection(inputEdit.getText().length());
                        }
                    }
                });
                inputDialog.setContentView(content);
                inputDialog.show();
            }
        });


        // Tagged with the goods id only, unlike the record tags on the amount view and delete
        // icon.
        holder.collectView.setTag(record.getGoodsId());
        holder.collectView.setOnClickListener(clickListener);
        // Read by the delete handler built in the holder's constructor.
        holder.deleteView.setTag(record);

    }

    /**
     * Posts the goods id and new count. Both failure callbacks go through restoreCount, and
     * success never changes the local record.
     */
    private void updateCartCount(CartListInfo.DataBean.RecordsBean recordsBean, String num) {
        int oldCount = recordsBean.getGoodsCount();
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsId", recordsBean.getGoodsId());
        params.put("goodsCount", num);
        // User type 5 sends the edit to one cart path, and every other type uses the buyer path.
        String url = UserStore.getUserType2() == 5 ? "https://mall.example/complex/company/epc/userCart/editCart"
                : "https://mall.example/complex/company/buyer/userCart/editCart";

        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                restoreCount(recordsBean, oldCount);
            }

            @Override
            public void onSuccess(Response response, String str) {
                try {
                    HttpResBean httpResBean = JsonUtils.fromJson(str, HttpResBean.class);
                    if (httpResBean != null) {
                        // Only code 1 shows the server message. Parse errors are silent.
                        if (httpResBean.getCode() == 1) {
                            ToastUtils.show(httpResBean.getMsg());
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String str) {
                restoreCount(recordsBean, oldCount);
            }
        });
    }

    /**
     * Writes back the count captured before the request, rebinds all rows so the amount views show
     * it, then notifies the listener and shows a failure toast.
     */
    private void restoreCount(CartListInfo.DataBean.RecordsBean recordsBean, int count) {
        recordsBean.setGoodsCount(count);
        notifyDataSetChanged();
        listener.onCartChanged();
        ToastUtils.show("修改数量失败");
    }

    /**
     * Replaces the selection list by reference, so later checkbox taps add to and remove from the
     * caller's list.
     */
    public void setSelectedItems(List<CartListInfo.DataBean.RecordsBean> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
