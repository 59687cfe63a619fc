package com.quanora.aryamanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.quanora.aryamanager.activity.Activity_Login;
import com.quanora.aryamanager.activity.Activity_Main;
import com.quanora.aryamanager.helper.DatabaseClass;

import com.quanora.aryamanager.helper.URLS;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the stand-in REST server from stubs/ on a free loopback port with a fresh copy of its
 * stored records, and points the app at it through URLS.BASE_URL and URLS.LOGIN_URL.
 */
public class StandIn {
    public static final String EMAIL = "manager@example.com";
    public static final String PASSWORD = "secret123";

    private final Process process;
    /** Each request line the server logged to its stderr. */
    public final List<String> log = new CopyOnWriteArrayList<>();

    public StandIn() throws Exception {
        File data = File.createTempFile("manager_data", ".json");
        data.deleteOnExit();
        Files.copy(new File("stubs/manager_data.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        process = new ProcessBuilder("python3", "stubs/manager_server.py", "--port", "0", "--data", data.getPath()).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String base = out.readLine();
        if (base == null) throw new IllegalStateException("stand-in server did not start");
        Thread reader = new Thread(() -> {
            try (BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = err.readLine()) != null; ) log.add(line);
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        URLS.BASE_URL = base.trim();
        URLS.LOGIN_URL = URLS.BASE_URL + "login";
    }

    public void stop() {
        process.destroy();
    }

    /** Types the email and password into the login screen and presses Login. */
    public static Activity_Login logIn(String email, String password) {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        return login;
    }

    /** Logs the stored manager in and opens the dashboard it starts, once it has loaded the staff. */
    public static ActivityController<Activity_Main> dashboard() {
        Activity_Login login = logIn(EMAIL, PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent started = shadowOf(login).getNextStartedActivity();
        ActivityController<Activity_Main> main = Robolectric.buildActivity(Activity_Main.class, started).setup();
        waitFor(() -> new DatabaseClass(RuntimeEnvironment.getApplication()).getAllStaffsData().getCount() > 0);
        return main;
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
