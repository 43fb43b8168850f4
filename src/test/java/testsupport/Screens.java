package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Moving between screens as a person does: tapping what they read, opening what the app started. */
public final class Screens {

    private Screens() {
    }

    /** Taps the row or button that shows the text (the nearest view under it that takes taps). */
    public static void click(View root, String text) {
        View view = Views.withText(root, text);
        assertNotNull("nothing shows \"" + text + "\": " + Views.texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The intent the screen started last, which must be for the given activity. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " was not started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity the screen started, with the intent it built. */
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }
}
