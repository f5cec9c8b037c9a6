/*
 * Callback for row actions; the click listeners shown here pass type 2.
 */
package com.valroto.diandianrunning;

public interface ItemActionListener {

public void onItemAction(int position, String name,
			int type, String value, String extra);
}
