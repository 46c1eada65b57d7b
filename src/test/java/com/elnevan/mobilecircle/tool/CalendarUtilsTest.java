/*
 * Checks CalendarUtils' month grid, cell selection and month arithmetic. buildMonthDays must give
 * six full weeks beginning on a Sunday, with lunar names and a today flag. The select methods must
 * move a cell background within GridViews laid out over a CalendarAdapter. getCalendar and
 * getFirstDayOfMonth take 1-based months.
 */
package com.elnevan.mobilecircle.tool;

import static org.junit.Assert.*;

import android.view.View.MeasureSpec;
import android.widget.GridView;

import com.elnevan.mobilecircle.adapter.CalendarAdapter;
import com.elnevan.mobilecircle.entity.MyDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {
    @Test
    public void monthGridStartsOnWeekdayWithTodayAndLunarNames() {
        List<MyDate> days = CalendarUtils.buildMonthDays(2024, 2);
        // Six rows of seven; February 2024 starts on a Thursday, so its 1st is cell 4.
        assertEquals(42, days.size());
        assertEquals("28", days.get(0).getDay()); // Sunday 2024-01-28
        assertEquals("1", days.get(4).getDay()); // Thursday 2024-02-01
        assertEquals("正月", days.get(13).getNongli()); // 2024-02-10, lunar new year
        assertEquals("初二", days.get(14).getNongli());
        // Checked against the real current date: a cell is today only when both month and day
        // match, so same-numbered days of neighbouring months must stay false.
        Calendar now = Calendar.getInstance();
        for (MyDate day : CalendarUtils.buildMonthDays(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)) {
            assertEquals(day.getMonth().equals(now.get(Calendar.MONTH) + 1 + "") && day.getDay().equals(now.get(Calendar.DAY_OF_MONTH) + ""), day.getIsToday());
        }
    }

    /**
     * Measures and lays the grid out at 700×2000 so it creates its cell views; a grid never laid
     * out has no children for getChildAt to return.
     */
    private GridView grid(int month) {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        grid.setNumColumns(7);
        grid.setAdapter(new CalendarAdapter(grid.getContext(), CalendarUtils.buildMonthDays(2024, month)));
        grid.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 700, 2000);
        return grid;
    }

    @Test
    public void selectionMovesAndRedrawsOldAndNewCells() {
        GridView feb = grid(2);
        // Date keys run year, month and day together unpadded, so "2024210" is 10 February, cell
        // 13 (4 + 9).
        CalendarUtils.selectDate(Arrays.asList(grid(1), feb), 3, "2024210");
        assertNotNull(feb.getChildAt(13).getBackground());
        CalendarAdapter adapter = (CalendarAdapter) feb.getAdapter();
        CalendarUtils.selectDateInGrid(feb, adapter, adapter.getDateList(), "2024211");
        assertNull(feb.getChildAt(13).getBackground());
        assertNotNull(feb.getChildAt(14).getBackground());
    }

    @Test
    public void getCalendarStepsAcrossYearEnd() {
        // November 2024 plus 3 months is February 2025, and January 2025 minus 1 is December.
        Calendar next = CalendarUtils.getCalendar(2024, 11, 3);
        assertEquals(2025, next.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, next.get(Calendar.MONTH));
        assertEquals(Calendar.DECEMBER, CalendarUtils.getCalendar(2025, 1, -1).get(Calendar.MONTH));
    }

    @Test
    public void firstDayOfMonthPadsSingleDigitMonths() {
        assertEquals(new GregorianCalendar(2024, 2, 1).getTime(), CalendarUtils.getFirstDayOfMonth(2024, 3));
        assertEquals(new GregorianCalendar(2024, 11, 1).getTime(), CalendarUtils.getFirstDayOfMonth(2024, 12));
    }
}
