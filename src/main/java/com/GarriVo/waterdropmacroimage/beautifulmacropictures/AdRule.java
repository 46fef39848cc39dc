/*
 * Turns one comma-separated line into a rule of six whole-number settings plus a network name and
 * a unit id. All of fields 0–5 are checked with isNumeric before any is parsed, so a record is
 * taken whole or not at all; fields past index 7 are ignored.
 */
package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

/**
 * Parses one comma-separated record. Fewer than eight fields or a non-numeric field 0–5 leaves
 * every number 0 and both strings empty.
 */
public class AdRule {
    long showCap;
    long clickCap ;
    long offset;
    long dismissLimit;
    long interval;
    long delay;
    String network;
    String unitId;
    public AdRule(String line){
        // String.split drops trailing empty strings, so "1,2,3,4,5,6,admob," yields seven parts
        // and falls to the defaults.
        String[] parts=line.split(",");
        if(parts.length>7) {
            // Only spaces are stripped before checking and parsing, so " 12" counts as 12, while a
            // tab leaves the field non-numeric.
            if(isNumeric(parts[0].replace(" ","")) && isNumeric(parts[1].replace(" ","")) && isNumeric(parts[2].replace(" ","")) && isNumeric(parts[3].replace(" ","")) && isNumeric(parts[4].replace(" ","")) && isNumeric(parts[5].replace(" ",""))) {
                showCap = Long.parseLong(parts[0].replace(" ", ""));
                clickCap = Long.parseLong(parts[1].replace(" ", ""));
                offset = Long.parseLong(parts[2].replace(" ", ""));
                dismissLimit = Long.parseLong(parts[3].replace(" ",""));
                interval=Long.parseLong(parts[4].replace(" ",""));
                // Parsed records keep interval at least 1, so "0" or "-3" becomes 1. Only the default
                // branches leave it 0.
                if(interval<1)
                    interval=1;
                delay=Long.parseLong(parts[5].replace(" ",""));
                // Lowercasing stores "AdMob" as "admob"; unitId keeps its case.
                network = parts[6].replace(" ", "").toLowerCase();
                unitId = parts[7].replace(" ", "");
            }
            else {
                showCap = 0;
                clickCap = 0;
                offset = 0;
                dismissLimit = 0;
                interval=0;
                delay=0;
                network = "";
                unitId = "";
            }
        }
        else{
            showCap = 0;
            clickCap = 0;
            offset = 0;
            dismissLimit = 0;
            interval=0;
            delay=0;
            network = "";
            unitId = "";
        }
    }
    /**
     * True only when Long.parseLong accepts the whole string: an optional sign, then digits within
     * long range, so "" and "9223372036854775808" give false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Long.parseLong(str);
        }
        catch(NumberFormatException e)
        {
            return false;
        }
        return true;
    }
}
