package com.mivirio.petheadlines.res;

import java.util.List;

/**
 * The answer of ApiServices.home(), read by Gson.
 */
public class CityListRes {
    public List<String> cityList;
}
