package com.dallenor.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testsupport.Screens;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app as the launcher starts it, from the manifest's Application
 * and launcher activity, against the stand-in server, until a screen waits for the user. Each
 * screen that opens is printed with its visible texts and saved as target/start/NN-Name.png; a
 * runtime permission the screen asks for is answered as a person allowing it. Not a test: run with
 * <pre>mvn -B test -Dtest=StartApp</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** App time a screen is given to move on by itself before it counts as waiting for the user. */
    private static final int WAIT_MS = 10000;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Activity screen = Screens.launch();
            for (int n = 1; screen != null; n++) {
                System.out.println(n + ". " + screen.getClass().getName());
                Intent next = run(screen);
                show(n, screen);
                System.out.println(next == null ? "  waits for the user" : "  opens the next screen");
                screen = next == null ? null : Screens.open(next);
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the screen until it opens another (returned) or waits for the user (null). */
    private static Intent run(Activity screen) throws InterruptedException {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.PermissionsRequest answered = null;
        for (int t = 0; t < WAIT_MS; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("  asks for " + Arrays.toString(request.requestedPermissions) + ": allowed");
                Screens.allow(screen);
                t = 0;
            }
            Intent intent;
            while ((intent = shadow.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    return intent;
                }
            }
        }
        return null;
    }

    private static void show(int n, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        texts(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        File png = new File("target/start", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }

    private static void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println(indent + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println(indent + "[" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
