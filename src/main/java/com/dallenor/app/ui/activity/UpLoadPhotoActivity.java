/*
 * Posts a local photo with a description and a tag. The image path comes from the IMAGE_PATH extra
 * and is shown without caching. The spinner lists a "select" placeholder followed by the
 * photo-wall tags, with the home tag removed. A counter shows how many characters are left. The
 * upload button checks the tag and text, blocks repeat taps while a request is running, and calls
 * postUserTrend. On success the activity returns the new entity with RESULT_OK and finishes.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dallenor.app.ui.adapter.PhotoTagAdapter;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.PhotoTagEntity;
import com.dallenor.core.entity.UserTrendEntity;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.databinding.ActivityUploadPhotoBinding;

public class UpLoadPhotoActivity extends BaseAppCompatActivity implements TextWatcher {
    /**
     * Intent extra key for the path of the local image file to upload.
     */
    public static final String IMAGE_PATH = "image_path";

    /**
     * Cap on the description length. It sets the LengthFilter and the counter: with 120 characters
     * typed the counter shows 180.
     */
    private static final int MAX_WORD_COUNT = 300;

    /**
     * Filled by initLogic through the app's Dagger component. initData needs it to read the tags.
     */
    @Inject
    IPhotoWallLogic mPhotoWallLogic;

    private ImageView mImageView;
    private List<PhotoTagEntity> mList;
    private PhotoTagAdapter mPhotoTagAdapter;
    private EditText mEditView;
    private TextView mWordCount;
    private String mImagePath;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;

    private ActivityUploadPhotoBinding mBinding;

    /**
     * True while a postUserTrend request is running. onProxyError clears it and success finishes
     * the screen, so a second tap cannot post twice.
     */
    private boolean mUpLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_upload_photo);
        setSupportActionBar(mBinding.toolbar);
        // The order matters. Injection comes before initData reads mPhotoWallLogic, and initView
        // sets the view fields that initListener and initData use.
        initLogic();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mEditView = mBinding.editText;
        mWordCount = mBinding.wordCount;
        mImageView = mBinding.imageView;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    private void initListener() {
        mEditView.addTextChangedListener(this);
        mBinding.update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The spinner position indexes mList directly, because the adapter is built on
                // that same list.
                int position = mBinding.spinner.getSelectedItemPosition();
                // -1 marks the "select" placeholder tag
                if (-1 == mList.get(position).getTagId().intValue()) {
                    ToastUtils.showShort(R.string.no_tag);
                    return;
                }
                // An empty description is rejected. The check is on length only, so text made of
                // spaces passes.
                if (0 >= mEditView.getText().length()) {
                    ToastUtils.showShort(R.string.desc_empty);
                    return;
                }
                if (true == mUpLoading) {
                    return;
                }
                mUpLoading = true;
                PhotoTagEntity temp = mList.get(position);
                // Sends the path, the description text, the chosen tag's id and a null fourth
                // argument. The callback is tied to the activity's lifecycle observable.
                mPhotoWallLogic.postUserTrend(mImagePath,
                        mEditView.getEditableText().toString(),
                        temp.getTagId(),
                        null,
                        new ProxyLogicCallBack<UserTrendEntity>(getLifecycleObservable()) {

                            @Override
                            protected void onProxySuccess(UserTrendEntity userTrendEntity) {
                                ToastUtils.showShort(R.string.upload_hint);
                                Intent i = new Intent();
                                // The caller reads the posted entity back under the "user_trend"
                                // key.
                                i.putExtra("user_trend", userTrendEntity);
                                setResult(RESULT_OK, i);
                                finish();
                            }

                            @Override
                            protected void onProxyError(Object error) {
                                // Clearing the flag lets the user tap upload again after a
                                // failure.
                                mUpLoading = false;
                            }
                        });
            }
        });
    }

    private void initLogic() {
        DaggerApplication.getAppComponent().inject(this);
    }

    private void initData() {
        mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WORD_COUNT)});
        mImageLoader = ImageLoaderUtil.getImageLoader();
        // RGB_565 with no memory or disk cache, so the preview is decoded from the file each time
        // and never stored.
        mDisplayImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false).cacheOnDisk(false).build();
        Intent intent = getIntent();
        mImagePath = intent.getStringExtra(IMAGE_PATH);
        mList = new ArrayList<>();
        mPhotoTagAdapter = new PhotoTagAdapter(this, mList);
        mBinding.spinner.setAdapter(mPhotoTagAdapter);
        // The text box starts empty, so the counter starts at the full 300.
        mWordCount.setText(String.valueOf(MAX_WORD_COUNT));

        // The raw path is wrapped in the loader's file scheme so it is read as a local file.
        mImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(mImagePath), mImageView, mDisplayImageOptions);
        initPhotoWallTags();
    }

    private void initPhotoWallTags() {

        List<PhotoTagEntity> tags = new ArrayList<>();
        // The placeholder uses id -1 and sits at index 0, so the spinner opens on "select". The
        // upload click rejects that choice.
        PhotoTagEntity defaultTag = new PhotoTagEntity(-1);
        defaultTag.setName(getString(R.string.select));
        tags.add(defaultTag);
        tags.addAll(mPhotoWallLogic.getPhotoWallTags());
        // Removes only the first tag whose isHome is true. The break right after remove ends the
        // loop, so the iterator is never advanced over the changed list.
        for (PhotoTagEntity t : tags) {
            if (t.isHome()) {
                tags.remove(t);
                break;
            }
        }
        // mList is the adapter's backing list, so it is refilled in place and the adapter is then
        // notified.
        mList.clear();
        mList.addAll(tags);
        mPhotoTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining count is the maximum minus the current length. The length filter keeps it at
        // zero or above.
        mWordCount.setText(String.valueOf(MAX_WORD_COUNT - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
