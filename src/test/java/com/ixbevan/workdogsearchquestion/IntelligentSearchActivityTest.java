/*
 * Robolectric tests of the text search screen and the question detail screen against a local
 * QAServer started once for the class. Each search starts IntelligentSearchActivity with a
 * "search" extra. It then polls the main looper until the answer, summary and similar WebViews
 * hold real HTML instead of the loading text. The tests check what the screen shows, the browse
 * record kept in SQLite, paging to the next result, the no-match layout and the lesson video
 * intent.
 */
package com.ixbevan.workdogsearchquestion;

import static com.ixbevan.workdogsearchquestion.TestUtil.html;
import static com.ixbevan.workdogsearchquestion.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.QAAsyncHttp;
import com.software.malataedu.homeworkdog.config.Common;
import com.software.malataedu.homeworkdog.db.DbDao;
import com.software.malataedu.homeworkdog.db.SqliteHelper;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qaserver.QAServer;

@RunWith(RobolectricTestRunner.class)
public class IntelligentSearchActivityTest {

	private static final String MOUSE = "<p>What is the plural of the word mouse?</p>";

	@BeforeClass
	public static void startServer() throws Exception {
		QAServer.start();
	}

	@AfterClass
	public static void stopServer() {
		QAServer.stop();
	}

	@Before
	public void initEngine() {
		// Runs before each test with a null context, giving the engine the application's root
		// path.
		EngineFile.initEngine(null, Common.getRootPath(RuntimeEnvironment.getApplication()));
	}

	/**
	 * Builds and fully sets up the search screen for text. Results arrive asynchronously, so
	 * callers wait afterwards.
	 */
	private static IntelligentSearchActivity search(String text) {
		Intent intent = new Intent().putExtra("search", text);
		return Robolectric.buildActivity(IntelligentSearchActivity.class, intent).setup().get();
	}

	/**
	 * True only when the page view exists, has loaded some HTML, and that HTML is no longer the
	 * loading placeholder string.
	 */
	private static boolean loaded(View root, int id) {
		// 搜索结果到达前 ViewPager 还是 GONE，各页尚未建立
		return root.findViewById(id) != null
				&& shadowOf((android.webkit.WebView) root.findViewById(id)).getLastLoadDataWithBaseURL() != null
				&& !html(root, id).equals(root.getContext().getString(R.string.data_loading_text));
	}

	private static void waitForTabs(final View root) throws Exception {
		waitFor(() -> loaded(root, R.id.webview_answer) && loaded(root, R.id.webview_summarize)
				&& loaded(root, R.id.webview_similar));
	}

	@Test
	public void searchShowsBestQuestionWithItsTabsAndRecordsIt() throws Exception {
		final IntelligentSearchActivity activity = search("what is the plural of the word mouse");
		final View root = activity.getWindow().getDecorView();
		waitForTabs(root);
		// The best match fills the grade and subject labels, question, answer and summary HTML,
		// with the video button hidden.
		assertEquals("Grade 4", ((TextView) activity.findViewById(R.id.tv_grade)).getText().toString());
		assertEquals("English", ((TextView) activity.findViewById(R.id.tv_subject)).getText().toString());
		assertEquals(MOUSE, html(root, R.id.webview_question));
		assertEquals("<p>mice</p>", html(root, R.id.webview_answer));
		assertEquals("<p>Some nouns do not add s in the plural.</p>", html(root, R.id.webview_summarize));
		assertEquals(View.GONE, activity.findViewById(R.id.imagebtn_play_video).getVisibility());
		String similar = html(root, R.id.webview_similar);
		// Similar questions are rendered as numbered HTML with an answer label, so the check looks
		// for fragments of that markup.
		assertTrue(similar, similar.contains("1.</span><p>What is the past tense of the verb go?</p>"));
		assertTrue(similar, similar.contains("答案：</span><p>went</p>"));

		// 浏览记录：再搜一次同一题，记录被替换而不是增加
		SqliteHelper helper = new SqliteHelper(activity);
		// The record for question 202 keeps the question HTML as its title.
		assertEquals(MOUSE, new DbDao(helper).query(202).title);
		// This search has different wording but the same best match, so the row count for id 202
		// must stay at one.
		waitForTabs(search("plural of mouse").getWindow().getDecorView());
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM browse_record WHERE id = 202", null);
		cursor.moveToFirst();
		assertEquals(1, cursor.getInt(0));
		cursor.close();

		// 切换到下一道结果
		activity.findViewById(R.id.iv_topic_index).performClick();
		// The question HTML changes first and the answer arrives later, so each gets its own wait.
		waitFor(() -> !MOUSE.equals(html(root, R.id.webview_question)));
		assertEquals("<p>What is the sum of 25 and 17?</p>", html(root, R.id.webview_question));
		waitFor(() -> "<p>25 + 17 = 42</p>".equals(html(root, R.id.webview_answer)));
	}

	@Test
	public void noMatchShowsNoDataThenBackAndRefresh() throws Exception {
		// The server matches this text to nothing. The no-data layout replaces the topic content,
		// and a toast and the identification text are shown.
		final IntelligentSearchActivity activity = search("xyzzy plugh");
		waitFor(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_topic_content).getVisibility());
		assertEquals(activity.getString(R.string.can_not_find_data), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_identification_text).getVisibility());

		// Refresh opens the camera screen, and back finishes this one.
		activity.findViewById(R.id.btn_refresh).performClick();
		assertEquals(CameraActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.imagebtn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void detailScreenLoadsItsTabsAndPlaysTheLessonVideo() throws Exception {
		// Only id and question are given, run through the app's own parser. The detail screen
		// fetches the rest from the server.
		JSONObject json = new JSONObject().put("id", 101).put("question", "<p>What is the sum of 25 and 17?</p>");
		Intent intent = new Intent().putExtra("data", QAAsyncHttp.getIntelligentSearchResultFromJSONObject(json));
		IntelligentSearchQuestionActivity activity = Robolectric
				.buildActivity(IntelligentSearchQuestionActivity.class, intent).setup().get();
		final View root = activity.getWindow().getDecorView();
		waitForTabs(root);
		// 详情页的答案页一开始就有内容（空），等三页都换成服务器的内容
		waitFor(() -> "<p>25 + 17 = 42</p>".equals(html(root, R.id.webview_answer))
				&& html(root, R.id.webview_summarize).contains("carry the ten")
				&& html(root, R.id.webview_similar).contains("How many minutes are in 3 hours?"));

		View play = activity.findViewById(R.id.imagebtn_play_video);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://api.qa-service.example/video/addition.mp4", video.getDataString());
		assertEquals("video/*", video.getType());
	}
}
