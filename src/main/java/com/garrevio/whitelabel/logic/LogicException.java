package com.garrevio.whitelabel.logic;

/**
 * This is the exception which we want to be shown to user
 */
public class LogicException extends Exception {

    /**
     * Both ids must be non-null, or ErrorHandler shows no dialog.
     */
    public Integer titleResId;
    public Integer bodyResId;
}
