package com.pelnotia.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The host's part in tests and the start: the device's mobile network, whose proxy (the JVM's
 * http.proxyHost/http.proxyPort) is the backend stand-in, started once per JVM.
 */
public final class TestHost {

    private TestHost() {
    }

    public static void connect() {
        // The JVM's http.proxyPort names the port every app request goes through, so the backend
        // must listen on that same port.
        backend.BackendServer.start(Integer.getInteger("http.proxyPort"));
        // the home card is the group offering's, whatever the day the tests run; a 戊日 test sets its own day
        backend.BackendServer.setDay("2026-12-21");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's factory takes no type name, so it is written here to make getTypeName()
        // give "MOBILE" as on a real device.
        ReflectionHelpers.setField(ni, "mTypeName", "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(ni);
    }

    /** Runs the main looper until the condition holds (background tasks go on meanwhile). */
    public static boolean waitFor(BooleanSupplier condition) {
        // Gives up after 500 rounds of at least 20 ms each, about 10 s, and returns false rather
        // than throwing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets the app's running tasks end and deliver their results, so that none reaches the next test. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The result is not checked, so after the time limit settle goes on even with tasks still
        // running.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Delivers the onPostExecute that the last task posted after the pool went idle.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
