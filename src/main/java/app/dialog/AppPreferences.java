/*
 * Keeps a context together with that context's default SharedPreferences, which are fetched once
 * in the constructor.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
   public Context context;
   public SharedPreferences preferences;

   public AppPreferences(Context context) {
      this.context = context;
      this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
   }
}
