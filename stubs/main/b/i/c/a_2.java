/* Stand-in for AndroidX's ContextCompat under its obfuscated name b.i.c.a_2. */
package b.i.c;

import androidx.core.content.ContextCompat;

public class a_2 extends ContextCompat {
}
