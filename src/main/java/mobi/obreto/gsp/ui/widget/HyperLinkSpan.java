package mobi.obreto.gsp.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import mobi.obreto.gsp.ui.activity.WebActivity;

/**
 * A web link in a chat message; a tap opens the page in the app's web screen.
 */
public class HyperLinkSpan extends ClickableSpan {

    private final String mUrl;

    public HyperLinkSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", mUrl);
        intent.putExtra("url", mUrl);
        context.startActivity(intent);
    }
}
