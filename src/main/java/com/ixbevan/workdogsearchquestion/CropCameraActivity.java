/*
 * Loads the image named by the intent's "image_path" extra, shrinks it so neither side exceeds
 * 4000 pixels, and shows it in a crop view that can be turned 90 degrees at a time. Pressing
 * crop_ok crops the image, saves it through CropUnit in SaveImgTask, then runs RecognitionTask to
 * get a recognition string from CropUnit. That string comes back through mHandler on the main
 * thread and either opens IntelligentSearchActivity as a search query or, when null, shows a blur
 * notice. The crop type read from the intent decides both whether the crop box keeps a fixed
 * aspect ratio and how the cropped bitmap is stored. The shared decode options are built in
 * onCreate and must exist before setBitmap runs.
 */
package com.ixbevan.workdogsearchquestion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.MyCropImageView;
import com.edmodo.cropper.util.OnCropTouchListener;
import com.ixbevan.workdogsearchquestion.view.ConfirmDialog;
import com.software.malataedu.homeworkdog.common.CropUnit;
import com.software.malataedu.homeworkdog.config.Common;

/**
 * 裁剪Activity
 */
public class CropCameraActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "CropActivity";

    /**
     * Angle passed to rotateImage on each right_rotate tap, so four taps bring the image back to
     * where it started.
     */
    private static final int ROTATE_NINETY_DEGREES = 90;
    private MyCropImageView mCropImageView;
    private int mCropType = CropUnit.CROP_TYPE_RECOGNIZE;//裁剪类型，默认为3
    private View mCropWidget;//截图区域
    private String mPath;//图片路径
    private AnimationDrawable cropAnim;
    private ImageView imgView;
    /**
     * Upper bound in pixels for each side of the decoded bitmap; setBitmap scales larger images
     * down to fit.
     */
    private final int CROP_MAX_SIZE = 4000;
    private TextView tvCropTip;
    /**
     * Message codes for mHandler: HIDE_CROP_TIP is sent with a delay from onCreate,
     * SHOW_RESULT_TEXT from RecognitionTask.
     */
    private final int HIDE_CROP_TIP = 1;
    private final int SHOW_RESULT_TEXT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_crop);
        mCropImageView = (MyCropImageView) findViewById(R.id.CropImageView);
        mCropWidget = findViewById(R.id.crop_widget);
        tvCropTip = (TextView) findViewById(R.id.tv_crop_tip);
        imgView = (ImageView) findViewById(R.id.iv_progress_anim);
        cropAnim = (AnimationDrawable) imgView.getBackground();

        // Hides the crop tip 3000 ms after the screen opens; the handler checks that the tip is
        // still visible first.
        mHandler.sendEmptyMessageDelayed(HIDE_CROP_TIP, 3 * 1000);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving decode memory;
        // these options must be set before setBitmap is called at the end of onCreate.
        opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        mCropImageView.setGuidelines(2);
        //图片类型：为1时固定裁剪宽高比例
        mCropType = getIntent().getIntExtra("crop_type", CropUnit.CROP_TYPE_RECOGNIZE);
        // Only the head crop type locks the crop box's aspect ratio; every other type lets the
        // user drag it freely.
        mCropImageView.setFixedAspectRatio(CropUnit.CROP_TYPE_HEAD == mCropType);

        findViewById(R.id.left_rotate).setOnClickListener(this);
        findViewById(R.id.right_rotate).setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);
        // Hides the crop widget while a finger is down and shows it again on release or cancel;
        // false is returned in every case, so the listener never reports the touch as consumed.
        mCropImageView.setOnCropTouchListener(new OnCropTouchListener() {

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mCropWidget.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mCropWidget.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
        setBitmap(getIntent());
    }

    /*弹出确认取消信息*/
    private void showDialog() {
        // Both callbacks are empty, so the dialog only informs the user and the crop screen stays
        // open for another attempt.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallBack() {
            @Override
            public void submit() {
            }

            @Override
            public void cancel() {
            }
        });
        confirmDialog.setTip2(getString(R.string.crop_picure_blur));
        confirmDialog.setHideCancell(true);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
    }

    /*跳转到搜索列表界面*/
    private void searchData(String search) {
        // CLEAR_TOP reuses an existing search screen in the task, and finish removes this crop
        // screen from the back stack.
        Intent searchlist_intent = new Intent(this,
                IntelligentSearchActivity.class);
        searchlist_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        searchlist_intent.putExtra("search", search);
        searchlist_intent.putExtra("search_type", 1);
        startActivity(searchlist_intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent reads, such as need_back_camera, use the new
        // extras; mCropType is read only in onCreate and keeps its earlier value.
        setIntent(intent);
        setBitmap(intent);
    }

    /**
     * Shared decode options, assigned in onCreate and reused by every setBitmap call.
     */
    BitmapFactory.Options opts;

    /* 设置图片bitmap */
    private void setBitmap(Intent intent) {
        // A missing or unreadable path makes decodeFile return null, so getWidth throws; the outer
        // catch then shows the error toast and closes the screen.
        mPath = intent.getStringExtra("image_path");
        Bitmap newBitmap = null;
        try {
            try {
                Bitmap decodeBitmap = BitmapFactory.decodeFile(mPath, opts);
                int width = decodeBitmap.getWidth();
                int height = decodeBitmap.getHeight();
                Log.d(TAG, "decodeBitmap width = " + width + ", height = " + height);
                // If both sides exceed the limit the smaller ratio wins: 8000x5000 gives 0.5 and
                // 0.8, so 0.5 and 4000x2500. If only the width exceeds it, 6000x3000 uses
                // 4000/6000 and becomes 4000x2000.
                if (CROP_MAX_SIZE >= width && CROP_MAX_SIZE >= height) {
                    newBitmap = decodeBitmap;
                } else {
                    float verScale, xHorScale;
                    verScale = (float) CROP_MAX_SIZE / height;
                    xHorScale = (float) CROP_MAX_SIZE / width;
                    float scale = 0;
                    if (CROP_MAX_SIZE < width && CROP_MAX_SIZE < height) {//宽高均越界，取较小的缩放比例
                        if (xHorScale >= verScale) {
                            scale = verScale;
                        } else {
                            scale = xHorScale;
                        }
                    } else if (CROP_MAX_SIZE < width) {//宽度越界
                        scale = xHorScale;
                    } else {//高度越界
                        scale = verScale;
                    }
                    // Scaling happens only when at least one side exceeds 4000, so the copy is
                    // always smaller and the original can be recycled at once to free its memory.
                    newBitmap = Bitmap.createScaledBitmap(decodeBitmap, (int) (width * scale), (int) (height * scale), false);
                    decodeBitmap.recycle();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            if (null != mCropImageView && null != newBitmap && !newBitmap.isRecycled()) {
                mCropImageView.setImageBitmap(newBitmap);
                Log.d(TAG, "setImageBitmap width = " + newBitmap.getWidth() + ", height = " + newBitmap.getHeight());
            } else {
                Toast.makeText(CropCameraActivity.this, R.string.pic_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CropCameraActivity.this, R.string.pic_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /* 所有id点击事件触发，传入view进行处理 */
    @Override
    public void onClick(View v) {
        // Taps that come too soon after the last one are dropped.
        if (Common.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // This button closes the crop screen, first reopening the camera when the caller set
            // need_back_camera.
            case R.id.left_rotate:
                //当父页面需要重新拍照的时候，这里进行处理
                boolean needBackCamera = getIntent().getBooleanExtra(
                        "need_back_camera", false);
                if (needBackCamera) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.right_rotate:
                mCropImageView.rotateImage(ROTATE_NINETY_DEGREES);
                break;
            case R.id.crop_ok:
                if (!Common.isFastClick()) {
                    // A width of zero or less means the view has not been laid out yet, so there
                    // is nothing to crop.
                    if (mCropImageView.getWidth() <= 0) {
                        Toast.makeText(CropCameraActivity.this, R.string.pic_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bitmap bitMap = mCropImageView.getCroppedImage();
                    if (null == bitMap || bitMap.isRecycled()) {
                        Toast.makeText(CropCameraActivity.this, R.string.pic_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The button stays disabled until SHOW_RESULT_TEXT is handled, so the save and
                    // recognition tasks cannot be started twice for one crop.
                    findViewById(R.id.crop_ok).setClickable(false);
                    new SaveImgTask().execute(bitMap);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the bitmap held by the crop view when the activity is destroyed.
        if (null != mCropImageView) {
            mCropImageView.recycleBitmap();
        }
        super.onDestroy();
    }

    /* 处理android手机自身返回逻辑 */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /* 保存bitmap并产生resultbitmap信号 ,返回保存路径*/
    private String saveBitmap(Bitmap bitMap) throws Exception {
        Log.i("wj", "bitmap:" + bitMap);
        // Hands the bitmap to CropUnit with the crop type, then saves it; the returned path being
        // null or empty is read as failure by SaveImgTask.
        CropUnit.setCropResultBitmap(bitMap, mCropType);
        return CropUnit.saveCropResultBitmap(bitMap);
    }

    /* 后台线程保存图片 */
    class SaveImgTask extends AsyncTask<Bitmap, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress animation, which is stopped again in mHandler or onCancelled.
            if (null != imgView && cropAnim != null) {
                imgView.setVisibility(View.VISIBLE);
                cropAnim.start();
            }
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            Bitmap bitMap = params[0];
            String path = null;
            try {
                // Any save exception is swallowed, leaving path null so onPostExecute takes the
                // failure branch.
                path = saveBitmap(bitMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On a failed save the screen reports the error, sets RESULT_CANCELED and closes
            // instead of running recognition.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(CropCameraActivity.this, R.string.save_pic_error, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                onBackPressed();
            } else {
                // The argument is only checked for null in doInBackground; any non-null value
                // starts recognition.
                new RecognitionTask().execute("test");
            }
        }
    }

    /**
     * 接受切图结果，并返回相关信息
     */
    class RecognitionTask extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            Object object = params[0];
            // A null argument skips recognition and yields null, which leads to the blur dialog.
            if (null == object) {
                return null;
            }
            // Runs off the main thread; the returned string becomes the search query.
            return CropUnit.getRecognize();
        }

        @Override
        protected void onPostExecute(String sResult) {
            super.onPostExecute(sResult);
            // The result is passed through mHandler so the SHOW_RESULT_TEXT branch handles both
            // outcomes in one place.
            Message msg = new Message();
            msg.what = SHOW_RESULT_TEXT;
            msg.obj = sResult;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (null != cropAnim) {
                cropAnim.stop();
                imgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the UI thread and can touch views.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_RESULT_TEXT:
                    if (null != cropAnim) {
                        cropAnim.stop();
                        imgView.setVisibility(View.GONE);
                    }
                    // A non-null result opens the search screen and closes this one; null keeps
                    // this screen open and shows the blur notice.
                    if (null != msg.obj) {
                        searchData((String) msg.obj);
                    } else {
                        showDialog();
                    }
                    // Re-enables crop_ok so the user can crop again after the dialog.
                    findViewById(R.id.crop_ok).setClickable(true);
                    break;
                case HIDE_CROP_TIP:
                    // The tip is hidden only if it is still showing when the delayed message
                    // arrives.
                    if (null != tvCropTip && tvCropTip.getVisibility() == View.VISIBLE) {
                        tvCropTip.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
