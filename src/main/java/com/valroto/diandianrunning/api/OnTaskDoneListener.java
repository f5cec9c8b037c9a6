/*
 * Callback with no arguments that SportDataTask calls after it has handled a submission result.
 */
package com.valroto.diandianrunning.api;

public abstract interface OnTaskDoneListener
{
  public abstract void onDone();
}
