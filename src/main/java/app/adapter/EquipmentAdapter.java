/*
 * Shows site equipment records with a checkbox, picture, spec, stock and an editable quantity, and
 * tracks which records the user picks. Checking a row flips the record's own isSlected flag and
 * adds the record to, or removes it from, the selected list that the screen reads back with
 * getSelected. The quantity is kept in each record's goods count, which is written when the
 * AmountView reports a local click or when the input dialog opened from its text field is
 * confirmed. Every bind shows that count again. Rows with zero stock cannot be checked and get a
 * disabled AmountView.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.SiteConstructionEquipmentBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Widget.AmountView;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.EquipmentHolder> {

    /**
     * Set through setRecords, and null means no rows. Binding reads and writes these record
     * objects directly, so selection flags and counts survive rebinding and scrolling.
     */
    List<SiteConstructionEquipmentBean.DataBean.RecordsBean> records;
    /**
     * Starts empty and holds the same record objects as records. The checkbox handler keeps its
     * membership in step with each record's isSlected flag.
     */
    List<SiteConstructionEquipmentBean.DataBean.RecordsBean> selected;
    private Context context;
    /**
     * Replaces the list as it is and leaves the records' isSlected flags untouched, so checkbox
     * states still come only from those flags.
     */
    public void setSelected(List<SiteConstructionEquipmentBean.DataBean.RecordsBean> selected) {
        this.selected = selected;
    }
    public EquipmentAdapter(Context context) {
        this.context = context;
        selected = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return null == records ? 0 : records.size();
    }

    public void setRecords(List<SiteConstructionEquipmentBean.DataBean.RecordsBean> dataBeans) {
        this.records = dataBeans;
        notifyDataSetChanged();
    }

    public List<SiteConstructionEquipmentBean.DataBean.RecordsBean> getSelected() {
        return selected;
    }

    @org.jetbrains.annotations.NotNull
    @NonNull
    @Override
    public EquipmentHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup viewGroup, int i) {
        return new EquipmentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_site_construction_equipment, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull EquipmentHolder holder, int i) {
        final SiteConstructionEquipmentBean.DataBean.RecordsBean recordsBean = records.get(i);
        holder.nameView.setText(recordsBean.getGoodsName());
        String price = AppUtils.formatMoney(Double.valueOf(recordsBean.getGoodsPrice()));
        // Curly braces are stripped from the spec, so "{red}" displays as "商品规格：red".
        holder.introView.setText("商品规格：" + recordsBean.getGoodsSpec().replace("{", "").replace("}", ""));
        holder.availableView.setText("可领用数量：" + recordsBean.getGoodsTotalCount());
        holder.priceView.setText("¥" + price);

        String imgPath = recordsBean.getGoodsMainPicture();
        // Paths without "http" are treated as relative and get the image host prefixed, while full
        // URLs are loaded as given.
        if (null == imgPath || !imgPath.contains("http")) {
            imgPath = "https://images.example" + imgPath;
        }
        // The checkbox state comes from the record's flag rather than from the view, so a recycled
        // holder shows the correct state.
        holder.checkBox.setChecked(recordsBean.isSlected);
        ImageLoader.load(holder.image.getContext(), imgPath, holder.image);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With zero stock the click is undone: the box is unchecked again, a toast
                // appears, and neither the flag nor the selected list changes.
                if (recordsBean.getGoodsTotalCount() == 0){
                    ToastUtils.show("暂无可领用设备");
                    holder.checkBox.setChecked(false);
                    return;
                }
                // The flag and the list change together. The contains checks keep the list free of
                // duplicates and turn a removal into a no-op when the record is absent.
                if (recordsBean.isSlected) {
                    recordsBean.isSlected = false;
                    if (selected.contains(recordsBean)) {
                        selected.remove(recordsBean);
                    }
                } else {
                    recordsBean.isSlected = true;
                    if (!selected.contains(recordsBean)) {
                        selected.add(recordsBean);
                    }
                }
                // Rebinds all rows so every checkbox is redrawn from its record's flag.
                notifyDataSetChanged();
            }
        });
        if (recordsBean.getGoodsTotalCount()==0){
            holder.amountView.setEnabled(false);
            // Replaces any dialog handler left on a recycled holder from a stocked row, so tapping
            // the field of a zero-stock row does nothing.
            holder.amountView.setEditTextOnclick(view -> {});
        } else {
            holder.amountView.setEditTextOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog;
                    final EditText amountInput;
                    final Button increaseButton;
                    final Button decreaseButton;
                    final Button cancelButton;
                    final Button confirmButton;
                    // A fresh dialog and its views are built on each tap. All of its buttons share
                    // the one listener below, which dispatches by view id.
                    View popView = LayoutInflater.from(context).inflate(R.layout.view_pop_price_choose, null, false);
                    dialog = new Dialog(context, R.style.showInput);
                    amountInput = popView.findViewById(R.id.etAmount);
                    amountInput.requestFocus();
                    increaseButton = popView.findViewById(R.id.btnIncrease);
                    decreaseButton = popView.findViewById(R.id.btnDecrease);
                    cancelButton = popView.findViewById(R.id.btn_price_cancel);
                    confirmButton = popView.findViewById(R.id.btn_price_confirm);
                    // Pre-fills the current amount and selects all of it, so typing replaces the
                    // old value.
                    amountInput.setText(holder.amountView.getText());
                    amountInput.setSelection(0, amountInput.getText().length());
                    View.OnClickListener onClickListener = view -> {
                        switch (view.getId()) {
                            // Minus never goes below 1: an empty field becomes "1", 3 becomes 2,
                            // and 1 stays 1.
                            case R.id.btnDecrease:
                                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                                    amountInput.setText("1");
                                    break;
                                }
                                int count = Integer.parseInt(amountInput.getText().toString());
                                if (count > 1) {
                                    count--;
                                    amountInput.setText(String.valueOf(count));
                                } else {
                                    amountInput.setText("1");
                                }
                                break;
                            // Plus adds 1 with no upper bound here, and an empty field becomes
                            // "1". The text watcher below then applies the stock cap.
                            case R.id.btnIncrease:
                                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                                    amountInput.setText("1");
                                    break;
                                }
                                int value = Integer.parseInt(amountInput.getText().toString()) + 1;
                                amountInput.setText(String.valueOf(value));
                                break;
                            case R.id.btn_price_cancel:
                                dialog.dismiss();
                                break;
                            // Copies the typed text to the row and turns an empty value or "0"
                            // into "1". It then stores the number as the record's goods count and
                            // closes the dialog, so "0" saves 1 and "7" saves 7.
                            case R.id.btn_price_confirm:
                                holder.amountView.setText(amountInput.getText().toString());
                                boolean isNull = TextUtils.isEmpty(amountInput.getText().toString());
                                boolean isZero = "0".equals(amountInput.getText().toString());
                                if (isNull | isZero) {
                                    holder.amountView.setText("1");
                                }
                                recordsBean.setGoodsCount(Integer.parseInt(holder.amountView.getText()));
                                dialog.dismiss();
                                break;


                            default:
                                break;
                        }
                    };
                    amountInput.setOnClickListener(onClickListener);
                    decreaseButton.setOnClickListener(onClickListener);
                    increaseButton.setOnClickListener(onClickListener);
                    cancelButton.setOnClickListener(onClickListener);
                    confirmButton.setOnClickListener(onClickListener);
                    // Runs after each edit, including the edits made by setText inside it, which
                    // fire it again.
                    amountInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // An empty field or a value below 1 is reset to "1".
                            if (!TextUtils.isEmpty(amountInput.getText())) {

                                if (Integer.parseInt(amountInput.getText().toString()) < 1) {

                                    amountInput.setText("1");
                                }
                            } else {
                                amountInput.setText("1");
                            }

                            // Caps by text length rather than by value. With stock over 10, a
                            // third digit replaces the text with the stock count, so for stock 50
                            // "12" stays and "123" becomes "50". With stock of 10 or less, a
                            // second digit does the same, so for stock 5 "12" becomes "5".
                            int goodsTotalCount = recordsBean.getGoodsTotalCount();
                            if (goodsTotalCount > 10) {


                                if (editable.length() == 3) {
                                    amountInput.setText("" + goodsTotalCount);
                                }
                            } else {


                                if (editable.length() == 2) {
                                    amountInput.setText("" + goodsTotalCount);
                                }
                            }


                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Keeps the cursor at the end after every change, including the resets
                            // above.
                            if (charSequence.length() > 0) {
                                amountInput.setSelection(amountInput.getText().length());
                            }
                        }
                    });
                    dialog.setContentView(popView);
                    dialog.show();
                }
            });
            // Re-enabled explicitly because a recycled holder may come from a zero-stock row that
            // disabled it.
            holder.amountView.setEnabled(true);
        }
        // Every bind shows the record's stored goods count, so counts entered earlier reappear
        // after scrolling or a refresh.
        holder.amountView.setText(""+recordsBean.getGoodsCount());
        // Hands this record's stock total to the AmountView on each bind, so a recycled view is
        // updated to the current record.
        holder.amountView.setGoodsInventory(recordsBean.getGoodsTotalCount());
        holder.amountView.setLocalOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the AmountView text back into the record's goods count whenever the
                // AmountView reports a local click, keeping the record in step with what the view
                // shows.
                recordsBean.setGoodsCount(Integer.parseInt(holder.amountView.getText()));
            }
        });

    }

    public class EquipmentHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootView;
        private CheckBox checkBox;
        private ImageView image;
        private TextView nameView;
        private TextView introView;
        private TextView priceLabel;
        private TextView priceView;
        private AppCompatTextView availableView;
        private AmountView amountView;

        public EquipmentHolder(@NonNull @org.jetbrains.annotations.NotNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_good_root_view);
            checkBox = itemView.findViewById(R.id.checkbox_good_item);
            image = itemView.findViewById(R.id.iv_good_view);
            nameView = itemView.findViewById(R.id.tv_good_name);
            introView = itemView.findViewById(R.id.tv_good_intro);
            priceLabel = itemView.findViewById(R.id.tv_price_text);
            priceView = itemView.findViewById(R.id.tv_good_price);
            availableView = itemView.findViewById(R.id.tv_available_quantity);
            amountView = itemView.findViewById(R.id.amount_view);
        }
    }
}
