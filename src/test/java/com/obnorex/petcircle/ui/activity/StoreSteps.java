package com.obnorex.petcircle.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obnorex.petcircle.Backend;
import com.obnorex.petcircle.MyApplication;
import com.obnorex.petcircle.R;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Steps the store and certification tests share: sign-in state, the device's place, the gallery, the stand-in. */
final class StoreSteps {
    private StoreSteps() {
    }

    /** Backend seed and the prefs sign-in writes for the seed boss. */
    static void signIn() throws Exception {
        // The backend is reset before the prefs are written, so every test starts from the same
        // seed.
        Backend.reset();
        // Keys and values alternate: even indexes hold keys, odd ones hold values. The array
        // length must stay even.
        String[] prefs = {"merchant_id", "25", "uid", "25", "zhiwei", "boss", "yuangongid", "", "username", "13800000001"};
        for (int i = 0; i < prefs.length; i += 2) {
            SharedPreUtils.putString(prefs[i], prefs[i + 1], RuntimeEnvironment.getApplication());
        }
    }

    /** The device reports its place to MyApplication's location listener. */
    static void deviceAt(String province, String city, String district, String street) {
        AMapLocation loc = new AMapLocation("gps");
        // Error code 0 marks the location as a valid fix for the listener.
        loc.setErrorCode(0);
        loc.setProvince(province);
        loc.setCity(city);
        loc.setDistrict(district);
        // The address is the full concatenation. Screens are expected to show only the street
        // part.
        loc.setAddress(province + city + district + street);
        MyApplication.getInstance().new MyLocationListener().onLocationChanged(loc);
    }

    /** Taps viewId (which opens MapActivity for a result), confirms the place there and hands it back. */
    static void pickPlace(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        Intent toMap = shadowOf(a).getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        // MapActivity confirms the place last reported through deviceAt.
        map.findViewById(R.id.btn_confirm).performClick();
        shadowOf(a).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    /** Taps an image, chooses 从相册中选择 in the sheet and hands back a picture file. */
    static void pickPhoto(Activity a, int viewId) throws Exception {
        a.findViewById(viewId).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        Intent pick = shadowOf(a).getNextStartedActivity();
        File dir = Environment.getExternalStorageDirectory();
        // The directory is created first, because the file below cannot be written without it.
        dir.mkdirs();
        // Each call overwrites the same picked.jpg.
        File f = new File(dir, "picked.jpg");
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * This is a depth-first search by exact text. A match whose performClick returns false does
     * not stop the search; later views are still tried.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Text is set directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A table of the stand-in as JSON text. */
    static String table(String name) {
        try {
            // The name is not URL-encoded, so only plain table names work.
            return Backend.call("GET", "/stub/table?name=" + name);
        } catch (Exception e) {
            // Checked exceptions become AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** A private field of the screen under test (the photo URLs the screen keeps). */
    static String field(Activity a, String name) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // A null field comes back as the string "null".
            return String.valueOf(f.get(a));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
