/*
 * Builds card-holder segment CH01 messages that carry ten permissions, encoded as a ten-character
 * string of 'Y' and 'N'. Permissions can arrive as a boolean array, a 0/1 string or a byte array
 * of 1-based positions. Each form is checked, converted by an extractPermissions overload, turned
 * into a segment body by the EfundHandler, and wrapped by prepareMessage with an add, update or
 * delete code. Bad input mostly raises IllegalArgumentException.
 */
package com.i2c.segments.message.manager;

import com.i2c.segments.message.base.SegmentsManager;

import java.sql.Connection;

public class CardAccessManager extends SegmentsManager {

	private static final String CARD_SEG= "01";
	private static final char ADD = 'Y';
	private static final char DELETE = 'N';
	/**
	 * Length of every encoded permission string: shorter input is rejected, and longer input is
	 * cut to this many entries.
	 */
	private final static int AVAILABLE_PERMISSIONS=10;

	public CardAccessManager(Connection con, String cardno, String msc, String logFile) throws Exception {
		super(con,cardno,msc,logFile);
	}
	/**
	 * allowAccess runs first and throws for fewer than ten entries, which
	 * extractPermissions(boolean[]) would otherwise leave as NUL characters.
	 */
	public String add(boolean[] perms) throws Exception {
		String retStr=null;
		logger.config("permissions {"+toString(perms)+"}");
		if(allowAccess(perms.length)){
			retStr = prepareMessage(getSgmHandler().getAddCardInfo(getCon(), getCardno(),
					extractPermissions(perms)),ADD_CODE,CARD_HOLDER.concat(CARD_SEG));
		}
		return retStr;
	}
	
	

	public String add(String perms) throws Exception {
		String retStr=null;
		logger.config("permissions {"+perms+"}");
		if(allowAccess(perms)){
			retStr = prepareMessage(getSgmHandler().getAddCardInfo(getCon(), getCardno(),
					extractPermissions(perms)),ADD_CODE,CARD_HOLDER.concat(CARD_SEG));
		}
		return retStr;
	}
	
	/**
	 * Each byte names a 1-based position to set to 'Y', and all other positions become 'N'. A null
	 * array returns null.
	 */
	public String add(byte[] perms) throws Exception {
		String strRet=null;
		logger.config("permissions {"+toString(perms)+"}");
		if(perms!=null ){
			String strPerms = extractPermissions(perms);
			if(strPerms!=null){
				strRet=prepareMessage(getSgmHandler().getAddCardInfo(getCon(), getCardno(),strPerms),ADD_CODE,CARD_HOLDER.concat(CARD_SEG));
			}
		}
		return strRet;
	}
	/**
	 * Returns true or throws, and never returns false. A size of 7 throws '3 Permission(s) are
	 * missing', while a size of 12 only logs a warning about 2 extra.
	 */
	private boolean allowAccess(int size){
		boolean access=true;
		String message="";
		if(size < 0){
			access=false;
			message=size+" is not valid permission size ...";
		}else if(size < AVAILABLE_PERMISSIONS){
			access=false;
			message=(AVAILABLE_PERMISSIONS-size)+" Permission(s) are missing ...";
		}else if(size > AVAILABLE_PERMISSIONS){
			message=(size-AVAILABLE_PERMISSIONS)+" Permission(s) are MORE THAN expected ...";
		}
		if(!access){
			logger.severe(message);
			throw new IllegalArgumentException(message);
		}else{
			if(message.length()!=0){logger.warning(message);}
		}
		return access;
	}

	/**
	 * Only checks that the trimmed text parses as a base-2 int. Empty text or a value above
	 * Integer.MAX_VALUE fails here, while a leading minus passes and is rejected later by
	 * extractPermissions(String).
	 */
	private boolean allowAccess(String perms){
		boolean access=true;
		if(perms!=null){
			try{
				Integer.parseInt(perms.trim(),2);
			}catch(Exception e){
				access=false;
				String msg ="Please provide binary (0/1) String ...";
				logger.warning(msg);
				throw new IllegalArgumentException(msg);
			}
		}
		return access;
	}
	
	private String extractPermissions(boolean[] perms) {
		char[] chArr = new char[AVAILABLE_PERMISSIONS];
		for(int i=0;i<perms.length && i < AVAILABLE_PERMISSIONS;i++){
			chArr[i]=perms[i]?ADD:DELETE;
		}
		logger.info(new String(chArr));
		return new String(chArr);
	}
	
