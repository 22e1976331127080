/*
 * Static client for a question-search web service, built on the AsyncHttpClient in this package.
 * Each request method first builds a base URL from an API key that EngineFile holds. Search
 * requests put the caller's identity into a JSONObject: the device id for visitor logins, the uid
 * otherwise, plus any query or paging values. getRequestParams encodes that JSONObject into one
 * form field, and the shared get helper sends it, decodes the reply bytes back into JSON and
 * reports through OnAsyncHttpResult. The wait dialog and the cancel flag are static, so every
 * request in the process shares them. Parser methods turn reply JSON into SearchData, ComJSONInfo
 * and IntelligentSearchData beans before the caller sees it.
 */
package com.loopj.android.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ixbevan.workdogsearchquestion.bean.ComJSONInfo;
import com.ixbevan.workdogsearchquestion.bean.IntelligentSearchData;
import com.ixbevan.workdogsearchquestion.bean.Question;
import com.ixbevan.workdogsearchquestion.bean.SearchData;
import com.ixbevan.workdogsearchquestion.bean.Summarize;
import com.ixbevan.workdogsearchquestion.bean.Wkt;
import com.ixbevan.workdogsearchquestion.view.WaitDialog;
import com.software.malataedu.homeworkdog.config.Common;
import com.software.malataedu.homeworkdog.config.SettingConfig;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import edu.zystsqczx.excesices.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the wait dialog, the dialog switch and the cancel flag below are
 * global state shared by all callers and by every request in flight at once.
 */
@SuppressLint("SimpleDateFormat")
public class QAAsyncHttp {
	private static final String TAG = "QAAsyncHttp";

	// 全局变量
	public static final String sBASE_URL = "https://api.qa-service.example/api/v1/";
	public static final String sBASE_FILE_URL = "https://api.qa-service.example/";

	// HTTP页面出错码
	public static final int STATUS_CODE_REQUEST_OK = 200;
	/**
	 * getDeviceId stores the returned device id only when the status equals
	 * STATUS_CODE_REQUEST_OK, so a 201 or 202 reply that still reaches the success path is ignored
	 * there.
	 */
	public static final int STATUS_CODE_CREATE_OK = 201;
	public static final int STATUS_CODE_ACCEPT_OK = 202;
	public static final int STATUS_CODE_REQUEST_BAD = 400;
	public static final int STATUS_CODE_FORBIDDEN = 403;
	public static final int STATUS_CODE_NOT_FOUND = 404;
	public static final int STATUS_CODE_UNAUTHORIZED = 401;
	public static final int STATUS_CODE_SERVER_ERROR = 500;
	
	// 客户端超时时间
	public static final int CLIENT_TIME_OUT = 15000;

	/**
	 * Name of the only form parameter getRequestParams produces; its value is the whole request
	 * JSON after encryptJsonData has encoded it, so the query, identity and paging values travel
	 * inside it rather than as separate fields.
	 */
	private static final String _TAG_PARAMS = "api_params";
	private static final String COMMENTS = "/comments/";

	// 返回结果常量
	private static final String _TAG_BASH = "|";
	private static final String _TAG_MESSAGES = "messages";
	/**
	 * getSearchDataList reads results, count, has_next and cur_num from a paged search reply,
	 * while per_page and cur_page are written into the request by getSearchResult.
	 */
	private static final String _TAG_RESULTS = "results";
	private static final String _TAG_COUNT = "count";
	private static final String _TAG_HAS_NEXT = "has_next";
	private static final String _TAG_LIMIT = "limit";
	private static final String _TAG_PAGE = "page";
	private static final String _TAG_PER_PAGE = "per_page";
	private static final String _TAG_CUR_PAGE = "cur_page";
	private static final String _TAG_CUR_NUM = "cur_num";

	private static final String _TAG_TOP = "top";
	private static final String _TAG_IS_REWARDED = "is_rewarded";
	private static final String _TAG_IS_ASKER = "is_asker";
	private static final String _TAG_IS_POSTER = "is_poster";
	private static final String _TAG_IS_FOLLOWING = "is_following";
	private static final String _TAG_HAS_ANSWER = "has_answer";
	private static final String _TAG_IS_PARTICIPANT = "is_participant";
	private static final String _TAG_IS_FAVORITED = "is_favorited";

	/**
	 * The same key is used in both directions: search requests send the visitor's stored device id
	 * under it, and getDeviceId reads the newly assigned device id from the reply under it.
	 */
	private static final String _TAG_USERDEVICE = "device";
	private static final String _TAG_DEVICE_INFO = "device_info";

	/**
	 * Identity key sent by search requests for any login type other than visitor; visitor logins
	 * send _TAG_USERDEVICE instead, never both.
	 */
	public static final String _TAG_USERUUID = "uid";
	public static final String _TAG_USERID = "user_id";

	private static final String _TAG_ID = "id";
	private static final String _TAG_ZUOWEN_ID = "zuowen_id";
	private static final String _TAG_ZUOWEN_NAME = "name";
	private static final String _TAG_ZISHU = "zishu";
	private static final String _TAG_TICAI = "ticai";

	private static final String _TAG_PRIORITY = "priority";
	private static final String _TAG_PROGRESS = "progress";

	private static final String _TAG_STATUS = "status";
	private static final String _TAG_NEW_PASSWORD = "new_password";

	private static final String _TAG_OPENID = "openid";

	private static final String _TAG_COMPLETE = "complete";
	private static final String _TAG_IS_ADD = "is_add";
	private static final String _TAG_IDENTITY = "identity";

	public static final String _TAG_AGE = "age";
	
	private static final String _TAG_MSG_TYPE = "msg_type";
	private static final String _TAG_REASON_ID = "reason_id";
	private static final String _TAG_REASON = "reason";
	private static final String _TAG_MSG_TYPE_ID = "msg_type_id";

	private static final String _TAG_UUID = "uuid";

	private static final String _TAG_SUBJECT = "subject";

