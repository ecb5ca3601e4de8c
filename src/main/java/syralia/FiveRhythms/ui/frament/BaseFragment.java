/*
 * Shared fragment base that adds nothing to RequestResponseSupportFragment.
 */
package syralia.FiveRhythms.ui.frament;

import com.torrania.restafari.ui.view.RequestResponseSupportFragment;

public class BaseFragment extends RequestResponseSupportFragment {
}
