/*
 * ButterKnife binding for DrivePathAdapter.ViewHolder. The constructor looks up three views by id
 * in the row layout and stores them in the holder's fields. unbind clears those fields, and it can
 * run only once.
 */
package com.pelbelor.DrivingMeter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class DrivePathAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DrivePathAdapter.ViewHolder target;

  @UiThread
  public DrivePathAdapter$ViewHolder_ViewBinding(DrivePathAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the required view is missing or
    // has another type.
    target.driveLineName = Utils.findRequiredViewAsType(source, R.id.bus_line_name, "field 'driveLineName'", TextView.class);
    target.driveDirIcon = Utils.findRequiredViewAsType(source, R.id.bus_dir_icon, "field 'driveDirIcon'", ImageView.class);
    target.splitLine = Utils.findRequiredViewAsType(source, R.id.bus_seg_split_line, "field 'splitLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivePathAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driveLineName = null;
    target.driveDirIcon = null;
    target.splitLine = null;
  }
}
