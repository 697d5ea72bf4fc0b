package com.fyber.request;

/**
 * Public interface callback used for a general response to a request.
 * 
 */
public interface ResponseCallback extends ErrorCallback {

}
