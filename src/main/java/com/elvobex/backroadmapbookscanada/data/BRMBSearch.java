/*
 * Holds one row of poi_search_index as SearchDao_Impl reads it, coordinates null when the columns
 * are NULL.
 */
package com.elvobex.backroadmapbookscanada.data;

public class BRMBSearch {
    public int gid;
    public String brmbName;
    public String brmbCategory;
    public String brmbCategory2;
    public String brmbGrmn_Type;
    public String brmbProv;
    public Double brmbXCoord;
    public Double brmbYCoord;

}
