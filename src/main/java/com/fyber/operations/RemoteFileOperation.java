package com.fyber.operations;

import com.fyber.SdkCore;
import com.fyber.utils.HttpConnection;
import com.fyber.utils.SdkLogger;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * {@link java.util.concurrent.Callable} to be run on the SDK runner ({@link SdkCore#getRunner()})
 * for reading remote files asynchronously
 */
public final class RemoteFileOperation implements Callable {

    /**
     * Submits a new remote file read operation
     *
     * @param remoteFileUrl the url of the remote file
     * @return a {@link java.util.concurrent.Future} that can be used to retrieve the file or cancel
     * the operation, or null if the runner is not ready
     */
    public static Future<String> submitFile(final String remoteFileUrl) {
        // Returns null instead of a Future when the runner is not ready, so callers must check for
        // null.
        if (SdkCore.getRunner().isReady()) {
            return SdkCore.getRunner().submit(new RemoteFileOperation(remoteFileUrl));
        } else {
            return null;
        }
    }

    private String url;

    private RemoteFileOperation(final String url) {
        this.url = url;
    }

    @Override
    public final Object call() throws Exception {
        return fetchContent();
    }

    private String fetchContent() throws Exception {
        // An IOException is logged and gives a null result. Any other exception, including a
        // failed cast of the body to String, propagates from call.
        try {
            final HttpConnection request = HttpConnection.create(url);
            final HttpConnection response = request.execute();

            return (String) response.getBody();
        } catch (IOException e) {
            SdkLogger.error("RemoteFileOperation", e.getMessage(), e);
        }

        return null;
    }
}
