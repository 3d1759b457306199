/*
 * Shows a list of balance cards in a RecyclerView and reports taps by card number. setCards
 * replaces the list and redraws it. onBindViewHolder fills one row from the card at that position
 * and stores the card number as the row view's tag. The click listener, set once in the holder,
 * reads that tag back, so a recycled row reports the card it currently shows.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.BalanceCardListInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.DateUtils;

import java.util.List;

public class BalanceCardAdapter extends RecyclerView.Adapter<BalanceCardAdapter.BalanceViewHolder> {

    public interface OnCardClickListener{
        void onCardClick(String cardNo);
    }

    private Context context;
    private List<BalanceCardListInfo.DataBean.CardListBean> cards;
    private OnCardClickListener listener;

    public BalanceCardAdapter(Context context, OnCardClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Until setCards is called the list is null, so the view shows no rows and binding never
        // runs against a null list.
        return cards == null ? 0 : cards.size();
    }

    /**
     * Keeps the caller's list object rather than a copy and refreshes every row; passing null
     * empties the view.
     */
    public void setCards(List<BalanceCardListInfo.DataBean.CardListBean> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BalanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_balance_listview,parent,false);
        return new BalanceViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BalanceViewHolder holder, int position) {
        BalanceCardListInfo.DataBean.CardListBean card = cards.get(position);
        holder.cardNumberText.setText(card.getCardNo());
        // The tag is the only link between the row and the click listener below, which has no
        // position of its own, so the tag must be reset on each bind.
        holder.itemView.setTag(card.getCardNo());
        // The balance is turned into a Double and formatted before the yuan sign is put in front.
        holder.countText.setText("¥" + AppUtils.formatMoney(Double.valueOf(card.getBalance())));
        holder.descText.setText(card.getDesc());
        // Cards whose description is exactly 全品类 show 永久有效 in place of a date range; any other
        // description, including null, takes the else branch.
        if("全品类".equals(card.getDesc())){
            holder.usableTimeText.setText("永久有效");
        }else {
            // Both ends are formatted as yyyy/MM/dd and joined with 至, giving begin至end in one
            // text view.
            String beginTime = DateUtils.format(card.getValidityBegin(), "yyyy/MM/dd");
            String endTime = DateUtils.format(card.getValidityEnd(), "yyyy/MM/dd");
            holder.usableTimeText.setText(beginTime + "至" + endTime);
        }
    }

    class BalanceViewHolder extends RecyclerView.ViewHolder{
        private TextView countText;
        private TextView usableTimeText;
        private TextView descText;
        private TextView countNumText;
        private TextView cardNumberText;
        private RelativeLayout backgroundLayout;

        BalanceViewHolder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.tv_balance_count);
            usableTimeText = itemView.findViewById(R.id.tv_usable_time);
            descText = itemView.findViewById(R.id.tv_shiyong_detail);
            countNumText = itemView.findViewById(R.id.tv_count_num);
            cardNumberText = itemView.findViewById(R.id.tv_card_number);
            backgroundLayout = itemView.findViewById(R.id.rl_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that has not been bound yet has no tag and is ignored, and so is any
                    // tag that is not a String.
                    Object object = v.getTag();
                    if(object == null){
                        return;
                    }
                    if(object instanceof String){
                        String cardNo = (String) object;
                        listener.onCardClick(cardNo);
                    }
                }
            });
        }
    }

}
