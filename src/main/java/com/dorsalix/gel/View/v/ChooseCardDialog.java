/*
 * Bottom-sheet dialog that lists the user's available balance cards plus a separate permanent
 * card, and reports the chosen card by posting it on the default EventBus before dismissing.
 * onCreate finds the views and creates the adapter, so bindCards only works after the dialog has
 * been created, for example after show(). Before that, the view fields and the adapter are still
 * null. List picks go through the adapter callback. The permanent card is copied into a list-item
 * bean, so subscribers receive the same type in both cases.
 */
package com.dorsalix.gel.View.v;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CardInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.ToastUtils;

import app.adapter.CardAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ChooseCardDialog extends Dialog implements View.OnClickListener{

    /**
     * Context handed to the adapter and the layout manager in onCreate.
     */
    private Context context;

    private RelativeLayout cancelLayout;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private TextView commitButton;
    private TextView countText;
    private TextView dateText;
    private TextView timeText;
    private TextView usageText;
    private TextView usageDetailText;
    private TextView numberText;
    private AppCompatTextView balanceText;
    private TextView balanceNumberText;
    private TextView balanceCountText;
    private LinearLayout container;
    private CardAdapter cardAdapter;
    /**
     * Kept so onClick can check whether any card exists. It is null until bindCards runs.
     */
    private List<CardInfo.DataBean.AvailableCardListBean> availableCards;

    public ChooseCardDialog(@Nullable Context context) {
        super(context);
    }

    protected ChooseCardDialog(@Nullable Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public ChooseCardDialog(@Nullable Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Fills the dialog from one server response. The list goes to the adapter, and the permanent
     * card block is visible only when that card's state is 1.
     */
    @SuppressLint("SetTextI18n")
    public void bindCards(CardInfo.DataBean card) {
        availableCards = card.getAvailableCardList();
        cardAdapter.setCards(availableCards);

        //永久卡信息
        CardInfo.DataBean.PermanentCardBean permanentCard = card.getPermanentCard();
        // When a permanent card exists, the empty hint is hidden even if the list is empty,
        // because that card can still be offered.
        if (permanentCard != null) {
            if (permanentCard.getState() == 1) {
                //正常卡 才能展示
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
            // Copies the permanent card into a list-item bean. Its balance also serves as totalFee
            // and its desc as categoryName, so subscribers can read it like a list card.
            final CardInfo.DataBean.AvailableCardListBean card1 = new CardInfo.DataBean.AvailableCardListBean();
            card1.setBalance(permanentCard.getBalance());
            card1.setCardNo(permanentCard.getCardNo());
            card1.setDesc(permanentCard.getDesc());
            card1.setState(permanentCard.getState());
            card1.setTotalFee(permanentCard.getBalance());
            card1.setCardId(permanentCard.getId());
            card1.setCategoryName(permanentCard.getDesc());
            container.setOnClickListener(v -> {
                EventBus.getDefault().post(card1);
                dismiss();
            });
            String balance = AppUtils.formatMoney(permanentCard.getBalance());
            countText.setText(balance);
            numberText.setText(permanentCard.getCardNo());
            balanceCountText.setText("￥ " + permanentCard.getBalance());
            usageDetailText.setText(permanentCard.getDesc());
            emptyText.setVisibility(View.GONE);
        } else {
            // Without a permanent card, visibility depends only on the list. For example, zero
            // cards hides the list and the balance label and shows the empty hint.
            if (availableCards.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                balanceText.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that ClickUtils judges to follow too quickly on a previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_cancel:
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_commit:
                // With no cards, a toast is shown and the dialog stays open. With a selected card,
                // this branch only dismisses; the card was already posted by the adapter callback
                // when it was picked.
                if (availableCards.size() <= 0) {
                    ToastUtils.show("暂无余额卡");
                    return;
                }
                if (cardAdapter.getSelectedCard() != null) {
                    this.dismiss();
                } else {
                    ToastUtils.show("请选择需要使用的余额卡");
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_card_dialog_view);

        // Pins the window to the bottom of the screen at full width and applies the picker
        // animation, which gives the bottom-sheet look.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PickerAnim);
        cancelLayout = findViewById(R.id.rl_cancel);
        cancelLayout.setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        emptyText = findViewById(R.id.tv_show_text);
        commitButton = findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        countText = findViewById(R.id.tv_count_num);
        dateText = findViewById(R.id.tv_date_useable);
        timeText = findViewById(R.id.tv_time);
        usageText = findViewById(R.id.tv_shiyong);
        usageDetailText = findViewById(R.id.tv_shiyong_detail);
        balanceNumberText = findViewById(R.id.tv_balance_number);
        numberText = findViewById(R.id.tv_number);
        balanceCountText = findViewById(R.id.tv_balance_count);
        container = findViewById(R.id.ll_container);
        balanceText = findViewById(R.id.tv_balance);


        // Any card tapped in the list is posted on the EventBus and closes the dialog.
        cardAdapter = new CardAdapter(context, new CardAdapter.OnCardSelectedListener() {
            @Override
            public void onCardSelected(CardInfo.DataBean.AvailableCardListBean cardInfo) {
                EventBus.getDefault().post(cardInfo);
                dismiss();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cardAdapter);

    }

}
