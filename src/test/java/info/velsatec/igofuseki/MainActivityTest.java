/*
 * Robolectric tests of the launcher screen: its labels in English and Japanese, keeping answers
 * across starts, surviving asset files that can't be read, progress per grade, and what the grade
 * buttons, the recommended button and the menu start or close.
 */
package info.velsatec.igofuseki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartCopiesTheQuestionsAndLaterStartsKeepProgress() {
        MainActivity main = Flow.main();
        assertEquals("Go Opening Quiz", main.getTitle().toString());
        assertEquals("Grade 1", Flow.text(main, R.id.button1));
        assertEquals("Recommended", Flow.text(main, R.id.button_joseki));
        assertEquals(3, ((android.widget.LinearLayout) main.findViewById(R.id.layout_banner1)).getChildCount());

        // Answering a grade 1 question and starting again must keep the stored answer: exactly one
        // row is marked correct afterwards.
        Flow.answer(Flow.question(main, R.id.button1));
        Flow.main();
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from test where correct = 1", null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        db.close();
    }

    /** Assets that can't be read, so the first start fails to copy the questions. */
    @Implements(AssetManager.class)
    public static class UnreadableAssets extends ShadowArscAssetManager14 {
        /**
         * Every asset open throws, so the first-start copy can never read its source.
         */
        @Implementation
        public InputStream open(String name) throws IOException {
            throw new IOException(name);
        }
    }

    @Test
    @Config(shadows = UnreadableAssets.class)
    public void failedCopyStillShowsTheScreenAndCloses() {
        // destroy also runs here, so closing after a failed copy must not throw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        assertEquals("Recommended", Flow.text(main, R.id.button_joseki));
        assertEquals(3, ((android.widget.LinearLayout) main.findViewById(R.id.layout_banner1)).getChildCount());
    }

    @Test
    public void closingTheDataFileLeavesTheAssetsOpen() {
        // Opening and then closing the data file before a start must still leave the main screen
        // able to read progress.
        Util.openFile(RuntimeEnvironment.getApplication());
        Util.closeFile();
        assertEquals("AQ : 0.0%", Flow.text(Flow.main(), R.id.achieve1));
    }

    @Test
    public void progressIsTheShareOfQuestionsNotYetDue() {
        MainActivity main = Flow.main();
        assertEquals("AQ : 0.0%", Flow.text(main, R.id.achieve2));
        // Only the far-future row counts as not yet due. One such row gives 33.3%, that is one in
        // three, and the bar shows 33.
        Flow.answered("_id = ?", "2999-01-01 00:00:00", "4");
        Flow.answered("_id = ?", "2000-01-01 00:00:00", "5");
        main = Flow.main();
        assertEquals("AQ : 33.3%", Flow.text(main, R.id.achieve2));
        assertEquals(33, ((ProgressBar) main.findViewById(R.id.progress2)).getProgress());
        assertEquals("AQ : 0.0%", Flow.text(main, R.id.achieve1));
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseLabels() {
        MainActivity main = Flow.main();
        assertEquals("おすすめ", Flow.text(main, R.id.button_joseki));
        assertEquals("達成率：0.0%", Flow.text(main, R.id.achieve3));
    }

    @Test
    public void gradeButtonsOpenTheirQuestions() {
        MainActivity main = Flow.main();
        // Each button starts the question screen with its own grade in the grade extra.
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
        for (int grade = 1; grade <= 3; grade++) {
            main.findViewById(buttons[grade - 1]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(grade, intent.getIntExtra("grade", 0));
        }
    }

    @Test
    public void recommendedOpensTheMarket() {
        MainActivity main = Flow.main();
        main.findViewById(R.id.button_joseki).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The button hands a market search URI to ACTION_VIEW instead of starting a screen of this
        // app.
        assertEquals("market://search?q=pub:ExamplePublisher", intent.getDataString());
    }

    @Test
    public void menuCloses() {
        MainActivity main = Flow.main();
        // The menu image starts no activity, while the close item of the options menu finishes the
        // screen.
        main.findViewById(R.id.imageMenu).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The PopupMenu only supplies a Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(main, null).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu));
        assertFalse(main.isFinishing());
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.close)));
        assertTrue(main.isFinishing());
    }
}
