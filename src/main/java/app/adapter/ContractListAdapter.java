/*
 * Shows contract records as rows of item_my_sing, each with the owner name and the creation time
 * formatted as yyyy-MM-dd HH:mm:ss. The caller hands the records in through setContractList, which
 * swaps the list reference and redraws every row, and a tap on a row passes that row's bean to the
 * ContractClickListener given at construction.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 描述:合同适配器
 */
public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ContractViewHolder> {

    List<CeneratePreviewContractBean.DataBean> contractList;
    private ContractClickListener clickListener;

    public ContractListAdapter(ContractClickListener listener) {
        this.clickListener = listener;
    }

    public void setContractList(List<CeneratePreviewContractBean.DataBean> list) {
        // The list is kept by reference, so later changes the caller makes to it appear only after
        // another notify call.
        contractList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before any list is set, or after setContractList(null), the adapter reports zero rows,
        // so onBindViewHolder is never reached with a null list.
        return contractList == null ? 0 : contractList.size();
    }

    @NonNull
    @NotNull
    @Override
    public ContractViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_sing, parent, false);
        return new ContractViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ContractViewHolder holder, int position) {
        CeneratePreviewContractBean.DataBean bean = contractList.get(position);
        holder.titleText.setText(bean.getOwnerName());
        holder.timeText.setText(DateUtils.format(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The bean is captured when the row is bound, so a recycled row reports the bean it
        // currently shows. The listener is not null-checked here, so one must be supplied to the
        // constructor.
        holder.itemView.setOnClickListener(v -> {
            this.clickListener.onContractClick(bean);
        });
    }

    public class ContractViewHolder extends RecyclerView.ViewHolder {

        private LinearLayoutCompat container;// 包含的容器
        private AppCompatImageView pdfIcon;// pdf图标
        private AppCompatTextView titleText;// 标题
        private AppCompatTextView timeText;// 时间
        public ContractViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // container and pdfIcon are looked up but never changed while binding; only the title
            // and time views vary per row.
            container = itemView.findViewById(R.id.rl_container);
            pdfIcon = itemView.findViewById(R.id.iv_pdf);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface ContractClickListener {
        void onContractClick(CeneratePreviewContractBean.DataBean bean);
    }
}