	/**
	 * getSearchDataFromJSON reads the question id from this key into SearchData.id, defaulting to
	 * 0 when it is absent.
	 */
	private static final String _TAG_TI_ID = "ti_id";
	public static final String _TAG_ANSWERS_COUNT = "answers_count";
	private static final String _TAG_ANSWER = "answer";
	private static final String _TAG_COMMENT = "comment";
	private static final String _TAG_QUESTION = "question";
	private static final String _TAG_CNT_ID = "cnt_id";
	private static final String _TAG_CNT_TYPE = "cnt_type";
	private static final String _TAG_REPLIES = "replies";
	private static final String _TAG_REPLIES_COUNT = "replies_count";
	private static final String _TAG_SUPPLEMENTS = "supplements";
	public static final String _TAG_FOLLOW = "is_following";
	public static final String _TAG_GETADOPTIONS = "get_adoptions";
	public static final String _TAG_ISVOTE = "is_vote";
	public static final String _TAG_VOTECOUNT = "vote_count";

	private static final String _TAG_LEVEL = "level";

	private static final String _TAG_SORT = "sort";

	public static final String _TAG_GETPRAISES = "get_praises";

	private static final String _TAG_ASKER = "asker";
	private static final String _TAG_POSTER = "poster";
	private static final String _TAG_RESPONDENT = "respondent";
	private static final String _TAG_TITLE = "title";
	private static final String _TAG_REWARD = "reward";
	public static final String _TAG_QUESTON_COUNT = "question_count";
	private static final String _TAG_CAPTCHA = "captcha";
	private static final String _TAG_OLD_PASSWORD = "old_password";

	public static final String _TAG_USERNAME = "username";
	public static final String _TAG_GRADE = "grade";
	public static final String _TAG_AVATAR = "avatar";
	public static final String _TAG_AVATAR_URL = "avatar_url";
	public static final String _TAG_ATTRIBUTE = "attribute";
	public static final String _TAG_DACOIN = "dacoin";
	public static final String _TAG_EXP = "exp";
	public static final String _TAG_LIKE_COUNT = "like_cout";
	public static final String _TAG_PHONE = "phone";
	public static final String _TAG_SHARE_COUNT = "share_cout";
	public static final String _TAG_LEVEL_MAX_EXP = "level_max_exp";
	public static final String _TAG_SENIORITY = "seniority";
	public static final String _TAG_USERTOTALL = "user_total";
	public static final String _TAG_USERRANK = "user_rank";
	public static final String _TAG_DARENHAO = "darenhao";
	public static final String _TAG_DADOU = "dadou";

	public static final String _TAG_SCHOOL = "school";
	public static final String _TAG_DISTRICT = "district";
	public static final String _TAG_AREA = "area";
	public static final String _TAG_GENDER = "gender";

	public static final String _TAG_BIRTYDAY = "birthday";
	public static final String _TAG_ALL = "all";
	public static final String _TAG_VIDEO_COUNT = "view_count";

	public static final String _TAG_TEXT = "text";
	private static final String _TAG_INCREASE = "increase";
	public static final String _TAG_INFO = "info";
	public static final String _TAG_EXAMPLES = "examples";

	private static final String _TAG_PUB_TIME = "pub_time";
	private static final String _TAG_VOICE_ANSWER = "voice_answer";

	private static final String _TAG_CONTENT = "content";

	private static final String _TAG_COMMENTS_COUNT = "comments_count";

	private static final String _TAG_RANK = "rank";
	public static final String _TAG_RANK_ADOPTIONS = "adoptions";
	public static final String _TAG_RANK_ANSWERS = "answers";
	public static final String _TAG_RANK_PRAISES = "praises";

	public static final String _TAG_AUDIO = "audio";
	public static final String _TAG_EXPLANATION = "explanation";
	public static final String _TAG_PIC = "pic";
	public static final String _TAG_THUMBNAIL = "thumbnail";
	public static final String _TAG_PASSWORD = "password";
	private static final String _TAG_DARENTYPE = "daren_type";

	public static final String _TAG_DURATION = "duration";
	public static final String _TAG_VIDEO_PIC = "video_pic";
	public static final String _TAG_VIDEO_THUMBNAIL = "video_thumbnail";
	public static final String _TAG_VIDEO_URL = "video_url";
	
	private static final String _TAG_IS_UnRead = "unread";

	private static final String _TAG_FRIENDS_COUNT = "friends_count";
	private static final String _TAG_FOLLOWERS_COUNT = "fllowers_count";
	private static final String _TAG_FAVOURITES_COUNT = "favourites_count";
	private static final String _TAG_QUESTION_COUNT = "question_count";
	private static final String _TAG_ACCOUNT = "account";
	private static final String _TAG_NAME = "name";
	private static final String _TAG_PEOPLE = "people";
	private static final String _TAG_SNSTYPE = "snstype";
	private static final String _TAG_CHANNEL = "channel";
	private static final String _TAG_EXTRA_INFO = "extra_info";
	private static final String _TAG_NIANJI = "nianji";
	private static final String _TAG_DEVICE_ID = "device";
	/**
	 * getRequestParams adds this key only when it is given field names, and its value is the names
	 * joined by commas.
	 */
	private static final String _TAG_FIELDS = "fields";
	private static final String _TAG_RECEIVER_NAME = "receiver_name";
	private static final String _TAG_RECEIVER_PHONE = "receiver_phone";
	private static final String _TAG_RECEIVER_ADDRESS = "receiver_address";
	private static final String _TAG_TEACHERS = "teachers";
	private static final String _TAG_POSTS = "posts";
	private static final String _TAG_POST = "post";
	public static final String _TAG_INTRO = "intro";

	private static final String _TAG_FRIENDS = "friends";

	private static final String _TAG_QUESTIONS = "questions";

	private static final String _TAG_TOTAL = "total";
	private static final String _TAG_ONTIMETASK = "ontimetask";
	private static final String _TAG_EVERYDAYTASKS = "everydaytasks";
	private static final String _TAG_IS_PRAISED = "is_praised";
	private static final String _TAG_ADOPTED = "adopted";

	private static final String _TAG_ANSWERS = "answers";

	private static final String _TAG_ADOPTED_BY_USER = "adopted_by_user";
	private static final String _TAG_COMMENTS = "comments";

