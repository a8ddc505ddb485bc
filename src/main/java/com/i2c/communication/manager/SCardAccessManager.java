/*
 * Pairs a CardAccessManager, which builds the message string for each card action, with the
 * inherited socket send: every public operation asks cardObj for its message and passes it to
 * sendMesage, returning the parsed reply or null. Logging goes to a file under the given log path,
 * and that same path is handed to CardAccessManager.
 */
package com.i2c.communication.manager;

import com.i2c.communication.base.CommunicationManager;
import com.i2c.communication.object.CommunicationBean;
import com.i2c.communication.object.FUResponse;
import com.i2c.segments.message.manager.CardAccessManager;

import java.sql.Connection;

public class SCardAccessManager extends CommunicationManager {

	private CardAccessManager cardObj = null;

	/**
	 * Overloads without msc pass null for it; overloads without timeOut keep the default timeout
	 * of CommunicationBean.
	 */
	public SCardAccessManager(Connection conn, String cardNumber, String logFilePath, String remoteHostIP, int remoteHostPort, int timeOut) throws Exception {
		this(conn, cardNumber, null, logFilePath, remoteHostIP, remoteHostPort, timeOut);
	}

	public SCardAccessManager(Connection conn, String cardNumber, String msc, String logFilePath, String remoteHostIP, int remoteHostPort, int timeOut) throws Exception {
		super(new CommunicationBean(remoteHostIP, remoteHostPort, timeOut), logFilePath);
		cardObj = new CardAccessManager(conn, cardNumber, msc, logFilePath);
	}

	public SCardAccessManager(Connection conn, String cardNumber, String logFilePath, String remoteHostIP, int remoteHostPort) throws Exception {
		this(conn, cardNumber, null, logFilePath, remoteHostIP, remoteHostPort);
	}

	public SCardAccessManager(Connection conn, String cardNumber, String msc, String logFilePath, String remoteHostIP, int remoteHostPort) throws Exception {
		super(new CommunicationBean(remoteHostIP, remoteHostPort), logFilePath);
		cardObj = new CardAccessManager(conn, cardNumber, msc, logFilePath);
	}

	/**
	 * Exceptions from building or sending propagate to the caller; a null message from cardObj
	 * makes sendMesage return null without connecting.
	 */
	public FUResponse add(boolean[] perms) throws Exception {
		return (sendMesage(cardObj.add(perms)));
	}

	public FUResponse add(String strCAT) throws Exception {
		return (sendMesage(cardObj.add(strCAT)));
	}

	public FUResponse add(byte[] CATBytes) throws Exception {
		return (sendMesage(cardObj.add(CATBytes)));
	}

	public FUResponse remove() throws Exception {
		return (sendMesage(cardObj.remove()));
	}

	public FUResponse resetPinTriesCount() throws Exception {
		return (sendMesage(cardObj.resetPinTriesCount()));
	}

	public FUResponse update(boolean[] perms) throws Exception {
		return (sendMesage(cardObj.update(perms)));
	}

	public FUResponse update(byte[] CATBytes) throws Exception {
		return (sendMesage(cardObj.update(CATBytes)));
	}

	public FUResponse update(byte[] CATBytes, boolean enable) throws Exception {
		return (sendMesage(cardObj.update(CATBytes, enable)));
	}

	public FUResponse update(String CATString) throws Exception {
		return (sendMesage(cardObj.update(CATString)));
	}
}
