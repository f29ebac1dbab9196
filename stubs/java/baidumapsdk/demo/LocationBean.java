// Stand-in for the map library's location bean
package baidumapsdk.demo;

public class LocationBean {

	public String city;
	public Double latitude;
	public Double longitude;
}
