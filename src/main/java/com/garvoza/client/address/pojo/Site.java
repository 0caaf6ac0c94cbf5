/*
 * A place's coordinates, name and address; MainActivity prints name and address.
 */
package com.garvoza.client.address.pojo;

public class Site {
    public double lat;
    public double lng;
    public String name;
    public String address;
}
