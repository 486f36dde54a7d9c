package com.brirelin.mobile.ecolm.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Code-barres (Code 128) d'un texte, écrit en image JPEG.
 */
public class CodeBarreUtil {

    /**
     * Écrit le code-barres de data dans dirPath/fileBaseName.jpg, le fichier précédent étant
     * remplacé. Un texte vide ou non encodable n'écrit rien.
     */
    public void generateBarCode(String data, String dirPath, String fileBaseName, int width, int height) {
        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, width, height);
            Bitmap bitmap = toBitmap(bitMatrix);
            File dir = new File(dirPath);
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, fileBaseName + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Noir pour les modules du code, blanc ailleurs.
     */
    static Bitmap toBitmap(BitMatrix bitMatrix) {
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
