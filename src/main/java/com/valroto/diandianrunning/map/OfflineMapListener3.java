/*
 * Offline map state listener bound to a MediaPointInMap; state callbacks have no effect.
 */
package com.valroto.diandianrunning.map;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;

class OfflineMapListener3 implements MKOfflineMapListener {

	final MediaPointInMap map;
	
	OfflineMapListener3(MediaPointInMap map) {
		this.map = map;
	}
	
	@Override
	public void onGetOfflineMapState(int type, int state) {

	}

}
