/*
 * A lazily made single instance that turns a solar year, month and day into the short lunar label
 * a calendar cell shows.
 */
package com.elnevan.mobilecircle.tool;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

// Lunar names of solar dates, handed on to the cn.6tail lunar package
public class LunarCalendar {
    private static LunarCalendar instance;

    /**
     * synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized LunarCalendar getInstance() {
        if (instance == null) {
            instance = new LunarCalendar();
        }
        return instance;
    }

    // the lunar day's name, or the lunar month's name on its first day
    public String getLunarDate(int year, int month, int day) {
        // month is 1-based, as Solar.fromYmd takes it, unlike java.util.Calendar.
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese();
    }
}
