/*
 * Writes a picked start time into one slot of the charge mode being edited, adjusts the
 * neighbouring slot with the flag set to true, and points the adapter at the current slot list
 * before notifyDataSetChanged redraws every row. The picker's result is read through toString, so
 * any result type is accepted.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.page.EditTemplateActivity;

import app.ui.adapter.TimeSoltAdapter;
import app.toast.ResultCallback;

public class TimeSoltStartListener implements ResultCallback
{
    public final EditTemplateListener editor;
    public final int index;

    public TimeSoltStartListener(EditTemplateListener editor, int index)
    {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void onResult(Object date, Object callbackHolder)
    {
        String dateString = date.toString();
        ChargeMode.TimeSolt timeSolt = editor.activity.chargeMode.getTimeSoltArray().get(index);
        timeSolt.setStart_time(dateString);
        EditTemplateActivity.adjustNeighborSlot(editor.activity, index, dateString, true);

        TimeSoltAdapter adapter = editor.activity.adapter;
        // Reassigned before notifying, so the redraw reads the list that chargeMode holds after
        // the neighbour adjustment.
        adapter.timeSolts = editor.activity.chargeMode.getTimeSoltArray();
        adapter.notifyDataSetChanged();
    }
}
