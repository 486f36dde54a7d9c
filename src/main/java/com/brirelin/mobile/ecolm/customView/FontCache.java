/*
 * Loads each asset font once per path and keeps it in a static map for the life of the process, so
 * every view shares one Typeface.
 */
package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontPath, Context context) {
        Typeface typeface = fontCache.get(fontPath);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next call tries again.
                return null;
            }

            fontCache.put(fontPath, typeface);
        }

        return typeface;
    }
}
