/*
 * Signs in through the app's account logic with an area, a phone number and a password, and blocks
 * until the callback reports; a failure becomes an AssertionError.
 */
package testsupport;

import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.login.PhonePasswordLoginEntity;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import java.util.concurrent.Callable;

/** Signs the app in through its own account logic, as the sign-in screen does. */
public final class Accounts {

    private Accounts() {
    }

    public static void signIn(String area, String phone, String password) throws Exception {
        PhonePasswordLoginEntity login = new PhonePasswordLoginEntity();
        login.setArea(area);
        login.setPhone(phone);
        login.setPassword(password);
        // A one-slot holder the callback can set: null while pending, Boolean.TRUE on success, and
        // otherwise the error.
        final Object[] result = {null};
        DaggerApplication.getAppComponent().getAccountLogic().signIn(login, new SimpleLogicCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                result[0] = Boolean.TRUE;
            }

            @Override
            public void onError(Object error) {
                result[0] = error;
            }
        });
        // waitFor runs the main looper, so a callback posted there can arrive; it fails after 10
        // seconds.
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        // The check compares by identity with Boolean.TRUE, so any error object fails.
        if (result[0] != Boolean.TRUE) {
            throw new AssertionError("sign-in failed: " + result[0]);
        }
    }
}
