/*
 * Dialog button that opens the play_store_url string with ACTION_VIEW, then sets dontshowagain and
 * dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welberel.ngpaint.R;

public final class RateClickListener implements DialogInterface.OnClickListener {
   public final Context context;
   public final SharedPreferences.Editor editor;

   public RateClickListener(Context context, SharedPreferences.Editor editor) {
      this.context = context;
      this.editor = editor;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.play_store_url)));
      // If no app can handle the URL, startActivity throws ActivityNotFoundException before the
      // preference is saved or the dialog is dismissed.
      context.startActivity(intent);
      if(editor != null) {
         // Unlike the other two dialog listeners, this one leaves the launch count and
         // first-launch time untouched.
         editor.putBoolean("dontshowagain", true);
         editor.apply();
      }

      dialog.dismiss();
   }
}
