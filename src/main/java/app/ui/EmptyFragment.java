/*
 * A Fragment subclass that adds no layout, state or behavior of its own.
 */
package app.ui;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {
    public EmptyFragment() {
        super();
    }
}
