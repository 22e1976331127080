/*
 * Base support-library Fragment that logs every lifecycle callback through LogUtil.printLog and
 * reports onResume and onPause to StatService, so subclasses get both just by extending it. Each
 * override calls super first, except onCreateView, which logs before delegating. A subclass that
 * overrides onResume or onPause must call super, or StatService misses that half of the pair for
 * the fragment.
 */
package com.ixbevan.workdogsearchquestion.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.software.malataedu.homeworkdog.config.LogUtil;

public class BaseFragment extends Fragment {


    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        LogUtil.printLog("fragment onInflate!");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        LogUtil.printLog("fragment onAttach!");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.printLog("fragment onCreate!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.printLog("fragment onCreateView!");
        // Fragment's default returns null, so a subclass that shows a UI must override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtil.printLog("fragment onActivityCreated!");
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtil.printLog("fragment onStart!");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause; keep the two calls in matching callbacks.
        StatService.onResume(this);
        LogUtil.printLog("fragment onResume!");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        LogUtil.printLog("fragment onPause!");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        LogUtil.printLog("fragment onSaveInstanceState!");
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtil.printLog("fragment onStop!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtil.printLog("fragment onDestroyView!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.printLog("fragment onDestroy!");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        LogUtil.printLog("fragment onDetach!");
    }

    /**
     * Does nothing here; subclasses can override it to react when their host reports a focus
     * change.
     */
    public void onFocused(boolean focused) {
    }
}
