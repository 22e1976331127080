/*
 * Static helpers and shared state for getting, cropping, saving and recognizing a picture. The
 * source path comes from getPhotoByCamera or from a gallery result handled in onActivityResult. It
 * is then read by the crop and doodle intents, so one of those steps must finish before the
 * intents are built. setCropResultBitmap sizes and keeps one result bitmap. saveCropResultBitmap
 * writes a JPEG and records its path, which getRecognize and getCropImgPath read afterward.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ixbevan.workdogsearchquestion.CropCameraActivity;
import com.ixbevan.workdogsearchquestion.PreviewBitmapForTuYaActivity;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.engine.EngineOCR;

import java.io.File;
import java.io.FileOutputStream;

/** 裁剪接口 */
public class CropUnit {
	/**
	 * Source image path shared by the camera, gallery, crop and doodle steps; it is empty until
	 * one of them sets it, and reset to empty when a picked file does not exist.
	 */
	private static String mCropSrcName	="";
	private static String mCropResultName = "";
	/**
	 * Holds only the latest result; a new call to setCropResultBitmap recycles the old bitmap, so
	 * earlier references to it must not be drawn.
	 */
	private static Bitmap mCropResultBitmap = null;

	//相机获取图片Request Type
	public static final int	REQUEST_TYPE_CAMERA = 8193;

	
	//相机获取图片Request Type
	public static final int	REQUEST_TYPE_CAMERA_SEARCH = 8193+4096;
	/**
	 * Each variant family adds 4096 to the base code: camera 8193, search 12289, T 16385; gallery
	 * and crop follow the same offsets, so the codes never collide.
	 */
	public static final int	REQUEST_TYPE_CAMERA_T = 8193+4096+4096;
	//相册获取图片Request Type
	public static final int	REQUEST_TYPE_GALLERY = 8194;



	//相册获取图片Request Type
	public static final int	REQUEST_TYPE_GALLERY_SEARCH = 8194+4096;
	public static final int	REQUEST_TYPE_GALLERY_T = 8194+4096+4096;
	//裁剪Request Type
	public static final int	REQUEST_TYPE_CROP = 8195;


	//裁剪Request Type
	public static final int	REQUEST_TYPE_CROP_SEARCH = 8195+4096;
	public static final int	REQUEST_TYPE_CROP_T = 8195+4096+4096;
	//涂鸦Request Type
	public static final int	REQUEST_TYPE_TUYA = 8196;



	//EXTRA Type
	public static final String EXTRA_CROP_TYPE = "crop_type";
	public static final String EXTRA_CROP_PATH = "crop_path";
	public static final String EXTRA_IMAGE_PATH = "image_path";

	//裁剪Type
	public static final int CROP_TYPE_HEAD = 1;
	/**
	 * Only HEAD and SUBJECT are resized in setCropResultBitmap; any other type, RECOGNIZE
	 * included, gets an unscaled copy.
	 */
	public static final int CROP_TYPE_SUBJECT = 2;
	public static final int CROP_TYPE_RECOGNIZE = 3;

	private static final int CROP_SUBJECT_MAX_WIDTH = 960;
	private static final int CROP_SUBJECT_MAX_HEIGHT = 1280;
	private static final int CROP_HEAD_SIZE = 160;

