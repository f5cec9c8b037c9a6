/*
 * Handles taps in an emoticon grid by editing the fragment's input box. An item whose flag is set
 * deletes the last input through FindFragment.deleteLastInput. Any other item inserts its name at
 * the cursor, drawn as the item's drawable resource scaled to the screen width.
 */
package com.valroto.diandianrunning;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import model2.ToggleItem;

class EmoticonClickListener implements AdapterView.OnItemClickListener {
    final FindFragment fragment;

    EmoticonClickListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ToggleItem toggleitem = (ToggleItem) adapterview.getItemAtPosition(i);
        if (toggleitem.getFlag()) {
            fragment.deleteLastInput(fragment.inputEditText);
            return;
        }
        int resId = toggleitem.getId();
        Drawable drawable = fragment.getResources().getDrawable(resId);
        String s = toggleitem.getName();
        SpannableString spannablestring = new SpannableString(s);
        // If the resource yields no drawable, nothing is inserted, not even the plain name.
        if (drawable != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(fragment.getActivity().getResources(), resId);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Emoticon size depends on the screen width
            bitmap = Bitmap.createScaledBitmap(bitmap, displaymetrics.widthPixels <= 1000 ? (displaymetrics.widthPixels * 13) / 100 : (displaymetrics.widthPixels * 23) / 100, displaymetrics.widthPixels <= 1000 ? (displaymetrics.widthPixels * 13) / 100 : (displaymetrics.widthPixels * 23) / 100, true);
            ImageSpan imagespan = new ImageSpan(bitmap);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The image covers every character of the
            // name, and text typed at either edge does not join the span.
            spannablestring.setSpan(imagespan, 0, spannablestring.length(), 33);
            // The emoticon goes in at the cursor position, not at the end of the text.
            int selectionStart = fragment.inputEditText.getSelectionStart();
            Editable editable = fragment.inputEditText.getText();
            editable.insert(selectionStart, spannablestring);
        }
    }
}
