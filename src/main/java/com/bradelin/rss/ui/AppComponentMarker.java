/*
 * Declares no members, so implementing it adds no methods or behavior.
 */
package com.bradelin.rss.ui;

public interface AppComponentMarker {}
