/*
 * Plain holder for one cell of a month grid, filled through its setters by whoever builds the
 * grid. Unlike the other entities here, the year, month, day and lunar name are strings that start
 * as null; the two flags start false.
 */
package com.elnevan.mobilecircle.entity;

// One day of a month grid: solar date, lunar name, today and selected marks
public class MyDate {
    String year;
    String month;
    String day;
    String nongli;
    boolean isToday;
    boolean isSelected;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getNongli() {
        return nongli;
    }

    public void setNongli(String nongli) {
        this.nongli = nongli;
    }

    public boolean getIsToday() {
        return isToday;
    }

    /**
     * The setter names differ from their getters: setToday pairs with getIsToday and setSelected
     * with getIsSelected.
     */
    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
