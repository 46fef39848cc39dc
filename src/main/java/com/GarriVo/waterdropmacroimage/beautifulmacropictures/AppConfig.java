package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

/**
 * Plain holder filled by Gson from the JSON in preference "kamukh". Fields missing from the JSON
 * stay null or 0. The field names are the stored JSON keys.
 */
public class AppConfig {
    public String boise;
    public long lisbon;
    public String brokerage;
    public String researcher;
    public String bookstores11;
    public String bookstores21;
    public String bookstores31;
    public String bookstores41;
    public String bookstores12;
    public String bookstores22;
    public String bookstores32;
    public String bookstores42;
    public long koch;
    public long odds;
    public String aware;
    public long marketed;
    public long browning;
}
