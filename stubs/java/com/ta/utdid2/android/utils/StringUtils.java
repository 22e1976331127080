/*
 * 桩代码：代替阿里 UTDID SDK 中的 StringUtils（Maven 仓库中没有），只实现被调用的 isEmpty。
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
