/*
 * Command-line driver that picks one operation from the first argument (p, r, c, k or n,
 * case-insensitive), runs it against a server and prints the response. Most operations check the
 * argument count, echo the arguments with the database password masked, and open an Informix JDBC
 * connection with read-committed isolation and autocommit off. They then hand that connection to a
 * manager object along with the card number or key settings, server IP, port and log path, and
 * close it in a finally block. The n operation skips the database and sends its last argument
 * unchanged through a CommunicationManager.
 */
package com.i2c.segments;

import com.i2c.communication.base.CommunicationManager;
import com.i2c.communication.manager.SCardAccessManager;
import com.i2c.communication.manager.SNetworkMessage;
import com.i2c.communication.manager.STrack2Manager;
import com.i2c.communication.object.CommunicationBean;
import com.i2c.communication.object.FUResponse;
import com.i2c.segments.message.utils.CommonUtils;
import com.i2c.util.logging.CFormatter;
import com.i2c.util.logging.Log;
import com.i2c.util.logging.LogBean;
import com.i2c.util.logging.LogControl;

import java.sql.Connection;

public class Test {

	/**
	 * With no arguments nothing runs. An unknown first argument prints usage lines for p, c/r and
	 * k only. Each branch works on a fresh or shared Test instance, which holds no fields, so the
	 * two forms behave alike.
	 */
	public static void main(String[] args) throws Exception{
		Test test = new Test();
		if(args.length > 0) {
			if(args[0].equalsIgnoreCase("p")) {
				test.doPinChange(args);
			}
			else if(args[0].equalsIgnoreCase("r")) {
				test.resetPinTriesExceed(args);
			}
			else if(args[0].equalsIgnoreCase("c")) {
				new Test().changeCardAccessRights(args);
			}
			else if(args[0].equalsIgnoreCase("k")) {
				new Test().sendKEK(args);
			}
			else if(args[0].equalsIgnoreCase("n")) {
				new Test().sendNetworkMsg(args);
			}
			else {
				System.out.println("PLEASE FOLLOW THESE KIND OF ARGUMENT ARRANGEMENTS FOR DIFFERENT PURPOSES\r\n"+
						"java -jar client-fur.jar [P=PIN CHANGE 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERVER IP 4] [SERVER PORT 5] [LOG PATH 6] [CARD NO=an19 7] [MSG SECURITY CODE=8byte 8] [PIN VALUE 9]\r\n"+
						"java -jar client-fur.jar [C=CARD ACCESS|R=RESET WRONG PIN TRIES 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERVER IP 4] [SERVER PORT 5] [LOG PATH 6] [CARD NO=an19 7]\r\n"+
						"java -jar client-fur.jar [K=KEK 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERIP=4] [PORT=5] [log=6] [keyLength 16=1,32=2 7] [ECB=E,CBC=C 8] [Nwk Code (3 digits) 9]\r\n");
			}
		}
	}	

	private void doPinChange(String[] args) throws Exception {
		System.out.println("ARGS Length: "+args.length);
		// Indexes 0 through 9 are read below, so ten arguments are required. For example, with 7
		// arguments the message reads "3 parameters is/are missing".
		if(args.length < 10) {
			System.err.println((10-args.length)+" parameters is/are missing");
			System.err.println("USAGE: ");
			System.err.println("java -jar client-fur.jar [P=PIN CHANGE 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERVER IP 4] [SERVER PORT 5] [LOG PATH 6] [CARD NO=an19 7] [MSG SECURITY CODE=8byte 8] [PIN VALUE 9]");
			return;
		}
		LogControl logControl = new LogControl();
		logControl.setLogPattern("N:[T D C M]\r\n****m\r\n\r\n");
		
		// The log file path comes from args[6]. The pattern set just above controls how each info
		// line is laid out.
		Log log = new Log(new LogBean(new CFormatter(logControl)), args[6]);
		
		String[] params = {
				"[P=PIN CHANGE 0]",
				"[CONNECTION STRING 1]",
				"[DB USER 2]",
				"[DB PASSWORD 3]",
				"[SERVER IP 4]",
				"[SERVER PORT 5]",
				"[LOG PATH 6]",
				"[CARD NO=an19 7]",
				"[MSG SECURITY CODE=8byte 8]",
				"[PIN VALUE 9]"
		};
		// The count check above guarantees that args has at least params.length entries, so
		// args[i] cannot go out of bounds here.
		for(int i=0;i< params.length;i++) {
			// password and PIN are masked in the log
			log.info(params[i]+": "+((i == 3 || i == 9) ? "****" : args[i]));
		}
		String serverIp = args[4];	
		// trim tolerates surrounding spaces. Because this parse sits outside the try, a
		// non-numeric port throws out of main before any connection is opened.
		int port = Integer.parseInt(args[5].trim());
		Connection dbCon = null;
		
		try {
			String strDbDriver = "com.informix.jdbc.IfxDriver";
			dbCon = CommonUtils.getConnection(strDbDriver, args[1], args[2], args[3]);
			dbCon.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			// With autocommit off, this method issues no commit or rollback itself; any
			// transaction handling is left to the manager.
			dbCon.setAutoCommit(false);

			STrack2Manager trackObj = new STrack2Manager(dbCon, args[7], args[6], serverIp, port);
			// The PIN value args[9] is passed here, while the card number args[7] and log path
			// args[6] went to the constructor.
			FUResponse response = trackObj.getPinChangeResponse(args[9]);
			
			System.out.println("Response: "+response);
		}
		catch(Exception e) {
			System.out.print(e);
			e.printStackTrace();
		}
		finally {
			// A failure while closing is printed and swallowed, so it cannot replace an exception
			// already handled above.
			try {if(dbCon != null) {dbCon.close();dbCon = null;}}catch(Exception e) {e.printStackTrace();}
		}
	}
	
