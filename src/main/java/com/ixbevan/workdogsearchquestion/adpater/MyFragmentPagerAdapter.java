/*
 * Serves pages and titles from two parallel sources indexed by position; the page count comes from
 * the fragment list alone.
 */
package com.ixbevan.workdogsearchquestion.adpater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器，每页带标题
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragmentList;
	private String[] mTitles;

	public MyFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragmentList, String[] titles) {
		super(fm);
		mFragmentList = fragmentList;
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// mTitles must hold at least as many entries as the fragment list, or this throws
		// ArrayIndexOutOfBoundsException.
		return mTitles[position];
	}
}
