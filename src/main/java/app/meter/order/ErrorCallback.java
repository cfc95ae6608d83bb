/*
 * A listener that receives a single error message string.
 */
package app.meter.order;

public interface ErrorCallback {

    void onError(String errorMsg);
}
