/*
 * Draws a user's name and password as black text on a white bitmap and inserts it into the
 * device's image store, titled with the user name.
 */
package com.velvonex.plugin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;

import com.velvonex.base.bean.User;

public class Screenshot {

    public static void save(Activity activity, User user) {
        // ARGB_8888 uses 4 bytes per pixel, so 600 × 200 takes 480000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        canvas.drawText("Account: " + user.getUserName(), 30, 80, paint);
        canvas.drawText("Password: " + user.getPassword(), 30, 140, paint);
        // The title is the user name and the description is null.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, user.getUserName(), null);
    }
}
