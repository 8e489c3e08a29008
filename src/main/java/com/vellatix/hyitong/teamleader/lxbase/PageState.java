/*
 * Holds paging values for a list: the current page, the page size (20 by default), a total count,
 * whether another page exists and whether a refresh is in progress.
 */
package com.vellatix.hyitong.teamleader.lxbase;

public class PageState {
    private boolean hasNextPageFlag;
    private int totalCount;
    private int pageSize = 20;
    private int currentPage;
    private boolean refreshing;

    public int getCurrentPage() {
    	return currentPage;
    }
    /**
     * A refresh always asks for page 1. Otherwise a currentPage of 3 gives 4, and the initial
     * currentPage of 0 gives 1.
     */
    public int getNextPage()
    {
    	return refreshing?1:currentPage+1;
    }
    public void setCurrentPage(int currentPage) {
    	this.currentPage = currentPage;
    }
    
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean hasNextPage() {
        return hasNextPageFlag;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPageFlag = hasNextPage;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
