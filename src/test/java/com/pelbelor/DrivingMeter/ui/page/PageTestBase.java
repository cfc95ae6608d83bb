package com.pelbelor.DrivingMeter.ui.page;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import app.core.ApiClient;
import app.testing.AppTestBase;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/** Helpers for the job tests of the home tabs and the pages behind them. */
public abstract class PageTestBase extends AppTestBase {

    /** Signs in and opens the page behind this cell of the Me tab. */
    protected Activity fromMe(String mobile, int cell) {
        signIn(mobile);
        tab(2);
        click(cell);
        return startNext();
    }

    /** Taps bottom tab i of the home page: 0 home, 1 orders, 2 me. */
    protected static void tab(int i) {
        ((ViewGroup) ((ViewGroup) find(R.id.tab)).getChildAt(0)).getChildAt(i).performClick();
        run(300);
    }

    /** Taps the shown text (through its nearest clickable parent) in the topmost window that has it. */
    protected static void tap(String text) {
        View v = withText(text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        run(100);
    }

    protected static View withText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = withText(roots.get(i), text);
            if (v != null) return v;
        }
        throw new AssertionError("no text " + text + " in\n" + screenText());
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View x = withText(((ViewGroup) v).getChildAt(i), text);
            if (x != null) return x;
        }
        return null;
    }

    /** Turns the wheels of the picker on top to these positions and confirms. */
    protected static void pick(int... positions) {
        List<View> roots = windows();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(roots.get(roots.size() - 1), wheels);
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(positions[i]);
        tap("OK");
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    /** The app's own Retrofit service, to set up server state the way the app does. */
    protected static <T> T api(Class<T> service) {
        return ApiClient.getInstance().getApiService().create(service);
    }

    /** Runs the call on this thread and returns the response envelope. */
    protected static JsonObject call(Call<ResponseBody> call) throws IOException {
        retrofit2.Response<ResponseBody> r = call.execute();
        return JsonParser.parseString((r.isSuccessful() ? r.body() : r.errorBody()).string()).getAsJsonObject();
    }

    protected static RequestBody json(JsonObject o) {
        return RequestBody.create(MediaType.parse("application/json"), o.toString());
    }

    /** Grants what the home page asks for, so that it locates the phone (before signIn). */
    protected static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /** A GPS fix, as the phone's location service reports it. */
    protected static void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        run(300);
    }
}
