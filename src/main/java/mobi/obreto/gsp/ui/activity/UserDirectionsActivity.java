/*
 * Shows the terms of use from a bundled HTML asset in a WebView, choosing the Chinese file when
 * the device's primary language is Chinese and the default file otherwise; the WebView is
 * destroyed along with the activity.
 */
package mobi.obreto.gsp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;

import java.util.Locale;

import mobi.obreto.gsp.R;

public class UserDirectionsActivity extends BaseAppCompatActivity {

    private static final String termsFileName = "terms.html";
    private static final String termsFileName_zh = "terms_zh.html";

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_directions);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        webView = (WebView) findViewById(R.id.user_terms);
        if (isChineseLanguage()) {
            webView.loadUrl("file:///android_asset/" + termsFileName_zh);
        } else {
            webView.loadUrl("file:///android_asset/" + termsFileName);
        }
    }

    /**
     * On API 24 and up the first entry of the system locale list is used, and earlier releases use
     * Locale.getDefault; only the language code is compared, so any "zh" region or script matches.
     */
    public static boolean isChineseLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //noinspection NewApi
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage().equals("zh");
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
