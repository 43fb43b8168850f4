/*
 * Publishes a news item on the fake server after sign-in and follows it through the app. It must
 * be stored as one message in the news account's single chat and raise a notification. The
 * notification's intent must open a list with one row, and that row must open the item's page in a
 * web view.
 */
package mobi.obreto.gsp.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.core.logic.IAccountLogic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import testsupport.AppRule;
import testsupport.Screens;
import testsupport.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private static final String URL = "http://127.0.0.1/news/moon-landing";

    @Rule
    public AppRule app = new AppRule();

    /** A news item pushed to the app is stored and notified; the notice lists it, and its row opens the page. */
    @Test
    public void storedNewsListedAndOpened() throws Exception {
        app.server.register("86", "13800000001", "secret1", "Alice");
        Screens.signedInMain("86", "13800000001", "secret1").get();
        // Runs the services queued at sign-in before the news is published.
        Services.runStarted();
        app.server.publishNews("Moon landing", "People walk on the moon", URL + ".jpg", URL);
        AppRule.waitFor(() -> {
            ITConversation news = ITConversationManager.instance().getConversation(IAccountLogic.NEWS_UID,
                    ITMessage.ChatType.SINGLE_CHAT.ordinal());
            // Waits until the news account's chat exists and holds exactly one message.
            return news != null && news.getMsgCount() == 1;
        });
        AppRule.idle(200);
        // Runs any services started while the news arrived, before the notifications are read.
        Services.runStarted();

        NotificationManager notifications = (NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification, so the news notice is expected to be the only or the first
        // one.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        NewsActivity news = Screens.open(open, NewsActivity.class).get();
        AppRule.idle(300);
        ListView rows = news.findViewById(R.id.news_lv);
        assertEquals(1, rows.getCount());
        assertEquals("Moon landing", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // A row click starts WebActivity with the item's url in its "url" extra, and opening that
        // intent loads the same url.
        shadowOf(rows).performItemClick(0);
        Intent page = Screens.started(news, WebActivity.class);
        assertEquals(URL, page.getStringExtra("url"));
        WebActivity web = Screens.open(page, WebActivity.class).get();
        assertEquals(URL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
