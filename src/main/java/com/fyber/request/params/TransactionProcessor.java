package com.fyber.request.params;

import com.fyber.utils.StringUtils;

/**
 * The {@link RequestProcessor} implementation for reading the "TRANSACTION_ID"
 * and "CURRENCY_ID" params and adding them to {@link com.fyber.utils.UrlBuilder}
 *
 */
public final class TransactionProcessor implements RequestProcessor {

    @Override
    public final void process(final AdRequestParams requestParams, final RequestBuilder requestBuilder) {
        // Read from the extras only. Neither key has an SDK default in getParam, so a missing
        // value gives null.
        final String transactionId = requestParams.getParam("TRANSACTION_ID");
        final String currencyId = requestParams.getParam("CURRENCY_ID");

        //add the transactionId to config
        requestBuilder.getConfig().addParam("ltid", transactionId);

        //also add the valid currencyId
        if (StringUtils.notNullNorEmpty(currencyId)) {
            // Unlike ltid, which is added even when null, currency_id is skipped when it is null
            // or empty.
            requestBuilder.getConfig().addParam("currency_id", currencyId);
        }
    }
}
