/*
 * Drives the command-line entry point Test.main in each mode and checks both the messages the
 * recording host receives and the text printed. connect seeds the test card so lookups succeed.
 * setUp runs it, then starts a fresh host on a free loopback port and makes a new temp log
 * directory. run captures the output, and runOnCard supplies the eight arguments shared by the
 * card modes.
 */
package com.i2c.segments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.i2c.segments.message.utils.CommonUtils;

/**
 * Runs each mode of the command line against PostgreSQL (stubs/db.sh) and a recording FUR host.
 */
public class CommandLineTest {

	static final String URL = "jdbc:postgresql://localhost:5432/fur";
	static final String CARD = "4000001111111111";

	FurHost host;
	String log;

	static Connection connect() throws Exception {
		Connection con = CommonUtils.getConnection("org.postgresql.Driver", URL, "fur", "fur");
		// "on conflict do nothing" lets every setUp, and LibraryTest, seed the same card without a
		// duplicate-key failure.
		CommonUtils.execUpdate(con, "insert into cards (card_no) values (?) on conflict do nothing", new Object[] { CARD });
		return con;
	}

	@Before
	public void setUp() throws Exception {
		// Only the seeding side effect is wanted, so the connection is closed at once.
		connect().close();
		host = new FurHost();
		log = Files.createTempDirectory("fur").toString();
	}

	@After
	public void tearDown() throws Exception {
		host.server.close();
	}

	private String run(String... args) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		// Both streams go into one buffer, so usage and error text are caught together. Restoring
		// them in finally keeps later tests printing even if main throws.
		System.setErr(new PrintStream(buf, true));
		try {
			com.i2c.segments.Test.main(args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buf.toString();
	}

	private String runOnCard(String mode, String... more) throws Exception {
		// copyOf pads the array with nulls up to 8 + more.length, and arraycopy fills that tail.
		// For example, runOnCard("P", "12345678", "4821") yields 10 arguments, with the extras at
		// indexes 8 and 9.
		String[] args = Arrays.copyOf(new String[] { mode, URL, "fur", "fur", "127.0.0.1", host.port(), log, CARD }, 8 + more.length);
		System.arraycopy(more, 0, args, 8, more.length);
		return run(args);
	}

	@Test
	public void pinChangeSendsTheGivenPinOffset() throws Exception {
		String out = runOnCard("P", "12345678", "4821");
		assertEquals("[0382|2|" + CARD + "|1234|CH02|4821]", host.messages.toString());
		assertTrue(out, out.contains("Response: 00 -- ok"));
	}

	@Test
	public void resetPinTriesSetsEveryFlag() throws Exception {
		String out = runOnCard("R");
		assertEquals("[0382|2|" + CARD + "|1234|CH01|YYYYYYYYYY]", host.messages.toString());
		assertTrue(out, out.contains("Response: 00 -- ok"));
	}

	@Test
	public void cardAccessAddsRightsOneThreeAndTen() throws Exception {
		String out = runOnCard("C");
		assertEquals("[0382|1|" + CARD + "|1234|CH01|YNYNNNNNNY]", host.messages.toString());
		assertTrue(out, out.contains("00 -- ok"));
	}

	@Test
	public void keyExchangeSendsTheHsmKeyAndNothingWhenTheHsmFails() throws Exception {
		run("K", URL, "fur", "fur", "127.0.0.1", host.port(), log, "2", "C", "161");
		assertEquals(1, host.messages.size());
		assertTrue(host.messages.get(0), host.messages.get(0).matches("0800\\|161\\|[0-9A-F]{32}\\|[0-9A-F]{4}\\|[0-9A-F]{32}"));
		run("K", URL, "fur", "fur", "127.0.0.1", host.port(), log, "3", "E", "161");
		assertEquals(1, host.messages.size());
	}

	@Test
	public void rawMessageIsSentAsGiven() throws Exception {
		host.answer = "30|Format error";
		String out = run("N", "127.0.0.1", host.port(), log, "hello");
		assertEquals("[hello]", host.messages.toString());
		assertTrue(out, out.contains("Recieved Response : 30 -- Format error"));
	}

	@Test
	public void usageNamesWhatEachModeReads() throws Exception {
		String out = run("X");
		assertTrue(out, out.contains("[K=KEK 0] [CONNECTION STRING 1] [DB USER 2] [DB PASSWORD 3] [SERIP=4] [PORT=5] [log=6] [keyLength 16=1,32=2 7] [ECB=E,CBC=C 8] [Nwk Code (3 digits) 9]"));
		// R is given six of its eight arguments, so main reports two missing, prints R's usage
		// line, and sends nothing.
		out = run("R", URL, "fur", "fur", "127.0.0.1", host.port());
		assertTrue(out, out.contains("2 parameters is/are missing") && out.contains("[R=RESET WRONG PIN TRIES 0]"));
		assertTrue(host.messages.isEmpty());
	}

	@Test
	public void unknownCardSendsNothing() throws Exception {
		// The lookup fails before any send, so the host records nothing.
		String out = run("P", URL, "fur", "fur", "127.0.0.1", host.port(), log, "4999999999999999", "", "4821");
		assertTrue(out, out.contains("Card [4999999999999999] not found"));
		assertTrue(host.messages.isEmpty());
	}
}
