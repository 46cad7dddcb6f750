/*
 * Checked exception whose message is formatted from text and arguments.
 */
package co.branetec.gpstracker.exceptions;

import android.content.Context;

public class TAException extends Exception {

	private static final long serialVersionUID = 1435030618544670433L;


	/**
	 * Looks the text up as a string resource first.
	 */
	public TAException(Context ctx, int StringId, Object... args){
		this(ctx.getString(StringId),args);
	}
	
	public TAException(String msgText, Object... args) {
		super(String.format(msgText, args));
	}
}
