/*
 * A plain activity base holding two fixed storage path strings and a context field for subclasses
 * to set.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Context;

public class BaseActivity extends Activity{
    protected final String mntSdcardPath = "/mnt/sdcard";
    protected final String sdcardPath = "/sdcard";
    protected Context context;
}
