/*
 * Guards the nickname field: onTextChanged strips characters that UserEditActivity.filterName
 * rejects, and afterTextChanged trims the input once the text passes 30 characters, each with a
 * toast. Android calls onTextChanged before afterTextChanged, which sets previousText before it is
 * read.
 */
package com.valroto.diandianrunning.login;

import com.valroto.diandianrunning.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class NicknameTextWatcher
  implements TextWatcher
{
  /**
   * Text kept from onTextChanged for the length check in afterTextChanged.
   */
  private CharSequence previousText;
  private int selectionStart;
  private int selectionEnd;
  final UserEditActivity activity;

  NicknameTextWatcher(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    this.selectionStart = this.activity.nameEdit.getSelectionStart();
    this.selectionEnd = this.activity.nameEdit.getSelectionEnd();
    if (this.previousText.length() > 30)
    {
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.nickname_too_long), Toast.LENGTH_SHORT).show();
      // Deletes from one before the cursor to the selection end, dropping the last typed
      // character; with the cursor at 31 and no selection it removes index 30.
      editable.delete(-1 + this.selectionStart, this.selectionEnd);
      int start = this.selectionStart;
      this.activity.nameEdit.setText(editable);
      this.activity.nameEdit.setSelection(start);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.previousText = text;
    String current = this.activity.nameEdit.getText().toString();
    String filtered = UserEditActivity.filterName(current.toString());
    if (!current.equals(filtered))
    {
      this.activity.nameEdit.setText(filtered);
      // The cursor moves to the end of the filtered text.
      this.activity.nameEdit.setSelection(filtered.length());
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.nickname_bad_chars), Toast.LENGTH_SHORT).show();
    }
  }
}
