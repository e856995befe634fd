/*
 * Shows stored payment sources as rows of a card label and an expiry date, and reports taps and
 * long presses on a row to a PaymentCardActions receiver. setPaymentSources replaces the whole
 * list and redraws it. Each row's holder formats its source in bind. The click handlers look the
 * source up again by the holder's current adapter position, so they act on the list as it is at
 * the moment of the tap. Until setPaymentSources is first called the list is null and getItemCount
 * reports zero.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.payment.PaymentSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentMethodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private PaymentCardActions actions;
    private List<PaymentSource> paymentSources;

    class PaymentMethodViewHolder extends RecyclerView.ViewHolder
    {
        View itemView;
        @BindView(R.id.tvCardLabel)
        TextView tvCardLabel;
        @BindView(R.id.tvExpiryDate)
        TextView tvExpiryDate;

        PaymentMethodViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(PaymentSource source)
        {
            String brand = "";
            String last4 = "";
            String monthStr = "";
            String yearStr = "";

            if (source.getBrand() != null) brand = source.getBrand().toUpperCase();
            if (source.getLast4() != null) last4 = source.getLast4();
            // The month is zero-padded to two digits, so 3 becomes "03". A month or year of zero
            // or less leaves that part of the text blank instead of showing 0.
            if (source.getExpMonth() > 0) monthStr = String.format("%02d", source.getExpMonth());
            if (source.getExpYear() > 0) yearStr = String.valueOf(source.getExpYear());

            String shortYear = yearStr;
            // A four-digit year shows only its last two digits. A year of one or two digits is
            // shown unchanged.
            if (yearStr.length() > 2) shortYear = yearStr.substring(2);

            tvCardLabel.setText(itemView.getResources().getString(R.string.stored_payment_cards_fragment_card_vh_label, brand, last4));
            tvExpiryDate.setText(itemView.getResources().getString(R.string.stored_payment_cards_fragment_card_vh_expiry_date, monthStr, shortYear));
        }
    }

    public PaymentMethodsListAdapter(PaymentCardActions actions)
    {
        this.actions = actions;
    }

    public void setPaymentSources(PaymentSource[] sources)
    {
        if (sources != null && sources.length > 0)
        {
            // Copying into a new ArrayList detaches the list from the caller's array. Null or
            // empty input gives an empty list rather than null.
            paymentSources = new ArrayList<PaymentSource>(Arrays.asList(sources));
        }
        else
        {
            paymentSources = new ArrayList<PaymentSource>();
        }
        notifyDataSetChanged();
    }

    public PaymentMethodViewHolder createPaymentMethodViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_card_item, parent, false);
        PaymentMethodViewHolder holder = new PaymentMethodViewHolder(view);
        // The listeners capture the holder, not a position, because a recycled row later shows a
        // different source.
        view.setOnClickListener((view1) -> onItemClick(holder, view1)); //Update click
        view.setOnLongClickListener((view1) -> onItemLongClick(holder, view1)); //Card actions long click
        return holder;
    }

    private void onItemClick(PaymentMethodViewHolder holder, View view)
    {
        int position = holder.getAdapterPosition();
        // The tap is dropped while the row has no adapter position, such as during removal or
        // before the next layout after a data change, rather than indexing the list with -1.
        if (position == RecyclerView.NO_POSITION) return;
        PaymentSource source = paymentSources.get(position);
        actions.onPaymentCardClicked(source);
    }

    private boolean onItemLongClick(PaymentMethodViewHolder holder, View view)
    {
        int position = holder.getAdapterPosition();
        // Returns true even when the press is ignored, so the long press is always consumed and no
        // ordinary click follows it.
        if (position == RecyclerView.NO_POSITION) return true;
        PaymentSource source = paymentSources.get(position);
        actions.onPaymentCardLongClicked(source);
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createPaymentMethodViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderX, int position)
    {
        // The list is read before the type check, so it must not be null here. Because
        // getItemCount reports zero while the list is null, binding cannot happen before
        // setPaymentSources.
        PaymentSource source = paymentSources.get(position);
        if (holderX instanceof PaymentMethodViewHolder)
        {
            ((PaymentMethodViewHolder) holderX).bind(source);
        }
    }

    @Override
    public int getItemCount()
    {
        return paymentSources != null ? paymentSources.size() : 0;
    }
}
