/*
 * Hands the gift list read on the IO thread to the activity's fillGiftData, posted through
 * runOnUiThread.
 */
package com.prisario.appwall.game;

import java.util.List;

class FillGiftDataTask implements Runnable
{
  final List gifts;
  final LoadGiftsTask task;
  
  FillGiftDataTask(LoadGiftsTask loadgiftstask, List list)
  {
    this.task = loadgiftstask;
    this.gifts = list;
  }

  public void run()
  {
    this.task.activity.fillGiftData(this.gifts);
  }
}
