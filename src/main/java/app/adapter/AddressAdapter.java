/*
 * Shows a list of shipping addresses, one row each with receiver, phone, the joined region names
 * plus detail text, and a default marker. The host Context also acts as the click listener for the
 * default check box and the delete icon; both carry the row's address bean in their tag, so the
 * host can tell which address was tapped. Tapping the edit label opens AddAddressActivity with the
 * bean as an extra. Tapping the row while select mode is off posts the bean on EventBus and
 * finishes the host Activity. No rows appear until setAddresses supplies a list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.address.AddAddressActivity;
import com.dorsalix.gel.Model.UserAddressBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.RoundedCornerHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    /**
     * Only read inside the row click listener, so changing it takes effect on the next tap without
     * a rebind.
     */
    private boolean selectMode = false;// 为true时点击条目不返回地址，默认false
    private List<UserAddressBean.DataBean> addresses;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so onBindViewHolder never indexes into a missing list
        // before setAddresses is called.
        if (addresses == null) return 0;
        return addresses.size();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
        return new AddressViewHolder(view);
    }

    public void setAddresses(List<UserAddressBean.DataBean> addresses) {
        // The list is kept by reference, so changes the caller makes to it later need another call
        // here or another notify before rows reflect them.
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, int position) {

        // 拼接地址详情
        final UserAddressBean.DataBean address = addresses.get(position);
        holder.phoneView.setText(address.getReceiverPhone());

        String detailAddress;
        // The fourth name is skipped both when it is null and when it is the literal text "null".
        // For example, first, second and third names "A", "B", "C" give "ABC"; with a fourth name
        // "D" they give "ABCD". The area info is then appended to either result.
        if (address.getFourAreaName() == null || "null".equals(address.getFourAreaName())) {
            detailAddress = address.getFirstAreaName() + address.getSecondAreaName() + address.getThirdAreaName();
        } else {
            detailAddress = address.getFirstAreaName() + address.getSecondAreaName() + address.getThirdAreaName() + address.getFourAreaName();
        }

        detailAddress = detailAddress + address.getAreaInfo();

        holder.addressView.setText("地址：" + detailAddress);
        holder.nameView.setText(address.getReceiver());

        // Only an isDefault value of exactly 10 checks the box and shows the already-default label
        // in place of the set-default label; every other value shows the opposite pair. Both
        // branches set all three views, because a recycled holder may still show the previous
        // row's state.
        if (10 == address.getIsDefault()) {
            holder.defaultCheckBox.setChecked(true);
            holder.setDefaultView.setVisibility(View.GONE);
            holder.hadSetDefaultView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultCheckBox.setChecked(false);
            holder.setDefaultView.setVisibility(View.VISIBLE);
            holder.hadSetDefaultView.setVisibility(View.GONE);
        }

        // The shared listener in the host reads this tag to know which address the check box
        // belongs to.
        holder.defaultCheckBox.setTag(address);
        // The cast requires the Context to implement View.OnClickListener; otherwise binding
        // throws ClassCastException.
        holder.defaultCheckBox.setOnClickListener((View.OnClickListener) context);//单选框：设为默认地址

        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.isFastClick returns true, the tap is ignored and no Intent is
                // built.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // 编辑地址
                Intent intent = new Intent();
                intent.setClass(context, AddAddressActivity.class);
                intent.putExtra("edit", "1");
                // Passing the bean as an extra requires UserAddressBean.DataBean to be Parcelable
                // or Serializable, since those are the putExtra overloads that accept an object.
                intent.putExtra("addressInfo", address);
                // With CLEAR_TOP plus SINGLE_TOP, an AddAddressActivity already in the task has
                // the activities above it cleared and receives onNewIntent instead of being
                // recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        holder.deleteView.setTag(address);
        // Twenty dp converted to pixels for the current screen density and passed to
        // RoundedCornerHelper for the delete icon on every bind.
        int size = DpUtils.dp2px(20.0F);
        RoundedCornerHelper.getInstance().setCorners(holder.deleteView, size, size);
        holder.deleteView.setOnClickListener((View.OnClickListener) context);// 删除地址

        // A new listener is created on each bind and captures this row's final address, so a
        // recycled holder always reports the address it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the address to EventBus.getDefault().c and then finishes the screen; the context
                // must be an Activity.
                if (!selectMode) {
                    // 选择地址后返回
                    EventBus.getDefault().post(address);
                    ((Activity) context).finish();
                }
            }
        });
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        private CheckBox defaultCheckBox;
        public TextView editView;
        public TextView nameView, phoneView;
        public TextView addressView, defaultView;
        public ImageView deleteView;
        private TextView setDefaultView;
        private TextView hadSetDefaultView;

        /**
         * Child views are looked up once per inflated row and reused for every later bind of this
         * holder.
         */
        public AddressViewHolder(View view) {
            super(view);
            editView = view.findViewById(R.id.tv_edit_address);
            deleteView = view.findViewById(R.id.img_del);
            nameView = view.findViewById(R.id.tv_name);
            phoneView = view.findViewById(R.id.tv_phone);
            defaultView = view.findViewById(R.id.tv_default);
            addressView = view.findViewById(R.id.tv_address);
            defaultCheckBox = view.findViewById(R.id.check_default_address);
            setDefaultView = view.findViewById(R.id.tv_set_default);
            hadSetDefaultView = view.findViewById(R.id.tv_had_set_default);
        }
    }
}
