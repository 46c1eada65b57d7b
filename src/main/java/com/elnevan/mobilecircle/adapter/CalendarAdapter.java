/*
 * Supplies one cell per MyDate to a month grid and can redraw a single visible cell in place.
 * Cells are reused when the grid hands one back, and each bind rewrites both texts, the day color
 * and the background, so nothing from an earlier date survives. refreshItem works only after
 * bindGridView has been given the grid.
 */
package com.elnevan.mobilecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elnevan.R;
import com.elnevan.mobilecircle.entity.MyDate;

import java.util.List;

// The cells of a month grid: day and lunar name, today and the selected day marked
public class CalendarAdapter extends BaseAdapter {
    private final Context context;
    private final List<MyDate> dateList;
    private GridView gridView;

    public CalendarAdapter(Context context, List<MyDate> dateList) {
        this.context = context;
        this.dateList = dateList;
    }

    public void bindGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public List<MyDate> getDateList() {
        return dateList;
    }

    // redraws the cell at position in the bound grid, if it is shown
    public void refreshItem(int position) {
        if (position < 0 || gridView == null) {
            return;
        }
        // Grid children exist only for visible cells, so the child index is position minus the
        // first visible position: with 7 first and position 10 it is child 3. getChildAt returns
        // null outside the children, which skips off-screen cells.
        View cell = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        if (cell != null) {
            getView(position, cell, gridView);
        }
    }

    @Override
    public int getCount() {
        return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.calendar_item, null);
        }
        MyDate date = dateList.get(position);
        TextView dayText = convertView.findViewById(R.id.calendar_day);
        TextView lunarText = convertView.findViewById(R.id.calendar_lunar);
        dayText.setText(date.getDay());
        lunarText.setText(date.getNongli());
        dayText.setTextColor(context.getResources().getColor(date.getIsToday() ? R.color.calendar_today : R.color.calendar_text));
        // Resource 0 clears the background, which is needed because a reused cell may still show
        // the selection.
        convertView.setBackgroundResource(date.getIsSelected() ? R.color.calendar_selected : 0);
        return convertView;
    }
}
