package com.dorvivia.caijing.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Turns views into images for sharing and saving.
 */
public class ImageUtils {

    /** Draws the view, at its laid-out size, into a new bitmap. */
    public static Bitmap getBitmapByView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Lays out a view that is not on screen at the screen's width and saves it to the gallery.
     */
    public static void viewSaveToImage(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ImgUtils.saveBmp2Gallery(view.getContext(), getBitmapByView(view), System.currentTimeMillis() + ".jpg");
    }
}
