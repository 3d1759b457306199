/*
 * Lists capital-flow records, one bill row each, and labels each record as spending or top-up.
 * setRecords swaps the list and redraws all rows. onBindViewHolder fills a recycled row from the
 * record at its position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CapitalFlowDataBean;
import com.dorsalix.gel.R;

import java.util.List;

public class CapitalFlowAdapter extends RecyclerView.Adapter<CapitalFlowAdapter.CapitalFlowViewHolder> {



    private Context context;
    private List<CapitalFlowDataBean.DataBean.RecordsBean> records;

    public CapitalFlowAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<CapitalFlowDataBean.DataBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before setRecords is called, yields zero rows.
        return records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public CapitalFlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //这里创建新的View
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_bill,parent,false);
        return  new CapitalFlowViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CapitalFlowViewHolder holder, int position) {
        CapitalFlowDataBean.DataBean.RecordsBean bean = records.get(position);
        String projectName = bean.getProjectName();
        //fundVariationType
        if(bean.getFundVariationType() == 10){
            holder.projectNameText.setText("消费");
            holder.usernameText.setVisibility(View.VISIBLE);
        }else{
            holder.usernameText.setVisibility(View.GONE);
            holder.projectNameText.setText("充值");
        }
        // A missing name, an empty one or the literal text null all leave only the 项目名称： label, so
        // the word null never reaches the screen.
        if(projectName == null || "".equals(projectName) || "null".equals(projectName)){
            holder.usernameText.setText("项目名称：");
        }else{
            holder.usernameText.setText("项目名称："+projectName);
        }

        // The amount is appended exactly as the record gives it, with no money formatting.
        holder.amountText.setText("花费金额：" + bean.getFundVariation());
        holder.timeText.setText(bean.getCreateTime());

    }

    class CapitalFlowViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView timeText;
        private AppCompatTextView amountText;
        private AppCompatTextView usernameText;
        private AppCompatTextView  projectNameText;
        public CapitalFlowViewHolder(@NonNull View itemView) {
            super(itemView);
            projectNameText = itemView.findViewById(R.id.tv_project_name);
            usernameText = itemView.findViewById(R.id.tv_username);
            amountText = itemView.findViewById(R.id.tv_amount_spent);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }


}
