/*
 * Builds TSPL label commands as text lines ending in CR LF, appended byte by byte to one Vector in
 * call order. Layout commands are encoded as US-ASCII, while text goes as GBK or BIG5, chosen by
 * the add call. getCommand hands back that same Vector, which LabelUtils.ByteTo_byte turns into a
 * byte array. No method empties it, so each instance builds up one command sequence.
 */
package com.quasavia;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Builds TSPL commands for a label printer. Each add... call appends one command line; getCommand
 * returns all of them as bytes.
 */
public class LabelCommand {

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2"), KAIU("KAIU.TTF");
        private final String value;
        FONTTYPE(String value) { this.value = value; }
    }

    public enum ROTATION {
        ROTATION_0(0);
        private final int value;
        ROTATION(int value) { this.value = value; }
    }

    public enum FONTMUL {
        MUL_1(1), MUL_6(6), MUL_10(10), MUL_12(12);
        private final int value;
        FONTMUL(int value) { this.value = value; }
    }

    public enum DIRECTION {
        BACKWARD(1);
        private final int value;
        DIRECTION(int value) { this.value = value; }
    }

    public enum MIRROR {
        NORMAL(0);
        private final int value;
        MIRROR(int value) { this.value = value; }
    }

    private final Vector<Byte> command = new Vector<Byte>();

    private void add(String line, String charset) {
        // Charset.forName throws for an unknown name. Each line gets "\r\n": addCls adds the bytes
        // of "CLS\r\n".
        for (byte b : (line + "\r\n").getBytes(Charset.forName(charset))) {
            command.add(b);
        }
    }

    /**
     * For example addSize(40, 30) adds "SIZE 40 mm,30 mm".
     */
    public void addSize(int width, int height) { add("SIZE " + width + " mm," + height + " mm", "US-ASCII"); }

    /**
     * The gap's offset is always 0 mm.
     */
    public void addGap(int gap) { add("GAP " + gap + " mm,0 mm", "US-ASCII"); }

    public void addReference(int x, int y) { add("REFERENCE " + x + "," + y, "US-ASCII"); }

    public void addCls() { add("CLS", "US-ASCII"); }

    public void addHome() { add("HOME", "US-ASCII"); }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value, "US-ASCII");
    }

    public void setRIBB(String onOff) { add("SET RIBBON " + onOff, "US-ASCII"); }

    // 簡體字型 (印表機內建)，文字以 GBK 送出
    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xmul, FONTMUL ymul, String text) {
        add(text(x, y, font, rotation, xmul, ymul, text), "GBK");
    }

    // 繁體字型 (KAIU.TTF)，文字以 BIG5 送出
    public void addText2(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xmul, FONTMUL ymul, String text) {
        add(text(x, y, font, rotation, xmul, ymul, text), "BIG5");
    }

    private static String text(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xmul, FONTMUL ymul, String text) {
        // For example (10, 20, SIMPLIFIED_CHINESE, ROTATION_0, MUL_1, MUL_1, "a\"b") gives TEXT
        // 10,20,"TSS24.BF2",0,1,1,"a\["]b", where each double quote in the text becomes the \["]
        // escape.
        return "TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xmul.value + ","
                + ymul.value + ",\"" + text.replace("\"", "\\[\"]") + "\"";
    }

    public void addPrint(int sets, int copies) { add("PRINT " + sets + "," + copies, "US-ASCII"); }

    /**
     * Returns the live Vector, so commands added later still show up in it.
     */
    public Vector<Byte> getCommand() { return command; }
}
