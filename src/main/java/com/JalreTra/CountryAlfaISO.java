package com.JalreTra;

/**
 * Countries offered for trending videos. Each entry is "display name,code", the code being the
 * upper-case ISO 3166 region code that the video request takes.
 */
public class CountryAlfaISO {

    public String[] CountryAlfaIso = {"United States,US",
            "United Kingdom,GB",
            "India,IN",
            "Pakistan,PK",
            "Canada,CA",
            "Australia,AU",
            "Germany,DE",
            "France,FR",
            "Spain,ES",
            "Italy,IT",
            "Brazil,BR",
            "Mexico,MX",
            "Japan,JP",
            "South Korea,KR",
            "Russia,RU",
            "Turkey,TR",
            "Indonesia,ID",
            "Saudi Arabia,SA",
            "United Arab Emirates,AE",
            "Egypt,EG"};
}
