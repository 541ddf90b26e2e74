package com.tuya.smart.lighting.homepage.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the dimming dialog. The blurred backdrop (BlurDialogEngine) needs the RenderScript
 * support library, which no registry serves, so the dialog shows over the plain page.
 */
public class BlurDialogFragment extends DialogFragment {
}
