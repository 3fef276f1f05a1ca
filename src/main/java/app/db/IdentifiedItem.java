/*
 * Contract for items that expose a numeric id and a text label.
 */
package app.db;

public interface IdentifiedItem {
    long getId();
    String getLabel();
}
