/*
 * Saves a clicked gift's state to the database off the UI thread; GiftUpdateMapper chooses the
 * columns and the matching row.
 */
package com.prisario.appwall.game;

import com.prisario.appwall.gift.GiftUpdateMapper;

class UpdateGiftTask implements Runnable
{
  final GameListAdapter.ViewHolder holder;
  
  UpdateGiftTask(GameListAdapter.ViewHolder viewHolder)
  {
    this.holder = viewHolder;
  }

  public void run()
  {
    GiftDbManager.getInstance().updateGift(this.holder.giftEntity, new GiftUpdateMapper());
  }
}
