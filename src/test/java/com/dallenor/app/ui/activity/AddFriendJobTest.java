/*
 * Signs in one account among thirteen registered ones, opens add-friend from the contacts tab and
 * checks that the account's own id is shown there. It then searches "jordan", pages the result
 * list from 10 to 12 rows and checks that tapping row 0 starts ContactDetailsActivity with that
 * user's uid.
 */
package com.dallenor.app.ui.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.entity.user.UserInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import testsupport.AppRule;
import testsupport.Main;
import testsupport.Screens;
import testsupport.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddFriendJobTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void addFriendShowsMyIdAndSearchesUsersPageByPageIntoTheirDetails() throws Exception {
        // register returns the uid that the add-friend screen must show in my_id.
        long me = app.server.register("86", "13800000001", "secret1", "Me");
        // i runs from 10 to 21, giving 12 accounts, from "13900000010" to "13900000021", named
        // "Jordan 10" to "Jordan 21".
        for (int i = 10; i < 22; i++) {
            app.server.register("86", "139000000" + i, "pw", "Jordan " + i);
        }
        MainActivity main = Main.signedIn("86", "13800000001", "secret1").get();
        main.findViewById(R.id.contact_iv).performClick();
        AppRule.idle(200);
        // Taps the view inside the fragment container that shows the add_freind string.
        Screens.click(main.findViewById(R.id.fragment_container), main.getString(R.string.add_freind));
        AddFriendActivity add = Screens.next(main, AddFriendActivity.class).get();
        assertTrue(((TextView) add.findViewById(R.id.my_id)).getText().toString().contains(String.valueOf(me)));

        add.findViewById(R.id.search).performClick();
        SearchFriendActivity search = Screens.next(add, SearchFriendActivity.class).get();
        EditText key = (EditText) search.findViewById(R.id.search);
        key.setText("jordan");
        // The search starts from the keyboard's send action, not from a button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        final ListView list = (ListView) search.findViewById(R.id.list_view);
        // The first page shows 10 rows, and the second page brings the total to 12, one for each
        // account registered in the loop.
        Services.waitFor(() -> rows(list) == 10);
        list.setSelection(9);
        AppRule.idle(100);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Services.waitFor(() -> rows(list) == 12);

        UserInfoEntity first = (UserInfoEntity) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        // The details Intent must carry, as its userId extra, the uid of the user in row 0.
        assertEquals(first.getUid(), Screens.started(search, ContactDetailsActivity.class).getStringExtra("userId"));
    }

    /**
     * Counts only result rows: footer views, such as a loading row, are subtracted from the
     * adapter count.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }
}
