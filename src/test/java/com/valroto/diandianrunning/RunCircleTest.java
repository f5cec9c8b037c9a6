/*
 * Opens the run-circle fragment inside the main activity and checks that its pager has two pages.
 * It also checks that the second tab moves both the pager and the fragment's current tab to index
 * 1, and that the add control starts the screen for building a circle, whose grid has one cell per
 * sport type.
 */
package com.valroto.diandianrunning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import cn.ingenic.indroidsync.SportsApp;

import model2.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunCircleTest {

	@Test
	public void tabsSwitchPagesAndAddOpensTheNewCircleScreen() {
		UserDetail user = new UserDetail();
		user.setUname("Runner");
		// A user that has only a name set is what the main screen gets to show.
		SportsApp.getInstance().setSportUser(user);
		SportsApp.getInstance().config = 0; // no watch link for the main screen to bind
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		RunCircleFragment circle = new RunCircleFragment();
		main.showPage(circle);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, circle.viewPager.getAdapter().getCount());

		main.findViewById(R.id.run_circle_tab_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, circle.viewPager.getCurrentItem());
		assertEquals(1, circle.currentTab);

		// The add control is looked up by the literal id 111 on the main activity; its click is
		// expected to start an activity whose Intent then builds BuildRunCircle.
		main.findViewById(111).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		BuildRunCircle build = Robolectric.buildActivity(BuildRunCircle.class, next).setup().get();
		// The grid must hold one cell per entry of the sport-type string array.
		assertEquals(main.getResources().getStringArray(R.array.sports_activity_type).length,
				((GridView) build.findViewById(R.id.grid_view)).getAdapter().getCount());
	}
}
