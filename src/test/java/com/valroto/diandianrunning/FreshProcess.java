package com.valroto.diandianrunning;

import app.api.AuthConfig;
import cn.ingenic.indroidsync.DefaultSyncManager;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.valroto.diandianrunning.football.FootballDataFetcher;
import com.valroto.diandianrunning.football.FootballDatabase;
import com.valroto.diandianrunning.pedometer.AlarmScheduler;
import com.valroto.diandianrunning.publish.ImageManager;

import db.DailyDataDb;
import db.DatabaseManager;
import db.PendingDeleteDb;
import db.SportDatabase;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import weibo.WeiboApi;

/**
 * Before each test, inside its sandbox: starts the test as a new app process would. Each test gets a
 * new Application, but the app's singletons keep the first caller's Context and database, and the
 * stand-ins' switches stay as a test set them. Registered in META-INF/services.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

	private static final Class<?>[] SINGLETONS = { DatabaseManager.class, SportDatabase.class,
			PendingDeleteDb.class, DailyDataDb.class, FootballDatabase.class, FootballDataFetcher.class,
			AlarmScheduler.class, ImageManager.class, SportData.class, AuthConfig.class };

	@Override
	public void onSetupApplicationState() {
		for (Class<?> singleton : SINGLETONS) {
			ReflectionHelpers.setStaticField(singleton, "instance", null);
		}
		Tencent.userCancels = false;
		WeiboApi.userCancels = false;
		WXAPIFactory.userCancels = false;
		WXAPIFactory.sent.clear();
		DefaultSyncManager.setConnected(false);
		DefaultSyncManager.sent().clear();
	}
}
