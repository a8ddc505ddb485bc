/*
 * Checks that a card exists in the cards table before returning the segment data of an add, update
 * or delete. Each public method runs checkCard first, so a missing card ends in an exception and
 * no data is returned.
 */
package com.i2c.online.main;

import com.i2c.clients.base.BaseObject;
import com.i2c.segments.message.utils.CommonUtils;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Gives the segment data of a file update message once the card is found in the cards table.
 */
public class EfundHandler extends BaseObject {

	private static final String SELECT_CARD = "select card_no from cards where card_no=?";

	public EfundHandler(String logPath) throws Exception {
		super(logPath);
	}

	public String getAddCardInfo(Connection con, String cardNo, String data) throws Exception {
		checkCard(con, cardNo);
		return data;
	}

	public String getUpdateCardInfo(Connection con, String cardNo, String data) throws Exception {
		checkCard(con, cardNo);
		return data;
	}

	public String getDeleteCardInfo(Connection con, String cardNo) throws Exception {
		checkCard(con, cardNo);
		// A delete carries no segment data, so only the lookup matters here.
		return "";
	}

	private void checkCard(Connection con, String cardNo) throws Exception {
		logger.info("Looking up card [" + cardNo + "] ...");
		ResultSet rs = CommonUtils.execPreparedQuery(con, SELECT_CARD, new Object[] { cardNo });
		boolean found;
		try {
			found = rs.next();
		} finally {
			// Closing in finally releases the statement even when next() throws. The row test is
			// saved in found first because closing the statement also closes rs.
			rs.getStatement().close();
		}
		if (!found) {
			logger.warning("Card [" + cardNo + "] not found");
			throw new Exception("Card [" + cardNo + "] not found");
		}
	}
}
