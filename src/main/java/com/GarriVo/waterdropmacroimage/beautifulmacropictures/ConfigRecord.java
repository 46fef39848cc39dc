package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

/**
 * Plain data holder with two public fields and no behaviour: the settings and the stamp they were
 * published with. The field names are the keys the database stores.
 */
public class ConfigRecord {
    public AppConfig edison;
    public long redirected;
}
