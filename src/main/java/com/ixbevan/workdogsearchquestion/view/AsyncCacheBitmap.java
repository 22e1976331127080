/*
 * Loads network images into ImageViews through a Volley ImageLoader backed by a BitmapCache, and
 * separately manages one process-wide loading dialog. The constructor reads two pixel bounds from
 * dimension resources, a head pair and a subject pair, and builds the request queue and loader, so
 * an instance must exist before any load call. Each setter wraps the view in a listener whose
 * callback draws the bitmap only if the view's tag still equals the requested URL, then hands the
 * URL and a size bound to the loader. The static dialog methods share one WaitDialog reference, so
 * show and dismiss must be paired.
 */
package com.ixbevan.workdogsearchquestion.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ixbevan.workdogsearchquestion.R;
import com.software.malataedu.homeworkdog.config.Common;

@SuppressLint("NewApi")
public class AsyncCacheBitmap {
    /**
     * Created in the constructor with Volley.newRequestQueue, so each instance owns its own queue.
     */
    private RequestQueue mRequestQueue = null;
    private ImageLoader mImageLoader = null;
    /**
     * Bounds used by the video, plain, scaled and head setters; read as dimensions and truncated
     * to int pixels.
     */
    private int mHeadMaxWidth = 0;
    private int mHeadMaxHeight = 0;
    /**
     * Bounds used only by setSubjectAsyncCacheBitmap.
     */
    private int mSubjectMaxWidth = 0;
    private int mSubjectMaxHeight = 0;

    public AsyncCacheBitmap(Context context) {
        Resources resources = context.getResources();
        mHeadMaxWidth = (int)resources.getDimension(R.dimen.image_cache_head_width);
        mHeadMaxHeight = (int)resources.getDimension(R.dimen.image_cache_head_height);

        mSubjectMaxWidth = (int)resources.getDimension(R.dimen.image_cache_subject_width);
        mSubjectMaxHeight = (int)resources.getDimension(R.dimen.image_cache_subject_height);

        mRequestQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
    }

    /**
     * Static, so one dialog is shared by every caller across activities; it stays set until
     * dismissWaitDialog clears it.
     */
    private static WaitDialog mWaitDialog = null;
    private static boolean mDispDialog = true;

    /**
     * A null activity is ignored. While a dialog is held no second one is created, and the call
     * only reapplies the cancel rules: back can cancel it, an outside touch cannot.
     */
    public static void showWaitDialog(Activity context){
        if(context != null){
            if (mDispDialog && (mWaitDialog == null)) {
                mWaitDialog = new WaitDialog(context);
                mWaitDialog.setMessage(R.string.data_loading_text);
                mWaitDialog.show();
            }
            if (mWaitDialog != null) {
                mWaitDialog.setCanceledOnTouchOutside(false);
                mWaitDialog.setCancelable(true);
            }
        }
    }

    /**
     * Clears the reference even when the dialog is no longer showing, so the next showWaitDialog
     * builds a fresh one; with no dialog held it only resets the field.
     */
    public static void dismissWaitDialog(){
        if (mWaitDialog != null) {
            if(mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
        mWaitDialog = null;
    }

    public void setVideoAsyncCacheBitmap(final Activity activity, final ImageView imgView, final String imgUrl, int defaultImageResId, int errorImageResId){
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgView, defaultImageResId, errorImageResId, new ImageLoader.OnBitmapListener() {
            @Override
            public void responseBitmap(final Bitmap bitmap) {

                // The caller must tag the view under tag_avatar with imgUrl before loading; if the
                // view was rebound to another URL while the request ran, the tag differs and the
                // late bitmap is dropped.
                Object tag = imgView.getTag(R.id.tag_avatar);

                if((tag != null) && (tag.equals(imgUrl))){
                    // The background resource is removed before the bitmap is drawn.
                    imgView.setBackgroundResource(0);
                    imgView.setImageBitmap(bitmap);
                }
            }
        });

        mImageLoader.get(imgUrl, listener, mHeadMaxWidth, mHeadMaxHeight);
    }

    public void setAsyncCacheBitmap(final ImageView imgView, final String imgUrl, int defaultImageResId, int errorImageResId){
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgView, defaultImageResId, errorImageResId, new ImageLoader.OnBitmapListener() {
            @Override
            public void responseBitmap(Bitmap bitmap) {

                Object tag = imgView.getTag(R.id.tag_avatar);

                if((tag != null) && (tag.equals(imgUrl))){
                    imgView.setBackgroundResource(0);
                    imgView.setImageBitmap(bitmap);
                }
            }
        });

        mImageLoader.get(imgUrl, listener, mHeadMaxWidth, mHeadMaxHeight);
    }

