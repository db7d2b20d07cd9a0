/*
 * Robolectric tests of the answer screen, reached by answering a question through Flow. They
 * replay and step through the answer record, swap in a second reference record, and use the next
 * button to ask again. Board values 1, 2 and 0 are black, white and empty.
 */
package info.velsatec.igofuseki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    /** The answer screen of question id, the only one of its grade left to ask. */
    private static AnswerActivity answerOf(String grade, String id) {
        MainActivity main = Flow.main();
        // Every other question of the grade gets a far-future nexttime, so the grade button can
        // only offer id; grades 1 to 3 pick button1 to button3.
        Flow.answered("grade = ? and _id != ?", QuestionActivityTest.FUTURE, grade, id);
        return Flow.answer(Flow.question(main, new int[] {R.id.button1, R.id.button2, R.id.button3}[Integer.parseInt(grade) - 1]));
    }

    private static void click(AnswerActivity answer, int id, int times) {
        for (int i = 0; i < times; i++) {
            answer.findViewById(id).performClick();
        }
    }

    @Test
    public void recordIsPlayedAndStepsBackOverItsCapture() {
        AnswerActivity a = answerOf("3", "7");
        GobanView board = a.findViewById(R.id.gobanView1);
        assertEquals("Correct. Next 3 months after", Flow.text(a, R.id.button_next));
        // The answer board keeps the orientation passed on from the question screen.
        assertEquals(a.getIntent().getIntExtra("xyj", -1), board.getXYJ());
        assertEquals(3, board.gbn.getTesu());
        assertEquals(1, board.gbn.getStatus(new Point(5, 4)));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.button_refer).getVisibility());

        // Three steps back reach the start, where (5,4) is white and (5,3) empty. One step forward
        // shows that the record's first move at (5,3) takes the white stone at (5,4).
        click(a, R.id.prev, 3);
        assertEquals(0, board.gbn.getTesu());
        assertEquals(2, board.gbn.getStatus(new Point(5, 4)));
        assertEquals(0, board.gbn.getStatus(new Point(5, 3)));
        click(a, R.id.next, 1);
        assertEquals(1, board.gbn.getStatus(new Point(5, 3)));
        assertEquals(0, board.gbn.getStatus(new Point(5, 4)));

        // The first button shows nothing for four taps and shows a toast on the fifth.
        click(a, R.id.first, 4);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(a, R.id.first, 1);
        assertEquals(0, board.gbn.getTesu());
        assertEquals("Take the cutting stone at once.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "ja")
    public void wrongAnswerInJapanese() {
        MainActivity main = Flow.main();
        QuestionActivity q = Flow.question(main, R.id.button1);
        Flow.touch((GobanView) q.findViewById(R.id.gobanView1), new Point(10, 10));
        q.findViewById(R.id.button1).performClick();
        AnswerActivity a = Flow.focused(AnswerActivity.class, shadowOf(q).getNextStartedActivity());
        assertEquals("不正解です。次数分後に出題", Flow.text(a, R.id.button_next));
    }

    @Test
    public void referSwapsTheRecordsAndNextAsksAgain() {
        AnswerActivity a = answerOf("3", "8");
        GobanView board = a.findViewById(R.id.gobanView1);
        Point top = new Point(10, 4), reference = new Point(10, 3);
        assertEquals(1, board.gbn.getStatus(top));
        // Refer toggles between records: the stone at (10,4) gives way to one at (10,3), and a
        // second tap brings it back.
        click(a, R.id.button_refer, 1);
        assertEquals(0, board.gbn.getStatus(top));
        assertEquals(1, board.gbn.getStatus(reference));
        click(a, R.id.button_refer, 1);
        assertEquals(1, board.gbn.getStatus(top));
        assertEquals(0, board.gbn.getStatus(reference));

        // Next reopens the question screen for the same grade and finishes this one.
        click(a, R.id.button_next, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("grade", 0));
        assertTrue(a.isFinishing());
    }
}
