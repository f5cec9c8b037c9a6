/*
 * Callback interface that receives an integer result code.
 */
package com.valroto.diandianrunning.login;

public interface ResultCallback{
	public void onResult(int resultCode);
}
