/*
 * SQL text and a column name for reading and updating a card's pin_offset, plus a constant named
 * HSM_SUCCESS_CODE.
 */
package com.i2c.segments.message.utils;


public abstract class MsgConstants {

	public static final String SELECT_PIN_OFFSET = "select pin_offset from cards where card_no=?";
	
	public static final String PIN_OFFSET = "pin_offset";
	
	public static final String UPDATE_PIN = "update cards set pin_offset=? where card_no=?";
	
	public static final String HSM_SUCCESS_CODE = "00";
	
}
