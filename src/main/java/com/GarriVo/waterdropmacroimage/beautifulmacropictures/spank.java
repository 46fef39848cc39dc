package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

/**
 * Plain data holder with two public fields and no behaviour.
 */
public class spank {
    public strippers edison;
    public long redirected;
}
