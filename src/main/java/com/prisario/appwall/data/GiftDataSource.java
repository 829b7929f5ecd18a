/*
 * Keeps the in-memory gift list, refilled through GiftLoadManager callbacks and updated by package
 * install and remove events from PackageChangeModel. start() attaches the package listener and
 * begins a local load; each finished load replaces the list, preloads images, notifies listeners
 * and may start a network reload through checkUpdate. The pick and find methods read the same
 * list, and some write counters back through background tasks.
 */
package com.prisario.appwall.data;

import android.content.Context;
import android.util.Log;

import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.gift.loader.GiftLoadListener;
import com.prisario.appwall.gift.loader.GiftLoadManager;
import com.prisario.appwall.gift.loader.GiftPreferences;
import com.prisario.appwall.image.GiftBitmapListener;
import com.prisario.appwall.image.GiftImageLoader;
import com.prisario.appwall.util.GiftStateUtil;
import com.lb.library.CollectionUtil;
import com.lb.library.Logger;
import com.lb.library.ToastUtil;
import com.lb.library.executor.ThreadPools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GiftDataSource implements PackageChangeModel.PackageListener, GiftLoadListener {

    /**
     * Left package-private so GiftStateSyncTask can read it on the IO thread.
     */
    Context context;

    /**
     * Gets this object as its GiftLoadListener, so its loads report back through onLoadStart and
     * onLoadFinished2.
     */
    private final GiftLoadManager adjustTracker;
    private AppWallOptions config;
    private final PackageChangeModel packageModel;

    /**
     * The one shared list: every selection reads it, onLoadFinished2 clears and refills it, and
     * getGifts hands it out uncopied.
     */
    private final List<GiftEntity> gifts = new ArrayList<>();
    private final List dataChangeListeners;
    private final List loadListeners;
    private final List bitmapListeners;
    private boolean enabled;
    private long updateInterval;
    private long subUpdateInterval;

    public GiftDataSource(Context context, boolean enabled) {
        this.enabled = enabled;
        dataChangeListeners = new ArrayList();
        loadListeners = new ArrayList();
        bitmapListeners = new ArrayList();
        this.context = context;
        adjustTracker = new GiftLoadManager(this);
        config = GiftStateUtil.loadOptions(context, "pop.properties", AppWallOptions.createDefault());
        if (Logger.debug && !config.hasAdjustCountry() && !config.hasSecondAdjustCountry()) {
            ToastUtil.show(context, "Please check attr[ADJUST_COUNTRY/SECOND_ADJUST_COUNTRY] in file [pop.properties]");
        }
        // Not wired to this object until start() sets its listener.
        packageModel = new PackageChangeModel(this.context);
    }

    /**
     * Visible gifts (not hidden, not installed) with priority at least the threshold come first in
     * list order, then lower ones are appended until count is reached; count of zero or less means
     * no limit. Example with priorities 1, 3, 0, 4, threshold 3 and count 3: the first pass gives
     * 3, 4 and sets aside 1, 0, and the second adds 1 and stops.
     */
    private List selectGifts(int priority, int count) {
        List result = new ArrayList();
        List lowPriorityGifts = new ArrayList();
        for (Object obj : gifts) {
            GiftEntity gift = (GiftEntity) obj;
            if (gift.isHidden() || gift.isInstalled()) {
                continue;
            }
            if (gift.getPriority() >= priority) {
                result.add(gift);
            } else {
                lowPriorityGifts.add(gift);
            }
            if (count > 0 && result.size() >= count) {
                break;
            }
        }
        for (Iterator iter = lowPriorityGifts.iterator(); iter.hasNext(); ) {
            GiftEntity gift = (GiftEntity) iter.next();
            if (count > 0 && result.size() >= count) {
                break;
            }
            result.add(gift);
        }
        return result;
    }

    /**
     * Returns the first gift kept by ExcludedGiftFilter whose left count is below times, or null;
     * preloadNextGift does nothing for null.
     */
    public GiftEntity pickGift(int times, boolean loadBigPick) {
        GiftEntity picked = null;
        List gifts = filterGifts(new ExcludedGiftFilter(this));
        for (Iterator iter = gifts.iterator(); iter.hasNext(); ) {
            GiftEntity gift = (GiftEntity) iter.next();
            if (gift.getLeftCount() >= times) {
                continue;
            }
            picked = gift;
            break;
        }

        if (loadBigPick) {
            preloadNextGift(picked, true);
        }
        return picked;
    }

    /**
     * Linear search returning the first package-name match; null input or no match yields null.
     */
    public GiftEntity findGiftByPackage(String appPackage) {
        if (appPackage == null) {
            return null;
        }
        for (Object obj : gifts) {
            GiftEntity gift = (GiftEntity) obj;
            if (appPackage.equals(gift.getPackageName())) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Gifts for which the predicate returns true are dropped; the rest are copied into a new list
     * as the same objects.
     */
    public List<GiftEntity> filterGifts(GiftPredicate predicate) {
        List<GiftEntity> result = new ArrayList<>();
        for (Object obj : gifts) {
            GiftEntity gift = (GiftEntity) obj;
            if (!predicate.matches(gift)) {
                result.add(gift);
            }
        }
        return result;
    }

    @Override
    public void onReceiverReset() {
        if (!isAdjustBusy()) {
            ThreadPools.getIoExecutor().execute(new GiftStateSyncTask(this, new ArrayList(gifts)));
        }
    }

    @Override
    public void onLoadStart(int position) {
        if (position == 1) {
            for(Object obj:loadListeners){
                GiftDataSource.LoadListener listener = (LoadListener) obj;
                if (listener != null) {
                    listener.onLoadBegined();
                }
            }
        }
    }

    @Override
    public void onLoadFinished2(int position, List<GiftEntity> list) {
        if (Logger.debug) {
            Log.e("DataSource", "onGiftLoadEnd:from:" + position + " size:" + CollectionUtil.size(list));
        }
        // An empty result leaves the list untouched and sends no data change, but the step after
        // this block still runs.
        if (CollectionUtil.size(list) > 0) {
            gifts.clear();
            gifts.addAll(list);
            // For position 0, installed hidden gifts not yet download-tracked are tracked once,
            // flagged so later loads skip them, and persisted by GiftSyncTask, even when none
            // qualify.
            if (position == 0) {
                List addedGifts = new ArrayList();
                for (Object obj : list) {
                    GiftEntity gift = (GiftEntity) obj;
                    if (!gift.isDownloadTracked() && gift.isInstalled() && gift.isHidden()) {
                        GiftStatistics.trackGiftDownload(context, gift.getDownloadKey(), gift.getPriority());
                        gift.setDownloadTracked(true);
                        addedGifts.add(gift);
                    }
                }
                ThreadPools.getIoExecutor().execute(new GiftSyncTask(this, addedGifts));
            }
            // Every uncached icon is preloaded, but at most one poster: that of the first visible
            // gift with an uncached poster URL.
            boolean loadedPoster = false;
            for (Object obj2 : gifts) {
                GiftEntity gift = (GiftEntity) obj2;
                if (!gift.isIconCached()) {
                    GiftImageLoader.preload(gift.getIconUrl());
                }
                if (!loadedPoster && !gift.isInstalled() && !gift.isHidden() && gift.getPosterUrl() != null && !gift.isPosterCached()) {
                    GiftImageLoader.preload(gift.getPosterUrl());
                    loadedPoster = true;
                }
            }
            notifyDataChanged();
        }
        // Position 1 tells load listeners it finished; any other position goes to checkUpdate,
        // which can start trackAdjust.
        if (position == 1) {
            for(Object obj:loadListeners){
                GiftDataSource.LoadListener listener = (LoadListener) obj;
                if (listener != null) {
                    listener.onLoadFinished();
                }
            }
        } else {
            checkUpdate();
        }
    }

    public void checkUpdate() {
        if (GiftStateUtil.debug) {
            Log.i("DataSource", "checkUpdate");
        }
        // Example: 7,200,000 ms since GiftPreferences.getLastTime against an interval of 3,600,000
        // starts trackAdjust(false); an empty list always does.
        if (gifts.isEmpty() || System.currentTimeMillis() - GiftPreferences.getLastTime() > GiftPreferences.getInterval(updateInterval)) {
            trackAdjust(false);
        }
    }

    public void checkSubUpdate() {
        if (GiftStateUtil.debug) {
            Log.i("DataSource", "checkSubUpdate");
        }
        if (gifts.isEmpty() || System.currentTimeMillis() - GiftPreferences.getLastTime() > GiftPreferences.getSubInterval(subUpdateInterval)) {
            trackAdjust(false);
        }
    }

    public void setUpdateInterval(long duration) {
        updateInterval = duration;
    }

    public void setSubUpdateInterval(long duration) {
        subUpdateInterval = duration;
    }

    /**
     * Candidates come from selectGifts with the getStartIndexList threshold and no limit; none
     * yields null.
     */
    public GiftEntity pickRandomGift() {
        List gifts = selectGifts(GiftPreferences.getStartIndexList(), -1);
        Iterator iter;
        GiftEntity gift;
        Iterator iter2;
        GiftEntity gift2;
        if (gifts.isEmpty()) {
            return null;
        } else {
            for (iter2 = gifts.iterator(); iter2.hasNext(); ) {
                gift2 = (GiftEntity) iter2.next();
                // Returns the first candidate whose random count modulo 4 is 0, 1 or 2, so counts
                // such as 3, 7 or 11 are passed over.
                if (gift2.getRandomTimes() % 4 < 3) {
                    return gift2;
                }
            }
            // Reached only when every candidate has remainder 3: each left count is set to 0 and
            // PopularGiftSyncTask writes the list before the first candidate is returned.
            for (iter = gifts.iterator(); iter.hasNext(); ) {
                gift = (GiftEntity) iter.next();
                gift.setLeftCount(0);
            }
            ThreadPools.getIoExecutor().execute(new PopularGiftSyncTask(this, gifts));
            return (GiftEntity) gifts.get(0);
        }
    }

    public GiftEntity pickPopularGift() {
        // Same pattern over at most five candidates, testing and resetting the popular count and
        // persisting through RecentGiftSyncTask.
        List gifts = selectGifts(GiftPreferences.getStartIndexRate(), 5);
        Iterator iter;
        GiftEntity gift;
        Iterator iter2;
        GiftEntity gift2;
        if (gifts.isEmpty()) {
            return null;
        } else {
            for (iter2 = gifts.iterator(); iter2.hasNext(); ) {
                gift2 = (GiftEntity) iter2.next();
                if (gift2.getPopularTimes() % 4 < 3) {
                    return gift2;
                }
            }
            for (iter = gifts.iterator(); iter.hasNext(); ) {
                gift = (GiftEntity) iter.next();
                gift.setPopularTimes(0);
            }
            ThreadPools.getIoExecutor().execute(new RecentGiftSyncTask(this, gifts));
            return (GiftEntity) gifts.get(0);
        }
    }

    /**
     * First visible gift with priority above the argument, else the first visible gift, else null;
     * with visible priorities 1, 2, 5, argument 3 gives the 5 and argument 6 gives the 1.
     */
    public GiftEntity findGiftAbove(int priority) {
        GiftEntity result = null;
        Iterator iterator = gifts.iterator();
        do {
            if (!iterator.hasNext()) {
                return result;
            }
            GiftEntity giftEntity = (GiftEntity) iterator.next();
            if (giftEntity.isInstalled() || giftEntity.isHidden()) {
                continue;
            }
            if (giftEntity.getPriority() > priority) {
                result = giftEntity;
                break;
            }
            if (result == null) {
                result = giftEntity;
            }
        } while (true);
        return result;
    }

    /**
     * Besides the gift's own poster when asked, preloads the poster of the first visible gift with
     * higher priority, but the scan stops at any gift above priority 2, visible or not: for a
     * given priority 0, list 0, 3, 1 preloads nothing while 0, 1, 3 preloads the 1.
     */
    public void preloadNextGift(GiftEntity giftEntity, boolean preloadSelf) {
        if (Logger.debug) {
            Log.v("AppWallBitmapLoader", "preloadNextGiftPoster");
        }
        if (giftEntity != null) {
            if (preloadSelf) {
                if (!giftEntity.isPosterCached() && giftEntity.getPosterUrl() != null) {
                    if (Logger.debug) {
                        Log.v("AppWallBitmapLoader", "preloadNextGiftPoster preloadSelf:" + giftEntity.getPosterUrl());
                    }
                    GiftImageLoader.preload(giftEntity.getPosterUrl());
                }
            }
            Iterator it = gifts.iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                GiftEntity gift = (GiftEntity) it.next();
                if (gift.getPriority() > 2) {
                    break;
                }
                if (Logger.debug) {
                    Log.v("AppWallBitmapLoader", "preloadNextGiftPoster continue:" + gift.getPosterUrl());
                }
                if (gift.isHidden() || gift.isInstalled()) {
                    continue;
                }
                if (gift.getPriority() > giftEntity.getPriority()) {
                    if (!gift.isPosterCached() && gift.getPosterUrl() != null) {
                        GiftImageLoader.preload(gift.getPosterUrl());
                        if (Logger.debug) {
                            Log.v("AppWallBitmapLoader", "preloadNextGiftPoster preload:" + gift.getPosterUrl());
                        }
                    }
                    break;
                }
            } while (true);
        }
    }

    /**
     * The live list, not a copy, so changes by callers alter this source.
     */
    public List<GiftEntity> getGifts() {
        return gifts;
    }

    /**
     * An empty list reports 6; otherwise the count of gifts GiftStateUtil.isValid accepts.
     */
    public int countValidGifts() {
        if (gifts.isEmpty()) {
            return 6;
        }
        int count = 0;
        for (Iterator iter = gifts.iterator(); iter.hasNext(); ) {
            GiftEntity gift = (GiftEntity) iter.next();
            if (GiftStateUtil.isValid(gift)) {
                count++;
            }
        }
        return count;
    }

    public boolean hasNoGifts() {
        return gifts.isEmpty();
    }

    public boolean isAdjustBusy() {
        return adjustTracker.isNetLoading();
    }

    public void addBitmapListener(GiftBitmapListener listener) {
        // contains compares by equals, so a second add of the same listener is ignored, as in the
        // other add methods.
        if (!bitmapListeners.contains(listener)) {
            bitmapListeners.add(listener);
        }
    }

    public void addDataChangeListener(DataChangeListener listener) {
        if (!dataChangeListeners.contains(listener)) {
            dataChangeListeners.add(listener);
        }
    }

    public void addLoadListener(LoadListener listener) {
        if (!loadListeners.contains(listener)) {
            loadListeners.add(listener);
        }
    }

    public void notifyBitmapLoaded(GiftEntity giftEntity) {
        GiftBitmapListener listener;
        for (Iterator iterator = bitmapListeners.iterator(); iterator.hasNext(); ) {
            listener = (GiftBitmapListener) iterator.next();
            if (listener != null) {
                listener.onGiftBitmapLoaded(giftEntity);
            }
        }
    }

    /**
     * Listeners run on the calling thread in registration order.
     */
    public void notifyDataChanged() {
        new GiftStateFilter(this);
        Iterator iter;
        for (iter = dataChangeListeners.iterator(); iter.hasNext(); ) {
            DataChangeListener listener = (DataChangeListener) iter.next();
            if (listener != null) {
                listener.onDataChanged();
            }
        }
    }

    @Override
    public void onPackageChanged(String appPackage, boolean added) {
        // Packages not in the list are ignored and notify nothing.
        GiftEntity gift = findGiftByPackage(appPackage);
        if (gift != null) {
            gift.setInstalled(added);
            notifyDataChanged();
        }
    }

    public void removeBitmapListener(GiftBitmapListener listener) {
        bitmapListeners.remove(listener);
    }

    public void removeDataChangeListener(DataChangeListener listener) {
        dataChangeListeners.remove(listener);
    }

    public void removeLoadListener(LoadListener listener) {
        loadListeners.remove(listener);
    }

    public void start() {
        if (enabled) {
            // The listener is set before the local load begins; a disabled source does neither.
            packageModel.setListener(this);
            adjustTracker.loadLocal(context, config);
        }
    }

    public void trackAdjust(boolean loadBigPick) {
        if (enabled) {
            adjustTracker.loadNet(context, config, loadBigPick);
        }
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    public interface GiftPredicate {
        boolean matches(GiftEntity entity);
    }

    public interface LoadListener {

        void onLoadBegined();

        void onLoadFinished();
    }
}
