package com.elsavia.service.detect;

/**
 * 使用时长的接收者
 */
public interface UsageListener {
    /**
     * @param duration 本次上报的可见总时长(毫秒)
     * @param sessionStart 会话开始时间
     * @param log "类名:时长:开始时间|" 的记录
     */
    void reportSession(long duration, long sessionStart, String log);

    void onUsage(long usedTime, boolean isCharging, boolean isEmulator);
}