	public void changeCardAccessRights(String[] args) {
		Connection dbCon = null;

		try {
			// Indexes 0 to 7 are read, so eight arguments are required; any beyond that are
			// ignored.
			if(args.length < 8) {
				System.err.println((8-args.length)+" parameters is/are missing");
				System.err.println("USAGE: ");
				System.err.println("java -jar client-fur.jar [C=CARD ACCESS 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERVER IP 4] [SERVER PORT 5] [LOG PATH 6] [CARD NO=an19 7] [OPERATION=D|A|U] [RIGHTS=[1-10]");
				return;
			}
			
			String[] params = {
											"[C=CARD ACCESS 0]",
											"[CONNECTION STRING 1]",
											"[DB USER 2]",
											"[DB PASSWORD 3]",
											"[SERVER IP 4]",
											"[SERVER PORT 5]",
											"[LOG PATH 6]",
											"[CARD NO=an19 7]"
										};
			for(int i=0;i< params.length;i++) {
				System.out.println(params[i]+": "+(i == 3 ? "****" : args[i]));
			}
			
			String strDbDriver = "com.informix.jdbc.IfxDriver";
			dbCon = CommonUtils.getConnection(strDbDriver, args[1], args[2], args[3]);
			dbCon.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			dbCon.setAutoCommit(false);
			
			// The rights sent are fixed at bytes 1, 3 and 10 rather than taken from the command
			// line.
			byte[] rights = new byte[]{0x01,0x03,0x0A};
			String serverIp = args[4];	
			int port = Integer.parseInt(args[5].trim());
			SCardAccessManager cardObj = new SCardAccessManager(dbCon, args[7], args[6], serverIp, port);
			
			// Wrapping the single add result in an array lets the loop below print it the same way
			// it would print several.
			FUResponse[] responses = {cardObj.add(rights)};
			
			for(int i =0; i < responses.length; i++){
				System.out.println(responses[i]);
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {if(dbCon != null) {dbCon.close();dbCon = null;}}catch(Exception e) {e.printStackTrace();}
		}
	}
	public void resetPinTriesExceed(String[] args) {
		Connection dbCon = null;

		try {
			if(args.length < 8) {
				System.err.println((8-args.length)+" parameters is/are missing");
				System.err.println("USAGE: ");
				System.err.println("java -jar client-fur.jar [R=RESET WRONG PIN TRIES 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERVER IP 4] [SERVER PORT 5] [LOG PATH 6] [CARD NO=an19 7]");
				return;
			}
			
			String[] params = {
					"[R=RESET WRONG PIN TRIES 0]",
					"[CONNECTION STRING 1]",
					"[DB USER 2]",
					"[DB PASSWORD 3]",
					"[SERVER IP 4]",
					"[SERVER PORT 5]",
					"[LOG PATH 6]",
					"[CARD NO=an19 7]"
			};
			for(int i=0;i< params.length;i++) {
				System.out.println(params[i]+": "+(i == 3 ? "****" : args[i]));
			}
			
			String strDbDriver = "com.informix.jdbc.IfxDriver";
			dbCon = CommonUtils.getConnection(strDbDriver, args[1], args[2], args[3]);
			dbCon.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			dbCon.setAutoCommit(false);
			String serverIp = args[4];	
			int port = Integer.parseInt(args[5].trim());
			SCardAccessManager cardObj = new SCardAccessManager(dbCon, args[7], args[6], serverIp, port);
			// No argument is needed because the card was already identified by args[7] in the
			// constructor.
			FUResponse response = cardObj.resetPinTriesCount();
			System.out.println("Response: "+response);
		
		}catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {if(dbCon != null) {dbCon.close();dbCon = null;}}catch(Exception e) {e.printStackTrace();}
		}
	}
	
