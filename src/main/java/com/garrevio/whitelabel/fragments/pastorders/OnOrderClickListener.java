/*
 * Callback a past-order row invokes with the tapped order and its adapter position.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.orders.PastOrder;

interface OnOrderClickListener {
    void onOrderClick(PastOrder order, int position);
}
