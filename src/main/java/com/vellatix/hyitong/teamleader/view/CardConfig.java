package com.vellatix.hyitong.teamleader.view;

/**
 * Layout of the stacked product cards: how many show at once, and how much each card below the
 * top one is shrunk and moved down.
 */
public class CardConfig {
    public static final int MAX_SHOW_COUNT = 4;
    public static final float SCALE_GAP = 0.05f;
    public static final int TRANS_Y_GAP = 15;
}
