/*
 * Checks, on the emulator that TransPulsaTest.start launches, that a Save store named "SaveTest"
 * keeps saved records across close and reopen, refuses a save once closed, and comes back empty
 * after delete.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveTest {
    @BeforeClass
    public static void start() {
        // Launches the emulator and TransPulsa once before the test, just as TransPulsaTest does.
        TransPulsaTest.start();
    }

    @Test
    public void recordsAreAddedOverwrittenKeptAndDeleted() {
        Save save = new Save("SaveTest", 64);
        assertTrue(save.open());
        assertTrue(save.saveRecord(0, "SH5"));
        assertTrue(save.saveRecord(0, "SALDO"));
        assertTrue(save.saveRecord(1, "GP.1234.4321"));
        // The store accepts ids 0 and 1 here but refuses id 3.
        assertFalse(save.saveRecord(3, "TRS.RS01.50000.1234"));
        assertEquals("GP.1234.4321", save.readRecord(1));
        assertEquals("SALDO", save.readRecord(2));
        // A missing record reads back as the four-letter string "null", not a Java null.
        assertEquals("null", save.readRecord(3));
        save.close();

        assertTrue(save.open());
        assertEquals("GP.1234.4321", save.readRecord(1));
        assertEquals("SALDO", save.readRecord(2));
        save.close();
        assertFalse(save.saveRecord(0, "SH5"));
        save.delete();

        // After delete, reopening gives a store without the earlier records.
        assertTrue(save.open());
        assertEquals("null", save.readRecord(1));
        save.close();
        save.delete();
    }
}
