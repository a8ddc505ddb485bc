package com.i2c.efundmsgs.manager;

import com.i2c.clients.base.BaseObject;
import com.i2c.efundmsgs.utils.EfundBitCodes;
import com.i2c.efundmsgs.utils.EfundMessageTypes;
import com.i2c.hsm.HSMResponse;
import com.i2c.hsmwrapper.HSMManager;

import java.sql.Connection;
import java.util.logging.Logger;

/**
 * Network Message Manager 
 */
public class NetworkMsgManager extends BaseObject {

	public NetworkMsgManager(Logger logger) throws Exception {
		super(logger);
	}

	public NetworkMsgManager(String logPath) throws Exception {
		super(logPath);
	}
	
	/**
	 * Builds a Network Message (0800) carrying a new key obtained from the HSM
	 * @param nwkCode network management code (3 digit)
	 * @return Message String, or null if the HSM returned no IWK or KCV
	 * @throws Exception
	 */
	public String exchangeKey(Connection con, int keyLength, char chrEcbCbc, String nwkCode) throws Exception {
		// Layout is "0800|<nwkCode>|<IWK>|<KCV>|<encrypted PPK>", all separated by pipes.
		StringBuffer buf = new StringBuffer();
		buf.append(EfundMessageTypes.NET_MSG_REQ);
		buf.append('|');
		buf.append(nwkCode);
		buf.append('|');
		
		// The HSM manager shares the caller's connection and this object's log path.
		HSMManager hsmMgrObj = new HSMManager(getLogPath(), con);
		HSMResponse hsmResp = hsmMgrObj.getPPK(keyLength, chrEcbCbc);
		StringBuffer bufNetCode = new StringBuffer();
		
		System.out.println("IWK: " + hsmResp.getIWK());
		System.out.println("KCV: " + hsmResp.getKCV());
		System.out.println("ENC PPK: " + hsmResp.getEncPPK());
		System.out.println("RESPONSE code: " + hsmResp.getResponseCode());
		
		// Null is returned before the key fields are appended, so no partial message is built. The
		// caller must check for null.
		if(hsmResp.getIWK() == null || hsmResp.getKCV() == null) {
			return null;
		}

		bufNetCode.append(hsmResp.getIWK());	//iwwk control code
		bufNetCode.append('|');
		bufNetCode.append(hsmResp.getKCV());	//kcv/checkdigit
		bufNetCode.append('|');
		// The encrypted PPK has no null check, so a missing value is appended as the text "null".
		bufNetCode.append(hsmResp.getEncPPK());		//encrypted ppk
		
		buf.append(bufNetCode.toString());		
		return buf.toString();
	}

	/**
	 * Builds a Network Message (0800) for a KEK request
	 * @param strIWK	iwwk encrypted
	 * @param IWKLength check length
	 * @param strCheckDigits kcv (4 digits)
	 * @return Message String, empty if the input is invalid
	 */
	public String exchangeKey(String strIWK, int IWKLength, String strCheckDigits) {
		// Unlike the HSM overload, this one returns an empty string on bad input, never null.
		StringBuffer buf = new StringBuffer();
		// The IWK length must equal the declared length exactly, and the check digits must be 4
		// characters. An IWK of length 32 with IWKLength 32 passes.
		if(	strIWK == null || IWKLength != strIWK.length() 
			|| strCheckDigits == null || strCheckDigits.length() != 4)
		{
			return buf.toString();
		}
		buf.append(EfundMessageTypes.NET_MSG_REQ);
		buf.append('|');
		buf.append(EfundBitCodes.KEK_REQUEST_CODE);
		buf.append('|');
		
		StringBuffer bufNetCode = new StringBuffer();
		// The IWK and check digits are joined with no separator, so the receiver splits them by
		// position. The last 4 characters are the KCV.
		bufNetCode.append(strIWK);			     //iwwk control code
		bufNetCode.append(strCheckDigits);	   //kcv/checkdigit
		buf.append(bufNetCode.toString());		
		return buf.toString();
	}
}
