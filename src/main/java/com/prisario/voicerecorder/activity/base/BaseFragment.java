/*
 * Base for fragments that inflate a subclass layout, bind it, and receive playback and record
 * events from ListenerBroadcaster while their view exists; the current theme is applied once the
 * view is created. Background loading has three steps: load() queues this fragment on the IO
 * executor, run() calls loadInBackground() off the UI thread, and LoadResultRunnable passes the
 * result to onLoadEnded() on the UI thread. mDestroyed is set false in onCreateView and true in
 * onDestroyView. It is checked before loading and again before delivery, so results that arrive
 * after the view is gone are dropped.
 */
package com.prisario.voicerecorder.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.audio.control.ListenerBroadcaster;
import app.theme.Theme;
import app.theme.ThemeApplier;

import com.prisario.voicerecorder.entity.Record;
import com.lb.library.Logger;
import com.lb.library.executor.ThreadPools;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseFragment extends Fragment implements RecordPlaybackListener, Runnable {

    private static final String KEY_HIDDEN = "KEY_HIDDEN";
    protected View mRootView;
    public BaseActivity mActivity;

    /**
     * Starts true, so a load() issued before onCreateView does nothing in run(). It is atomic
     * because the IO thread reads it and the UI thread writes it.
     */
    AtomicBoolean mDestroyed = new AtomicBoolean(true);


    protected FragmentManager getActivityFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    protected abstract int getViewLayoutId();

    protected abstract void onBindView(View view, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(getClass().getSimpleName(), "onCreateView");
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied.
        View view = inflater.inflate(getViewLayoutId(), null);
        mRootView = view;
        // Cleared before onBindView so that loads started during binding are not skipped by run().
        mDestroyed.set(false);
        onBindView(mRootView, inflater, savedInstanceState);
        // Registered here and removed in onDestroyView, so broadcast callbacks reach the fragment
        // only while it has a view.
        ListenerBroadcaster.getInstance().addListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        mDestroyed.set(true);
        ListenerBroadcaster.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Logger.debug(getClass().getSimpleName(), "onResume");
        super.onResume();
    }

    protected void onLoadEnded(Object object) {

    }

    @Override
    public void run() {
        if (mDestroyed.get()) {
            return;
        }
        Object object = loadInBackground();
        // The view may be destroyed while loading, so LoadResultRunnable checks mDestroyed again
        // on the UI thread before delivering.
        mActivity.runOnUiThread(new LoadResultRunnable(this, object));
    }

    /**
     * The default returns null, and onLoadEnded receives that unchanged.
     */
    protected Object loadInBackground() {
        return null;
    }

    protected void load() {
        ThreadPools.getIoExecutor().execute(this);
    }


    /**
     * Re-themes the whole view tree returned by getView(); overrides should call super to keep
     * this.
     */
    public void onThemeChanged(Theme theme) {
        ThemeApplier.getInstance().applyCurrentTheme(getView());
    }

    /**
     * Final so theming always runs; it is called after onCreateView returns, so getView() is set
     * here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        onThemeChanged(ThemeApplier.getInstance().getCurrentTheme());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The hidden flag lets onViewStateRestored hide the fragment again after it is re-created.
        outState.putBoolean(KEY_HIDDEN, isHidden());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restore the hidden state saved in onSaveInstanceState
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_HIDDEN, false)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commit();
        }
    }

    /**
     * The playback callbacks are empty, so subclasses override only the events they need.
     */
    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    @Override
    public void onPlayProgressChanged(int playProgress) {

    }

    @Override
    public void onRecordListChanged() {

    }

    @Override
    public void onRecordTagListChanged() {

    }

    @Override
    public void onRecordingChanged(Record currentPlay) {

    }
}
