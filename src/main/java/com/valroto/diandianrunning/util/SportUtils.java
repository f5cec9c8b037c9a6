package com.valroto.diandianrunning.util;

import android.content.Context;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.OnTaskDoneListener;
import com.valroto.diandianrunning.api.SportDataTask;

import db.SportDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import model2.SportRecord;

/**
 * The sport rules the map screens share: distance between fixes, the speed a sport type may have,
 * whether a finished record counts, how figures are shown and what each type is called. The
 * screens call several of these under more than one name, listed with each.
 */
public class SportUtils {
	/** A record must last this long to count, and speeds are not judged before it. */
	static final int MIN_SECONDS = 60;
	private static final double EARTH_RADIUS_METRES = 6378137;

	/**
	 * Lowest and highest believable average speed in km/h per sport type id: walking, running,
	 * (swimming: no limit), mountain climbing, (golf: no limit), race walking, cycling. Types
	 * past the table have no limit.
	 */
	private static final double[] MIN_SPEED = { 1, 3, 0, 0.5, 0, 1, 3 };
	private static final double[] MAX_SPEED = { 10, 25, Double.MAX_VALUE, 10, Double.MAX_VALUE, 15, 60 };

	/** Names in the order of the sport-type grid (see TypeItemClickListener). */
	private static final int[] TYPE_NAMES = { R.string.sport_walk, R.string.sport_run,
			R.string.sport_swim_free, R.string.sport_swim_fly, R.string.sport_swim_frog,
			R.string.sport_swim_back, R.string.sport_mountain, R.string.sport_golf,
			R.string.sport_walk_race, R.string.sport_cycling, R.string.sport_tennis,
			R.string.sport_badminton, R.string.sport_football, R.string.sport_table_tennis,
			R.string.sport_rowing, R.string.sport_skating, R.string.sport_roller_skating };

	/** Great-circle distance in metres between two fixes. */
	public static double calcDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat1 - radLat2) / 2);
		double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
		return 2 * EARTH_RADIUS_METRES
				* Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
	}

	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		return calcDistance(lat1, lng1, lat2, lng2);
	}

	/**
	 * Whether a speed in km/h is believable for the sport type. During the first minute every
	 * speed is, since the fixes are still settling.
	 */
	public static boolean isSpeedOk(int type, double speed, int seconds) {
		if (seconds < MIN_SECONDS || type < 0 || type >= MIN_SPEED.length) {
			return true;
		}
		return speed >= MIN_SPEED[type] && speed <= MAX_SPEED[type];
	}

	/** Whether a finished record counts: it lasted a minute and its average speed is believable. */
	public static boolean isValidSport(int type, double speed, int seconds) {
		return seconds >= MIN_SECONDS && isSpeedOk(type, speed, seconds);
	}

	public static boolean checkSportParams(int type, double speed, int seconds) {
		return isValidSport(type, speed, seconds);
	}

	public static boolean isSportValid(int type, double speed, int seconds) {
		return isValidSport(type, speed, seconds);
	}

	public static boolean canUpload(int type, double speed, int seconds) {
		return isValidSport(type, speed, seconds);
	}

	/** Two decimals, e.g. 1.234 km shows as "1.23". */
	public static String formatDecimal(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	public static String formatNumber(double value) {
		return formatDecimal(value);
	}

	public static String formatDistance(double value) {
		return formatDecimal(value);
	}

	/** Seconds as "HH:mm:ss", e.g. 3725 as "01:02:05". */
	public static String formatDuration(long seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
				seconds % 60);
	}

	public static String formatTime(long seconds) {
		return formatDuration(seconds);
	}

	/** Name of a sport type id; detail picks the style of swimming (type 2). */
	public static int getSportNameRes(int type, int detail) {
		int position = type < 2 ? type : type == 2 ? 2 + detail : type + 3;
		return TYPE_NAMES[Math.max(0, Math.min(position, TYPE_NAMES.length - 1))];
	}

	public static int getSportName(int type, int detail) {
		return getSportNameRes(type, detail);
	}

	public static int getTypeNameRes(int type, int detail) {
		return getSportNameRes(type, detail);
	}

	public static int getTypeNameRes(int type) {
		return getSportNameRes(type, 0);
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showTip(Context context, String message) {
		showMessage(context, message);
	}

	/**
	 * Reports a stored record to QQ Health when the user signed in with QQ and the type is one it
	 * takes (walking 0, running 1, cycling 6). SportDataTask sends it, keeps it in
	 * "qq_health_sprots" for a retry when that fails, and then tells the listener. Returns whether
	 * a report was started, i.e. whether the listener will be told.
	 *
	 * @param goal the user's distance goal ("editDistance"), sent as the target
	 * @param startTime the record's start time, which finds it in SportDatabase
	 * @param startSeconds the same time in seconds, sent as the report's time
	 */
	public static boolean syncSportRecord(Context context, int type, int goal, String startTime,
			String startSeconds, int uid, OnTaskDoneListener listener) {
		if ((type != 0 && type != 1 && type != 6) || !"qqzone".equals(context
				.getSharedPreferences("user_login_info", Context.MODE_PRIVATE).getString("weibotype", ""))) {
			return false;
		}
		SportRecord record = SportDatabase.getInstance(context).queryByStartTime(uid, startTime);
		if (record == null) {
			return false;
		}
		// SportDatabase packs distance, calories, speed and seconds into these fields.
		new SportDataTask(context, type, record.getStartLat(), goal, startTime, listener).execute(
				startSeconds, String.valueOf(record.getRank()), String.valueOf(record.getEndLat()),
				String.valueOf(record.getStartLng()));
		return true;
	}

	public static boolean openEditDialog(Context context, int type, int goal, String startTime,
			String startSeconds, int uid, OnTaskDoneListener listener) {
		return syncSportRecord(context, type, goal, startTime, startSeconds, uid, listener);
	}

	public static boolean uploadHealthData(Context context, int type, int goal, String startTime,
			String startSeconds, int uid, OnTaskDoneListener listener) {
		return syncSportRecord(context, type, goal, startTime, startSeconds, uid, listener);
	}

	public static boolean uploadSport(Context context, int type, int goal, String startTime,
			String startSeconds, int uid, OnTaskDoneListener listener) {
		return syncSportRecord(context, type, goal, startTime, startSeconds, uid, listener);
	}

	/** A "yyyy-MM-dd HH:mm:ss" start time in seconds, as text; "0" when it can't be read. */
	public static String parseHealthData(String startTime) {
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.parse(startTime).getTime() / 1000);
		} catch (ParseException e) {
			return "0";
		}
	}

	public static String buildSignature(String startTime) {
		return parseHealthData(startTime);
	}
}