	/**
	 * Sends KEK Message
	 * @param args
	 */
	public void sendKEK(String[] args) {
		 
		Connection dbConn = null;
		
		try {
			// Ten arguments are required, as indexes 0 through 9 are read.
			if(args.length < 10) {
				System.err.println((10-args.length)+" parameters is/are missing");
				System.err.println("USAGE: ");
				System.err.println("java -jar client-fur.jar [[K=KEK 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERIP=4] [PORT=5] [log=6]] [keyLength 16=1,32=2 7] [ECB=E,CBC=C 8] [Nwk Code (3 digits) 9]");
				return;
			}
			
			String[] params = {"[K=KEK 0]",
												"[CONNECTION STRING 1]",
												"[DB USER 2]",
												"[DB PASSWORD 3]",
												"[SERIP=4]",
												"[PORT=5]",
												"[log=6]",
												"[keyLength 16=1,32=2 7]",
												"[ECB=E,CBC=C 8]",
												"[Nwk Code (3 digits) 9]"};	
												
			for(int i=0;i< params.length;i++) {
				System.out.println(params[i]+": "+(i == 3 ? "****" : args[i]));
			}
			
			String strDbDriver = "com.informix.jdbc.IfxDriver";
			dbConn = CommonUtils.getConnection(strDbDriver, args[1], args[2], args[3]);
			dbConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			dbConn.setAutoCommit(false);
				
			// The constructor takes log path, server IP and port in that order, unlike the card
			// managers, which take the connection first. An unparsable port here is caught by the
			// catch below.
			SNetworkMessage netObj = new SNetworkMessage(args[6], args[4], Integer.parseInt(args[5]));	//log , serip, port
			
			// args[7] is parsed as the key-length code (1 or 2 per usage), only the first
			// character of args[8] is used (E or C), and args[9] is the network code. Nothing is
			// printed from the result in this method.
			netObj.sendKEKMsg(dbConn, Integer.parseInt(args[7]), args[8].charAt(0), args[9]);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {if(dbConn != null) {dbConn.close();dbConn = null;}}catch(Exception e) {e.printStackTrace();}
		}
	}
	
	/**
	 * Sends a raw network message given on the command line
	 * @param args
	 */
	public void sendNetworkMsg(String[] args) {
		Connection dbConn = null;
		try {
			// Only five arguments are read. No database is opened on this path, so dbConn stays
			// null and the finally block does nothing.
			if(args.length < 5) {
				System.err.println((5-args.length)+" parameters is/are missing");
				System.err.println("USAGE: ");
				System.err.println("java -jar client-fur.jar [[N=KEK 0] [SERIP=1] [PORT=2] [log=3] [msg=4]");
				return;
			}
			
			String[] params = {"[K=KEK 0]",
												"[SERIP=1]",
												"[PORT=2]",
												"[log=3]",
												"[msg=4]"};
												
			for(int i=0;i< params.length;i++) {
				System.out.println(params[i]+": "+args[i]);
			}
			
			// The server address comes from args[1] and args[2], and the log path from args[3].
			CommunicationManager comm = new CommunicationManager(
																				new CommunicationBean(args[1], Integer.parseInt(args[2]))
																				, args[3]);
			// The message text args[4] is sent as given, for instance a pipe-delimited string of
			// the kind NetworkMsgManager.exchangeKey builds starting with 0800.
			FUResponse response = comm.sendMesage(args[4]);
			System.out.println("Recieved Response : "+ response);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {if(dbConn != null) {dbConn.close();dbConn = null;}}catch(Exception e) {e.printStackTrace();}
		}
	}
}
