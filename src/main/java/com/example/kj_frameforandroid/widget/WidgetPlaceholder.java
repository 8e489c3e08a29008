/*
 * Empty class with no members or behavior.
 */
package com.example.kj_frameforandroid.widget;

public class WidgetPlaceholder {
}
