/*
 * Lists the user's invoice headers and marks the default one. Each row uses the special-invoice
 * layout (masked phones) or the normal-invoice layout (email) according to the invoice type. The
 * default checkbox, modify view and delete view carry their invoice as a tag and all send their
 * clicks to the hosting context, which must therefore implement View.OnClickListener. Tapping a
 * whole row, unless select mode is on, posts the invoice on the EventBus default bus and finishes
 * the hosting Activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.InvoiceInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.RoundedCornerHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceHolder> {

    /**
     * Used to inflate rows and also as the click target. It is cast to View.OnClickListener for
     * the row buttons and to Activity on a row tap, so it must be both.
     */
    private Context context;
    private List<InvoiceInfo.DataBean> invoices;
    /**
     * When true, tapping a row does nothing, but the row buttons still work.
     */
    private boolean selectMode = false;

    @Override
    public int getItemCount() {
        if (null==invoices){
            return 0;
        } else {
            return invoices.size();
        }
    }

    public InvoiceAdapter(Context context) {
        this.context = context;
    }


    /**
     * Does not refresh the list. The row listener reads the flag at click time, so the change
     * applies to existing rows at once.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public InvoiceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_list_item, viewGroup, false);
        return new InvoiceHolder(view);
    }

    public void setInvoices(List<InvoiceInfo.DataBean> invoices) {
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(InvoiceHolder holder, int i) {
        final InvoiceInfo.DataBean invoice = invoices.get(i);
        holder.titleView.setText(invoice.getInvoiceTitle());
        holder.taxIdView.setText(invoice.getTaxpayerIdentificationNumber());
        // Type 20 shows the phone and recipient phone, masked through AppUtils.maskPhone, and
        // hides the email. Type 10 shows the email and hides both phones. Any other type changes
        // no visibility, so a recycled row keeps whatever the previous invoice left.
        if (invoice.getInvoiceType() == 20) {//专用发票
            holder.emailLayout.setVisibility(View.GONE);
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.recipientPhoneLayout.setVisibility(View.VISIBLE);
            holder.phoneView.setText(AppUtils.maskPhone(invoice.getTelephone()));
            holder.recipientPhoneView.setText(AppUtils.maskPhone(invoice.getReceiverPhone()));
            holder.imageView.setImageResource(R.drawable.ic_expert);//专用发票图标
        } else if (invoice.getInvoiceType() == 10) {//普通发票
            holder.emailLayout.setVisibility(View.VISIBLE);
            holder.phoneLayout.setVisibility(View.GONE);
            holder.recipientPhoneLayout.setVisibility(View.GONE);
            holder.emailView.setText(invoice.getInvoiceMail());
            holder.imageView.setImageResource(R.drawable.ic_normal_lnvoice);//普通发票图标
        }

        // An isDefault of 10 checks the box and shows the already-default label in place of the
        // set-default label. Any other value does the reverse.
        if (invoice.getIsDefault() == 10) {//默认发票
            holder.defaultCheck.setChecked(true);
            holder.setDefaultView.setVisibility(View.GONE);
            holder.hadSetDefaultView.setVisibility(View.VISIBLE);
        } else {//非默认发票
            holder.defaultCheck.setChecked(false);
            holder.setDefaultView.setVisibility(View.VISIBLE);
            holder.hadSetDefaultView.setVisibility(View.GONE);
        }
        // The tag lets the single click handler in the context tell which invoice's checkbox,
        // modify view or delete view was tapped.
        holder.defaultCheck.setTag(invoice);
        holder.defaultCheck.setOnClickListener((View.OnClickListener) context);
        // 15 dp is converted to pixels once per bind and passed as both radius arguments for the
        // three action views.
        int radius = DpUtils.dp2px(15.0F);
        RoundedCornerHelper.getInstance()
                .setCorners(holder.defaultCheck, radius, radius);
        RoundedCornerHelper.getInstance()
                .setCorners(holder.deleteView, radius, radius);
        RoundedCornerHelper.getInstance()
                .setCorners(holder.modifyView, radius, radius);
        //点击修改
        holder.modifyView.setTag(invoice);
        holder.modifyView.setOnClickListener((View.OnClickListener) context);
        //点击删除
        holder.deleteView.setTag(invoice);
        holder.deleteView.setOnClickListener((View.OnClickListener) context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick flags are ignored, so a quick double tap does
                // not post the invoice twice.
                if (ClickUtils.isFastClick()) { return; }
                if (!selectMode){
                    EventBus.getDefault().post(invoice);
                    ((Activity)context).finish();
                }
            }
        });
    }

    public class InvoiceHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView imageView;
        public CheckBox defaultCheck;
        public TextView titleView;
        public TextView taxNumberView;
        public TextView phoneView;
        public TextView taxIdView;
        public TextView emailView;
        private TextView setDefaultView;
        private TextView hadSetDefaultView;
        private LinearLayout emailLayout;
        private LinearLayout phoneLayout;
        private LinearLayout recipientPhoneLayout;
        private TextView deleteView;
        private TextView modifyView;
        private TextView recipientPhoneView;


        public InvoiceHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            defaultCheck = itemView.findViewById(R.id.check_default_invoice);
            titleView = itemView.findViewById(R.id.tv_fapiao_taitou);
            taxNumberView =(TextView) itemView.findViewById(R.id.tv_fapiao_shibie_num);
            phoneView = itemView.findViewById(R.id.tv_phone_num);
            taxIdView = itemView.findViewById(R.id.tv_shibiehao_num);
            emailView = itemView.findViewById(R.id.tv_fapiao_email_context);
            setDefaultView = itemView.findViewById(R.id.tv_set_default);
            hadSetDefaultView = itemView.findViewById(R.id.tv_had_set_default);
            emailLayout = itemView.findViewById(R.id.ll_invoice_email);
            phoneLayout = itemView.findViewById(R.id.ll_phone);
            recipientPhoneLayout = itemView.findViewById(R.id.ll_recipient_phone);
            deleteView = itemView.findViewById(R.id.tv_delete);
            modifyView = itemView.findViewById(R.id.tv_modify_invoice);
            recipientPhoneView = itemView.findViewById(R.id.tv_recipient_phone);
        }
    }
}
