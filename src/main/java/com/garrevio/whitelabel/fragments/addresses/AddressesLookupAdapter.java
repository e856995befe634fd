/*
 * Lists the addresses returned for a postcode lookup, one text block per address, and reports the
 * tapped address through OnAddressClickListener. The list is replaced as a whole by setAddresses;
 * holders keep no copy of it, so a click resolves its position against whichever list is current.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.model.address.MemberAddress;

import java.util.List;

public class AddressesLookupAdapter extends RecyclerView.Adapter<AddressesLookupAdapter.VH> {

    private List<MemberAddress> addresses;
    private OnAddressClickListener listener;

    public interface OnAddressClickListener {
        void onClick(MemberAddress address);
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MemberAddress address){
            String addressText = "";

            if (address.getAddress1() != null)
                addressText = address.getAddress1();

            if (address.getAddress2()!=null && !address.getAddress2().isEmpty())
                addressText += ",\n" + address.getAddress2();

            tvAddress.setText(addressText);
        }
    }

    public AddressesLookupAdapter(OnAddressClickListener listener){
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference, and the full change notice redraws every row from it.
     */
    public void setAddresses(List<MemberAddress> addresses){
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.address_list_item_lookup_vh, parent, false);
        final VH vh = new VH(itemView);

        // The listener is attached once per created holder; it reads the position at click time,
        // so a recycled row reports the address it currently shows.
        itemView.setOnClickListener(v -> onItemClicked(vh, v));

        return vh;
    }

    private void onItemClicked(VH vh, View v) {
        final int position = vh.getAdapterPosition();
        // A tap on a row that is no longer tied to an item is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final MemberAddress address = addresses.get(position);

        listener.onClick(address);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(addresses.get(position));
    }


    @Override
    public int getItemCount() {
        // Before setAddresses is called the list is null and the adapter shows no rows.
        if (addresses != null)
            return addresses.size();
        else
            return 0;
    }
}
