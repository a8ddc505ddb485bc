package com.i2c.communication.object;

import com.i2c.communication.utils.CommConstants;

public class CommunicationBean {

	private int port;
	private String serverIp;
	/**
	 * The two-argument constructor keeps this default. Socket.setSoTimeout treats 0 as no timeout.
	 */
	private int timeOut = CommConstants.TIME_OUT;

	public CommunicationBean(String serverIp, int port, int timeOut) {
		setPort(port);
		setServerIp(serverIp);
		setTimeOut(timeOut);
	}

	public CommunicationBean(String serverIp, int port) {
		setPort(port);
		setServerIp(serverIp);
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @return the serverIp
	 */
	public String getServerIp() {
		return serverIp;
	}

	/**
	 * @return the timeOut
	 */
	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @param serverIp
	 *            the serverIp to set
	 */
	public void setServerIp(String serverIp) {

		// A null host fails here, inside the constructor, before any socket is opened. Surrounding
		// spaces are trimmed.
		if (serverIp == null)
			throw new IllegalArgumentException("Host IP can't be null");
		this.serverIp = serverIp.trim();
	}

	/**
	 * @param timeOut
	 *            the timeOut to set
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public String toString() {
		return getServerIp() + ":" + getPort() + ";Time Out:= " + getTimeOut();
	}
}
