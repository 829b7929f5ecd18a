/*
 * Registers a package add and remove broadcast receiver while the app has activities and forwards
 * each event to one PackageListener. It follows activity counts through ContextHolder, registering
 * when the count is 1 and unregistering at 0; every registration after the first also calls
 * onReceiverReset so the listener can recheck state missed while unregistered.
 */
package com.prisario.appwall.data;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.prisario.appwall.util.GiftStateUtil;
import com.lb.library.ContextHolder;

public class PackageChangeModel implements ContextHolder.ActivityCountListener {
    private Context context;
    private PackageReceiver receiver;
    private PackageListener listener;

    public PackageChangeModel(Context context) {
        this.context = context.getApplicationContext();
        // The cast needs an Application; otherwise no activity-count listener is added and the
        // receiver is never registered.
        if (this.context instanceof Application) {
            ContextHolder.getInstance().init((Application) this.context);
            ContextHolder.getInstance().registerClass(PackageChangeModel.class);
            ContextHolder.getInstance().addActivityCountListener(this);
        }
    }

    @Override
    public void onActivityCountChanged(int activityCount) {
        // Counts other than 1 and 0 are ignored.
        if (activityCount == 1) {
            if (GiftStateUtil.debug) {
                Log.i("BroadcastModel", "Appwall 注册广播监听应用安装与卸载");
            }
            registerReceiver();
        } else if (activityCount == 0) {
            if (GiftStateUtil.debug) {
                Log.i("BroadcastModel", "Appwall 取消注册广播监听应用安装与卸载");
            }
            unregisterReceiver();
        }
    }

    private void registerReceiver() {
        // The receiver is kept after unregistering, so a non-null one here marks a
        // re-registration, which triggers onReceiverReset first.
        if (receiver == null) {
            receiver = new PackageReceiver();
        } else {
            if (listener != null) {
                listener.onReceiverReset();
            }
        }
        IntentFilter filter = new IntentFilter();
        // Package broadcasts carry a package: URI, so the filter needs this data scheme for the
        // actions to match.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        context.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void setListener(PackageListener listener) {
        this.listener = listener;
    }

    public interface PackageListener {
        void onReceiverReset();

        void onPackageChanged(String packageName, boolean installed);
    }

    private final class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String packageData = intent.getDataString();
                if (GiftStateUtil.debug) {
                    Log.i("BroadcastModel", "action:" + intent.getAction() + " packageName:" + packageData);
                }
                if (packageData != null) {
                    // strip the "package:" scheme prefix to get the bare package name
                    if (packageData.startsWith("package:")) {
                        packageData = packageData.substring(8);
                    }
                    if (listener != null) {
                        // The flag is true only for ACTION_PACKAGE_ADDED; removal reports false.
                        // Example: package:com.example.app becomes com.example.app.
                        listener.onPackageChanged(packageData, Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
                    }
                }
            }
        }
    }
}
