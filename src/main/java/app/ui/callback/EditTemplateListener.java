/*
 * Adapter listener that holds the EditTemplateActivity. The TimeSlot callback classes reach the
 * activity's charge mode and adapter through its activity field.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.EditTemplateActivity;

import app.ui.adapter.TimeSoltAdapter;

public class EditTemplateListener implements TimeSoltAdapter.TimeSoltListener {

    public final EditTemplateActivity activity;

    public EditTemplateListener(EditTemplateActivity activity) {
        this.activity = activity;
    }
}
