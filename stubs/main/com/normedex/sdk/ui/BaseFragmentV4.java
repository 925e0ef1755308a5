// Stand-in for the maker's SDK base fragment (com.normedex.sdk.ui.BaseFragmentV4), which is not
// published. Its callers use nothing beyond the support Fragment it extends.
package com.normedex.sdk.ui;

import android.support.v4.app.Fragment;

public class BaseFragmentV4 extends Fragment {
}
