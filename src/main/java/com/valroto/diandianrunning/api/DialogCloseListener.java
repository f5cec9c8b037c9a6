/*
 * Click listener that finishes the ShowCoinsDialog it was built with whenever its view is clicked.
 */
package com.valroto.diandianrunning.api;

import android.view.View;

class DialogCloseListener
        implements View.OnClickListener
{
    DialogCloseListener(ShowCoinsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.finish();
    }

    final ShowCoinsDialog dialog;
}
