/*
 * Declares a FileProvider subclass with no added behavior, usable under its own class name.
 */
package com.vellatix.hyitong.teamleader;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
