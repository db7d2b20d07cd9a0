package info.velsatec.igofuseki;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Walks the screens as a player does: launcher, grade button, board taps, answer button.
 */
final class Flow {

    private Flow() {
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a grade button of the main screen and opens the question screen that it starts. */
    static QuestionActivity question(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return focused(QuestionActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Plays the record's first move, then taps the answer button and opens the answer screen. */
    static AnswerActivity answer(QuestionActivity question) {
        GobanView board = question.findViewById(R.id.gobanView1);
        touch(board, board.gbn.locateConv(board.getTejun().getLocate(1)));
        question.findViewById(R.id.button1).performClick();
        return focused(AnswerActivity.class, shadowOf(question).getNextStartedActivity());
    }

    static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    static <T extends android.app.Activity> T focused(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** Taps a shown point: on a narrow board the first tap zooms into its quarter. */
    static void touch(GobanView view, Point shown) {
        int w = view.getWidth(), h = view.getHeight();
        int half = w / 38, size = half * 2 + 1, width = size * 19;
        tap(view, (w - width) / 2 + (shown.x - 1) * size + half, (h - width) / 2 + (shown.y - 1) * size + half);
        if (w >= 600) {
            return;
        }
        half = w / 21;
        size = half * 2 + 1;
        width = size * 19;
        tap(view, (shown.x <= 10 ? 2 : w - width - 2) + (shown.x - 1) * size + half,
                (shown.y <= 10 ? 2 : h - width - 2) + (shown.y - 1) * size + half);
    }

    static void tap(GobanView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Stores a row of the question table as if it had been answered. */
    static void answered(String where, String nexttime, String... args) {
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("incorrect", 1);
        values.put("nexttime", nexttime);
        db.update("test", values, where, args);
        db.close();
    }
}
