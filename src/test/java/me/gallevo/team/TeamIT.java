/*
 * Runs stubs/Proxy.java in a child JVM over the jars in target, with alice and bob holding
 * system.tc and system.ac and carol holding neither. It feeds the proxy typed lines and compares
 * its whole printed output with an expected list, so each test covers a permitted sender and a
 * refused one.
 */
package me.gallevo.team;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** Starts the proxy stand-in stubs/Proxy.java on target/, so that it loads the built jar, and types as its players. */
class TeamIT {
    private static List<String> type(String... lines) throws Exception {
        // The classpath is read from target/classpath, and trim drops the trailing newline that
        // would otherwise stick to the last entry.
        Process proxy = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                new String(Files.readAllBytes(Paths.get("target/classpath")), UTF_8).trim(), "stubs/Proxy.java", "target",
                "alice:system.tc,system.ac", "bob:system.tc,system.ac", "carol")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Closing the writer ends stdin, so the proxy's read loop stops and the process exits,
        // which lets the read below reach end of output.
        try (Writer in = new OutputStreamWriter(proxy.getOutputStream(), UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        List<String> printed = new BufferedReader(new InputStreamReader(proxy.getInputStream(), UTF_8)).lines().collect(Collectors.toList());
        // A non-zero exit, such as an uncaught exception in the proxy, fails the test before the
        // output is compared.
        assertEquals(0, proxy.waitFor());
        return printed;
    }

    @Test
    void teamchatReachesSystemTcHolders() throws Exception {
        assertEquals(Arrays.asList("alice < §e» §cTeamchat §8┃ §calice §8» §7§ahi there", "bob < §e» §cTeamchat §8┃ §calice §8» §7§ahi there", "bob < §cERROR: /tc <Nachricht>", "carol < no_permission"),
                type("alice /tc &ahi there", "bob /tc", "carol /tc hi"));
    }

    @Test
    void adminchatReachesSystemAcHolders() throws Exception {
        assertEquals(Arrays.asList("alice < §e» §4Adminchat §8┃ §calice §8» §7§chi there", "bob < §e» §4Adminchat §8┃ §calice §8» §7§chi there", "bob < §cERROR: /ac <Nachricht>", "carol < no_permission"),
                type("alice /ac &chi there", "bob /ac", "carol /ac hi"));
    }

    @Test
    void atTSendsTeamchatToSystemTcHolders() throws Exception {
        // Bob's "@t hi" arrives as " hi" with a leading space, because only "@t" is removed. Carol
        // lacks system.tc, so her line is not cancelled and reaches the server unchanged.
        assertEquals(Arrays.asList("alice < §e» §cTeamchat §8┃ §cbob §8» §7 hi", "bob < §e» §cTeamchat §8┃ §cbob §8» §7 hi", "carol > server: @t hi"),
                type("bob @t hi", "carol @t hi"));
    }

    @Test
    void atASendsAdminchatToSystemAcHolders() throws Exception {
        assertEquals(Arrays.asList("alice < §e» §4Adminchat §8┃ §cbob §8» §7 hi", "bob < §e» §4Adminchat §8┃ §cbob §8» §7 hi", "carol > server: @a hi"),
                type("bob @a hi", "carol @a hi"));
    }
}
