package com.garrevio.whitelabel.clock;

/**
 * A label of a given {@link LabelType}.
 */
public class ListLabel {
    
    public enum LabelType {
        HEADER,
        REMOVED_LABEL,
        STANDARD_LABEL
    };
    
    private String text;
    /**
     * The type may be null; QuantityLabel checks for that before comparing.
     */
    private LabelType type;
    
    public ListLabel(String text, LabelType type) {
        super();
        this.text = text;
        this.type = type;
    }
    
    public String getText() {
        return text;
    }
    
    public LabelType getType() {
        return type;
    }
    
    /** @return the text for display */
    public String getDisplayText() {
        return getText();
    }
}
