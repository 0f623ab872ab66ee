/*
 * Draws a square QR code bitmap of size by size pixels for a text. ZXing's QRCodeWriter encodes
 * the text as UTF-8 with a quiet margin of 1, and each set module of the resulting matrix becomes
 * an opaque black pixel, every other one opaque white. An empty text, a size of 0 or less, or an
 * encoding failure gives null.
 */
package com.syleza.car.android.user.zxing;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成
 */
public class ZXingUtils {

    /**
     * 生成一张边长为size像素的二维码，内容为空或生成失败时返回null
     */
    public static Bitmap createQRImage(String content, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so (x, y) lands at y * size + x. For size 200
                    // the array holds 40000 values, and pixel (3, 2) sits at index 403.
                    pixels[y * size + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
