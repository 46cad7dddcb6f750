/*
 * Holds one location fix for an agent, plus an upload flag and the device time as a string.
 */
package co.branetec.gpstracker.data.entities;

public class TcuMobileLocation extends BaseEntityClass {
	private static final long serialVersionUID = 3255172235117913935L;
	
	public int	AgentId;
	public double Accuracy;
	public double Longitude;
	public double Latitude;
	public String	Provider;
	public boolean	IsUploaded;
	public String	DeviceTime;
}
