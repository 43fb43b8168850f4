package mobi.obreto.gsp.ui.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.app.ui.activity.SplashActivity;
import com.dallenor.app.ui.activity.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.Region;
import testsupport.AppRule;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegionJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The sign-in screen's area code comes from the region list, filtered by the search bar. */
    @Test
    public void areaCodePickedFromSearchedList() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRule.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        WelcomeActivity welcome = Screens.next(splash, WelcomeActivity.class).get();
        welcome.findViewById(R.id.signIn).performClick();
        SignInActivity signIn = Screens.next(welcome, SignInActivity.class).get();
        signIn.findViewById(R.id.country_code).performClick();
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        RegionActivity regions = Screens.open(request.intent, RegionActivity.class).get();

        ((EditText) regions.findViewById(R.id.search_et)).setText("hong");
        ListView list = regions.findViewById(R.id.region_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Hong Kong", ((Region) list.getAdapter().getItem(0)).getName());
        shadowOf(list).performItemClick(0);
        shadowOf(signIn).receiveResult(request.intent, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("+852", ((TextView) signIn.findViewById(R.id.country_code)).getText().toString());
    }
}
