/*
 * Static fields hold the device string and user ID for the process, starting empty and reset
 * whenever the process restarts.
 */
package com.software.malataedu.homeworkdog.config;

/**
 * 用户设置：登录方式、设备号、用户 UUID
 */
public class SettingConfig {

	public static final int LOGIN_BY_VISITOR = 0;

	private static String sUserDevice = "";
	private static String sUserUUId = "";

	/* 本应用只有游客登录 */
	public static int getLoginType() {
		return LOGIN_BY_VISITOR;
	}

	public static String getUserDivice() {
		return sUserDevice;
	}

	public static void setUserDivice(String device) {
		sUserDevice = device;
	}

	public static String getUserUUId() {
		return sUserUUId;
	}
}
