/*
 * Lists the selectable languages, each a display name and a language code joined by a comma.
 */
package com.raltanor.strobe.flashlight.flash;

public class Country_Language {

   static String[] Country_Language={"English (Default),en",
            "Arabic,ar",
            "Portuguese,pt",
            "Indonesian,in",
            "Japanese,ja",
            "Spanish,es",
            "Russian,ru",
            "Korean,ko",
            "Turkish,tr",
            "Vietnamese,vi"};
}
