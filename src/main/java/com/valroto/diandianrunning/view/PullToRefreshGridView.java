package com.valroto.diandianrunning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that refreshes on a pull at either end (see PullToRefreshBase).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	GridView createRefreshableView(Context context) {
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		return grid;
	}
}
