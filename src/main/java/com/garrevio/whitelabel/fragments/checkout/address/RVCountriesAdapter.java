/*
 * Backs the country picker list. The constructor builds one Country for each ISO code Locale
 * reports, sorts them by display name and puts the default country first. Each row shows only a
 * name. A tap is resolved to the Country at the holder's current adapter position and handed to
 * the listener. The list is built once and is not changed afterwards.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RVCountriesAdapter extends RecyclerView.Adapter<RVCountriesAdapter.VH> {
    /**
     * Static, so it is shared by every adapter instance; it only delegates to compareCountries.
     */
    private static Comparator<Country> comparator = (o1, o2) -> compareCountries(o1, o2);
    private OnCountryClickListener listener;
    private List<Country> countries;

    public interface OnCountryClickListener {
        void onClick(Country country);
    }

    public RVCountriesAdapter(OnCountryClickListener listener) {
        this.listener = listener;
        countries = new ArrayList<>();
        // Names come from the device's default locale, so the sorted order depends on the current
        // language.
        for (String countryCode : Locale.getISOCountries()) {
            final Locale l = new Locale("", countryCode);
            final String countryName = l.getDisplayCountry();
            countries.add(new Country(countryCode, countryName));
        }
        // The sort must run before the insert at index 0, or the default entry would be sorted in
        // with the rest. Because of this the default country also appears again at its sorted
        // place.
        Collections.sort(countries, comparator);
        // the default country is always listed first
        countries.add(0, Country.getDefault());
    }

    // case-insensitive by name, ties broken by the case-sensitive order
    private static int compareCountries(final Country first, final Country second) {
        int delta = String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
        if (0 == delta) {
            // For example, "abc" and "ABC" compare equal without case, so compareTo decides, and
            // "ABC" comes first because upper-case letters have lower code points.
            return first.getName().compareTo(second.getName());
        }
        return delta;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.countries_list_item_vh, parent, false);
        final VH vh = new VH(itemView);
        // The click listener is attached once per created holder. The position is read when the
        // click happens rather than captured here, because a recycled holder later shows a
        // different row.
        itemView.setOnClickListener(v -> onItemClicked(vh, v));
        return vh;
    }

    private void onItemClicked(VH vh, View v) {
        int position = vh.getAdapterPosition();
        // The holder has no position while its item is being removed or a layout is pending, so
        // the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Country country = countries.get(position);
        listener.onClick(country);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Country r = countries.get(position);
        holder.setCountryName(r.getName());
    }

    @Override
    public int getItemCount() {
        return (countries != null) ? countries.size() : 0;
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCountry)
        TextView tvCountry;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setCountryName(String name) {
            tvCountry.setText(name);
        }
    }
}
