/*
 * Robolectric tests of the question detail screen, built from an in-memory IntelligentSearchData
 * without a server. They check that the question and answer HTML come from the extra and that the
 * three tabs map to the ViewPager pages in order. They also check how back finishes the screen and
 * that system back leaves the shared wait dialog usable.
 */
package com.ixbevan.workdogsearchquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;

import com.ixbevan.workdogsearchquestion.bean.IntelligentSearchData;
import com.ixbevan.workdogsearchquestion.bean.Question;
import com.loopj.android.http.QAAsyncHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntelligentSearchQuestionActivityTest {

	/**
	 * Builds a question with only text and answer, passed under the "data" extra.
	 */
	private IntelligentSearchQuestionActivity start() {
		Question question = new Question();
		question.setQuestion("<p>What is the capital of France?</p>");
		question.setAnswer("Paris");
		IntelligentSearchData data = new IntelligentSearchData();
		data.setQuestion(question);
		Intent intent = new Intent().putExtra("data", data);
		return Robolectric.buildActivity(IntelligentSearchQuestionActivity.class, intent).setup().get();
	}

	@Test
	public void showsQuestionAndEachTabItsOwnContent() {
		IntelligentSearchQuestionActivity activity = start();
		assertEquals("<p>What is the capital of France?</p>",
				TestUtil.html(activity.getWindow().getDecorView(), R.id.webview_question));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// The pager opens on page 1, the answer page, between summary (0) and similar (2).
		assertEquals(1, pager.getCurrentItem());
		int[] tabs = {R.id.rbtn_summarize, R.id.rbtn_question, R.id.rbtn_similar};
		int[] contents = {R.id.webview_summarize, R.id.webview_answer, R.id.webview_similar};
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			// instantiateItem returns the fragment for page i, whose view must hold the WebView
			// for that tab.
			Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
			assertNotNull(page.getView().findViewById(contents[i]));
		}
		// The answer page shows the answer string from the extra unchanged.
		assertEquals("Paris", TestUtil.html(activity.getWindow().getDecorView(), R.id.webview_answer));
	}

	@Test
	public void backFinishesWithSlideAnimation() {
		IntelligentSearchQuestionActivity activity = start();
		// The back button finishes with a slide in from the left and out to the right.
		activity.findViewById(R.id.imagebtn_back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.in_from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.out_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void systemBackLeavesTheWaitDialogOnForOtherScreens() {
		IntelligentSearchQuestionActivity activity = start();
		// 与本页加载答案、总结、相似题时一样关掉等待框
		QAAsyncHttp.setDispDialogAble(false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// After back, a wait dialog on a fresh activity must still appear, so leaving this screen
		// turns the dialog back on.
		QAAsyncHttp.showWaitDialog(Robolectric.buildActivity(Activity.class).setup().get());
		assertNotNull(ShadowDialog.getLatestDialog());
		// Dismissed so no dialog stays up.
		ShadowDialog.getLatestDialog().dismiss();
	}
}
