/*
 * Sends a PIN change for one card: Track2Manager builds the message and the inherited sendMesage
 * delivers it and parses the reply. Constructors without msc pass null, and those without timeOut
 * keep the default from CommunicationBean.
 */
package com.i2c.communication.manager;

import com.i2c.communication.base.CommunicationManager;
import com.i2c.communication.object.CommunicationBean;
import com.i2c.communication.object.FUResponse;
import com.i2c.segments.message.manager.Track2Manager;

import java.sql.Connection;

public class STrack2Manager extends CommunicationManager {

	private Track2Manager trackObj = null;

	public STrack2Manager(Connection conn, String cardNumber, String logFilePath, String remoteHostIP, int remoteHostPort, int timeOut) throws Exception {
		this(conn, cardNumber, null, logFilePath, remoteHostIP, remoteHostPort, timeOut);
	}

	public STrack2Manager(Connection conn, String cardNumber, String logFilePath, String remoteHostIP, int remoteHostPort) throws Exception {
		this(conn, cardNumber, null, logFilePath, remoteHostIP, remoteHostPort);
	}

	public STrack2Manager(Connection conn, String cardNumber, String msc, String logFilePath, String remoteHostIP, int remoteHostPort, int timeOut) throws Exception {
		super(new CommunicationBean(remoteHostIP, remoteHostPort, timeOut), logFilePath);
		trackObj = new Track2Manager(conn, cardNumber, msc, logFilePath);
	}

	public STrack2Manager(Connection conn, String cardNumber, String msc, String logFilePath, String remoteHostIP, int remoteHostPort) throws Exception {
		super(new CommunicationBean(remoteHostIP, remoteHostPort), logFilePath);
		trackObj = new Track2Manager(conn, cardNumber, msc, logFilePath);
	}

	/**
	 * The catch rethrows the same exception, so any failure in building or sending reaches the
	 * caller unchanged; a null message from changePin gives a null response.
	 */
	public FUResponse getPinChangeResponse(String newPin) throws Exception {

		FUResponse response = null;

		try {

			logger.info("Preparing PIN change FHM message ...");
			response = sendMesage(trackObj.changePin(newPin));

		} catch (Exception exception) {
			throw exception;
		}

		return (response);
	}
}
