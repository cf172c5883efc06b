package ch.lorvoria.a_TKOFF_2_01;

public class Apt {

	private String aptName;
	private Double aptLatitude, aptLongitude;
	
	/**
	 * Takes primitive doubles, which are autoboxed into the Double fields; plain holder for one
	 * place's name and position.
	 */
	public Apt(String aName, double aLat, double aLon) {
		aptName = aName;
		aptLatitude = aLat;
		aptLongitude = aLon;
	}
	
	public String getAptName() {
		return aptName;
	}

	public void setAptName(String aNam) {
		this.aptName = aNam;
	}

	public Double getAptLatitude() {
		return aptLatitude;
	}
	
	public void setAptLatitude(Double aLat) {
		this.aptLatitude = aLat;
	}	

	public Double getLongitude() {
		return aptLongitude;
	}
	
	public void setLongitude(Double aptLongitude) {
		this.aptLongitude = aptLongitude;
	}	
	
	
}
