package com.bradelin.rss.model;

import W4.Q_2;
import W4.W_2;
import W4.b0_2;

/**
 * Adapter whose single method forwards to one of two resolvers in FeedParserKt. The stored input
 * string is passed along unchanged.
 */
public final class FeedParserAdapter implements W4.b {
    public final int mode;
    public final String input;

    public FeedParserAdapter(String input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override // W4.b
    public final Q_2 a(b0_2 first, W_2 second) {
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
