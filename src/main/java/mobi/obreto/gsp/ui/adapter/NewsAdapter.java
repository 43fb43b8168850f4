package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.NewsMessageBody;
import mobi.obreto.gsp.common.utils.DateUtils;

/**
 * Rows of the news conversation: time, title, excerpt and picture of each news message. The
 * cursor comes from the conversation's loader; the list's item click opens the news.
 */
public class NewsAdapter extends CursorAdapter {

    private final LayoutInflater mLayoutInflater;
    private final DisplayImageOptions mOptions;

    /**
     * The conversation's loader delivers the cursor (swapCursor); there is none until then.
     */
    public NewsAdapter(Context context, ITConversation conversation) {
        super(context, null, 0);
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_image);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.row_news, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView excerpt = (TextView) view.findViewById(R.id.excerpt);
        ImageView image = (ImageView) view.findViewById(R.id.image);

        ITMessage message = ITConversation.getMsgByCursor(cursor);
        time.setText(message.msgTime > 0 ? DateUtils.getTimestampString(message.msgTime) : "");
        if (!(message.getBody() instanceof NewsMessageBody)) {
            title.setText("");
            excerpt.setText("");
            image.setVisibility(View.GONE);
            return;
        }
        NewsMessageBody body = (NewsMessageBody) message.getBody();
        title.setText(body.title);
        excerpt.setText(body.excerpt);
        // Rows are recycled, so the picture is shown or hidden on every bind.
        if (!TextUtils.isEmpty(body.image)) {
            image.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(body.image, image, mOptions);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
