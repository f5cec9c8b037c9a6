/*
 * Turns a tapped grid position into three FoxSportsType fields: selectedType, typeId and
 * typeDetailId. A real pick also becomes the highlighted sportType and refreshes the grid adapter.
 * Every tap ends with saveTypeAndStartMap.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener {

	TypeItemClickListener(FoxSportsType activity) {
		this.activity = activity;
	}

	final FoxSportsType activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		switch (index) {
		case 0:
			activity.selectedType = 0;
			activity.typeId = 0;
			activity.typeDetailId = 0;
			break;
		case 1:
			activity.selectedType = 1;
			activity.typeId = 1;
			activity.typeDetailId = 0;
			break;
		case 2:
			activity.selectedType = 2;
			activity.typeId = 2;
			activity.typeDetailId = 0;
			break;
		case 3:
			activity.selectedType = 3;
			// Positions 2 to 5 share typeId 2 and differ only by typeDetailId 0 to 3, e.g.
			// position 4 gives typeId 2 with detail 2.
			activity.typeId = 2;
			activity.typeDetailId = 1;
			break;
		case 4:
			activity.selectedType = 4;
			activity.typeId = 2;
			activity.typeDetailId = 2;
			break;
		case 5:
			activity.selectedType = 5;
			activity.typeId = 2;
			activity.typeDetailId = 3;
			break;
		case 6:
			activity.selectedType = 6;
			activity.typeId = 3;
			activity.typeDetailId = 0;
			break;
		case 7:
			activity.selectedType = 7;
			activity.typeId = 4;
			activity.typeDetailId = 0;
			break;
		case 8:
			activity.selectedType = 8;
			activity.typeId = 5;
			activity.typeDetailId = 0;
			break;
		case 9:
			activity.selectedType = 9;
			activity.typeId = 6;
			activity.typeDetailId = 0;
			break;
		case 10:
			// Positions 10, 11 and 13 mark no selection with -1 and leave typeId and typeDetailId
			// as they were.
			activity.selectedType = -1;
			break;
		case 11:
			activity.selectedType = -1;
			break;
		case 12:
			activity.selectedType = 12;
			activity.typeId = 9;
			activity.typeDetailId = 0;
			break;
		case 14:
			activity.selectedType = 14;
			activity.typeId = 11;
			activity.typeDetailId = 0;
			break;
		case 15:
			activity.selectedType = 15;
			activity.typeId = 12;
			activity.typeDetailId = 0;
			break;
		case 16:
			activity.selectedType = 16;
			activity.typeId = 13;
			activity.typeDetailId = 0;
			break;
		case 13:
			activity.selectedType = -1;
			break;
		default:
			break;
		}
		// Only a real selection moves the highlight. After -1, or after a position above 16 that
		// leaves selectedType unchanged, saveTypeAndStartMap still runs with the current fields.
		if (activity.selectedType != -1) {
			activity.sportType = activity.selectedType;
			activity.typeAdapter.notifyDataSetChanged();
		}
		activity.saveTypeAndStartMap();
	}

}
