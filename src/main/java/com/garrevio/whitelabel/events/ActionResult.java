package com.garrevio.whitelabel.events;

/**
 * A screen's title request, sent by a tab fragment to its host activity. The type is the index of
 * the tab the fragment lives in. A result that asks for the default message succeeds: the toolbar
 * shows the logo. Otherwise the message is shown as the toolbar title.
 */
public final class ActionResult {

    private int type;
    private String message;
    private boolean useDefaultMessage;

    public ActionResult setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public ActionResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ActionResult setUseDefaultMessage(boolean useDefaultMessage) {
        this.useDefaultMessage = useDefaultMessage;
        return this;
    }

    public boolean isSuccess() {
        return useDefaultMessage;
    }
}