	/**
	 * Service path segments. A request URL is the base URL plus one of these plus an API suffix
	 * from below; for example, the search calls append "/data/" and then "search/". The segments
	 * start with a slash because the base URL ends with the key and has no trailing slash.
	 */
	private static final String sBASE_STATISTICS = "/audit/user/";
	private static final String sBASE_DATA = "/data/";
	private static final String sBASE_DEVICE = "/device/";
	private static final String sBASE_TASK = "/task/";
	private static final String sBASE_ANSWER = "/answer/";
	private static final String sBASE_TRADE = "/trade/";
	private static final String sBASE_PRODUCT = "/product/";
	private static final String sBASE_PRODUCT_BUY = "/buy/";
	private static final String sBASE_CHART = "/chart/dadou/";
	private static final String sBASE_USER = "/user/";

	// 对应的api url
	private static final String sAPI_DEVICE_GET_ID = "id/";
	private static final String sAPI_DEVICE_GET_CAPTCHA = "captcha/";

	// 对应的api的url
	private static final String sAPI_USER_XXX_INFO = "info/";
	private static final String sAPI_USER_XXX_FRIENDSHIPS = "friendships/";
	private static final String sAPI_USER_GET_LOGIN = "login/";
	private static final String sAPI_USER_GET_MESSAGES = "messages/";

	private static final String sAPI_USER_GET_ASSISTS = "assists/";
	private static final String sAPI_USER_GETSTATUS_UNREAD = "status/unread/";

	private static final String sAPI_USER_POST_AVATAR = "avatar/";
	private static final String sAPI_USER_POST_REG = "reg/";

	private static final String sAPI_USER_PUT_EXP = "exp/";
	private static final String sAPI_USER_PUT_PASSWORD = "password/";

	private static final String sAPI_USER_GET_TEACHERS = "teachers/";
	private static final String sAPI_USER_GET_QUESTIONS = "questions/";
	private static final String sAPI_USER_GET_ANSWERS = "answers/";
	private static final String sAPI_USER_GET_COMMENTS = "comments/";
	private static final String sAPI_USER_GET_FRIENDS = "friends/";
	private static final String sAPI_USER_GET_FOLLOWERS = "followers/";
	private static final String sAPI_USER_GET_FAVORITES = "favorites/";
	private static final String sAPI_USER_GET_POSTS = "posts/";
	private static final String sAPI_USER_PUT_PRAISE = "praise/";

	private static final String sAPI_POSTS = "posts/";
	private static final String sAPI_QUESTIONS = "questions/";
	private static final String sAPI_RANK = "rank/";// 排行

	private static final String sAPI_ANSWERS = "answers/";
	private static final String sAPI_ANSWER = "answer/";
	private static final String sAPI_ANSWER_PUT_PRAISE = "vote/";
	private static final String sAPI_QUESTION = "question/";
	private static final String sAPI_POST = "post/";
	private static final String sAPI_COMMENT = "comment/";
	private static final String sAPI_COMMENTS = "comments/";
	private static final String sAPI_FAVORITE = "favorite/";

	private static final String sAPI_DATA_POST_POSTS = "posts/";
	private static final String sAPI_DATA_POST_REPLY = "reply/";
	private static final String sAPI_DATA_POST_QUESTIONS = "questions/";

	private static final String sAPI_DATA_PUT_ADOPTED = "adopt/";
	private static final String sAPI_DATA_PUT_QUESTION = "question/";

	private static final String sAPI_GET_CITY = "/locationservice/city/";
	private static final String sAPI_STORE_ITEMS = "store/items/";
	private static final String sAPI_USER_GET_TEACHER_INFO = "/teacher/info/";

	private static final String sAPI_USER_GET_VIDEO_COMMENTS = "/data/wkt/video/";
	private static final String sAPI_USER_GET_VIDEO_SEARCH = "/data/wkt/search/";
	private static final String sAPI_USER_GET_VIDEO_QUESTION_INFO = "/data/wkt/ti/";
	private static final String sAPI_USER_GET_VIDEO_QUESTIONS = "/data/wkt/ti/";
	private static final String sAPI_USER_GET_VIDEO_INFO = "/data/wkt/video/info/";
	private static final String sAPI_USER_GET_VIDEOS = "/data/wkt/video/list/";
	private static final String sAPI_USER_POST_VIDEO_COMMENT = "/data/wkt/video/";

	private static final String sAPI_ZUOWEN_DETAILS = "/zuowen/ti/";
	private static final String sAPI_SEARCH_ZUOWEN = "/zuowen/search/";

	private static final String sAPI_REPORT = "report/";
	private static final String sAPI_FEEDBACK = "feedback/";
	private static final String sAPI_SEARCH = "search/";
	private static final String sAPI_SEARCH_HISTORY = "history/";

	private static final String sAPI_SUMMARIZE = "summarize/";
	private static final String sAPI_SIMILAR = "similar/";

	private static final String sAPI_TASK_PUT_SIGNIN = "signin/";

	/**
	 * Joined with a numeric id and a slash to address one question: id 42 gives "/data/ti/42/".
	 * getSearchSummarize and getSearchSimilar then append summarize/ or similar/ to that path.
	 */
	private static final String sAPI_TIMU = "ti/";

	public static final String sTYPE_MALE = "m";
	public static final String sTYPE_FEMALE = "f";

	public static final String sTYPE_SORT_ANTIME = "-time";
	public static final String sTYPE_SORT_TIME = "time";

	public static final String sTYPE_POST = "post";
	public static final String sTYPE_QUESTION = "question";
	public static final String sTYPE_USER = "user";
	public static final String sTYPE_TRUE = "true";
	public static final String sTYPE_FALSE = "false";
	/**
	 * getDataTiId sends this as the limit value when its isAnswer argument is true.
	 */
	public static final String sTYPE_ANSWER = "answer";
	public static final String sTYPE_COMMENT = "comment";

	public static final String sTYPE_LOGIN_QZone = "QZone";
	public static final String sTYPE_LOGIN_SINAWEIBO = "SinaWeibo";
	public static final String sTYPE_LOGIN_TENCENTWEIBO = "TencentWeibo";
	public static final String sTYPE_LOGIN_RENREN = "Renren";
	public static final String sTYPE_LOGIN_WEIXIN = "Wechat";
	public static final String sTYPE_LOGIN_DAREN = "DaRen";

