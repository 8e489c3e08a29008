/*
 * Static start entry point whose body is empty, so calling it does nothing.
 */
package com.example.kj_frameforandroid.widget;

public class StartupHelper {

    public static void start(String[] args) {
    }
}
