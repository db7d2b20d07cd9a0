/*
 * Robolectric tests of the question screen: which question a grade offers, placing one move with
 * zoom and undo, and scoring an answer. Scoring writes correct, incorrect and the next time into
 * the question's row and hands them to the answer screen. Times are stored as yyyy-MM-dd HH:mm:ss
 * strings, so string order is time order.
 */
package info.velsatec.igofuseki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    /**
     * Rows given this nexttime are never due during a test run.
     */
    static final String FUTURE = "2999-01-01 00:00:00";

    /**
     * Uses the same format as the stored nexttime, so assertRow can compare in plain string order.
     */
    private static String minutesFromNow(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    @Test
    public void dueQuestionComesFirst() {
        MainActivity main = Flow.main();
        // Row 5 is made due in the past, so it is asked ahead of the grade's other questions.
        Flow.answered("_id = ?", "2000-01-01 00:00:00", "5");
        QuestionActivity q = Flow.question(main, R.id.button2);
        assertEquals("White to play. Split the black side.", Flow.text(q, R.id.q1));
        assertEquals("next white", Flow.text(q, R.id.comment));
        assertEquals("Go Opening Quiz Grade 2", q.getTitle().toString());
        assertEquals("AQ : 0.0%", Flow.text(q, R.id.achieve));
        // The answer button stays off until a move is placed.
        assertFalse(q.findViewById(R.id.button1).isEnabled());
        GobanView board = q.findViewById(R.id.gobanView1);
        assertEquals(1, board.gbn.getStatus(new Point(16, 4)));
        assertEquals(2, board.gbn.getStatus(new Point(4, 4)));
        assertEquals(0, board.gbn.getStatus(new Point(17, 10)));
    }

    @Test
    @Config(qualifiers = "ja")
    public void newQuestionWhenNoneIsDue() {
        MainActivity main = Flow.main();
        // With every other grade 3 row pushed into the future, id 7 is the one asked, and 2 of 3
        // rows not yet due gives 66.7%.
        Flow.answered("grade = ? and _id != ?", FUTURE, "3", "7");
        QuestionActivity q = Flow.question(main, R.id.button3);
        assertEquals("Black to play. Capture the cutting stone.", Flow.text(q, R.id.q1));
        assertEquals("黒先", Flow.text(q, R.id.comment));
        assertEquals("達成率：66.7%", Flow.text(q, R.id.achieve));
    }

    @Test
    public void narrowBoardZoomsThenPlacesOneMoveAndUndoTakesItBack() {
        QuestionActivity q = Flow.question(Flow.main(), R.id.button1);
        GobanView board = q.findViewById(R.id.gobanView1);
        View answer = q.findViewById(R.id.button1);
        View undo = q.findViewById(R.id.undo);
        board.setXYJ(0, board.getWidth(), board.getHeight());

        // The first tap on the narrow board only zooms into a quarter, so no move is placed.
        Flow.tap(board, 1, 1);
        assertEquals(0, board.gbn.getTesu());
        board.changeXJ();
        int half = board.getWidth() / 21;
        // After the horizontal flip, board (1,1) shows at column 19 of the zoomed top-right
        // quarter. Its centre is w - width - 2 + 18 * size + half, and with size = 2 * half + 1
        // and width = 19 * size this comes to w - 3 - half.
        Flow.tap(board, board.getWidth() - 3 - half, 2 + half);
        byte first = board.gbn.getStatus(new Point(1, 1));
        assertNotEquals(0, first);
        assertTrue(answer.isEnabled());

        Flow.touch(board, new Point(10, 10));
        // The second move gets the other colour, and with two moves on the board the answer button
        // turns off.
        assertEquals(first ^ 3, board.gbn.getStatus(new Point(10, 10)));
        assertFalse(answer.isEnabled());
        undo.performClick();
        assertTrue(answer.isEnabled());
        undo.performClick();
        assertEquals(0, board.gbn.getStatus(new Point(1, 1)));
        assertFalse(answer.isEnabled());

        Flow.tap(board, 1, 1);
        undo.performClick();
        Flow.tap(board, 1, 1);
        assertEquals(0, board.gbn.getTesu());
    }

    @Test
    public void answersAreScoredScheduledAndHandedOn() {
        MainActivity main = Flow.main();
        QuestionActivity q = Flow.question(main, R.id.button2);
        GobanView board = q.findViewById(R.id.gobanView1);
        // Mask 5 is the swap plus the horizontal flip. The move is tapped where it is shown, and
        // the board must store the record's own point.
        board.setXYJ(5, board.getWidth(), board.getHeight());
        Point move = board.getTejun().getLocate(1);
        Flow.touch(board, board.gbn.locateConv(move));
        assertEquals(move, board.getGobanTejun().getLocate(1));
        q.findViewById(R.id.button1).performClick();
        // Answering finishes the question screen and passes the score and the orientation on to
        // the answer screen.
        assertTrue(q.isFinishing());
        Intent intent = shadowOf(q).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("grade", 0));
        assertEquals(1, intent.getIntExtra("result", 0));
        assertEquals(1, intent.getIntExtra("correct", 0));
        assertEquals(0, intent.getIntExtra("incorrect", -1));
        assertEquals(5, intent.getIntExtra("xyj", 0));
        // A right answer is next due in about 90 days, checked as lying between 89 and 93 days
        // counted in minutes.
        assertRow(intent.getIntExtra("id", 0), 1, 0, 89 * 24 * 60, 93 * 24 * 60);

        q = Flow.question(main, R.id.button2);
        board = q.findViewById(R.id.gobanView1);
        // (10,10) is a wrong move here: the result is 2 and the row is next due in about 10
        // minutes.
        Flow.touch(board, new Point(10, 10));
        q.findViewById(R.id.button1).performClick();
        intent = shadowOf(q).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("result", 0));
        assertEquals(0, intent.getIntExtra("correct", -1));
        assertEquals(1, intent.getIntExtra("incorrect", 0));
        assertRow(intent.getIntExtra("id", 0), 0, 1, 9, 11);
    }

    /**
     * Checks both counts and that nexttime lies strictly between the two offsets from now.
     */
    private static void assertRow(int id, int correct, int incorrect, int fromMinutes, int toMinutes) {
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("select correct, incorrect, nexttime from test where _id = ?", new String[] {String.valueOf(id)});
        c.moveToFirst();
        assertEquals(correct, c.getInt(0));
        assertEquals(incorrect, c.getInt(1));
        assertTrue(c.getString(2).compareTo(minutesFromNow(fromMinutes)) > 0);
        assertTrue(c.getString(2).compareTo(minutesFromNow(toMinutes)) < 0);
        db.close();
    }

    @Test
    public void nothingLeftShowsTheNextTimeAndGoesBack() {
        MainActivity main = Flow.main();
        Flow.answered("grade = ?", FUTURE, "3");
        QuestionActivity q = Flow.question(main, R.id.button3);
        // With no grade 3 row due, the comment shows the stored next time and the answer button
        // becomes a way back.
        assertEquals("Next question time is " + FUTURE + " .", Flow.text(q, R.id.comment));
        assertEquals("Back to Menu", Flow.text(q, R.id.button1));
        assertEquals(View.INVISIBLE, q.findViewById(R.id.undo).getVisibility());
        q.findViewById(R.id.button1).performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void everyFifthTapShowsTheMemoAndBackCloses() {
        MainActivity main = Flow.main();
        Flow.answered("grade = ? and _id != ?", FUTURE, "1", "1");
        QuestionActivity q = Flow.question(main, R.id.button1);
        // Four taps on the margin text show nothing, and the fifth shows the question's memo.
        for (int i = 0; i < 4; i++) {
            q.findViewById(R.id.text_yohaku).performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        q.findViewById(R.id.text_yohaku).performClick();
        assertEquals("Empty corners come first.", ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
        q.findViewById(R.id.imageBack).performClick();
        assertTrue(q.isFinishing());
    }
}
