/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.dn2):
   the settings singleton of the SDK's start. With flag M2 off, the start posts fn2, which tells the init listener. */
package c.e.b.a.e.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class dn2 {
    private static dn2 instance;
    public final List<OnInitializationCompleteListener> a = new ArrayList<>();
    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public vl2 c_4;
    public en2 h;

    public static synchronized dn2 e() {
        if (instance == null)
            instance = new dn2();
        return instance;
    }

    public void a() {
    }

    public String b() {
        return "";
    }

    public void d(Context context) {
        if (c_4 == null)
            c_4 = new vl2();
    }

    public class a_2 {
        public a_2(Object unused) {
        }
    }
}
