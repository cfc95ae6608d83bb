/*
 * A two-outcome listener: onSuccess, or onError with a message to show.
 */
package app.meter.order;

public interface ResultCallback {

    void onSuccess();

    void onError(String errorMsg);
}
