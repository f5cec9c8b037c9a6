/*
 * Base activity that, in onCreate, sets FLAG_ALT_FOCUSABLE_IM on the window and then stores the
 * Handler returned by the subclass's createHandler.
 */
package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

/**
 * 带消息处理Handler的页面父类
 *
 *
 */
public abstract class WebViewActivity extends Activity {
    /**
     * Activity消息处理
     */
    private Handler handler;

    /**
     * Called from onCreate after super.onCreate and the window flag; the returned Handler is kept
     * in a private field.
     */
    public abstract Handler createHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        handler = createHandler();
    }
}
