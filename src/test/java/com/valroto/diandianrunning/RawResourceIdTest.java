package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RawResourceIdTest {
    @Test
    public void rawNumbersInTheCodeNamePinnedResources() {
        Context context = RuntimeEnvironment.getApplication();
        // as RankActivity.initDialog fills its dialog
        View view = LayoutInflater.from(context).inflate(2130903207, null);
        TextView message = (TextView) view.findViewById(2131427421);
        message.setText(2131296370);
        assertEquals("Loading rankings…", message.getText().toString());
        // as map.ResultHandler2 formats the server's count
        assertEquals("Run counted: 3 km", context.getString(2131296924, 3));
        // as PlayStateHandler starts the playing animation
        ImageView icon = new ImageView(context);
        icon.setImageResource(2130968587);
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
    }
}
