/*
 * Bundles six product rankings, one for each pairing of orders or views with a day, week or month
 * period, into a single serializable object. Each slot holds its own Top5ProductsItemModel, filled
 * and read through its matching accessor pair; no slot is derived from another, so reading a slot
 * nobody set returns null.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

public class Top5ProductsModel implements Serializable {
    /**
     * Order-based rankings occupy these three fields and view-based rankings the next three; the
     * two groups declare their periods in different orders, so match slots by name, not by
     * position.
     */
    private Top5ProductsItemModel top5OrderProductsByWeek;
    private Top5ProductsItemModel top5OrderProductsByDay;
    private Top5ProductsItemModel top5OrderProductsByMonth;
    private Top5ProductsItemModel top5ViewProductsByDay;
    private Top5ProductsItemModel top5ViewProductsByMonth;
    private Top5ProductsItemModel top5ViewProductsByWeek;

    public Top5ProductsItemModel getTop5OrderProductsByWeek() {
        return top5OrderProductsByWeek;
    }

    public void setTop5OrderProductsByWeek(Top5ProductsItemModel top5OrderProductsByWeek) {
        this.top5OrderProductsByWeek = top5OrderProductsByWeek;
    }

    public Top5ProductsItemModel getTop5OrderProductsByDay() {
        return top5OrderProductsByDay;
    }

    public void setTop5OrderProductsByDay(Top5ProductsItemModel top5OrderProductsByDay) {
        this.top5OrderProductsByDay = top5OrderProductsByDay;
    }

    public Top5ProductsItemModel getTop5OrderProductsByMonth() {
        return top5OrderProductsByMonth;
    }

    public void setTop5OrderProductsByMonth(Top5ProductsItemModel top5OrderProductsByMonth) {
        this.top5OrderProductsByMonth = top5OrderProductsByMonth;
    }

    public Top5ProductsItemModel getTop5ViewProductsByDay() {
        return top5ViewProductsByDay;
    }

    public void setTop5ViewProductsByDay(Top5ProductsItemModel top5ViewProductsByDay) {
        this.top5ViewProductsByDay = top5ViewProductsByDay;
    }

    public Top5ProductsItemModel getTop5ViewProductsByMonth() {
        return top5ViewProductsByMonth;
    }

    public void setTop5ViewProductsByMonth(Top5ProductsItemModel top5ViewProductsByMonth) {
        this.top5ViewProductsByMonth = top5ViewProductsByMonth;
    }

    public Top5ProductsItemModel getTop5ViewProductsByWeek() {
        return top5ViewProductsByWeek;
    }

    public void setTop5ViewProductsByWeek(Top5ProductsItemModel top5ViewProductsByWeek) {
        this.top5ViewProductsByWeek = top5ViewProductsByWeek;
    }
}
