package com.torrania.restafari.network.service;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Receives the outcomes of the request ids added to it. A new receiver starts paused; while
 * paused, outcomes are kept until receiveLostResponses().
 *
 * Every receiver is known (weakly) to the RequestService, which dispatches on the main thread.
 */
public class ResponseReceiverService {

  public interface RequestResponse {
    void onRequestSuccess(long requestId);

    void onRequestError(long requestId, int resultCode, String resultMsg);

    void onRequestFinished(long requestId);
  }

  protected static final List<WeakReference<ResponseReceiverService>> receivers = new ArrayList<>();

  protected final Context context;
  protected final RequestResponse requestResponse;
  protected final Set<Long> requestIds = new HashSet<>();
  protected final List<Outcome> lostResponses = new ArrayList<>();
  /**
   * Starts paused so outcomes that arrive before the owner first resumes are queued, not lost.
   */
  protected boolean paused = true;

  public ResponseReceiverService(Context context, RequestResponse requestResponse) {
    this.context = context;
    this.requestResponse = requestResponse;
    receivers.add(new WeakReference<>(this));
  }

  /**
   * Registers interest in the outcome of a request.
   */
  public void addRequest(long requestId) {
    // Ids are a set, so adding one twice has no extra effect. The id stays until its FINISHED
    // outcome arrives.
    requestIds.add(requestId);
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  /**
   * Delivers, in order, the outcomes that arrived while paused.
   */
  public void receiveLostResponses() {
    // The list is copied and cleared first. A callback that pauses this receiver may then queue
    // new outcomes into the emptied list without disturbing this loop.
    List<Outcome> lost = new ArrayList<>(lostResponses);
    lostResponses.clear();
    for (Outcome outcome : lost) {
      deliver(outcome);
    }
  }

  protected void receive(Outcome outcome) {
    // The id is dropped before the pause check. So even a queued FINISHED stops later outcomes for
    // that id from reaching this receiver.
    if (outcome.kind == Outcome.FINISHED) {
      requestIds.remove(outcome.requestId);
    }
    if (paused) {
      lostResponses.add(outcome);
    } else {
      deliver(outcome);
    }
  }

  protected void deliver(Outcome outcome) {
    switch (outcome.kind) {
      case Outcome.SUCCESS:
        requestResponse.onRequestSuccess(outcome.requestId);
        break;
      case Outcome.ERROR:
        requestResponse.onRequestError(outcome.requestId, outcome.resultCode, outcome.resultMsg);
        break;
      // Any kind other than SUCCESS or ERROR is delivered as finished.
      default:
        requestResponse.onRequestFinished(outcome.requestId);
        break;
    }
  }

  static void dispatchSuccess(long requestId) {
    // Success and finished outcomes carry no code and a null message.
    dispatch(new Outcome(Outcome.SUCCESS, requestId, 0, null));
  }

  static void dispatchError(long requestId, int resultCode, String resultMsg) {
    dispatch(new Outcome(Outcome.ERROR, requestId, resultCode, resultMsg));
  }

  static void dispatchFinished(long requestId) {
    dispatch(new Outcome(Outcome.FINISHED, requestId, 0, null));
  }

  /**
   * Hands the outcome to every live receiver registered for its id. The receivers are collected
   * first, as callbacks may create new ones.
   */
  protected static void dispatch(Outcome outcome) {
    List<ResponseReceiverService> targets = new ArrayList<>();
    Iterator<WeakReference<ResponseReceiverService>> iterator = receivers.iterator();
    while (iterator.hasNext()) {
      ResponseReceiverService receiver = iterator.next().get();
      if (receiver == null) {
        // Receivers whose owner was collected are removed here and nowhere else.
        iterator.remove();
      } else if (receiver.requestIds.contains(outcome.requestId)) {
        targets.add(receiver);
      }
    }
    for (ResponseReceiverService receiver : targets) {
      receiver.receive(outcome);
    }
  }

  protected static class Outcome {
    static final int SUCCESS = 0;
    static final int ERROR = 1;
    static final int FINISHED = 2;

    final int kind;
    final long requestId;
    final int resultCode;
    final String resultMsg;

    Outcome(int kind, long requestId, int resultCode, String resultMsg) {
      this.kind = kind;
      this.requestId = requestId;
      this.resultCode = resultCode;
      this.resultMsg = resultMsg;
    }
  }
}
