package com.obnorex.petcircle;

import android.content.Context;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.obnorex.petcircle.utils.SharedPreUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Test helper: starts the backend stand-in (stubs/backend) once per test JVM, resets its data,
 * reads its tables, signs in as the seed boss and runs the main looper until the app has its replies.
 */
public final class Backend {

    /**
     * Can be overridden with -Dbackend.port.
     */
    public static final int PORT = Integer.getInteger("backend.port", 18080);
    private static Process process;

    private Backend() {
    }

    /** Starts the stand-in if nothing listens on its port yet. */
    public static synchronized void start() throws Exception {
        // A server already listening on the port is reused, even one started by another JVM.
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs class PetBackend from target/backend with the port and https.proxyPort (18443 if
        // unset) as arguments. Its output goes to target/backend.log.
        process = new ProcessBuilder(java, "-cp", "target/backend", "PetBackend",
                String.valueOf(PORT), System.getProperty("https.proxyPort", "18443"))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/backend.log"))
                .start();
        // The child process is stopped when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Waits up to 30 s, polling every 100 ms, and gives up early if the process dies.
        long end = System.currentTimeMillis() + 30000;
        while (!listening()) {
            if (System.currentTimeMillis() > end || !process.isAlive()) {
                throw new IllegalStateException("backend stand-in did not start, see target/backend.log");
            }
            Thread.sleep(100);
        }
    }

    /** Starts the stand-in if needed and puts its seed data back. */
    public static void reset() throws Exception {
        start();
        // Needs a running server, hence start first.
        call("POST", "/stub/reset");
    }

    /** The session prefs that signing in as the seed shop's boss writes (13800000001 of shop 25). */
    public static void signInAsBoss() {
        Context context = RuntimeEnvironment.getApplication();
        // Written straight into prefs; no sign-in request is sent.
        String[][] prefs = {{"merchant_id", "25"}, {"zhiwei", "boss"}, {"yuangongid", ""}, {"uid", "25"},
                {"merchant_name", "宠物圈示范店"}, {"username", "13800000001"},
                {"login_token", "token25"}};
        for (String[] pref : prefs) {
            SharedPreUtils.putString(pref[0], pref[1], context);
        }
    }

    /** A call to the stand-in's own test interface, e.g. call("GET", "/stub/table?name=orders"). */
    public static String call(String method, String path) throws Exception {
        // NO_PROXY bypasses any JVM-wide proxy settings for these direct calls.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path)
                .openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(method);
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            // Sends an empty body. Opening the output stream is what makes this a POST with a
            // body.
            connection.getOutputStream().close();
        }
        // A non-2xx reply makes getInputStream throw IOException.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The last SMS code the stand-in kept for phone. */
    public static String smsCode(String phone) throws Exception {
        // Depends on the exact JSON layout: "phone" immediately followed by a numeric "code", with
        // no spaces.
        Matcher m = Pattern.compile("\"phone\":\"" + Pattern.quote(phone) + "\",\"code\":\"(\\d+)\"")
                .matcher(call("GET", "/stub/table?name=SmsCode"));
        if (!m.find()) {
            throw new AssertionError("no SMS code kept for " + phone);
        }
        return m.group(1);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        // 20 s limit. The condition is checked after each idle pass, with 20 ms sleeps in between.
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        while (true) {
            // Runs queued main-thread work first, so the condition sees callbacks that OkHttp
            // threads have posted.
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request made so far is answered and handed on to the app. */
    public static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counts the calls still running or queued in OkGo's dispatcher.
        await(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        // One more pass for callbacks posted after the last call finished.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with the interceptor in front of every request the app sends, then puts OkGo's client back. */
    public static void intercepting(Interceptor interceptor, Runnable step) {
        try {
            // OkGo keeps its client in a private field. Swapping it by reflection puts the
            // interceptor in front of every request without touching app code.
            Field field = OkGo.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(OkGo.getInstance());
            // Built from the current client so its other settings carry over.
            field.set(OkGo.getInstance(), client.newBuilder().addInterceptor(interceptor).build());
            try {
                step.run();
            } finally {
                // Restored even if the step throws.
                field.set(OkGo.getInstance(), client);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs start (which sends requests) with the replies held back, then leave (which closes the screen),
     *  then lets the replies come and runs the main looper until the app has them. */
    public static void replyAfter(Runnable start, Runnable leave) {
        CountDownLatch held = new CountDownLatch(1);
        try {
            intercepting(chain -> {
                try {
                    // Each request blocks its OkHttp thread here until the latch is counted down.
                    held.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return chain.proceed(chain.request());
            }, () -> {
                start.run();
                leave.run();
            });
        } finally {
            // Released in finally so held threads never stay blocked if start or leave throws.
            held.countDown();
        }
        // Runs after the client is restored. Calls already made still pass through the holding
        // interceptor.
        settle();
    }

    /** Runs the step with every request failing as with no network, and hands the failures to the app. */
    public static void offline(Runnable step) {
        // Throwing IOException makes OkHttp report a failure, as with no network. settle runs
        // inside the step so the failures arrive while the interceptor is still installed.
        intercepting(c -> { throw new IOException("offline"); }, () -> {
            step.run();
            settle();
        });
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            // A successful connect counts as listening.
            OutputStream ignored = socket.getOutputStream();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
