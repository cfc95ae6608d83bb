/*
 * Reads QR codes either live from the camera or from a picked image. Camera scanning is run by a
 * CaptureManager that onCreate creates, and the lifecycle overrides forward resume, pause, destroy
 * and state saving to it. The top bar's album action picks an image, decodes a downsampled bitmap
 * and runs a multi-format reader over it. On success it posts the text as a ScanQRCodeEvent on
 * EventBus and closes the page; on failure it shows a timed dialog. Unlike the other pages here,
 * no login is needed.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.DrivingMeter.data.entity.event.ScanQRCodeEvent;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.permission.request.PermissionRequester;
import app.toast.qrcode.BarcodeFormats;
import app.toast.qrcode.BitmapLuminanceSource;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class ScanQRCodeActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {


    @BindView(R.id.decoratedBarcodeView)
    public DecoratedBarcodeView decoratedBarcodeView;
    public CaptureManager captureManager;


    @Override
    public void initViews() {
        setupTopBar("扫一扫", false, true, "相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected image is read, through the path of its compressed copy.
                new PermissionRequester(context).pickImage(new PermissionRequester.OnImageSelectListener() {
                    @Override
                    public void onImagesSelected(ArrayList<LocalMedia> medias) {
                        String sourceImage = medias.get(0).getCompressPath();

                        BitmapFactory.Options option = new BitmapFactory.Options();
                        // This first pass only reads the image size; decodeFile returns no bitmap
                        // while inJustDecodeBounds is set.
                        option.inJustDecodeBounds = true;

                        Bitmap bitmap = BitmapFactory.decodeFile(sourceImage, option);

                        option.inJustDecodeBounds = false;
                        // The sample size is the height divided by 400, truncated, with a floor of
                        // 1, so a 3000-pixel-high image gives 7 and a 300-pixel one gives 0,
                        // raised to 1; Android's decoder rounds it down to a power of two.
                        int be = (int) (option.outHeight / (float) 400);
                        if (be <= 0)
                            be = 1;
                        option.inSampleSize = be;

                        bitmap = BitmapFactory.decodeFile(sourceImage, option);

                        Result result = null;
                        MultiFormatReader reader = new MultiFormatReader();
                        // The POSSIBLE_FORMATS hint limits the reader to the formats in the three
                        // BarcodeFormats groups.
                        Hashtable<DecodeHintType, Vector<BarcodeFormat>> hints = new Hashtable<>(2);
                        Vector<BarcodeFormat> decodeFormats = new Vector<>();
                        if (decodeFormats.isEmpty()) {
                            decodeFormats = new Vector<>();

                            decodeFormats.addAll(BarcodeFormats.FORMATS_1);
                            decodeFormats.addAll(BarcodeFormats.FORMATS_2);
                            decodeFormats.addAll(BarcodeFormats.FORMATS_3);

                        }
                        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

                        reader.setHints(hints);
                        // A decode failure is printed and leaves result null, which leads to the
                        // failure dialog below.
                        try {
                            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
                        } catch (Exception e) {//不处理
                            e.printStackTrace();
                        }

                        if (result != null) {
                            String barcodeString = result.getText();
                            EventBus.getDefault().post(new ScanQRCodeEvent(barcodeString));
                            // The page closes once the event is posted; on failure the isFinishing
                            // check keeps a dialog from opening on a page that is already closing.
                            ScanQRCodeActivity.this.finish();
                        } else {
                            if (!isFinishing())
                                AppUtils2.showTimedDialog(context, "二维码解析失败");
                        }


                    }
                });
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decoratedBarcodeView = (DecoratedBarcodeView) findViewById(R.id.decoratedBarcodeView);

        captureManager = new CaptureManager(this, decoratedBarcodeView);
        // Applies the launching intent's scan options and any saved state before decode starts
        // scanning.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        // Registered as the torch listener; both torch callbacks below do nothing.
        decoratedBarcodeView.setTorchListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public boolean needsLogin() {
        return false;
    }


    @Override
    public void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles the key first, and the activity's default handling runs only if
        // the view does not consume it.
        return (decoratedBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }
}
