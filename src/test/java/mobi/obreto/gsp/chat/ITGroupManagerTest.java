/*
 * Loads the live room list from a fake server and checks how ITGroupManager groups it by country,
 * then checks the effect of a pushed follower count. Rooms are created before sign-in, and the
 * signed-in user follows one of them. loadLiveRoomListFromServer reports through an ITCallBack
 * whose success sets a flag the test waits on. PushService is then started; once it is
 * authenticated, a second user's follow pushes a new total for that room, and the grouping and
 * statuses must stay unchanged.
 */
package mobi.obreto.gsp.chat;

import com.dallenor.core.common.push.component.service.PushService;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.group.LiveRoomEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.chat.model.GroupInfo;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import testsupport.Accounts;
import testsupport.AppRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ITGroupManagerTest {

    @Rule
    public AppRule app = new AppRule();

    /** Rooms group by country in the order the countries come; a pushed count keeps its room there. */
    @Test
    public void roomsGroupByCountry() throws Exception {
        long ann = app.server.register("86", "13800000001", "secret1", "Ann");
        long beijing = app.server.createLiveRoom("Beijing live", "China");
        app.server.createLiveRoom("Tokyo live", "Japan");
        app.server.createLiveRoom("Shanghai live", "China");
        app.server.followLiveRoom(ann, beijing);
        Accounts.signIn("86", "13800000001", "secret1");
        // A one-element array, because the anonymous callback can only use effectively final
        // locals but must still set the flag.
        final boolean[] loaded = {false};
        ITGroupManager.instance().loadLiveRoomListFromServer(GSPSharedPreferences.getInstance().getToken(),
                GSPSharedPreferences.getInstance().getArea(), new ITCallBack() {
                    @Override
                    public void onSuccess() {
                        loaded[0] = true;
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
        AppRule.waitFor(() -> loaded[0]);
        // China comes first because its room was created first. Status 1 marks the room the
        // signed-in user follows, and 0 marks the others.
        assertGroups("China: Beijing live 1, Shanghai live 0; Japan: Tokyo live 0");

        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        // Waits until push is authenticated, so that the follow below reaches the app as a push.
        AppRule.waitFor(() -> DaggerApplication.getPushComponent().getAuthManager().getStatus()
                == IAuthManager.Status.AuthSuccess);
        long bob = app.server.register("86", "13800000002", "secret2", "Bob");
        app.server.followLiveRoom(bob, beijing);
        // The total rises to 2 with the second follower, while the listed status stays the
        // signed-in user's own.
        AppRule.waitFor(() -> ITGroupManager.instance().getGroupByGid(String.valueOf(beijing)).total == 2);
        assertGroups("China: Beijing live 1, Shanghai live 0; Japan: Tokyo live 0");
    }

    /** Countries with their rooms' names and follow status, as the list shows them. */
    private static void assertGroups(String expected) {
        StringBuilder groups = new StringBuilder();
        List<GroupInfo> list = ITGroupManager.instance().getGroupList();
        for (GroupInfo info : list) {
            groups.append(groups.length() > 0 ? "; " : "").append(info.country).append(":");
            for (LiveRoomEntity room : info.groups) {
                // Comparing identity with the first room picks the separator: a space before the
                // first room, a comma before each later one.
                groups.append(room == info.groups.get(0) ? " " : ", ").append(room.name).append(" ").append(room.status);
            }
        }
        assertEquals(expected, groups.toString());
    }
}
