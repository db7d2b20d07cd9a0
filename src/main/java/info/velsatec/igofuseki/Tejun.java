/*
 * Records a sequence of board moves together with a cursor for stepping through it. tejunList
 * keeps one Point per move in play order, toruHash maps a 1-based move number to the stones that
 * move captured, and tesu is the cursor, between 0 and the list size. add appends without moving
 * the cursor, next and prev move it within those bounds, and delFrom truncates. Colour and capture
 * counts follow from move-number parity and the board's handicap.
 */
package info.velsatec.igofuseki;

import android.graphics.Point;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 棋譜の手順を記録する
 */
public class Tejun implements GoConst {

    private Goban goban;

    private int tesu = 0;
    private Vector tejunList = new Vector();
    private Hashtable toruHash = new Hashtable();

    public Tejun(Goban goban) {
        this.goban = goban;
    }

    public void init() {
        tesu = 0;
        tejunList.removeAllElements();
        toruHash.clear();
    }

    /**
     * 点てた手順数を取得する
     */
    public int getTesu() {
        return tesu;
    }

    /**
     * 記録上の手順数を取得する
     */
    public int getKirokuTesu() {
        return tejunList.size();
    }

    /**
     * 打った石を手順に加える
     */
    public int add(Point locate, Vector toruList) {
        // The point and capture list are copied, so later changes to the caller's objects do not
        // alter the record.
        Point isi = new Point(locate.x, locate.y);
        tejunList.addElement(isi);

        // The local tesu is the new 1-based move number; the cursor field is not advanced.
        int tesu = tejunList.size();

        // A move with x == 0 stores no captures, so getToruList returns null for it, as it does
        // for a move that captured nothing.
        if (locate.x == 0) {
            // パスの場合
        } else {
            if (toruList != null && !toruList.isEmpty()) {
                // 取った石を覚える
                Vector torus = Util.clonePoint(toruList);
                toruHash.put(new Integer(tesu), torus);
            }
        }

        return tesu;
    }

    public void next() {
        if (tesu >= tejunList.size()) {
            return;
        }
        tesu++;
    }

    public void prev() {
        if (tesu <= 0) {
            return;
        }
        tesu--;
    }

    /**
     * 指定　手順の石の色を取得する
     */
    public byte getIsiIro(int tesu) {
        // 置き石なし
        if (goban.getOkiIsi() < 2) {

            // 手数が偶数の場合＝白
            if (tesu % 2 == 0) {
                return SIRO;
            }
            // 奇数の場合＝黒
            else {
                return KURO;
            }
        }
        // 置き石あり
        else {
            // 手数が偶数の場合＝黒
            if (tesu % 2 == 0) {
                return KURO;
            }
            // 奇数の場合＝白
            else {
                return SIRO;
            }

        }

    }

    /**
     * 今、盤面にある石の色
     */
    public byte getNowIsiIro() {
        return getIsiIro(tesu);
    }

    /**
     * 次に打つ石の色を取得する
     */
    public byte getNextIsiIro() {
        // XOR with 3 turns 1 into 2 and 2 into 1, giving the opposite colour when the colour
        // constants hold those values.
        return (byte) (getNowIsiIro() ^ 3);
    }

    /**
     * 今ある盤面の場所
     */
    public Point getNowLocate() {
        return getLocate(tesu);
    }

    public Point getLocate(int tesu) {
        if (tesu <= 0) {
            return new Point(0, 0);
        }
        return (Point) tejunList.elementAt(tesu - 1);
    }

    /**
     * 現在、盤面にある取った石
     */
    public Vector getNowToruList() {
        return getToruList(tesu);
    }

    /**
     * 指定の手順の取った石を取得する
     * 
     * @param tesu — 手数
     */
    public Vector getToruList(int tesu) {
        return (Vector) toruHash.get(new Integer(tesu));
    }

    public Point getNowToruPoint(int toruSu) {
        // toruSu is 1-based; getNowToruSu returns 0 when the current move captured nothing.
        return (Point) getToruList(tesu).elementAt(toruSu - 1);
    }

    public int getNowToruSu() {
        int ret = 0;
        Vector vt = getNowToruList();
        if (vt != null) {
            ret = vt.size();
        }
        return ret;
    }

    /**
     * 指定手順以降を削除する
     * 
     * @param tesu —
     *            手数
     */
    public void delFrom(int tesu) {
        if (tesu < 0) {
            return;
        }
        int kirokuTesu = getKirokuTesu();
        // The list shifts down after each removal, so removing at index tesu repeatedly works.
        // Example: with five moves, delFrom(3) removes moves 4 and 5 and capture keys 4 and 5.
        for (int inx = tesu; inx < kirokuTesu; inx++) {
            toruHash.remove(new Integer(inx + 1));
            tejunList.removeElementAt(tesu);
        }

        if (tesu < this.tesu) {
            this.tesu = tesu;
        }
    }

    /**
     * 指定の色の石が取った石の数を取得する
     */
    public int getAgeHama(byte iro) {
        int ageHama = 0;
        int taikyokuSiroHantei = 0;
        if (iro == KURO) {
            // 置き石なし
            if (goban.getOkiIsi() < 2) {
                taikyokuSiroHantei = 1;
            }
        } else {
            // 置き石あり
            if (goban.getOkiIsi() >= 2) {
                taikyokuSiroHantei = 1;
            }
        }

        // Only moves up to the cursor count. The parity matches getIsiIro: black plays the odd
        // moves without handicap and white plays them with handicap.
        for (int inx = 1; inx <= tesu; inx++) {
            Vector toruList = getToruList(inx);
            if (toruList == null) {
                continue;
            }
            // 指定の色の手番で取った石を数える
            if (inx % 2 == taikyokuSiroHantei) {
                ageHama += toruList.size();
            }
        }
        return ageHama;
    }

    public String getKifu() {
        String kifu = "";
        for (int i = 0; i < tejunList.size(); i++) {
            Point c = (Point) tejunList.elementAt(i);
            // Each coordinate is offset into lowercase letters, so x = 3, y = 4 gives "[cd]".
            kifu += ("[" + (char) (c.x + 0x60) + (char) (c.y + 0x60) + "]");
        }
        return kifu;
    }

}
