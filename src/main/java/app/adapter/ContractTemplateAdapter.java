/*
 * Lists contract templates as rows of item_contract_template with a name, an optional checkbox and
 * single-choice selection. Selection lives in checkedStates, which the constructor and every reset
 * fill with six false entries regardless of how many templates setContractList supplies.
 * setSelectedPosition, setCheckboxVisible and clearSelection each rebuild that list and redraw. A
 * checkbox tap marks its row alone and reports the index through onTemplateIndexClick, while a tap
 * on the row's container reports the bean through onTemplateClick.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.PhotovoltaicContractBean;
import com.dorsalix.gel.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:合同适配器
 */
public class ContractTemplateAdapter extends RecyclerView.Adapter<ContractTemplateAdapter.TemplateViewHolder> {

    List<PhotovoltaicContractBean> contractList;
    private int selectedPosition;
    private TemplateSelectListener listener;
// 是否显示选择框
    private Boolean showCheckbox = true;
    private List<Boolean> checkedStates;  // 用来保存每个条目的选中状态

    public ContractTemplateAdapter(TemplateSelectListener listener) {
        this.listener = listener;
        if (checkedStates == null) {
            checkedStates = new ArrayList<>();
        }
        // 默认全部未选中
        for (int i = 0; i < 6; i++) {
            checkedStates.add(false);
        }
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        checkedStates.clear();
        // 默认全部未选中
        for (int i = 0; i < 6; i++) {
            checkedStates.add(false);
        }
        // After the reset one row is marked, e.g. position 2 gives [false, false, true, false,
        // false, false]; a position outside 0 to 5 makes set throw IndexOutOfBoundsException.
        checkedStates.set(position,true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contractList == null ? 0 : contractList.size();
    }
    public void setCheckboxVisible(Boolean isShow) {
        // Changing checkbox visibility also drops any selection, so a row checked before hiding is
        // unchecked when the boxes reappear.
        this.showCheckbox = isShow;
        checkedStates.clear();
        for (int i = 0; i < 6; i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {

        checkedStates.clear();
        for (int i = 0; i < 6; i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();   // 通知UI更新
    }
    @NonNull
    @NotNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_template, parent, false);
        return new TemplateViewHolder(inflate);
    }

    public void setContractList(List<PhotovoltaicContractBean> list) {
        contractList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull TemplateViewHolder holder, int position) {
        // 绑定数据，设置checkbox的状态
        PhotovoltaicContractBean bean = contractList.get(position);
        holder.titleText.setText(bean.getName());
        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Tapping an unchecked box at position 1 sets index 1 true and every other index false and
        // sends "1" to the listener. Tapping the box that is already checked sends nothing and
        // leaves its state true, and the redraw restores the tick after the widget has toggled
        // itself off.
        holder.checkBox.setOnClickListener(v -> {
            // 更新选中状态
            for (int i = 0; i < checkedStates.size(); i++) {
                if (i == position) {
                    if (!checkedStates.get(i)) {
                        checkedStates.set(i, true);
                        listener.onTemplateIndexClick(position+"");
                    }
                } else {
                    checkedStates.set(i, false);
                }
                // 刷新适配器
                notifyDataSetChanged();
            }
        });
        // 设置选择框的选中状态
        if (checkedStates.get(position)) {
            // The box is set from checkedStates on every bind because a recycled holder keeps the
            // tick of the row it showed before; get(position) needs a position below six.
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The container tap is independent of selection: it reports the bean without touching
        // checkedStates.
        holder.container.setOnClickListener(v -> {
            listener.onTemplateClick(bean);
        });
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {

        private LinearLayoutCompat container;// 包含的容器
        private AppCompatImageView pdfIcon;// pdf图标
        private AppCompatCheckBox checkBox;// 选择框
        private AppCompatTextView titleText;// 标题
        public TemplateViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            pdfIcon = itemView.findViewById(R.id.iv_pdf);
            checkBox = itemView.findViewById(R.id.cb_pdf);
            titleText = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.rl_container);
        }
    }

    public interface TemplateSelectListener {
        void onTemplateClick(PhotovoltaicContractBean bean);
        void onTemplateIndexClick(String position);
    }
}
