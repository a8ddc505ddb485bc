package com.i2c.efundmsgs.utils;

/**
 * Message type codes used as the first pipe-separated field of a built message.
 */
public abstract class EfundMessageTypes {
	//Network Management Messages
	public static final String NET_MSG_REQ = "0800";
}
