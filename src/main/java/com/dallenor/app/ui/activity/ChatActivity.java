/*
 * Runs one chat screen for a single peer, a group or a discussion group, chosen from the launching
 * intent. handleIntent sets chatType and toChatUid, and the receiver, the conversation loader and
 * every send method read them, so it must run before the others. Stored messages arrive in pages:
 * the newest page first, then older pages when the list is scrolled to the top. Every send builds
 * an ITMessage, stores it through ITConversationManager.addMessage, appends it to messageList and
 * refreshes the adapter. ChatReceiver keeps the same list in step with incoming, acknowledged and
 * cleared messages. Work that touches storage runs on Bolts background executors, and view updates
 * come back through the UI executor or the activity handler.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.dallenor.app.ui.adapter.MessageAdapter;
import com.dallenor.app.ui.adapter.VoicePlayClickListener;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.component.view.CustomFaceView;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.entity.MessageEntity;
import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITGroupManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.PCardMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.common.utils.CommonUtils;
import mobi.obreto.gsp.common.utils.FileUtils;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.SmileUtils;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.common.utils.photo.CompressPicture;
import mobi.obreto.gsp.databinding.ActivityChatsBinding;
import mobi.obreto.gsp.ui.audio.ITMediaRecord;
import mobi.obreto.gsp.ui.dialog.AlertDialog;
import mobi.obreto.gsp.ui.dialog.AlertTipDialogUtils;
import mobi.obreto.gsp.ui.dialog.ListDialog;
import mobi.obreto.gsp.ui.dialog.ProgressDialog;
import mobi.obreto.gsp.ui.widget.PasteEditText;
import mobi.obreto.gsp.ui.widget.PopupList;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as its own click listener for the input bar, its own scroll listener for history paging,
 * and its own EasyPermissions callback for the camera and microphone requests, which both use
 * request code 1000.
 */
public class ChatActivity extends BaseAppCompatActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, EasyPermissions.PermissionCallbacks {

    /**
     * On RESULT_OK, onActivityResult tells the media scanner about cameraFile and sends it as a
     * picture.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    /**
     * On RESULT_OK, the returned data Uri is decoded and sent by sendPicByUri.
     */
    public static final int REQUEST_CODE_LOCAL = 2;
    /**
     * On RESULT_OK from the group detail screen, this screen finishes and returns the gid to its
     * caller.
     */
    public static final int REQUEST_CODE_GROUP_DETAIL = 3;
    /**
     * Compared against resultCode, not requestCode, and checked first: any child screen returning
     * it makes this screen report RESULT_OK and finish.
     */
    public static final int RESULT_CODE_EXIT_GROUP = 4;

    private View statusContainer;
    private TextView statusText;
    private TextView statusBtn;
    private ListView listView;
    //输入模式
    private View keyboardContainer;
    /**
     * Toggled as a pair with keyboardContainer: onClick always shows one and hides the other.
     * Emoji picks are inserted only while keyboardContainer is not visible.
     */
    private View voiceContainer;
    private View setModeKeyboard;
    private View setModeVoice;

    private View moreContainer;
    private View faceContainer;

    private TextView speakText;
    private ImageView faceImage;
    private ImageView moreImage;
    private PasteEditText editText;
    private Button sendMsgBtn;
    private CustomFaceView faceView;

    private View recordContainer;
    private TextView recordHintText;
    private ImageView micImage;

    private ImageView takePicImage;
    private ImageView selectPicImage;
    private InputMethodManager manager;
    /**
     * Keeps the screen on while recording. It is acquired on press-to-speak down and released on
     * release, on cancel, on the record timeout (message 61) and in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private ClipboardManager clipboard;
    ///////////////////////////////////////////////////////////////////////////
    // 状态聊天类型
    ///////////////////////////////////////////////////////////////////////////
    private ITMessage.ChatType chatType;

    /**
     * Injected in onCreate, before initData starts the background conversation load that uses the
     * contact logic and the discussion DAO.
     */
    @Inject
    IPushLogic mPushLogic;
    @Inject
    IDiscussDao mDiscussDao;
    @Inject
    IAccountLogic mAccountLogic;
    @Inject
    IContactLogic mContactLogic;

    /**
     * Assigned on a background thread in initConversation and null until that runs, which is why
     * the text watcher and the scroll pager check it for null.
     */
    private ITConversation conversation;

    private LiveRoomEntity toGroup;
    /**
     * For a single chat this is the peer uid; for group and discussion chats it is the group id.
     * It becomes the `to` of every outgoing message and is compared with incoming message ids.
     */
    private String toChatUid;
    private FriendEntity toFriendEntity;
    private DiscussGroupEntity discussGroupEntity;
    ///////////////////////////////////////////////////////////////////////////
    //进度条 和 dialog
    ///////////////////////////////////////////////////////////////////////////
    private ProgressDialog progressDialog;
    /**
     * One shared dialog, reconfigured by setResendAlertDialog each time it is shown.
     */
    private AlertDialog alertDialog;

    /**
     * Replaced in onNewIntent after the old instance is unregistered; onDestroy unregisters
     * whichever instance is current.
     */
    private ChatReceiver receiver;
    private LayoutInflater mLayoutInflater;
    /**
     * Its path is saved in onSaveInstanceState and restored in onCreate, so the capture target
     * survives the activity being recreated while the camera app is open.
     */
    private File cameraFile;
    /**
     * Six frames; handleMessage scales the recorder level from 0–100 onto these indices.
     */
    private int[] micResIds;
    private ITMediaRecord audioRecorder;
    private MessageAdapter adapter;
    private ProgressBar mProgressBar;
    private ListDialog listDialog;
    /**
     * Set before a history page loads and cleared when it finishes, so repeated idle scroll events
     * at the top start only one load.
     */
    private boolean isLoading;
    /**
     * A page shorter than this size, or an empty one, marks the history as exhausted.
     */
    private final int PAGE_SIZE = 10;
    /**
     * The adapter holds this list itself, so callers change it and then call adapter.refresh().
     * Long-click view tags are indices into it.
     */
    private List<MessageEntity> messageList = new ArrayList<>();
    /**
     * Reset to true whenever a conversation is opened; set to false once a short or empty page
     * comes back.
     */
    private boolean haveMoreData = true;

