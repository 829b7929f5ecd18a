/*
 * Runs runnables on the main thread under string keys. Posting under a key replaces any runnable
 * still pending for that key, and cancel drops it. idFor maps each key to an int message id, which
 * is reused until that message is handled or cancelled.
 */
package com.lb.library.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

public class KeyedMainHandler extends Handler {

	private KeyedMainHandler() {
		super(Looper.getMainLooper());
	}

	private static final KeyedMainHandler instance = new KeyedMainHandler();

	private static int nextId;

	/**
	 * Maps message ids to their keys; idFor searches it linearly by value.
	 */
	private static final SparseArray<String> keyIds = new SparseArray<String>();

	public static void cancel(String key) {
		int id = idFor(key);
		keyIds.remove(id);
		instance.removeMessages(id);
	}

	public static void postDelayed(String key, Runnable runnable, long delayMillis) {
		int id = idFor(key);
		// Removing first means only the latest runnable for a key stays pending.
		instance.removeMessages(id);
		instance.sendMessageDelayed(instance.obtainMessage(id, runnable), delayMillis);
	}

	private static int idFor(String key) {
		if (key == null) {
			// Every null key shares id -2 and is never stored in keyIds.
			return -2;
		}
		int idx = -1;
		for (int i = 0; i < keyIds.size(); i++) {
			if (key.equals(keyIds.valueAt(i))) {
				idx = i;
				break;
			}
		}
		int id;
		if (idx == -1) {
			// New keys get increasing ids starting at 0, so they never collide with -2.
			id = nextId++;
			keyIds.put(id, key);
		} else {
			id = keyIds.keyAt(idx);
		}
		return id;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
		// Forgets the key once its runnable has run, so a later post under that key allocates a
		// fresh id.
		keyIds.remove(msg.what);
	}
}
