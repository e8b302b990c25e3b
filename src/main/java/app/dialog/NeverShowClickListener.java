/*
 * Dialog button that turns the prompt off for good. It sets dontshowagain, clears remindmelater,
 * restarts the first-launch time and launch count, and dismisses the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class NeverShowClickListener implements DialogInterface.OnClickListener {
   public final SharedPreferences.Editor editor;

   public NeverShowClickListener(SharedPreferences.Editor editor) {
      this.editor = editor;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // With a null editor nothing is stored, but the dialog still closes.
      if(editor != null) {
         editor.putBoolean("dontshowagain", true);
         editor.putBoolean("remindmelater", false);
         editor.putLong("date_firstlaunch", System.currentTimeMillis());
         editor.putLong("launch_count", 0L);
         editor.apply();
      }

      dialog.dismiss();
   }
}
