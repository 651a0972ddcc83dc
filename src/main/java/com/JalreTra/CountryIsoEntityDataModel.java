package com.JalreTra;

/**
 * Holds one entry of the country list as a single "name,code" string.
 */
public class CountryIsoEntityDataModel {
    public String CountrynameWithISo;

    public void SetCountryWithISO(String CountryWithISO) {
        CountrynameWithISo = CountryWithISO;
    }
}
