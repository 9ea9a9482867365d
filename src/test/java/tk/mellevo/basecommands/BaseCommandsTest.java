/*
 * Runs the plug-in end to end: each test builds a fresh Server in a JUnit temporary folder, and
 * that constructor loads the plug-in and calls onEnable. Players then join with chosen permission
 * sets, and command lines are dispatched as if typed. Assertions read the messages that each
 * Player and the console recorded, in order, along with player state. Expected texts are built
 * from the bundled config.yml through prefixed and message, so most tests follow config edits
 * without changes. The msg and bc tests instead compare fixed formats.
 */
package tk.mellevo.basecommands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.yaml.snakeyaml.Yaml;

/** Each job through the stand-in server: it loads the plug-in from plugin.yml, and players type commands. */
class BaseCommandsTest {

    /**
     * Read once from the same classpath resource the plug-in copies as its default, so expected
     * texts match whatever that file holds.
     */
    private static final Map<String, String> CONFIG = new Yaml().load(BaseCommandsTest.class.getResourceAsStream("/config.yml"));
    /**
     * Discards the echo lines that the server and players print; tests check the recorded lists
     * instead.
     */
    private static final PrintStream QUIET = new PrintStream(OutputStream.nullOutputStream());

    /**
     * JUnit supplies a new empty folder for every test, so each enable starts with no config.yml
     * on disk.
     */
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // The constructor also points the static Bukkit.server at this instance, so
        // Bukkit.getPlayer inside the plug-in sees only this test's players.
        server = new Server(folder, QUIET);
    }

    /**
     * The prefix is joined before translating, so & codes in both parts are converted; a prefix of
     * "&7> " and text "&bHi" give "§7> §bHi".
     */
    private static String prefixed(String text) {
        return ChatColor.translateAlternateColorCodes('&', CONFIG.get("prefix") + text);
    }

    private static String message(String key) {
        return prefixed(CONFIG.get(key));
    }

    @Test
    void enableWritesTheDefaultConfigAndKeepsAnExistingOne() throws Exception {
        // The folder name comes from the name in plugin.yml, under plugins in the temp folder.
        Path config = folder.toPath().resolve("plugins/BaseCommands/config.yml");
        // The file must be a byte copy of the jar resource, not a YAML re-dump of it.
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config));

        // The file now holds one key, and the second server starts on the same folder, so enable
        // must leave it as it is (63).
        Files.writeString(config, "heal_message: Patched\n");
        server = new Server(folder, QUIET);
        Player alice = server.join("alice", "basecommands.heal");
        server.dispatch(alice, "/heal");
        // Only heal_message is in the file, yet the prefix still appears, because getString falls
        // back to the jar defaults for missing keys.
        assertEquals(List.of(prefixed("Patched")), alice.received);
        assertEquals("heal_message: Patched\n", Files.readString(config));
    }

    @Test
    void everyCommandHasAnExecutorThatRefusesTheConsole() {
        Player bob = server.join("bob");
        // Health and food are lowered below 20 so that a console /heal or /feed that got through
        // would show at 79 and 80.
        bob.setHealth(5);
        bob.setFoodLevel(5);
        List<String> lines = List.of("/gmc bob", "/gms bob", "/gma bob", "/gmsp bob", "/fly bob", "/heal bob",
                "/feed bob", "/tp bob", "/tphere bob", "/msg bob hi", "/bc hi", "/bcreload");
        for (String line : lines) {
            server.dispatch(server.console, line);
            // Compares against a literal prefix, not config text.
            assertTrue(server.consoleReceived.get(server.consoleReceived.size() - 1).startsWith("[BaseCommands] You must be a player"), line);
        }
        // Twelve lines and twelve replies mean that no command sent the console a second message.
        assertEquals(12, server.consoleReceived.size());
        assertTrue(bob.received.isEmpty());
        assertEquals(5, bob.getHealth());
        assertEquals(5, bob.getFoodLevel());
    }

    @ParameterizedTest
    @CsvSource({"gmc, CREATIVE", "gms, SURVIVAL", "gma, ADVENTURE", "gmsp, SPECTATOR"})
    void gameModeCommandSetsTheSenderOrTheNamedPlayer(String command, GameMode mode) {
        Player alice = server.join("alice", "basecommands." + command);
        Player bob = server.join("bob");
        // Picks a starting mode that differs from the target so the change is visible; for gmsp it
        // is CREATIVE, otherwise SPECTATOR.
        GameMode other = mode == GameMode.SPECTATOR ? GameMode.CREATIVE : GameMode.SPECTATOR;
        alice.setGameMode(other);
        bob.setGameMode(other);

        server.dispatch(alice, "/" + command);
        assertEquals(mode, alice.getGameMode());
        assertEquals(other, bob.getGameMode());
        // "Bob" is capitalised on purpose: Server keys players by lower-case name, so the lookup
        // ignores case.
        server.dispatch(alice, "/" + command + " Bob");
        assertEquals(mode, bob.getGameMode());
        assertEquals(List.of(message(command + "_message"), message(command + "_message_enable_other")), alice.received);
        assertEquals(List.of(message(command + "_message_other")), bob.received);
    }

    @Test
    void flyTogglesTheSenderOrTheNamedPlayer() {
        Player alice = server.join("alice", "basecommands.fly");
        Player bob = server.join("bob");
        server.dispatch(alice, "/fly");
        assertTrue(alice.getAllowFlight());
        server.dispatch(alice, "/fly");
        assertFalse(alice.getAllowFlight());
        server.dispatch(alice, "/fly bob");
        assertTrue(bob.getAllowFlight());
        server.dispatch(alice, "/fly bob");
        assertFalse(bob.getAllowFlight());
        // Targeting bob sends messages only to bob; alice's list holds just her own two toggles.
        assertEquals(List.of(message("fly_message"), message("fly_message_disabled")), alice.received);
        assertEquals(List.of(message("fly_enabled_other"), message("fly_enabled_other_disabled")), bob.received);
    }

    @Test
    void healRestoresTheHealthOfTheSenderOrTheNamedPlayer() {
        Player alice = server.join("alice", "basecommands.heal");
        Player bob = server.join("bob");
        alice.setHealth(4);
        bob.setHealth(7);
        server.dispatch(alice, "/heal");
        assertEquals(20, alice.getHealth());
        assertEquals(7, bob.getHealth());
        server.dispatch(alice, "/heal bob");
        assertEquals(20, bob.getHealth());
        assertEquals(List.of(message("heal_message"), message("heal_message_completed_other")), alice.received);
        assertEquals(List.of(message("heal_message_other")), bob.received);
    }

    @Test
    void feedFillsTheFoodLevelOfTheSenderOrTheNamedPlayer() {
        Player alice = server.join("alice", "basecommands.feed");
        Player bob = server.join("bob");
        alice.setFoodLevel(3);
        bob.setFoodLevel(6);
        server.dispatch(alice, "/feed");
        assertEquals(20, alice.getFoodLevel());
        assertEquals(6, bob.getFoodLevel());
        server.dispatch(alice, "/feed bob");
        assertEquals(20, bob.getFoodLevel());
        assertEquals(List.of(message("feed_message"), message("feed_message_completed_other")), alice.received);
        assertEquals(List.of(message("feed_message_other")), bob.received);
    }

    @Test
    void tpMovesTheSenderToAPlayerOrTheFirstPlayerToTheSecond() {
        Player alice = server.join("alice", "basecommands.tp");
        Player bob = server.join("bob");
        Player carol = server.join("carol");
        Location bobs = new Location(10, 70, -4);
        bob.teleport(bobs);
        carol.teleport(new Location(-5, 64, 3));

        server.dispatch(alice, "/tp bob");
        assertEquals(bobs, alice.getLocation());
        // The two-name form moves the first player (carol) to the second (bob); 160 checks that
        // bob stays put.
        server.dispatch(alice, "/tp carol bob");
        assertEquals(bobs, carol.getLocation());
        assertEquals(bobs, bob.getLocation());
        // The two-name form sends the sender nothing, so alice has only the reply to her first
        // /tp.
        assertEquals(List.of(message("tp_message")), alice.received);
        assertEquals(List.of(message("teleport_to_other_player")), carol.received);
    }

    @Test
    void tphereBringsTheNamedPlayerToTheSender() {
        Player alice = server.join("alice", "basecommands.tphere");
        Player bob = server.join("bob");
        Location alices = new Location(1, 2, 3);
        alice.teleport(alices);

        server.dispatch(alice, "/tphere bob");
        assertEquals(alices, bob.getLocation());
        assertEquals(alices, alice.getLocation());
        assertEquals(List.of(message("tp_message")), bob.received);
        assertEquals(List.of(message("tphere_teleporter_message")), alice.received);
    }

    @Test
    void msgReachesTheTargetAndEchoesToTheSender() {
        Player alice = server.join("alice", "basecommands.msg");
        Player bob = server.join("bob");
        server.dispatch(alice, "/msg bob hello there");
        // Each word of the message is followed by a space, so "hello there" ends with a trailing
        // space; the name sits between §r and §a colour codes.
        assertEquals(List.of("\u00a7a[\u00a7ralice\u00a7a => Me] \u00a7rhello there "), bob.received);
        assertEquals(List.of("\u00a7a[Me => \u00a7rbob\u00a7a] \u00a7rhello there "), alice.received);
    }

    @Test
    void bcReachesEveryPlayerAndTheConsoleWithColours() {
        Player alice = server.join("alice", "basecommands.bc");
        Player bob = server.join("bob");
        // &c becomes §c, but &x stays because x is not a colour or format code. The broadcast uses
        // broadcast_prefix rather than prefix.
        server.dispatch(alice, "/bc &cHello &x world");
        List<String> expected = List.of(ChatColor.translateAlternateColorCodes('&', CONFIG.get("broadcast_prefix")) + "\u00a7cHello &x world ");
        assertEquals(expected, alice.received);
        assertEquals(expected, bob.received);
        // broadcastMessage sends to every player and then the console, so all three lists hold the
        // same single line.
        assertEquals(expected, server.consoleReceived);
    }

    @Test
    void bcreloadReadsTheEditedConfigIntoTheNextCommand() throws Exception {
        Player alice = server.join("alice", "basecommands.reload", "basecommands.heal");
        Player bob = server.join("bob", "basecommands.heal");
        Path config = folder.toPath().resolve("plugins/BaseCommands/config.yml");
        // Inserts "&bEdited " at the start of the quoted heal_message value. This only works if
        // the file contains the text "heal_message: '"; otherwise nothing changes and 208 fails.
        Files.writeString(config, Files.readString(config).replace("heal_message: '", "heal_message: '&bEdited "));

        server.dispatch(alice, "/bcreload");
        server.dispatch(alice, "/heal");
        // The reload read the file afresh, so the very next /heal uses the edited text.
        assertEquals(List.of(message("reload_message"), prefixed("&bEdited " + CONFIG.get("heal_message"))), alice.received);
        // The reload does not overwrite the edited file.
        assertTrue(Files.readString(config).contains("&bEdited "));

        server.dispatch(bob, "/bcreload");
        // An extra argument gives too_many_args, the third entry after reload_message and the heal
        // reply.
        server.dispatch(alice, "/bcreload now");
        assertEquals(List.of(message("no_permission")), bob.received);
        assertEquals(message("too_many_args"), alice.received.get(2));
    }

    @Test
    void aPlayerWithoutThePermissionIsRefusedAndNothingChanges() {
        Player alice = server.join("alice");
        // bob holds only an unrelated permission, so every command must be refused.
        Player bob = server.join("bob", "basecommands.other");
        alice.setHealth(5);
        alice.teleport(new Location(9, 9, 9));
        List<String> lines = List.of("/gmc alice", "/gms alice", "/gma alice", "/gmsp alice", "/fly alice", "/heal alice",
                "/feed alice", "/tp alice", "/tphere alice", "/msg alice hi", "/bc hi", "/bcreload");
        lines.forEach(line -> server.dispatch(bob, line));
        // Exactly one refusal per line, twelve in all, with no other text.
        assertEquals(Collections.nCopies(12, message("no_permission")), bob.received);
        assertTrue(alice.received.isEmpty());
        assertEquals(5, alice.getHealth());
        // bob is still at the Player default location, so /tp alice did not move him.
        assertEquals(new Location(0, 64, 0), bob.getLocation());
    }

    @ParameterizedTest
    @CsvSource({
        "/gmc nobody, target_cant_find", "/gms nobody, target_cant_find", "/gma nobody, target_cant_find",
        "/gmsp nobody, target_cant_find", "/fly nobody, target_cant_find", "/heal nobody, target_cant_find",
        "/feed nobody, target_cant_find", "/tp nobody, target_cant_find", "/tp bob nobody, target_cant_find",
        "/tphere nobody, target_cant_find", "/msg nobody hi, target_cant_find",
        "/gmc bob bob, too_many_args", "/gms bob bob, too_many_args", "/gma bob bob, too_many_args",
        "/gmsp bob bob, too_many_args", "/fly bob bob, too_many_args", "/heal bob bob, too_many_args",
        "/feed bob bob, too_many_args", "/tp bob bob bob, too_many_args", "/tphere bob bob, too_many_args",
        "/tp, specify_a_player", "/tphere, specify_a_player", "/msg, specify_a_player", "/bc, message_to_broadcast"})
    void wrongArgumentsGetTheirMessageAndNothingElse(String line, String key) {
        // Player.hasPermission matches names exactly, so this one name is what every command's
        // permission check is expected to accept here.
        Player alice = server.join("alice", "basecommands.*");
        Player bob = server.join("bob");
        server.dispatch(alice, line);
        assertEquals(List.of(message(key)), alice.received);
        assertTrue(bob.received.isEmpty());
        // bob keeps the default SURVIVAL, so a refused "/gmc bob bob" must not have changed his
        // mode first.
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
    }
}
