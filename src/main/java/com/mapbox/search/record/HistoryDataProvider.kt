package com.mapbox.search.record

/**
 * Provides the search history entries.
 */
public interface HistoryDataProvider
