package com.bradelin.rss.model;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Adapter whose single method forwards to one of two resolvers in FeedParserKt. The stored input
 * string is passed along unchanged.
 */
public final class FeedParserAdapter implements Authenticator {
    public final int mode;
    public final String input;

    public FeedParserAdapter(String input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override // okhttp3.Authenticator
    public final Request authenticate(Route first, Response second) {
        String str = this.input;
        // Only mode 0 selects resolveDefault. Every other value, negative ones included, selects
        // resolveAlternate.
        switch (this.mode) {
            case 0:
                return FeedParserKt.resolveDefault(str, first, second);
            default:
                return FeedParserKt.resolveAlternate(str, first, second);
        }
    }
}
