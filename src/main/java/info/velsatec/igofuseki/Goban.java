/*
 * Holds a Go position and plays moves on it, keeping the move list in a Tejun built with a
 * reference back to this board. isiUtu checks a move, places it, removes opponent chains left
 * without liberties, refuses suicide and ko, then records the move. next and prev replay or undo
 * recorded moves, so the array and the record must move together. A three-bit mask maps board
 * points to shown points and back. Points are 1-based, and an x of 0 marks a pass.
 */
package info.velsatec.igofuseki;

import android.graphics.Point;

import java.util.Vector;

/**
 * 碁盤の石と手順を管理する
 */
public class Goban implements GoConst {

    /**
     * These are the bits of xyj, which together give 8 orientations. Each change method toggles
     * one bit with XOR, so a second call undoes it.
     */
    private static final int XY = 1; // x と y を入れ替える
    private static final int YJ = 2; // 上下を反転する
    private static final int XJ = 4; // 左右を反転する
    private static final int[][] AROUND = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}; // 上下左右

    private int banSize = 19;
    /**
     * One spare row and column lies on each side. isiUtu and hasDame check onBan, so they stay
     * inside 1..banSize.
     */
    private byte[][] ban = new byte[banSize + 2][banSize + 2];
    private Tejun tejun = new Tejun(this);
    private boolean siroSaki = false;
    private int xyj = 0;

    public void setBanSize(int size) {
        banSize = size;
        ban = new byte[size + 2][size + 2];
    }

    public void init() {
        ban = new byte[banSize + 2][banSize + 2];
        tejun.init();
    }

    public Tejun getTejun() {
        return tejun;
    }

    private boolean onBan(int x, int y) {
        return x >= 1 && x <= banSize && y >= 1 && y <= banSize;
    }

    public byte getStatus(byte x, byte y) {
        return ban[x][y];
    }

    public byte getStatus(Point p) {
        return ban[p.x][p.y];
    }

    public void setStatus(byte x, byte y, byte iro) {
        ban[x][y] = iro;
    }

    /**
     * 石を打つ。打てたら 0（パス (0,0) も手順に加えて 0）、盤外・石のある点・自殺手・コウは 1
     */
    public int isiUtu(Point p) {
        if (p.x == 0 && p.y == 0) { // パス
            tejun.add(p, null);
            tejun.next();
            return 0;
        }
        if (!onBan(p.x, p.y) || ban[p.x][p.y] != AKI) {
            return 1;
        }
        byte iro = tejun.getNextIsiIro();
        ban[p.x][p.y] = iro;

        // 呼吸点のなくなった相手の石を取る
        Vector toruList = new Vector();
        for (int[] d : AROUND) {
            int x = p.x + d[0], y = p.y + d[1];
            // iro ^ 3 swaps 1 and 2, which picks the opponent's stones. One chain touching p on
            // two sides is found twice, hence the contains check.
            if (onBan(x, y) && ban[x][y] == (iro ^ 3)) {
                Vector group = new Vector();
                if (!hasDame(x, y, group)) {
                    for (int i = 0; i < group.size(); i++) {
                        if (!toruList.contains(group.elementAt(i))) {
                            toruList.addElement(group.elementAt(i));
                        }
                    }
                }
            }
        }

        // Ko holds when this move takes exactly one stone, the last move also took exactly one,
        // the stone taken now is the last move's stone, and the stone the last move took sat on p.
        boolean kou = toruList.size() == 1 && tejun.getNowToruSu() == 1
                && toruList.elementAt(0).equals(tejun.getNowLocate()) && tejun.getNowToruPoint(1).equals(p);
        // Suicide is tested only when nothing is taken, because any taken chain touched p and
        // leaves it a liberty. Lifting the stone again leaves a refused move with the board
        // unchanged.
        if (kou || (toruList.isEmpty() && !hasDame(p.x, p.y, new Vector()))) {
            ban[p.x][p.y] = AKI;
            return 1;
        }
        // Stones are removed before the move is recorded, so the record holds exactly the points
        // that prev puts back.
        removeIsi(toruList);

        tejun.add(p, toruList);
        tejun.next();
        return 0;
    }

    /**
     * (x, y) の石のつながりを group に集め、呼吸点があるかを返す
     */
    private boolean hasDame(int x, int y, Vector group) {
        group.addElement(new Point(x, y));
        boolean dame = false;
        for (int[] d : AROUND) {
            int nx = x + d[0], ny = y + d[1];
            if (!onBan(nx, ny)) {
                continue;
            }
            if (ban[nx][ny] == AKI) {
                dame = true;
            } else if (ban[nx][ny] == ban[x][y] && !group.contains(new Point(nx, ny))) {
                // |= always evaluates the call, so the walk goes on after a liberty is found and
                // group ends up holding the whole chain that isiUtu removes.
                dame |= hasDame(nx, ny, group);
            }
        }
        return dame;
    }

    private void removeIsi(Vector list) {
        for (int i = 0; i < list.size(); i++) {
            Point p = (Point) list.elementAt(i);
            ban[p.x][p.y] = AKI;
        }
    }

    /**
     * 記録の次の手を打ち直す
     */
    public void next() {
        if (tejun.getTesu() >= tejun.getKirokuTesu()) {
            return;
        }
        tejun.next();
        Point p = tejun.getNowLocate();
        if (p.x != 0) {
            ban[p.x][p.y] = tejun.getNowIsiIro();
            if (tejun.getNowToruSu() > 0) {
                removeIsi(tejun.getNowToruList());
            }
        }
    }

    /**
     * 今の手を戻し、取った石を元に戻す
     */
    public void prev() {
        if (tejun.getTesu() <= 0) {
            return;
        }
        // This reads the current move's data, so tejun.prev must come last. Here getNextIsiIro is
        // the colour after that move, which is the colour of the stones it took.
        Point p = tejun.getNowLocate();
        if (p.x != 0) {
            ban[p.x][p.y] = AKI;
            byte aite = tejun.getNextIsiIro();
            for (int i = 1; i <= tejun.getNowToruSu(); i++) {
                Point t = tejun.getNowToruPoint(i);
                ban[t.x][t.y] = aite;
            }
        }
        tejun.prev();
    }

    public int getTesu() {
        return tejun.getTesu();
    }

    public int getKirokuTesu() {
        return tejun.getKirokuTesu();
    }

    public Point getLocate(int tesu) {
        return tejun.getLocate(tesu);
    }

    public Point getNowLocate() {
        return tejun.getNowLocate();
    }

    public byte getNowIsiIro() {
        return tejun.getNowIsiIro();
    }

    public void delFrom(int tesu) {
        tejun.delFrom(tesu);
    }

    public void setSiroSaki(boolean siroSaki) {
        this.siroSaki = siroSaki;
    }

    /**
     * 白が先に打つときは置き石 2 として扱う
     */
    public int getOkiIsi() {
        return siroSaki ? 2 : 0;
    }

    public void setXYJ(int xyj) {
        this.xyj = xyj;
    }

    public int getXYJ() {
        return xyj;
    }

    public void changeXY() {
        xyj ^= XY;
    }

    public void changeYJ() {
        xyj ^= YJ;
    }

    public void changeXJ() {
        xyj ^= XJ;
    }

    /**
     * 盤の点を表示する点に変える（入れ替えてから反転）
     */
    public Point locateConv(Point p) {
        if (p.x == 0) {
            return new Point(0, p.y);
        }
        int x = p.x, y = p.y;
        // The swap comes first, then the flips. With banSize 19 and all bits set, (4,3) becomes
        // (3,4), then y is 20-4=16, then x is 20-3=17, giving (17,16).
        if ((xyj & XY) != 0) {
            x = p.y;
            y = p.x;
        }
        if ((xyj & YJ) != 0) {
            y = banSize + 1 - y;
        }
        if ((xyj & XJ) != 0) {
            x = banSize + 1 - x;
        }
        return new Point(x, y);
    }

    /**
     * 表示する点を盤の点に戻す（反転してから入れ替え）
     */
    public Point locateConv2(Point p) {
        if (p.x == 0) {
            return new Point(0, p.y);
        }
        int x = p.x, y = p.y;
        // The flips come first and the swap last, the reverse of locateConv, so the two methods
        // undo each other for every mask.
        if ((xyj & XJ) != 0) {
            x = banSize + 1 - x;
        }
        if ((xyj & YJ) != 0) {
            y = banSize + 1 - y;
        }
        if ((xyj & XY) != 0) {
            return new Point(y, x);
        }
        return new Point(x, y);
    }
}
