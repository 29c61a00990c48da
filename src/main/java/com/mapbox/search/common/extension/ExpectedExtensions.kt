/*
 * Formats an Expected to show which side it holds and its content.
 */
package com.mapbox.search.common.extension

import com.mapbox.bindgen.Expected

internal fun Expected<*, *>.realToString(): String =
    if (isError) "Expected.error($error)" else "Expected.value($value)"
