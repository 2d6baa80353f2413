/*
 * Lists saved mailing addresses in rows of item_receipt_address, showing consignee, phone and
 * address, and gives each row a modify button that opens AddAddressActivity to edit that address.
 * The holder uses the outer adapter's context both to build the intent and to start the activity.
 */
package com.aldera.cdjww.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.luck.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.more.AddAddressActivity;
import com.aldera.cdjww.entity.ReceiptInfo;

public class ReceiptAdapter extends RecyclerArrayAdapter<ReceiptInfo.ModelsBean> {

    private Context context;

    public ReceiptAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent);
    }

    public int getPosition(ReceiptInfo.ModelsBean item) {
        return super.getPosition(item);
    }

    public class AddressViewHolder extends BaseViewHolder<ReceiptInfo.ModelsBean> {
        TextView name = $(R.id.name);
        TextView phone = $(R.id.phone);
        TextView address = $(R.id.address);
        Button modify = $(R.id.modify);

        public AddressViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_receipt_address);
        }

        @Override
        public void setData(final ReceiptInfo.ModelsBean data, int position) {
            name.setText(data.getConsignee());
            phone.setText(data.getPhone());
            address.setText(data.getAddress());
           modify.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(context, AddAddressActivity.class);
                   // The whole entry goes along under ADDRESS, and the title extra labels the
                   // screen as editing a mailing address.
                   intent.putExtra("ADDRESS", data);
                   intent.putExtra("Title", "修改邮寄地址");
                   context.startActivity(intent);
               }
           });
        }
    }
}
