package com.weltelin.RusCabDriver.rest.response;

/**
 * Класс для получения списка адресов из API
 */
public class PointsAtPosResponse extends AddrPointResponse {
}
