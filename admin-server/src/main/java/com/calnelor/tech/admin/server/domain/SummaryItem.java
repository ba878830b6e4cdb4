/*
 * Mutable holder for one Integer count; the no-argument constructor leaves total null, not zero.
 */
package com.calnelor.tech.admin.server.domain;

public class SummaryItem {

    private Integer total;

    public SummaryItem(Integer total) {
        this.total = total;
    }

    public SummaryItem() {
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
