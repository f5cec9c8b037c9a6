/*
 * Callback interface that receives an integer progress value.
 */
package com.valroto.diandianrunning.login;

public interface ProgressListener{
	public void onProgress(int progress);
}
