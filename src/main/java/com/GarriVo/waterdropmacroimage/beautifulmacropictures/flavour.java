package com.GarriVo.waterdropmacroimage.beautifulmacropictures;

/**
 * Parses one comma-separated record. Fewer than eight fields, a non-numeric field 0–2, or a blank
 * field 3 or 4 leaves every number 0 and both strings empty.
 */
public class flavour {
    long firstValue;
    long secondValue ;
    long thirdValue;
    long fourthValue;
    long count;
    long sixthValue;
    String label;
    String token;
    public flavour(String line){
        String[] parts=line.split(",");
        if(parts.length>7) {
            // Spaces are stripped before each check and parse, so " 12 " reads as 12.
            if(isNumeric(parts[0].replace(" ","")) && isNumeric(parts[1].replace(" ","")) && isNumeric(parts[2].replace(" ","")) && !parts[3].replace(" ","").equals("") && !parts[4].replace(" ","").equals("")) {
                firstValue = Long.parseLong(parts[0].replace(" ", ""));
                secondValue = Long.parseLong(parts[1].replace(" ", ""));
                thirdValue = Long.parseLong(parts[2].replace(" ", ""));
                fourthValue = Long.parseLong(parts[3].replace(" ",""));
                count=Long.parseLong(parts[4].replace(" ",""));
                // Parsed records keep count at least 1, so "0" or "-3" becomes 1. Only the default
                // branches leave it 0.
                if(count<1)
                    count=1;
                sixthValue=Long.parseLong(parts[5].replace(" ",""));
                label = parts[6].replace(" ", "").toLowerCase();
                token = parts[7].replace(" ", "");
            }
            else {
                firstValue = 0;
                secondValue = 0;
                thirdValue = 0;
                fourthValue = 0;
                count=0;
                sixthValue=0;
                label = "";
                token = "";
            }
        }
        else{
            firstValue = 0;
            secondValue = 0;
            thirdValue = 0;
            fourthValue = 0;
            count=0;
            sixthValue=0;
            label = "";
            token = "";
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
