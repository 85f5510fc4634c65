package main;

import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.*;
import org.junit.Test;
import server.StandInServer;

public class TempleRunTest {
    /** Runs the start on the lines; a floor block's random id 14 to 25 reads F. */
    private static void check(String expected, String... lines) throws Exception {
        // Standard output is restored in finally, so a failing server run still leaves later tests
        // printing to the console.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            StandInServer.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Only block lines at y 63 with a one-digit z are rewritten, so "block 9 63 -2 -> 17"
        // becomes "-> F". Because endsWith is used, output before the expected text goes
        // unchecked.
        assertThat(printed.toString("UTF-8").replaceAll("63 (-?\\d) -> (1[4-9]|2[0-5])\n", "63 $1 -> F\n"),
                endsWith(expected + "TempleRun V1.0 disabled!\n"));
    }

    @Test
    public void enableJoinQuitDisable() throws Exception {
        check("TempleRun V1.0 enabled!\n§ap1§f hat das Spiel betreten!\n§cp1§f hat das Spiel verlassen!\n",
                "join p1", "quit p1");
    }

    @Test
    public void heal() throws Exception {
        check("p1 health 20.0\n[p1] §aDu hast dich selber geheilt!\np2 health 20.0\n[p2] §aDu wurdest von p1 geheilt!\n"
                + "[p1] §aDu hast p2 geheilt!\np1 health 20.0\n[p1] §aDu wurdest von der Console geheilt!\nDu hast p1 geheilt!\n"
                + "[TempleRun] Fehler, die Konsole kann nicht geheilt werden!\n",
                "join p1", "join p2", "p1 /heal", "p1 /heal p2", "/heal p1", "/heal");
    }

    @Test
    public void kill() throws Exception {
        check("p1 health 0.0\n[p1] §cWarum willst du nicht mehr leben?\np2 health 0.0\n[p2] §cp2, warum willst du nicht mehr leben?\n"
                + "[p1] §cDu hast p2 getötet! Du Monster!\np1 health 0.0\n[p1] §cDu wurdest vom Server getötet!\nDu hast p1 getötet!\n"
                + "[TempleRun] Fehler, die Konsole kann nicht getötet werden!\n",
                "join p1", "join p2", "p1 /k", "p1 /k p2", "/k p1", "/k");
    }

    @Test
    public void morningAndSpeed() throws Exception {
        check("world time 0\n[p1] §eDu hast die Zeit auf der Welt world auf Morgen gesetzt!\nworld storm false\n"
                + "world thundering false\n[p1] §eDu hast das Wetter auf der Welt world auf Sonnig gesetzt!\n"
                + "p1 effect SPEED 2000000 1\n[p1] §3Du hast Speed bekommen!\n",
                "join p1", "p1 /mlc", "p1 /speed");
    }

    @Test
    public void stateAndTrackFollowEnableAndDisable() throws Exception {
        String track = "";
        for (int y = 63; y <= 66; y++) {
            for (int z = -3; z <= 3; z++) {
                if (y > 63 || Math.abs(z) < 3) {
                    // The expected ids are F for the floor at y 63 with |z| up to 2, 113 at |z| 3
                    // for y 64 and 65, and 0 elsewhere. For example, y 66 z 3 gives 0 and y 64 z 3
                    // gives 113.
                    track += "block X " + y + " " + z + " -> " + (y == 63 ? "F" : y < 66 && Math.abs(z) == 3 ? 113 : 0) + "\n";
                }
            }
        }
        // Four moves come between the enable and disable replies, yet exactly two tracks are
        // expected, for x 9 and then x 10. The other moves, including the one before enabling and
        // the one after disabling, must print nothing.
        check("[p1] §6TempleRun ist zurzeit deaktiviert!\n[p1] §6Du hast TempleRun aktiviert!\n"
                + "[p1] §6TempleRun ist zurzeit aktiviert!\n" + track.replace("X", "9") + track.replace("X", "10")
                + "[p1] §6Du hast TempleRun deaktiviert!\n[p1] §6TempleRun ist zurzeit deaktiviert!\n",
                "join p1", "join p2", "move p1 -1.5 64 0.5", "p1 /TRg", "p1 /TRe", "p1 /TRg", "move p2 5.5 64 0.5",
                "move p1 -0.5 64 0.5", "move p1 0.5 64 0.5", "move p1 0.9 64 0.5",
                "p1 /TRd", "p1 /TRg", "move p1 3.5 64 0.5");
    }
}
