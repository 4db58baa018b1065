/*
 * Tests the chat plugin end to end on the stub server: before each test three players join (only
 * admin is op), and every message printed to standard output is captured. Each printed line has
 * the form "[name] message", so a test can check who received which text. say feeds one chat line
 * and returns only the output it caused, and gets searches that output for one recipient and text.
 * ChatMain.Chat is static, so it is cleared first to keep one test's mode out of the next.
 */
package me.chat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.chat.main.ChatMain;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ChatTest {

	/**
	 * Reply prefix, matched literally with its section-sign colour codes.
	 */
	private static final String PREFIX = "§4[§cChat§4] §7";
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	public void start() throws Exception {
		ChatMain.Chat.clear();
		// Player and console both print with println, so this stream receives every message sent
		// during a test.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// Loads plugin.yml and enables the plugin. From then on, Bukkit.getServer() returns this
		// instance.
		server = new Server();
		server.join("admin").setOp(true);
		server.join("bob");
		server.join("carl");
	}

	/**
	 * Resetting first limits the result to messages caused by this line. chat runs the listeners,
	 * then either broadcasts the line or runs it as a command.
	 */
	private String say(String name, String line) throws Exception {
		out.reset();
		server.chat(name, line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * A plain contains check, so the match can sit anywhere in the output. For example, gets(said,
	 * "carl", "<bob> hallo") is true once "[carl] <bob> hallo" has been printed.
	 */
	private boolean gets(String said, String name, String message) {
		return said.contains("[" + name + "] " + message);
	}

	@Test
	public void chatOn() throws Exception {
		assertTrue(gets(say("admin", "/chat on"), "admin", PREFIX + "Der Chat Modus ist Aktiv"));
		assertTrue(gets(say("admin", "/chat on"), "admin", PREFIX + "Der Modus ist schon Aktiviert."));
	}

	@Test
	public void chatOff() throws Exception {
		assertTrue(gets(say("admin", "/chat off"), "admin", PREFIX + "Der Chat Modus ist bereits aus."));
		say("admin", "/chat on");
		assertTrue(gets(say("admin", "/chat off"), "admin", PREFIX + "Der Chat Modus ist ausgestellt!"));
	}

	@Test
	public void slowSwitches() throws Exception {
		// A single toggle confirms to the sender and also tells the other players.
		String said = say("admin", "/chat slow");
		assertTrue(gets(said, "admin", PREFIX + "Der Chat ist nun langsam."));
		assertTrue(gets(said, "bob", PREFIX + "§l§cDer Chat ist Langsam!"));
		said = say("admin", "/chat slow");
		assertTrue(gets(said, "admin", PREFIX + "Der Chat ist nicht mehr langsam."));
		assertTrue(gets(said, "bob", PREFIX + "§l§cDer Chat ist wieder normal!"));
		out.reset();
		// The console sends through execute rather than chat. Its replies carry the name CONSOLE.
		server.execute(server, "/chat slow");
		assertTrue(gets(out.toString(StandardCharsets.UTF_8), "CONSOLE", PREFIX + "Der Chat ist nun langsam."));
	}

	@Test
	public void wrongUse() throws Exception {
		assertTrue(gets(say("admin", "/chat"), "admin", PREFIX + "Falscher Command!"));
		// An unknown argument yields the usage text, which the stub Command prints when onCommand
		// returns false.
		assertTrue(gets(say("admin", "/chat foo"), "admin", "/chat on|off|slow"));
		// Bob is not op, so he only gets the usage text, and his name stays out of ChatMain.Chat.
		assertTrue(gets(say("bob", "/chat on"), "bob", "/chat on|off|slow"));
		assertFalse(ChatMain.Chat.contains("bob"));
	}

	@Test
	public void cooldown() throws Exception {
		assertTrue(gets(say("bob", "hallo"), "carl", "<bob> hallo"));
		String said = say("bob", "nochmal");
		// Bob's immediate second line is refused, and no one else sees it.
		assertTrue(gets(said, "bob", PREFIX + "Du musst noch 1 Sekunde warten."));
		assertFalse(said.contains("[carl]"));
		// After 59 ticks bob is still blocked; the block lifts only once 60 ticks in total have
		// passed. The admin is not held back.
		server.tick(59);
		assertFalse(gets(say("bob", "nochmal"), "carl", "<bob> nochmal"));
		server.tick(1);
		assertTrue(gets(say("bob", "nochmal"), "carl", "<bob> nochmal"));
		say("admin", "hallo");
		assertTrue(gets(say("admin", "nochmal"), "carl", "<admin> nochmal"));
	}

	@Test
	public void slowMode() throws Exception {
		say("admin", "/chat slow");
		assertTrue(gets(say("bob", "hallo"), "carl", "<bob> hallo"));
		// With slow mode on, the wait grows to 200 ticks: 199 still blocks, and one more tick lets
		// the line through.
		server.tick(199);
		String said = say("bob", "nochmal");
		assertTrue(gets(said, "bob", PREFIX + "Du musst noch 10 Sekunden warten!"));
		assertFalse(said.contains("[carl]"));
		server.tick(1);
		assertTrue(gets(say("bob", "nochmal"), "carl", "<bob> nochmal"));
		say("admin", "hallo");
		assertTrue(gets(say("admin", "nochmal"), "carl", "<admin> nochmal"));
	}

	@Test
	public void protectedCommands() throws Exception {
		say("admin", "/chat on");
		// The line starts with "." rather than "/", so it takes the chat path. The admin is
		// alerted, yet carl still sees the line and no prefixed notice.
		String said = say("bob", ".op bob");
		assertTrue(gets(said, "admin", PREFIX + "§cbob .op bob"));
		assertTrue(gets(said, "carl", "<bob> .op bob"));
		assertFalse(gets(said, "carl", PREFIX));
	}

	@Test
	public void wordFilter() throws Exception {
		say("admin", "/chat on");
		// The word is caught even with "_" and "." inside it. Carl is warned, the admin sees the
		// text, and bob sees nothing.
		String said = say("carl", "du i_d.iot");
		assertTrue(gets(said, "carl", PREFIX + "Du darfst das nicht schreiben!"));
		assertTrue(gets(said, "admin", PREFIX + "§ccarl: du i_d.iot"));
		assertFalse(said.contains("[bob]"));
		// The same word from the admin passes, and "das Rezept" is not flagged.
		assertTrue(gets(say("admin", "du idiot"), "bob", "<admin> du idiot"));
		assertTrue(gets(say("bob", "das Rezept"), "carl", "<bob> das Rezept"));
	}

	@Test
	public void antiAds() throws Exception {
		say("admin", "/chat on");
		String said = say("bob", "komm auf abc . de");
		assertTrue(gets(said, "bob", PREFIX + "Du darfst keine Domains schreiben!"));
		// Both warning texts reach bob, and each is asserted as printed.
		assertTrue(gets(said, "bob", PREFIX + "Du darfts keine Domains schreiben!"));
		assertTrue(gets(said, "admin", PREFIX + "§cbob: komm auf abc . de"));
		assertFalse(said.contains("[carl]"));
	}

	@Test
	public void serverNames() throws Exception {
		say("admin", "/chat on");
		// A name with no dot is still refused as an advertisement.
		String said = say("bob", "spielt auf gomme_hd");
		assertTrue(gets(said, "bob", PREFIX + "Du darfst keine Domains schreiben!"));
		assertTrue(gets(said, "admin", PREFIX + "§cbob: spielt auf gomme_hd"));
		assertFalse(said.contains("[carl]"));
	}

	@Test
	public void privateMessages() throws Exception {
		say("admin", "/chat on");
		// Commands are filtered too. The cancelled event never reaches execute, so no "Unknown
		// command." appears.
		String said = say("bob", "/m carl gomme_hd");
		assertTrue(gets(said, "bob", PREFIX + "Du darfts keine Domains schreiben!"));
		assertTrue(gets(said, "admin", PREFIX + "§cbob: /m carl gomme_hd"));
		assertFalse(gets(said, "bob", "Unknown command."));
		// Once the filter lets the line through, the stub finds no m command and answers "Unknown
		// command."
		assertTrue(gets(say("bob", "/m carl hallo"), "bob", "Unknown command."));
	}
}
