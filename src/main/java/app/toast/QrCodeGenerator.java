/*
 * Turns text into QR code bitmaps with ZXing's QRCodeWriter. Each method encodes the text into a
 * square BitMatrix of the requested pixel size, then copies it row by row into an ARGB pixel
 * array. Dark modules get the foreground color and light ones the background color. The methods
 * differ only in error-correction level, margin and colors; each returns null when encoding throws
 * WriterException.
 */
package app.toast;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Hashtable;

/**
 * 二维码生成器
 * 基于Google ZXing库生成各种样式的二维码图片
 */
public class QrCodeGenerator {

    static {
        new BarcodeEncoder();
    }

    /**
     * 创建高容错二维码（黑码白底）
     * 
     * @param str 要编码的文本内容
     * @param width 二维码宽度（像素）
     * @return 生成的二维码Bitmap对象，失败时返回null
     * 
     * @note 使用H级错误纠正，边距2
     */
    public static Bitmap createHighResQrCode(String str, int width) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets about 30% of the code be damaged and still decode, at the cost of more
            // modules for the same text.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The margin is counted in modules, not pixels.
            hints.put(EncodeHintType.MARGIN, 2);

            // QRCodeWriter scales the module grid up to fill width by width pixels and pads any
            // remainder into the margin.
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, width, hints);
            // Row-major layout: the pixel at column x and row y sits at y * width + x, so with
            // width 300, (5, 2) is index 605.
            int[] pixels = new int[width * width];

            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // An opaque black value for a dark module.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            // The stride equals width because each row of the array is exactly one bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建白码透明底二维码
     * 
     * @param str 要编码的文本内容
     * @param size 二维码尺寸（像素）
     * @return 生成的二维码Bitmap对象，失败时返回null
     */
    public static Bitmap createQrCode(String str, int size) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level L gives the smallest symbol for the text, with about 7% recovery.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        // Dark modules become opaque white.
                        pixels[y * size + x] = 0xffffffff;  // 白色
                    } else {
                        // A value of 0 has alpha 0, so light modules are fully transparent and the
                        // background shows through.
                        pixels[y * size + x] = 0;            // 透明
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建彩色二维码
     * 生成自定义颜色的二维码，支持前景色和背景色
     * 
     * @param str 要编码的文本内容
     * @param size 二维码尺寸（像素）
     * @param foreColor 前景色（二维码点的颜色）
     * @param backColor 背景色
     * @return 生成的彩色二维码Bitmap对象，失败时返回null
     */
    public static Bitmap createColoredQrCode(String str, int size, int foreColor, int backColor) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        // Colors are full ARGB ints, so a value without an alpha byte such as
                        // 0x336699 renders transparent; pass 0xff336699 for opaque.
                        pixels[y * size + x] = foreColor;
                    } else {
                        pixels[y * size + x] = backColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here; other exceptions from encoding reach the
            // caller.
            e.printStackTrace();
        }
        return null;
    }
}
