// Stand-in for the Realex HPP library's HPPError: a failure of the hosted payment page.
package uk.co.hungrrr.realexhpp;

public class HPPError extends Exception {

    public HPPError(String message) {
        super(message);
    }
}
