/*
 * Requires each subclass to implement two setup hooks, which this class itself never calls.
 */
package com.ixbevan.workdogsearchquestion;

import android.support.v4.app.FragmentActivity;

/**
 * Activity 基类：子类先初始化数据，再初始化控件
 */
public abstract class BaseActivity extends FragmentActivity {

	public abstract void initDatas();

	public abstract void initViews();
}
