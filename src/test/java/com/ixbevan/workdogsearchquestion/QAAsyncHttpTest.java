/*
 * Robolectric tests of QAAsyncHttp. They cover device registration when the camera screen starts,
 * parsers given JSON with missing fields, and pub time formatting of a string that is no date.
 */
package com.ixbevan.workdogsearchquestion;

import static com.ixbevan.workdogsearchquestion.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixbevan.workdogsearchquestion.bean.IntelligentSearchData;
import com.loopj.android.http.QAAsyncHttp;
import com.software.malataedu.homeworkdog.config.SettingConfig;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import qaserver.QAServer;

@RunWith(RobolectricTestRunner.class)
public class QAAsyncHttpTest {

	@Test
	public void launcherInitialisesEngineAndRegistersDevice() throws Exception {
		// The server runs for this test only. The device id is emptied so that launching has to
		// register again.
		QAServer.start();
		try {
			SettingConfig.setUserDivice("");
			Robolectric.buildActivity(CameraActivity.class).setup();
			assertNotNull(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, null));
			assertNotNull(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null));
			// Registration is asynchronous. The stored id must then parse as a UUID, and
			// UUID.fromString throws otherwise.
			waitFor(() -> !SettingConfig.getUserDivice().isEmpty());
			UUID.fromString(SettingConfig.getUserDivice());
			// 带着 API Key 的请求只经 HTTPS 到达服务器替身（它不听明文 HTTP）
			assertEquals(1, (int) QAServer.HITS.get("/api/v1/homeworkdog/device/id/"));
		} finally {
			QAServer.stop();
		}
	}

	@Test
	public void parsersToleratePartialReplies() throws Exception {
		// Missing fields give a null list or an empty question string instead of an exception.
		IntelligentSearchData summarize = QAAsyncHttp.getIntelligentSearchSummarizeFromJSONObject(
				new JSONObject().put("title", "t").put("content", "c"));
		assertEquals("c", summarize.getSummarize().getContent());
		assertNull(summarize.getSummarize().getWktList());
		assertNull(QAAsyncHttp.getIntelligentSearchSimilarFromJSONObject(new JSONObject()).getmSimilarQuestionList());
		assertEquals("", QAAsyncHttp.getIntelligentSearchResultFromJSONObject(new JSONObject()).getQuestion().getQuestion());
	}

	@Test
	public void formatPubTimeKeepsBadDate() {
		// A string that is no date comes back unchanged.
		assertEquals("yesterday", QAAsyncHttp.formatPubTime("yesterday"));
	}
}
