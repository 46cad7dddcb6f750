/*
 * Shared serializable base giving entities an Id and a change flag.
 */
package co.branetec.gpstracker.data.entities;

import java.io.Serializable;

public abstract class BaseEntityClass implements Serializable {
	private static final long serialVersionUID = 7510408680095452531L;
	
	public int Id = 0;
	public Boolean dataChanged = false;
	
}
