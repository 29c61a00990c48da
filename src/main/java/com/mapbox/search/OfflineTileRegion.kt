/*
 * Value type that all the tile operations return. Fields a source doesn't fill keep their
 * defaults: an empty list and string, zero counts and a null expiry.
 */
package com.mapbox.search

import java.util.Date

/**
 * A region of a loaded tile group: its address files and boundary file, or, as a group's info, the
 * group's resource counts, size and expiry date.
 */
public data class OfflineTileRegion(
    val group: String,
    val serviceName: List<String> = emptyList(),
    val boundary: String = "",
    val requiredResourceCount: Long = 0,
    val completedResourceCount: Long = 0,
    val completedResourceSize: Long = 0,
    val expires: Date? = null,
) {
    /**
     * Read-only aliases of serviceName and boundary.
     */
    val addressesPathnames: List<String>
        get() = serviceName

    val boundaryPathname: String
        get() = boundary
}
