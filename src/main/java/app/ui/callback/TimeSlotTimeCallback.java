/*
 * Dialog result handler for one time slot in the template being edited. The first argument is
 * stored as the slot's initiate price (cast to double) and the second as its initiate time (cast
 * to int). The full slot list is then refreshed in the adapter.
 */
package app.ui.callback;

import app.ui.adapter.TimeSoltAdapter;
import app.toast.ResultCallback;

public class TimeSlotTimeCallback implements ResultCallback {

    public final EditTemplateListener owner;

    public final int index;

    public TimeSlotTimeCallback(EditTemplateListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onResult(Object price, Object time) {
        owner.activity.chargeMode.getTimeSoltArray().get(index).setInitiate_price((double) price);
        // The time argument must be a boxed Integer, since a Long or Double would fail this cast.
        owner.activity.chargeMode.getTimeSoltArray().get(index).setInitiate_time((int) time);
        TimeSoltAdapter adapter = owner.activity.adapter;
        adapter.timeSolts = owner.activity.chargeMode.getTimeSoltArray();
        adapter.notifyDataSetChanged();
    }
}
