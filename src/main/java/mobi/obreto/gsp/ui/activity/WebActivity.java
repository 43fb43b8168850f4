/*
 * Web page screen. onCreate sets the toolbar title, keeps the optional extra bundle, enables
 * JavaScript and loads the url extra in a WebView whose progress drives a progress bar. The bundle
 * read in onCreate decides whether the options menu shows the forward item, and selecting that
 * item starts the forwarding activity with the bundle. Back first walks the WebView history, and
 * the WebView is destroyed along with the activity.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dallenor.app.ui.activity.ForwardingFragmentActivity;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.IntentConstant;

/**
 * Shows the page "url" under the toolbar title "title". When the caller passes an "extra" bundle
 * (a news item: url, image, title, excerpt, forwardType), the forward menu hands it to the
 * forwarding screen as "forwardBundle".
 */
public class WebActivity extends BaseAppCompatActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Null when the caller passed no extra bundle; then the forward menu is never inflated, so the
     * forward item cannot be selected with a null bundle.
     */
    private Bundle mExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(IntentConstant.TITLE));
        setSupportActionBar(toolbar);
        mExtra = getIntent().getBundleExtra(IntentConstant.EXTRA);

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this screen, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // At 100 the bar hides, and any lower value shows it again, for example when a
                // link starts loading a new page.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(IntentConstant.URL));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // mExtra is already set here because onCreate runs before the options menu is created.
        if (mExtra != null) {
            getMenuInflater().inflate(R.menu.menu_web, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.forward) {
            Intent intent = new Intent(this, ForwardingFragmentActivity.class);
            intent.putExtra(IntentConstant.FORWARD, mExtra);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back goes to the previous page; only on the first page
        // does it leave the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources; the WebView must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
