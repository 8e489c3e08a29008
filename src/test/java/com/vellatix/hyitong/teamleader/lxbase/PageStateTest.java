package com.vellatix.hyitong.teamleader.lxbase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageStateTest {

    @Test
    public void nextPageFollowsCurrentAndRefreshAsksForFirst() {
        PageState state = new PageState();
        assertEquals(1, state.getNextPage());
        state.setCurrentPage(3);
        assertEquals(4, state.getNextPage());
        state.setRefreshing(true);
        assertEquals(1, state.getNextPage());
    }
}
