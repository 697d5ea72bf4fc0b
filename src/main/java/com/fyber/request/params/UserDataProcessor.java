package com.fyber.request.params;

import com.fyber.user.UserData;

/**
 * The {@link RequestProcessor} implementation for adding the {@link UserData} header
 * and flagging whether user data is present
 *
 */
public final class UserDataProcessor implements RequestProcessor {

    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
        // The header is added on every call. hasUserData is true only when UserData.getData() is
        // non-null.
        requestBuilder.addHeader("X-User-Data", UserData.getHeaderValue()).hasUserData = UserData.getData() != null;
    }
}
