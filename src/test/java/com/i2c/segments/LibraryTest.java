/*
 * Calls the library classes directly rather than through main, reusing CommandLineTest's connect
 * and card. Each test gets a seeded connection, a fresh recording host and its own temp log
 * directory. tearDown closes both the host socket and the connection.
 */
package com.i2c.segments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.i2c.communication.base.CommunicationManager;
import com.i2c.communication.manager.SCardAccessManager;
import com.i2c.communication.manager.SNetworkMessage;
import com.i2c.communication.object.CommunicationBean;
import com.i2c.efundmsgs.manager.NetworkMsgManager;
import com.i2c.segments.message.manager.CardAccessManager;
import com.i2c.segments.message.manager.Track2Manager;
import com.i2c.segments.message.utils.CommonUtils;
import com.i2c.segments.message.utils.MsgConstants;

/**
 * The library that other programs call, against PostgreSQL (stubs/db.sh) and a recording FUR host.
 */
public class LibraryTest {

	static final String CARD = CommandLineTest.CARD;

	FurHost host;
	String log;
	Connection con;

	@Before
	public void setUp() throws Exception {
		con = CommandLineTest.connect();
		host = new FurHost();
		log = Files.createTempDirectory("fur").toString();
	}

	@After
	public void tearDown() throws Exception {
		host.server.close();
		con.close();
	}

	@Test
	public void cardAccessSendsEachOperation() throws Exception {
		SCardAccessManager manager = new SCardAccessManager(con, CARD, log, "127.0.0.1", host.server.getLocalPort());
		// Flags one, three and ten are set, which the expected messages show as YNYNNNNNNY.
		boolean[] perms = { true, false, true, false, false, false, false, false, false, true };
		assertTrue(manager.add(perms).isSuccessful());
		manager.update(perms);
		manager.update(new byte[] { 2 }, false);
		manager.remove();
		// %s is the file update code: 1 for the add, 2 for each update, and 3 for the remove,
		// whose last field is empty.
		String prefix = "0382|%s|" + CARD + "|1234|CH01|";
		assertEquals("[" + String.format(prefix, 1) + "YNYNNNNNNY, " + String.format(prefix, 2) + "YNYNNNNNNY, "
				+ String.format(prefix, 2) + "YNYYYYYYYY, " + String.format(prefix, 3) + "]", host.messages.toString());
	}

	@Test
	public void cardAccessRejectsBadPermissionsAndUnknownCards() throws Exception {
		CardAccessManager manager = new CardAccessManager(con, CARD, null, log);
		// Each entry is expected to be refused with IllegalArgumentException. They are nine flags
		// instead of ten, a five-character string containing a 2, a three-character string, and a
		// byte of 11.
		Object[] bad = { new boolean[9], "10120", "101", new byte[] { 11 } };
		for (Object perms : bad) {
			try {
				if (perms instanceof String) {
					manager.add((String) perms);
				} else if (perms instanceof byte[]) {
					manager.add((byte[]) perms);
				} else {
					manager.add((boolean[]) perms);
				}
				fail("accepted " + perms);
			} catch (IllegalArgumentException e) {
			}
		}
		try {
			new CardAccessManager(con, "4999999999999999", null, log).remove();
			fail("unknown card accepted");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("4999999999999999"));
		}
	}

	@Test
	public void savedPinOffsetIsCommittedAndReadBack() throws Exception {
		// With auto-commit off, the read through a second connection sees the offset only if
		// savePIN commits it itself.
		con.setAutoCommit(false);
		Track2Manager manager = new Track2Manager(con, CARD, null, log);
		// A value that changes between runs keeps an offset left by an earlier run from passing
		// the check.
		String offset = String.valueOf(System.nanoTime() % 10000);
		assertTrue(manager.savePIN(offset));
		assertEquals(offset, manager.getPrevPinOffset());
		Connection other = CommandLineTest.connect();
		ResultSet rs = CommonUtils.execPreparedQuery(other, MsgConstants.SELECT_PIN_OFFSET, new Object[] { CARD });
		rs.next();
		assertEquals(offset, rs.getString(1));
		other.close();
	}

	@Test
	public void kekFromAGivenKeyJoinsKeyAndCheckDigits() throws Exception {
		SNetworkMessage net = new SNetworkMessage(log, "127.0.0.1", host.server.getLocalPort());
		assertTrue(net.sendKEKMsg("0123456789ABCDEF", 16, "1A2B").isSuccessful());
		assertEquals("[0800|191|0123456789ABCDEF1A2B]", host.messages.toString());
		NetworkMsgManager manager = new NetworkMsgManager(log);
		// A 32 length against a 16-digit key, and check digits of three characters, are both
		// expected to give an empty string.
		assertEquals("", manager.exchangeKey("0123456789ABCDEF", 32, "1A2B"));
		assertEquals("", manager.exchangeKey("0123456789ABCDEF", 16, "1A2"));
	}

	@Test
	public void answerWithoutPipeIsNullAndEverySendIsLogged() throws Exception {
		CommunicationManager comm = new CommunicationManager(new CommunicationBean("127.0.0.1", host.server.getLocalPort()), log);
		assertTrue(comm.sendMesage("0800|191|A").isSuccessful());
		host.answer = "garbage";
		// The host's answer has no pipe, so sendMesage is expected to return null.
		assertNull(comm.sendMesage("0800|191|A"));
		String logged = new String(Files.readAllBytes(new File(log, "client-fur-logs/segments.log.0").toPath()));
		// The log follows the default pattern "N:[T D C M] m\r\n", so the level, "[", the time,
		// date, class and method, then "]" and CRLF come before the message text.
		assertTrue(logged, logged.contains("INFO:[") && logged.contains("CommunicationManager sendMesage]\r\n****Recieved Message: garbage"));
	}
}
