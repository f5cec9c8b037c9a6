package com.valroto.diandianrunning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.HttpClientUtil;
import com.valroto.diandianrunning.api.HttpResult;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.login.AdShowActivity;
import com.valroto.diandianrunning.login.AppUpdater;
import com.valroto.diandianrunning.login.AutoLoginThread;
import com.valroto.diandianrunning.login.FirstLoginView;
import com.valroto.diandianrunning.login.ForgetPwdActivity;
import com.valroto.diandianrunning.login.JDAuthActivity;
import com.valroto.diandianrunning.login.RegistActivity;
import com.valroto.diandianrunning.login.SplashScreenActivity;
import com.valroto.diandianrunning.login.TencentAuthorizeActivity;
import com.valroto.diandianrunning.login.TokenChecker;

import java.io.File;

import app.api.AuthConfig;
import weibo.WeiboApi;

/**
 * The sign-in screen and the app's launcher: sign-in by account and password, sign-in from the
 * saved login, the third-party sign-in buttons, and the links to sign-up and password reset. Once
 * signed in, LoadSportUserTask loads the user and opens the main screen. Started by the launcher it
 * first shows the first-run guide, or the ad and the splash, which call resetPause() when they end.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	public static MainActivity instance;
	public static Context sActivityContext;
	/** The pending third-party sign-in: nickname, WeChat code, WeChat token and open id. */
	public static String sPendingText, sPendingAccount, sCachedText, sCachedOpenId;
	public static int sCounter;
	public static boolean isWechatAuthPending;
	public static boolean sShowUserEdit;
	public static boolean sTabActivityHasStart;
	public static boolean isFromMain;
	/** Set by a sign-up until its profile is saved. */
	public static boolean isNewLogin;
	/** Where LoginRecorder keeps the accounts signed up here. */
	public static String normalRegistPath, normalRegistExternalPath;

	public SportsApp sportsApp;
	public Handler handler = new LoginHandler(this);
	public Handler exceptionHandler;
	public Dialog waitDialog, pauseDialog;
	/** The saved login ("user_login_info") and the third-party open id signed in with. */
	public SharedPreferences prefs;
	public String savedToken = "";

	Tencent tencentAuth;
	AuthConfig authConfig;
	String accessToken, expiresIn, openId, openKey;
	String extraE, extraF, extraG, extraM, extraN, extraO;
	String pendingUserInfo, pendingUserExtra;
	Toast pendingToast;

	private EditText accountEdit, passwordEdit;
	private boolean isPause;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		sActivityContext = this;
		sportsApp = SportsApp.getInstance();
		sportsApp.setLoginActivity(this);
		exceptionHandler = sportsApp.getmExceptionHandler();
		prefs = getSharedPreferences("user_login_info", MODE_PRIVATE);
		if (prefs.getInt("login_way", 0) == 1) {
			savedToken = prefs.getString("open_id", prefs.getString(WeiboConfig.openIdKey, ""));
		}
		normalRegistPath = new File(getFilesDir(), "regist_account").getPath();
		normalRegistExternalPath = new File(Environment.getExternalStorageDirectory(),
				"diandianrunning/regist_account").getPath();
		tencentAuth = Tencent.createInstance(WeiboConfig.tencentAppId, getApplicationContext());
		new TokenChecker(this).checkAllTokens();

		setContentView(R.layout.sports_login);
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		for (int id : new int[] { R.id.login_button, R.id.login_regist, R.id.login_forget,
				R.id.login_weibo, R.id.login_weixin, R.id.login_qq, R.id.login_tencent, R.id.login_jd }) {
			findViewById(id).setOnClickListener(this);
		}
		createWaitDialog();
		pauseDialog = loadingDialog(R.string.login_loading_user);

		if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
			new AppUpdater(this).startCheck(true);
			SharedPreferences guide = getSharedPreferences("first_login", MODE_PRIVATE);
			if (guide.getBoolean("shown", false)) {
				isPause = true;
				startActivity(new Intent(this, AdShowActivity.class));
				startActivity(new Intent(this, SplashScreenActivity.class));
			} else {
				guide.edit().putBoolean("shown", true).commit();
				startActivity(new Intent(this, FirstLoginView.class));
			}
		} else {
			autoLogin();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isWechatAuthPending && sPendingAccount != null) {
			new WeixinTokenTask(this).execute();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		waitDialog.dismiss();
		pauseDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			String account = accountEdit.getText().toString().trim();
			String pwd = passwordEdit.getText().toString();
			if ("".equals(account) || "".equals(pwd)) {
				Toast.makeText(this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			prefs.edit().clear().putString("account", account).putString("pwd", pwd)
					.putInt("login_way", 0).commit();
			savedToken = "";
			new AutoLoginThread(this).start();
			break;
		case R.id.login_regist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.login_forget:
			startActivity(new Intent(this, ForgetPwdActivity.class));
			break;
		case R.id.login_weibo:
			WeiboApi.getInstance().authorize(this, "YOUR_WEIBO_APP_KEY", new WeiboAuthCallback(this));
			break;
		case R.id.login_weixin:
			isWechatAuthPending = true;
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).sendReq(req);
			break;
		case R.id.login_qq:
			tencentAuth.login(this, "all", new QqLoginListener(this));
			break;
		case R.id.login_tencent:
			startActivityForResult(new Intent(this, TencentAuthorizeActivity.class), 1);
			break;
		case R.id.login_jd:
			startActivityForResult(new Intent(this, JDAuthActivity.class), 2);
			break;
		}
	}

	/** The Tencent Weibo (1) or JD (2) sign-in page has handed back its account. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			authConfig = AuthConfig.getInstance();
			accessToken = authConfig.getAccessToken();
			expiresIn = authConfig.getExpiresIn();
			openId = authConfig.getOpenId();
			openKey = authConfig.getOpenKey();
			new UserInfoLoadTask(this).execute();
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			new JdyLoginTask(this).execute();
		}
	}

	/** Called by the splash and the ad when they end: signs in from the saved login once. */
	public void resetPause() {
		if (isPause) {
			isPause = false;
			autoLogin();
		}
	}

	private void autoLogin() {
		if (!"".equals(prefs.getString("account", ""))) {
			new AutoLoginThread(this).start();
		}
	}

	/** Signs in again through the third-party account saved by its sign-in. */
	public boolean loginWithToken(String token, String account, MainActivity activity) {
		try {
			ResponseData rd = ApiJsonParser.combineWeibo(
					activity.prefs.getString("weibotype", ""), account, token, 1);
			if (rd.getCode() != 0 && rd.getCode() != 1) {
				return false;
			}
			SportsApp.mIsAdmin = rd.getCode() == 1;
			activity.sportsApp.setSessionId(rd.getMessage().substring(7));
			activity.sportsApp.setLogin(true);
			return true;
		} catch (ServerException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Loads the signed-in user and opens the main screen. */
	void refreshSession() {
		new LoadSportUserTask(this).execute();
	}

	void checkFirstLoginFromMarket() {
		new CoinsGiftTask(this).execute();
	}

	/** Tells the session receivers the new session, and SportsService, which keeps it. */
	void broadcastSession() {
		Intent intent = new Intent("com.valroto.sport.getSession");
		intent.putExtra("session_id", sportsApp.getSessionId());
		intent.putExtra("is_admin", SportsApp.mIsAdmin);
		sendBroadcast(intent);
		startService(new Intent(intent).setClass(this, SportsService.class));
	}

	void createWaitDialog() {
		waitDialog = loadingDialog(R.string.login_waiting);
	}

	private Dialog loadingDialog(int text) {
		Dialog dialog = new Dialog(this, R.style.DialogBackTransparent);
		View view = getLayoutInflater().inflate(R.layout.dialog_moveta_loading, null);
		((TextView) view.findViewById(R.id.moveta_loading_txt)).setText(text);
		dialog.setContentView(view);
		return dialog;
	}

	/** The body of a GET, or null when it fails. */
	String httpGet(String url) {
		HttpResult result = HttpClientUtil.httpGet(url);
		return result.isSuccess() ? result.getBody() : null;
	}
}
