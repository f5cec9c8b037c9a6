/*
 * Single-method callback that the offline city click handler runs after starting a download.
 */
package com.valroto.diandianrunning;

public interface ActionCallback
{
    public void run();
}
