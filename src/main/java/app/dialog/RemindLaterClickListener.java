/*
 * Dialog button that postpones the prompt. It restarts the first-launch time at now and the launch
 * count at zero, sets remindmelater, clears dontshowagain and dismisses the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RemindLaterClickListener implements DialogInterface.OnClickListener {
   public final SharedPreferences.Editor editor;

   public RemindLaterClickListener(SharedPreferences.Editor editor) {
      this.editor = editor;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(editor != null) {
         editor.putLong("date_firstlaunch", System.currentTimeMillis());
         editor.putLong("launch_count", 0L);
         editor.putBoolean("remindmelater", true);
         editor.putBoolean("dontshowagain", false);
         // apply writes to disk in the background, so the dismiss below does not wait for the
         // write.
         editor.apply();
      }

      dialog.dismiss();
   }
}
