// Stand-in for the fragmentation library (me.yokeyword.fragmentation): a fragment on a SupportActivity's stack.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    /**
     * Called by SupportActivity when back is pressed while this fragment is on top. Return true to
     * consume the press; false lets the activity pop this fragment, or finish when it is the last.
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
