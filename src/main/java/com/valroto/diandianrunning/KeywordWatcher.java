/*
 * Reloads the nearby list whenever the search box text changes length, switching between a keyword
 * search and the plain nearby list. It writes the query state straight into the owning
 * NearbyFragment and then starts a NearbyLoader thread, which reads those fields.
 */
package com.valroto.diandianrunning;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class KeywordWatcher implements TextWatcher {
    KeywordWatcher(NearbyFragment paramAroundActivity) {
        owner = paramAroundActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
        owner.keyword = owner.searchEdit.getText().toString();
        int i = owner.keyword.length();
        // Only a change of length triggers a load. Going from "ab" to "abc" (2 to 3) searches with
        // type 1, but replacing "ab" with "ac" keeps length 2 and loads nothing.
        if ((i != owner.lastKeywordLength) && (i != 0)) {
            owner.pageIndex = 0;
            owner.lastKeywordLength = i;
            owner.searchType = 1;
            owner.nearbyRefresh = true;
            Log.i("", "jinlail");
            new NearbyLoader(owner).start();
            return;
        } else if ((i != owner.lastKeywordLength) && (i == 0)) {
            owner.pageIndex = 0;
            owner.lastKeywordLength = i;
            owner.searchType = 0;
            owner.loadingDialog3.show();
            owner.nearbyRefresh = true;
            Log.i("", "jinlail");
            new NearbyLoader(owner).start();
            return;
        } else {
            return;
        }
    }

    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {

    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {

    }

    final NearbyFragment owner;
}
