/*
 * Runs a shake-to-find-someone screen. A sensor listener reacts to a shake with a split-image
 * animation, vibration and a sound, and after 1400 ms shows a spinner and asks ITShakeManager for
 * a match, passing the activity's handler. Results arrive as messages in handleMessage. A type-1
 * result for another user becomes mContact and is shown as a card, whose taps open details, add
 * the user as a friend, or enlarge the avatar. The sensor runs only between onResume and onPause.
 */
package mobi.obreto.gsp.ui.activity;

import android.app.Service;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.app.ui.activity.ContactDetailsActivity;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.convert.ContactConvert;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.util.StartActivityUtil;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITShakeManager;
import mobi.obreto.gsp.chat.model.UserInfo;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.JsonUtil;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;
import mobi.obreto.gsp.ui.adapter.ShakeListener;

import org.json.JSONObject;

/**
 * Description ：摇一摇聊天
 */
public class ShakeActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * These are message codes in msg.what on the activity's handler. startShake passes that
     * handler to ITShakeManager, and handleMessage treats 1 and 2 as the request's success and
     * failure. Code 3 is sent locally at the start of each shake.
     */
    public static final int SHAKE_SUCCESS = 0X001;            //摇一摇成功
    public static final int SHAKE_ERROR = 0X002;              //摇一摇失败
    public static final int SHAKE_HIDE_DIALOG = 0X003;        //隐藏dialog

    private Toolbar mToolbar;

    private RelativeLayout mImgUp;
    private RelativeLayout mImgDn;
    private ImageView mIvShake;
    private ImageView mIvGapUp;
    private ImageView mIvGapDown;
    private ProgressBar mPbWait;

    //对话框用户
    private RelativeLayout mRlShakeUser;

    //头像
    private PorterShapeImageView mAvatar;
    private TextView mTvUserName;
    private Button mBtAdd;
    private RelativeLayout mRlTrans;
    private RelativeLayout mRlAll;

    //显示头像
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Set by saveUser for each accepted result; the card, add button and avatar taps all read it,
     * so it describes the user last shown.
     */
    private FriendEntity mContact;

    @Inject
    IPushLogic mPushLogic;

    @Inject
    IContactLogic mContactLogic;

    //震动效果
    private Vibrator mVibrator;

    //音效
    private SoundPool mSoundPool;

    //日志统计：记录最近一次摇动时间和点击的控件，用来区分是否为新的操作
    private int mCurrentOperation;
    /**
     * The operation pair holds clicked view ids and the shake pair holds SHAKE_SUCCESS timestamps;
     * onClick compares current with last to tell a new action from a repeat.
     */
    private int mLastOperation;
    private long mCurrentShake;
    private long mLastShake;

    private ShakeListener mShakeListener = null;        //摇动感应器


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);


        // Injection has to happen before init, so that mContactLogic is set before any shake
        // result or click can reach saveUser or shakeAddUser.
        DaggerApplication.getAppComponent().inject(this);

        init();

    }

    private void init() {
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
        mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
        mIvGapUp = (ImageView) findViewById(R.id.iv_gap_up);
        mIvGapDown = (ImageView) findViewById(R.id.iv_gap_down);
        mIvShake = (ImageView) findViewById(R.id.iv_shake);
        mPbWait = (ProgressBar) findViewById(R.id.loading_pb);
        mRlShakeUser = (RelativeLayout) findViewById(R.id.rl_shake_user);
        mRlShakeUser.setOnClickListener(this);
        mRlTrans = (RelativeLayout) findViewById(R.id.rl_trans);
        mRlAll = (RelativeLayout) findViewById(R.id.rl_all);
        mRlAll.setOnClickListener(this);

        mBtAdd = (Button) mRlShakeUser.findViewById(R.id.bt_add);
        mBtAdd.setOnClickListener(this);
        mTvUserName = (TextView) mRlShakeUser.findViewById(R.id.tv_username);
        mAvatar = (PorterShapeImageView) mRlShakeUser.findViewById(R.id.avatar_iv);
        mAvatar.setOnClickListener(this);
        mImageLoader = ImageLoader.getInstance();
        mOptions = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);

        // The user card starts hidden; only showShakeUserDialog makes it visible.
        mRlShakeUser.setVisibility(View.GONE);

        //摇动手机监听
        mShakeListener = new ShakeListener(getApplicationContext());
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShake() {
                // Clears any card, spinner and overlay left from the previous round before the new
                // animation starts.
                getHandler().sendEmptyMessage(SHAKE_HIDE_DIALOG);


                startAnim();
                // The sensor is stopped during the 1400 ms sequence so a second shake cannot
                // restart it. The delayed runnable starts it again while the screen is in front;
                // else onResume does.
                mShakeListener.stop();
                startVibrato();
                playRing(R.raw.shake_start);
                // 1400 ms matches startAnim, where two 700 ms translations run back to back, so
                // the spinner and the request begin once the split animation has finished.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("mPbWait VISIBLE");
                        mPbWait.setVisibility(View.VISIBLE);
                        startShake();
                        // The vibration pattern also lasts 1400 ms; cancel ends anything still
                        // playing before the wait for the result begins.
                        mVibrator.cancel();
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            mShakeListener.start();
                        }
                        mIvGapUp.setVisibility(View.GONE);
                        mIvGapDown.setVisibility(View.GONE);
                    }
                }, 1400);

            }
        });
        // The icon's wobble starts 500 ms after setup and then repeats for as long as the view
        // keeps the animation.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startShakeAnim();
            }
        }, 500);

        setSupportActionBar(mToolbar);

    }

    //发起摇一摇请求
    private void startShake() {
        ITShakeManager.instance().getShakeInfo(getHandler());
    }

    private void startAnim() {   //定义摇一摇动画动画
        // Top half: a translation of -30% of its own height over 700 ms, followed at offset 700 by
        // a +30% translation of 700 ms, for a 1400 ms sequence. The bottom half below mirrors it
        // with the signs swapped, so the halves part and close.
        AnimationSet TranSet = new AnimationSet(true);

        TranslateAnimation DownTrans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.3f);
        DownTrans.setDuration(700);
        TranslateAnimation UpTrans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        UpTrans.setDuration(700);
        UpTrans.setStartOffset(700);
        TranSet.addAnimation(DownTrans);
        TranSet.addAnimation(UpTrans);
        mImgUp.startAnimation(TranSet);

        AnimationSet TranSetDown = new AnimationSet(true);
        TranslateAnimation UpTrans2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        UpTrans2.setDuration(700);
        TranslateAnimation DownTrans2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.3f);
        DownTrans2.setDuration(700);
        DownTrans2.setStartOffset(700);
        TranSetDown.addAnimation(UpTrans2);
        TranSetDown.addAnimation(DownTrans2);
        mImgDn.startAnimation(TranSetDown);

        // The gap images show between the halves during the split and are hidden again by the
        // delayed runnable in onShake.
        mIvGapUp.setVisibility(View.VISIBLE);
        mIvGapDown.setVisibility(View.VISIBLE);
    }


    private void startShakeAnim() {

        //设置旋转动画
        AnimationSet animationSet = new AnimationSet(true);
        // Rotates from 0 to 20 degrees around the icon's centre in 400 ms. REVERSE mode with a
        // repeat count of -1 (infinite) swings it back and forth without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0,20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(-1);
        animationSet.addAnimation(rotateAnimation);
        mIvShake.startAnimation(animationSet);
    }


    private void startVibrato() {    //定义震动
        // The pattern alternates off and on: wait 500 ms, vibrate 200, wait 500, vibrate 200, 1400
        // ms in all. A repeat index of -1 plays it once.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);

    }


    private void playRing(int sourceid){    //播放音效
        if (mSoundPool == null) {
            // The pool is created on the first sound and reused: at most 2 streams at once on the
            // system audio stream.
            mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);

        }
        final int sourceId = sourceid;
        //装载音效资源，返回音效id，装载完成后才能播放
        final int streamId = mSoundPool.load(this, sourceId, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(streamId,        //装载得到的音效id
                        2,                     //左声道音量
                        2,                     //右声道音量
                        0,                      //优先级，0为最低
                        0,                      //循环模式，0为无循环，-1为永远循环，其他为播放次数
                        1);                     //播放速率，0.5~2，一般为1
            }
        });


    }

    @Override
    public void onDestroy() {
        if(mShakeListener != null){
            mShakeListener.stop();
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always restarts the sensor, which covers a shake sequence whose delayed
        // runnable ran while the screen was not resumed and so skipped the restart.
        if (mShakeListener != null) {
            mShakeListener.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        Logger.d("handleMessage msg.what = " + msg.what);
        switch (msg.what) {
            case SHAKE_ERROR:
                mPbWait.setVisibility(View.GONE);
                mRlTrans.setVisibility(View.GONE);
                // The failure code and text are only logged; the user sees a generic connection
                // toast, with spinner and overlay hidden.
                int errorCode = msg.arg1;
                String errorMsg = (String) msg.obj;
                ToastUtils.showShort(R.string.connect_failure_toast);
                Logger.d("handleMessage onError errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                return;
            case SHAKE_SUCCESS:
                // Stamps the result time that onClick compares against mLastShake.
                mCurrentShake = System.currentTimeMillis();
                //播放摇到结果的声音
                playRing(R.raw.shake_result);
                mPbWait.setVisibility(View.GONE);
                int type = msg.arg1;
                Object object = msg.obj;
                Logger.d("handleMessage onSuccess type = " + type + ", object = " + object.toString());
                try {
                    JSONObject json = (JSONObject) object;
                    // An empty result ends handling with the spinner already hidden and no card
                    // shown.
                    if (json == null || json.length() == 0) {
                        return;
                    }
                    // 类型1为用户
                    if (1 == type) {
                        UserInfo userInfo = JsonUtil.fromJson(json, UserInfo.class);
                        if (userInfo != null) {
                            String myid = GSPSharedPreferences.getInstance().getUid();
                            Logger.d("handleMessage onSuccess myid = " + myid + ", userid = " + userInfo.uid);
                            // A match with the current user's own uid is ignored: no card is shown
                            // and mContact keeps its previous value.
                            if (userInfo.uid.equals(myid)) {
                                //不用处理自己
                                Logger.d("handleMessage onSuccess self.");
                            } else {
                                saveUser(userInfo);
                                // The display name prefers nick, then userName, and otherwise the
                                // uid itself; for example, empty nick and userName with uid "42"
                                // gives "42".
                                String userName = "";
                                if (!TextUtils.isEmpty(userInfo.nick)) {
                                    userName = userInfo.nick;
                                } else if (!TextUtils.isEmpty(userInfo.userName)) {
                                    userName = userInfo.userName;
                                } else {
                                    userName = userName + userInfo.uid;
                                }
                                showShakeUserDialog(userName, userInfo.icon);
                            }
                        }
                    } else {
                        Logger.d("handleMessage onSuccess 其他类型 = " + type);
                    }
                } catch (Exception e) {
                    // Any exception while reading the JSON or building the contact is logged and
                    // swallowed, so handleMessage does not throw.
                    Logger.e(e);
                }
                break;

            case SHAKE_HIDE_DIALOG:
                // Sent at the start of each shake, so the previous card, spinner and overlay
                // disappear before the new round.
                mRlShakeUser.setVisibility(View.GONE);
                mPbWait.setVisibility(View.GONE);
                mRlTrans.setVisibility(View.GONE);
                break;

        }
    }

    //显示摇一摇用户对话框
    private void showShakeUserDialog(String nickName, String imageUrl) {
        mRlShakeUser.setVisibility(View.VISIBLE);
        mTvUserName.setText(nickName);
        mImageLoader.displayImage(imageUrl, mAvatar, mOptions);
    }

    private void saveUser(UserInfo shakeUser) {
        Logger.d("saveUser userInfo = " + shakeUser);
        if(shakeUser == null) {
            Logger.d("saveUser userInfo is null, return.");
            return;
        }

        // A friend already stored locally is reused, which keeps its existing relationship;
        // otherwise a new entity is built from the shake data and marked IDLE.
        mContact = mContactLogic.syncGetFriendFromLocal(shakeUser.uid);
        if (mContact != null) {
            //已经添加好友
            Logger.d("saveUser find user");
        } else {
            FriendEntity contact = new FriendEntity(ContactConvert.json2UserInfoEntity(shakeUser));
            contact.setFriendShip(FriendShip.IDLE);
            mContact = contact;
        }
    }

    private void shakeAddUser() {

        // The relationship change runs asynchronously by uid. On success the details screen opens
        // for the same uid; onError does nothing, so the user stays on this screen.
        mContactLogic.asyncDealFriendShip(mContact.getUserInfo().getUid(),
                new SimpleLogicCallBack<FriendShip>() {
                    @Override
                    public void onSuccess(FriendShip data) {
                        Intent intent = new Intent(ShakeActivity.this, ContactDetailsActivity.class);
                        intent.putExtra("userId", mContact.getUserInfo().getUid());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Object error) {

                    }

                });
    }

    @Override
    public void onClick(View v) {
        // The clicked id is recorded before dispatch so the check after the switch sees this
        // click.
        mCurrentOperation = v.getId();
        switch (v.getId()) {
            case R.id.rl_shake_user:
                // The card and the add button both depend on mContact, which saveUser sets
                // whenever a result card is shown.
                StartActivityUtil.startContactDetailsActivity(this, "userId", mContact.getUserInfo().getUid());
                break;
            case R.id.bt_add:
                shakeAddUser();
                break;
            case R.id.avatar_iv: //头像放大
                // The avatar enlarges only when a contact exists and has an avatar URL; the full
                // URL, the thumbnail and image type 0 go to ScreenShotsActivity.
                if (mContact != null && !TextUtils.isEmpty(mContact.getUserInfo().getAvatar())) {
                    Intent intent = new Intent(this, ScreenShotsActivity.class);
                    intent.putExtra("url", mContact.getUserInfo().getAvatar());
                    intent.putExtra("thumbUrl", mContact.getUserInfo().getAvatarThumb());
                    intent.putExtra("imageType", 0);
                    startActivity(intent);
                }
                break;
        }

        // The log line is written only when the click target or the shake result changed since the
        // previous click; repeated taps on the same view for the same result skip it.
        if (mLastShake != mCurrentShake || mLastOperation != mCurrentOperation) {
            Logger.d("onClick uploadShakeLog");
        }

        // The last pair is updated after the comparison, so the next click is measured against
        // this one.
        mLastOperation = mCurrentOperation;
        mLastShake = mCurrentShake;
    }
}
