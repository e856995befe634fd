/*
 * A list label that also carries a unit price and a count that starts at 1 and grows with
 * increment(). Only standard labels show the price and count in their display text; the other
 * types show the plain text from ListLabel.
 */
package com.garrevio.whitelabel.clock;

public class QuantityLabel extends ListLabel {
    
    private double price;
    private int quantity;

    public QuantityLabel(String text, LabelType type, double price) {
        super(text, type);
        this.price = price;
        // A new label stands for one unit; each increment() adds one more.
        this.quantity = 1;
    }
    
    public void increment() {
        this.quantity++;
    }
    
    /**
     * @return the text for display in the list. For standard labels this includes price and quantity
     */
    @Override
    public String getDisplayText() {
        // Example: text "Cola", price 1.5, quantity 3 gives "Cola", a space, formatPrice(1.5),
        // then " x 3".
        if (getType() != null && getType() == LabelType.STANDARD_LABEL) {
            StringBuilder builder = new StringBuilder();
            builder.append(getText());
            // A zero or negative price adds no price, and a count of 1 adds no " x 1".
            if (price > 0d) {
                builder.append(" ");
                builder.append(PriceFormatter.formatPrice(price));
            }
            if (quantity > 1) {
                builder.append(" x ");
                builder.append(quantity);
            }
            return builder.toString();
        } else {
            return super.getDisplayText();
        }
    }

}
