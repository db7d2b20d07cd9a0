/*
 * Scans an SGF-style record with one shared cursor p. getKey moves past the next ';' or ']' and
 * gathers a property name up to '[', then getVal or getValList must read its value before the next
 * getKey. getVal also counts B/W moves and stores SZ and HA, which getNextIsiIro uses. getValueOf
 * and getBanSize rewind p to 0 and rescan from the start.
 */
package info.velsatec.igofuseki;

import android.graphics.Point;

import java.util.Vector;

public class IgoSgf {
    private char[] c;
    private String key;
    public int p;
    private int ban_size;
    private int tesu;
    private int handicap;

    public IgoSgf(String sgf) {
        this.c = sgf.toCharArray();
        p = 0;
        tesu = 0;
    }

    public int getTesu() {
        return tesu;
    }
    public int getHandicap() {
        return handicap;
    }
    /**
     * Parity picks 1 or 2; a handicap of 2 or more flips it, e.g. handicap 2 with 0 moves gives 2.
     */
    public int getNextIsiIro() {
        if(handicap < 2) {
            if(tesu % 2 == 0) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if(tesu % 2 == 0)  {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * For "(;SZ[19];B[pd])" successive calls return "SZ" then "B". Every character other than ';'
     * before '[' is kept, so whitespace there becomes part of the key.
     */
    public String getKey() { // 記録から次のキーを取り出す
        String s = "";

        if(c.length < p) {
            return "";
        }
        while(p < c.length)  {
            char b = c[p];
            p++;
            if(b == ';') { // 次のデータ ;
                break;
            }
            if(b == ']') { // 前の値の終り ]
                break;
            }
            if(b == ')') { // 終了 )
                return ")";
            }
        }
        while(p < c.length)  {
            char b = c[p];
            p++;
            if(b == '[') { // 値の開始 [
                break;
            }
            if(b == ';') { // 次のデータ ;
                continue;
            }
            s += String.valueOf(b);
        }
        key = s;
        return s;
    }

    /**
     * Leaves p on the closing ']' so the next getKey stops there. tesu counts every B or W value,
     * passes included.
     */
    public String getVal() { // キーに対応する値を取り出す
        String s = "";

        while(p < c.length)  {
            char b = c[p];
            if(b == ']') { // 値の終り ]
                break;
            }
            p++;
            s += String.valueOf(b);
        }

        if(key.equals("B")
        || key.equals("W")) {
            tesu++;

        } else
        if(key.equals("SZ")) {
            ban_size = Integer.parseInt(s);
        } else
        if(key.equals("HA")) {
            handicap = Integer.parseInt(s);
        }

        return s;
    }
    /**
     * Stops only at ';' or end of input; each value's first two letters give 1-based points, e.g.
     * "[dd][pp]" yields (4,4) and (16,16).
     */
    public Vector getValList() { // キーに対応する値の一覧を取り出す
        String s = "";
        Vector vg = new Vector();

        while(p < c.length)  {
            char b = c[p];
            if(b == ';') { // 次のデータ ;
                break;
            }
            if(b == ']') { // 値の終り ]
                byte[] bt = s.getBytes();
                byte x = (byte) (bt[0] - 96); // 'a'(0x61) - 0x60
                byte y = (byte) (bt[1] - 96);
                Point locate = new Point(x, y);
                vg.add(locate);

            } else
            if(b == '[') { // 値の開始 [
                s = "";
            } else {
                s += String.valueOf(b);
            }
            p++;
        }
        return vg;
    }

    /**
     * Falls back to 19 when there is no SZ; moves the cursor.
     */
    public int getBanSize() {
        String size = getValueOf("SZ");
        if(size.equals("")) {
            size = "19";
        }
        return Integer.parseInt(size);
    }

    public String getValueOf(String str) { // 指定のキーの値を取り出す
        String key;

        p = 0;
        while(true)
        {
            key = getKey();
            if(key.equals("")) {
                break;
            }
            if(key.equals(str)) {
                return getVal();
            }
        }
        return "";
    }

    /**
     * tesu is not reset, so calling this twice counts moves twice.
     */
    public void read() {

        String key;

        while(true)
        {
            key = getKey();
            if(key.equals("")) {
                break;
            }
            getVal();
        }
    }

    /**
     * Skips past the next '[' and returns the text up to ']', leaving p on it.
     */
    public String getLocate()
    {
        String s = "";
        char b;

        if(c.length < p) {
            return "";
        }
        while(p < c.length) {
            b = c[p];
            p++;
            if(b == '[') { // 値の開始 [
                break;
            }
        }
        while(p < c.length) {
            b = c[p];
            if(b == ']') { // 値の終り ]
                break;
            }
            p++;
            s += String.valueOf(b);
        }
        return s;
    }
}
