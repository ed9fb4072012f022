package com.ncapdevi.fragnav;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the FragNav library, which no registry serves in this form: only the two listener
 * interfaces that MainActivity implements, as it declares their methods. Nothing here calls them.
 */
public class FragNavController {
    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment);
    }

    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }
}
