/*
 * Offers two destructive clean-ups of the current user's chat data, each behind a confirmation.
 * Both options share one AlertDialog, and each handler rewrites its content and both buttons
 * before showing it, so the dialog always carries the handlers of the last option tapped.
 * Confirming dismisses the dialog and then asks ITConversationManager to clear either the messages
 * or the conversations for the uid stored in GSPSharedPreferences.
 */
package mobi.obreto.gsp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.databinding.ActivityChatHistoryBinding;
import mobi.obreto.gsp.ui.dialog.AlertDialog;

/**
 * 聊天清理界面
 */
public class ChatHistoryActivity extends BaseAppCompatActivity implements View.OnClickListener
{
    private ActivityChatHistoryBinding mBinding;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_chat_history);
        initListener();
        // One dialog per activity instance, reused by both actions.
        alertDialog = new AlertDialog(this);
        setSupportActionBar(mBinding.toolbar);
    }

    private void initListener()
    {
        mBinding.clearRl.setOnClickListener(this);
        mBinding.clearSessionLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // clear_rl clears messages and clear_session_ll clears conversations.
            case R.id.clear_rl:
                clearChatHistory();
                break;
            case R.id.clear_session_ll:
                clearChatSession();
                break;
        }

    }

    private void clearChatHistory()
    {
        alertDialog.setContent(getString(R.string.clear_all_tip));
        alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }
                // The uid is read when the user confirms, not when the dialog opens.
                ITConversationManager.instance().clearConversationMessageByUid(GSPSharedPreferences.getInstance().getUid());
            }
        });
        // Cancel only dismisses; nothing is cleared.
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    private void clearChatSession()
    {
        alertDialog.setContent(getString(R.string.clear_all_session_tip));
        alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }
                // Uses the conversation-level clear, unlike the message-level clear in
                // clearChatHistory.
                ITConversationManager.instance().clearConversationByUid(GSPSharedPreferences.getInstance().getUid());
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }
}
