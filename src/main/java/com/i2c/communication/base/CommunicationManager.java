/*
 * Sends one text message per call over a new TCP socket to the host, port and timeout held in a
 * CommunicationBean, then turns the reply into an FUResponse. sendMesage writes the whole message,
 * reads until the server closes the stream or the buffer fills, and hands the text to
 * parseMessage, which splits it at the first '|' into code and description. Subclasses build the
 * message strings and reuse sendMesage and the inherited logger.
 */
package com.i2c.communication.base;

import com.i2c.clients.base.BaseObject;
import com.i2c.communication.object.CommunicationBean;
import com.i2c.communication.object.FUResponse;
import com.i2c.communication.utils.CommConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommunicationManager extends BaseObject {

	private CommunicationBean commBean;

	public CommunicationManager(CommunicationBean communicationBean, Logger logger) throws Exception {
		super(logger);
		setCommBean(communicationBean);
	}

	public CommunicationManager(CommunicationBean commBean, String logPath) throws Exception {
		super(logPath);
		setCommBean(commBean);
	}

	public CommunicationBean getCommBean() {
		return commBean;
	}

	/**
	 * Splits at the first '|': "00|Approved" gives code "00" and description "Approved", "05|"
	 * keeps an empty description, and a null or empty reply, or one with no '|', gives null.
	 */
	private FUResponse parseMessage(String strReceivedMessage) {

		FUResponse response = null;
		String strCode = "";
		String strDesc = "";
		int desIndex = -1;

		if (strReceivedMessage != null && strReceivedMessage.length() != 0) {
			desIndex = strReceivedMessage.indexOf("|");
			if (desIndex > -1) {
				if (desIndex + 1 < strReceivedMessage.length())
				{
					strDesc = strReceivedMessage.substring(desIndex + 1);
				}
				strCode = strReceivedMessage.substring(0, desIndex);
				response = new FUResponse(strCode, strDesc);
			}
		}
		logger.info("FUResponse: " + response);
		return response;
	}

	public FUResponse sendMesage(String strMessage) throws Exception {

		Socket sClient = null;
		BufferedReader reader = null;
		PrintWriter writer = null;
		FUResponse response = null;

		// A null message returns null without opening a connection.
		if (strMessage == null) {
			return response;
		}

		try {
			logger.info("Connecting with [" + commBean + "] ...");
			sClient = new Socket(commBean.getServerIp(), commBean.getPort());
			logger.info("Socket has been connected successfully");
			// Set after connecting, so it bounds the reads below and not the connect done by the
			// Socket constructor.
			sClient.setSoTimeout(commBean.getTimeOut());
			logger.info("Socket Time out: " + commBean.getTimeOut());

			logger.info("Opening Output Stream ...");
			writer = new PrintWriter(new OutputStreamWriter(sClient.getOutputStream(), CommConstants.DEFAULT_ENCODING));
			logger.info("Sending Message of length: " + strMessage.length());
			writer.print(strMessage);
			writer.flush();
			logger.info("Opening input Stream ...");
			reader = new BufferedReader(new InputStreamReader(sClient.getInputStream(), CommConstants.DEFAULT_ENCODING));
			// Reads at most 6144 chars, looping because read may return fewer than asked; it stops
			// only at end of stream or a full buffer, so the server must close its side or the
			// read timeout ends the call with an IOException, and longer replies are cut off.
			char[] output = new char[6 * 1024];
			int count = 0, read;
			while (count < output.length && (read = reader.read(output, count, output.length - count)) > -1) {
				count += read;
			}

			String strReceivedMsg = new String(output, 0, count);
			logger.info("Recieved Message: " + strReceivedMsg);
			response = parseMessage(strReceivedMsg);
			logger.info("Response Object: " + response);

		} catch (UnknownHostException e) {
			logger.log(Level.WARNING, "Host can not be Identified", e);
			throw e;
		} catch (IOException ioe) {
			logger.log(Level.WARNING, "can't open I/O Streams for connection", ioe);
			throw ioe;
		} finally {
			// Close failures are swallowed so they cannot replace an exception already in flight
			// or the response being returned.
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}
				if (writer != null) {
					writer.close();
					writer = null;
				}
				if (sClient != null) {
					sClient.close();
					sClient = null;
				}
			} catch (Exception e) {

			}
			if (response != null && response.isSuccessful())
				logger.info("Message is successfully communicated ...");
			else
				logger.info("Message is unsuccessfully communicated ...");
		}
		return response;
	}

	public void setCommBean(CommunicationBean commBean) {
		this.commBean = commBean;
	}
}
