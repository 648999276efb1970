/*
 * Compares the current local time, as minutes of the day, with an inclusive range given as "HH:mm"
 * strings.
 */
package com.sp.sdk.utils;

import java.util.Calendar;

public class TimeUtils {
    /**
     * 当前时间是否在 beginTime 到 endTime ("HH:mm") 之间; beginTime 晚于 endTime 时跨过零点
     */
    public static boolean isCurrentInTimeScope(String beginTime, String endTime) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = toMinutes(beginTime);
        int end = toMinutes(endTime);
        if (begin <= end) {
            return current >= begin && current <= end;
        }
        // Across midnight, either side counts. For 22:00 to 06:00, begin 1320 exceeds end 360, so
        // 23:30 (1410) is in range and 12:00 (720) is out.
        return current >= begin || current <= end;
    }

    private static int toMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
