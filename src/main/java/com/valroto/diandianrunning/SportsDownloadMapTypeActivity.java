/*
 * Lets the user choose which map provider to download offline maps for. Each button opens that
 * provider's download screen and stores the choice as "downloadMapType" ("baidu" or "gaode") in
 * the private "sports_download" preferences.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import analytics.StatisticsAgent;

/**
 * 选择下载的地图类型
 * 
 */
public class SportsDownloadMapTypeActivity extends AbstractBaseActivity implements View.OnClickListener{
	
	/**
	 * Created in initData and used by onClick, so initData must have run before a button can be
	 * handled.
	 */
	private SharedPreferences.Editor editor;
	@Override
	public void setupLayout() {
		setContentLayout(R.layout.sports_download_map_page);
	}

	@Override
	public void initData(Intent intent) {
		editor=getSharedPreferences("sports_download", Activity.MODE_PRIVATE).edit();
		titleText = getResources().getString(R.string.down_map);
	}

	@Override
	public void bindListeners() {
		//百度地图
		findViewById(R.id.down_baidumap).setOnClickListener(this);
		//高德地图
		findViewById(R.id.down_gaodemap).setOnClickListener(this);
	}
	
	@Override
	public void onPageStart() {
		StatisticsAgent.PageTracker.onPageStart("SportsDownloadMapTypeActivity");
	}

	@Override
	public void onPageEnd() {
		StatisticsAgent.PageTracker.onPageEnd("SportsDownloadMapTypeActivity");
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_baidumap:
			//下载百度地图
			startActivity(new Intent(this,MofflineMapPage.class));
			editor.putString("downloadMapType", "baidu");
			// commit writes synchronously, so the chosen type is saved before onClick returns.
			editor.commit();
			break;
		case R.id.down_gaodemap:
			startActivity(new Intent(this,MapGaodeActivity.class));
			editor.putString("downloadMapType", "gaode");
			editor.commit();
			break;
		default:
			break;
		}
	}
	
	
}
