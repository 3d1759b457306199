/*
 * Shows a list of contracts with a name, a checkbox and a tappable container in each row, and
 * tracks checked rows in a list of booleans kept parallel to the contract list. setContracts
 * stores the data and rebuilds the flags, and setSelectAll, resetSelection and selectByUrl rebuild
 * them too. All four read contracts.size(), so setContracts must run before the other three. Row
 * taps go to ContractListener: checking a box fires onContractSelected, and tapping the container
 * fires onDetailClick.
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

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ContractViewHolder> {

    /**
     * Null until setContracts is called; getItemCount treats null as zero rows.
     */
    List<PhotovoltaicContractBean> contracts;

    private ContractListener listener;

    private Boolean selectAll = true;
    private String selectedUrl;
    /**
     * Holds one flag per contract at the same index. Every setter rebuilds it to the list's size,
     * and onBindViewHolder reads it by position.
     */
    private List<Boolean> selectedFlags;

    public ContractAdapter(ContractListener listener) {
        this.listener = listener;
        if (selectedFlags == null) {
            selectedFlags = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return contracts == null ? 0 : contracts.size();
    }

    /**
     * Besides showing or hiding the checkboxes, this clears every selection; for example, three
     * contracts give the flags false, false, false.
     */
    public void setSelectAll(Boolean isChecked) {
        selectAll = isChecked;
       selectedFlags.clear();
        for (int i = 0; i < contracts.size(); i++) {
            selectedFlags.add(false);
        }
        notifyDataSetChanged();
    }

    public void resetSelection() {
        selectedFlags.clear();
        for (int i = 0; i < contracts.size(); i++) {
            selectedFlags.add(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public ContractAdapter.ContractViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ContractAdapter.ContractViewHolder holder = new ContractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_template, parent, false));
        return holder;
    }

    public void selectByUrl(String url) {
        selectedUrl = url;
        selectedFlags.clear();
        for (int i = 0; i < contracts.size(); i++) {
            // A flag is set true for every contract whose lease URL equals url, so two matching
            // contracts would both show checked.
            if (contracts.get(i).getLeaseUrl().equals(url)) {
                selectedFlags.add(true);
            } else {
                selectedFlags.add(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setContracts(List<PhotovoltaicContractBean> contracts) {
        this.contracts = contracts;
        selectedFlags.clear();
        for (int i = 0; i < contracts.size(); i++) {
            selectedFlags.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ContractAdapter.ContractViewHolder holder, int position) {
        PhotovoltaicContractBean contract = contracts.get(position);
        holder.title.setText(contract.getName());

        // selectAll starts true, so checkboxes stay visible until setSelectAll(false) hides them.
        holder.checkBox.setVisibility(selectAll ? View.VISIBLE : View.GONE);

        // The listener captures the position and contract from this bind, so it acts on the row as
        // it was when it was bound.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only one contract can be selected at a time
                for (int i = 0; i < selectedFlags.size(); i++) {
                    if (i == position) {
                        // A tap on a box that is already checked leaves it checked and does not
                        // call the listener again. Every other flag is cleared; for example,
                        // tapping row 2 while row 0 is checked leaves row 2 as the single true
                        // flag.
                        if (selectedFlags.get(i) == false) {
                            selectedFlags.set(i, true);
                            listener.onContractSelected(contract);
                        }
                    } else {
                        selectedFlags.set(i, false);
                    }
                    notifyDataSetChanged();
                }
            }

        });

        // The checked state is set in both directions because holders are recycled and may still
        // show an earlier row's state.
        if (selectedFlags.get(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.container.setOnClickListener(v -> listener.onDetailClick(contract));
    }


    public class ContractViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView pdfIcon;
        private AppCompatCheckBox checkBox;
        private AppCompatTextView title;
        private LinearLayoutCompat container;

        public ContractViewHolder(@NonNull @NotNull View viewHolder) {
            super(viewHolder);
            pdfIcon = viewHolder.findViewById(R.id.iv_pdf);
            checkBox = viewHolder.findViewById(R.id.cb_pdf);
            title = viewHolder.findViewById(R.id.tv_title);
            container = viewHolder.findViewById(R.id.rl_container);
        }
    }

    public interface ContractListener {

        void onDetailClick(PhotovoltaicContractBean bean);

        void onContractSelected(PhotovoltaicContractBean bean);
    }
}
