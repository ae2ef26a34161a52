/*
 * Shares one stored key string for the passenger limit and one static PushMessage repository that
 * every caller uses.
 */
package cn.ralledor.sxphone.coach.common;

import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.storage.EntityRepository;

public class CoachSettings {
    /**
     * 最多乘车人数
     */
    public static String maxPassengerKey = "maxpassener";

    /**
     * 推送消息设置
     */
    public static final EntityRepository<PushMessage> pushMessageParser = new EntityRepository<>(PushMessage.class);
}