	public static final int _TAG_YCXC = 3;
	public static final int _TAG_XQFX = 1;
	public static final int _TAG_XXJL = 2;
	public static final int _TAG_STC = 4;

	public static final int USER_GET_ANSWERS = 0;
	public static final int USER_GET_ASSISTS = 1;
	public static final int USER_GET_FAVORITES = 2;
	public static final int USER_GET_QUESTIONS = 3;
	public static final int USER_GET_POSTS = 4;
	public static final int USER_GET_COMMENTS = 5;

	/**
	 * The one wait dialog for the whole process. showWaitDialog creates it only while this is
	 * null, and dismissWaitDialog sets it back to null, so overlapping requests share a single
	 * dialog.
	 */
	private static WaitDialog mWaitDialog = null;
	/**
	 * When false, showWaitDialog creates no new dialog. It does not hide a dialog that is already
	 * showing.
	 */
	private static boolean mDispDialog = true;
	/**
	 * Checked inside each get callback; when true, the caller's OnAsyncHttpResult is not called,
	 * but the dialog is still dismissed.
	 */
	private static boolean mCancelResponse = false;

	/**
	 * When true, the request JSON before encoding, the encoded string and each decoded reply are
	 * written to the debug log.
	 */
	private static boolean HTTP_DEBUG = true;
	/**
	 * Passed to Common.getVersionName to build the User-Agent header that get sets on each client.
	 */
	private static String mUserAgentPrefix = "ANDROID_";
	private static String Picend_str=".png";
	private static String first_Str="com/ixbevan/";
	private static String end_str="_thumbnail";

	/**
	 * Does nothing for a null activity. The dialog is created only if display is enabled, none
	 * exists yet and the activity is not finishing. The cancel settings are then applied to
	 * whichever dialog exists, including one left over from an earlier request.
	 */
	public static void showWaitDialog(Activity activity) {
        if(activity!=null){
        	// The isFinishing check keeps a dialog from being attached to an activity that is
        	// being torn down.
        	if ((mDispDialog == true) && mWaitDialog == null && !activity.isFinishing()) {
    			mWaitDialog = new WaitDialog(activity);
    			mWaitDialog.setMessage(R.string.data_loading_text);
    			mWaitDialog.show();
    			Log.i("wj", "showDialog()");
    		}
    		// A cancelable dialog can be closed by the user, but that leaves mWaitDialog non-null,
    		// so no new dialog appears until a get callback calls dismissWaitDialog.
    		if (mWaitDialog != null) {
    			mWaitDialog.setCanceledOnTouchOutside(false);
    			mWaitDialog.setCancelable(true);
    		}
        }
		
	}

