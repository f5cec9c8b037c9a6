/*
 * Empty activity with no layout or behavior of its own.
 */
package com.valroto.diandianrunning;

import android.app.Activity;

public class SportsMain extends Activity
{
}
