/*
 * Shows the available cards in a RecyclerView and tracks the chosen card through each card's
 * isSelect flag. Tapping a row only reports that card to OnCardSelectedListener. Tapping the row's
 * checkbox changes the selection: it leaves just that card flagged, stores it in selectedCard and
 * rebinds every row so the checkboxes follow the flags.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CardInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.DateUtils;

import java.util.List;

/**
 * 卡列表
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
    private Context context;
    private List<CardInfo.DataBean.AvailableCardListBean> cards;
    private CardAdapter.OnCardSelectedListener listener;
    private CardInfo.DataBean.AvailableCardListBean selectedCard;

    public CardAdapter(Context context, CardAdapter.OnCardSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (cards == null) return 0;
        return cards.size();
    }

    /**
     * Null until a checkbox is clicked. setCards does not reset it, so it may still refer to a
     * card from an earlier list.
     */
    public CardInfo.DataBean.AvailableCardListBean getSelectedCard() {
        return selectedCard;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.choose_card_item_view, parent, false);
        return new CardViewHolder(v);
    }

    public void setCards(List<CardInfo.DataBean.AvailableCardListBean> items) {
        this.cards = items;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        final CardInfo.DataBean.AvailableCardListBean card = cards.get(position);
        holder.cardNoView.setText(card.getCardNo());
        final String balance = AppUtils.formatMoney(card.getBalance());
        final String totalFee = AppUtils.formatMoney(card.getTotalFee());
        // The view named balanceView gets the formatted total fee with a currency sign. countView
        // gets the formatted balance.
        holder.balanceView.setText("￥ " + totalFee);
        holder.countView.setText(balance);
        holder.descView.setText(card.getDesc());
        // Validity is shown as the begin and end dates in yyyy-MM-dd, joined by 至.
        holder.timeView.setText(DateUtils.format(card.getValidityBegin(), "yyyy-MM-dd") + "至" +
                DateUtils.format(card.getValidityEnd(), "yyyy-MM-dd"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.onCardSelected(card);
            }
        });
        // The checked state comes from the bean rather than from the recycled view, so each bind
        // restores the right state.
        holder.checkBox.setChecked(card.isSelect);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //表示已经选择当前card了
                if (card.isSelect) {
                    ((CheckBox) v).setChecked(true);
                    // A click toggles the CheckBox before this listener runs. Checking it again
                    // here stops a click on the already selected card from unchecking it.
                    return;
                }
                //当前是选中的
                card.isSelect = true;
                //选中的卡只有一个，因此需要将其它的设置为未选中的
                for (CardInfo.DataBean.AvailableCardListBean bean: cards) {
                    // Beans are compared by identity, so only the clicked bean stays selected even
                    // if another bean is equal to it.
                    if (bean != card) {
                        bean.isSelect = false;
                    }
                }
                selectedCard = card;
                // A full refresh is needed because the previously checked row can be anywhere in
                // the list.
                notifyDataSetChanged();
            }
        });
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView balanceView;
        private TextView cardNoView;
        private TextView timeView;
        private TextView countView;
        private TextView descView;
        private CheckBox checkBox;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            balanceView = itemView.findViewById(R.id.tv_balance_count);
            cardNoView = itemView.findViewById(R.id.tv_number);
            timeView = itemView.findViewById(R.id.tv_time);
            countView = itemView.findViewById(R.id.tv_count_num);
            descView = itemView.findViewById(R.id.tv_shiyong_detail);
            checkBox = itemView.findViewById(R.id.checkbox_card_item);
        }
    }

    public interface OnCardSelectedListener {
        void onCardSelected(CardInfo.DataBean.AvailableCardListBean card);
    }
}
