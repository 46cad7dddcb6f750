/*
 * TAException subtype whose message, from raw text or a string resource, is formatted by the
 * parent.
 */
package co.branetec.gpstracker.exceptions;

import android.content.Context;

public class UpdateException extends TAException {

	/**
	 * Exception thrown in case if update fails
	 */
	private static final long serialVersionUID = 1435030618544670433L;


	public UpdateException(Context ctx, int StringId, Object... args){
		this(ctx.getString(StringId),args);
	}
	
	public UpdateException(String msgText, Object... args) {
		// Arguments pass up unformatted, so formatting happens once.
		super(msgText, args);
	}
}
