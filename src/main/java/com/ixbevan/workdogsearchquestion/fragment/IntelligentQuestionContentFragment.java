/*
 * Shows one of three panes of an intelligent search result in a WebView: the answer, the summary
 * with an optional video link, or a numbered list of similar questions. newInstance packs the pane
 * type and the data into the fragment arguments. onCreate unpacks them into mType and mData, and
 * onCreateView then inflates the layout for that type and calls the matching set method to fill
 * it. Each set method works only once its pane view exists, and it shows a loading text when its
 * part of the data is missing.
 */
package com.ixbevan.workdogsearchquestion.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixbevan.workdogsearchquestion.IntelligentSearchActivity;
import com.ixbevan.workdogsearchquestion.R;
import com.ixbevan.workdogsearchquestion.bean.IntelligentSearchData;
import com.ixbevan.workdogsearchquestion.bean.Question;
import com.ixbevan.workdogsearchquestion.bean.Summarize;
import com.ixbevan.workdogsearchquestion.bean.Wkt;
import com.ixbevan.workdogsearchquestion.view.MyWebView;

import java.util.List;

public class IntelligentQuestionContentFragment extends BaseFragment {
	/**
	 * Each layout must contain the WebView id its set method looks up: webview_answer,
	 * webview_summarize or webview_similar.
	 */
	private static final int RES_QUESTION = R.layout.fragment_intelligent_question_content_answer;
	private static final int RES_SIMILAR = R.layout.fragment_intelligent_question_content_similar;
	private static final int RES_SUMMARIZE = R.layout.fragment_intelligent_question_content_summarize;
	
	/**
	 * Argument keys shared by newInstance and initDatas; change both together.
	 */
	private static final String PATH = "path";
	private static final String TYPE = "type";
	private static final String DATA = "data";
    /**
     * Compared against the TYPE_QUESTION, TYPE_SUMMARIZE and TYPE_SIMILAR constants of
     * IntelligentSearchActivity.
     */
    private int mType ;
    private IntelligentSearchData mData;

	/**
	 * Only the view for mType is inflated; the other two stay null, so their set methods return
	 * null.
	 */
	private View mAnswerView = null;
	private View mSimilarView = null;
	private View mSummarizeView = null;

	private MyWebView mAnswerWebView = null;
	private MyWebView mSimilarWebView = null;
	private MyWebView mSummarizeWebView = null;
	
	/**
	 * Use this rather than the constructor so that type and data live in the arguments, which the
	 * framework keeps when it recreates the fragment.
	 */
	public static IntelligentQuestionContentFragment newInstance(String path,int type,IntelligentSearchData data) {
		IntelligentQuestionContentFragment fragment = new IntelligentQuestionContentFragment();
		Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        bundle.putInt(TYPE, type);
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before onCreateView, which branches on mType and passes mData to the set
        // methods.
        initDatas();
	}

	private void initDatas(){
		// Throws if the fragment was built without arguments, because getArguments then returns
		// null; a missing type key reads as 0.
		mType = getArguments().getInt(TYPE);
		mData = (IntelligentSearchData) getArguments().getSerializable(DATA);
	}

	/**
	 * 给回复控件添加数据
	 * @param data
     */
	public MyWebView setAnswerWebViewData(IntelligentSearchData data){
		// Returns null without touching data if the answer pane was never inflated; otherwise data
		// must be non-null.
		MyWebView resMyWebView = null;
		if(mAnswerView != null){
			// Looked up again on each call, so a re-inflated view gets its own WebView.
			mAnswerWebView = (MyWebView)mAnswerView.findViewById(R.id.webview_answer);
		
			Question question = data.getQuestion();
			
			if(question != null) {
				StringBuffer buf = new StringBuffer();
				// The answer is loaded as raw HTML; a null answer appends the text null.
				buf.append(question.getAnswer());
				
				// Loads the string directly as UTF-8 text/html against base URL about:blank, with
				// a null history URL.
				mAnswerWebView.loadDataWithBaseURL("about:blank", buf.toString(), "text/html", "utf-8", null);
			}else {
				// A null question shows the loading string instead of an empty page.
				String str = getResources().getString(R.string.data_loading_text);
				mAnswerWebView.loadDataWithBaseURL("about:blank", str, "text/html", "utf-8", null);
			}
			resMyWebView = mAnswerWebView;
		}
		return resMyWebView;
	}

