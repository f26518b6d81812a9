/*
 * Runs real sales and reports against a shadowed Bluetooth printer and checks the bytes it
 * receives. Before each test, a reader thread drains the socket's output sink into a shared
 * buffer, and the helpers read that buffer under the same lock and count byte or text patterns in
 * it. printers() writes the printer preferences before sell() makes a till sale, and report()
 * prints a sales report. The tests wait until the expected content shows, then decode it as GBK or
 * BIG5 and count each expected piece.
 */
package com.quasavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrintingTest extends AppTest {

    private static final String PRINTER = "00:11:22:33:44:55";
    /**
     * Counting this sequence tells how many receipt copies have arrived; a receipt printed with a
     * second copy waits for two.
     */
    private static final byte[] CUT = {0x1D, 0x56, 0x42, 0x00};
    /**
     * The reader thread writes this buffer and the test thread reads it, so every access locks on
     * it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private BluetoothSocket socket;

    @Before
    public void pairPrinter() throws IOException {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // read returns -1 when the stream ends, which ends the loop; the loop would also
                // end on a read of 0.
                for (int n; (n = sink.read(buf)) > 0; ) {
                    synchronized (printed) {
                        printed.write(buf, 0, n);
                    }
                }
            } catch (IOException e) {
                // the printer socket was closed
            }
        });
        // A daemon thread, so a reader still blocked in read cannot keep the JVM alive after the
        // tests.
        reader.setDaemon(true);
        reader.start();
    }

    private byte[] bytes() {
        synchronized (printed) {
            return printed.toByteArray();
        }
    }

    private String printedText(String charset) {
        return new String(bytes(), Charset.forName(charset));
    }

    /**
     * Counts every start position where the whole pattern matches, overlapping matches included;
     * if the pattern is longer than the buffer the loop never runs and the result is 0.
     */
    private int count(byte[] pattern) {
        byte[] all = bytes();
        int found = 0;
        for (int i = 0; i + pattern.length <= all.length; i++) {
            int j = 0;
            while (j < pattern.length && all[i + j] == pattern[j]) j++;
            if (j == pattern.length) found++;
        }
        return found;
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
     * counts: "xAyA" split on "A" gives three pieces, hence 2. Pattern.quote makes quotes, dots
     * and "\r\n" in the part match literally.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Both printers point at the same address, so receipt and label output land in the one stream
     * read here. The label printer is on only when a mode is given, and commit writes
     * synchronously, so the settings are in place before the sale starts.
     */
    private void printers(boolean receipt, boolean p57, String labelMode) {
        app().getSharedPreferences("Data", Context.MODE_PRIVATE).edit()
                .putString("BT1address", PRINTER).putBoolean("BT1use", receipt).putBoolean("BT1p57", p57)
                .putBoolean("BT1print2", true).putString("BT2address", PRINTER)
                .putBoolean("BT2use", labelMode != null).putString("BT2mode", labelMode == null ? "" : labelMode).commit();
    }

    /** Sells 百香綠茶 x2 and 檸檬紅茶 x1 at the till and returns the order number. */
    private String sell() {
        // The order number is read before ordering, because a saved sale later moves the till to
        // the next number.
        UserAreaActivity till = TillTest.openTill(loginDemo());
        String orderNo = text(till, R.id.textView3a);
        TillTest.orderTwoLines(till);
        TillTest.pay(till, R.id.invo_discount, "10");
        TillTest.pay(till, R.id.invo_ramt, "200");
        till.INVO_SAVE(null);
        // Idling the main looper runs the work the save posted to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return orderNo;
    }

    private void receiptWithSecondCopy(boolean p57) {
        printers(true, p57, null);
        String orderNo = sell();
        // Two cuts mean both copies have arrived, so each expected piece below must appear once
        // per copy.
        waitFor(() -> count(CUT) == 2);
        String receipt = printedText("GBK");
        assertEquals(2, count(receipt, "快樂飲料店"));
        assertEquals(2, count(receipt, "領餐號碼:" + orderNo));
        assertEquals(2, count(receipt, "百香綠茶"));
        // Quantity 2, unit price 40 and amount 100, which is 2 x (40 + 10 for 珍珠); with 檸檬紅茶 at 45
        // the subtotal is 145.
        assertEquals(2, count(receipt, " 2   40  100"));
        assertEquals(2, count(receipt, "檸檬紅茶"));
        assertEquals(2, count(receipt, "小計:145"));
        // Change 65 = 200 received - (145 - 10 discount).
        assertEquals(2, count(receipt, "找零:65"));
        assertEquals(2, count(receipt, "共 2 項，共 3 件，合計: 145"));
    }

    @Test
    public void receiptOnThe57mmPrinterWithASecondCopy() {
        receiptWithSecondCopy(true);
    }

    @Test
    public void receiptOnTheWidePrinterWithASecondCopy() {
        receiptWithSecondCopy(false);
    }

    @Test
    public void gpLabelsOnePerCup() {
        printers(false, false, "GP佳博");
        String orderNo = sell();
        // waitFor returns as soon as the first label is in, and settle gives the rest time to
        // arrive before counting. That makes three labels, one per cup (two 百香綠茶 and one 檸檬紅茶),
        // numbered "3 - 1" to "3 - 3".
        waitFor(() -> printedText("GBK").contains("PRINT 1,1\r\n"));
        settle(1500);
        String labels = printedText("GBK");
        assertEquals(3, count(labels, "PRINT 1,1\r\n"));
        assertEquals(3, count(labels, "CLS\r\n"));
        assertTrue(labels.contains("TEXT 20,10,\"TSS24.BF2\",0,1,1,\"No:V" + orderNo + "\""));
        assertTrue(labels.contains("\"3 - 1\"") && labels.contains("\"3 - 3\""));
        assertEquals(2, count(labels, "TEXT 15,50,\"TSS24.BF2\",0,1,1,\"百香綠茶\""));
        assertEquals(2, count(labels, "\"中杯 50\""));
        assertEquals(2, count(labels, "\"半糖-去冰-珍珠\""));
        assertEquals(1, count(labels, "\"檸檬紅茶\""));
    }

    @Test
    public void tscLabelsOnePerCup() {
        printers(false, false, "TSC");
        sell();
        // TSC labels are decoded as BIG5, while GP labels and receipts are decoded as GBK.
        waitFor(() -> printedText("BIG5").contains("PRINT 1,1\r\n"));
        settle(1500);
        String labels = printedText("BIG5");
        assertEquals(3, count(labels, "PRINT 1,1\r\n"));
        assertEquals(3, count(labels, "DIRECTION 1,0\r\nSET RIBBON OFF\r\n"));
        assertEquals(2, count(labels, "TEXT 15,70,\"KAIU.TTF\",0,12,12,\"百香綠茶\""));
        assertEquals(1, count(labels, "TEXT 15,70,\"KAIU.TTF\",0,12,12,\"檸檬紅茶\""));
    }

    private UsItemActivity dailyReport(boolean totalsOnly) {
        return report("20260312", false, 2, totalsOnly);
    }

    /**
     * Logs in and sets the receipt printer address on the application object directly. It then
     * runs a daily (INVOSQL1) or monthly (INVOSQL2) query and waits until the invoice list holds
     * the expected rows before choosing totals-only and printing.
     */
    private UsItemActivity report(String date, boolean monthly, int invoices, boolean totalsOnly) {
        loginDemo();
        app().setBT1ADDRESS(PRINTER);
        UsItemActivity reports = open(UsItemActivity.class);
        type(reports, R.id.uiDate, date);
        if (monthly) reports.INVOSQL2(null); else reports.INVOSQL1(null);
        waitFor(() -> ((android.support.v7.widget.RecyclerView) reports.findViewById(R.id.uiinvolist)).getAdapter().getItemCount() == invoices);
        // Extra idle time lets the main-thread work that follows the rows finish before the
        // checkbox is set and printing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ((CheckBox) reports.findViewById(R.id.uicheckBox)).setChecked(totalsOnly);
        reports.PRINT(null);
        return reports;
    }

    @Test
    public void reportTotalsOnly() {
        dailyReport(true);
        // 230 = 60 (invoice 051) + 170 (invoice 052). With totals only, no per-invoice line such
        // as 金額:60 is printed.
        waitFor(() -> printedText("GBK").contains("合計金額:230"));
        String report = printedText("GBK");
        assertTrue(report.contains("快樂飲料店"));
        assertTrue(report.contains("日報表:20260312"));
        assertTrue(report.contains("共 3 項，共 4 杯"));
        assertEquals(0, count(report, "金額:60"));
    }

    @Test
    public void reportWithOneLinePerInvoice() {
        dailyReport(false);
        waitFor(() -> printedText("GBK").contains("052 項:2 杯:3 金額:170"));
        String report = printedText("GBK");
        assertTrue(report.contains("日報明細:20260312"));
        assertTrue(report.contains("051 項:1 杯:1 金額:60"));
    }

    @Test
    public void monthlyReportCountsLinesAsTheDailyOneDoes() {
        report("20260310", true, 3, false);
        // Monthly lines carry the full transaction number, S plus yyMMdd plus order number, while
        // the daily lines show only the order number.
        waitFor(() -> printedText("GBK").contains("S260312052 項:2 杯:3 金額:170"));
        String report = printedText("GBK");
        assertTrue(report.contains("共 5 項，共 6 杯"));
        assertTrue(report.contains("S260310051 項:2 杯:2 金額:95"));
    }

    @Test
    public void aReportWithNoInvoicesPrintsItsTotals() {
        // A day with no invoices still prints its header and a zero total.
        report("20260101", false, 0, true);
        waitFor(() -> printedText("GBK").contains("合計金額:0"));
        assertTrue(printedText("GBK").contains("日報表:"));
    }

    @Test
    public void receiptTextIsCutWithoutLosingItsEnd() {
        // With a limit of 2, "a" and "中" cannot share a piece, yet no character is split or
        // dropped. With a limit of 1, the wider "中" still becomes a piece of its own and the
        // trailing "a" is kept.
        assertArrayEquals(new String[]{"a", "中", "b", "文"}, SubByteString.getSubedStrings("a中b文", 2));
        assertArrayEquals(new String[]{"中", "a"}, SubByteString.getSubedStrings("中a", 1));
    }

    @Test
    public void unreachablePrinterEndsInTheMessage() throws IOException {
        // Closing the socket first makes the printer unreachable: the report ends in the failure
        // toast and no byte reaches the buffer.
        socket.close();
        dailyReport(true);
        waitFor(() -> app().getString(R.string.itPrintF).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, bytes().length);
    }
}
