/*
 * Holds a QQ app id, redirect URI and permission scope as fields, but onCreate only calls the
 * superclass and nothing reads them.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.os.Bundle;

public class QQzoneActivity extends Activity
{
	public String appId = "YOUR_QQ_APP_ID";
	final String redirectUri = "auth://tauth.qq.com/";
	String scope = "get_user_info,add_share,check_page_fans,add_topic,add_one_blog,upload_pic";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
