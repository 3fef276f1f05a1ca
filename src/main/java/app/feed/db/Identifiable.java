/*
 * Contract for objects exposing a numeric id and a text label.
 */
package app.feed.db;

public interface Identifiable {
    long getId();

    String getLabel();
}
