// Stand-in for com.jph.takephoto.app.TakePhotoFragmentActivity (TakePhoto library, not served): the
// library's base activity; the app names only its class, as a log tag.
package com.jph.takephoto.app;

import android.support.v4.app.FragmentActivity;

public class TakePhotoFragmentActivity extends FragmentActivity {
}
