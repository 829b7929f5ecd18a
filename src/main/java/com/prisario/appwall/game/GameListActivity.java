/*
 * Shows the app wall's gifts in two grids and switches between content, a progress spinner and an
 * empty view. onCreate finishes at once when the wall is disabled; otherwise it builds the views,
 * then either shows progress or starts loadData and registers for load and data-change callbacks.
 * loadData runs LoadGiftsTask on the IO executor, which queries the database and posts
 * FillGiftDataTask back to the UI thread. That task calls fillGiftData, which splits the gifts
 * between the grids. Finished loads and data changes rerun loadData, and onDestroy removes both
 * listeners.
 */
package com.prisario.appwall.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.prisario.adv.AdvAnimRes;
import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftDataSource;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewUtil;
import com.lb.library.executor.ThreadPools;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends Activity implements GiftDataSource.LoadListener, GiftDataSource.DataChangeListener {

	private static final int SHOW_CONTENT = 1;
	private static final int SHOW_PROGRESS = 2;
	private static final int SHOW_EMPTY = 3;

	private View mGridContentView;
	private View mGridContentFirstView;
	private View mGridContentSecondView;
	private View mProgressView;
	private View mEmptyView;

	private GameListAdapter mFirstAdapter;
	private GridView mFirstGridView;
	private GameListAdapter mSecondAdapter;
	private GridView mSecondGridView;

	/**
	 * Stays true until the first fillGiftData call, so only that first delivery may be deferred
	 * when it is empty.
	 */
	private boolean mFirstDataLoaded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppWallManager.getInstance().isEnabled()) {
			finish();
			return;
		}
		ViewUtil.setStatusBarTransparent(this, true);
		setContentView(AdvLayoutRes.activity_game_list);
		setupView();
		GiftDataSource dataSource = AppWallManager.getInstance().getDataSource();
		// When the source is ready but holds no gifts, the database is not queried; the spinner
		// stays up until a load or data-change callback calls loadData.
		if (AppWallManager.getInstance().isReady() && dataSource != null && dataSource.getGifts().isEmpty()) {
			setViewShown(SHOW_PROGRESS);
		} else {
			loadData();
		}
		AppWallManager.getInstance().addLoadListener(this);
		AppWallManager.getInstance().addDataChangeListener(this);
		if (dataSource != null) {
			dataSource.checkSubUpdate();
		}
	}

	final void fillGiftData(List<GiftEntity> gifts) {
		// If the data source is null, an empty first result falls through and shows the empty
		// view.
		if (mFirstDataLoaded) {
			mFirstDataLoaded = false;
			if (gifts.isEmpty()) {
				// nothing stored yet: let the data source load and wait for its callback
				GiftDataSource dataSource = AppWallManager.getInstance().getDataSource();
				if (dataSource != null) {
					dataSource.trackAdjust(true);
					return;
				}
			}
		}
		List<GiftEntity> firstList = new ArrayList<>();
		List<GiftEntity> secondList = new ArrayList<>();
		// Hidden gifts are skipped but keep the index queryGifts gave them. For example, if the
		// gift at index 2 is hidden, the upper grid gets five items.
		for (GiftEntity gift : gifts) {
			if (gift.isHidden()) {
				continue;
			}
			// the first six gifts go to the upper grid, the rest to the lower one
			if (gift.getIndex() < 6) {
				firstList.add(gift);
			} else {
				secondList.add(gift);
			}
		}
		mFirstAdapter.setGifts(firstList);
		mSecondAdapter.setGifts(secondList);
		// The empty view appears only when both lists are empty. One empty list just hides its own
		// section in setViewShown.
		setViewShown(firstList.isEmpty() && secondList.isEmpty() ? SHOW_EMPTY : SHOW_CONTENT);
	}

	private void loadData() {
		ThreadPools.getIoExecutor().execute(new LoadGiftsTask(this));
	}

	/**
	 * Exactly one of the three panes is visible. Each grid section is shown only in content mode
	 * and only when its adapter has items.
	 */
	private void setViewShown(int showType) {
		mGridContentView.setVisibility(showType == SHOW_CONTENT ? View.VISIBLE : View.GONE);
		mProgressView.setVisibility(showType == SHOW_PROGRESS ? View.VISIBLE : View.GONE);
		mEmptyView.setVisibility(showType == SHOW_EMPTY ? View.VISIBLE : View.GONE);

		mGridContentFirstView
				.setVisibility(showType == SHOW_CONTENT && !mFirstAdapter.isEmpty() ? View.VISIBLE : View.GONE);
		mGridContentSecondView
				.setVisibility(showType == SHOW_CONTENT && !mSecondAdapter.isEmpty() ? View.VISIBLE : View.GONE);

		// The rotation is cleared first and restarted only while the spinner is visible, so a
		// hidden spinner keeps no running animation.
		mProgressView.clearAnimation();
		if (mProgressView.getVisibility() == View.VISIBLE) {
			mProgressView.startAnimation(AnimationUtils.loadAnimation(this, AdvAnimRes.progress_rotate));
		}
	}

	private void setupView() {
		ViewUtil.setFitStatusBar(findViewById(AdvIdRes.title_bar));
		mGridContentView = findViewById(AdvIdRes.grid_content);
		mGridContentFirstView = findViewById(AdvIdRes.grid_content_first);
		mGridContentSecondView = findViewById(AdvIdRes.grid_content_second);
		mProgressView = findViewById(AdvIdRes.progress);
		mEmptyView = findViewById(AdvIdRes.empty);

		// Both grids use the same column count: 4 on tablets, otherwise 3.
		int numColumns = ScreenUtil.isTablet(this) ? 4 : 3;
		mFirstGridView = (GridView) mGridContentView.findViewById(AdvIdRes.grid_view_first);
		mFirstGridView.setNumColumns(numColumns);
		mFirstAdapter = new GameListAdapter(this);
		mFirstGridView.setAdapter(mFirstAdapter);
		mSecondGridView = (GridView) mGridContentView.findViewById(AdvIdRes.grid_view_second);
		mSecondGridView.setNumColumns(numColumns);
		mSecondAdapter = new GameListAdapter(this);
		mSecondGridView.setAdapter(mSecondAdapter);
		findViewById(AdvIdRes.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregisters so the manager stops calling back into this destroyed activity.
		AppWallManager.getInstance().removeLoadListener(this);
		AppWallManager.getInstance().removeDataChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onLoadBegined() {
		// A reload keeps existing gifts on screen; the spinner shows only when neither grid has
		// anything.
		setViewShown(mFirstAdapter.isEmpty() && mSecondAdapter.isEmpty() ? SHOW_PROGRESS : SHOW_CONTENT);
	}

	@Override
	public void onLoadFinished() {
		loadData();
	}

	@Override
	public void onDataChanged() {
		loadData();
	}
}
