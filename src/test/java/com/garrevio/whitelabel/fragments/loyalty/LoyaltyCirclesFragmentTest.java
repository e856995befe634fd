package com.garrevio.whitelabel.fragments.loyalty;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.basket.BasketTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Loyalty: a point an order, spent on the circles screen that the basket opens for a member. */
public class LoyaltyCirclesFragmentTest extends BasketTestCase {

    @Before
    public void ordersLoyalty() {
        server.setLoyaltySystem("orders");
        server.setOrderPoints("demo@example.com", 12);
    }

    /** Logs in, fills the basket from the menu and opens the basket tab, where the member's points show. */
    private void openBasketWithPoints(String page, String item, int times) {
        openMenu("D02 KX21");
        logIn();
        add(page, item, times);
        openBasket();
        settleOn("You have");
    }

    /** The basket's Redeem opens the circles; 5 points come off the basket as money. */
    @Test
    public void fivePointsAreRedeemedForMoneyOff() {
        openBasketWithPoints("Desserts", "Tiramisu", 2);
        assertTrue(screen(), screen().contains("€0.30\n\nYou have 12 Points\nRedeem\nView rewards\n\nApply\n€13.30\n"));
        tap(R.id.btnLoyaltyOrderPointsRedeem);
        assertTrue(settleOn("Your Points"));
        assertEquals("Loyalty", title());
        assertEquals("Your Points\nYou can redeem your points for a reward or €5.00 off.\nRedeem for €5 off\nView 10 point rewards\n", screen());

        tap(R.id.btnRedeem5Points);
        assertTrue(settleOn("Points (5)"));
        assertTrue(screen(), screen().endsWith("€0.30\nPoints (5)\n- €5.00\n\nApply\n€8.30\nCheckout\n"));
    }

    /** Ten points open the rewards menu, whose item goes in the basket as a reward. */
    @Test
    public void tenPointRewardComesFromTheRewardsMenu() {
        openBasketWithPoints("Desserts", "Tiramisu", 2);
        tap(R.id.bViewRewardOptions);
        settleOn("Your Points");
        tap(R.id.btnRedeem10Points);
        assertTrue(settleOn("Chef's Dessert"));
        assertEquals("10 point rewards", title());
        assertEquals("Chef's Dessert\nThe dessert of the day, on the house.\n", list());

        tapIn("Chef's Dessert", R.id.btPlus);
        assertTrue(settle(() -> main.pagerAdapter.getCurrentFragment() instanceof BasketFragment && screen().contains("Reward")));
        assertTrue(screen(), screen().startsWith("3 items\n€13.30\nYou will earn 1 Points with this order\n"
                + "-\n2\n+\nTiramisu\n€11.00\n-\nChef's Dessert\nReward\nDelivery\n"));
    }

    /** The circles offer only what the points and the basket allow: nothing below 5 points or the minimum basket, money off alone below 10. */
    @Test
    public void circlesOfferWhatThePointsAndBasketAllow() {
        server.setOrderPoints("demo@example.com", 3);
        openBasketWithPoints("Drinks", "Cola 330ml", 1);
        assertTrue(screen(), screen().contains("You have 3 Points\nView rewards\n"));
        tap(R.id.bViewRewardOptions);
        assertTrue(settleOn("Your Points"));
        assertEquals("Your Points\nEarn a point with every order over €10.00.\nSpend €10.00 or more to redeem your Points.\n", screen());

        server.setOrderPoints("demo@example.com", 7);
        back();
        assertTrue(settleOn("You have 7 Points"));
        tap(tab(0));
        add("Desserts", "Tiramisu", 2);
        openBasket();
        tap(R.id.btnLoyaltyOrderPointsRedeem);
        assertTrue(settleOn("Your Points"));
        assertEquals("Your Points\nCollect 10 points to get €12.00 off.\nRedeem for €5 off\n", screen());
        assertFalse(screenView().findViewById(R.id.btnRedeem10Points).isShown());
    }
}
