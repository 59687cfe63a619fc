/*
 * Walks the app from the splash screen through login to the main screen under Robolectric, with a
 * StandIn server running for the whole walk and stopped in the finally block. open turns each
 * intent that a screen records as started into a built, resumed activity. show lays out that
 * activity's window, prints the visible texts that texts collects depth first, and writes a PNG.
 * Without both the email and password system properties the walk ends on the login screen. A login
 * that starts no activity ends it on the login screen with its snackbar.
 */
package com.quanora.aryamanager;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.activity.Activity_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the app under Robolectric against the stand-in server, as a user meets it. Run with
 * {@code mvn test -Dtest=AppStart [-Demail=... -Dpassword=...]}; the default test run skips it.
 * Prints each screen it reaches and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn server = new StandIn();
        try {
            // setup() creates, starts and resumes the splash; Robolectric only records the
            // activity it starts, so getNextStartedActivity hands that intent to open.
            Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
            Activity login = open(shadowOf(splash).getNextStartedActivity());
            show(login);
            String email = System.getProperty("email"), password = System.getProperty("password");
            // Returning here still runs the finally block that stops the server.
            if (email == null || password == null) return;
            ((EditText) login.findViewById(R.id.etUsername)).setText(email);
            ((EditText) login.findViewById(R.id.etPassword)).setText(password);
            ((Button) login.findViewById(R.id.btn_login)).performClick();
            // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below;
            // the snackbar text view appearing is the failed-login outcome.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                    || login.findViewById(com.google.android.material.R.id.snackbar_text) != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next == null) {
                show(login);
                return;
            }
            Activity main = open(next);
            RecyclerView log = main.findViewById(R.id.recycler_activities);
            // The main screen is pictured only after its activity list holds at least one row.
            waitFor(() -> log.getAdapter().getItemCount() > 0);
            show(main);
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the class named by the intent's component and passes it the same intent, so the
     * extras reach the new activity; a name that is not an Activity subclass throws.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Prints the activity's name and the texts it shows, and saves a picture of it. */
    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured w360dp-h640dp at xhdpi's density factor of 2.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        StringBuilder text = new StringBuilder();
        texts(decor, text);
        System.out.println("== " + activity.getClass().getName() + "\n" + text);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file is named by simple class name, so showing the login screen twice overwrites its
        // first picture.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void texts(View view, StringBuilder out) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // An empty EditText is reported by its hint instead.
            if (shown.length() == 0 && view instanceof EditText) shown = ((EditText) view).getHint();
            if (shown != null && shown.length() > 0) out.append("   ").append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
