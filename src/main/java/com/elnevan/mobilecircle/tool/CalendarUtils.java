/*
 * Builds the 42 day cells of a month's calendar grid and moves the selected-day highlight between
 * cells. buildMonthDays starts the grid on the Sunday on or before the 1st, using
 * getFirstWeekdayOffset, which parses the 1st through getFirstDayOfMonth. The select methods call
 * markSelected and then have the CalendarAdapter redraw the new cell and the old one.
 */
package com.elnevan.mobilecircle.tool;

import android.widget.GridView;

import com.elnevan.mobilecircle.adapter.CalendarAdapter;
import com.elnevan.mobilecircle.entity.MyDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarUtils {
    public static HashMap<String, Boolean> selectedDates = new HashMap();

    /**
     * Months are 1-based here and are shifted to Calendar's 0-based MONTH. Stored fields are
     * shifted back and written as unpadded strings.
     */
    public static List<MyDate> buildMonthDays(int yearValue, int monthValue) {
        List<MyDate> monthDays = new ArrayList();
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, monthValue - 1);
        cal.set(Calendar.YEAR, yearValue);
        // Steps back to the week's start. If the 1st is a Wednesday the offset is 3, so the first
        // three cells hold the previous month's last days.
        cal.add(Calendar.DAY_OF_MONTH, -getFirstWeekdayOffset(yearValue, monthValue));
        // Six rows of seven cells fit any month, whatever weekday it starts on.
        for (int dayIndex = 0; dayIndex < 42; dayIndex++) {
            MyDate info = new MyDate();
            if (todayYear == cal.get(Calendar.YEAR) && todayMonth == cal.get(Calendar.MONTH) + 1 && todayDay == cal.get(Calendar.DAY_OF_MONTH)) {
                info.setToday(true);
            }
            info.setYear(cal.get(Calendar.YEAR) + "");
            info.setMonth((cal.get(Calendar.MONTH) + 1) + "");
            info.setDay(cal.get(Calendar.DAY_OF_MONTH) + "");
            info.setNongli(LunarCalendar.getInstance().getLunarDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));
            monthDays.add(info);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return monthDays;
    }

    public static void selectDate(List<GridView> gridViews, int viewIndex, String dateString) {
        // The modulo wraps the index onto the available grids, so index 4 with three grids picks
        // grid 1.
        GridView view = gridViews.get(viewIndex % gridViews.size());
        CalendarAdapter myAdapter = (CalendarAdapter) view.getAdapter();
        myAdapter.bindGridView(view);
        int[] position = markSelected(myAdapter.getDateList(), dateString);
        myAdapter.refreshItem(position[0]);
        myAdapter.refreshItem(position[1]);
    }

    public static void selectDateInGrid(GridView view, CalendarAdapter myAdapter, List<MyDate> monthDays, String dateString) {
        myAdapter.bindGridView(view);
        int[] selectedNum = markSelected(monthDays, dateString);
        myAdapter.refreshItem(selectedNum[0]);
        myAdapter.refreshItem(selectedNum[1]);
    }

    /**
     * Returns {cell now selected, cell selected before}, each -1 if there is none. The old flag is
     * read before it is overwritten, and the last such cell wins. dateString must match the
     * unpadded year+month+day, so month "3" and day "12" append as "312".
     */
    public static int[] markSelected(List<MyDate> monthDays, String dateString) {
        int[] positions = new int[]{-1, -1};
        for (int dayIndex = 0; dayIndex < monthDays.size(); dayIndex++) {
            MyDate info = monthDays.get(dayIndex);
            if (info.getIsSelected()) {
                positions[1] = dayIndex;
            }
            if (dateString.equals(info.getYear() + info.getMonth() + info.getDay())) {
                info.setSelected(true);
                positions[0] = dayIndex;
            } else {
                info.setSelected(false);
            }
        }
        return positions;
    }

    /**
     * clear() drops the current day and time, so the result is the 1st at midnight. add then rolls
     * the year, so month 12 with offset 1 gives January of the next year.
     */
    public static Calendar getCalendar(int year, int month, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.add(Calendar.MONTH, offset);
        return calendar;
    }

    /**
     * DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so the offset is 0 to 6. Any exception leaves
     * it at 0.
     */
    public static int getFirstWeekdayOffset(int yearValue, int monthValue) {
        int offset = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getFirstDayOfMonth(yearValue, monthValue));
            int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (day >= 0) {
                offset = day;
            }
        } catch (Exception e) {
        }
        return offset;
    }

    /**
     * Prints the parse message and returns null when the text cannot be parsed.
     */
    public static Date getFirstDayOfMonth(int yearValue, int monthValue) {
        StringBuilder sb = new StringBuilder();
        sb.append(yearValue);
        sb.append("-");
        sb.append(monthValue > 9 ? monthValue : "0" + monthValue);
        sb.append("-01");
        String dateText = sb.toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date out = null;
        try {
            out = dateFormat.parse(dateText);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return out;
    }
}
