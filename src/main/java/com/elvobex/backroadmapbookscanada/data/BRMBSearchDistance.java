/*
 * Carries the same fields as a search row plus a distance, all set once through the constructor
 * and left public for direct reads.
 */
package com.elvobex.backroadmapbookscanada.data;

public class BRMBSearchDistance {
    public int gid;
    public String brmbName;
    public String brmbCategory;
    public String brmbCategory2;
    public String brmbGrmn_Type;
    public String brmbProv;
    public Double brmbXCoord;
    public Double brmbYCoord;
    public Double brmbDistance;

    public BRMBSearchDistance(int gid, String brmbName, String brmbCategory,
                              String brmbCategory2, String brmbGrmn_Type, String brmbProv, Double brmbXCoord,
                              Double brmbYCoord, Double brmbDistance) {
        this.gid = gid;
        this.brmbName = brmbName;
        this.brmbCategory = brmbCategory;
        this.brmbCategory2 = brmbCategory2;
        this.brmbGrmn_Type = brmbGrmn_Type;
        this.brmbProv = brmbProv;
        this.brmbXCoord = brmbXCoord;
        this.brmbYCoord = brmbYCoord;
        this.brmbDistance = brmbDistance;
    }

    /**
     * Unboxes brmbDistance to a primitive, so a null distance throws NullPointerException here.
     */
    public double getDistance() {
        return this.brmbDistance;
    }
}
