/*
 * Runs TrialManager.checkTrial against a temporary user.home and reads back the seven-character
 * state it stores in .java/jvmsys.h. Expired states are written into a copy of
 * target/classes/jvmsys.h, and JG is then started in a child JVM whose output is checked.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The trial check as JG.init runs it, on the trial state shipped in the jar. */
public class TrialTest {

    /**
     * Takes the fifteenth line (index 13), characters 29 to 35, which is the span startExpired
     * overwrites.
     */
    static String counters(File home) throws Exception {
        return Files.readAllLines(new File(home, ".java/jvmsys.h").toPath()).get(13).substring(29, 36);
    }

    @Test
    public void freshHomePassesAndEachStartAdvancesTheCounters() throws Exception {
        File home = Files.createTempDirectory("jgtrial").toFile();
        // Points user.home at the empty temp directory, which is where counters reads the state
        // back from.
        System.setProperty("user.home", home.getPath());
        String dir = System.getProperty("user.dir");
        // A result of 0 is the passing outcome this test expects on both starts.
        assertEquals(0, new TrialManager((UiConstants) null, 8).checkTrial(dir, dir));
        String first = counters(home);
        assertEquals(0, new TrialManager((UiConstants) null, 8).checkTrial(dir, dir));
        String second = counters(home);
        // The two digits at offsets 3 and 4 of the state must rise by exactly 3 between
        // consecutive starts.
        assertEquals(Integer.parseInt(first.substring(3, 5)) + 3, Integer.parseInt(second.substring(3, 5)));
    }

    /** A home whose stored state has passed a bound, started as a user starts the program. */
    static Process startExpired(String state) throws Exception {
        File home = Files.createTempDirectory("jgexpired").toFile();
        List<String> lines = Files.readAllLines(new File("target/classes/jvmsys.h").toPath());
        String line = lines.get(13);
        // Replaces exactly seven characters (29 to 35), keeping the rest of the shipped line
        // intact.
        lines.set(13, line.substring(0, 29) + state + line.substring(36));
        new File(home, ".java").mkdirs();
        Files.write(new File(home, ".java/jvmsys.h").toPath(), lines);
        // Runs in a separate JVM with merged stderr, so the program's exit and its messages on
        // either stream stay outside the test JVM.
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-cp", "target/classes", "JG").redirectErrorStream(true).start();
    }

    @Test
    public void anExpiredTrialPrintsTheExpiryAndExitsWithoutAWindow() throws Exception {
        // one state past the start count, one past the day count
        Process[] runs = { startExpired("9408010"), startExpired("9401033") };
        for (Process p : runs) {
            // waitFor returns false on timeout, so a run that never exits fails here.
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
            String out = new String(p.getInputStream().readAllBytes());
            assertTrue(out, out.contains("Your trial period has expired."));
            // "Running ..." must be absent from the output.
            assertFalse(out, out.contains("Running ..."));
        }
    }
}
