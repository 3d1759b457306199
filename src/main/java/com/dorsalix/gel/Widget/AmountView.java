/*
 * Quantity stepper made of a text field between a minus button and a plus button, sized from
 * custom XML attributes. The minus button stops at 1. The plus button stops at the stock limit set
 * through setGoodsInventory, which means no limit while it stays -1, and also stops at 99. Each
 * real change calls the listener from setLocalOnClickListener, while a tap on the number itself
 * goes to the listener from setEditTextOnclick.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ToastUtils;

public class AmountView extends LinearLayout {

    private static final String TAG = "AmountView";

    private TextView amountText;

    private Button decreaseButton;

    private Button increaseButton;

    private OnClickListener editTextClickListener;

    /**
     * Called only after the minus or plus button actually changes the amount, not when a limit
     * blocks the change.
     */
    OnClickListener localClickListener;

    /**
     * Stock limit for the plus button. A value of -1 means no stock limit, which leaves only the
     * cap of 99.
     */
    private int goodsInventory = -1;

    Context context;

    /**
     * This constructor inflates the layout and wires the listeners, and it is the one used when
     * the view is declared in XML.
     */
    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.amount_view, this);
        amountText = findViewById(R.id.etAmount);
        decreaseButton = findViewById(R.id.btnDecrease);
        increaseButton = findViewById(R.id.btnIncrease);

        //get attributes
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Attributes are read by index into R.styleable.AmountView, so the indices must match the
        // attribute order declared there. The defaults are wrap-content buttons, an 80px text
        // width, and 0 for both text sizes, where 0 means the sizes from the layout are kept.
        int btnWidth = typedArray.getDimensionPixelSize(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        int tvWidth = typedArray.getDimensionPixelSize(3, 80);
        int textSize = typedArray.getDimensionPixelSize(2, 0);
        int btnTextSize = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();

        //set attributes
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        decreaseButton.setLayoutParams(btnParams);
        increaseButton.setLayoutParams(btnParams);
        if (btnTextSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams tvParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        amountText.setLayoutParams(tvParams);
        if (textSize != 0) {
            // Unlike the button sizes, this value is passed without a unit, so the pixel count is
            // interpreted as sp.
            amountText.setTextSize(textSize);
        }

        //listeners
        initListeners();
    }

    public AmountView(Context context) {
        super(context);
    }


    public String getText() {
        return amountText.getText().toString().trim();
    }
    public void setEditTextOnclick(OnClickListener onclick) {
        this.editTextClickListener = onclick;
    }

    public void setGoodsInventory(int goodsInventory) {
        this.goodsInventory = goodsInventory;
    }

    /**
     * 设置点击事件
     *
     * @param onClickListener
     */
    public void setLocalOnClickListener(OnClickListener onClickListener) {
        this.localClickListener = onClickListener;
    }

    public void setText(String text) {
        amountText.setText(text);
    }

    private void initListeners() {

        amountText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextClickListener.onClick(AmountView.this);
            }
        });

        decreaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int newAmount = Integer.valueOf(amountText.getText().toString());

                // Amounts of 1 or less are left unchanged and the listener is not called, so the
                // stepper never goes below 1.
                if (newAmount <= 1) {
                    return;
                }
                amountText.setText("" + (newAmount - 1));
                if (localClickListener != null) {
                    localClickListener.onClick(AmountView.this);
                }

            }
        });

        increaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int newAmount = Integer.parseInt(amountText.getText().toString());
                // The stock check runs first. For example, with stock 5 and a current text of 5 or
                // more, the text is reset to 5 and nothing is notified. With stock -1, this check
                // is skipped.
                if (Integer.parseInt(amountText.getText().toString()) >= goodsInventory && goodsInventory != -1) {
                    amountText.setText(String.valueOf(goodsInventory));
                    return;
                }

                // The cap of 99 applies after the stock check. At 99 the text stays at 99 and a
                // toast is shown instead of an increment.
                if (newAmount >= 99) {
                    amountText.setText("99");
                    ToastUtils.show("商品最大数量不能超过99");
                    return;
                }
                amountText.setText("" + (newAmount + 1));
                if (localClickListener != null) {
                    localClickListener.onClick(AmountView.this);
                }

            }
        });

        amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
