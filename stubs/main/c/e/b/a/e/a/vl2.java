/* Stand-in for a Google Mobile Ads SDK internal (obfuscated c.e.b.a.e.a.vl2):
   the SDK service that the start configures; each call does nothing. */
package c.e.b.a.e.a;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public class vl2 {
    public void v1(dn2.a_2 callback) throws RemoteException {
    }

    public void M3(ta adapterCreator) throws RemoteException {
    }

    public void initialize() throws RemoteException {
    }

    public void Y6(String unused, ObjectWrapper<?> callback) throws RemoteException {
    }
}
