/*
 * Reads the gifts stored for the current version on an executor thread, then posts them to the
 * activity's UI thread through FillGiftDataTask.
 */
package com.prisario.appwall.game;

import com.prisario.appwall.gift.loader.GiftPreferences;

import java.util.List;

class LoadGiftsTask implements Runnable
{
  final GameListActivity activity;
  
  LoadGiftsTask(GameListActivity activity)
  {
    this.activity = activity;
  }


  public void run()
  {
    String version = GiftPreferences.getVersion();
    List localList = GiftDbManager.getInstance().queryGifts(this.activity.getApplicationContext(), version);
    this.activity.runOnUiThread(new FillGiftDataTask(this, localList));
  }
}
