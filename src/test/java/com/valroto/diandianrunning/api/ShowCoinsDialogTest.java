package com.valroto.diandianrunning.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.valroto.diandianrunning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowCoinsDialogTest {
    @Test
    public void showsTheMessageAndClosesOnConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCoinsDialog.class).putExtra("message", "+5 coins");
        ShowCoinsDialog dialog = Robolectric.buildActivity(ShowCoinsDialog.class, intent).setup().get();
        assertEquals("+5 coins", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isFinishing());
    }
}
