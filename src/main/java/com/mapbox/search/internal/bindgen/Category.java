package com.mapbox.search.internal.bindgen;

import java.io.Serializable;

/**
 * A category in a categories response.
 */
public class Category implements Serializable {
}
