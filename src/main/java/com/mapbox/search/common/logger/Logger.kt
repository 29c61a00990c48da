/*
 * Writes a debug message to Android's log under one fixed tag.
 */
package com.mapbox.search.common.logger

import android.util.Log

internal fun logd(message: String) {
    Log.d("SearchSDK", message)
}