	/**
	 * 给提纲控件添加数据
	 * @param data
     */
	public MyWebView setSummarizeWebViewData(IntelligentSearchData data){
		MyWebView resMyWebView = null;
		// Returns null when this fragment is not the summarize pane.
		if(mSummarizeView != null){
			mSummarizeWebView = (MyWebView)mSummarizeView.findViewById(R.id.webview_summarize);
			// The panel keeps the visibility its layout gives it unless the summary has at least
			// one Wkt; this method never hides it.
			final LinearLayout linearlayout_wkt = (LinearLayout)mSummarizeView.findViewById(R.id.linearlayout_wkt);
			ImageButton imagebtn_play_video = (ImageButton)mSummarizeView.findViewById(R.id.imagebtn_play_video);

			Summarize summarize = data.getSummarize();

			if(summarize != null) {
				StringBuffer buf = new StringBuffer();
				buf.append(summarize.getContent());
				mSummarizeWebView.loadDataWithBaseURL("about:blank", buf.toString(), "text/html", "utf-8", null);
				final List<Wkt> wktList = summarize.getWktList();
				// Only the first Wkt is checked; for example, a list of three whose first item has
				// an empty video path shows the panel but no play button.
				if (wktList != null && !wktList.isEmpty()){
					linearlayout_wkt.setVisibility(View.VISIBLE);
					// A null path and an empty path both leave the play button as the layout sets
					// it.
					if (wktList.get(0).getVideoPath() != null && !wktList.get(0).getVideoPath().equals("")){
						imagebtn_play_video.setVisibility(View.VISIBLE);
						imagebtn_play_video.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Reads the first path when the button is clicked, not when the
								// listener is set.
								Uri uri = Uri.parse(wktList.get(0).getVideoPath());

								Intent intent = new Intent(Intent.ACTION_VIEW);
								String type = "video/*";
								intent.setDataAndType(uri, type);
								// SINGLE_TOP reuses the player when it is already on top rather
								// than stacking another copy.
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							}
						});
					}
				}
			}else {
				String str = getResources().getString(R.string.data_loading_text);
				mSummarizeWebView.loadDataWithBaseURL("about:blank", str, "text/html", "utf-8", null);
			}
			resMyWebView = mSummarizeWebView;
		}
		return resMyWebView;
	}

	/**
	 * 给相似题目控件添加数据
	 * @param data
     */
	public MyWebView setSimilarWebViewData(IntelligentSearchData data){
		MyWebView resMyWebView = null;
		// Returns null when this fragment is not the similar pane.
		if(mSimilarView != null){
			mSimilarWebView = (MyWebView)mSimilarView.findViewById(R.id.webview_similar);

			List<Question> questionList = data.getmSimilarQuestionList();
			// An empty list is treated like null and shows the loading text.
			if(questionList != null && questionList.size() != 0) {
				StringBuffer buf = new StringBuffer();
				for (int i=0; i<questionList.size(); i++) {
					final Question question = questionList.get(i);
					// Each entry is a bold number, the question, a bold answer label with the
					// answer, then a divider image from assets; index 0 renders as 1. and index 2
					// as 3.
					buf.append("<span style=\"font-weight:bold;font-size:150%;color:#1EC497\">")
							.append((i+1)+".")
							.append("</span>")
							.append(question.getQuestion())
							.append("</br>")
							.append("<span style=\"font-weight:bold;font-size:100%;color:#1EC497\">")
							.append("答案：")
							.append("</span>")
							.append(question.getAnswer())
							.append("</br><br>")
							.append("<img src=\"file:///android_asset/img_similar_cutoff.png\" style=\"margin-top:15px;margin-bottom:15px; padding:0px;\"/></br><br>");
				}
				// The HTML for all entries is loaded in one call.
				mSimilarWebView.loadDataWithBaseURL("about:blank", buf.toString(), "text/html", "utf-8", null);
			}else {
				String str = getResources().getString(R.string.data_loading_text);
				mSimilarWebView.loadDataWithBaseURL("about:blank", str, "text/html", "utf-8", null);
			}
			resMyWebView = mSimilarWebView;
		}
		return resMyWebView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = null;

		// On first creation the three WebView fields are still null here, because only the set
		// methods below assign them.
		Log.d("&&&&&&&&&&&&&&&&&&&&&&&&&&&&& onCreateView", "mType = " + mType + ", answer = " + mAnswerWebView + ", summarize = " + mSummarizeWebView + ", similar = " + mSimilarWebView);
		
		// A type that matches none of the three constants leaves view null, so the fragment shows
		// no UI.
		if (mType == IntelligentSearchActivity.TYPE_QUESTION ) {
			//根据当前mType创建对应的View
			//1、问题回复
			mAnswerView = inflater.inflate(RES_QUESTION, container, false);
			// Filled right after inflation, while the view is not yet attached to container, since
			// attachToRoot is false.
			setAnswerWebViewData(mData);
			view = mAnswerView;
		}else if (mType == IntelligentSearchActivity.TYPE_SUMMARIZE ) {
			//2、关键概括
			mSummarizeView = inflater.inflate(RES_SUMMARIZE, container, false);
			setSummarizeWebViewData(mData);
			view = mSummarizeView;
		}else if (mType == IntelligentSearchActivity.TYPE_SIMILAR ) {
			//3、相似题目
			mSimilarView = inflater.inflate(RES_SIMILAR, container, false);
			setSimilarWebViewData(mData);
			view = mSimilarView;
		}
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}


	/**
	 * Keep the super call, which reaches BaseFragment's StatService.onResume.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

}
