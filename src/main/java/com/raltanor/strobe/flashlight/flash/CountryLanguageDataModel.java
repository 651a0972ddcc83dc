/*
 * Holds one country-language entry as a public string, set through its single setter.
 */
package com.raltanor.strobe.flashlight.flash;

public class CountryLanguageDataModel {
    public String CountryLanuage;

    public void SetCountryLanguage(String CountryLanguage) {
        CountryLanuage = CountryLanguage;

    }
}