	/**
	 * Trims the text, then rejects fewer than ten characters. The first ten characters map '1' to
	 * 'Y' and '0' to 'N', and any other character throws; for example, '1101000000' gives
	 * 'YYNYNNNNNN'.
	 */
	private String extractPermissions(String perms){
		char[] chArr = new char[AVAILABLE_PERMISSIONS];
		String temp = perms.trim();
		allowAccess(temp.length());
		for(int i=0 ;i<temp.length() && i < AVAILABLE_PERMISSIONS;i++){
			chArr[i]= temp.charAt(i)=='1'?ADD:temp.charAt(i)=='0'?DELETE: ' ';
			if(chArr[i]==' '){
				String expMsg= "Please provide valid Permissions String. It can have only values in 0s and 1s ..";
				logger.warning(expMsg);
				throw new IllegalArgumentException(expMsg);
			}
		}
		logger.info(new String(chArr));
		return new String(chArr);
	}
	
	/**
	 * Each of the first ten bytes is a 1-based position set to opCode, and every other slot gets
	 * the opposite letter. Bytes outside 1 to 10 throw.
	 */
	private String extractPermissions(byte[] perms, char opCode) {
		char[] chArr = new char[AVAILABLE_PERMISSIONS];

		for(int i=0;i<AVAILABLE_PERMISSIONS;i++){
			// Skips slots already set to opCode by an earlier byte. For {3,1} with 'Y', the first
			// pass sets slot 2, the second sets slot 0, the third keeps slot 2, and the result is
			// 'YNYNNNNNNN'.
			if(chArr[i]!=opCode){
				chArr[i]=opCode==ADD?DELETE:ADD;
			}
			if(i<perms.length){
				if(perms[i]>0 && perms[i] <= AVAILABLE_PERMISSIONS){
					chArr[perms[i]-1]=opCode;
				}else{
					String expMsg= "Please provide valid byte values (from byte array) that should be between 1 and 10 ..";
					logger.warning(expMsg);
					throw new IllegalArgumentException(expMsg);
				}
			}
		}
		logger.info("Permissions:"+new String(chArr));
		return new String(chArr);
	}
	
	private String extractPermissions(byte[] perms){
		return extractPermissions(perms,ADD);
	}
	
	public String remove() throws Exception {
		return prepareMessage(getSgmHandler().getDeleteCardInfo(getCon(), getCardno()),
								DELETE_CODE,CARD_HOLDER.concat(CARD_SEG));
	}

	/**
	 * The default string turns on all ten, giving 'YYYYYYYYYY'.
	 */
	public String resetPinTriesCount() throws Exception {
		return resetPinTriesCount("1111111111");
	}

	
	
	/**
	 * Builds the body with getAddCardInfo but tags the message with UPDATE_CODE.
	 */
	public String resetPinTriesCount(String perms) throws Exception {
		String retStr=null;
		logger.config("permissions {"+perms+"}");
		if(allowAccess(perms)){
			retStr = prepareMessage(getSgmHandler().getAddCardInfo(getCon(), getCardno(),
					extractPermissions(perms)),UPDATE_CODE,CARD_HOLDER.concat(CARD_SEG));
		}
		return retStr;
	}
	
	private String toString(boolean[] array) {
		StringBuffer buf = new StringBuffer();
		int length = array.length;
		for(int i=0;i<length;i++){
			buf.append(array[i]).append(",");
		}
		return buf.toString();
	}
	
	private String toString(byte[] array) {
		if(array==null){
			return "null";
		}
		StringBuffer buf = new StringBuffer();
		int length = array.length;
		for(int i=0;i<length;i++){
			buf.append(array[i]).append(",");
		}
		return buf.toString();
	}
	

	public String update(boolean[] perms) throws Exception {
		String retStr=null;
		logger.config("permissions {"+toString(perms)+"}");
		if(allowAccess(perms.length)){
			retStr = prepareMessage(getSgmHandler().getUpdateCardInfo(getCon(), getCardno(),extractPermissions(perms)),UPDATE_CODE,CARD_HOLDER.concat(CARD_SEG));
		}
		return retStr;
	}
	
	public String update(byte[] perms) throws Exception {
		return update(perms,true);
	}
	
	/**
	 * When enable is true, the listed positions get 'Y' and the rest 'N'; when false, the reverse.
	 */
	public String update(byte[] perms,boolean enable) throws Exception {
		String strRet=null;
		if(perms!=null ){
			String strPerms = extractPermissions(perms,enable?ADD:DELETE);
			if(strPerms!=null){
				strRet=prepareMessage(getSgmHandler().getUpdateCardInfo(getCon(), getCardno(),strPerms),UPDATE_CODE,CARD_HOLDER.concat(CARD_SEG));
			}
		}
		return strRet;
	}
	
	public String update(String perms) throws Exception {
		String retStr=null;
		if(allowAccess(perms)){
			retStr = prepareMessage(getSgmHandler().getUpdateCardInfo(getCon(), getCardno(),extractPermissions(perms)),UPDATE_CODE,CARD_HOLDER.concat(CARD_SEG));
		}
		return retStr;
	}
	
}
