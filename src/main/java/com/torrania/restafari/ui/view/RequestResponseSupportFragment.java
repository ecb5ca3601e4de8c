package com.torrania.restafari.ui.view;

import android.support.v4.app.Fragment;

import com.torrania.restafari.network.service.ResponseReceiverService;

/**
 * Support fragment that receives the outcomes of the requests added to its receiver while it is
 * resumed; outcomes that arrive while it is paused are delivered on the next resume.
 */
public class RequestResponseSupportFragment extends Fragment implements ResponseReceiverService.RequestResponse {

  protected ResponseReceiverService requestReceiverService;

  /**
   * Made on first use, so it also exists before the fragment is attached.
   */
  public ResponseReceiverService getRequestReceiverService() {
    if (requestReceiverService == null) {
      // getActivity() is null before the fragment is attached. A receiver made then keeps that
      // null context.
      requestReceiverService = new ResponseReceiverService(getActivity(), this);
    }
    return requestReceiverService;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resuming before draining means outcomes dispatched from inside these callbacks are delivered
    // at once rather than queued until the next resume.
    getRequestReceiverService().resume();
    getRequestReceiverService().receiveLostResponses();
  }

  @Override
  public void onPause() {
    // Paused before super so that outcomes from here on are queued.
    getRequestReceiverService().pause();
    super.onPause();
  }

  /**
   * The three callbacks do nothing here; subclasses override the ones they need.
   */
  @Override
  public void onRequestSuccess(long requestId) {
  }

  @Override
  public void onRequestError(long requestId, int resultCode, String resultMsg) {
  }

  @Override
  public void onRequestFinished(long requestId) {
  }
}
