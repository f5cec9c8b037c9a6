package com.valroto.diandianrunning.view;

/**
 * The same pull-to-refresh callback as ItemSelectListener, under the name some screens use.
 */
public interface OnRefreshListener extends ItemSelectListener {
}
