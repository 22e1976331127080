/*
 * Robolectric tests of the photo path through CameraActivity, the crop screen, recognition and
 * search against QAServer. The test plays the camera by writing a picture to the capture intent's
 * EXTRA_OUTPUT file and returning RESULT_OK. It plays the gallery through MediaProvider,
 * registered under the media store authority. The bundled question photo is expected to be
 * cropped, recognised and found. A non-picture file, a blank crop, rotation with retake, and
 * gallery cancel and pick each have their own test.
 */
package com.ixbevan.workdogsearchquestion;

import static com.ixbevan.workdogsearchquestion.TestUtil.html;
import static com.ixbevan.workdogsearchquestion.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CropUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import qaserver.QAServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoSearchTest {

	@BeforeClass
	public static void startServer() throws Exception {
		QAServer.start();
	}

	@Before
	public void setUpMediaStore() {
		// Registered before every test, so each camera or gallery flow finds a provider under
		// MediaStore.AUTHORITY.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	@AfterClass
	public static void stopServer() {
		QAServer.stop();
	}

	private static void copyPhoto(File to) throws Exception {
		// Copies the test resource question.jpg over the target file, replacing any file already
		// there.
		try (InputStream in = PhotoSearchTest.class.getResourceAsStream("/question.jpg")) {
			Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** 启动页拍照：测试扮演相机，把照片写到 EXTRA_OUTPUT，返回 RESULT_OK，得到裁剪页 */
	private static CropCameraActivity takePhoto(File photo) throws Exception {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// Take photo must fire ACTION_IMAGE_CAPTURE, and its EXTRA_OUTPUT file Uri gives the path
		// where the picture is expected.
		camera.findViewById(R.id.btn_take_photo).performClick();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File output = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Null means the bundled question photo. Otherwise the given file is copied byte for byte,
		// even if it is no picture.
		if (photo == null) {
			copyPhoto(output);
		} else {
			Files.copy(photo.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Returns RESULT_OK with no data intent, as the picture is already at EXTRA_OUTPUT. The
		// camera screen must then open the crop screen in recognise mode.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(camera).getNextStartedActivity();
		assertEquals(CropCameraActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(CropUnit.CROP_TYPE_RECOGNIZE, crop.getIntExtra(CropUnit.EXTRA_CROP_TYPE, 0));
		return Robolectric.buildActivity(CropCameraActivity.class, crop).setup().get();
	}

	@Test
	public void photoOfAQuestionIsCroppedRecognisedAndFound() throws Exception {
		final CropCameraActivity crop = takePhoto(null);
		// OK runs recognition asynchronously, so the test waits until some activity is started.
		crop.findViewById(R.id.crop_ok).performClick();
		waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
		Intent search = shadowOf(crop).getNextStartedActivity();
		// The text recognised from the photo goes in "search" with search_type 1, and the crop
		// screen finishes.
		assertTrue(search.getStringExtra("search"), search.getStringExtra("search").contains("plural of the word mouse"));
		assertEquals(1, search.getIntExtra("search_type", 0));
		assertTrue(crop.isFinishing());

		final IntelligentSearchActivity result = Robolectric.buildActivity(IntelligentSearchActivity.class, search)
				.setup().get();
		final ImageView cropImg = (ImageView) result.findViewById(R.id.iv_crop_img);
		// The result screen must show the cropped image as a background with a real width and fill
		// the subject from the server.
		waitFor(() -> cropImg.getVisibility() == View.VISIBLE
				&& "English".equals(((TextView) result.findViewById(R.id.tv_subject)).getText().toString()));
		assertTrue(cropImg.getBackground().getIntrinsicWidth() > 0);
		assertEquals("<p>What is the plural of the word mouse?</p>",
				html(result.getWindow().getDecorView(), R.id.webview_question));
	}

	@Test
	public void cropScreenHidesButtonsWhileTouchedRotatesAndRetakes() throws Exception {
		CropCameraActivity crop = takePhoto(null);
		View cropView = crop.findViewById(R.id.CropImageView);
		View widget = crop.findViewById(R.id.crop_widget);
		long now = SystemClock.uptimeMillis();
		// Pressing on the crop view hides the button bar, and lifting the finger shows it again.
		cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertEquals(View.GONE, widget.getVisibility());
		cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(View.VISIBLE, widget.getVisibility());

		Drawable before = ((ImageView) crop.findViewById(com.edmodo.cropper.R.id.ImageView_image)).getDrawable();
		// The photo is landscape, and one right turn swaps width and height.
		assertTrue(before.getIntrinsicWidth() > before.getIntrinsicHeight());
		crop.findViewById(R.id.right_rotate).performClick();
		Drawable after = ((ImageView) crop.findViewById(com.edmodo.cropper.R.id.ImageView_image)).getDrawable();
		assertEquals(before.getIntrinsicWidth(), after.getIntrinsicHeight());
		assertEquals(before.getIntrinsicHeight(), after.getIntrinsicWidth());

		// Clicking the view with id left_rotate is expected to reopen CameraActivity and finish
		// the crop screen.
		crop.findViewById(R.id.left_rotate).performClick();
		assertEquals(CameraActivity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}

	@Test
	public void pathThatIsNoPictureShowsPicError() throws Exception {
		File text = File.createTempFile("not-a-picture", ".jpg");
		// A .jpg file holding the bytes of hello cannot be decoded. The crop screen must toast
		// pic_error and finish during setup.
		Files.write(text.toPath(), "hello".getBytes());
		CropCameraActivity crop = takePhoto(text);
		assertEquals(crop.getString(R.string.pic_error), ShadowToast.getTextOfLatestToast());
		assertTrue(crop.isFinishing());
	}

	@Test
	public void blankCropAsksForAnotherTry() throws Exception {
		File blank = File.createTempFile("blank", ".jpg");
		// An all-white 400×300 JPEG gives a crop with nothing to recognise.
		Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		white.eraseColor(0xFFFFFFFF);
		try (FileOutputStream out = new FileOutputStream(blank)) {
			white.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		final CropCameraActivity crop = takePhoto(blank);
		final View ok = crop.findViewById(R.id.crop_ok);
		ok.performClick();
		// OK turns unclickable at once and becomes clickable again only when the check ends with a
		// dialog.
		assertTrue(!ok.isClickable());
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ok.isClickable());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog asks for another try with crop_picure_blur and shows no cancel button, and no
		// search screen is started.
		assertEquals(crop.getString(R.string.crop_picure_blur),
				((TextView) dialog.findViewById(R.id.tv_dialog_text2)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.bn_cancel).getVisibility());
		assertNull(shadowOf(crop).getNextStartedActivity());
	}

	/** 代替手机的媒体库（authority "media"）：相册按 Uri 返回图片路径；相机的 file:// 输出经 scanFile 原样返回 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Path returned by every query, set by the gallery test before it picks. It is null unless
		 * a test set it.
		 */
		static String sPath;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[]{sPath});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every Uri is reported as a JPEG image.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPickOpensCropOnThePickedFileAndCancelOpensNothing() throws Exception {
		// The bundled photo goes into a temp file, and its absolute path is what the provider
		// resolves the picked Uri to.
		File picked = File.createTempFile("picked", ".jpg");
		copyPhoto(picked);
		MediaProvider.sPath = picked.getAbsolutePath();

		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		camera.findViewById(R.id.btn_album).performClick();
		Intent pick = shadowOf(camera).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Cancelling the picker starts nothing.
		shadowOf(camera).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(camera).getNextStartedActivity());

		// The content Uri …/1 is resolved through MediaProvider.query. So the crop intent carries
		// the picked file's absolute path, and the crop screen stays open on it.
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		Intent crop = shadowOf(camera).getNextStartedActivity();
		assertEquals(picked.getAbsolutePath(), crop.getStringExtra(CropUnit.EXTRA_IMAGE_PATH));
		CropCameraActivity cropActivity = Robolectric.buildActivity(CropCameraActivity.class, crop).setup().get();
		assertTrue(!cropActivity.isFinishing());
	}
}
