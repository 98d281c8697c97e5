/* Stand-in for AndroidX's PreferenceManager under its obfuscated name b.s.j: a(context) is the default
   SharedPreferences. */
package b.s;

import android.content.Context;
import android.content.SharedPreferences;

public class j {
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
