/*
 * Shows the app name and version and drives an app update. On open it either trusts the stored
 * update flag or asks GossipHostUpdate to check the version, and then reveals the update button. A
 * tap, or the "auto_update" extra when the flag is already set, runs onUpdate, which shows a
 * horizontal progress dialog and starts a download with this activity as the progress callback.
 * Each download callback routes its work through runOnUiThread to update or dismiss the dialog and
 * to clear isDownloading, so a later tap can start another download.
 */
package mobi.obreto.gsp.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;

import mobi.obreto.gsp.GossipHostUpdate;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.callBack.ITProgressCallBack;
import mobi.obreto.gsp.chat.callBack.ITValueCallBack;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class AboutActivity extends BaseAppCompatActivity implements View.OnClickListener, ITProgressCallBack
{
    private TextView version_tx;
    private TextView plugin_version_tv;
    private Button update_btn;
    private ProgressBar progress_pb;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    /**
     * Stops a second download from starting while one runs; set in onUpdate and cleared only by
     * the download's onSuccess or onError.
     */
    private boolean isDownloading = false;
    /**
     * Only acts when the stored flag already says an update is needed; initData then calls
     * onUpdate at once, with no tap.
     */
    private boolean autoUpdate = false;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must be read before initData, which consults it.
        autoUpdate = getIntent().getBooleanExtra("auto_update", false);
        initView();
        initData();
    }

    private void initView()
    {
        version_tx = (TextView) findViewById(R.id.version_tx);
        plugin_version_tv = (TextView) findViewById(R.id.plugin_version_tv);
        update_btn = (Button) findViewById(R.id.update_btn);
        progress_pb = (ProgressBar) findViewById(R.id.progress_pb);
        update_btn.setOnClickListener(this);

        // Built once here; onUpdate and the download callbacks rely on it existing.
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initData()
    {
        // The app name string is followed directly by versionName, with no separator added here.
        version_tx.setText(getString(R.string.app_name) + SystemUtils.getPackageInfo().versionName);
        plugin_version_tv.setVisibility(View.GONE);
        if (GSPSharedPreferences.getInstance().isNeedUpdate())
        {
            progress_pb.setVisibility(View.GONE);
            update_btn.setVisibility(View.VISIBLE);
            if (autoUpdate)
            {

                onUpdate();
            }
        }
        else
        {
            // While the check runs the spinner shows and the button hides; on success they swap,
            // while on error only the spinner hides, so the button stays hidden.
            progress_pb.setVisibility(View.VISIBLE);
            update_btn.setVisibility(View.GONE);

            GossipHostUpdate.instance(getApplicationContext()).checkVersion(new ITValueCallBack<Integer>()
            {
                @Override
                public void onProgress(int curPos, String data)
                {

                }

                @Override
                public void onSuccess(Integer newversionNO)
                {
                    // The returned number is not compared here, so any successful check reveals
                    // the button.
                    progress_pb.setVisibility(View.GONE);
                    update_btn.setVisibility(View.VISIBLE);

                }

                @Override
                public void onError(int errorType, String message)
                {

                    progress_pb.setVisibility(View.GONE);

                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    public void onUpdate()
    {
        // The dialog is re-shown on every call, but a download starts only when none is running,
        // so repeated taps do not stack downloads.
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
        if (!isDownloading)
        {
            isDownloading = true;
            GossipHostUpdate.instance(AboutActivity.this).download(AboutActivity.this);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.update_btn:
                onUpdate();
                break;
        }
    }

    @Override
    public void onProgress(final int progress, String data)
    {

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Progress that arrives while the dialog is hidden is dropped.
                if (progressDialog != null && progressDialog.isShowing())
                {

                    progressDialog.setProgress(progress);
                }
            }
        });
    }

    @Override
    public void onSuccess()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    // Resetting to 0 makes the next download's dialog start from an empty bar.
                    progressDialog.setProgress(0);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                // Cleared even if the dialog was not showing, so the next onUpdate can start a
                // download.
                isDownloading = false;
            }
        });
    }

    @Override
    public void onError(int errorType, String message)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The error type and message are not shown; the user only sees the fixed
                // update_error text.
                ToastUtils.showShort(R.string.update_error);
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                isDownloading = false;
            }
        });
    }
}
