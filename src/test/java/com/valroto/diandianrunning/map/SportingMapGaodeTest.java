/*
 * Each test signs in a new runner against the in-process backend and opens the AMap run screen
 * with five GPS satellites and a first fix. It then selects tab 1 to start recording. fix() moves
 * the main looper clock on 20 s and reports a position a given number of metres further north, so
 * both the distance and the elapsed time of a run follow from the calls a test makes. The tests
 * check what the screen shows and the route it keeps. They also check the rows the backend's Store
 * holds for this runner's uid and the local SportDatabase record keyed by the run's start time.
 */
package com.valroto.diandianrunning.map;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;
import com.valroto.diandianrunning.PrivateMessageTest;
import com.valroto.diandianrunning.R;
import db.SportDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import server.BackendServer;
import server.Store;

/**
 * A run on the AMap screen as a signed-in user: GPS fixes from LocationManager, start, pause and
 * stop through the action bar tabs, then finish or discard against the backend stand-in. The
 * screen's package is instrumented so that its clock is the test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valroto.diandianrunning.map")
public class SportingMapGaodeTest {
    /**
     * Metres in one degree of latitude on a sphere of 6371 km radius (2π·6371000/360), used to
     * turn metres north into degrees: 50 m is about 0.00045°.
     */
    private static final double METRES_PER_DEGREE = 111195;
    /**
     * Static, so each test in the run gets a new phone number: the first is 13988001000, the next
     * 13988001001.
     */
    private static int users;

    /**
     * The signed-in runner's id; rows() keeps only the backend rows that carry it, since the Store
     * is shared by every test.
     */
    private int uid;
    private ActivityController<SportingMapActivityGaode> controller;
    private SportingMapActivityGaode activity;
    private ShadowLocationManager gps;
    /**
     * Metres north of 39.9° reached so far; JUnit makes a new instance per test, so it starts at 0
     * each time.
     */
    private double north;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class; sign-in, the run's upload and the discard all go to it.
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /** Signs a new runner in, opens the screen, gives it satellites and a position, and starts. */
    @Before
    public void startRun() throws Exception {
        String phone = "1398800" + (1000 + users++);
        uid = PrivateMessageTest.signIn(phone, "Runner" + phone).getUid();
        SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
        // Map type 0 is the one whose notification leads to SportingMapActivityGaode in
        // StepServiceTest.
        app.mCurMapType = 0;
        // The per-user sport type; the finish test asserts that the uploaded task's
        // Sports_type_task is 1.
        app.getSharedPreferences("sport_state_" + uid, 0).edit().putInt("typeId", 1).commit();
        app.getSharedPreferences("save_djs", 0).edit().putInt("djs_time", 0).commit();
        // The permission and the mounted storage are set before the screen is built; the discard
        // test writes its photo to the path the screen hands the camera.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // setup() takes the activity through create, start and resume, so its location listening
        // is in place before any fix.
        controller = Robolectric.buildActivity(SportingMapActivityGaode.class).setup();
        activity = controller.get();
        gps = shadowOf(activity.getSystemService(LocationManager.class));
        GnssStatus.Builder sky = new GnssStatus.Builder();
        for (int svid = 1; svid <= 5; svid++) {
            // Five GPS satellites, all with ephemeris and almanac and all used in the fix.
            sky.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30, 45, 90, true, true, true,
                    false, 0, false, 0);
        }
        gps.simulateGnssStatus(sky.build());
        // The first position, 20 s after setup, at 39.9°N 116.4°E.
        fix(0);
        // Tab 1 starts the run here; selecting it again pauses, and once more continues. Tab 0
        // opens the stop dialog.
        activity.getActionBar().getTabAt(1).select();
        // Runs the work posted by the tab selection before recording is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.recording);
    }

    @After
    public void close() {
        // Takes the screen through the rest of its lifecycle after every test, also when the test
        // has made it finish.
        controller.pause().stop().destroy();
    }

    /** 20 s later, a fix the given metres further north. */
    private void fix(double metres) {
        // Advances the looper clock by 20 s and runs the tasks due in that span, such as the
        // one-second ticks. The screen's package is instrumented, so it sees this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        north += metres;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // With north = 60 m this gives 39.9 + 60/111195 ≈ 39.90054.
        location.setLatitude(39.9 + north / METRES_PER_DEGREE);
        location.setLongitude(116.4);
        location.setSpeed(2.5f);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Taken from the advanced clock, so each fix carries a time 20 s after the previous one.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        // Delivers the listener callback that simulateLocation posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the one-second tick to count the time the fixes took. */
    private void awaitTick(String shown) throws Exception {
        // gpsinfo shows the elapsed run time as hh:mm:ss. Four fixes after the start make 80 s,
        // which shows as "00:01:20".
        waitFor(() -> text(R.id.gpsinfo).equals(shown));
    }

    private void stopWith(int button) {
        activity.getActionBar().getTabAt(0).select();
        // The dialog exists only after tab 0 is selected; the button chosen decides whether the
        // run is finished or deleted.
        activity.pauseDialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        // Iterates over a copy, since the backend may add rows while the loop runs. uids are
        // compared as strings because the stored value need not be a String.
        for (Map<String, Object> row : new ArrayList<Map<String, Object>>(Store.table(table))) {
            if (String.valueOf(uid).equals(String.valueOf(row.get("uid")))) {
                mine.add(row);
            }
        }
        return mine;
    }

    @Test
    public void fixesGiveDistanceAndCaloriesAndAPauseBreaksTheRoute() {
        fix(10);
        fix(50);
        fix(60);
        activity.getActionBar().getTabAt(1).select(); // pause
        fix(300);
        activity.getActionBar().getTabAt(1).select(); // continue
        fix(40);
        fix(70);

        // Only steps within a stretch count: 50 + 60 + 70 m, not the way walked while paused, nor
        // the first fix after it. Calories: 3.5 * 8.3 MET * 65 kg / 200 * (60 * 0.18 / 8) min.
        assertEquals("0.18", text(R.id.distanceView));
        assertEquals("13", text(R.id.calView));
        // The saved route: three points, the pause separator, then two.
        assertEquals(6, activity.pathPoints.size());
        // The separator is a point with latitude exactly 0; the fix of 300 m made while paused is
        // not in the route at all.
        assertEquals(0, activity.pathPoints.get(3).latitude, 0);
    }

    @Test
    public void finishUploadsTheRunAndOpensItsDetail() throws Exception {
        fix(10);
        fix(50);
        fix(50);
        fix(50);
        // Waits for the tick so that the 80 s of four fixes are counted before the run stops.
        awaitTick("00:01:20");
        stopWith(R.id.finish_btn);

        ShadowActivity screen = shadowOf(activity);
        // The upload runs in the background, so the detail screen starts some time after the
        // click.
        waitFor(() -> screen.peekNextStartedActivity() != null);
        Intent detail = screen.getNextStartedActivity();
        assertEquals("com.valroto.diandianrunning.map.SportTaskDetailActivityGaode",
                detail.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        List<Map<String, Object>> tasks = rows("sport_tasks");
        assertEquals(1, tasks.size());
        Map<String, Object> task = tasks.get(0);
        // The detail screen is opened with the backend's id for the uploaded task. Both values are
        // compared as strings, since their types differ.
        assertEquals(String.valueOf(task.get("id")), String.valueOf(detail.getIntExtra("taskid", 0)));
        assertEquals(detail.getStringExtra("startTime"), task.get("start_time"));
        assertEquals("1", String.valueOf(task.get("Sports_type_task")));
        // 3 steps of 50 m; 3.5 * 8.3 MET * 65 kg / 200 * (60 * 0.15 / 8) min
        assertEquals(0.15, Double.parseDouble(String.valueOf(task.get("sport_distance"))), 1e-9);
        assertEquals(11, (int) Double.parseDouble(String.valueOf(task.get("sprots_Calorie"))));
        assertEquals("80", String.valueOf(task.get("sprts_time")));
        // Four positions joined by ';': the one at 10 m and the three 50 m steps. The first of
        // them adds no distance.
        assertEquals(4, String.valueOf(task.get("longitude_latitude")).split(";").length);
        // The same start time is the key of the local record, which finishing keeps.
        assertNotNull(SportDatabase.getInstance(activity).queryByStartTime(uid,
                detail.getStringExtra("startTime")));
    }

    @Test
    public void discardAfterAPhotoLeavesNothingStored() throws Exception {
        fix(10);
        fix(50);
        // Two fixes are 40 s of running.
        awaitTick("00:00:40");
        activity.findViewById(R.id.cameraBtn).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen names the file the photo goes to. The test writes a 40×30 JPEG there, as a
        // camera app would.
        File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo is handed back only once the screen holds the backend's task id. The media row
        // is then awaited.
        waitFor(() -> activity.remoteTaskId > 0);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> rows("sport_media").size() == 1);
        assertEquals(1, rows("sport_tasks").size());
        // The run's start time, which keys the local record that must be gone after the discard.
        String startTime = activity.sportKey;

        // Deleting must remove the backend task, its media and the local record.
        stopWith(R.id.delete_btn);

        waitFor(() -> rows("sport_tasks").isEmpty());
        assertTrue(rows("sport_media").isEmpty());
        assertNull(SportDatabase.getInstance(activity).queryByStartTime(uid, startTime));
        assertTrue(activity.isFinishing());
    }
}
