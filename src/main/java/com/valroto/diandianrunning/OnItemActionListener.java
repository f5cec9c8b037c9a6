/*
 * Callback carrying an item action code, its id, position and two content strings.
 */
package com.valroto.diandianrunning;

public interface OnItemActionListener {
    public void onItemAction(int itemAction, String id, int position, String content_basic, String content_detail);
}
