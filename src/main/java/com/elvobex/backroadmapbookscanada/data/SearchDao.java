/*
 * Room queries over poi_search_index by a caller-supplied name pattern, optionally limited to
 * listed categories, each capped at 500 rows.
 */
package com.elvobex.backroadmapbookscanada.data;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SearchDao {
    @Query("SELECT * FROM poi_search_index WHERE name LIKE :brmbName LIMIT 500")
    List<BRMBSearch> searchByName(String brmbName);

    @Query("SELECT * FROM poi_search_index WHERE name LIKE :brmbName " +
            "AND category IN (:brmbCategory) LIMIT 500")
    List<BRMBSearch> searchByNameCategory(String brmbName, List<String> brmbCategory);
}
