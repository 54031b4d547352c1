import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class TransPulsaTest {
    /**
     * The running MIDlet, replaced by each start; tests reach its screens and fields directly.
     */
    static TransPulsa m;
    /**
     * Index in SmsNetwork.sent of the next message a test expects. It starts at the list's size
     * because the list is static and keeps the messages of earlier tests.
     */
    static int seen;

    // a fresh TransPulsa for each test, on the emulator with the SMS stand-in
    @Before
    public void startEach() {
        start();
    }

    static void start() {
        // --impl loads SmsNetwork; --appclassloader system loads TransPulsa with the class loader
        // this test's cast uses.
        Headless.main(new String[] {"--impl", "SmsNetwork", "--appclassloader", "system", "TransPulsa"});
        m = (TransPulsa) MIDletBridge.getCurrentMIDlet();
        seen = SmsNetwork.sent.size();
    }

    // setCurrent is queued on the emulator's event thread: let the queue run, then read the screen
    static Displayable shown() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        // callSerially runs the countdown after the events already queued, so once the latch
        // opens, earlier setCurrent calls are done.
        m.display.callSerially(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        return m.display.getCurrent();
    }

    static Displayable press(Command c, Displayable d) throws InterruptedException {
        // Calls the listener directly, as the emulator would for a pressed command.
        m.commandAction(c, d);
        return shown();
    }

    static Displayable select(List list, int index) throws InterruptedException {
        // An implicit List fires SELECT_COMMAND on selection; the index is set first so that the
        // MIDlet reads the wanted item.
        list.setSelectedIndex(index, true);
        return press(List.SELECT_COMMAND, list);
    }

    // kirim() sends on its own thread: wait for it; it must be the one message since the last, to the server
    static String nextSms() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, for a message past seen.
        for (int i = 0; i < 500 && SmsNetwork.sent.size() <= seen; i++)
            Thread.sleep(10);
        // A second new message fails here, and so does none after the wait.
        assertEquals(seen + 1, SmsNetwork.sent.size());
        TextMessage sms = SmsNetwork.sent.get(seen++);
        assertEquals("sms://081200000000:4321", sms.getAddress());
        return sms.getPayloadText();
    }

    static void assertRefused(Form f) throws InterruptedException {
        Displayable d = press(m.sendCom, f);
        // A refused form shows an ERROR Alert instead of sending. A message sent anyway would make
        // the next nextSms fail its count.
        assertEquals(AlertType.ERROR, ((Alert) d).getType());
    }

    static void fill(TextField[] fields, String[] values) {
        // The two arrays pair by index; values must be at least as long as fields.
        for (int i = 0; i < fields.length; i++)
            fields[i].setString(values[i]);
    }

    @Test
    public void startShowsMenu() throws Exception {
        List menu = (List) shown();
        assertEquals("Harga H2H", menu.getTitle());
        String[] items = {"Isi Pulsa", "Cek Saldo (Non Komisi)", "Ganti Pin", "Daftarkan Downline", "Transfer Saldo", "Trx Via YM!"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++)
            assertEquals(items[i], menu.getString(i));

        // a pause (an incoming call) and the resume that follows keep each list as it was
        MIDletBridge.getMIDletAccess(m).pauseApp();
        // pauseApp then startApp, as for an incoming call; the sizes below show that the lists
        // were not filled a second time.
        MIDletBridge.getMIDletAccess(m).startApp();
        assertEquals(items.length, m.list.size());
        assertEquals(11, m.lOperator.size());
        assertEquals(5, m.lNomHepi.size());
    }

    @Test
    public void cekSaldoSendsSaldo() throws Exception {
        select(m.list, 1);
        assertEquals("SALDO", nextSms());
    }

    @Test
    public void isiPulsaSendsCodeNumberAndPin() throws Exception {
        assertSame(m.lOperator, select(m.list, 0));
        assertSame(m.lNomTSel, select(m.lOperator, 0));
        assertSame(m.form, select(m.lNomTSel, 0));
        assertEquals("Isi Pulsa SH5", m.form.getTitle());
        m.textPin.setString("1234");
        // A pin without a number is refused, then a number without a pin.
        assertRefused(m.form);
        m.textNo.setString("08123456789");
        m.textPin.setString("");
        assertRefused(m.form);
        m.textPin.setString("1234");
        // After a send, the MIDlet returns to the operator list.
        assertSame(m.lOperator, press(m.sendCom, m.form));
        // Code, number and pin, joined by dots; the first Telkomsel item gives SH5.
        assertEquals("SH5.08123456789.1234", nextSms());

        assertSame(m.lNomIsat, select(m.lOperator, 1));
        // Item 10 of the Indosat list gives the code IH150.
        select(m.lNomIsat, 10);
        fill(new TextField[] {m.textNo, m.textPin}, new String[] {"085600001111", "4321"});
        press(m.sendCom, m.form);
        assertEquals("IH150.085600001111.4321", nextSms());

        // Operator item 10 opens the Hepi list, whose item 2 gives HH20.
        select(m.lOperator, 10);
        select(m.lNomHepi, 2);
        assertEquals("Reguler 20 Ribu", m.lNomHepi.getString(2));
        fill(new TextField[] {m.textNo, m.textPin}, new String[] {"088100002222", "4321"});
        press(m.sendCom, m.form);
        assertEquals("HH20.088100002222.4321", nextSms());
    }

    @Test
    public void gantiPinSendsNewAndOldPin() throws Exception {
        assertSame(m.frmGP, select(m.list, 2));
        // Equal new and old pins are refused, then an empty old pin.
        fill(new TextField[] {m.textPinBaru, m.textPinLama}, new String[] {"1234", "1234"});
        assertRefused(m.frmGP);
        m.textPinLama.setString("");
        assertRefused(m.frmGP);
        m.textPinLama.setString("4321");
        assertSame(m.list, press(m.sendCom, m.frmGP));
        // The new pin comes before the old one.
        assertEquals("GP.1234.4321", nextSms());
    }

    @Test
    public void daftarkanDownlineSendsAllFields() throws Exception {
        assertSame(m.frmDftrDL, select(m.list, 3));
        TextField[] fields = {m.textNama, m.textAlamat, m.textNo, m.textPin};
        String[] values = {"Budi", "Jl Mawar 5", "08129998888", "5678"};
        // Blanks each field in turn; a single empty field must be enough for a refusal.
        for (int empty = 0; empty < fields.length; empty++) {
            fill(fields, values);
            fields[empty].setString("");
            assertRefused(m.frmDftrDL);
        }
        fill(fields, values);
        assertSame(m.list, press(m.sendCom, m.frmDftrDL));
        assertEquals("REG.Budi.Jl Mawar 5.08129998888.5678", nextSms());
    }

    @Test
    public void transferSaldoSendsKodeJumlahPin() throws Exception {
        assertSame(m.frmTS, select(m.list, 4));
        TextField[] fields = {m.textKdRS, m.textJumlah, m.textPin};
        // Refused: amount zero, amount empty, code empty, pin empty.
        String[][] refused = {{"RS01", "0", "1234"}, {"RS01", "", "1234"}, {"", "50000", "1234"}, {"RS01", "50000", ""}};
        for (String[] values : refused) {
            fill(fields, values);
            assertRefused(m.frmTS);
        }
        fill(fields, new String[] {"RS01", "50000", "1234"});
        assertSame(m.list, press(m.sendCom, m.frmTS));
        assertEquals("TRS.RS01.50000.1234", nextSms());
    }

    @Test
    public void trxViaYmShowsContact() throws Exception {
        // This item sends nothing and shows an INFO Alert with the contact.
        Alert info = (Alert) select(m.list, 5);
        assertEquals(AlertType.INFO, info.getType());
        assertTrue(info.getString().contains("contoh_ym"));
    }

    @Test
    public void kembaliGoesBackAndEmptiesFormsKeluarEnds() throws Exception {
        select(m.list, 0);
        select(m.lOperator, 4);
        assertSame(m.lOperator, press(m.cmBack, m.lNomAxis));
        select(m.lOperator, 4);
        select(m.lNomAxis, 0);
        m.textNo.setString("0812");
        assertSame(m.lOperator, press(m.cmBack, m.form));
        // Back empties the form and clears the number, so the form starts empty next time.
        assertEquals(0, m.form.size());
        assertEquals("", m.textNo.getString());
        assertSame(m.list, press(m.cmBack, m.lOperator));

        Form[] forms = {m.frmGP, m.frmDftrDL, m.frmTS};
        TextField[] firsts = {m.textPinBaru, m.textNama, m.textKdRS};
        for (int i = 0; i < forms.length; i++) {
            // Menu items 2, 3 and 4 open the forms in the order of the forms array.
            select(m.list, 2 + i);
            firsts[i].setString("12");
            assertSame(m.list, press(m.cmBack, forms[i]));
            assertEquals(0, forms[i].size());
            assertEquals("", firsts[i].getString());
        }

        TransPulsa running = m;
        m.commandAction(m.cmExit, m.list);
        // After Exit, the emulator's current MIDlet is no longer this instance.
        assertNotSame(running, MIDletBridge.getCurrentMIDlet());
    }
}
