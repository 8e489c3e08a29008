package com.vellatix.hyitong.teamleader.view;

import java.util.Random;

/**
 * Random verification codes.
 */
public class NumberUtils {

    /**
     * A random six-digit code (100000 - 999999).
     */
    public static int randomCode() {
        return 100000 + new Random().nextInt(900000);
    }
}
