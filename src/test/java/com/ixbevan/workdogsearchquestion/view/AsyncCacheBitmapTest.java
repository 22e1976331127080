/*
 * Robolectric tests of AsyncCacheBitmap against QAServer. They load an avatar into an ImageView
 * tagged with its URL. The server's hit count then shows that later loads, including the round
 * head variant, come from the cache. A missing image shows the placeholder and then the error
 * drawable, and the listener form gets null. A last test covers the static wait dialog.
 */
package com.ixbevan.workdogsearchquestion.view;

import static com.ixbevan.workdogsearchquestion.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevan.workdogsearchquestion.R;
import com.loopj.android.http.QAAsyncHttp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import qaserver.QAServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncCacheBitmapTest {

	/**
	 * Both URLs sit under the file base URL, and the server has only the first.
	 */
	private static final String AVATAR = QAAsyncHttp.sBASE_FILE_URL + "images/avatar.png";
	private static final String MISSING = QAAsyncHttp.sBASE_FILE_URL + "images/missing.png";

	@BeforeClass
	public static void startServer() throws Exception {
		QAServer.start();
	}

	@AfterClass
	public static void stopServer() {
		QAServer.stop();
	}

	private static Bitmap bitmapOf(ImageView view) {
		// Returns the shown bitmap, or null when no bitmap drawable is set.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	@Test
	public void loadsIntoTheViewStillTaggedWithTheUrlAndCachesIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		AsyncCacheBitmap loader = new AsyncCacheBitmap(activity);
		final ImageView head = new ImageView(activity);
		// The URL tag is set before loading, because only a view tagged with the same URL receives
		// the image.
		head.setTag(R.id.tag_avatar, AVATAR);
		loader.setAsyncCacheBitmap(head, AVATAR, 0, 0);
		waitFor(() -> bitmapOf(head) != null);
		// The image is scaled to the head width dimension and fetched once from the server.
		int size = (int) activity.getResources().getDimension(R.dimen.image_cache_head_width);
		assertEquals(size, bitmapOf(head).getWidth());
		assertEquals(1, (int) QAServer.HITS.get("/images/avatar.png"));

		// 之后从 BitmapCache 取，服务器不再收到请求；标签已换成别的地址的控件不变；圆形头像四角透明
		ImageView moved = new ImageView(activity);
		moved.setTag(R.id.tag_avatar, "another url");
		// This is a cache hit, but the view's tag names another URL, so the view stays empty.
		loader.setAsyncCacheBitmap(moved, AVATAR, 0, 0);
		assertNull(bitmapOf(moved));
		ImageView round = new ImageView(activity);
		round.setTag(R.id.tag_avatar, AVATAR);
		// The round head also comes from the cache: its corners are transparent, its centre is
		// opaque, and the hit count is still 1.
		loader.setHeadAsyncCacheBitmap(round, AVATAR, 0, 0);
		Bitmap roundBitmap = bitmapOf(round);
		assertEquals(0, Color.alpha(roundBitmap.getPixel(0, 0)));
		assertEquals(255, Color.alpha(roundBitmap.getPixel(roundBitmap.getWidth() / 2, roundBitmap.getHeight() / 2)));
		assertEquals(1, (int) QAServer.HITS.get("/images/avatar.png"));
	}

	@Test
	public void missingImageShowsErrorImageAndGivesNullToTheListener() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		AsyncCacheBitmap loader = new AsyncCacheBitmap(activity);
		final ImageView view = new ImageView(activity);
		// The first resource shows at once, and the second shows after the load fails.
		loader.setNormalAsyncCacheBitmap(view, MISSING, R.drawable.img_topic_index01, R.drawable.img_topic_index02);
		assertEquals(R.drawable.img_topic_index01, shadowOf(view.getDrawable()).getCreatedFromResId());
		waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.img_topic_index02);

		final AtomicReference<String> answer = new AtomicReference<>();
		// In the listener form a failed load passes null, seen here as the string "null".
		loader.setNormalAsyncCacheBitmap(MISSING, bitmap -> answer.set(String.valueOf(bitmap)));
		waitFor(() -> answer.get() != null);
		assertEquals("null", answer.get());
	}

	@Test
	public void waitDialogShowsLoadingTextUntilDismissed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Static show and dismiss: the dialog carries the loading text and stops showing after
		// dismiss.
		AsyncCacheBitmap.showWaitDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.data_loading_text),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		AsyncCacheBitmap.dismissWaitDialog();
		assertFalse(dialog.isShowing());
	}
}
