import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class TransPulsaTest {
    static TransPulsa m;

    @BeforeClass
    public static void start() {
        if (!(MIDletBridge.getCurrentMIDlet() instanceof TransPulsa))
            Headless.main(new String[] {"--appclassloader", "system", "TransPulsa"});
        m = (TransPulsa) MIDletBridge.getCurrentMIDlet();
    }

    // setCurrent is queued on the emulator's event thread: let the queue run, then read the screen
    static Displayable shown() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        m.display.callSerially(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        return m.display.getCurrent();
    }

    @Test
    public void startShowsMenu() throws Exception {
        List menu = (List) shown();
        assertEquals("Harga H2H", menu.getTitle());
        String[] items = {"Isi Pulsa", "Cek Saldo (Non Komisi)", "Ganti Pin", "Daftarkan Downline", "Transfer Saldo", "Trx Via YM!"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++)
            assertEquals(items[i], menu.getString(i));
    }
}
