/*
 * Builds card-holder segment CH02 messages for PIN offset changes, and reads and writes the stored
 * offset in the cards table through CommonUtils and the MsgConstants queries. changePin only
 * formats the message. savePIN stores the offset and commits it, and getPrevPinOffset reads the
 * stored value.
 */
package com.i2c.segments.message.manager;

import com.i2c.segments.message.base.SegmentsManager;
import com.i2c.segments.message.utils.CommonUtils;
import com.i2c.segments.message.utils.MsgConstants;

import java.sql.Connection;
import java.sql.ResultSet;

public class Track2Manager extends SegmentsManager {
	
	private static final String TRACK2_SEG= "02";


	public Track2Manager(Connection con, String cardno, String msc, String logPath) throws Exception {
		super(con,cardno,msc,logPath);
	}
	
	/**
	 * Returns null without calling the handler when the offset is null or blank. Otherwise the
	 * untrimmed offset is passed on.
	 */
	public String changePin(String pinOffset) throws Exception {
		String retStr=null;
		if (pinOffset!=null && !pinOffset.trim().equals("")) {
			retStr = prepareMessage(getSgmHandler().getUpdateCardInfo(getCon(), 
					getCardno(),pinOffset),UPDATE_CODE,CARD_HOLDER.concat(TRACK2_SEG));
		}
		logger.info("Prepared Message: "+retStr);
		System.gc();
		return retStr;
	}
	
	public void finalize(){
		System.gc();
	}
	/**
	 * Returns null when no row matches the card. The finally block closes the statement that
	 * execPreparedQuery leaves open after a successful query.
	 */
	public String getPrevPinOffset() throws Exception{
		String pinOffset=null;

		ResultSet rs = CommonUtils.execPreparedQuery(getCon(), 
				MsgConstants.SELECT_PIN_OFFSET, new Object[]{getCardno()});
		try{
			if(rs!=null){
				if(rs.next()){
					pinOffset=rs.getString(MsgConstants.PIN_OFFSET);
				}
			}
		}finally{
			try{
				// If the query returned null, this throws NullPointerException, which is caught and
				// only printed. Closing the statement closes the result set as well.
				rs.getStatement().close();
				rs=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return pinOffset;
	}
	/**
	 * Only logs whether the stored offset, once trimmed, equals the new one; it changes no state.
	 */
	private void hasChangedPinAlready(String newPinOffset) throws Exception{
		logger.info("Getting Previous Pin Offset (for restore on failure)  ...");
		String pinOffset=getPrevPinOffset();
		if(pinOffset!=null && pinOffset.trim().equals(newPinOffset)){
			logger.info("Previous PIN Offset is same as new PIN Offset  ...");
		}else{
			logger.info("Current pinOffset is new one ..");
		}
	}
	
	public boolean savePIN(String pinOffset) throws Exception {

		 
		
		int rows = CommonUtils.execUpdate(getCon(),MsgConstants.UPDATE_PIN,new Object[]{pinOffset,getCardno()});
		
		// False when no card row matched.
		boolean status=rows>0;
		logger.info("Query executed successfully ["+status +"]");
		
		// Commits only when a row changed and auto-commit is off. Otherwise the caller's
		// transaction is left as it is.
		if(status && !getCon().getAutoCommit()){
			
			logger.info("commit is being performed ...");
			getCon().commit();
			logger.info("commit is performed ...");
		}
			
		return status;
	}
	
}
