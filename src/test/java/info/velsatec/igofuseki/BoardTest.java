/*
 * Robolectric tests of the board logic, driven through a GobanView whose Goban and Tejun are
 * checked after records are read. They cover capturing, refusing illegal moves, undoing captures,
 * orientation masks, the record parser and the move record. Points are written as record letter
 * pairs, with a as 1.
 */
package info.velsatec.igofuseki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Vector;

/**
 * The board, its record and the record reader, joined as the answer screen joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    private final GobanView view = new GobanView(Robolectric.buildActivity(Activity.class).get(), null);
    private final Goban gbn = view.gbn;

    private static Point p(String s) {
        // Letters map from a to 1, so "bb" is (2,2) and "cb" is (3,2).
        return new Point(s.charAt(0) - 96, s.charAt(1) - 96);
    }

    // White takes the black stone at cb with bb; black may not take back at once.
    private static final String KO = "(;SZ[19];AB[ba][ab][bc][cb];AW[ca][db][cc];B[tt];W[bb])";

    @Test
    public void capturesAndRefusesTakenSuicideAndKo() {
        // Black stones at ba, ab and bc surround bb, so once cb is taken the white stone there has
        // cb as its only liberty.
        view.readKifu(KO, true);
        assertEquals(2, gbn.getStatus(p("bb")));
        assertEquals(0, gbn.getStatus(p("cb")));
        assertEquals(1, gbn.getTesu());

        // Black at bb is occupied, black at cb would retake a single stone at once, and x 20 is
        // off a 19 board. Each returns nonzero and leaves the move count at 1.
        assertNotEquals(0, gbn.isiUtu(p("bb")));
        assertNotEquals(0, gbn.isiUtu(p("cb")));
        assertNotEquals(0, gbn.isiUtu(new Point(20, 1)));
        assertEquals(0, gbn.getStatus(p("cb")));
        assertEquals(1, gbn.getTesu());

        // after a move elsewhere the ko may be taken
        assertEquals(0, gbn.isiUtu(p("pd")));
        assertEquals(0, gbn.isiUtu(p("pp")));
        // The ko test looks only at the last move, which took nothing, so cb may now take bb.
        assertEquals(0, gbn.isiUtu(p("cb")));
        assertEquals(0, gbn.getStatus(p("bb")));

        view.readKifu("(;SZ[19];AW[ab][ba])", true);
        // Black at aa has no liberty and takes nothing, because both white stones still have a
        // liberty at bb.
        assertNotEquals(0, gbn.isiUtu(p("aa")));
        assertEquals(0, gbn.getStatus(p("aa")));
        assertEquals(0, gbn.getTesu());
    }

    @Test
    public void steppingBackPutsCapturedStonesBack() {
        view.readKifu(KO, true);
        view.prev();
        assertEquals(0, gbn.getTesu());
        assertEquals(1, gbn.getStatus(p("cb")));
        assertEquals(0, gbn.getStatus(p("bb")));
        view.next();
        assertEquals(0, gbn.getStatus(p("cb")));
        assertEquals(2, gbn.getStatus(p("bb")));
        // at the last recorded move tejun_prev may run more than once
        view.tejun_prev();
        view.tejun_prev();
    }

    @Test
    public void everyOrientationShowsAndTouchesTheSamePoint() {
        Point p = new Point(4, 3);
        // All 8 masks must round-trip, or a tap would act on a different point from the one shown.
        for (int xyj = 0; xyj < 8; xyj++) {
            gbn.setXYJ(xyj);
            assertEquals(p, gbn.locateConv2(gbn.locateConv(p)));
        }
        gbn.setXYJ(0);
        view.changeXY();
        assertEquals(new Point(3, 4), gbn.locateConv(p));
        view.changeYJ();
        assertEquals(new Point(3, 16), gbn.locateConv(p));
        view.changeXJ();
        assertEquals(new Point(17, 16), gbn.locateConv(p));
        assertEquals(0, gbn.locateConv(new Point(0, 0)).x);
    }

    @Test
    public void readsTheRecordForm() {
        IgoSgf sgf = new IgoSgf("(;SZ[13];HA[2];AB[dd][jj];W[cc];B[dc])");
        assertEquals(13, sgf.getBanSize());
        assertEquals("2", sgf.getValueOf("HA"));
        assertEquals(19, new IgoSgf("(;AB[dd])").getBanSize());

        // A fresh parser starts the key-by-key walk, and getVal and getValList read the value of
        // the key just returned.
        sgf = new IgoSgf("(;SZ[13];HA[2];AB[dd][jj];W[cc];B[dc])");
        assertEquals("SZ", sgf.getKey());
        assertEquals("13", sgf.getVal());
        assertEquals("HA", sgf.getKey());
        sgf.getVal();
        assertEquals("AB", sgf.getKey());
        Vector list = sgf.getValList();
        assertEquals(new Point(4, 4), list.elementAt(0));
        assertEquals(new Point(10, 10), list.elementAt(1));
        sgf.read();
        // After read, HA gives the handicap and the two moves give the count. In both records the
        // expected next colour equals the first move's colour.
        assertEquals(2, sgf.getHandicap());
        assertEquals(2, sgf.getTesu());
        assertEquals(2, sgf.getNextIsiIro());
        assertEquals(1, new IgoSgf("(;B[cc])").getNextIsiIro());
    }

    @Test
    public void recordKeepsColoursPrisonersAndText() {
        view.readKifu("(;SZ[19];B[pd];W[dd];B[pp])", true);
        Tejun tejun = gbn.getTejun();
        assertEquals(1, tejun.getIsiIro(1));
        assertEquals(2, tejun.getIsiIro(2));
        assertEquals("[pd][dd][pp]", tejun.getKifu());
        // delFrom(1) keeps move 1 and drops the rest from both counts and from the text.
        tejun.delFrom(1);
        assertEquals(1, tejun.getKirokuTesu());
        assertEquals(1, tejun.getTesu());
        assertEquals("[pd]", tejun.getKifu());

        view.readKifu(KO, true);
        assertEquals(2, tejun.getIsiIro(1));
        assertEquals(1, tejun.getAgeHama((byte) 2));
        assertEquals(0, tejun.getAgeHama((byte) 1));
        assertEquals(1, tejun.getNowToruSu());
        assertEquals(p("cb"), tejun.getNowToruPoint(1));

        // a pass is an empty value
        String pass = "(;SZ[19];B[pd];W[];B[pp])";
        // With false only the record's length is checked; with true all three moves are also on
        // the board.
        view.readKifu(pass, false);
        assertEquals(3, view.getTejun().getKirokuTesu());
        view.readKifu(pass, true);
        assertEquals(3, gbn.getTesu());
        assertEquals(1, gbn.getStatus(p("pp")));
    }
}
