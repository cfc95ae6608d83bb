/*
 * Dialog result handler for one time slot in the template being edited. The first argument is
 * stored as the slot's initiate price (cast to double) and the second as its initiate mileage
 * (cast to int). The whole slot list is then pushed back into the adapter.
 */
package app.ui.callback;

import app.ui.adapter.TimeSoltAdapter;
import app.toast.ResultCallback;

public class TimeSlotMileageCallback implements ResultCallback {

    public final EditTemplateListener owner;

    public final int index;

    public TimeSlotMileageCallback(EditTemplateListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onResult(Object price, Object mileage) {
        owner.activity.chargeMode.getTimeSoltArray().get(index).setInitiate_price((double) price);
        owner.activity.chargeMode.getTimeSoltArray().get(index).setInitiate_mileage((int) mileage);
        TimeSoltAdapter adapter = owner.activity.adapter;
        // The adapter is given the current list and told that all data changed, so the whole list
        // redraws.
        adapter.timeSolts = owner.activity.chargeMode.getTimeSoltArray();
        adapter.notifyDataSetChanged();
    }
}
