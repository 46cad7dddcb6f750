package co.branetec.gpstracker.exceptions;

import android.content.Context;

public class DeleteItemException extends Exception {

	/**
	 * Exception thrown in case if item cannot be deleted 
	 */
	private static final long serialVersionUID = 9188667923833632640L;

	public DeleteItemException(Context ctx, int StringId, Object... args){
		 this(ctx.getString(StringId),args);
	}
	
	public DeleteItemException(String msgText, Object... args) {
		// msgText is a format pattern; a bare '%' makes String.format throw.
		super(String.format(msgText, args));
	}
}
