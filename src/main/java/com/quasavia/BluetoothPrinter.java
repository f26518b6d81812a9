/*
 * Sends ESC/POS command bytes and GBK text to the printer over an RFCOMM socket. The socket and
 * output stream are set on the connecting thread and read by every later call, so print calls must
 * wait for onConnected: before that, printerOutputStream is null and write throws a
 * NullPointerException, which it does not catch. Each write that fails with an IOException is only
 * logged, so a receipt sequence keeps going after a lost connection. finish closes the socket,
 * which ends the session.
 */
package com.quasavia;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * ESC/POS receipt printer on a Bluetooth serial port. connectPrinter opens the socket off the main
 * thread and reports back on the main thread; the print calls then write straight to the socket.
 * Text goes out in GBK, the encoding SubByteString measures receipts in.
 */
public class BluetoothPrinter {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Charset.forName runs when the class loads and throws there if the runtime has no GBK.
     */
    private static final Charset GBK = Charset.forName("GBK");

    private final BluetoothDevice printer;
    private BluetoothSocket btSocket;
    private OutputStream printerOutputStream;

    public interface PrinterConnectListener {
        void onConnected();
        void onFailed();
    }

    public BluetoothPrinter(BluetoothDevice printer) {
        this.printer = printer;
    }

    public void connectPrinter(final PrinterConnectListener listener) {
        // The handler is bound to the main looper, whatever thread calls connectPrinter, so the
        // listener always runs on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connected;
                try {
                    // createRfcommSocketToServiceRecord and connect block until the link is up or
                    // fails, which is why they run on a new thread.
                    btSocket = printer.createRfcommSocketToServiceRecord(SPP_UUID);
                    btSocket.connect();
                    printerOutputStream = btSocket.getOutputStream();
                    connected = true;
                } catch (IOException e) {
                    Log.d("BluetoothPrinter", "connect failed", e);
                    connected = false;
                }
                // connected is assigned in two branches, so it is copied into a final local that
                // the inner Runnable can capture.
                final boolean ok = connected;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onConnected();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Each call is one write of all its bytes. Only IOException is caught, so a call made before a
     * successful connect fails with a NullPointerException.
     */
    private void write(byte... bytes) {
        try {
            printerOutputStream.write(bytes);
        } catch (IOException e) {
            Log.d("BluetoothPrinter", "write failed", e);
        }
    }

    // ESC @ 初始化
    public void yuinit() { write((byte) 0x1B, (byte) 0x40); }

    // FS & 中文模式
    public void yuchr() { write((byte) 0x1C, (byte) 0x26); }

    // GS ! 0 一般字
    public void yuchr1() { write((byte) 0x1D, (byte) 0x21, (byte) 0x00); }

    // GS ! 0x11 倍寬倍高
    public void yuchr2() { write((byte) 0x1D, (byte) 0x21, (byte) 0x11); }

    // 100 置中, 102 靠左
    public void setAlign(int align) { write((byte) 0x1B, (byte) 0x61, (byte) (align == 100 ? 1 : 0)); }

    // size 0-3: 一般, 粗體, 倍寬, 倍寬倍高; align 0 靠左, 1 置中, 2 靠右
    public void yuprintCustom(String text, int size, int align) {
        // sizes is indexed by size, so a size outside 0-3 throws ArrayIndexOutOfBoundsException
        // before any byte is sent. The ESC ! mode bits are 0x08 bold, 0x20 double width, and 0x30
        // double width plus double height.
        byte[] sizes = {0x00, 0x08, 0x20, 0x30};
        write((byte) 0x1B, (byte) 0x21, sizes[size]);
        // align is sent as is, with no check of its range.
        write((byte) 0x1B, (byte) 0x61, (byte) align);
        write(text.getBytes(GBK));
        write((byte) 0x0A);
        // Only the print mode is reset to normal after the line; the alignment stays as set for
        // the text that follows.
        write((byte) 0x1B, (byte) 0x21, (byte) 0x00);
    }

    /**
     * Adds no line feed, so text from later calls continues on the same line.
     */
    public void yuprintText(String text) { write(text.getBytes(GBK)); }

    // ESC $ 絕對位置: 品名從 0 開始，數量金額從第 16 字 (192 點) 開始
    public void yux1() { write((byte) 0x1B, (byte) 0x24, (byte) 0x00, (byte) 0x00); }

    /**
     * ESC $ takes the position low byte first: 0xC0 + 0x00 × 256.
     */
    public void yux2() { write((byte) 0x1B, (byte) 0x24, (byte) 0xC0, (byte) 0x00); }

    public void yunnn() { write((byte) 0x0A); }

    public void addNewLine() { write((byte) 0x0A); }

    /**
     * 32 dashes, then the line feed inside the string.
     */
    public void printLine() { yuprintText("--------------------------------\n"); }

    // GS V 66 0 進紙後切紙
    public void yucut() { write((byte) 0x1D, (byte) 0x56, (byte) 0x42, (byte) 0x00); }

    /**
     * The string is decoded with Base64.DEFAULT and sent unchanged as raw bytes; input that is not
     * valid Base64 makes decode throw IllegalArgumentException.
     */
    public void yuprintLabel(String base64Command) { write(Base64.decode(base64Command, Base64.DEFAULT)); }

    public void finish() {
        try {
            if (btSocket != null) {
                btSocket.close();
            }
        } catch (IOException e) {
            Log.d("BluetoothPrinter", "close failed", e);
        }
    }
}
