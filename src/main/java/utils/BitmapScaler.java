/*
 * Scales a bitmap to fit a box with bilinear filtering, keeping its aspect ratio.
 */
package utils;

import android.graphics.Bitmap;

public class BitmapScaler {
    /** Scales the bitmap to fit the given box, keeping its aspect ratio. */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Example: 400x200 into a 100x100 box gives ratio min(0.25, 0.5) = 0.25, so 100x50. A
        // ratio above 1 enlarges small bitmaps.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}
