package com.bradelin.rss.model;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Authenticator whose single method forwards to one of two resolvers in FeedParserKt. The stored
 * credentials are passed along unchanged.
 */
public final class CredentialsAuthenticator implements Authenticator {
    public final int mode;
    public final String credentials;

    public CredentialsAuthenticator(String credentials, int mode) {
        this.mode = mode;
        this.credentials = credentials;
    }

    @Override // okhttp3.Authenticator
    public final Request authenticate(Route route, Response response) {
        // Only mode 0 selects authenticateServer. Every other value, negative ones included, selects
        // authenticateProxy.
        switch (this.mode) {
            case 0:
                return FeedParserKt.authenticateServer(this.credentials, route, response);
            default:
                return FeedParserKt.authenticateProxy(this.credentials, route, response);
        }
    }
}