    public void setAsyncCacheBitmapSize(final ImageView imgView, final String imgUrl, int defaultImageResId, int errorImageResId){
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgView, defaultImageResId, errorImageResId, new ImageLoader.OnBitmapListener() {
            @Override
            public void responseBitmap(final Bitmap bitmap) {

                Object tag = imgView.getTag(R.id.tag_avatar);

                if((tag != null) && (tag.equals(imgUrl))){
                    Matrix matrix = new Matrix();
                    // Enlarges by 6.3 on both axes, so a 100x80 bitmap becomes about 630x504.
                    // Unlike the other setters, the background is left in place.
                    matrix.postScale(6.3f, 6.3f);
                    Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, false);
                    imgView.setImageBitmap(resizeBmp);
                }



            }
        });

        mImageLoader.get(imgUrl, listener, mHeadMaxWidth, mHeadMaxHeight);
    }

    public void setHeadAsyncCacheBitmap(final ImageView imgView, final String imgUrl, int defaultImageResId, int errorImageResId){
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgView, defaultImageResId, errorImageResId, new ImageLoader.OnBitmapListener() {
            @Override
            public void responseBitmap(final Bitmap bitmap) {

                Object tag = imgView.getTag(R.id.tag_avatar);

                if((tag != null) && (tag.equals(imgUrl))){
                    // Draws the result of Common.toRoundBitmap rather than the bitmap itself.
                    Bitmap tmp = Common.toRoundBitmap(bitmap);
                    imgView.setBackgroundResource(0);
                    imgView.setImageBitmap(tmp);
                }
            }
        });

        mImageLoader.get(imgUrl, listener, mHeadMaxWidth, mHeadMaxHeight);
    }

    public void setSubjectAsyncCacheBitmap(final ImageView imgView, final String imgUrl, int defaultImageResId, int errorImageResId){
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgView, defaultImageResId, errorImageResId, new ImageLoader.OnBitmapListener() {
            @Override
            public void responseBitmap(final Bitmap bitmap) {

                // Checked against the separate tag_subject key, so the caller must tag subject
                // views under that key rather than tag_avatar.
                Object tag = imgView.getTag(R.id.tag_subject);

                if((tag != null) && (tag.equals(imgUrl))){
                    imgView.setBackgroundResource(0);
                    imgView.setImageBitmap(bitmap);
                }
            }
        });

        // Uses the subject bounds instead of the head bounds.
        mImageLoader.get(imgUrl, listener, mSubjectMaxWidth, mSubjectMaxHeight);
    }

    public void setNormalAsyncCacheBitmap(final ImageView imgView, final String imgUrl, int defaultImageResId, int errorImageResId) {
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgView, defaultImageResId, errorImageResId, new ImageLoader.OnBitmapListener() {
            @Override
            public void responseBitmap(final Bitmap bitmap) {

                // Uses the view's plain tag, not a keyed one, so callers must set it with
                // setTag(imgUrl).
                Object tag = imgView.getTag();
                if ((tag != null) && (tag.equals(imgUrl))) {
                    imgView.setBackgroundResource(0);
                    imgView.setImageBitmap(bitmap);
                }
            }
        });
        // Without a width and height the loader applies no size bound, so the image is kept at its
        // full decoded size.
        mImageLoader.get(imgUrl, listener);
    }

    /**
     * Delivers the bitmap to a callback instead of a view, with no tag check and no size bound.
     * The callback receives null on an error and whenever the container holds no bitmap, so it
     * must treat null as no image.
     */
    public void setNormalAsyncCacheBitmap(final String imgUrl, final onAsyncCacheBitmapListener onListener) {
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(onListener != null){
                    onListener.onCacheBitmap(null);
                }

            }

            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                if(onListener != null){
                    Bitmap bitmap = imageContainer == null ? null : imageContainer.getBitmap();
                    onListener.onCacheBitmap(bitmap);
                }

            }
        };
        mImageLoader.get(imgUrl, listener);
    }

    /**
     * Result callback for the view-less overload; a null argument means no bitmap was available.
     */
    public static interface onAsyncCacheBitmapListener{
        void onCacheBitmap(Bitmap bitmap);
    }
}
