/*
 * Shows the customer's loyalty points as drawn circles and offers buttons to redeem 5 or 10
 * points, either by opening a menu category of rewards or by applying a discount to the basket.
 * onViewCreated first fills the injected fields, then reads the point count from the arguments and
 * builds the circle adapter. It then chooses button labels, button visibility and description text
 * from the point count, the basket total and the category ids in the delivery rules. Clicks go
 * either to menu navigation or to redeemPoints, which pushes a progress entry keyed "basket" that
 * both of its callbacks remove. onResume subscribes to login state and moves to the basket screen
 * on every emission.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.views.LoyaltyCirclesLayout;
import com.garrevio.whitelabel.views.StyledButton;

public class LoyaltyCirclesFragment extends BaseTabFragment
{
    BasketStore basket;
    BusinessProfile loyaltyConfig;
    NavigationStack progressIndicator;
    UCBasketRedeemLoyaltyPoints redeemPointsUseCase;
    StoreDeliveryCache storeDeliveryCache;
    UserPrefs userPrefs;

    @BindView(R.id.loyaltyCirclesLayout)
    LoyaltyCirclesLayout loyaltyCirclesLayout;
    @BindView(R.id.tvLoyaltyPointsHeader)
    TextView tvLoyaltyPointsHeader;
    @BindView(R.id.tvLoyaltyPointsDescription)
    TextView tvLoyaltyPointsDescription;
    @BindView(R.id.btnRedeem5Points)
    StyledButton btnRedeem5Points;
    @BindView(R.id.btnRedeem10Points)
    StyledButton btnRedeem10Points;
    @BindView(R.id.tvSumUpInfo)
    TextView tvSumUpInfo;
    @BindView(R.id.llSumUpInfo)
    LinearLayout llSumUpInfo;

    private LoyaltyDrawingsAdapter drawingsAdapter;
    /**
     * Set in onViewCreated from storeDeliveryCache and read again by both click handlers. A
     * category id above zero means that tier opens a menu category instead of applying a discount.
     */
    private Store rewardsConfig;

    /**
     * Comes from the POINTS_COUNT argument and is 0 when there are no arguments or the key is
     * absent. It drives the circles, the button visibility and the description.
     */
    private int pointsCount;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_circles_fragment, container, false);
    }

    /**
     * Adds the POINTS_COUNT key that onViewCreated reads to the tab arguments. For example,
     * createArgs(1, 7) gives a screen that shows seven points.
     */
    public static Bundle createArgs(int tabIndex, int points) {
        Bundle args = BaseTabFragment.createTabArguments(tabIndex);
        args.putInt("POINTS_COUNT", points);
        return args;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come before binding and all later steps, because they read basket,
        // loyaltyConfig and storeDeliveryCache.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, view);

        if (getArguments() != null)
        {
            pointsCount = getArguments().getInt("POINTS_COUNT", 0);
        }
        else
        {
            pointsCount = 0;
        }

        // This is the minimum basket total before either redeem button shows. It stays 0, which
        // means no minimum, when the basket or its loyalty data is missing.
        double spendAmountForReward5 = 0;
        if (basket != null && basket.loyalty != null)
        {
            spendAmountForReward5 = basket.loyalty.minimumBasketValue;
        }

        // The adapter only stores the count at this point; the circles themselves are built in its
        // updateLayout.
        drawingsAdapter = new LoyaltyDrawingsAdapter(getContext(), pointsCount);
        loyaltyCirclesLayout.setLoyaltyDrawingsAdapter(drawingsAdapter);
        showMessage(getTabIndex(), getString(R.string.loyalty_circles_fragment_toolbar_title));

        btnRedeem5Points.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorCircleGreen), PorterDuff.Mode.SRC_IN);
        btnRedeem10Points.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorCircleGreen), PorterDuff.Mode.SRC_IN);

        tvLoyaltyPointsHeader.setText(getString(R.string.loyalty_circles_fragment_header, loyaltyConfig.loyaltyPointsName));
        // These are the discount amounts formatted with the true flag. They become the button
        // labels for any tier that has no reward category.
        String formatDiscount5 = PriceFormatter.formatPrice(Float.valueOf(loyaltyConfig.loyaltyOrders5), true);
        String formatDiscount10 = PriceFormatter.formatPrice(Float.valueOf(loyaltyConfig.loyaltyOrders10), true);

        this.rewardsConfig = storeDeliveryCache.getDeliveryRules();
        // Without delivery rules the method stops here, so button text, visibility and description
        // keep their layout defaults.
        if (this.rewardsConfig == null)
        {
            return;
        }

        // When the 5-point tier has a category id, the button offers rewards instead of naming a
        // discount amount; the 10-point tier below follows the same rule.
        if (this.rewardsConfig.loyaltyCategory5 > 0)
        {
            btnRedeem5Points.setText(getString(R.string.loyalty_circles_view_point_rewards, "5"));
        }
        else
        {
            btnRedeem5Points.setText(getString(R.string.loyalty_circles_redeem_button, formatDiscount5));
        }

        if (this.rewardsConfig.loyaltyCategory10 > 0)
        {
            btnRedeem10Points.setText(getString(R.string.loyalty_circles_view_point_rewards, "10"));
        }
        else
        {
            btnRedeem10Points.setText(getString(R.string.loyalty_circles_redeem_button, formatDiscount10));
        }

        // Example: with 12 points, a minimum of 10.00 and a total of 15.00, this branch shows the
        // 5-point button. The 10-point button then shows if the 10 tier has a category or if 15.00
        // is above the 5-point discount.
        if (pointsCount >= 10 && basket.getTotalCost() >= spendAmountForReward5)
        {
            btnRedeem5Points.setVisibility(View.VISIBLE);
            // The 10-point option shows when it leads to rewards or the basket exceeds the 5-point discount
            boolean pointsButtonVisibility = this.rewardsConfig.loyaltyCategory10 > 0 ||
                                             basket.getTotalCost() > Double.valueOf(loyaltyConfig.loyaltyOrders5);
            btnRedeem10Points.setVisibility(pointsButtonVisibility ? View.VISIBLE : View.GONE);
        }
        else if (pointsCount >= 5 && basket.getTotalCost() >= spendAmountForReward5)
        {
            btnRedeem5Points.setVisibility(View.VISIBLE);
            btnRedeem10Points.setVisibility(View.GONE);
        }
        else
        {
            // Reached when there are too few points or the total is too low, so both buttons hide.
            btnRedeem5Points.setVisibility(View.GONE);
            btnRedeem10Points.setVisibility(View.GONE);
            // The header hides only at exactly zero points.
            if (pointsCount == 0)
            {
                tvLoyaltyPointsHeader.setVisibility(View.GONE);
            }
            // The hint appears only when the total is too low and names the minimum spend. For
            // example, with 7 points and a total of 4.00 against a minimum of 10.00, it names
            // 10.00.
            if (basket.getTotalCost() < spendAmountForReward5)
            {
                tvSumUpInfo.setVisibility(View.VISIBLE);
                tvSumUpInfo.setText(getString(R.string.loyalty_circles_redeem_sum_up_info, PriceFormatter.formatPrice(spendAmountForReward5), loyaltyConfig.loyaltyPointsName));
            }
        }

        // The description depends only on the point count and the categories, never on the basket
        // total.
        if (pointsCount >= 10)
        {
            String formatValue1 = PriceFormatter.formatPrice(Float.valueOf(loyaltyConfig.loyaltyOrders5));
            String formatValue2 = PriceFormatter.formatPrice(Float.valueOf(loyaltyConfig.loyaltyOrders10));
            String strTextDescription;
            // When both tiers are rewards, the text names no amount. When only one tier is a
            // reward, the text names the other tier's discount: the 10-point value when 5 is a
            // reward, and the 5-point value when 10 is.
            if (this.rewardsConfig.loyaltyCategory5 > 0 && this.rewardsConfig.loyaltyCategory10 > 0)
            {
                strTextDescription = getString(R.string.loyalty_circles_fragment_description_1_rewards_only);
            }
            else if (this.rewardsConfig.loyaltyCategory5 > 0)
            {
                strTextDescription = getString(R.string.loyalty_circles_fragment_description_1_discounts_and_rewards, formatValue2);
            }
            else if (this.rewardsConfig.loyaltyCategory10 > 0)
            {
                strTextDescription = getString(R.string.loyalty_circles_fragment_description_1_discounts_and_rewards, formatValue1);
            }
            else
            {
                strTextDescription = getString(R.string.loyalty_circles_fragment_description_1_discount_only, formatValue1, formatValue2);
            }

            tvLoyaltyPointsDescription.setText(strTextDescription);
        }
        else if (pointsCount >= 5)
        {
            // With 5 to 9 points the text names the 10-point discount.
            String formatValue = PriceFormatter.formatPrice(Float.valueOf(loyaltyConfig.loyaltyOrders10));
            tvLoyaltyPointsDescription.setText(getString(R.string.loyalty_circles_fragment_description_2, formatValue));
        }
        else
        {
            // Below 5 points the text explains earning, and names the minimum basket value only
            // when it is above zero.
            float minimumSpend = Float.valueOf(loyaltyConfig.loyaltyOrderMinimumEarnBasketValue);
            if (minimumSpend > 0)
            {
                String formatValue = PriceFormatter.formatPrice(minimumSpend);
                tvLoyaltyPointsDescription.setText(getString(R.string.loyalty_circles_fragment_description_3_with_min_value, formatValue));
            }
            else
            {
                tvLoyaltyPointsDescription.setText(R.string.loyalty_circles_fragment_description_3_no_min_value);
            }
        }
    }

    /**
     * A reward tier opens the menu at its category and passes the 5 points along. Otherwise the
     * discount is applied to the basket at once.
     */
    @OnClick(R.id.btnRedeem5Points) void onButtonRedeem5Points() {
        if (this.rewardsConfig.loyaltyCategory5 > 0) {
            navigateToMenu(this.rewardsConfig.loyaltyCategory5, 5);
        }
        else
        {
            redeemPoints(5);
        }
    }

    @OnClick(R.id.btnRedeem10Points) void onButtonRedeem10Points() {
        if (this.rewardsConfig.loyaltyCategory10 > 0) {
            navigateToMenu(this.rewardsConfig.loyaltyCategory10, 10);
        }
        else
        {
            redeemPoints(10);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        subscriptions.add(userPrefs.observeLoginState().subscribe(this::navigateToBasket));
    }

    /**
     * The login state value is not read, so any emission leads to the basket screen.
     */
    private void navigateToBasket(Boolean loginState)
    {
        navigateTo(BasketFragment.class);
    }

    public void navigateToMenu(int categoryId, int points)
    {
        navigateTo(MenuFragment.class, MenuFragment.createArgs(getTabIndex(), categoryId, points));
    }

    public void redeemPoints(int points)
    {
        // The "basket" key ties this progress entry to the remove calls in onBasketUpdated and
        // hideProgress.
        progressIndicator.pushResource(R.string.progress_basket_change, "basket");
        // onBasketUpdated clears the progress and leaves the screen on success, while hideProgress
        // only clears the progress.
        redeemPointsUseCase.execute(points)
                .subscribe(this::onBasketUpdated, true, this::hideProgress);
    }

    private void onBasketUpdated(Boolean successful)
    {
        progressIndicator.remove("basket");

        // The screen goes back only when the redemption succeeded; on false the user stays here
        // with the progress cleared.
        if (successful)
        {
            handleBack();
        }
    }

    private void hideProgress()
    {
        progressIndicator.remove("basket");
    }
}
