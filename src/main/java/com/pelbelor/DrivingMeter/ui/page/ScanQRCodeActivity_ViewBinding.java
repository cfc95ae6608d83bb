/*
 * Binds ScanQRCodeActivity's barcode view, failing if it is missing or is not a
 * DecoratedBarcodeView. unbind clears that field once and throws on a second call.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.pelbelor.drivingmeter.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  public ScanQRCodeActivity target;

  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // Searches the window's decor view for the barcode view.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    target.decoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.decoratedBarcodeView, "field 'decoratedBarcodeView'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decoratedBarcodeView = null;
  }
}
