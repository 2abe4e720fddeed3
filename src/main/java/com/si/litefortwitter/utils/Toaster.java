/*
 * Static helpers that show a toast from a string resource, the second placing it by gravity with
 * no x or y offset.
 */
package com.si.litefortwitter.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void show(Context context, int resId, int duration, int gravity) {
        Toast toast = Toast.makeText(context, resId, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
