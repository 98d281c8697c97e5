/* Stand-in for the carousel view library's view listener: binds each page as it is built. */
package c.f.a;

import android.view.View;

public interface i {
    void onBindView(View page, int position);
}
