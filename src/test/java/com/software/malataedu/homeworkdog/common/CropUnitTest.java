/*
 * Tests the crop helper CropUnit under Robolectric on three things: the size of the stored result
 * bitmap for each crop type, saving a JPEG into the app root path, and the intents it builds for
 * the camera, gallery, CropCameraActivity and PreviewBitmapForTuYaActivity screens. Every test
 * depends on setUp, which gets the root path from Common and passes it to EngineFile. Both the
 * saved file and the camera output file are expected under that path.
 */
package com.software.malataedu.homeworkdog.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixbevan.workdogsearchquestion.CropCameraActivity;
import com.ixbevan.workdogsearchquestion.PreviewBitmapForTuYaActivity;
import com.software.malataedu.homeworkdog.config.Common;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropUnitTest {

	private Activity mActivity;
	private String mRootPath;

	@Before
	public void setUp() {
		// A bare Activity built through create() is the context that Common and EngineFile need.
		// No layout is loaded.
		mActivity = Robolectric.buildActivity(Activity.class).create().get();
		mRootPath = Common.getRootPath(mActivity);
		// EngineFile is set up before each test with the same root path that the assertions
		// compare against.
		EngineFile.initEngine(mActivity, mRootPath);
	}

	/**
	 * Stores the bitmap with setCropResultBitmap and reads it back with getCropResultBitmap, so
	 * the whole round trip is checked. Width and height are joined into one "WxH" string, so a
	 * failure shows both sizes at once.
	 */
	private static void assertCropSize(int type, int w, int h, int expectW, int expectH) {
		CropUnit.setCropResultBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), type);
		Bitmap result = CropUnit.getCropResultBitmap();
		assertEquals(expectW + "x" + expectH, result.getWidth() + "x" + result.getHeight());
	}

	@Test
	public void cropResultSizeFollowsCropType() {
		assertCropSize(CropUnit.CROP_TYPE_HEAD, 100, 120, 100, 120);
		// For HEAD, a 400x300 input is expected to come back as a 159x159 square, while the
		// 100x120 input above comes back unchanged.
		assertCropSize(CropUnit.CROP_TYPE_HEAD, 400, 300, 159, 159);
		assertCropSize(CropUnit.CROP_TYPE_SUBJECT, 800, 1000, 800, 1000);
		// For SUBJECT, 1920x1280 is expected at 960x640, which is half size with the 3:2 ratio
		// kept. 2000x2000 is expected at 960x960, and 800x1000 stays as it is.
		assertCropSize(CropUnit.CROP_TYPE_SUBJECT, 1920, 1280, 960, 640);
		assertCropSize(CropUnit.CROP_TYPE_SUBJECT, 2000, 2000, 960, 960);
		assertCropSize(CropUnit.CROP_TYPE_RECOGNIZE, 300, 200, 300, 200);
	}

	@Test
	public void saveWritesReadableJpegUnderAppPath() {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		String path = CropUnit.saveCropResultBitmap(bitmap);
		// The saved file is expected directly under the root path as result.jpg, and
		// getCropImgPath must return that same path afterwards.
		assertEquals(mRootPath + "result.jpg", path);
		assertEquals(path, CropUnit.getCropImgPath());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the image header is read. This fills outMimeType and
		// outWidth without decoding any pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		assertEquals("image/jpeg", opts.outMimeType);
		assertEquals(64, opts.outWidth);
	}

	@Test
	public void intentsCarryTheirExtras() {
		Intent camera = CropUnit.getPhotoByCamera(mActivity);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(new File(mRootPath, "test.jpg").getAbsolutePath(), output.getPath());

		Intent gallery = CropUnit.getPhotoByGallery(mActivity);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals("image/*", gallery.getType());

		Intent crop = CropUnit.cropImage(mActivity, CropUnit.CROP_TYPE_SUBJECT);
		assertEquals(CropCameraActivity.class.getName(), crop.getComponent().getClassName());
		// The crop intent is expected to carry the camera output path (the root path plus
		// test.jpg) as its image path, so the crop screen opens the file that the camera intent
		// writes.
		assertEquals(output.getPath(), crop.getStringExtra(CropUnit.EXTRA_IMAGE_PATH));
		assertEquals(CropUnit.CROP_TYPE_SUBJECT, crop.getIntExtra(CropUnit.EXTRA_CROP_TYPE, 0));

		Intent cameraCrop = CropUnit.cropCamearImage(mActivity, CropUnit.CROP_TYPE_RECOGNIZE);
		assertEquals(CropCameraActivity.class.getName(), cameraCrop.getComponent().getClassName());
		// The camera crop intent must ask for the back camera. The default false makes this check
		// fail when the extra is absent.
		assertTrue(cameraCrop.getBooleanExtra("need_back_camera", false));

		Intent tuya = CropUnit.tuYaImage(mActivity, CropUnit.CROP_TYPE_HEAD);
		assertEquals(PreviewBitmapForTuYaActivity.class.getName(), tuya.getComponent().getClassName());
		assertEquals(CropUnit.CROP_TYPE_HEAD, tuya.getIntExtra(CropUnit.EXTRA_CROP_TYPE, 0));
	}
}
