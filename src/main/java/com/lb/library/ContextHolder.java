/*
 * Tracks the app's lifecycle by registering itself as the Application's activity lifecycle
 * callbacks: each creation raises a live-activity count, each destruction lowers it, and every
 * change is pushed to the listeners. The last resumed activity is kept until it is destroyed. init
 * must run before the getters return non-null. release clears the listeners and the started flag
 * but leaves the callbacks registered.
 */
package com.lb.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application, the resumed Activity and the count of live activities, and the one
 * "app started" flag.
 */
public class ContextHolder implements Application.ActivityLifecycleCallbacks {

	public interface ActivityCountListener {
		void onActivityCountChanged(int activityCount);
	}

	private static final ContextHolder instance = new ContextHolder();

	private Application application;
	private Activity currentActivity;
	private int activityCount;
	private boolean appStarted;
	private boolean debug;
	private final List<Class<?>> registeredClasses = new ArrayList<>();
	private final List<ActivityCountListener> listeners = new ArrayList<>();

	public static ContextHolder getInstance() {
		return instance;
	}

	public void init(Application application) {
		// Calling init again with the same Application does nothing, so the callbacks are never
		// registered twice on it.
		if (this.application == application) {
			return;
		}
		// Switching to another Application unregisters from the old one first and then resets the
		// count and current activity, which described the old one.
		if (this.application != null) {
			this.application.unregisterActivityLifecycleCallbacks(this);
		}
		this.application = application;
		activityCount = 0;
		currentActivity = null;
		application.registerActivityLifecycleCallbacks(this);
	}

	public Application getContext() {
		return application;
	}

	public Application getApplication() {
		return application;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isAppStarted() {
		return appStarted;
	}

	public boolean isStarted() {
		return appStarted;
	}

	public void setAppStarted(boolean appStarted) {
		this.appStarted = appStarted;
	}

	/** Notes a class that relies on the activity counts; registering twice has no effect. */
	public void registerClass(Class<?> clazz) {
		if (!registeredClasses.contains(clazz)) {
			registeredClasses.add(clazz);
		}
	}

	public void addActivityCountListener(ActivityCountListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Called when the app exits: forgets the listeners and the started flag. */
	public void release() {
		listeners.clear();
		registeredClasses.clear();
		appStarted = false;
	}

	private void setActivityCount(int count) {
		activityCount = count;
		// Listeners are iterated over a copy, so a listener can add another during the callback
		// without a ConcurrentModificationException.
		for (ActivityCountListener listener : new ArrayList<>(listeners)) {
			listener.onActivityCountChanged(count);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Activities are counted at creation rather than start, so a stopped activity in the back
		// stack still counts.
		setActivityCount(activityCount + 1);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Set on every resume, so this names the last activity to resume, even after that activity
		// pauses or stops.
		currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Cleared only when the destroyed activity is the one held, so destroying a background
		// activity keeps the current one.
		if (currentActivity == activity) {
			currentActivity = null;
		}
		// Clamped at 0, so a destroy with no counted create, such as for an activity created
		// before init, cannot make the count negative.
		setActivityCount(Math.max(0, activityCount - 1));
	}
}
