/*
 * Shows one question chosen elsewhere, received as a serialized IntelligentSearchData in the
 * "data" extra, and fills its summary, answer and similar pages with three requests keyed on the
 * question's id. onCreate reads the extra before initDatas, which hands that same object to all
 * three pages. It then calls initViews before the requests, because mSearchDataId is taken from
 * the question in initViews. Each response writes one field into the shared object and refreshes
 * its page. Leaving by either back path turns the dialog flag back on and closes with a slide
 * animation.
 */
package com.ixbevan.workdogsearchquestion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.loopj.android.http.QAAsyncHttp;
import com.ixbevan.workdogsearchquestion.adpater.MyFragmentPagerAdapter;
import com.ixbevan.workdogsearchquestion.bean.IntelligentSearchData;
import com.ixbevan.workdogsearchquestion.bean.Question;
import com.ixbevan.workdogsearchquestion.bean.SearchData;
import com.ixbevan.workdogsearchquestion.fragment.IntelligentQuestionContentFragment;
import com.ixbevan.workdogsearchquestion.view.MyWebView;
import com.ixbevan.workdogsearchquestion.view.WrapContentHeightViewPager;
import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;

import java.util.ArrayList;

public class IntelligentSearchQuestionActivity extends BaseActivity {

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
	 * Taken from the intent and shared with all three pages; responses change it in place.
	 */
	private IntelligentSearchData mIntelligentSearchData;

	/**
	 * Set from the passed question in initViews. It stays 0 when the data has no question, and
	 * then none of the three requests is sent.
	 */
	private int mSearchDataId = 0;

	private ImageButton imagebtn_back;

	private MyWebView webview_question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntelligentSearchData = (IntelligentSearchData) getIntent()
				.getExtras().getSerializable("data");
		setContentView(R.layout.activity_intelligent_search_question);
		initDatas();
		initViews();

		// These depend on mSearchDataId, so they must stay after initViews.
		getSearchSummarizeData();
		getSearchAnswerData();
		getSearchSimilarData();
	}

	
	/**
	 * Writes the answer into the existing question from the intent data. That question is non-null
	 * here, because mSearchDataId becomes nonzero only when initViews finds one.
	 */
	private void getSearchAnswerData() {
		if (mSearchDataId != 0) {
			QAAsyncHttp.setDispDialogAble(false);
			QAAsyncHttp.getDataTiId(this, mSearchDataId, true,
					new QAAsyncHttp.OnAsyncHttpResult() {

						@Override
						public void onSuccess(int responseCode, Object obj) {
							SearchData searchData = (SearchData) obj;
							Question question = mIntelligentSearchData.getQuestion();
							question.setAnswer(searchData.answer);
							mAnswerFragment.setAnswerWebViewData(mIntelligentSearchData);
							mFragmentPagerAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(int responseCode, Object obj) {

						}
					});
		}
	}
	

	/**
	 * Copies only the summary text from the response into the shared data and refreshes the
	 * summary page; failures are ignored, leaving whatever the passed data held.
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
	 * Replaces the shared similar-question list with the response's list and refreshes the similar
	 * page; failures keep the list that came with the intent.
	 */
	private void getSearchSimilarData() {
		if (mSearchDataId != 0) {
			QAAsyncHttp.setDispDialogAble(false);
			QAAsyncHttp.getSearchSimilar(this, mSearchDataId, 3,
					new QAAsyncHttp.OnAsyncHttpResult() {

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
	 * Pages go in the order summary, answer, similar, matching radio children 0 to 2, which both
	 * listeners in initViews use.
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
		imagebtn_back = (ImageButton) findViewById(R.id.imagebtn_back);
		imagebtn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finishActivity();
			}
		});
		webview_question = (MyWebView) findViewById(R.id.webview_question);
		webview_question.setOnLongClickListener(null);
		
		Question question = mIntelligentSearchData.getQuestion();
		if(question != null){
			StringBuffer buf = new StringBuffer();
			// The question's id drives all three requests, and its body is rendered as HTML with a
			// blank base URL.
			mSearchDataId = question.getQuestionId();
			buf.append(question.getQuestion());
			webview_question.loadDataWithBaseURL("about:blank", buf.toString(), "text/html", "utf-8", null);
		}
		
		mViewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);
		mViewPager.setHeight(this);
		mViewPager.setAdapter(mFragmentPagerAdapter);
		// Keeps all three pages alive so off-screen pages still receive their data.
		mViewPager.setOffscreenPageLimit(3);
		mLineIndicator = (UnderlinePageIndicator) findViewById(R.id.line_indicator);
		mLineIndicator.setViewPager(mViewPager);

		// Opens on the answer page.
		mLineIndicator.setCurrentItem(1);

		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_title);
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

		// Only keeps the checked radio button in step with the selected page.
		mLineIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(index);
				radioButton.setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();

	}
	
	/**
	 * Adds the slide-out transition to every finish, including the back-button path through
	 * finishActivity.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	/* 系统返回键与页面上的返回按钮一样，恢复等待框 */
	@Override
	public void onBackPressed() {
		finishActivity();
	}

	/**
	 * Turns the dialog flag back on, after the detail requests turned it off, before closing.
	 */
	private void finishActivity() {
		QAAsyncHttp.setDispDialogAble(true);
		finish();
	}
}