    private ActivityChatsBinding mBinding;
    /**
     * Both RxBus subscriptions are released in onDestroy.
     */
    private Subscription mremarkNameSub;
    private Subscription deleteSub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores state saved by onSaveInstanceState before any view or data setup reads it.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            if (cameraPath != null)
                cameraFile = new File(cameraPath);
            // If the saved state shows the forward bundle was already consumed, drop it from the
            // relaunch intent so handleForward does not send the same message again after
            // recreation.
            if (savedInstanceState.getBoolean("forwardHandled"))
                getIntent().removeExtra("forwardBundle");
        }
        mBinding = (ActivityChatsBinding) TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_chats);
        setSupportActionBar(mBinding.toolbar);
        // Must come before initData: initData starts initConversation, which uses the injected
        // contact logic and DAO.
        DaggerApplication.getAppComponent().inject(this);
        // initView must run first because initData attaches listeners and the adapter to the views
        // it looks up.
        initView();
        initData();
        //监听昵称
        mremarkNameSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                // Refreshes the toolbar title when a remark-name bus event arrives.
                if ("remark_name" == busData.getType()) {
                    setTitleContent();
                }
            }
        });
        //监听好友状态
        deleteSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                // A friend-deleted event closes this screen only when the deleted uid equals the
                // current chat target; empty uids on either side are ignored.
                if ("deletefriend".equals(busData.getType())) {
                    String friendUid = (String) busData.getData();
                    if (!TextUtils.isEmpty(friendUid)
                            && !TextUtils.isEmpty(toChatUid)
                            && toChatUid.equals(friendUid))
                        finish();
                }
            }
        });
    }

    /**
     * Reuses this activity for another chat. setIntent comes first so later handleForward reads
     * the new extras. The receiver is re-registered because its action filter depends on the new
     * chatType. initConversation then clears the old list and loads the new conversation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        unregisterReceiver(receiver);
        initReceiver();
        initConversation();
        showStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops focus from the input box each time the screen returns to the foreground.
        editText.clearFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null)
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        // True once handleForward has removed the bundle, or when there never was one; onCreate
        // uses it to avoid a second forward.
        outState.putBoolean("forwardHandled", !getIntent().hasExtra("forwardBundle"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the wake lock, hides the keyboard, stops voice playback and
        // throws away any recording in progress.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        hideKeyboard();
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            // 停止语音播放
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        // The try/catch covers any exception the recorder throws while it is being discarded.
        try {
            // 停止录音
            if (audioRecorder.isRecording()) {
                audioRecorder.discardRecording();
                recordContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        mremarkNameSub.unsubscribe();
        deleteSub.unsubscribe();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before resultCode is compared with RESULT_OK, so it wins for every request code.
        if (resultCode == RESULT_CODE_EXIT_GROUP) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // Broadcasts a media scan of the new photo so other gallery apps can see it; the
                // picture is sent either way.
                if (cameraFile != null && cameraFile.exists())
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + cameraFile.getPath())));

                sendPicture(cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            } else if (requestCode == REQUEST_CODE_GROUP_DETAIL) {
                Intent intent = new Intent();
                intent.putExtra("gid", toChatUid);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (conversation.getMsgCount() > 0) {
                    adapter.refresh();
                    setResult(RESULT_OK);
                }
            }
        }
    }

    @Override
    protected void handleMessage(Message message) {
        // The handler is also handed to MessageAdapter and ITMediaRecord, so these codes can come
        // from them as well as from this class. initConversation sends code 100.
        switch (message.what) {
            case 100: {
                // 显示标题栏
                showTitleBar();
                showStatusBar();
                break;
            }
            // Example: with 6 frames, a level of 50 gives 50*6/100 = 3, the fourth frame. A level
            // of 100 gives 6, which is clamped to the last frame. The multiply happens before the
            // divide, so integer truncation does not zero the result.
            case 60:
                // 录音音量变化
                int level = (int) message.obj * micResIds.length / 100;
                Logger.d("micImageHandler RECEIVE_MAX_VOLUME ==" + level);
                if (level >= micResIds.length) {
                    micImage.setImageResource(micResIds[micResIds.length - 1]);
                } else {
                    micImage.setImageResource(micResIds[level]);
                }
                break;
            // Recording timed out: the overlay and button are reset and the wake lock released,
            // then whatever was recorded is sent.
            case 61:
                // 录音超时
                recordContainer.setVisibility(View.INVISIBLE);
                ToastUtils.showShort(R.string.The_recording_time_is_too_long);
                speakText.setText(getString(R.string.button_pushtotalk));
                speakText.setPressed(false);
                if (wakeLock.isHeld())
                    wakeLock.release();
                sendVoice(audioRecorder.getFileName(), audioRecorder.getRecordTime());
                break;
            // Stops the voice clip that is currently playing, if any.
            case 62:
                // 停止语音播放
                if (VoicePlayClickListener.isPlaying)
                    VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                break;
            default:
                break;
        }
    }


    /**
     * Looks up the views, wires the click listeners and builds the dialogs. Data and the adapter
     * are attached later, in initData.
     */
    private void initView() {
        mLayoutInflater = TypeFaceLayoutInflater.from(this);
        //顶部相关控件
        statusContainer = findViewById(R.id.status_container);

        statusText = (TextView) findViewById(R.id.status_tv);
        statusBtn = (TextView) findViewById(R.id.status_btn);
        //语音相关控件
        speakText = (TextView) findViewById(R.id.press_to_speak_tv);

        faceImage = (ImageView) findViewById(R.id.emoticons_iv);
        moreImage = (ImageView) findViewById(R.id.more_iv);
        editText = (PasteEditText) findViewById(R.id.sendMessage);
        sendMsgBtn = (Button) findViewById(R.id.send_btn);

        listView = (ListView) findViewById(R.id.list);

        keyboardContainer = findViewById(R.id.keyboard_container);
        voiceContainer = findViewById(R.id.voice_container);
        setModeKeyboard = findViewById(R.id.set_mode_keyboard_btn);
        setModeVoice = findViewById(R.id.set_mode_voice_btn);

        moreContainer = findViewById(R.id.more_container);
        faceContainer = findViewById(R.id.face_container);

        faceView = (CustomFaceView) findViewById(R.id.face_view);
        recordContainer = findViewById(R.id.record_container);
        recordHintText = (TextView) findViewById(R.id.record_hint);

        micImage = (ImageView) findViewById(R.id.mic_iv);
        takePicImage = (ImageView) findViewById(R.id.take_picture_btn);
        selectPicImage = (ImageView) findViewById(R.id.picture_btn);
        //设置listView头部
        View headerView = inflateProgressBar();
        // Added before initData sets the adapter. getPosition counts this header when it restores
        // the scroll position after paging.
        listView.addHeaderView(headerView);
        //listener
        statusBtn.setOnClickListener(this);
        setModeKeyboard.setOnClickListener(this);
        setModeVoice.setOnClickListener(this);
        editText.setOnClickListener(this);
        faceImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        takePicImage.setOnClickListener(this);
        selectPicImage.setOnClickListener(this);
        mBinding.option.setOnClickListener(this);
        //AlertDialog 和 ProgressDialog
        if (alertDialog == null)
            alertDialog = new AlertDialog(this);
        // Each dialog is created only if missing, so a repeated call keeps the existing instances.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
        }
        //listDialog
        if (listDialog == null)
            listDialog = new ListDialog(this);

        // This included layout stays hidden on this screen.
        mBinding.duadLayout.getRoot().setVisibility(View.GONE);
    }

    private View inflateProgressBar() {
        // Inflated with no parent; the spinner stays hidden until onScrollStateChanged starts a
        // history load.
        View progressBar = mLayoutInflater.inflate(R.layout.loading_progressbar, null);
        mProgressBar = (ProgressBar) progressBar.findViewById(R.id.load_more);
        mProgressBar.setVisibility(View.GONE);
        return progressBar;
    }

    private void initData() {
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed while the push-to-talk button is
        // held.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // 初始化messageList的adapter
        adapter = new MessageAdapter(ChatActivity.this, messageList, getHandler());
        // 设置adapter中发送失败后重发的listener
        adapter.setStatusListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter rows tag their failed-status view with the ITMessage, which the resend
                // dialog then acts on.
                ITMessage msg = (ITMessage) v.getTag();
                setResendAlertDialog(alertDialog, msg);
            }
        });
        // Rows for unregistered contacts call back with a phone number and name, which opens the
        // SMS invitation prompt.
        adapter.setSmsPhoneListener(new MessageAdapter.UnRegisterListener() {
            @Override
            public void showSmsSend(String phone, String name) {
                SendSmsTip(phone, name);
            }
        });
        adapter.setMessageLongClickListener(messageLongClickListener);
        // The adapter wraps messageList directly; this is the same list that sends, receives and
        // paging modify.
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list collapses the keyboard and both panels. Returning false lets
                // the list still scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                    faceImage.setSelected(false);
                    faceContainer.setVisibility(View.GONE);
                    moreImage.setSelected(false);
                    moreContainer.setVisibility(View.GONE);
                }
                return false;
            }
        });
        micResIds = new int[]{R.drawable.record_animate_01, R.drawable.record_animate_02,
                R.drawable.record_animate_03, R.drawable.record_animate_04, R.drawable.record_animate_05,
                R.drawable.record_animate_06};

        // The recorder gets the activity handler, through which volume (60) and timeout (61)
        // messages are handled.
        audioRecorder = new ITMediaRecord(getHandler());
        speakText.setOnTouchListener(new PressToSpeakListen());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text swaps the more button for the send button and saves the text as
                // the conversation draft. Empty text reverses both and saves an empty draft.
                if (!TextUtils.isEmpty(s)) {
                    moreImage.setVisibility(View.GONE);
                    sendMsgBtn.setVisibility(View.VISIBLE);
                    if (conversation != null){
                        conversation.setDraftContent(s.toString());
                    }
                } else {
                    moreImage.setVisibility(View.VISIBLE);
                    sendMsgBtn.setVisibility(View.GONE);
                    if (conversation != null){
                        conversation.setDraftContent("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initFace();
        // handleIntent must precede initReceiver and initConversation, since both read chatType
        // and toChatUid.
        handleIntent(getIntent());
        initReceiver();
        initConversation();
        showStatusBar();
        initDuData();
    }

    private void initReceiver() {
        receiver = new ChatReceiver();
        // Every chat type listens for the six common actions; extra actions are added only for the
        // chat type that uses them.
        IntentFilter filter = new IntentFilter(BaseMessageProcessor.ACTION_NEW_MSG_BROADCAST);
        filter.addAction(BaseMessageProcessor.ACTION_READ_ACK_MSG_BROADCAST);
        filter.addAction(BaseMessageProcessor.ACTION_DELIVERY_ACK_MSG_BROADCAST);
        filter.addAction(BaseMessageProcessor.ACTION_SEND_MESSAGE_BROADCAST);
        filter.addAction(BaseMessageProcessor.ACTION_RECEIVE_FILE_BROADCAST);
        filter.addAction(BaseMessageProcessor.ACTION_CLEAR_MESSAGE_BROADCAST);
        if (chatType == ITMessage.ChatType.SINGLE_CHAT) {
            filter.addAction(BaseMessageProcessor.ACTION_SMS_STAT_BROADCAST);
        }
        if (chatType == ITMessage.ChatType.GROUP_CHAT) {
            filter.addAction(BaseMessageProcessor.ACTION_LIVE_ROOM_BROADCAST);
        }
        if (chatType == ITMessage.ChatType.DISCUSS_CHAT) {
            filter.addAction(BaseMessageProcessor.ACTION_MODIFY_DISCUSS_NAME_BROADCAST);
            filter.addAction(BaseMessageProcessor.ACTION_QUIT_DISCUSS_BROADCAST);
        }
        // Priority orders this receiver among receivers of an ordered broadcast. ChatReceiver
        // calls abortBroadcast so receivers with lower priority do not also handle what this
        // screen has shown.
        filter.setPriority(5);
        // On Android 13 and up, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from
        // inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void initConversation() {
        // Reset here because onNewIntent reuses the activity: the old conversation's rows are
        // cleared and paging is allowed again.
        haveMoreData = true;
        if (messageList.size() > 0) {
            messageList.clear();
            adapter.refresh();
        }
        //打开conversation

        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                // Opens the stored conversation for this target and type; if there is none, one is
                // created, with 0 as the last argument.
                conversation = ITConversationManager.instance().getConversation(toChatUid, chatType.ordinal());
                if (conversation == null) {
                    conversation = ITConversationManager.instance().createConversation(toChatUid, chatType.ordinal(), 0);
                }
                // firstLoadData starts its own task chain. It is called after conversation is
                // assigned, so that chain always sees a non-null conversation.
                firstLoadData();
                if (chatType == ITMessage.ChatType.SINGLE_CHAT) {
                    // A single chat peer is looked up locally first; if it is missing, it is
                    // fetched from the network and saved for next time.
                    toFriendEntity = mContactLogic.syncGetFriendFromLocal(toChatUid);
                    if (toFriendEntity == null) {
                        toFriendEntity = mContactLogic.syncGetFriendFromNet(toChatUid);
                        mContactLogic.syncSaveFriend(toFriendEntity);
                    }
                    // The title and status bar are updated through handler code 100, because this
                    // block runs on a background thread.
                    getHandler().sendEmptyMessage(100);
                } else if (chatType == ITMessage.ChatType.GROUP_CHAT) {
                    toGroup = ITGroupManager.instance().getGroupByGid(toChatUid);
                    if (toGroup == null) {
                        try {
                            // Any failure loading the group detail leaves a placeholder group
                            // holding only the gid, saved so the next lookup finds it.
                            ITGroupManager.instance().loadLiveRoomDetail(toChatUid, GSPSharedPreferences.getInstance().getToken(), GSPSharedPreferences.getInstance().getArea());
                            toGroup = ITGroupManager.instance().getGroupByGid(toChatUid);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toGroup = new LiveRoomEntity();
                            toGroup.gid = toChatUid;
                            ITGroupManager.instance().saveGroup(toGroup);
                        }
                    }
                    getHandler().sendEmptyMessage(100);
                } else if (chatType == ITMessage.ChatType.DISCUSS_CHAT) {
                    discussGroupEntity = mDiscussDao.queryDiscussGroupById(toChatUid);
                    getHandler().sendEmptyMessage(100);
                }

                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    //删除消息
    private void deleteDialog(AlertDialog alertDialog, final int position, ITMessage msg) {
        // Confirming removes the row at its list index, deletes the stored message by its local
        // id, then redraws the list.
        AlertTipDialogUtils.showTipDialog(ChatActivity.this, null, getString(R.string.delete_picture), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageList.remove(position);
                ITConversationManager.instance().deleteMessage(msg.id);
                adapter.refresh();
            }
        });
    }

    //邀请未注册的联系人
    private void SendSmsTip(final String phone, final String name) {
        AlertTipDialogUtils.showTipDialog(ChatActivity.this, null, getString(R.string.unregister_tip), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches an invite URL, builds the invitation text from the contact name and that
                // URL, and passes both to CommonUtils.inviteContact. A failure shows a toast.
                mContactLogic.inviteUrl(new ProxyLogicCallBack<String>(getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(String str) {
                        super.onProxySuccess(str);
                        String inviteContent = CommonUtils.getInviteContent(name, str);
                        CommonUtils.inviteContact(phone, inviteContent, ChatActivity.this, "ChatActivity");
                    }

                    @Override
                    protected void onProxyError(Object error) {
                        super.onProxyError(error);
                        ToastUtils.showShort(R.string.invite_error);
                    }
                });
            }
        });
    }

    /**
     * Builds a per-type popup over the long-pressed row: text gets copy, delete and forward; image
     * gets delete and forward; audio and card get delete; other types get no menu. Returns false
     * in every case.
     */
    private View.OnLongClickListener messageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            listDialog.setCanceledOnTouchOutside(true);
            // The adapter tags each row with its index in messageList.
            final int position = (int) view.getTag();
            if (messageList.get(position) != null && (position < 0 || position >= messageList.size()))
                return false;
            final ITMessage message = messageList.get(position).getMessage();
            // popupMenuItemList is one shared field, cleared and refilled here, so the index
            // passed to onPopupListClick matches the order in which items are added below.
            if (message.type == ITMessage.MessageType.TEXT) {
                popupMenuItemList.clear();
                popupMenuItemList.add(getString(R.string.copy));
                popupMenuItemList.add(getString(R.string.delete));
                popupMenuItemList.add(getString(R.string.forwarding));
                showPopMenu(view, position, new PopupList.PopupListListener() {
                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        TextMessageBody messageBody = (TextMessageBody) message.getBody();
                        switch (position) {
                            case 0:
                                ClipData clip = ClipData.newPlainText("TextMessage", messageBody.getMessage());
                                clipboard.setPrimaryClip(clip);
                                break;
                            case 1:
                                deleteDialog(alertDialog, contextPosition, message);
                                break;
                            case 2:
                                Intent forwarding = new Intent(ChatActivity.this, ForwardingFragmentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("text", messageBody.getMessage());
                                // forwardType 0 is the text case in handleForward, which the
                                // forwarding screen's target chat reads from this bundle.
                                bundle.putInt("forwardType", 0);
                                forwarding.putExtra("forwardBundle", bundle);
                                startActivity(forwarding);
                                break;
                        }
                    }

                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }
                });
            } else if (message.type == ITMessage.MessageType.IMAGE) {
                popupMenuItemList.clear();
                popupMenuItemList.add(getString(R.string.delete));
                popupMenuItemList.add(getString(R.string.forwarding));
                showPopMenu(view, position, new PopupList.PopupListListener() {
                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
                        switch (position) {
                            case 0:
                                deleteDialog(alertDialog, contextPosition, message);
                                break;
                            case 1:
                                Intent forwarding = new Intent(ChatActivity.this, ForwardingFragmentActivity.class);
                                Bundle bundle = new Bundle();
                                if (imageMessageBody.localUrl != null) {
                                    bundle.putString("savePath", imageMessageBody.localUrl);
                                } else if (imageMessageBody.remoteUrl.startsWith("http://")) {
                                    bundle.putString("image", imageMessageBody.remoteUrl);
                                } else {
                                    bundle.putString("image", ProtoConstant.BASE_URL_4_FILE + imageMessageBody.remoteUrl);
                                }
                                // forwardType 1 is the image case in handleForward; imageType
                                // carries the gif flag, 1 for gif and 0 for a plain image.
                                bundle.putInt("forwardType", 1);
                                bundle.putInt("imageType", imageMessageBody.type);//处理gif
                                forwarding.putExtra("forwardBundle", bundle);
                                startActivity(forwarding);
                                break;
                        }
                    }

                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }
                });
            } else if (message.type == ITMessage.MessageType.AUDIO || message.type == ITMessage.MessageType.CARD) {
                // Audio and card messages offer only delete, at index 0.
                popupMenuItemList.clear();
                popupMenuItemList.add(getString(R.string.delete));
                showPopMenu(view, position, new PopupList.PopupListListener() {
                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        switch (position) {
                            case 0:
                                deleteDialog(alertDialog, contextPosition, message);
                                break;
                        }
                    }

                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }
                });
            }
            return false;
        }
    };

    /**
     * 重发的alertDialog
     */
    private void setResendAlertDialog(final AlertDialog alertDialog, final ITMessage message) {
        // Reconfigures the shared dialog; OK dismisses it and resets the message for resending,
        // and Cancel only dismisses it.
        alertDialog.setContent(getString(R.string.confirm_resend));
        alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
                resendMessage(message);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    //重发消息
    private void resendMessage(ITMessage message) {
        // Resets the message to CREATE, then scrolls to its row and redraws; no send call is made
        // from this method.
        message.status = ITMessage.Status.CREATE;
        int selectedItem = -1;
        // The whole list is scanned and the last row with the same msgId is kept.
        for (int i = 0; i < messageList.size(); i++) {
            ITMessage m = messageList.get(i).getMessage();
            if (TextUtils.equals(message.msgId, m.msgId)) {
                selectedItem = i;
            }
        }
        if (selectedItem != -1) {
            listView.setSelection(selectedItem);
            adapter.refresh();
        }
    }

    private void showTitleBar() {
        setTitleContent();
        // The option button opens the detail screen. For a single chat it stays hidden for the
        // official account; for group and discussion chats it is hidden when the discussion entity
        // has delete type 1.
        switch (chatType) {
            case SINGLE_CHAT:
                if (!toChatUid.equals(IAccountLogic.OFFICIAL_UID))
                    mBinding.option.setVisibility(View.VISIBLE);
                break;
            case DISCUSS_CHAT:
            case GROUP_CHAT:
                if (discussGroupEntity != null && discussGroupEntity.getDeleteType() == 1) {
                    mBinding.option.setVisibility(View.GONE);
                } else {
                    mBinding.option.setVisibility(View.VISIBLE);
                }
                break;
            default:
                mBinding.option.setVisibility(View.GONE);
                break;
        }
    }

    private void initFace() {
        //绑定表情点击事件
        faceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid item is an emoji id, and -1 is the delete key.
                int faceId = (int) parent.getAdapter().getItem(position);
                try {
                    // Faces are inserted only while keyboardContainer is hidden, which is the
                    // text-input mode.
                    if (keyboardContainer.getVisibility() != View.VISIBLE) {
                        // -1 表示删除键
                        if (faceId != -1) {
                            editText.append(SmileUtils.getSmiledText(ChatActivity.this, faceId));
                            GSPSharedPreferences.getInstance().setSmileHistory(faceId);
                        } else {
                            // Delete does nothing on empty text or with the cursor at position 0.
                            if (!TextUtils.isEmpty(editText.getText().toString())) {
                                int selectionStart = editText.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    Editable body = editText.getText();
                                    int end = selectionStart - 1;
                                    int start = end - 1;
                                    // Example: with the cursor at 5, end is 4 and start is 3, so
                                    // spans in [3,5) are checked. With the cursor at 1, start
                                    // would be -1 and is clamped to 0.
                                    if (start <= 0)
                                        start = 0;

                                    // Exactly one image span before the cursor means the emoji is
                                    // removed whole, from the span start to the cursor; otherwise
                                    // a single character is deleted.
                                    ImageSpan[] imageSpans = body.getSpans(start, selectionStart, ImageSpan.class);
                                    if (imageSpans.length == 1) {
                                        start = body.getSpanStart(imageSpans[0]);
                                        body.delete(start, selectionStart);
                                    } else {
                                        body.delete(selectionStart - 1, selectionStart);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.w(e.toString());
                }
            }
        });
    }

    /**
     * A four-step chain: load the newest page in the background, then append it, scroll to the
     * bottom and run any pending forward on the UI thread, then clear the unread count in the
     * background, then update the unread display on the UI thread.
     */
    private void firstLoadData() {
        Task.call(new Callable<List<MessageEntity>>() {

            @Override
            public List<MessageEntity> call() throws Exception {
                // A conversation with no messages returns null, so the UI step below appends
                // nothing but still refreshes and handles the forward.
                if (conversation.getMsgCount() > 0) {
                    ITMessage queryMsg = ITConversationManager.instance().queryMessageById(conversation.getLastMsgId());
                    // The bound is one past the newest stored message's row id. Paging later
                    // passes the oldest shown id as this same bound, so the newest message itself
                    // falls in this first page. A deleted newest message leaves its id as the bound.
                    List<MessageEntity> entityList = conversation.loadMoreMsgFromDB(chatType,
                            (queryMsg != null ? queryMsg.id : conversation.getLastMsgId()) + 1, PAGE_SIZE);
                    return entityList;
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<List<MessageEntity>, Task<Object>>() {

            @Override
            public Task<Object> then(Task<List<MessageEntity>> task) throws Exception {
                // continueWith runs after the load finishes whether or not it failed, and a null
                // result is skipped.
                if (task.isCompleted()) {
                    List<MessageEntity> entityList = task.getResult();
                    if (entityList != null)
                        messageList.addAll(entityList);
                    adapter.refresh();
                    int count = listView.getCount();
                    if (count > 0)
                        listView.setSelection(count - 1);
                    // Runs after the history is shown, so a forwarded message lands below it. The
                    // bundle is removed on first use.
                    handleForward();//处理转发消息
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new Continuation<Task<Object>, Task<Object>>() {

            @Override
            public Task<Object> then(Task<Task<Object>> task) throws Exception {
                // The unread count is cleared in the background once the user has seen the first
                // page.
                conversation.resetUnreadMsgCount();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<Object, Object>() {

            @Override
            public Object then(Task<Object> task) throws Exception {
                setUnreadMessagesCount();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Reads chat_type as an ordinal. When it is missing or EMPTY, the chat falls back to a single
     * chat with the userId extra; group and discussion chats read the gid extra instead.
     */
    private void handleIntent(Intent intent) {
        chatType = ITMessage.ChatType.valueOf(intent.getIntExtra("chat_type", ITMessage.ChatType.EMPTY.ordinal()));
        if (chatType == ITMessage.ChatType.EMPTY) {
            Logger.w("Chat type=" + ITMessage.ChatType.EMPTY.name());
            chatType = ITMessage.ChatType.SINGLE_CHAT;
            toChatUid = intent.getStringExtra("userId");
        } else if (chatType == ITMessage.ChatType.GROUP_CHAT || chatType == ITMessage.ChatType.DISCUSS_CHAT) {
            toChatUid = intent.getStringExtra("gid");
        } else {
            toChatUid = intent.getStringExtra("userId");
        }
    }

    /**
     * Consumes the forward bundle exactly once, removing it before sending so a reload or
     * recreation cannot resend it. The types are: 0 text, 1 image, 2 link sent as text, 3 news
     * card, 4 contact card, 5 game card.
     */
    private void handleForward() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("forwardBundle");
        if (bundle != null) {
            intent.removeExtra("forwardBundle");
            int forwardType = bundle.getInt("forwardType", -1);
            switch (forwardType) {
                case 0:
                    // 文本
                    String text = bundle.getString("text");
                    if (!TextUtils.isEmpty(text)) {
                        sendText(text);
                    }
                    break;
                case 1:
                    // 图片
                    String savePath = bundle.getString("savePath");
                    String image = bundle.getString("image");
                    // A remote image URL takes priority over a local save path when both are
                    // present.
                    if (!TextUtils.isEmpty(image)) {
                        sendPicture(image);
                    } else if (!TextUtils.isEmpty(savePath)) {
                        sendPicture(savePath);
                    }
                    break;
                case 2:
                    // 新闻链接，以文本发送
                    String url = bundle.getString("url");
                    String title = bundle.getString("title");
                    image = bundle.getString("image");
                    String excerpt;
                    // A link is sent as plain text: the title, a space, then the URL.
                    sendText(title + " " + url);
                    break;
                case 3:
                    // 新闻
                    title = bundle.getString("title");
                    excerpt = bundle.getString("excerpt");
                    image = bundle.getString("image");
                    url = bundle.getString("url");
                    sendNews(title, excerpt, image, url);
                    break;
                case 4:
                    // 名片
                    String uid = bundle.getString("uid");
                    String icon = bundle.getString("icon");
                    // A missing phone extra reads as 0, which is passed on as the string "0".
                    long phone = bundle.getLong("phone");
                    String name = bundle.getString("name");
                    sendPCard(uid, icon, name, phone + "");
                    break;
                case 5:
                    // 游戏
                    title = bundle.getString("title");
                    excerpt = bundle.getString("excerpt");
                    image = bundle.getString("image");
                    sendGame(title, excerpt, image);
                    break;
            }
        }
    }

    private void setUnreadMessagesCount() {
        String title = this.getString(R.string.session);
        if (chatType == ITMessage.ChatType.GROUP_CHAT || chatType == ITMessage.ChatType.DISCUSS_CHAT) {
            int unreadMessageCount = ITConversationManager.instance().getUnreadMessagesCount();
            if (unreadMessageCount > 0 && unreadMessageCount <= 99) {
                title = String.format("(%d)", unreadMessageCount);
            }
        }
    }

    /**
     * Picks the title by chat type: the peer's display name, the discussion name or the group
     * name. Anything empty falls back to the generic session string.
     */
    private void setTitleContent() {
        String title = null;
        switch (chatType) {
            case SINGLE_CHAT:
                if (toFriendEntity != null) {
                    title = toFriendEntity.getUserInfo().getDisplayName();
                    // For the official account the display name is replaced, but only once the
                    // friend entity has loaded.
                    if (IAccountLogic.OFFICIAL_UID.equals(toChatUid))
                        title = getString(R.string.official_account);
                }
                break;
            case DISCUSS_CHAT:
                if (discussGroupEntity != null && !TextUtils.isEmpty(discussGroupEntity.getName())) {
                    title = discussGroupEntity.getName();
                }
                break;
            case GROUP_CHAT:
                if (toGroup != null && !TextUtils.isEmpty(toGroup.name)) {
                    title = toGroup.name;
                }
                break;
            default:
                break;
        }
        title = TextUtils.isEmpty(title) ? getString(R.string.session) : title;
        mBinding.toolbar.setTitle(title);
    }

    private void hideKeyboard() {
        // Works only when some view has focus, since its window token is needed to hide the input
        // method.
        if (manager.isActive() && getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sends a gallery pick: the full image is decoded from the content Uri, written as a
     * compressed copy and a thumbnail, and sent as an IMAGE message.
     */
    private void sendPicByUri(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImage, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing is sent when the Uri cannot be opened or decoded.
        if (bitmap == null)
            return;

        // File names are the MD5 of the Uri path, so picking the same Uri again writes to the same
        // image and thumbnail files.
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        String str = md5FileNameGenerator.generate(selectedImage.getPath());
        String sendImagePath = PathUtils.imagePath + str;
        // Compression is skipped when the source path is already the target path, so a file is
        // never compressed over itself.
        if (!selectedImage.getPath().equals(sendImagePath)){
            CompressPicture.instance().compressWithBounds(sendImagePath, bitmap, 768.0F, 1280.0F);
        }
        ImageMessageBody imageBody = new ImageMessageBody(new File(sendImagePath));
        String thumbImagePath = PathUtils.thumbImagePath + str;
        // The thumbnail is bounded to 240×320, against 768×1280 for the sent copy; both are
        // written from the same decoded bitmap.
        CompressPicture.instance().compressWithBounds(thumbImagePath, bitmap, 240.0F, 320.0F);
        imageBody.thumbnailUrl = thumbImagePath;

        // The bitmap is recycled only after both compressions have used it.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        MessageEntity ent = new MessageEntity();
        ITMessage msg = ITMessage.createSendMessage(ITMessage.MessageType.IMAGE);
        msg.chatType = chatType;
        msg.from = GSPSharedPreferences.getInstance().getUid();
        msg.to = toChatUid;
        msg.addBody(imageBody);
        ITConversationManager.instance().addMessage(msg);
        ent.setMessage(msg);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        setResult(RESULT_OK);
    }

    //========================================//消息发送 start//========================================//
    private void sendText(String content) {
        // Empty text is ignored. Clearing the box afterwards fires the text watcher, which resets
        // the draft and shows the more button again.
        if (TextUtils.isEmpty(content))
            return;
        MessageEntity ent = new MessageEntity();
        ITMessage msg = ITMessage.createSendMessage(ITMessage.MessageType.TEXT);
        msg.chatType = chatType;
        msg.from = GSPSharedPreferences.getInstance().getUid();
        TextMessageBody textBody = new TextMessageBody(content);
        msg.addBody(textBody);
        msg.to = toChatUid;
        ITConversationManager.instance().addMessage(msg);
        ent.setMessage(msg);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        editText.getText().clear();
        setResult(RESULT_OK);
    }

    private void sendPicture(String srcPath) {
        ImageMessageBody imgBody;
        if (srcPath.startsWith("http://")) {
            imgBody = new ImageMessageBody(srcPath);
            if (srcPath.endsWith(".gif")) {
                imgBody.type = 1;
                imgBody.thumbnailUrl = srcPath;
            } else {
                imgBody.type = 0;
                imgBody.thumbnailUrl = srcPath + "_240_320";
            }
        } else {
            // A local file is classified by FileUtils.getImageType: 0 is a plain image, 1 is a
            // gif, and anything else is logged and not sent.
            int imageType = FileUtils.getImageType(srcPath);
            Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
            String fileName = md5FileNameGenerator.generate(srcPath);
            if (imageType == 0) {
                // 普通图片：压缩原图并生成缩略图
                String sendImagePath = PathUtils.imagePath + fileName;
                // As in sendPicByUri, the MD5 file name means compression is skipped when the
                // source already is the target.
                if (!srcPath.equals(sendImagePath)){
                    CompressPicture.instance().compressWithBounds(sendImagePath, srcPath, 768.0F, 1280.0F);
                }
                imgBody = new ImageMessageBody(new File(sendImagePath));
                String thumbImagePath = PathUtils.thumbImagePath + fileName;
                CompressPicture.instance().compressWithBounds(thumbImagePath, srcPath, 240.0F, 320.0F);
                imgBody.thumbnailUrl = thumbImagePath;
                imgBody.type = imageType;
            } else if (imageType == 1) {
                // gif：原样发送
                imgBody = new ImageMessageBody(new File(srcPath));
                // A gif is sent unmodified and is its own thumbnail, which keeps its animation.
                imgBody.type = imageType;
                imgBody.thumbnailUrl = srcPath;
            } else {
                Logger.w("picPath=" + srcPath + " 不是正确的图片");
                return;
            }
        }
        MessageEntity ent = new MessageEntity();
        ITMessage msg = ITMessage.createSendMessage(ITMessage.MessageType.IMAGE);
        msg.chatType = chatType;
        msg.from = GSPSharedPreferences.getInstance().getUid();
        msg.to = toChatUid;
        msg.addBody(imgBody);
        ITConversationManager.instance().addMessage(msg);
        ent.setMessage(msg);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        setResult(RESULT_OK);
    }

    private void sendVoice(String srcPath, int voiceTime) {
        File recordFile = new File(srcPath);
        // A missing recording file sends nothing; voiceTime is passed through as the recorder
        // reported it.
        if (!recordFile.exists())
            return;
        MessageEntity ent = new MessageEntity();
        ITMessage aud = ITMessage.createSendMessage(ITMessage.MessageType.AUDIO);
        aud.chatType = chatType;
        aud.from = GSPSharedPreferences.getInstance().getUid();
        aud.to = toChatUid;
        VoiceMessageBody voiceBody = new VoiceMessageBody(recordFile, voiceTime);
        aud.addBody(voiceBody);
        ITConversationManager.instance().addMessage(aud);
        ent.setMessage(aud);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        setResult(RESULT_OK);
    }

    /**
     * Sends a news item as a CMD message whose body is named "news" and carries four string
     * params.
     */
    private void sendNews(String title, String excerpt, String image, String url) {
        MessageEntity ent = new MessageEntity();
        ITMessage newsMsg = ITMessage.createSendMessage(ITMessage.MessageType.CMD);
        newsMsg.chatType = chatType;
        newsMsg.from = GSPSharedPreferences.getInstance().getUid();
        CmdMessageBody newsBody = new CmdMessageBody("news");
        // Hashtable.put throws NullPointerException on a null value, so all four arguments must be
        // non-null here.
        Hashtable<String, String> params = newsBody.getParams();
        params.put("title", title);
        params.put("excerpt", excerpt);
        params.put("image", image);
        params.put("url", url);
        newsMsg.addBody(newsBody);
        newsMsg.to = toChatUid;
        ITConversationManager.instance().addMessage(newsMsg);
        ent.setMessage(newsMsg);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        setResult(RESULT_OK);
    }

    private void sendPersonalCard(String uid, String avatar, String name, String phone) {
        MessageEntity ent = new MessageEntity();
        ITMessage pCardMsg = ITMessage.createSendMessage(ITMessage.MessageType.CMD);
        pCardMsg.chatType = chatType;
        pCardMsg.from = GSPSharedPreferences.getInstance().getUid();
        CmdMessageBody newsBody = new CmdMessageBody("presonal_card");
        Hashtable<String, String> params = newsBody.getParams();
        params.put("uid", uid);
        if (!TextUtils.isEmpty(avatar))
            params.put("icon", avatar);
        if (!TextUtils.isEmpty(name))
            params.put("nick", name);
        if (!TextUtils.isEmpty(phone))
            params.put("user_name", phone);

        pCardMsg.addBody(newsBody);
        pCardMsg.to = toChatUid;
        ITConversationManager.instance().addMessage(pCardMsg);
        ent.setMessage(pCardMsg);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        setResult(RESULT_OK);
    }

    /**
     * Sends a contact card as a CARD message; the icon, name and phone are added only when
     * non-empty.
     */
    private void sendPCard(String uid, String avatar, String name, String phone) {
        MessageEntity ent = new MessageEntity();
        ITMessage pCardMsg = ITMessage.createSendMessage(ITMessage.MessageType.CARD);
        pCardMsg.chatType = chatType;
        pCardMsg.from = GSPSharedPreferences.getInstance().getUid();
        PCardMessageBody pCardMessageBody = new PCardMessageBody();
        Hashtable<String, String> params = pCardMessageBody.getParams();
        // uid goes in without an empty check, so it must be non-null for the Hashtable.
        params.put("uid", uid);
        if (!TextUtils.isEmpty(avatar))
            params.put("icon", avatar);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(phone))
            params.put("phone", phone);

        pCardMsg.addBody(pCardMessageBody);
        pCardMsg.to = toChatUid;
        ITConversationManager.instance().addMessage(pCardMsg);
        ent.setMessage(pCardMsg);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        setResult(RESULT_OK);
    }

    /**
     * Sends a game card as a CMD message named "game"; each field is added only when non-empty.
     */
    private void sendGame(String title, String excerpt, String image) {
        MessageEntity ent = new MessageEntity();
        ITMessage pCardMsg = ITMessage.createSendMessage(ITMessage.MessageType.CMD);
        pCardMsg.chatType = chatType;
        pCardMsg.from = GSPSharedPreferences.getInstance().getUid();
        CmdMessageBody gameBody = new CmdMessageBody("game");
        Hashtable<String, String> params = gameBody.getParams();
        if (!TextUtils.isEmpty(title))
            params.put("title", title);
        if (!TextUtils.isEmpty(excerpt))
            params.put("excerpt", excerpt);
        if (!TextUtils.isEmpty(image))
            params.put("image", image);

        pCardMsg.addBody(gameBody);
        pCardMsg.to = toChatUid;
        ITConversationManager.instance().addMessage(pCardMsg);
        ent.setMessage(pCardMsg);
        messageList.add(ent);
        adapter.refresh();
        listView.setSelection(listView.getCount() - 1);
        setResult(RESULT_OK);
    }
    //========================================//消息发送 end//========================================//

    private ITMessage getMsg(int id) {
        // Linear search by local row id; returns null when no shown message has that id.
        if (messageList == null)
            return null;
        for (MessageEntity msg : messageList) {
            if (id == msg.getMessage().id)
                return msg.getMessage();
        }
        return null;
    }

    /**
     * 选择图片来自相机
     */
    public void selectPicFromCamera() {

        // Without the camera permission it requests it under code 1000; onPermissionsGranted then
        // calls this method again.
        final String permission = "android.permission.CAMERA";
        if (EasyPermissions.hasPermissions(ChatActivity.this, permission)) {
            if (!SystemUtils.isExitsSdcard()) {
                Toast.makeText(ChatActivity.this, getResources().getString(R.string.sd_card_does_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri;
                // The name is the user uid plus the current milliseconds, so successive captures
                // get different files.
                cameraFile = new File(PathUtils.cameraImagePath, GSPSharedPreferences.getInstance().getUid() + System.currentTimeMillis() + ".jpg");
                fileUri = FileProvider.getUriForFile(this, "com.timogroup.moonchat.provider",
                        cameraFile); //通过FileProvider创建一个content类型的Uri
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, fileUri), REQUEST_CODE_CAMERA);
            } else {
                cameraFile = new File(PathUtils.cameraImagePath, GSPSharedPreferences.getInstance().getUid() + System.currentTimeMillis() + ".jpg");
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.app_camera_Permission), 1000, permission);
        }
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19 the content picker is used; from 19 on the image pick action is used. Both
        // return through REQUEST_CODE_LOCAL.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * Accepts a pending friend request: only in a single chat, and only when the friendship state
     * is ACCEPT. It sends an accept message and, on success, marks the friendship and caches the
     * friend.
     */
    private void onClickStatus() {
        if (chatType == ITMessage.ChatType.SINGLE_CHAT) {
            if (toFriendEntity != null && toFriendEntity.getFriendShip() == FriendShip.ACCEPT) {
                if (!progressDialog.isShowing())
                    progressDialog.show();
                //对方请求发送回复
                ITMessage rsp = ITMessage.createAcceptMessage(GSPSharedPreferences.getInstance().getUid(), toFriendEntity.getUserInfo().getUid());
                mPushLogic.sendMessage(rsp, new ITCallBack() {

                    @Override
                    public void onSuccess() {
                        // These updates run in the callback itself; only the view changes are
                        // posted to the handler.
                        mContactLogic.syncUpdateFriendShip(toFriendEntity.getUserInfo().getUid(), FriendShip.FRIENDSHIP);
                        // 存入缓存
                        mContactLogic.addFriendCache(toFriendEntity);

                        // Dialog and view changes are posted to the handler so they run on its
                        // thread, whichever thread the callback uses.
                        getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                statusContainer.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
    }

    private void onClickIcon() {
        switch (chatType) {
            case SINGLE_CHAT:
                String userId = toChatUid;
                String avatar = "";
                String nick = userId;
                if (toFriendEntity != null) {
                    // The nickname falls back in order: remark name, nickname, user name, then
                    // uid.
                    nick = !TextUtils.isEmpty(toFriendEntity.getUserInfo().getRemarkName()) ?
                            toFriendEntity.getUserInfo().getRemarkName()
                            : !TextUtils.isEmpty(toFriendEntity.getUserInfo().getNickName()) ?
                            toFriendEntity.getUserInfo().getNickName()
                            : !TextUtils.isEmpty(toFriendEntity.getUserInfo().getUserName()) ?
                            toFriendEntity.getUserInfo().getUserName()
                            : toFriendEntity.getUserInfo().getUid();
                    avatar = toFriendEntity.getUserInfo().getAvatarThumb();
                }
                Intent intentUser = new Intent(this, SessionDetailActivity.class);
                intentUser.putExtra("userId", userId);
                intentUser.putExtra("nickname", nick);
                intentUser.putExtra("avatar", avatar);
                startActivity(intentUser);
                break;
            case GROUP_CHAT:
                Intent intentGroup = new Intent(this, LiveCommunityDetailActivity.class);
                intentGroup.putExtra("gid", toChatUid);
                // Opened for result so that leaving or dismissing the group can close this chat
                // through onActivityResult.
                startActivityForResult(intentGroup, REQUEST_CODE_GROUP_DETAIL);
                break;
            case DISCUSS_CHAT:
                Intent intentDiscussGroup = new Intent(this, DiscussionGroupDetailActivity.class);
                intentDiscussGroup.putExtra("discussion_group_id", toChatUid);
                startActivity(intentDiscussGroup);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.status_btn:
                onClickStatus();
                break;
            case R.id.option:
                onClickIcon();
                break;
            // Despite the button names, this one shows keyboardContainer and hides voiceContainer;
            // set_mode_keyboard_btn does the reverse.
            case R.id.set_mode_voice_btn:
                hideKeyboard();
                keyboardContainer.setVisibility(View.VISIBLE);
                voiceContainer.setVisibility(View.GONE);
                faceImage.setSelected(false);
                faceContainer.setVisibility(View.GONE);
                break;
            case R.id.set_mode_keyboard_btn:
                keyboardContainer.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
                break;
            // Tapping the input box scrolls to the newest message and closes any open face or more
            // panel.
            case R.id.sendMessage:
                listView.setSelection(listView.getCount() - 1);
                if (moreImage.isSelected()) {
                    moreImage.setSelected(false);
                    moreContainer.setVisibility(View.GONE);
                }
                if (faceImage.isSelected()) {
                    faceImage.setSelected(false);
                    faceContainer.setVisibility(View.GONE);
                }
                break;
            // Opening the face panel also forces voiceContainer visible and closes the more panel;
            // a second tap closes the face panel.
            case R.id.emoticons_iv:
                hideKeyboard();
                keyboardContainer.setVisibility(View.GONE);
                voiceContainer.setVisibility(View.VISIBLE);
                moreImage.setSelected(false);
                moreContainer.setVisibility(View.GONE);
                if (v.isSelected()) {
                    v.setSelected(false);
                    faceContainer.setVisibility(View.GONE);
                } else {
                    v.setSelected(true);
                    faceContainer.setVisibility(View.VISIBLE);
                }
                break;
            // Toggles the more panel and always hides the face panel.
            case R.id.more_iv:
                hideKeyboard();
                faceContainer.setVisibility(View.GONE);
                if (v.isSelected()) {
                    v.setSelected(false);
                    moreContainer.setVisibility(View.GONE);
                } else {
                    v.setSelected(true);
                    moreContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_btn:
                String toSend = editText.getText().toString();
                sendText(toSend);
                break;
            case R.id.take_picture_btn:
                selectPicFromCamera();
                break;

            case R.id.picture_btn:
                selectPicFromLocal();
                break;

            default:
                break;
        }
    }

    //=============================//OnScrollListener//=============================//
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A page loads only when scrolling stops with the header row at the top, no load is
        // running, history remains and a conversation is open.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getFirstVisiblePosition() == 0
                && !isLoading
                && haveMoreData
                && conversation != null) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            // The 100 ms delay lets the spinner show. The load runs in that delay's continuation,
            // off the UI thread, and its result is handled on the UI thread.
            Task.delay(100).continueWith(new Continuation<Void, List<MessageEntity>>() {
                @Override
                public List<MessageEntity> then(Task<Void> task) throws Exception {
                    // The oldest shown message's id is the upper bound for the next older page.
                    // Example: with ids 48–56 stored below it, 9 come back, fewer than 10, so
                    // paging stops.
                    ITMessage firstMessage = adapter.getItem(0).getMessage();
                    List<MessageEntity> entities = conversation.loadMoreMsgFromDB(chatType, firstMessage.id, PAGE_SIZE);
                    return entities;
                }
            }).continueWith(new Continuation<List<MessageEntity>, Void>() {
                @Override
                public Void then(Task<List<MessageEntity>> task) throws Exception {
                    // Cleared first, even when the load fails, so a later scroll can retry.
                    isLoading = false;
                    if (!task.isFaulted()) {
                        List<MessageEntity> entityList = task.getResult();
                        if (entityList.size() != 0) {
                            addHistoryMessageList(entityList);
                            if (entityList.size() != PAGE_SIZE)
                                haveMoreData = false;
                        } else {
                            haveMoreData = false;
                        }
                    } else {
                        Logger.e(task.getError());
                    }
                    // The spinner stays visible while more history remains, and is hidden once it
                    // is exhausted.
                    if (!haveMoreData)
                        mProgressBar.setVisibility(View.GONE);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void addHistoryMessageList(final List<MessageEntity> messageEntityList) {
        // Older messages go to the front of the list, keeping it ordered oldest to newest.
        messageList.addAll(0, messageEntityList);
        adapter.refresh();
        // Posted so the selection applies after the refreshed list has laid out its new rows.
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                int size = messageEntityList.size();
                int position = getPosition(size);
                listView.setSelection(position);
            }
        });
    }

    private int getPosition(int size) {
        // Example: with 10 rows prepended, 1 header and the first visible position at 0, the
        // selection is 11, the row that was at the top before loading.
        return size + listView.getHeaderViewsCount() + listView.getFirstVisiblePosition();
    }

    /**
     * True only while the last row is on screen, so new messages auto-scroll only when the user is
     * already at the bottom.
     */
    private boolean mEnabledSetSelection = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 30 items, first visible 22 and 8 visible gives 30 − 22 = 8, which is true.
        mEnabledSetSelection = totalItemCount - firstVisibleItem == visibleItemCount;
    }
    //=============================//OnScrollListener//=============================//

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 1000 is shared by the camera and microphone requests; only a camera grant repeats
        // its action.
        if (requestCode == 1000) {
            for (String perm : perms) {
                if (perm.equals(Manifest.permission.CAMERA)) {
                    selectPicFromCamera();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied camera or microphone permission opens a dialog that leads to this app's system
        // settings page.
        if (requestCode == 1000) {
            for (String perm : perms) {
                if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                    showAlwayDeniedDialog(getString(R.string.app_microphone_Permission));
                } else if (perm.equals(Manifest.permission.CAMERA)) {
                    showAlwayDeniedDialog(getString(R.string.app_camera_Permission));
                }
            }
        }
    }

    private void showAlwayDeniedDialog(String message) {
        AlertDialogUtils.showNormalAlert(ChatActivity.this, getString(R.string.permission_tip), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(StartActivityUtil.getAppDetailSettingIntent(ChatActivity.this));
            }
        }, null, false);
    }

    //=============================//PopUpList//=============================//
    private void showPopMenu(View view, int contextPosition, PopupList.PopupListListener listener) {
        // The popup is anchored at the horizontal center of the row's top edge, in screen
        // coordinates.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        PopupList popupList = new PopupList(view.getContext());
        popupList.showPopupListWindow(view, contextPosition, location[0] + view.getWidth() / 2, location[1], popupMenuItemList, listener);
    }

    /**
     * Shared by every menu and refilled just before each showPopMenu call.
     */
    private List<String> popupMenuItemList = new ArrayList<>();

    //=============================//PopUpList//=============================//
    private class PressToSpeakListen implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Without the microphone permission every touch only requests it, under code 1000, and
            // returns false.
            if (EasyPermissions.hasPermissions(ChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
                switch (event.getAction()) {
                    // Down starts recording and returns true so this view receives the matching
                    // move and up events.
                    case MotionEvent.ACTION_DOWN:
                        if (!SystemUtils.isExitsSdcard()) {
                            ToastUtils.showShort(getResources().getString(R.string.send_voice_need_sdcard_support));
                            return false;
                        }
                        try {
                            v.setPressed(true);
                            // Acquired before recording starts; the catch block releases it if
                            // recording fails.
                            wakeLock.acquire();
                            if (VoicePlayClickListener.isPlaying)
                                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                            recordContainer.setVisibility(View.VISIBLE);
                            recordHintText.setText(getString(R.string.move_up_to_cancel));
                            recordHintText.setBackgroundColor(Color.TRANSPARENT);
                            speakText.setText(getString(R.string.release_to_send));
                            audioRecorder.startRecording(toChatUid);
                        } catch (Exception e) {
                            // A failed start rolls everything back: the pressed state, the wake
                            // lock, the recording and the overlay.
                            e.printStackTrace();
                            v.setPressed(false);
                            if (wakeLock.isHeld())
                                wakeLock.release();
                            if (audioRecorder != null)
                                audioRecorder.discardRecording();
                            recordContainer.setVisibility(View.INVISIBLE);
                            ToastUtils.showShort(R.string.recoding_fail);
                            return false;
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE: {
                        // A negative y means the finger has moved above the button, which cancels
                        // the recording on release.
                        if (event.getY() < 0) {
                            recordHintText.setText(getString(R.string.release_to_cancel));
                            recordHintText.setBackgroundResource(R.drawable.recording_text_hint_bg);
                        } else {
                            recordHintText.setText(getString(R.string.move_up_to_cancel));
                            recordHintText.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        // An invisible overlay means recording never started or already ended
                        // through timeout or pause, so there is nothing to stop.
                        if (recordContainer.getVisibility() == View.INVISIBLE)
                            return true;
                        recordContainer.setVisibility(View.INVISIBLE);
                        speakText.setText(getString(R.string.button_pushtotalk));
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        // Releasing above the button discards the audio; releasing on or below it
                        // stops and sends.
                        if (event.getY() < 0) {
                            // discard the recorded audio.
                            audioRecorder.discardRecording();
                        } else {
                            // stop recording and send voice file
                            String tooSort = getResources().getString(R.string.The_recording_time_is_too_short);
                            String sendFail = getResources().getString(R.string.send_failure_please);
                            try {
                                audioRecorder.stopRecoding();
                                int time = audioRecorder.getRecordTime();
                                // A recording time of 0 is reported as too short and is not sent.
                                if (time > 0) {
                                    sendVoice(audioRecorder.getFileName(), time);
                                } else {
                                    ToastUtils.showShort(tooSort);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort(sendFail);
                            }
                        }
                        return true;
                    // Any other action hides the overlay and discards the recording.
                    default:
                        recordContainer.setVisibility(View.INVISIBLE);
                        if (audioRecorder != null)
                            audioRecorder.discardRecording();
                        return false;
                }
            } else {
                EasyPermissions.requestPermissions(ChatActivity.this
                        , getString(R.string.app_Phone_Permission)
                        , 1000
                        , Manifest.permission.RECORD_AUDIO);
            }
            return false;
        }
    }

    /**
     * Reacts to message broadcasts for the open chat. Each branch changes messageList or the title
     * and then redraws.
     */
    private class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // New message: it is looked up by local id, and its conversation key is the sender for
            // a single chat and the recipient (the group) otherwise.
            if (TextUtils.equals(action, BaseMessageProcessor.ACTION_NEW_MSG_BROADCAST)) {
                // Called before any checks, so this ordered broadcast goes no further even when
                // the message belongs to another chat.
                abortBroadcast();
                int id = intent.getIntExtra("id", 0);
                MessageEntity ent = ITConversation.queryMessageByMsgId(chatType, id);
                ITMessage message = ent.getMessage();
                if (message == null)
                    return;
                String uid = null;
                if (message.chatType == ITMessage.ChatType.SINGLE_CHAT)
                    uid = message.from;
                else
                    uid = message.to;
                // && binds tighter than ||, so the message is skipped when its key is neither the
                // target nor the current user, when the chat type differs, or when no conversation
                // is open yet.
                if (!uid.equals(toChatUid) && !uid.equals(GSPSharedPreferences.getInstance().getUid())
                        || chatType != message.chatType
                        || conversation == null) {
                    setUnreadMessagesCount();
                    return;
                }
                // The message is on screen now, so the unread count is cleared at once.
                conversation.resetUnreadMsgCount();
                setUnreadMessagesCount();
                ent.setMessage(message);
                messageList.add(ent);
                adapter.refresh();
                if (mEnabledSetSelection)
                    listView.setSelection(listView.getCount() - 1);
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_READ_ACK_MSG_BROADCAST)) {
                abortBroadcast();
                adapter.refresh();
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_DELIVERY_ACK_MSG_BROADCAST)) {
                abortBroadcast();
                String id = intent.getStringExtra("id");
                int status = intent.getIntExtra("status", 0);
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    Log.e("ChatActivity", "onReceive: " + i);
                    MessageEntity entity = messageList.get(i);
                    if (entity.getMessage().msgId.equals(id)) {
                        entity.getMessage().status = ITMessage.Status.valueOf(status);
                        break;
                    }
                }
                adapter.refresh();
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_RECEIVE_FILE_BROADCAST)) {
                abortBroadcast();
                int id = intent.getIntExtra("id", 0);
                ITMessage message = getMsg(id);
                if (message == null)
                    return;
                message.status = ITMessage.Status.SUCCESS;
                adapter.refresh();
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_LIVE_ROOM_BROADCAST)) {
                if (chatType != ITMessage.ChatType.GROUP_CHAT || toGroup == null)
                    return;
                String gid = intent.getStringExtra("gid");
                if (!TextUtils.equals(gid, toGroup.gid))
                    return;
                abortBroadcast();
                toGroup.total = intent.getIntExtra("total", toGroup.total);
                toGroup.online = intent.getIntExtra("online", toGroup.online);
                setTitleContent();
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_MODIFY_DISCUSS_NAME_BROADCAST)) {
                if (chatType != ITMessage.ChatType.DISCUSS_CHAT || discussGroupEntity == null)
                    return;
                String gid = intent.getStringExtra("gid");
                if (!TextUtils.equals(gid, toChatUid))
                    return;
                abortBroadcast();
                discussGroupEntity.setName(intent.getStringExtra("discuss_name"));
                setTitleContent();
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_QUIT_DISCUSS_BROADCAST)) {
                String gid = intent.getStringExtra("gid");
                abortBroadcast();//拦截广播
                if (TextUtils.equals(gid, toChatUid))
                    finish();
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_CLEAR_MESSAGE_BROADCAST)) {
                messageList.clear();
                adapter.refresh();
            } else if (TextUtils.equals(action, BaseMessageProcessor.ACTION_SEND_MESSAGE_BROADCAST)) {
                abortBroadcast();
                int id = intent.getIntExtra("id", 0);
                MessageEntity entity = ITConversation.queryMessageByMsgId(chatType, id);
                ITMessage message = entity.getMessage();
                if (message == null)
                    return;
                // The forwarding screen is sending it: a row still CREATE is not sent again here.
                if (message.status == ITMessage.Status.CREATE)
                    message.status = ITMessage.Status.INPROGRESS;
                String userId = message.chatType == ITMessage.ChatType.SINGLE_CHAT ? message.to : message.to;
                if (!userId.equals(toChatUid))
                    return;
                messageList.add(entity);
                adapter.refresh();
                if (mEnabledSetSelection)
                    listView.setSelection(listView.getCount() - 1);
            }
        }
    }

    private void initDuData(){ }

    private void showStatusBar(){ }
}
