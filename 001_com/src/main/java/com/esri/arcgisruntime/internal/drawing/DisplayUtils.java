package com.esri.arcgisruntime.internal.drawing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;

/**
* Used for querying the display, getting graphics etc.
*/
public final class DisplayUtils
{

    public static DisplayMetrics getDisplayMetrics(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }

    /**
     * The height or width of the screen, whichever is smaller, measured in dp.
     */
    public static float getSmallestScreenDp(Context context)
    {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
        // For example, 1080 by 1920 pixels at density 3.0 gives 360 dp.
        return Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
    }
    
    /**
     * Get a bitmap drawable given a resource id.
     * @param context the current context
     * @param resId id of bitmap drawable resource
     * @return the bitmap, or null if the drawable is not a bitmap
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public static BitmapDrawable getBitmapDrawable(Context context, int resId) {
        Drawable drawable;
        // From API 21, the drawable is resolved against the context theme; older versions use the
        // theme-less overload.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            drawable = context.getResources().getDrawable(resId, context.getTheme());
        } else {
            drawable = context.getResources().getDrawable(resId);
        }
        
        // Drawables that are not bitmaps, such as vector or shape drawables, give null here.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable;
        }
        
        return null;
    }
    
    /**
     * Copies a bitmap drawable's pixels into an image, the form the SDK's picture symbols take.
     * @param drawable a bitmap drawable
     * @return an image of the same size and pixels
     */
    public static Image toImage(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        WritableImage image = new WritableImage(width, height);
        image.getPixelWriter().setPixels(0, 0, width, height, PixelFormat.getIntArgbInstance(), pixels, 0, width);
        return image;
    }

}
