// Stand-in for Firebase (com.google.firebase.iid.InstanceIdResult): the instance id's token.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
