/*
 * Runs a question search for the query text in the "search" extra, shows the first matching
 * question, and fills three tabbed pages with its summary, answer and similar questions. onCreate
 * builds the three pages in initDatas and then wires the views in initViews, which ends by sending
 * the search. A successful search stores the matches in questionList and calls initQuestion, which
 * sets mSearchDataId and then starts the three detail requests. All three pages share one
 * mIntelligentSearchData object, and each detail response writes its own field into it before
 * refreshing its page. The topic-index button cycles through at most the first four matches, and
 * each shown question is recorded with a timestamp through dbDao.
 */
package com.ixbevan.workdogsearchquestion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.QAAsyncHttp;
import com.ixbevan.workdogsearchquestion.adpater.MyFragmentPagerAdapter;
import com.ixbevan.workdogsearchquestion.bean.ComJSONInfo;
import com.ixbevan.workdogsearchquestion.bean.IntelligentSearchData;
import com.ixbevan.workdogsearchquestion.bean.Question;
import com.ixbevan.workdogsearchquestion.bean.SearchData;
import com.ixbevan.workdogsearchquestion.fragment.IntelligentQuestionContentFragment;
import com.ixbevan.workdogsearchquestion.view.MyWebView;
import com.ixbevan.workdogsearchquestion.view.WrapContentHeightViewPager;
import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;
import com.software.malataedu.homeworkdog.common.CropUnit;
import com.software.malataedu.homeworkdog.db.DbDao;
import com.software.malataedu.homeworkdog.db.SqliteHelper;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 智能搜题activity
 */