	/**
	 * Called from both get callbacks. Because the dialog is shared, the first request to finish
	 * closes it even if another request is still running.
	 */
	private static void dismissWaitDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
		// Clearing the reference even when the dialog was not showing lets the next showWaitDialog
		// create a fresh dialog.
		mWaitDialog = null;
	}

	/**
	 * Affects only later showWaitDialog calls.
	 */
	public static void setDispDialogAble(boolean bAble) {
		mDispDialog = bAble;
	}

	/**
	 * get resets the flag to false when it starts a request, so setting it to true silences only
	 * the callbacks that arrive before the next get call begins.
	 */
	public static void cancelResponse(boolean bCancel) {
		mCancelResponse = bCancel;
	}

	/**
	 * iCode is the HTTP status code. In get, pObj is the decoded JSONObject on success and the
	 * decoded reply string on failure; the public wrappers swap in parsed beans on success.
	 */
	public interface OnAsyncHttpResult {
		public void onSuccess(final int iCode, final Object pObj);

		public void onFailure(final int iCode, final Object pObj);
	}

	/**
	 * 时间显示格式化
	 * 
	 * @param pub_time
	 *            原时间
	 * @return 格式化后的时间
	 */
	public static String formatPubTime(String pub_time) {
		// If parsing fails, the input is returned unchanged. A null input makes parse throw, the
		// catch swallows it, and null comes back.
		String sRet = pub_time;
		Calendar cal = Calendar.getInstance();
		// Both offsets are read for the current moment and the default time zone, not for the date
		// being parsed.
		int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(Calendar.DST_OFFSET);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = df.parse(pub_time);
			// Adding the offsets moves the wall-clock value. In a zone at UTC+8 with no daylight
			// saving, "10:00:00" on some day is formatted back as "18:00:00", with the same
			// pattern as the input.
			long curTime = date.getTime() + zoneOffset + dstOffset;
			date.setTime(curTime);
			sRet = df.format(date);
		} catch (Exception e) {

		}
		return sRet;
	}

	/**
	 * 获取头像的完整路径 输入为空 就输出""
	 * 
	 * @param avatar
	 *            avatar地址
	 * @param avatarUrl
	 *            QQ 微信，微博头像URL
	 * @return 完整路径
	 */
	private static String getAvatarUrl(String avatar, String avatarUrl) {
		String sRet = "";
		if (!TextUtils.isEmpty(avatar) && !(avatar.contains("default-avatar"))) {
			sRet = sBASE_FILE_URL + avatar;
		} else if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.contains("http:")) {// 一般来说，后台返回的头像信息
																					// 只有两个情况：1、默认头像，2、完整的路径
			sRet = avatarUrl;
		}
		return sRet;
	}

	/**
	 * 获取图片的完整路径
	 * 
	 * @param pic
	 *            pic的资源地址
	 * @return 完整的路径
	 */
	private static String getPictureUrl(String pic) {
		String sRet = "";
		if (!TextUtils.isEmpty(pic)) {
			sRet = sBASE_FILE_URL + pic;
		}
		return sRet;
	}

	private static String getAudioUrl(String audio) {
		String sRet = "";
		if (!TextUtils.isEmpty(audio)) {
			sRet = sBASE_FILE_URL + audio;
		}
		return sRet;
	}

	/**
	 * 获取连接地址
	 * 
	 * @param activity
	 *            当前页面
	 * @return 具体路径
	 */
	private static String getBaseUrl(Activity activity) {
		// Reads the API key from EngineFile. If the key is missing, it initialises the engine with
		// this activity and its root path and tries once more without initialising. The result can
		// still be null.
		String url = null;
		byte[] apiKey = EngineFile
				.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, null);
		if (apiKey != null) {
			// The key bytes are turned into text with the platform default charset and appended
			// directly after sBASE_URL.
			url = sBASE_URL + new String(apiKey);
		} else {
			Log.i("QAAsyncHttp", "startActivity=====>>>activity.getBaseContext().getPackageName()");
			EngineFile.initEngine(activity,
					Common.getRootPath(activity));
			url = getBaseUrl();
			// Sets the cancel flag to true only when the retry still found no key, and to false
			// when it succeeded.
			cancelResponse(null == url);
		}
		return url;
	}

	/**
	 * 获取连接地址，不初始化引擎
	 * 
	 * @return 具体路径，无API Key时为null
	 */
	private static String getBaseUrl() {
		// Same lookup as above but without engine initialisation, for callers such as getDeviceId
		// that have no activity. Returns null when no key is available.
		String url = null;
		byte[] apiKey = EngineFile
				.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, null);
		if (apiKey != null) {
			url = sBASE_URL + new String(apiKey);
		}
		return url;
	}

	/**
	 * 将JSONObject 转成JSONObject的字符串
	 * 
	 * @param json
	 *            输入JSONObject
	 * @return 输出JSONObject的字符串
	 */
	private static String encryptJsonData(JSONObject json, boolean bEncryt) {
		// Returns "" for a null object. Otherwise it returns the JSON text, passed through
		// EngineFile.encodeEngine when bEncryt is true. getRequestParams always passes true.
		String sRet = "";
		if (null == json) {
			sRet = "";
		} else {
			sRet = json.toString();
			if (HTTP_DEBUG) {
				Log.d(TAG, "encryptJsonData:" + sRet);
			}

			if (bEncryt) {
				// The text is encoded from its bytes in the platform default charset, and the
				// encoded result replaces the plain JSON.
				sRet = EngineFile.encodeEngine(sRet.getBytes());
			}
			if (HTTP_DEBUG) {
				Log.d(TAG, "--------" + sRet);
			}
		}

		return sRet;
	}

	/**
	 * Changes the caller's JSONObject: any field names are joined and stored under the fields key
	 * before the whole object is encoded. Every caller in this class passes no names, so for them
	 * only the encoding step runs.
	 */
	private static RequestParams getRequestParams(JSONObject json,
			String... type) {
		RequestParams request = new RequestParams();
		if (0 != type.length) {
			int iCount = type.length;
			StringBuilder builder = new StringBuilder();
			// Joins with a comma between names and none after the last, so ("a","b","c") becomes
			// "a,b,c" and a single name stays as it is.
			for (int iSub = 0; iSub < iCount; ++iSub) {
				builder.append(type[iSub]);
				if (iSub < iCount - 1) {
					builder.append(",");
				}
			}

			try {
				json.put(_TAG_FIELDS, builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (HTTP_DEBUG) {
				Log.d(TAG, "getRequestParams:" + json.toString());
			}
		}

		// The encoded JSON becomes the value of the api_params parameter, which is all the server
		// receives in the query string or form.
		request.put(_TAG_PARAMS, encryptJsonData(json, true));
		return request;
	}

	private static void addFileToRequestParams(RequestParams params, File pic,
			File audio) {
		try {
			if (null != pic) {
				params.put(_TAG_PIC, pic);
			}
			if (null != audio) {
				params.put(_TAG_AUDIO, audio);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns "" for a null body or one of 10 bytes or fewer, so a 10-byte reply decodes to "" and
	 * a 11-byte reply is passed to EngineFile.decodeEngineByteStr.
	 */
	private static String getResultStringFromByte(byte[] response) {
		String sRet = "";
		if ((null != response) && (10 < response.length)) {
			sRet = EngineFile.decodeEngineByteStr(response);
		}
		if (HTTP_DEBUG) {
			Log.d(TAG, "-------- response:" + sRet);
		}
		return sRet;
	}

	/**
	 * Returns null when the body is null, decodes to an empty string, or is not valid JSON text;
	 * the parse error is only printed.
	 */
	private static JSONObject getResultJsonFromByte(byte[] response) {
		JSONObject json = null;
		if (null != response) {
			String sRet = getResultStringFromByte(response);

			if (!TextUtils.isEmpty(sRet)) {
				try {
					json = new JSONObject(sRet);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (HTTP_DEBUG) {
			Log.d(TAG, "getResultJsonFromByte:"
					+ ((null == json) ? "null == response" : json.toString()));
		}

		return json;
	}

	/**
	 * 图片路径进行编码
	 */
	private static String ChangeToPic(String path) {
		String cpath=path;
		String first ;
		String chinese ;
		String end = null;
		int first_index=path.indexOf(first_Str);
		int end_index=path.indexOf(Picend_str);
		
		first=path.substring(0, first_index+first_Str.length());
		chinese=path.substring(first_index+first_Str.length(), end_index);
		chinese=chinese.replace(" ", "%20");
		end=path.substring(end_index,path.length());
		
		try {
			cpath = first + URLEncoder.encode(chinese, "UTF-8") +end;
			cpath=cpath.replaceAll("%2F", "/");
			cpath=cpath.replaceAll("%2520", "%20");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return cpath;
	}
	   /**
     * 缩略图路径进行编码
     */
    private static String ChangeTourl(String path) {
        String cpath=path;
        String first ;
        String chinese ;
        String end = null;
        int first_index=path.indexOf(first_Str);
        int end_index=path.indexOf(end_str);
        
        first=path.substring(0, first_index+first_Str.length());
        chinese=path.substring(first_index+first_Str.length(), end_index);
        chinese=chinese.replace(" ", "%20");
        end=path.substring(end_index,path.length());
        
        try {
            cpath = first + URLEncoder.encode(chinese, "UTF-8") +end;
            cpath=cpath.replaceAll("%2F", "/");
            cpath=cpath.replaceAll("%2520", "%20");
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return cpath;
    }
	
	
	private static void OnlyForTeacherget(Activity activity,String url,RequestParams params,final OnAsyncHttpResult onResult){
		mCancelResponse = false;
		AsyncHttpClient client = new AsyncHttpClient();
		if (HTTP_DEBUG) {
			Log.d(TAG, "get::" + url);
		}
		client.setUserAgent(Common.getVersionName(activity, mUserAgentPrefix));
		client.setTimeout(CLIENT_TIME_OUT);
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.d(TAG, "get onSuccess code = " + statusCode
						+ ", mCancelResponse = " + mCancelResponse);
				if (null != onResult && !mCancelResponse) {

					JSONObject object = getResultJsonFromByte(responseBody);
					if (null != object) {
						onResult.onSuccess(statusCode, object);
					} else {
						onResult.onFailure(statusCode, getResultStringFromByte(responseBody));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.d(TAG, "get onFailure code = " + statusCode
						+ " error = " + error.getMessage());
				error.printStackTrace();
				if (null != onResult && !mCancelResponse) {
					onResult.onFailure(statusCode,
							getResultStringFromByte(responseBody));
				}
			}
		});
	}
	
	
	/**
	 * Shared GET path. It builds a new client for each call, with the versioned User-Agent and a
	 * timeout of CLIENT_TIME_OUT milliseconds (15 seconds). On success, reply bytes that decode to
	 * JSON go to onResult.onSuccess as a JSONObject. Replies that do not decode are reported
	 * through onFailure with the same status code and the decoded string. It does not show the
	 * dialog itself; callers call showWaitDialog first.
	 */
	private static void get(Activity activity, String url, RequestParams params,
			final OnAsyncHttpResult onResult) {
		// Clears any earlier cancellation so this request's callbacks are delivered unless
		// cancelResponse(true) is called while it runs.
		mCancelResponse = false;
		AsyncHttpClient client = new AsyncHttpClient();
		if (HTTP_DEBUG) {
			Log.d(TAG, "get::" + url);
		}
		client.setUserAgent(Common.getVersionName(activity, mUserAgentPrefix));
		client.setTimeout(CLIENT_TIME_OUT);
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.d(TAG, "get onSuccess code = " + statusCode
						+ ", mCancelResponse = " + mCancelResponse);
				if (null != onResult && !mCancelResponse) {

					// Because a non-JSON body is routed to onFailure below, the wrappers'
					// onSuccess handlers can cast the object to JSONObject.
					JSONObject object = getResultJsonFromByte(responseBody);
					if (null != object) {
						Log.i("wj", object.toString());
						onResult.onSuccess(statusCode, object);
					} else {
						onResult.onFailure(statusCode, getResultStringFromByte(responseBody));
					}
				}

				// Dismissed after the caller's handler has run, and also when the result is
				// suppressed or there is no handler.
				dismissWaitDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure the dialog is dismissed before the caller is told, the reverse of the
				// success order.
				dismissWaitDialog();
				Log.d(TAG, "get onFailure code = " + statusCode
						+ "error = "+error.getMessage());
				error.printStackTrace();
				if (null != onResult && !mCancelResponse) {
					onResult.onFailure(statusCode,
							getResultStringFromByte(responseBody));
				}
			}
		});
	}

	private static void post(final Activity activity, String url,RequestParams params,
			final OnAsyncHttpResult onResult) {
		showWaitDialog(activity);
		mCancelResponse = false;
		AsyncHttpClient client = new AsyncHttpClient();
		if (HTTP_DEBUG) {
			Log.d(TAG, "post::" + url);
		}
	    client.setUserAgent(Common.getVersionName(activity, mUserAgentPrefix));
		client.post(url, params, new AsyncHttpResponseHandler() {// 回调接口

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.d(TAG, "post onSuccess code = " + statusCode);
						if (null != onResult && !mCancelResponse) {
							onResult.onSuccess(statusCode,
									getResultJsonFromByte(responseBody));
						}

						dismissWaitDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dismissWaitDialog();
						Log.d(TAG, "post onFailure code = " + statusCode);
						error.printStackTrace();
						if (null != onResult && !mCancelResponse) {
							onResult.onFailure(statusCode,
									getResultStringFromByte(responseBody));
						}
					}
				});
	}

	// 获取设备ID--device/id/
	public static void getDeviceId() {

		// Builds device_info from four platform values, brand, model, SDK level and release,
		// joined by "|" into one "a|b|c|d" string. It sends that string to device/id/ and, on a
		// 200 reply, stores the returned device id in SettingConfig. Failures and other status
		// codes are ignored.
		String sPkuuid = Common.getAndroidBrand();
		String uuid = Common.getAndroidModel();
		String device_id = String.valueOf(Common.getAndroidSDKVersion());
		String uid = Common.getAndroidRelease();

		JSONObject json = new JSONObject();
		Common.putStringToJSONObject(json, _TAG_DEVICE_INFO, sPkuuid + _TAG_BASH
				+ uuid + _TAG_BASH + device_id + _TAG_BASH + uid);
		RequestParams params = getRequestParams(json);
		if (HTTP_DEBUG) {
			Log.d(TAG, params.toString());
		}
		// Uses the base URL variant that needs no activity, because this call has none to give.
		String url = getBaseUrl() + sBASE_DEVICE + sAPI_DEVICE_GET_ID;
		get(null, url, params, new OnAsyncHttpResult() {

			@Override
			public void onSuccess(final int iCode, final Object pObj) {
				// A missing device key in the reply stores "" as the device id.
				if (STATUS_CODE_REQUEST_OK == iCode) {
					SettingConfig.setUserDivice(Common.getStringFromJSONObject((JSONObject) pObj, _TAG_USERDEVICE, ""));
				}

			}

			@Override
			public void onFailure(final int iCode, final Object pObj) {

			}
		});
	}

	/*
	 * 搜索接口，请求相应的问题的答案，获取成功后立即显示，
	 */
	public static void searchData(final Activity activity, String q,final OnAsyncHttpResult onResult){
		// Sends the query plus the caller's identity to data/search/ and passes the raw reply
		// JSONObject straight to onResult, with no bean parsing. getSearchResult hits the same
		// endpoint but adds paging and parses the reply.
		String url = getBaseUrl(activity) + sBASE_DATA + sAPI_SEARCH;
		JSONObject json = new JSONObject();
			try {
				json.put("q", q);
				
				// Visitor logins are identified by the stored device id, all others by the user
				// uid; the same choice is repeated in each search request below.
				if(SettingConfig.LOGIN_BY_VISITOR ==SettingConfig.getLoginType()){
					json.put(_TAG_USERDEVICE, SettingConfig.getUserDivice());
				}else{
					json.put(_TAG_USERUUID, SettingConfig.getUserUUId());
				}
				
			} catch (Exception e) {
				e.printStackTrace();

			}
			// The params are built and the dialog is shown before get, so the dialog covers the
			// whole round trip.
			RequestParams params = getRequestParams(json);
			showWaitDialog(activity);
		get(activity, url, params, new OnAsyncHttpResult() {
			@Override
			public void onSuccess(int code, Object object) {
				if (null != onResult ) {
					onResult.onSuccess(code, object);
				}
			}

			@Override
			public void onFailure(int code, Object object) {
				if (null != onResult) {
					onResult.onFailure(code, object);
				}

			}
		});

	}

	// 获取搜索结果接口
	public static void getSearchResult(final Activity activity, String q,
			int count, int per_page, int cur_page,
			final OnAsyncHttpResult onResult) {
		// Adds count, per_page and cur_page to the query so the server returns one page. On
		// success the JSONObject is turned into a ComJSONInfo by getSearchDataList before onResult
		// sees it.
		String url = getBaseUrl(activity) + sBASE_DATA + sAPI_SEARCH;
		JSONObject json = new JSONObject();
		try {
			json.put("q", q);
			json.put(_TAG_COUNT, count);
			json.put(_TAG_PER_PAGE, per_page);
			json.put(_TAG_CUR_PAGE, cur_page);
			if(SettingConfig.LOGIN_BY_VISITOR ==SettingConfig.getLoginType()){
				json.put(_TAG_USERDEVICE, SettingConfig.getUserDivice());
			}else{
				json.put(_TAG_USERUUID, SettingConfig.getUserUUId());
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		RequestParams params = getRequestParams(json);
		showWaitDialog(activity);
		get(activity, url, params, new OnAsyncHttpResult() {

			@Override
			public void onSuccess(int code, Object object) {
				if (null != onResult ) {
					// The cast holds because get sends only parsed JSONObjects to onSuccess.
					ComJSONInfo result=getSearchDataList((JSONObject)object);
					onResult.onSuccess(code,result);
				}
			}

			@Override
			public void onFailure(int code, Object object) {
				if (null != onResult) {
					onResult.onFailure(code, object);
				}

			}
		});
	}

	/*
	 * 搜索接口，查询指定问题的总结内容
	 */
	public static void getSearchSummarize(Activity activity, int id,
			final OnAsyncHttpResult onResult) {
		// Requests the summary of question id, for example "/data/ti/42/summarize/" for id 42, and
		// hands onResult an IntelligentSearchData whose summarize part is filled.
		String url = getBaseUrl(activity) + sBASE_DATA + sAPI_TIMU + id + "/" + sAPI_SUMMARIZE;
		JSONObject json = new JSONObject();
		try {
			if(SettingConfig.LOGIN_BY_VISITOR ==SettingConfig.getLoginType()){
				json.put(_TAG_USERDEVICE, SettingConfig.getUserDivice());
			}else{
				json.put(_TAG_USERUUID, SettingConfig.getUserUUId());
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = getRequestParams(json);
		showWaitDialog(activity);
		get(activity, url, params, new OnAsyncHttpResult() {

			@Override
			public void onSuccess(int code, Object object) {
				if (null != onResult ) {
					IntelligentSearchData intelligentSearchData = getIntelligentSearchSummarizeFromJSONObject((JSONObject) object);
					onResult.onSuccess(code,  intelligentSearchData);
				}
			}

			@Override
			public void onFailure(int code, Object object) {
				if (null != onResult) {
					onResult.onFailure(code, object);
				}

			}
		});
	}

	/*
	 * 搜索接口，查询指定问题的相似问题
	 */
	public static void getSearchSimilar(Activity activity, int id,
			int number, final OnAsyncHttpResult onResult) {
		// Requests questions similar to question id at "/data/ti/<id>/similar/". The number
		// argument is sent as count, and the reply is parsed into an IntelligentSearchData holding
		// the similar-question list.
		String url = getBaseUrl(activity) + sBASE_DATA + sAPI_TIMU + id + "/"
				+ sAPI_SIMILAR;
		JSONObject json = new JSONObject();
		try {
			if(SettingConfig.LOGIN_BY_VISITOR ==SettingConfig.getLoginType()){
				json.put(_TAG_USERDEVICE, SettingConfig.getUserDivice());
			}else{
				json.put(_TAG_USERUUID, SettingConfig.getUserUUId());
			}
			json.put(_TAG_COUNT, number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = getRequestParams(json);
		showWaitDialog(activity);
		get(activity, url, params, new OnAsyncHttpResult() {

			@Override
			public void onSuccess(int code, Object object) {
				if (null != onResult ) {
					IntelligentSearchData intelligentSearchData = getIntelligentSearchSimilarFromJSONObject((JSONObject) object);
					onResult.onSuccess(code, intelligentSearchData);
				}
			}

			@Override
			public void onFailure(int code, Object object) {
				if (null != onResult) {
					onResult.onFailure(code, object);
				}

			}
		});
	}

	/*
	 * 搜索接口，查询指定问题信息
	 */
	public static void getDataTiId(Activity activity, int id,
			boolean isAnswer, final OnAsyncHttpResult onResult) {
		// Fetches one question at "/data/ti/<id>/" and parses the reply with
		// getSearchDataFromJSON, so the caller receives a single SearchData rather than a page.
		String url = getBaseUrl(activity) + sBASE_DATA + sAPI_TIMU + id + "/";
		JSONObject json = new JSONObject();
		try {
			if(SettingConfig.LOGIN_BY_VISITOR ==SettingConfig.getLoginType()){
				json.put(_TAG_USERDEVICE, SettingConfig.getUserDivice());
			}else{
				json.put(_TAG_USERUUID, SettingConfig.getUserUUId());
			}
			// Without isAnswer no limit key is sent at all.
			if (isAnswer) {
				json.put(_TAG_LIMIT, sTYPE_ANSWER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = getRequestParams(json);
		showWaitDialog(activity);
		get(activity, url, params, new OnAsyncHttpResult() {

			@Override
			public void onSuccess(int code, Object object) {
				if (null != onResult ) {
					SearchData data=getSearchDataFromJSON((JSONObject) object);
					onResult.onSuccess(code,data);
				}
			}

			@Override
			public void onFailure(int code, Object object) {
				if (null != onResult) {
					onResult.onFailure(code, object);
				}

			}
		});
	}

	/**
	 * Reads the content array of a similar-questions reply into Question beans. The list is set
	 * only when the array exists and is not empty, so an empty reply leaves the list as
	 * IntelligentSearchData's default.
	 */
	public static IntelligentSearchData getIntelligentSearchSimilarFromJSONObject(
			JSONObject json) {
		IntelligentSearchData intelligentSearchData = new IntelligentSearchData();
		JSONArray similarArray = Common.getJsonArrayFromJSONObject(json, "content");
		if (null != similarArray && 0 != similarArray.length()) {
			List<Question> questionList = new ArrayList<Question>();
			for (int i = 0; i < similarArray.length(); i++) {
				JSONObject questionObject = (JSONObject) Common.getObjectFromJSONArray(
						similarArray, i);
				Question question = new Question();
				question.setQuestion(Common.getStringFromJSONObject(questionObject, "question", ""));
				question.setAnswer(Common.getStringFromJSONObject(questionObject, "answer", ""));
				// Ids are read as long with -1 when absent, unlike
				// getIntelligentSearchResultFromJSONObject, which reads an int id defaulting to 0.
				question.setId(Common.getLongFromJSONObject(questionObject, "id", -1L));
				questionList.add(question);
			}
			intelligentSearchData.setmSimilarQuestionList(questionList);
		}
		return intelligentSearchData;
	}

	/**
	 * 解析JsonArray，还有一个接近的方法getJsonArrayFromJSONObject在common类中
	 */
	private static ComJSONInfo getSearchDataList(JSONObject json) {
		// count and cur_num default to 0, and has_next defaults to false through optBoolean.
		// objectList is assigned only when a results key exists, so without it the field keeps
		// whatever ComJSONInfo starts with.
		ComJSONInfo data = new ComJSONInfo();
		try {
			data.iCount = Common.getIntFromJSONObject(json, _TAG_COUNT, 0);
			data.iCurCount = Common.getIntFromJSONObject(json, _TAG_CUR_NUM, 0);
			data.bHasNext = json.optBoolean(_TAG_HAS_NEXT);

			// Items are appended in array order. If an element is not an object, the exception
			// stops the loop, and the items parsed so far are kept and returned.
			if (json.has(_TAG_RESULTS)) {
				JSONArray resultArr = json.getJSONArray(_TAG_RESULTS);
				data.objectList = new ArrayList<>();
				int iCount = resultArr.length();
				for (int iSub = 0; iSub < iCount; ++iSub) {
					JSONObject obj = resultArr.getJSONObject(iSub);
					SearchData info = getSearchDataFromJSON(obj);
					data.objectList.add(info);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 解析指定Json信息
	 */
	private static SearchData getSearchDataFromJSON(JSONObject obj) {
		// Each field falls back to 0 or "" when its key is missing, so a partial reply still
		// yields a usable bean.
		SearchData info = new SearchData();
		info.id = Common.getIntFromJSONObject(obj, _TAG_TI_ID, 0);
		info.question = Common.getStringFromJSONObject(obj, _TAG_QUESTION, "");
		info.answer = Common.getStringFromJSONObject(obj, "answer", "");
		info.grade = Common.getStringFromJSONObject(obj, "grade", "");
		info.subject = Common.getStringFromJSONObject(obj, "subject", "");
		return info;
	}

	/**
	 * 获取搜索总结的具体信息
	 */
	public static IntelligentSearchData getIntelligentSearchSummarizeFromJSONObject(
			JSONObject json) {
		// content and title default to "" when absent. A wkt object, if present, becomes a list
		// with exactly one Wkt entry.
		IntelligentSearchData intelligentSearchData = new IntelligentSearchData();
		Summarize summarize = new Summarize();
		summarize.setContent(Common.getStringFromJSONObject(json, "content", ""));
		summarize.setTitle(Common.getStringFromJSONObject(json, "title", ""));
		if (json.has("wkt")) {
			List<Wkt> wktList = new ArrayList<Wkt>();
			JSONObject wktObject = (JSONObject) Common.getObjectFromJSONObject(json,
					"wkt");
			Wkt wkt = new Wkt();
			wkt.setContent(Common.getStringFromJSONObject(wktObject, "content", ""));
			// The reply key here is answers, plural, while the other parsers read answer.
			wkt.setAnswer(Common.getStringFromJSONObject(wktObject, "answers", ""));
			wkt.setVideoPath(Common.getStringFromJSONObject(wktObject, "video", ""));
			wkt.setDescriptions(Common.getStringFromJSONObject(wktObject, "descriptions",
					""));
			wktList.add(wkt);
			summarize.setWktList(wktList);
		}

		intelligentSearchData.setSummarize(summarize);
		return intelligentSearchData;
	}

	/**
	 * 解析获取到的个人问题答案信息
	 */
	public static IntelligentSearchData getIntelligentSearchResultFromJSONObject(
			JSONObject json) {
		// Maps one question and its answer from the reply into a Question inside a new
		// IntelligentSearchData. The id is stored through setQuestionId as an int, defaulting to
		// 0.
		IntelligentSearchData intelligentSearchData = new IntelligentSearchData();
		Question question = new Question();
		question.setQuestion(Common.getStringFromJSONObject(json, "question", ""));
		question.setAnswer(Common.getStringFromJSONObject(json, "answer", ""));
		question.setQuestionId(Common.getIntFromJSONObject(json, "id", 0));
		intelligentSearchData.setQuestion(question);
		return intelligentSearchData;
	}
}