	/*
	 * 从相机获取图片功能
	 * 得到一个能够直接打开相机Intent
	 */
	public static Intent getPhotoByCamera( Activity activity) {
		Intent	intent = new Intent();
		byte	buffer[]=null;

        // The returned bytes are joined straight to the file name, so the app path must already
        // end with a separator.
        buffer = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null);
        mCropSrcName = new String(buffer) + "test.jpg";
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		File file	= new File(mCropSrcName);
		Uri	uri	= Uri.fromFile(file);
		intent.putExtra("orientation",0);
		// With EXTRA_OUTPUT the camera writes the full photo into this file instead of returning a
		// thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		// mCropSrcName is overwritten even if the caller never launches this intent.
		return intent;
	}
	/*
	 * 从照片库获取图片功能
	 * 最后通过	onActivityResult	返回获取的图片保存路径
	 */
	public static Intent getPhotoByGallery( Activity activity) {
		Intent	intent = new Intent();

		intent.setAction(Intent.ACTION_PICK);
		// The pick returns a content URI; onActivityResult turns it into a file path for
		// REQUEST_TYPE_GALLERY codes.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");

		return intent;
	}


	/*
	 * 跳转到图片剪切调用的函数
	 * iCropType	=	CROP_TYPE_XXXXXX
	 */
	public static Intent cropImage( Activity activity, int iCropType) {
		Intent	intent = new Intent();

		intent.setClass(activity, CropCameraActivity.class);
		// Takes whatever mCropSrcName holds at call time, which is an empty string if neither the
		// camera nor the gallery step has run.
		intent.putExtra(EXTRA_IMAGE_PATH, mCropSrcName);
		intent.putExtra(EXTRA_CROP_TYPE, iCropType);

		return intent;
	}

	public static Intent cropCamearImage( Activity activity, int iCropType) {
		Intent	intent = new Intent();

		intent.setClass(activity, CropCameraActivity.class);
		intent.putExtra(EXTRA_IMAGE_PATH, mCropSrcName);
		intent.putExtra(EXTRA_CROP_TYPE, iCropType);
		intent.putExtra("need_back_camera", true);

		return intent;
	}

	/*
	 * 跳转到图片涂鸦预览调用的函数
	 * iCropType	=	CROP_TYPE_XXXXXX
	 */
	public static Intent tuYaImage( Activity activity, int iCropType) {
		Intent	intent = new Intent();

		intent.setClass(activity, PreviewBitmapForTuYaActivity.class);
		intent.putExtra(EXTRA_IMAGE_PATH, mCropSrcName);
		intent.putExtra(EXTRA_CROP_TYPE, iCropType);

		return intent;
	}

	/*
	 * 得到一个剪切的预览文件名
	 */
	public static String getCropResuleName()
	{
		return mCropResultName;
	}

	public static void setCropResultBitmap( Bitmap bitmap, int iCropType) {
		if ( bitmap != null ) {
			int		iWidth	= bitmap.getWidth();
			int		iHeight	= bitmap.getHeight();
			float	fScale	= 1.0F;

			if ( mCropResultBitmap != null ) {
				mCropResultBitmap.recycle();
				mCropResultBitmap = null;
			}
			if ( CROP_TYPE_HEAD == iCropType || CROP_TYPE_SUBJECT == iCropType ) {
				if ( CROP_TYPE_HEAD == iCropType ) {
					// Each side is clamped on its own, so the aspect ratio is not kept: 200x120
					// becomes 159x120.
					if ( CROP_HEAD_SIZE <= iWidth ) iWidth	= CROP_HEAD_SIZE - 1;
					if ( CROP_HEAD_SIZE <= iHeight ) iHeight	= CROP_HEAD_SIZE - 1;
					mCropResultBitmap = Bitmap.createScaledBitmap(bitmap, iWidth, iHeight, false);
				} else {
					if ( CROP_SUBJECT_MAX_WIDTH >= iWidth && CROP_SUBJECT_MAX_HEIGHT >= iHeight ) {
						mCropResultBitmap = Bitmap.createBitmap(bitmap, 0, 0, iWidth, iHeight);
					} else {
						// Example: 3840x2560 gives fWide 0.25 and fHigh 0.5; both limits are
						// exceeded, so the smaller factor 0.25 is used and the result is 960x640.
						float	fWide	= (float) CROP_SUBJECT_MAX_WIDTH / iWidth;
						float	fHigh	= (float) CROP_SUBJECT_MAX_HEIGHT / iHeight;

						if ( CROP_SUBJECT_MAX_WIDTH < iWidth && CROP_SUBJECT_MAX_HEIGHT < iHeight ) {
							if ( fWide >= fHigh ) fScale	= fHigh;
							else fScale = fWide;
						} else if ( CROP_SUBJECT_MAX_WIDTH < iWidth ) fScale = fWide;
						else fScale = fHigh;
						// The int casts truncate, so a side can come out one pixel short of the
						// exact product.
						mCropResultBitmap = Bitmap.createScaledBitmap(bitmap,
							(int) (iWidth * fScale),
							(int) (iHeight * fScale),
							false);
					}
				}
			} else
				mCropResultBitmap = Bitmap.createBitmap(bitmap, 0, 0, iWidth, iHeight);
		}
	}

	/*
	 * 得到剪切图片
	 * 保存完文件后可以直接调用此处得到图片，然后进行图片裁剪
	 */
	public static Bitmap getCropResultBitmap() {
		return mCropResultBitmap;
	}

	/*
	 * 将预览图片保存到文件
	 * 通过文件名返回文件名或空(NULL)
	 */
	public static String saveCropResultBitmap(Bitmap bitmap) {
		byte	buffer[]=null;
		String strReturn=null;
		buffer = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null);
		Log.i("wj", "app_path:" + buffer);
		// The file name is fixed, so each save replaces the last result file.
		mCropResultName = new String(buffer) + "result.jpg";
		File f = new File(mCropResultName);

		try {
			if (f.exists()) f.delete();
			FileOutputStream out = new FileOutputStream(f);
			try {
				// A null bitmap throws here; the stream is still closed, the outer catch swallows
				// the error and null is returned, while mCropResultName already holds the path.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
				out.flush();
			} finally {
				out.close();
			}
			// Success counts only when a file of nonzero length exists.
			if (f.exists() && (0 < f.length()))
				strReturn = mCropResultName;
			else
				strReturn = null;
		} catch (Exception e) {
		}

		return ( strReturn );
	}

	/*
	 * 提供一个外部调用的接口
	 * 一般放在onActivityResult中
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; camera results fall to default because the camera already
		// wrote to mCropSrcName.
		if ( Activity.RESULT_OK == resultCode ) {
			switch ( requestCode ) {
			case REQUEST_TYPE_GALLERY:
			case REQUEST_TYPE_GALLERY_SEARCH:
				Cursor				cursor	= null;
				ContentResolver		cr		= activity.getContentResolver();
				// data must be non-null, since it is read before the try block.
				Uri					uri= data.getData();
				String[]			proj = { MediaStore.Images.Media.DATA };
				try {

					cursor = cr.query(uri, proj, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						mCropSrcName = cursor.getString(columnIndex);
						File f = new File(mCropSrcName);
						// A missing file leaves an empty path, which the later crop intents then
						// pass on.
						if (!f.exists()) mCropSrcName = "";
					}
				} catch (Exception ex) { ex.printStackTrace();
				} finally {
					if ( cursor != null )
						cursor.close();
				}
				break;
			default:
				break;
			}
		}
	}


	public static String getRecognize() {
		// OCR reads the saved result file, so saveCropResultBitmap must run first or the path is
		// empty.
		return EngineOCR.getResultByImagePath(mCropResultName);
	}

	public static String getCropImgPath(){
		// mCropResultName starts as "" and is only ever set to built strings, so this returns ""
		// before any save.
		if(null!=mCropResultName){
			return mCropResultName;
		}else{
			return null;
		}

	}
}
