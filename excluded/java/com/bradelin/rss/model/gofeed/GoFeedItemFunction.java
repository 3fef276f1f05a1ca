/*
 * Lazily computes one field of a FeederGoItem on demand. Each instance pairs an item with an
 * index, and invoke forwards to the matching static compute method on FeederGoItem and returns
 * whatever it produces.
 */
package com.bradelin.rss.model.gofeed;

import kotlin.jvm.functions.Function0;

public final class GoFeedItemFunction implements Function0 {
    public final FeederGoItem item;
    public final int index;

    public GoFeedItemFunction(FeederGoItem feederGoItem, int index) {
        this.index = index;
        this.item = feederGoItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FeederGoItem feederGoItem = this.item;
        // Indices 0 to 5 pick title, link, content, summary, author and image. Every other value,
        // negatives included, falls through to computePublished.
        switch (this.index) {
            case 0:
                return FeederGoItem.computeTitle(feederGoItem);
            case 1:
                return FeederGoItem.computeLink(feederGoItem);
            case 2:
                return FeederGoItem.computeContent(feederGoItem);
            case 3:
                return FeederGoItem.computeSummary(feederGoItem);
            case 4:
                return FeederGoItem.computeAuthor(feederGoItem);
            case 5:
                return FeederGoItem.computeImage(feederGoItem);
            default:
                return FeederGoItem.computePublished(feederGoItem);
        }
    }
}
