/* Stand-in for AndroidX's fragment host under its obfuscated name b.m.b.o: c is the host's context. */
package b.m.b;

import android.content.Context;

public class o {
    public Context c;
}
