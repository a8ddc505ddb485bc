/*
 * Builds key-exchange messages with a NetworkMsgManager and sends them through the inherited
 * sendMesage. The two constructors differ only in whether the logger is passed in or built from a
 * log file path, and the same choice is given to NetworkMsgManager.
 */
package com.i2c.communication.manager;

import com.i2c.communication.base.CommunicationManager;
import com.i2c.communication.object.CommunicationBean;
import com.i2c.communication.object.FUResponse;
import com.i2c.efundmsgs.manager.NetworkMsgManager;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SNetworkMessage extends CommunicationManager {

	private NetworkMsgManager netObj = null;

	public SNetworkMessage(Logger logger, String remoteHostIP, int remoteHostPort) throws Exception {
		super(new CommunicationBean(remoteHostIP, remoteHostPort), logger);
		netObj = new NetworkMsgManager(logger);
	}

	public SNetworkMessage(String logFilePath, String remoteHostIP, int remoteHostPort) throws Exception {
		super(new CommunicationBean(remoteHostIP, remoteHostPort), logFilePath);
		netObj = new NetworkMsgManager(logFilePath);
	}

	public FUResponse sendKEKMsg(Connection conn, int keyLength, char chrSwitchZMKCipheringMethod, String nwkCode) throws Exception {

		String strMessage = netObj.exchangeKey(conn, keyLength, chrSwitchZMKCipheringMethod, nwkCode);

		// The length is logged as 0 for a null message, after which nothing is sent and null is
		// returned.
		logger.log(Level.INFO, "Sending Messaage of length: " + (strMessage == null ? 0 : strMessage.length()));

		if (strMessage != null)
			return (sendMesage(strMessage));
		return null;
	}

	public FUResponse sendKEKMsg(String strIWK, int IWKLength, String strCheckDigits) throws Exception {

		// No null check here, but sendMesage already returns null for a null message, so the
		// outcome matches the other overload.
		return (sendMesage(netObj.exchangeKey(strIWK, IWKLength, strCheckDigits)));
	}
}
