/*
 * Opens the signed-in user's own profile screen from the main screen's avatar and edits each
 * field. Every result is checked against the fake server's copy of the profile. Text rows open an
 * editor for a result; editText, picker and returnThrough pass each started activity's result back
 * by hand, since results are not delivered on their own under the test runner. Other rows use a
 * list dialog, a date dialog with three number wheels, the gallery, the camera, or pickers reached
 * from the editor's menu. Each change is awaited with waitForProfile.
 */
package mobi.obreto.gsp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dallenor.app.ui.activity.EditProfileNickNameActivity;
import com.dallenor.app.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Uid from registration, used to fetch the server's copy of the profile.
     */
    private long mUid;
    private SettingsActivity mSettings;

    @Before
    public void openOwnProfile() throws Exception {
        mUid = app.server.register("86", "13800000001", "secret1", "Alice");
        MainActivity main = Screens.signedInMain("86", "13800000001", "secret1").get();
        main.findViewById(R.id.avatar_iv).performClick();
        mSettings = Screens.next(main, SettingsActivity.class).get();
    }

    private UserInfo profile() {
        // Fetches the profile from the fake server on each call, so a wait condition sees the
        // latest save.
        return app.server.profile(mUid);
    }

    private void waitForProfile(Callable<Boolean> condition) throws Exception {
        AppRule.waitFor(condition);
    }

    /** Edits one text row through the editor the row opens and hands the editor's result back. */
    private void editText(int row, String action, String text) {
        mSettings.findViewById(row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(mSettings).getNextStartedActivityForResult();
        // The action extra tells the shared editor which field it edits; the nickname row sends
        // none, so null is expected.
        assertEquals(action, request.intent.getStringExtra("action"));
        EditProfileNickNameActivity editor = Screens.open(request.intent, EditProfileNickNameActivity.class).get();
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        editor.findViewById(R.id.complete).performClick();
        // Complete must finish the editor; otherwise there would be no result to pass back.
        assertTrue(editor.isFinishing());
        // Passes the editor's result code and intent to the settings screen, as onActivityResult
        // would receive them.
        shadowOf(mSettings).receiveResult(request.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    private static void pickListItem(int position) {
        // Takes the latest dialog, so it must be called right after the click that shows the list.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        shadowOf(list).performItemClick(position);
    }

    /**
     * Depth-first walk that collects every view of the given type, root included, in tree order;
     * the wheel order below depends on that order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void editOwnProfile() throws Exception {
        // Each editText call passes its result back before the next row is clicked, so the three
        // requests never interleave.
        editText(R.id.nick_ll, null, "Bob");
        editText(R.id.location_ll, "edit_location", "China-Beijing");
        editText(R.id.sig_ll, "edit_sig", "Hello there");
        waitForProfile(() -> "Bob".equals(profile().getNick()) && "China-Beijing".equals(profile().getLoc())
                && "Hello there".equals(profile().getSig()));
        assertEquals("Bob", ((TextView) mSettings.findViewById(R.id.nick_tv)).getText().toString());

        mSettings.findViewById(R.id.sex_ll).performClick();
        // Picking the item at position 1 is expected to save sex 2 on the server.
        pickListItem(1);
        waitForProfile(() -> profile().getSex() == 2);

        mSettings.findViewById(R.id.birth_ll).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // In tree order the wheels are year, month and day, and a month value of 3 gives the
        // expected 1990-03-25.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(25);
        // The OK button is found by the platform's OK text.
        for (Button button : views(picker.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if (button.getText().toString().equals(mSettings.getString(android.R.string.ok))) {
                button.performClick();
            }
        }
        waitForProfile(() -> "1990-03-25".equals(profile().getBirthday()));
        // The server stores constellation 1 for that date, and the screen shows entry 1 of the
        // constellations array.
        assertEquals(1, profile().getConstellation());
        assertEquals(mSettings.getResources().getStringArray(R.array.constellations)[1],
                ((TextView) mSettings.findViewById(R.id.constellation_tv)).getText().toString());

        File picture = new File(mSettings.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A real 400x600 PNG in the cache dir gives the pick result a file URI the screen can
        // read.
        Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        mSettings.findViewById(R.id.avatar_ll).performClick();
        // Position 0 of the avatar menu starts ACTION_PICK.
        pickListItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(mSettings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(mSettings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is done once the server's icon becomes a URL on the local fake server.
        waitForProfile(() -> profile().getIcon().startsWith("http://127.0.0.1:"));
    }

    /** An emptied nickname comes back from the editor but is neither shown nor saved. */
    @Test
    public void emptyNicknameRefused() throws Exception {
        // The editor accepts an empty text and returns it; the settings screen must ignore it.
        editText(R.id.nick_ll, null, "");
        // There is nothing to wait for, so the test idles half a second and then checks that
        // nothing changed.
        AppRule.idle(500);
        assertEquals("Alice", profile().getNick());
        assertEquals("Alice", ((TextView) mSettings.findViewById(R.id.nick_tv)).getText().toString());
    }

    /** The camera writes its photo where the screen asked (through the app's FileProvider); that photo is uploaded. */
    @Test
    public void avatarFromCamera() throws Exception {
        // External storage is reported as mounted before the camera is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mSettings.findViewById(R.id.avatar_ll).performClick();
        pickListItem(1);
        ShadowActivity.IntentForResult capture = shadowOf(mSettings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The screen chose the output URI; the test writes the photo through it as a camera would,
        // then returns RESULT_OK with no data.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        OutputStream out = mSettings.getContentResolver().openOutputStream(output);
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(mSettings).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitForProfile(() -> profile().getIcon().startsWith("http://127.0.0.1:"));
    }

    /** Opens the editor of a row and, from its "pick" menu, the picker the editor starts. */
    private <T extends Activity> T picker(int row, Class<T> screen, ShadowActivity.IntentForResult[] requests) {
        mSettings.findViewById(row).performClick();
        requests[0] = shadowOf(mSettings).getNextStartedActivityForResult();
        EditProfileNickNameActivity editor = Screens.open(requests[0].intent, EditProfileNickNameActivity.class).get();
        shadowOf(editor).clickMenuItem(R.id.pick);
        requests[1] = shadowOf(editor).getNextStartedActivityForResult();
        mEditor = editor;
        return Screens.open(requests[1].intent, screen).get();
    }

    /**
     * Set by picker and read by returnThrough, so it is only valid between those two calls within
     * one test.
     */
    private EditProfileNickNameActivity mEditor;

    /** Hands a picker's result to the editor, and the editor's to the profile screen. */
    private void returnThrough(Activity picker, ShadowActivity.IntentForResult[] requests) {
        assertTrue(picker.isFinishing());
        shadowOf(mEditor).receiveResult(requests[1].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(mEditor.isFinishing());
        // Order matters: the editor must receive the picker's result and finish before it has a
        // result of its own to pass on.
        shadowOf(mSettings).receiveResult(requests[0].intent, shadowOf(mEditor).getResultCode(), shadowOf(mEditor).getResultIntent());
    }

    @Test
    public void signaturePresetReachesProfile() throws Exception {
        ShadowActivity.IntentForResult[] requests = new ShadowActivity.IntentForResult[2];
        SigActivity sig = picker(R.id.sig_ll, SigActivity.class, requests);
        String preset = mSettings.getResources().getStringArray(R.array.status_list)[2];
        ListView list = sig.findViewById(R.id.sig_lv);
        // Position 2 matches index 2 of status_list, which is the preset expected on the server
        // after posting.
        shadowOf(list).performItemClick(2);
        sig.findViewById(R.id.post_bt).performClick();
        returnThrough(sig, requests);
        waitForProfile(() -> preset.equals(profile().getSig()));
    }

    /** A country opens its cities; the city picked, or the place the server finds the phone in, becomes the location. */
    @Test
    public void countryAndCityReachProfile() throws Exception {
        ShadowActivity.IntentForResult[] requests = new ShadowActivity.IntentForResult[2];
        CountryActivity country = picker(R.id.location_ll, CountryActivity.class, requests);
        // Waits for the location the server reports for the phone to appear on the country screen.
        AppRule.waitFor(() -> "China-Shenzhen".equals(((TextView) country.findViewById(R.id.location_tv)).getText().toString()));
        ListView countries = country.findViewById(R.id.country_lv);
        shadowOf(countries).performItemClick(positionOf(countries, "China"));
        // peek leaves the city request in the queue, so it can be taken again below to return the
        // city's result.
        CityActivity city = Screens.open(shadowOf(country).peekNextStartedActivityForResult().intent, CityActivity.class).get();
        AppRule.idle(200);
        ListView cities = city.findViewById(R.id.city_lv);
        shadowOf(cities).performItemClick(positionOf(cities, "Chengdu"));
        // The city's result goes to the country screen first, which then finishes with the joined
        // country-city location.
        shadowOf(country).receiveResult(shadowOf(country).getNextStartedActivityForResult().intent,
                shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        returnThrough(country, requests);
        waitForProfile(() -> "China-Chengdu".equals(profile().getLoc()));
    }

    private static int positionOf(ListView list, String item) {
        // Compares the adapter's items with equals, so the items must be plain strings.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError(item + " not listed");
    }
}
