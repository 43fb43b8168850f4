/*
 * Stand-in for the image edit library com.xinlan.imageeditlibrary (a source module, not served):
 * the edit screen. It shows the picture at the extra "file_path", crops it with the crop frame or
 * turns it by the chosen angle, and saves it as a JPEG at the extra "extra_output"; the result
 * carries that path as "image_path". It uses the app's layout activity_image_edit (ids app_bar,
 * toolbar, apply, save_btn, banner_flipper, work_space, main_image, crop_panel, rotate_panel,
 * bottom_gallery), found by name.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.xinlan.imageeditlibrary.editimage.view.CropImageView;
import com.xinlan.imageeditlibrary.editimage.view.CustomViewPager;
import com.xinlan.imageeditlibrary.editimage.view.RotateImageView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads the picture scaled down by powers of two, then lets the user switch between a tool list
 * and a crop or rotate mode; setMode picks the visible panel, banner page, pager page and apply or
 * save button for each mode. Apply maps the crop frame from screen coordinates to picture pixels
 * by the ratio of the picture's width to its shown width, or turns the picture by the rotate
 * panel's angle; it then replaces mBitmap and returns to the tool list. Save writes mBitmap as a
 * JPEG at quality 90, making missing folders first. A failed write, a missing input path or an
 * undecodable input ends the screen with RESULT_CANCELED. Back in a tool mode returns to the tool
 * list instead of closing the screen.
 */
public class EditImageActivity extends AppCompatActivity {
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String IMAGE_PATH = "image_path";

    private static final int MODE_MAIN = 0;
    private static final int MODE_CROP = 1;
    private static final int MODE_ROTATE = 2;
    /** Pictures are loaded no larger than this on their longer side. */
    private static final int MAX_SIDE = 2048;

    private String mOutput;
    private Bitmap mBitmap;
    private int mMode = MODE_MAIN;
    private ImageViewTouch mMainImage;
    private CropImageView mCropPanel;
    private RotateImageView mRotatePanel;
    private CustomViewPager mBottomGallery;
    private ViewFlipper mBannerFlipper;
    private View mApply;
    private View mSave;
    private SeekBar mAngle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource("activity_image_edit", "layout"));
        String input = getIntent().getStringExtra(FILE_PATH);
        mOutput = getIntent().getStringExtra(EXTRA_OUTPUT);
        if (mOutput == null) {
            mOutput = input;
        }
        mBitmap = input != null ? load(input) : null;
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(resource("toolbar", "id"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mMainImage = (ImageViewTouch) findViewById(resource("main_image", "id"));
        mCropPanel = (CropImageView) findViewById(resource("crop_panel", "id"));
        mRotatePanel = (RotateImageView) findViewById(resource("rotate_panel", "id"));
        mBottomGallery = (CustomViewPager) findViewById(resource("bottom_gallery", "id"));
        mBannerFlipper = (ViewFlipper) findViewById(resource("banner_flipper", "id"));
        mApply = findViewById(resource("apply", "id"));
        mSave = findViewById(resource("save_btn", "id"));

        mMainImage.setImageBitmap(mBitmap);
        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mBottomGallery.setScanScroll(false);
        mBottomGallery.setAdapter(new ToolPanels());
        setMode(MODE_MAIN);
    }

    private int resource(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /** Decodes the file, halving its size until the longer side fits MAX_SIDE. */
    private static Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void setMode(int mode) {
        mMode = mode;
        if (mBannerFlipper.getChildCount() > mode) {
            mBannerFlipper.setDisplayedChild(mode);
        }
        mBottomGallery.setCurrentItem(mode, false);
        mApply.setVisibility(mode == MODE_MAIN ? View.GONE : View.VISIBLE);
        mSave.setVisibility(mode == MODE_MAIN ? View.VISIBLE : View.GONE);
        mCropPanel.setVisibility(mode == MODE_CROP ? View.VISIBLE : View.GONE);
        mRotatePanel.setVisibility(mode == MODE_ROTATE ? View.VISIBLE : View.GONE);
        mMainImage.setVisibility(mode == MODE_ROTATE ? View.INVISIBLE : View.VISIBLE);
        if (mode == MODE_CROP) {
            RectF bounds = mMainImage.getBitmapRect();
            mCropPanel.setCropRect(bounds != null ? bounds : new RectF(0, 0, mMainImage.getWidth(), mMainImage.getHeight()));
        } else if (mode == MODE_ROTATE) {
            mRotatePanel.setBitmap(mBitmap);
            if (mAngle != null) {
                mAngle.setProgress(0);
            }
        }
    }

    /** Applies the crop frame or the rotation to the picture and goes back to the tool list. */
    private void apply() {
        if (mMode == MODE_CROP) {
            RectF shown = mMainImage.getBitmapRect();
            RectF crop = mCropPanel.getCropRect();
            if (shown != null && shown.width() > 0 && shown.height() > 0) {
                float scale = mBitmap.getWidth() / shown.width();
                int left = clamp((crop.left - shown.left) * scale, mBitmap.getWidth() - 1);
                int top = clamp((crop.top - shown.top) * scale, mBitmap.getHeight() - 1);
                int width = Math.max(1, clamp(crop.width() * scale, mBitmap.getWidth() - left));
                int height = Math.max(1, clamp(crop.height() * scale, mBitmap.getHeight() - top));
                setPicture(Bitmap.createBitmap(mBitmap, left, top, width, height));
            }
        } else if (mMode == MODE_ROTATE && mRotatePanel.getRotateAngle() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(mRotatePanel.getRotateAngle());
            setPicture(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
        }
        setMode(MODE_MAIN);
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }

    private void setPicture(Bitmap bitmap) {
        mBitmap = bitmap;
        mMainImage.setImageBitmap(bitmap);
    }

    /** Writes the picture to the output path and returns it as "image_path". */
    private void save() {
        File output = new File(mOutput);
        File folder = output.getParentFile();
        try {
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot make " + folder);
            }
            OutputStream out = new FileOutputStream(output);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, mOutput));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mMode != MODE_MAIN) {
            setMode(MODE_MAIN);
        } else {
            super.onBackPressed();
        }
    }

    /** The tool panels: the tool list, the crop panel and the rotate panel. */
    private class ToolPanels extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout panel = new LinearLayout(EditImageActivity.this);
            panel.setGravity(Gravity.CENTER);
            if (position == MODE_MAIN) {
                panel.addView(button("Crop", MODE_CROP));
                panel.addView(button("Rotate", MODE_ROTATE));
            } else if (position == MODE_CROP) {
                panel.addView(button(getString(android.R.string.cancel), MODE_MAIN));
            } else {
                final SeekBar angle = new SeekBar(EditImageActivity.this);
                mAngle = angle;
                angle.setMax(359);
                angle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        mRotatePanel.rotateImage(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                panel.addView(angle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                Button quarter = new Button(EditImageActivity.this);
                quarter.setText("90\u00b0");
                quarter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        angle.setProgress((angle.getProgress() + 90) % 360);
                    }
                });
                panel.addView(quarter);
                panel.addView(button(getString(android.R.string.cancel), MODE_MAIN));
            }
            container.addView(panel);
            return panel;
        }

        private Button button(String text, final int mode) {
            Button button = new Button(EditImageActivity.this);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMode(mode);
                }
            });
            return button;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
