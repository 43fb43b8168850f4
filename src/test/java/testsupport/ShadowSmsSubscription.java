package testsupport;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * A phone with a SIM: the default SmsManager asks the telephony service, which Robolectric lacks,
 * for its subscription; the default SMS subscription is answered instead.
 */
@Implements(SmsManager.class)
public class ShadowSmsSubscription extends ShadowSmsManager {

    @Implementation
    protected int getSubscriptionId() {
        return SmsManager.getDefaultSmsSubscriptionId();
    }
}
