package app.state;

import kotlin.jvm.functions.Function3;

import sources.PrimaryDecoder;
import sources.PrimaryEncoder;
import sources.PrimaryFallback;
import sources.PrimarySource;
import sources.SecondaryDecoder;
import sources.SecondaryEncoder;
import sources.SecondarySource;

/**
 * Pairs a state source with the encoder, decoder and optional fallback that match its kind; the
 * constructor chosen fixes the pairing.
 */
public final class DeferredState implements StateSource {
    public final Object source;
    public final Function3 encoder;
    public final Function3 decoder;
    public final Function3 fallback;

    /**
     * A primary source takes the primary encoder and decoder plus the given fallback.
     */
    public DeferredState(PrimarySource source, PrimaryFallback fallback) {
        this.source = source;
        encoder = PrimaryEncoder.INSTANCE;
        decoder = PrimaryDecoder.INSTANCE;
        this.fallback = fallback;
    }

    /**
     * A secondary source takes the secondary encoder and decoder and has no fallback, so readers
     * of fallback must allow null.
     */
    public DeferredState(SecondarySource source) {
        this.source = source;
        encoder = SecondaryEncoder.INSTANCE;
        decoder = SecondaryDecoder.INSTANCE;
        fallback = null;
    }

}
