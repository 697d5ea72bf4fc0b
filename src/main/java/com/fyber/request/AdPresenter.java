/*
 * Contract for an ad that reports whether it is ready and can be shown.
 */
package com.fyber.request;

public interface AdPresenter {

	void show();

	boolean isReady();

}
