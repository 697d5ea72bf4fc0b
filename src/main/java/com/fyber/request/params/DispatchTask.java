/*
 * Runnable that hands one ResponseResult to a ResponseDispatcher, where the result's type code
 * picks the success, failure or error callback and the result's data is passed along.
 */
package com.fyber.request.params;

import com.fyber.request.RequestError;
import com.fyber.request.params.response.ResponseResult;
import com.fyber.utils.SafeRunnable;

/**
 * Delivers a {@link ResponseResult} to the callbacks of a {@link ResponseDispatcher}
 *
 */
public final class DispatchTask extends SafeRunnable {

    final ResponseResult result;
    final ResponseDispatcher dispatcher;

    public DispatchTask(final ResponseDispatcher dispatcher, final ResponseResult result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public final void safeRun() {
        // Type 0 goes to onSuccess and type 1 to onFailure, the same codes the dispatcher passes
        // to the tracker; any other value is reported to the listener as an unknown error.
        switch (result.type) {
            case 0:
                dispatcher.onSuccess(result.data);
                break;

            case 1:
                dispatcher.onFailure(result.data);
                break;

            default:
                dispatcher.listener.onError(RequestError.UNKNOWN_ERROR);
                break;
        }
    }
}
