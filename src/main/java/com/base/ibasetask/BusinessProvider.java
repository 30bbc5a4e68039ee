/*
 * Contract the host supplies so tasks can read the game, ad channel and user IDs, and hand back
 * delay report entities.
 */
package com.base.ibasetask;

import com.base.ibasetask.dao.DelayReportEntity;

public interface BusinessProvider {

    /**
     * 游戏ID
     */
    String getGameId();

    /**
     * 广告ChannelId
     */
    String getCurrentAdChannelId();

    void updateOrderInfo(DelayReportEntity entity);

    /**
     * 当前用户的userId
     */
    String getCurrentUserId();
}
