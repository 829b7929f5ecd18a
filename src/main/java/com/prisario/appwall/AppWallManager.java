package com.prisario.appwall;

import android.content.Context;

import com.audio.voicerecorder.R;
import com.lb.library.AppLauncherUtil;
import com.lb.library.ToastUtil;
import com.lb.library.executor.ThreadPools;
import com.prisario.appwall.data.GiftDataSource;
import com.prisario.appwall.gift.GiftDbLock;
import com.prisario.appwall.gift.GiftLCountTable;
import com.prisario.appwall.gift.GiftUpdateMapper;
import com.prisario.appwall.util.GiftStateUtil;

import java.util.Collections;

/**
 * The app wall's entry point: it starts the gift data source, picks the gift shown in the record
 * list (counting each show) and opens a gift the user taps.
 */
public class AppWallManager {
    private static final AppWallManager instance = new AppWallManager();

    private Context context;
    private AppWallConfig config = new AppWallConfig();
    private GiftDataSource dataSource;

    public static AppWallManager getInstance() {
        return instance;
    }

    public void init(Context context, AppWallConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        GiftStateUtil.debug = config.isDebug();
        dataSource = new GiftDataSource(this.context, true);
        dataSource.setUpdateInterval(config.getUpdateInterval());
        dataSource.setSubUpdateInterval(config.getUpdateSubInterval());
        dataSource.start();
    }

    public AppWallConfig getConfig() {
        return config;
    }

    public boolean isEnabled() {
        return dataSource != null;
    }

    /** True once the data source is running, whether or not its first load has ended. */
    public boolean isReady() {
        return dataSource != null;
    }

    public GiftDataSource getDataSource() {
        return dataSource;
    }

    public void addLoadListener(GiftDataSource.LoadListener listener) {
        if (dataSource != null) {
            dataSource.addLoadListener(listener);
        }
    }

    public void removeLoadListener(GiftDataSource.LoadListener listener) {
        if (dataSource != null) {
            dataSource.removeLoadListener(listener);
        }
    }

    public void addDataChangeListener(GiftDataSource.DataChangeListener listener) {
        if (dataSource != null) {
            dataSource.addDataChangeListener(listener);
        }
    }

    public void removeDataChangeListener(GiftDataSource.DataChangeListener listener) {
        if (dataSource != null) {
            dataSource.removeDataChangeListener(listener);
        }
    }

    /** The gift for the record list, or null; each pick counts as a show and is stored. */
    public GiftEntity getGiftEntity() {
        if (dataSource == null) {
            return null;
        }
        GiftEntity gift = dataSource.pickRandomGift();
        if (gift != null) {
            gift.setLeftCount(gift.getLCount() + 1);
            GiftDbLock.getInstance().submit(Collections.singletonList(gift), new GiftLCountTable());
        }
        return gift;
    }

    public GiftEntity getGift() {
        return getGiftEntity();
    }

    /** Marks the gift clicked, stores that, and opens its link. */
    public void openGift(final GiftEntity gift) {
        gift.setClicked(true);
        ThreadPools.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                GiftDbLock.getInstance().submit(Collections.singletonList(gift), new GiftUpdateMapper());
            }
        });
        if (!AppLauncherUtil.launch(context, gift.getUrl())) {
            ToastUtil.show(context, R.string.launch_failed);
        }
        if (dataSource != null) {
            dataSource.notifyDataChanged();
        }
    }
}
