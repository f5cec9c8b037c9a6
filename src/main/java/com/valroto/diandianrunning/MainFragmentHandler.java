/*
 * Applies messages to MainFragmentActivity's fields and views according to their what code,
 * covering user name, face and coin count, unread badges, the soft keyboard and a coins dialog. It
 * runs on the looper of the thread that created it. The coin count lives in the activity's coins
 * field: cases 19 and 16 reset it from the app's sport user, and case 9 adds to it.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ShowCoinsDialog;

/**
 * 负责更新主界面UI显示
 */
class MainFragmentHandler extends Handler {

    MainFragmentHandler(MainFragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 19:
                // The activity's user is replaced from SportsApp, and userLoaded records that the
                // header has been filled.
                fragmentActivity.sportUser = SportsApp.getInstance().getSportUser();
                fragmentActivity.loadUserFace();
                fragmentActivity.userNameText.setText(fragmentActivity.sportUser.getUname());
                fragmentActivity.coins = fragmentActivity.sportUser.getCoins();
                fragmentActivity.coinsText.setText(" " + fragmentActivity.coins);
                fragmentActivity.userLoaded = true;
                break;
            case 8:
                fragmentActivity.tabHolder.badge.setVisibility(View.GONE);
                break;
            case 2:
                // arg1 carries the count, and anything above 99 is capped, so 150 shows "99+" and
                // 42 shows "42".
                int unreadCount = msg.arg1;
                if (fragmentActivity.tabHolder.badge != null) {
                    fragmentActivity.tabHolder.badge.setVisibility(View.VISIBLE);
                    fragmentActivity.tabHolder.badge.setText(unreadCount > 99 ? "99+" : unreadCount + "");
                }
                break;
            case 1:
                // Same capping as case 2, but applied to messageBadge; unreadCount is reused from
                // the shared switch scope.
                unreadCount = msg.arg1;
                if (fragmentActivity.messageBadge != null) {
                    fragmentActivity.messageBadge.setVisibility(View.VISIBLE);
                    fragmentActivity.messageBadge.setText(unreadCount > 99 ? "99+" : unreadCount + "");
                }
                break;
            case 4:
                Log.i("MainFragmentActivity", "Shandle receive");
                // obj must be an Intent with a useredit bundle holding isfacechanged and username;
                // the face reloads only when it changed.
                Intent intent = (Intent) msg.obj;
                Bundle bundle = intent.getBundleExtra("useredit");
                boolean isfaced = bundle.getBoolean("isfacechanged");
                String userName = bundle.getString("username");
                if (isfaced) {
                    fragmentActivity.loadUserFace();
                }
                fragmentActivity.userNameText.setText(userName);
                break;
            case 9:
                // arg1 is added to the local count without rereading the user, so 120 plus 30
                // shows 150.
                fragmentActivity.coins += msg.arg1;
                fragmentActivity.coinsText.setText("" + fragmentActivity.coins);
                Log.i("", "award coins--- update coins");
                break;
            case 119:
                InputMethodManager imm =
                        (InputMethodManager) fragmentActivity.getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the manager is active and a focused view with a
                // window token exists, because hideSoftInputFromWindow takes that token.
                if (imm.isActive() && fragmentActivity.getCurrentFocus() != null &&
                        fragmentActivity.getCurrentFocus().getWindowToken() != null) {

                    imm.hideSoftInputFromWindow(fragmentActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case 16:
                Log.e("MainFragmentActivity", "进来金币-----" + fragmentActivity.sportUser
                        .getCoins() + "-------------------1");

                // Unlike case 19, this refreshes only the coin count and leaves the name and face
                // as they are.
                fragmentActivity.sportUser = SportsApp.getInstance().getSportUser();
                fragmentActivity.coins = fragmentActivity.sportUser.getCoins();
                fragmentActivity.coinsText.setText(" " + fragmentActivity.coins);
                break;
            case 256:
                Intent intent1 = new Intent(fragmentActivity, ShowCoinsDialog.class);
                intent1.putExtra("message", fragmentActivity.getString(R.string.coins_bind_notify));
                fragmentActivity.startActivity(intent1);
                break;
        }
    }

    final MainFragmentActivity fragmentActivity;
}