@SuppressLint("NewApi")
public class IntelligentSearchActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Page type codes handed to each content fragment: 1 selects the summary page, 2 the answer
	 * page and 3 the similar-question page.
	 */
	public static final int TYPE_SUMMARIZE = 1;

	public static final int TYPE_QUESTION = 2;

	public static final int TYPE_SIMILAR = 3;

	private IntelligentQuestionContentFragment mAnswerFragment;

	private IntelligentQuestionContentFragment mSummarizeFragment;

	private IntelligentQuestionContentFragment mSimilarFragment;

	private MyFragmentPagerAdapter mFragmentPagerAdapter;

	private WrapContentHeightViewPager mViewPager;

	private UnderlinePageIndicator mLineIndicator;

	private RadioGroup mRadioGroup;

	/**
	 * Shared by all three fragments and filled field by field by the detail responses, so after
	 * switching questions the previous summary or similar list stays until its new response
	 * arrives.
	 */
	private IntelligentSearchData mIntelligentSearchData = new IntelligentSearchData();

	/**
	 * Id of the question now shown. It stays 0 until initQuestion runs, and the three detail
	 * requests send nothing while it is 0.
	 */
	private int mSearchDataId = 0;

	private ImageButton imagebtn_back = null;

	private ImageView btnSearchAgain = null;

	private ImageView intelligent;

	private ImageView ivCropImg = null;  // 拍照搜题图像

	private TextView tvIdentification = null; // 口语识别出来的文本

	private MyWebView webview_question;

	private TextView tvGrade; // 年级

	private TextView tvSubject; // 科目

	private ImageView ivTopicIndex = null; // 切换题号

	private ImageView ivAnim;

	private LinearLayout llTopicContent; //搜题正确时显示

	private LinearLayout llSticky;

	private LinearLayout llNoData;
	
	/**
	 * Query text from the "search" extra. It is also shown in tvIdentification when no cropped
	 * image is displayed, and a null or empty value means no search is sent.
	 */
	private String mSearchInfo = null;

	private int enter_type = 0;

	private DbDao dbDao;

	private ComJSONInfo mSearchData = null;

	/**
	 * Matches from the last successful search, in the order received; initQuestion and the
	 * topic-index button index into it.
	 */
	private ArrayList<Object> questionList = new ArrayList<Object>();

	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static IntelligentSearchActivity searchActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_search);
		mSearchInfo = getIntent().getStringExtra("search");
		searchActivity = this;
		SqliteHelper helper = new SqliteHelper(this);
		dbDao = new DbDao(helper);
		// initDatas must run before initViews, because initViews hands the mFragmentPagerAdapter
		// created in initDatas to the ViewPager; dbDao is created first because initQuestion
		// writes to it once results arrive.
		initDatas();
		initViews();
	}

	/**
	 * Sends the query only when mSearchInfo has text. On success the match list replaces
	 * questionList and match 0 is shown. On failure the question area, tab header and pager are
	 * hidden, and the no-data view is shown with a toast.
	 */
	private void getSearchResult() {
		if (!TextUtils.isEmpty(mSearchInfo)) {
			// The main search turns the dialog flag on, while the three follow-up detail requests
			// below turn it off.
			QAAsyncHttp.setDispDialogAble(true);
			QAAsyncHttp.getSearchResult(this, mSearchInfo, 4, 4, 0,
					new QAAsyncHttp.OnAsyncHttpResult() {

						@Override
						public void onSuccess(int responseCode, Object obj) {
							mSearchData = (ComJSONInfo) obj;
							questionList.clear();
							questionList.addAll(mSearchData.objectList);
							initQuestion(0);

						}

						@Override
						public void onFailure(int responseCode, Object obj) {
							llTopicContent.setVisibility(View.GONE);
							llSticky.setVisibility(View.GONE);
							mViewPager.setVisibility(View.GONE);
							llNoData.setVisibility(View.VISIBLE);
							Toast.makeText(IntelligentSearchActivity.this,
									R.string.can_not_find_data,
									Toast.LENGTH_SHORT).show();
						}
					});

		}
	}

	/**
	 * Fetches the summary for mSearchDataId, copies only its summarize field into the shared data,
	 * pushes that into the summary page and refreshes the adapter; a failure leaves the page as it
	 * was.
	 */
	private void getSearchSummarizeData() {
		if (mSearchDataId != 0) {
			QAAsyncHttp.setDispDialogAble(false);
			QAAsyncHttp.getSearchSummarize(this, mSearchDataId,
					new QAAsyncHttp.OnAsyncHttpResult() {

						@Override
						public void onSuccess(int responseCode, Object obj) {
							IntelligentSearchData intelligentSearchData = (IntelligentSearchData) obj;
							mIntelligentSearchData
									.setSummarize(intelligentSearchData
											.getSummarize());
							mSummarizeFragment
									.setSummarizeWebViewData(mIntelligentSearchData);
							mFragmentPagerAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(int responseCode, Object obj) {

						}
					});
		}
	}

	/**
	 * The answer from the response is wrapped in a fresh Question, so the shared data's question
	 * holds only the answer text, not the question body shown in webview_question.
	 */
	private void getSearchAnswerData() {
		if (mSearchDataId != 0) {
			QAAsyncHttp.setDispDialogAble(false);
			QAAsyncHttp.getDataTiId(this, mSearchDataId, true,
					new QAAsyncHttp.OnAsyncHttpResult() {

						@Override
						public void onSuccess(int responseCode, Object obj) {
							SearchData searchData = (SearchData) obj;
							Question question = new Question();
							question.setAnswer(searchData.answer);
							mIntelligentSearchData.setQuestion(question);
							mAnswerFragment
									.setAnswerWebViewData(mIntelligentSearchData);
							mFragmentPagerAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(int responseCode, Object obj) {

						}
					});
		}
	}

	/**
	 * Copies only the similar-question list from the response into the shared data and refreshes
	 * the similar page; failures are ignored.
	 */
	private void getSearchSimilarData() {
		if (mSearchDataId != 0) {
			QAAsyncHttp.setDispDialogAble(false);
			QAAsyncHttp.getSearchSimilar(this, mSearchDataId,
					3, new QAAsyncHttp.OnAsyncHttpResult() {

						@Override
						public void onSuccess(int responseCode, Object obj) {
							IntelligentSearchData intelligentSearchData = (IntelligentSearchData) obj;
							mIntelligentSearchData
									.setmSimilarQuestionList(intelligentSearchData
											.getmSimilarQuestionList());
							mSimilarFragment
									.setSimilarWebViewData(mIntelligentSearchData);
							mFragmentPagerAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(int responseCode, Object obj) {

						}
					});
		}
	}

	/**
	 * Pages are added in the order summary, answer, similar, so pager indices 0, 1 and 2 line up
	 * with the radio buttons and with the index checks in onPageSelected. Reordering them here
	 * means changing both of those too.
	 */
	@Override
	public void initDatas() {

		String[] titleNames = getResources().getStringArray(
				R.array.intelligent_question_viewpager_titles);

		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

		mSummarizeFragment = IntelligentQuestionContentFragment.newInstance(
				"test", TYPE_SUMMARIZE, mIntelligentSearchData);
		fragmentList.add(mSummarizeFragment);

		mAnswerFragment = IntelligentQuestionContentFragment.newInstance(
				"test", TYPE_QUESTION, mIntelligentSearchData);
		fragmentList.add(mAnswerFragment);

		mSimilarFragment = IntelligentQuestionContentFragment.newInstance(
				"test", TYPE_SIMILAR, mIntelligentSearchData);
		fragmentList.add(mSimilarFragment);

		mFragmentPagerAdapter = new MyFragmentPagerAdapter(this,
				getSupportFragmentManager(), fragmentList, titleNames);

	}

	@Override
	public void initViews() {
		// 问题内容
		llTopicContent = (LinearLayout) findViewById(R.id.ll_topic_content);
		// viewpager头
		llSticky = (LinearLayout) findViewById(R.id.ll_sticky);
		// 没有匹配题目时候的显示
		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

		imagebtn_back = (ImageButton) findViewById(R.id.imagebtn_back);
		imagebtn_back.setOnClickListener(this);

		btnSearchAgain = (ImageView) findViewById(R.id.btn_refresh);
		btnSearchAgain.setVisibility(View.VISIBLE);
		btnSearchAgain.setOnClickListener(this);

		// Camera searches (search_type 1) with a non-empty crop path show the cropped photo, and
		// every other case shows the query text. ivCropImg is looked up only in this branch, and
		// MatrixDrawable depends on it.
		if (getIntent().getIntExtra("search_type", 0) == 1
				&& CropUnit.getCropImgPath() != null
				&& !StringUtils.isEmpty(CropUnit.getCropImgPath())) {
			// 拍照搜题显示裁剪图像
			ivCropImg = (ImageView) findViewById(R.id.iv_crop_img);
			// Decoding and scaling run in MatrixDrawable's background step, so reading the image
			// file does not block the UI thread.
			MatrixDrawable drawable = new MatrixDrawable();
			drawable.execute(CropUnit.getCropImgPath());
		} else {
			// 口语搜题显示识别文本
			tvIdentification = (TextView) findViewById(R.id.tv_identification_text);
			tvIdentification.setText(mSearchInfo);
			tvIdentification.setVisibility(View.VISIBLE);
		}

		// 题目年段
		tvGrade = (TextView) findViewById(R.id.tv_grade);
		// 题目科目
		tvSubject = (TextView) findViewById(R.id.tv_subject);
		ivTopicIndex = (ImageView) findViewById(R.id.iv_topic_index);
		ivTopicIndex.setOnClickListener(this);

		webview_question = (MyWebView) findViewById(R.id.webview_question);
		webview_question.setOnLongClickListener(null);

		mViewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);
		mViewPager.setHeight(this);
		mViewPager.setAdapter(mFragmentPagerAdapter);
		// With three pages, a limit of 3 keeps every page alive, so responses can update pages
		// that are not on screen.
		mViewPager.setOffscreenPageLimit(3);
		mLineIndicator = (UnderlinePageIndicator) findViewById(R.id.line_indicator);
		mLineIndicator.setViewPager(mViewPager);

		// Opens on the answer page (index 1).
		mLineIndicator.setCurrentItem(1);

		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_title);
		// Radio clicks move the pager, and page changes check the matching radio button. The two
		// listeners keep each other in step, which relies on the radio group's child order
		// matching the page order.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbtn_summarize:
					mLineIndicator.setCurrentItem(0);
					break;

				case R.id.rbtn_question:
					mLineIndicator.setCurrentItem(1);
					break;

				case R.id.rbtn_similar:
					mLineIndicator.setCurrentItem(2);
					break;
				}
			}
		});

		mLineIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				RadioButton radioButton = (RadioButton) mRadioGroup
						.getChildAt(index);
				radioButton.setChecked(true);

				// Every page is first marked unfocused, then only the selected one is focused.
				mAnswerFragment.onFocused(false);
				mSummarizeFragment.onFocused(false);
				mSimilarFragment.onFocused(false);

				if (index == 0) {
					mSummarizeFragment.onFocused(true);
				} else if (index == 1) {
					mAnswerFragment.onFocused(true);
				} else if (index == 2) {
					mSimilarFragment.onFocused(true);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Sent last, after every view has been found, because both result callbacks write to those
		// views.
		getSearchResult();
	}

	/**
	 * Index into questionList of the match now shown; the topic-index button moves it.
	 */
	int mCurQuesPos = 0;

	/**
	 * Does nothing for an empty list or a position past its end.
	 */
	private void initQuestion(int position) {
		if (questionList != null && questionList.size() != 0
				&& position < questionList.size()) {
			StringBuffer buf = new StringBuffer();

			SearchData question = (SearchData) questionList.get(position);
			Log.i("wj", "问题：" + question.question);

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Deleting before inserting keeps one record per question id while refreshing its
			// timestamp to now; an id seen for the first time is simply inserted.
			if (dbDao.query(question.id) != null) {
				dbDao.delete(question.id);
				dbDao.insert(question.id, question.question,
						df.format(new Date()));
			} else {
				dbDao.insert(question.id, question.question,
						df.format(new Date()));
			}

			tvGrade.setText(question.grade);
			tvSubject.setText(question.subject);
			llTopicContent.setVisibility(View.VISIBLE);
			llSticky.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			// mSearchDataId must be set before the three fetches below, since each returns early
			// while it is 0.
			mSearchDataId = question.id;
			buf.append(question.question);
			webview_question.loadDataWithBaseURL("about:blank", buf.toString(),
					"text/html", "utf-8", null);
			// Positions above 3 map to 0, and in that case the badge keeps its previous image.
			if (getTopicImgIndex(position) > 0) {
				ivTopicIndex.setBackgroundResource(getTopicImgIndex(position));
			}

			getSearchSummarizeData();
			getSearchAnswerData();
			getSearchSimilarData();

		}
	}

	/**
	 * Maps positions 0 to 3 to the four numbered badge images and returns 0 for any other
	 * position.
	 */
	private int getTopicImgIndex(int position) {
		int value = 0;
		switch (position) {
		case 0:
			value = R.drawable.img_topic_index01;
			break;

		case 1:
			value = R.drawable.img_topic_index02;
			break;

		case 2:
			value = R.drawable.img_topic_index03;
			break;

		case 3:
			value = R.drawable.img_topic_index04;
			break;
		}
		return value;
	}

	/* 系统返回键与页面上的返回按钮一样，恢复等待框 */
	@Override
	public void onBackPressed() {
		finishActivity();
	}

	private void finishActivity() {
		QAAsyncHttp.setDispDialogAble(true);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebtn_back:
			finishActivity();
			break;

		case R.id.btn_refresh:
			// Opens the camera screen for a new search without finishing this one, so this screen
			// stays on the back stack.
			Intent i = new Intent(IntelligentSearchActivity.this,
					CameraActivity.class);
			startActivity(i);
			break;
		case R.id.iv_topic_index:
			// Steps through at most the first four matches, then wraps to 0. With 6 matches, taps
			// give positions 1, 2, 3, 0; with 2 matches they give 1, 0. With one match each tap
			// reloads position 0 and repeats the three detail requests, and with none,
			// initQuestion(0) does nothing.
			if (mCurQuesPos < 3 && mCurQuesPos < questionList.size() - 1) {
				initQuestion(++mCurQuesPos);
			} else {
				mCurQuesPos = 0;
				initQuestion(0);
			}
			break;
		}
	}

	/**
	 * Scales the decoded file so its width matches the screen width, using the same factor for
	 * height to keep the aspect ratio, with the factor capped at 5. Example: a 360-pixel-wide
	 * image on a 1080-pixel screen gets factor 3.0 and becomes 1080 wide. A 100-pixel-wide image
	 * would need 10.8, is held to 5, and becomes 500 wide.
	 */
	private Bitmap resizeImage(String path) {
		// 屏幕宽度（像素）
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		int newWidth = outMetrics.widthPixels;
		int newHeight = outMetrics.heightPixels;

		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// 获得图片的宽，高
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / bitmapWidth;
		// 等比例缩放，缩放比例最大为5
		if (scaleWidth > 5) {
			scaleWidth = 5;
		}
		float scaleHeight = scaleWidth;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
				bitmapHeight, matrix, true);

		return newBitmap;
	}

	/**
	 * doInBackground returns null for a null path and the scaled bitmap otherwise. onPostExecute
	 * runs on the UI thread and sizes ivCropImg to the bitmap's exact pixel size before setting it
	 * as the background, so the image is shown at its scaled size.
	 */
	class MatrixDrawable extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {

			String path = params[0];
			if (path == null)
				return null;
			else {
				return resizeImage(path);
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// 根据返回的高度和宽度，伸缩图片(保证宽高比例不变)
			ivCropImg.getLayoutParams().width = result.getWidth();
			ivCropImg.getLayoutParams().height = result.getHeight();
			// imageview加载背景图片
			ivCropImg.setBackground(new BitmapDrawable(result));
			ivCropImg.setVisibility(View.VISIBLE);

		}

	}

}
