package com.tuya.smart.activator.bind.success.api;

import androidx.fragment.app.Fragment;

/**
 * The success page's content, for hosts that show it inside their own page.
 */
public abstract class TyBaseBindSuccessFragment extends Fragment {
}
