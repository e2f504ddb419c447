package com.dalnetra.data;

/**
 * 城市信息，同CityInfo
 */
public class AtmLocationInfo extends CityInfo {
}
