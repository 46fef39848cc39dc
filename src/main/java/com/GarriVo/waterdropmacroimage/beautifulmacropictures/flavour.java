package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

/**
 * Parses one comma-separated record. Fewer than eight fields or a non-numeric field 0–5 leaves
 * every number 0 and both strings empty.
 */
public class flavour {
    long spruce;
    long vismay ;
    long fills;
    long lack;
    long favor;
    long chateau;
    String ekalavya;
    String testify;
    public flavour(String line){
        String[] parts=line.split(",");
        if(parts.length>7) {
            // Spaces are stripped before each check and parse, so " 12 " reads as 12.
            if(isNumeric(parts[0].replace(" ","")) && isNumeric(parts[1].replace(" ","")) && isNumeric(parts[2].replace(" ","")) && isNumeric(parts[3].replace(" ","")) && isNumeric(parts[4].replace(" ","")) && isNumeric(parts[5].replace(" ",""))) {
                spruce = Long.parseLong(parts[0].replace(" ", ""));
                vismay = Long.parseLong(parts[1].replace(" ", ""));
                fills = Long.parseLong(parts[2].replace(" ", ""));
                lack = Long.parseLong(parts[3].replace(" ",""));
                favor=Long.parseLong(parts[4].replace(" ",""));
                // Parsed records keep favor at least 1, so "0" or "-3" becomes 1. Only the default
                // branches leave it 0.
                if(favor<1)
                    favor=1;
                chateau=Long.parseLong(parts[5].replace(" ",""));
                ekalavya = parts[6].replace(" ", "").toLowerCase();
                testify = parts[7].replace(" ", "");
            }
            else {
                spruce = 0;
                vismay = 0;
                fills = 0;
                lack = 0;
                favor=0;
                chateau=0;
                ekalavya = "";
                testify = "";
            }
        }
        else{
            spruce = 0;
            vismay = 0;
            fills = 0;
            lack = 0;
            favor=0;
            chateau=0;
            ekalavya = "";
            testify = "";
        }
    }
    /**
     * True only when Long.parseLong accepts the text: an optional sign and decimal digits within
     * long range. An empty string or an overflowing value gives false.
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
