/*
 * Binds the fragment's views by id and wires its two redeem buttons to their click handlers, then
 * undoes all of it in unbind. The constructor looks up each required view and casts it to the
 * field's type. It keeps the two button views so unbind can detach their listeners. unbind sets
 * the target to null first, so a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.LoyaltyCirclesLayout;
import com.garrevio.whitelabel.views.StyledButton;

public class LoyaltyCirclesFragment_ViewBinding implements Unbinder
{

    /**
     * The target is non-null from construction until unbind; unbind uses null to detect a repeat
     * call.
     */
    private LoyaltyCirclesFragment target;
    private View redeem5PointsView;
    private View redeem10PointsView;

    public LoyaltyCirclesFragment_ViewBinding(final LoyaltyCirclesFragment target, View source)
    {
        this.target = target;

        target.tvLoyaltyPointsHeader = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsHeader, "field 'tvLoyaltyPointsHeader'", TextView.class);
        target.tvLoyaltyPointsDescription = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsDescription, "field 'tvLoyaltyPointsDescription'", TextView.class);
        target.loyaltyCirclesLayout = Utils.findRequiredViewAsType(source, R.id.loyaltyCirclesLayout, "field 'loyaltyCirclesLayout'", LoyaltyCirclesLayout.class);
        target.llSumUpInfo = Utils.findRequiredViewAsType(source, R.id.llSumUpInfo, "field 'llSumUpInfo'", LinearLayout.class);
        View view;
        // Each button is looked up once as a plain View, cast for the field and kept for unbind.
        // The description text names both the field and the method for the error raised when the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.btnRedeem5Points, "field 'btnRedeem5Points' and method 'onButtonRedeem5Points'");
        target.btnRedeem5Points = Utils.castView(view, R.id.btnRedeem5Points, "field 'btnRedeem5Points'", StyledButton.class);
        redeem5PointsView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap does not redeem twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onButtonRedeem5Points();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRedeem10Points, "field 'btnRedeem10Points' and method 'onButtonRedeem10Points'");
        target.btnRedeem10Points = Utils.castView(view, R.id.btnRedeem10Points, "field 'btnRedeem10Points'", StyledButton.class);
        redeem10PointsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onButtonRedeem10Points();
            }
        });
        target.tvSumUpInfo = Utils.findRequiredViewAsType(source, R.id.tvSumUpInfo, "field 'tvSumUpInfo'", TextView.class);
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local before the field is cleared, so the view fields can
        // still be nulled on it.
        LoyaltyCirclesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoyaltyPointsHeader = null;
        target.tvLoyaltyPointsDescription = null;
        target.loyaltyCirclesLayout = null;
        target.llSumUpInfo = null;
        target.btnRedeem5Points = null;
        target.btnRedeem10Points = null;
        target.tvSumUpInfo = null;

        // Clearing the listeners stops the button views from holding the fragment through the
        // anonymous listener classes.
        redeem5PointsView.setOnClickListener(null);
        redeem5PointsView = null;
        redeem10PointsView.setOnClickListener(null);
        redeem10PointsView = null;
    }
}
