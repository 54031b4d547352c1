/*
 * A phone app that turns menu choices and form input into short text commands and sends each one
 * as an SMS to a fixed server address and port. At startup, menu() fills the main list, the
 * operator list and one price list per operator, then shows the main list. commandAction routes
 * every key press by checking which screen it came from: a price choice stores a product code in
 * isiSmsKeluar and opens the top-up form, and submitting a form appends its fields to that text
 * and calls kirim. kirim sends on a separate thread, so isiSmsKeluar is written by the UI
 * callbacks and read later by the sender thread. The input fields are shared by several forms, so
 * each form is emptied before another one uses them.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class TransPulsa extends MIDlet implements CommandListener{
    
    /**
     * Taken from this MIDlet when the instance is created, so every screen change in the class
     * goes through this single Display.
     */
    Display display = Display.getDisplay(this);

    /**
     * The top-up form is rebuilt on every visit: masukNo appends its fields, and the back and send
     * branches of commandAction remove them with deleteAll.
     */
    Form form     = new Form("At-Topup-H2H");
    Form frmGP = new Form("Ganti PIN");
    Form frmDftrDL = new Form("Daftarkan Downline");
    Form frmTS = new Form("Transfer Saldo");
    
    List list;
    List lOperator ;
    List lNomTSel ; List lNomIsat, lNomXL, lNom3, lNomAxis, lNomFren, lNomSmart, lNomFlexi, lNomEsia, lNomCeria, lNomHepi;

    Image img;
    
    Image imgts, imgisat, imgax, imges, imgfl, imgfr, imgsm, imgtr, imgxl, imghp, imgcr;
    
    Command cmExit, cmBack, sendCom, cmPilih;
    
    /**
     * An Item can belong to only one Form at a time, and appending it elsewhere while it is still
     * held throws IllegalStateException. textNo and textPin are appended by several forms, so each
     * form must be emptied with deleteAll before another form takes them.
     */
    TextField textNo = new TextField("Masukan No Tujuan", "", 15, TextField.PHONENUMBER);
    /**
     * The PIN field holds at most 4 characters, and the PHONENUMBER constraint limits it to the
     * characters a phone number may contain.
     */
    TextField textPin = new TextField("Masukan PIN", "", 4, TextField.PHONENUMBER);
    TextField textPinBaru = new TextField("Masukan PIN Baru", "", 4, TextField.PHONENUMBER);
    TextField textPinLama = new TextField("Masukan PIN Lama", "", 4, TextField.PHONENUMBER);
    TextField textKdRS = new TextField("Masukan Kode RS", "", 8, TextField.ANY);
    /**
     * The amount is kept as text and is never parsed. The 9-character limit is the only bound on
     * its size.
     */
    TextField textJumlah = new TextField("Masukan Jumlah", "", 9, TextField.PHONENUMBER);
    TextField textNama = new TextField("Masukan Nama", "", 15, TextField.ANY);
    TextField textAlamat = new TextField("Masukan Alamat", "", 20, TextField.ANY);
    
    String port = "4321";
    
    /**
     * Holds the command text for the next send. A top-up builds it in two steps: choosing the
     * third price for the first operator sets "SH15", and submitting number 08111 with PIN 1234
     * extends it to "SH15.08111.1234".
     */
    String isiSmsKeluar;
    
    Thread thread;
    
    String[] connections;
    
    boolean done;
    

    /**
     * Loads the icons and creates the commands and empty lists. The entries are added later by
     * menu().
     */
    public TransPulsa() {
        
        // If this load fails, img stays null. List.append accepts a null image, so the entries
        // then appear without an icon.
        try {
            img = Image.createImage("/img.png");
        } catch (IOException ioe) {}
        
        // All eleven operator icons share one try block. A failure on one icon leaves that icon
        // and every icon after it null, while the icons loaded before it are kept.
        try {
            imgts = Image.createImage("/ts.png");
            imgisat = Image.createImage("/isat.png");
            imgax = Image.createImage("/ax.png");
            imges = Image.createImage("/es.png");
            imgfl = Image.createImage("/fl.png");
            imgfr = Image.createImage("/fr.png");
            imgsm = Image.createImage("/sm.png");
            imgtr = Image.createImage("/tr.png");
            imgxl = Image.createImage("/xl.png");
            imghp = Image.createImage("/hp.png");
            imgcr = Image.createImage("/cr.png");
           
        } catch (IOException ioe) {}
        
        cmBack = new Command("Kembali", Command.BACK, 1);
        cmExit = new Command("Keluar", Command.EXIT, 1);
        sendCom = new Command("Kirim", Command.SCREEN, 1);
        cmPilih = new Command("Pilih",Command.SCREEN, 1);
        
        // IMPLICIT lists report a selection as List.SELECT_COMMAND. That is why each list branch
        // in commandAction accepts that command as well as cmPilih.
        list = new List("Harga H2H", Choice.IMPLICIT);
        lOperator = new List("Isi Pulsa", Choice.IMPLICIT);
        
        lNomTSel = new List("Telkomsel Nominal", Choice.IMPLICIT);
        lNomIsat = new List("Indosat Nominal", Choice.IMPLICIT);
        lNomXL = new List("XL Nominal", Choice.IMPLICIT);
        lNom3 = new List("Three Nominal", Choice.IMPLICIT);
        lNomAxis = new List("Axis Nominal", Choice.IMPLICIT);
        lNomFren = new List("Fren Nominal", Choice.IMPLICIT);
        lNomSmart = new List("Smart Nominal", Choice.IMPLICIT);
        lNomFlexi = new List("Flexi Nominal", Choice.IMPLICIT);
        lNomEsia = new List("Esia Nominal", Choice.IMPLICIT);
        lNomCeria = new List("Ceria Nominal", Choice.IMPLICIT);
        lNomHepi = new List("Hepi Nominal", Choice.IMPLICIT);
    }
    
    /**
     * startApp runs again after every resume from pause. The empty-list check makes menu() run
     * only on the first start, so the entries are not appended twice.
     */
    public void startApp() {
        if (list.size() == 0)
            menu();
    }
    
    public void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * The order of the append calls here sets each entry's index. The switch statements in
     * commandAction depend on these indexes, so inserting or reordering an entry shifts the
     * meaning of every case after it.
     */
    public void menu() {
        // Main menu indexes 0 to 5 match cases 0 to 5 of the first switch in commandAction.
        list.append("Isi Pulsa", img);
        list.append("Cek Saldo (Non Komisi)", img);
        list.append("Ganti Pin", img);
        list.append("Daftarkan Downline", img);
        list.append("Transfer Saldo", img);
        list.append("Trx Via YM!", img);
        list.addCommand(cmPilih);
        list.addCommand(cmExit);
        list.setCommandListener(this);
        
        display.setCurrent(list);
        
        // An operator's position here is the case that opens its price list. For example, entry 3
        // opens lNom3.
        lOperator.append("TELKOMSEL", imgts);
        lOperator.append("INDOSAT", imgisat);
        lOperator.append("XL", imgxl);
        lOperator.append("THREE", imgtr);
        lOperator.append("AXIS", imgax);
        lOperator.append("FREN", imgfr);
        lOperator.append("SMART", imgsm);
        lOperator.append("FLEXI", imgfl);
        lOperator.append("ESIA", imges);
        lOperator.append("CERIA", imgcr);
        lOperator.append("HEPI", imghp);
        lOperator.addCommand(cmBack);
        lOperator.addCommand(cmPilih);
        lOperator.setCommandListener(this);
        
        // Each price list's order matches the code switch for that list in commandAction. For
        // example, entry 2, the 15 thousand item, maps to "SH15".
        lNomTSel.append("Reguler 5 Ribu", img);
        lNomTSel.append("Reguler 10 Ribu", img);
        lNomTSel.append("Reguler 15 Ribu", img);
        lNomTSel.append("Reguler 20 Ribu", img);
        lNomTSel.append("Reguler 25 Ribu", img);
        lNomTSel.append("Reguler 50 Ribu", img);
        lNomTSel.append("Reguler 100 Ribu", img);
        lNomTSel.addCommand(cmBack);
        lNomTSel.addCommand(cmPilih);
        lNomTSel.setCommandListener(this);
        
        // This list has eleven entries. The four package items come before the regular ones,
        // matching indexes 0 to 10 of its switch.
        lNomIsat.append("GPRS 5 Ribu", img);
        lNomIsat.append("SMS 5 Ribu", img);
        lNomIsat.append("SMS 8 Ribu", img);
        lNomIsat.append("SMS 30 Ribu", img);
        lNomIsat.append("Reguler 5 Ribu", img);
        lNomIsat.append("Reguler 10 Ribu", img);
        lNomIsat.append("Reguler 20 Ribu", img);
        lNomIsat.append("Reguler 25 Ribu", img);
        lNomIsat.append("Reguler 50 Ribu", img);
        lNomIsat.append("Reguler 100 Ribu", img);
        lNomIsat.append("Reguler 150 Ribu", img);
        lNomIsat.addCommand(cmBack);
        lNomIsat.addCommand(cmPilih);
        lNomIsat.setCommandListener(this);
        
        // Entries 5 to 7 are a second product line, and their codes carry a doubled prefix, such
        // as "XXH10".
        lNomXL.append("Reguler 5 Ribu", img);
        lNomXL.append("Reguler 10 Ribu", img);
        lNomXL.append("Reguler 25 Ribu", img);
        lNomXL.append("Reguler 50 Ribu", img);
        lNomXL.append("Reguler 100 Ribu", img);
        lNomXL.append("Extra 10 Ribu", img);
        lNomXL.append("Extra 50 Ribu", img);
        lNomXL.append("Extra 100 Ribu", img);
        lNomXL.addCommand(cmBack);
        lNomXL.addCommand(cmPilih);
        lNomXL.setCommandListener(this);
        
        lNom3.append("Reguler 1 Ribu", img);
        lNom3.append("Reguler 2 Ribu", img);
        lNom3.append("Reguler 5 Ribu", img);
        lNom3.append("Reguler 10 Ribu", img);
        lNom3.append("Reguler 20 Ribu", img);
        lNom3.append("Reguler 30 Ribu", img);
        lNom3.append("Reguler 50 Ribu", img);
        lNom3.append("Reguler 100 Ribu", img);
        lNom3.addCommand(cmBack);
        lNom3.addCommand(cmPilih);
        lNom3.setCommandListener(this);
        
        lNomAxis.append("Reguler 5 Ribu", img);
        lNomAxis.append("Reguler 10 Ribu", img);
        lNomAxis.append("Reguler 25 Ribu", img);
        lNomAxis.append("Reguler 50 Ribu", img);
        lNomAxis.append("Reguler 100 Ribu", img);
        lNomAxis.addCommand(cmBack);
        lNomAxis.addCommand(cmPilih);
        lNomAxis.setCommandListener(this);
        
        lNomFren.append("Reguler 10 Ribu", img);
        lNomFren.append("Reguler 25 Ribu", img);
        lNomFren.append("Reguler 50 Ribu", img);
        lNomFren.append("Reguler 100 Ribu", img);
        lNomFren.addCommand(cmBack);
        lNomFren.addCommand(cmPilih);
        lNomFren.setCommandListener(this);
        
        lNomSmart.append("Reguler 5 Ribu", img);
        lNomSmart.append("Reguler 10 Ribu", img);
        lNomSmart.append("Reguler 20 Ribu", img);
        lNomSmart.append("Reguler 50 Ribu", img);
        lNomSmart.append("Reguler 100 Ribu", img);
        lNomSmart.addCommand(cmBack);
        lNomSmart.addCommand(cmPilih);
        lNomSmart.setCommandListener(this);
        
        lNomFlexi.append("Reguler 5 Ribu", img);
        lNomFlexi.append("Reguler 10 Ribu", img);
        lNomFlexi.append("Reguler 20 Ribu", img);
        lNomFlexi.append("Reguler 50 Ribu", img);
        lNomFlexi.append("Reguler 100 Ribu", img);
        lNomFlexi.addCommand(cmBack);
        lNomFlexi.addCommand(cmPilih);
        lNomFlexi.setCommandListener(this);
        
        lNomEsia.append("Reguler 1 Ribu", img);
        lNomEsia.append("Reguler 5 Ribu", img);
        lNomEsia.append("Reguler 10 Ribu", img);
        lNomEsia.append("Reguler 20 Ribu", img);
        lNomEsia.append("Reguler 25 Ribu", img);
        lNomEsia.append("Reguler 50 Ribu", img);
        lNomEsia.append("Reguler 100 Ribu", img);
        lNomEsia.addCommand(cmBack);
        lNomEsia.addCommand(cmPilih);
        lNomEsia.setCommandListener(this);
        
        lNomCeria.append("Reguler 5 Ribu", img);
        lNomCeria.append("Reguler 10 Ribu", img);
        lNomCeria.append("Reguler 20 Ribu", img);
        lNomCeria.append("Reguler 50 Ribu", img);
        lNomCeria.append("Reguler 100 Ribu", img);
        lNomCeria.addCommand(cmBack);
        lNomCeria.addCommand(cmPilih);
        lNomCeria.setCommandListener(this);
        
        lNomHepi.append("Reguler 5 Ribu", img);
        lNomHepi.append("Reguler 10 Ribu", img);
        lNomHepi.append("Reguler 20 Ribu", img);
        lNomHepi.append("Reguler 50 Ribu", img);
        lNomHepi.append("Reguler 100 Ribu", img);
        lNomHepi.addCommand(cmBack);
        lNomHepi.addCommand(cmPilih);
        lNomHepi.setCommandListener(this);
    }
    /**
     * Shows the shared top-up form, titled with the product code just chosen. The form must be
     * empty when this is called, because textNo and textPin cannot be appended a second time; the
     * back and send branches empty it for that reason.
     */
    public void masukNo(String no) {
        form.setTitle("Isi Pulsa "+no);
        form.append(textNo);
        form.append(textPin);
        form.addCommand(cmBack);
        form.addCommand(sendCom);
        form.setCommandListener(this);
        display.setCurrent(form);
    }
    /**
     * The new PIN is placed above the old one. commandAction puts them in the message in that same
     * order, new PIN first.
     */
    public void masukGantiPin() {
        frmGP.setTitle("Ganti PIN");
        frmGP.append(textPinBaru);
        frmGP.append(textPinLama);
        frmGP.addCommand(cmBack);
        frmGP.addCommand(sendCom);
        frmGP.setCommandListener(this);
        display.setCurrent(frmGP);
    }
    
    /**
     * Uses the shared textPin, so the top-up form and the downline form must not be holding it at
     * the same time.
     */
    public void masukTransferSaldo() {
        frmTS.setTitle("Transfer Saldo");
        frmTS.append(textKdRS);
        frmTS.append(textJumlah);
        frmTS.append(textPin);
        frmTS.addCommand(cmBack);
        frmTS.addCommand(sendCom);
        frmTS.setCommandListener(this);
        display.setCurrent(frmTS);
    }
        
    /**
     * Holds four fields, including the shared textNo and textPin, which the top-up and transfer
     * forms also use.
     */
    public void masukDaftarknDL() {
        frmDftrDL.setTitle("Daftarkan Downline");
        frmDftrDL.append(textNama);
        frmDftrDL.append(textAlamat);
        frmDftrDL.append(textNo);
        frmDftrDL.append(textPin);
        frmDftrDL.addCommand(cmBack);
        frmDftrDL.addCommand(sendCom);
        frmDftrDL.setCommandListener(this);
        display.setCurrent(frmDftrDL);
    }
    
    public String fixNomer(String nomer) {
         return nomer.substring(6, nomer.length());
     }
    
    // Sends the pending command text as an SMS to the server number in a background thread
    public void kirim() {
        // Opening the connection and sending can block, and the platform may also ask the user for
        // permission. A new thread keeps that work off the UI callback thread, so commandAction
        // can return and change screens at once.
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Starts as null, so the close step below runs only if Connector.open succeeded.
                MessageConnection messageConnection = null;
                try
                {
                    String sendToAddress = "sms://" + "081200000000" + ":" + port;
                    messageConnection = (MessageConnection)Connector.open(sendToAddress);
                    TextMessage textMessage = (TextMessage)messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
                    textMessage.setAddress(sendToAddress);
                    // The shared field is read when the thread runs, not when kirim is called.
                    // Every caller sets isiSmsKeluar just before calling kirim.
                    textMessage.setPayloadText(isiSmsKeluar);
                    messageConnection.send(textMessage);
                    
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
                // Placed after the try block, so the connection is closed whether or not the send
                // succeeded.
                if (messageConnection != null)
                    try
                    {
                        messageConnection.close();
                    }
                catch (IOException ioe) { }
            }
    });
        t.start();
    }
    /**
     * The branches below are separate if statements, not an else-if chain, so one press can pass
     * through more than one of them. For example, Back on the top-up form first shows the main
     * list in the first branch, then the form branch shows lOperator, and the last setCurrent call
     * decides the screen.
     */
    public void commandAction(Command c, Displayable d) {
        
        if ( c == cmBack) {
            // From a price list, Back returns to the operator list. From any other screen it
            // returns to the main list, unless a later form branch picks another screen.
            if ((d == lNomTSel) || (d == lNomIsat) || (d == lNomXL) || (d == lNom3) || (d == lNomAxis) || (d == lNomFren) ||
                (d == lNomSmart) || (d == lNomFlexi) || (d == lNomEsia) || (d == lNomCeria) || (d == lNomHepi)) { display.setCurrent(lOperator); } 
            else
                display.setCurrent(list);
        }
        if (c == cmExit)
            exitMIDlet();
        
        // Handles both a direct selection in the implicit list and the Pilih command, reading the
        // highlighted index in each case.
        if ((d == list) && ((c == List.SELECT_COMMAND) || ( c == cmPilih))) {
            switch(list.getSelectedIndex()) {
                case 0:
                    display.setCurrent(lOperator);
                    break;
                case 1:
                    // A balance query needs no form or PIN. It sends the fixed text at once and
                    // leaves the main list on screen.
                    isiSmsKeluar = "SALDO";
                    kirim();
                    break;
                case 2:
                    masukGantiPin();
                    break;
                case 3:
                    masukDaftarknDL();
                    break;
                case 4:
                    masukTransferSaldo();
                    break;
                case 5:
                    // No next screen is given to the Alert, so after it is dismissed or times out
                    // the display returns to the main list.
                    Alert infoAlert = new Alert("Trx Via YM!", 
                    "Untuk Transaksi Via YM! kirim ke: contoh_ym",
                    null, AlertType.INFO);
                    display.setCurrent(infoAlert);
                    break;
        }}
        if ((d == lOperator) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lOperator.getSelectedIndex()) {
                case 0:
                    display.setCurrent(lNomTSel);
                    break;
                case 1:
                    display.setCurrent(lNomIsat);
                    break;
                case 2:
                    display.setCurrent(lNomXL);
                    break;
                case 3:
                    display.setCurrent(lNom3);
                    break;
                case 4:
                    display.setCurrent(lNomAxis);
                    break;
                case 5:
                    display.setCurrent(lNomFren);
                    break;
                case 6:
                    display.setCurrent(lNomSmart);
                    break;
                case 7:
                    display.setCurrent(lNomFlexi);
                    break;
                case 8:
                    display.setCurrent(lNomEsia);
                    break;
                case 9:
                    display.setCurrent(lNomCeria);
                    break;
                case 10:
                    display.setCurrent(lNomHepi);
                    break;
            }
        }
        // Maps the chosen entry to its product code and then opens the top-up form. Only the code
        // is stored at this point; the number and PIN are added when the form is sent.
        if ((d == lNomTSel) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomTSel.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "SH5";
                    break;
                case 1:
                    isiSmsKeluar = "SH10";
                    break;
                case 2:
                    isiSmsKeluar = "SH15";
                    break;
                case 3:
                    isiSmsKeluar = "SH20";
                    break;
                case 4:
                    isiSmsKeluar = "SH25";
                    break;
                case 5:
                    isiSmsKeluar = "SH50";
                    break;
                case 6:
                    isiSmsKeluar = "SH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        // The package items and the regular items use different prefixes, so each index gets its
        // own code, from "IGH5" at index 0 to "IH150" at index 10.
        if ((d == lNomIsat) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomIsat.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "IGH5";
                    break;
                case 1:
                    isiSmsKeluar = "ISH5";
                    break;
                case 2:
                    isiSmsKeluar = "ISH8";
                    break;
                case 3:
                    isiSmsKeluar = "ISH30";
                    break;
                case 4:
                    isiSmsKeluar = "IH5";
                    break;
                case 5:
                    isiSmsKeluar = "IH10";
                    break;
                case 6:
                    isiSmsKeluar = "IH20";
                    break;
                case 7:
                    isiSmsKeluar = "IH25";
                    break;
                case 8:
                    isiSmsKeluar = "IH50";
                    break;
                case 9:
                    isiSmsKeluar = "IH100";
                    break;
                case 10:
                    isiSmsKeluar = "IH150";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        // Indexes 5 to 7 map to the "XXH" codes of the second product line, in the same order as
        // the list entries.
        if ((d == lNomXL) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomXL.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "XH5";
                    break;
                case 1:
                    isiSmsKeluar = "XH10";
                    break;
                case 2:
                    isiSmsKeluar = "XH25";
                    break;
                case 3:
                    isiSmsKeluar = "XH50";
                    break;
                case 4:
                    isiSmsKeluar = "XH100";
                    break;
                case 5:
                    isiSmsKeluar = "XXH10";
                    break;
                case 6:
                    isiSmsKeluar = "XXH50";
                    break;
                case 7:
                    isiSmsKeluar = "XXH100";
                    break;
                    
            }
            masukNo(isiSmsKeluar);
        }
        // The number after the prefix is the value in thousands shown in the entry. For example,
        // index 5, the 30 thousand item, maps to "TH30".
        if ((d == lNom3) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNom3.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "TH1";
                    break;
                case 1:
                    isiSmsKeluar = "TH2";
                    break;
                case 2:
                    isiSmsKeluar = "TH5";
                    break;
                case 3:
                    isiSmsKeluar = "TH10";
                    break;
                case 4:
                    isiSmsKeluar = "TH20";
                    break;
                case 5:
                    isiSmsKeluar = "TH30";
                    break;
                case 6:
                    isiSmsKeluar = "TH50";
                    break;
                case 7:
                    isiSmsKeluar = "TH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        if ((d == lNomAxis) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomAxis.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "AXH5";
                    break;
                case 1:
                    isiSmsKeluar = "AXH10";
                    break;
                case 2:
                    isiSmsKeluar = "AXH25";
                    break;
                case 3:
                    isiSmsKeluar = "AXH50";
                    break;
                case 4:
                    isiSmsKeluar = "AXH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        // This list starts at 10 thousand, so index 0 maps to "FRH10", not to a 5 thousand code.
        if ((d == lNomFren) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomFren.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "FRH10";
                    break;
                case 1:
                    isiSmsKeluar = "FRH25";
                    break;
                case 2:
                    isiSmsKeluar = "FRH50";
                    break;
                case 3:
                    isiSmsKeluar = "FRH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        if ((d == lNomSmart) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomSmart.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "SMH5";
                    break;
                case 1:
                    isiSmsKeluar = "SMH10";
                    break;
                case 2:
                    isiSmsKeluar = "SMH20";
                    break;
                case 3:
                    isiSmsKeluar = "SMH50";
                    break;
                case 4:
                    isiSmsKeluar = "SMH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        if ((d == lNomFlexi) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomFlexi.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "FH5";
                    break;
                case 1:
                    isiSmsKeluar = "FH10";
                    break;
                case 2:
                    isiSmsKeluar = "FH20";
                    break;
                case 3:
                    isiSmsKeluar = "FH50";
                    break;
                case 4:
                    isiSmsKeluar = "FH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        // Like the list at lNom3, this one starts at 1 thousand: index 0 maps to "EH1".
        if ((d == lNomEsia) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomEsia.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "EH1";
                    break;
                case 1:
                    isiSmsKeluar = "EH5";
                    break;
                case 2:
                    isiSmsKeluar = "EH10";
                    break;
                case 3:
                    isiSmsKeluar = "EH20";
                    break;
                case 4:
                    isiSmsKeluar = "EH25";
                    break;
                case 5:
                    isiSmsKeluar = "EH50";
                    break;
                case 6:
                    isiSmsKeluar = "EH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        if ((d == lNomCeria) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomCeria.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "CH5";
                    break;
                case 1:
                    isiSmsKeluar = "CH10";
                    break;
                case 2:
                    isiSmsKeluar = "CH20";
                    break;
                case 3:
                    isiSmsKeluar = "CH50";
                    break;
                case 4:
                    isiSmsKeluar = "CH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        if ((d == lNomHepi) && ((c == List.SELECT_COMMAND) || (c == cmPilih))) {
            switch (lNomHepi.getSelectedIndex()) {
                case 0:
                    isiSmsKeluar = "HH5";
                    break;
                case 1:
                    isiSmsKeluar = "HH10";
                    break;
                case 2:
                    isiSmsKeluar = "HH20";
                    break;
                case 3:
                    isiSmsKeluar = "HH50";
                    break;
                case 4:
                    isiSmsKeluar = "HH100";
                    break;
            }
            masukNo(isiSmsKeluar);
        }
        // Submits or leaves the top-up form. Either way the form is emptied and its fields are
        // reset before the operator list is shown again.
        if (d == form) {
            if ( c == cmBack) {
                form.deleteAll();
                textNo.setString("");
                textPin.setString("");
                display.setCurrent(lOperator);
            }
           else if ( c == sendCom) {
               // Both the number and the PIN are required. The FOREVER timeout keeps the error on
               // screen until the user dismisses it, and the display then returns to the form with
               // the input still in place.
               if (textNo.getString().equals("") || textPin.getString().equals("") ) {
                    Alert errAlert = new Alert("Error", "Nomor HP Tujuan & PIN Harus Diisi..!!!", null, AlertType.ERROR);
                    errAlert.setTimeout(Alert.FOREVER);
                    display.setCurrent(errAlert);
                }
                else {
               // Appends to the product code stored when the price was chosen, using dots as
               // separators. For example, "AXH25" with number 08111 and PIN 4321 becomes
               // "AXH25.08111.4321".
               isiSmsKeluar += "."+textNo.getString()+"."+textPin.getString();
               // Empties the form before resetting the fields, so textNo and textPin can be
               // appended to another form next.
               form.deleteAll();
               kirim();
               textNo.setString("");
               textPin.setString("");
               // After a top-up the user returns to the operator list, not the main menu, ready
               // for another purchase.
               display.setCurrent(lOperator);
                }
           }
        }
        if (d == frmGP) {
            if ( c == cmBack) {
                frmGP.deleteAll();
                textPinBaru.setString("");
                textPinLama.setString("");
                display.setCurrent(list);
            }
           else if ( c == sendCom) {
               // Equality is tested before emptiness, so two empty fields count as equal and show
               // the "must not be the same" error rather than the empty-field one.
               if (textPinBaru.getString().equals(textPinLama.getString())) {
                    Alert errAlert = new Alert("Error", "PIN Baru Tidak Boleh Sama...!!", null, AlertType.ERROR);
                    errAlert.setTimeout(Alert.FOREVER);
                    display.setCurrent(errAlert);
                }
                else if (textPinBaru.getString().equals("") || textPinLama.getString().equals("") ) {
                    Alert errAlert = new Alert("Error", "PIN Lama/Baru Tidak Kosong...!!", null, AlertType.ERROR);
                    errAlert.setTimeout(Alert.FOREVER);
                    display.setCurrent(errAlert);
                }
                
                else {
               // The message is "GP.", then the new PIN, a dot and the old PIN, in that order. For
               // example, new 1111 and old 2222 give "GP.1111.2222".
               isiSmsKeluar = "GP."+textPinBaru.getString()+"."+textPinLama.getString();
               frmGP.deleteAll();
               kirim();
               textPinBaru.setString("");
               textPinLama.setString("");
               display.setCurrent(list);
                }
           }
        }
        // Back and send both empty frmTS and reset its three fields, including the shared textPin.
        if (d == frmTS) {
            if ( c == cmBack) {
                frmTS.deleteAll();
                textKdRS.setString("");
                textJumlah.setString("");
                textPin.setString("");
                display.setCurrent(list);
            }
           else if (c == sendCom) {
               // Compares text, not a parsed number, so only an empty field or exactly "0" is
               // rejected. A value such as "00" passes this check.
               if (textJumlah.getString().equals("0") || textJumlah.getString().equals("") ) {
                    Alert errAlert = new Alert("Error", "Jumlah harus > 0...!!", null, AlertType.ERROR);
                    errAlert.setTimeout(Alert.FOREVER);
                    display.setCurrent(errAlert);
               }
                else if (textKdRS.getString().equals("") || textPin.getString().equals("") ) {
                    Alert errAlert = new Alert("Error", "Nomor KD RS & PIN Harus Diisi..!!!", null, AlertType.ERROR);
                    errAlert.setTimeout(Alert.FOREVER);
                    display.setCurrent(errAlert);
                }
                
                else {
               // For example, code AB12, amount 50000 and PIN 1234 give "TRS.AB12.50000.1234".
               isiSmsKeluar = "TRS."+textKdRS.getString()+"."+textJumlah.getString()+"."+textPin.getString();
               frmTS.deleteAll();
               kirim();
               textKdRS.setString("");
               textJumlah.setString("");
               textPin.setString("");
               display.setCurrent(list);
                }
           }
        }
        if (d == frmDftrDL) {
            if ( c == cmBack) {
                frmDftrDL.deleteAll();
                textNama.setString("");
                textAlamat.setString("");
                textNo.setString("");
                textPin.setString("");
                display.setCurrent(list);
            }
           else if (c == sendCom) {
               // All four fields must be filled before the registration is sent.
               if (textNama.getString().equals("") || textAlamat.getString().equals("") || 
               textNo.getString().equals("") || textPin.getString().equals("") ) {
                    Alert errAlert = new Alert("Error", "Semua Isian Tidak Boleh Kosong...!!", null, AlertType.ERROR);
                    errAlert.setTimeout(Alert.FOREVER);
                    display.setCurrent(errAlert);
               }
                else {
               // The fields are joined in the order they appear on the form, with dots between
               // them: name, address, number, PIN.
               isiSmsKeluar = "REG."+textNama.getString()+"."+textAlamat.getString()+"."+textNo.getString()+"."+textPin.getString();
               frmDftrDL.deleteAll();
               kirim();
               textNama.setString("");
               textAlamat.setString("");
               textNo.setString("");
               textPin.setString("");
               display.setCurrent(list);
                }
           }
        }
    }
    
    /**
     * Calls destroyApp, then notifyDestroyed to tell the platform the MIDlet has ended.
     */
    public void exitMIDlet() { 
        destroyApp(false); 
        notifyDestroyed(); 
    }
}
