/*
 * Dialog result handler that sets only the initiate price of the time slot at index and redraws
 * the adapter. The second argument is ignored.
 */
package app.ui.callback;

import app.ui.adapter.TimeSoltAdapter;
import app.toast.ResultCallback;

public class TimeSlotPriceCallback implements ResultCallback {

    public final EditTemplateListener owner;

    public final int index;

    public TimeSlotPriceCallback(EditTemplateListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onResult(Object price, Object time) {
        // The index must be valid for the slot list, and price must be a boxed Double; otherwise
        // the get or the cast throws.
        owner.activity.chargeMode.getTimeSoltArray().get(index).setInitiate_price((double) price);
        TimeSoltAdapter adapter = owner.activity.adapter;
        adapter.timeSolts = owner.activity.chargeMode.getTimeSoltArray();
        adapter.notifyDataSetChanged();
    }
}
