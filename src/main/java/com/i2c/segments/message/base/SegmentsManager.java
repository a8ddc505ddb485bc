/*
 * Base class for segment managers. It holds the connection, the card number, the msc value and an
 * EfundHandler built from the log path, and it formats outgoing messages. Subclasses get a segment
 * body from the handler and pass it, with a function code and a segment ID, to prepareMessage.
 * prepareMessage joins the fixed header fields with '|'.
 */
package com.i2c.segments.message.base;

import com.i2c.clients.base.BaseObject;
import com.i2c.online.main.EfundHandler;

import java.sql.Connection;

public abstract class SegmentsManager extends BaseObject {

	
	private EfundHandler sgmHandler = null;
	private Connection con = null;
	private String cardno = null;
	/**
	 * This default stays when the constructor or setMsc receives null.
	 */
	private String msc = "1234";
	
	protected static final char ADD_CODE = '1';
	protected static final char UPDATE_CODE = '2';
	protected static final char DELETE_CODE = '3';
	protected static final String CARD_HOLDER = "CH";
	private static final String FUR = "0382", MSG_DELI="|";
	
	public SegmentsManager(Connection con, String cardno, String msc, String logPath) throws Exception {
		super(logPath);
		setCardno(cardno);
		setCon(con);
		setMsc(msc);
		setSgmHandler(new EfundHandler(logPath));
	}
	

	public String getCardno() {
		return cardno;
	}


	public Connection getCon() {
		return con;
	}


	public String getMsc() {
		return msc;
	}


	public EfundHandler getSgmHandler() {
		return sgmHandler;
	}
	

	
	/**
	 * Builds FUR|FUC|cardno|msc|SEGID|strChInfo with no trailing delimiter. For example, code '1',
	 * card C1, msc 1234, segment CH01 and body X give 0382|1|C1|1234|CH01|X.
	 */
	protected String prepareMessage( String strChInfo,char FUC,String SEGID) throws Exception {
		StringBuffer msg = new StringBuffer();
		msg.append(FUR);
		msg.append(MSG_DELI);
		msg.append(FUC);
		msg.append(MSG_DELI);
		msg.append(getCardno());
		msg.append(MSG_DELI);
		msg.append(getMsc());
		msg.append(MSG_DELI);
		msg.append(SEGID);
		msg.append(MSG_DELI);
		
		msg.append(strChInfo);
		return msg.toString();
	}




	public void setCardno(String cardno) {
		this.cardno = cardno;
	}




	public void setCon(Connection con) {
		this.con = con;
	}




	public void setMsc(String msc) {
		if(msc!=null){this.msc = msc;}
	}




	public void setSgmHandler(EfundHandler sgmHandler) {
		this.sgmHandler = sgmHandler;
	}
	
}
