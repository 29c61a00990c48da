/*
 * Turns a group's info into a region with its id, counts, size and expiry. The file name fields
 * stay empty.
 */
package com.mapbox.search.utils.extension

import com.mapbox.search.OfflineTileRegion
import com.mapbox.search.internal.bindgen.TileGroupInfo

internal fun TileGroupInfo.toTileRegion(): OfflineTileRegion = OfflineTileRegion(
    group = id,
    requiredResourceCount = requiredResourceCount,
    completedResourceCount = completedResourceCount,
    completedResourceSize = completedResourceSize,
    expires = expires,
)
