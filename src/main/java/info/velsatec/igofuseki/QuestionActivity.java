/*
 * Runs a go problem quiz for one grade and keeps a review schedule in the SQLite table "test".
 * onCreate reads the grade from the intent and shows the share of questions not yet due.
 * nextQuestion then picks a due question, or else a random never-answered one, and loads its move
 * record into the GobanView. When the answer button is pressed, setResult compares the moves
 * played on the board with the recorded ones, and updateRecord rewrites the row's counts and next
 * due time. AnswerActivity is then started with the result; if no question could be picked, the
 * button just closes the screen.
 */
package info.velsatec.igofuseki;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class QuestionActivity extends Activity implements View.OnClickListener {
	private GobanView gobanView;
 private Button b1;
 private ImageView view_back;
    private ImageView undo;
    private TextView q;
 private TextView yohaku;
    private TextView comment;
    private TextView achieve;
    private ProgressBar progress;

 private DBHelper dbHelper;
 private SQLiteDatabase db;

    /**
     * Answer counts of the current row, loaded and updated by updateRecord; correct counts
     * consecutive right answers, because a wrong answer resets it to 0.
     */
    private int correct;
    private int incorrect;
    private int grade;

 private String q1;
 private String kifu;
 private String memo;

    private int screen_width;
    private int screen_height;
    private Locale loc;
    private AdView adView;
    private LinearLayout layout_banner;
    /**
     * Set by nextQuestion when no question is available; from then on any click in onClick
     * finishes the activity.
     */
    private boolean return_flg = false;
    /**
     * Board orientation index, -1 until onWindowFocusChanged draws a random value from 0 to 7 for
     * GobanView.setXYJ; it is forwarded to AnswerActivity.
     */
    private int xyj = -1;

    /**
     * Counts clicks on yohaku; memo is shown on every fifth one.
     */
    private int click_count = 0;
 /** Called when the activity is first created. */
 @Override
 public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.question);

     gobanView = (GobanView) findViewById(R.id.gobanView1);
     b1 = (Button) findViewById(R.id.button1);
        view_back = (ImageView) findViewById(R.id.imageBack);
        undo = (ImageView) findViewById(R.id.undo);
        q = (TextView) findViewById(R.id.q1);
	    yohaku = (TextView) findViewById(R.id.text_yohaku);
     comment = (TextView) findViewById(R.id.comment);
        achieve = (TextView) findViewById(R.id.achieve);
        progress = (ProgressBar) findViewById(R.id.progress);
        layout_banner = (LinearLayout) findViewById(R.id.layout_banner);

     b1.setOnClickListener(this);
        undo.setOnClickListener(this);
        view_back.setOnClickListener(this);
        q.setOnClickListener(this);
        yohaku.setOnClickListener(this);
     gobanView.setQuestionActivity(this);

        loc = Locale.getDefault();
     dbHelper = new DBHelper(this);
     db = dbHelper.getWritableDatabase();

     // Without extras grade stays 0, so no title is set and every query below filters on grade =
     // 0.
     Bundle extras = getIntent().getExtras();
     if(extras != null) {
         grade = extras.getInt("grade");
     }
        if (grade == 1) {
            setTitle(getString(R.string.app_name) + " " + getString(R.string.title1));
        } else if (grade == 2) {
            setTitle(getString(R.string.app_name) + " " + getString(R.string.title2));
        } else if (grade == 3) {
            setTitle(getString(R.string.app_name) + " " + getString(R.string.title3));
        }

        achievement();
     nextQuestion();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screen_width = display.getWidth();
        screen_height = display.getHeight();
        advertise();
 }

    private void advertise() {
        TextView MyAdSpacer1 = new TextView(this);
        TextView MyAdSpacer2 = new TextView(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 on both empty spacer TextViews splits the leftover width equally, which centres
        // the banner between them.
        param.weight = 1;

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        layout_banner.addView(MyAdSpacer1, param);
        layout_banner.addView(adView);
        layout_banner.addView(MyAdSpacer2, param);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        if (null != adView) {
            adView.resume();
        }
        super.onResume();
        // Recomputes the rate each time the screen returns to the foreground, once onCreate has
        // opened the database.
        if (null == db) return;
        achievement();
    }

    @Override
    protected void onPause() {
        if (null != adView) {
            adView.pause();
        }
        super.onPause();
    }

 @Override
 protected void onDestroy() {
        if (null != adView) {
            adView.destroy();
        }
     super.onDestroy();
     // The database handle opened in onCreate is closed here; a close failure is only logged.
     try {
         db.close();
     } catch (SQLiteException e) {
         Log.e("", "SQLiteException");
     }
 }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View sizes are known only after layout, so stone size and zoom are set on focus change
        // rather than in onCreate; they are reapplied on every focus change.
        int w = gobanView.getWidth();
        int h = gobanView.getHeight();
        gobanView.setIsiSize(w);
        gobanView.zoom(GobanView.ZOOM_NONE);

        // Because xyj stays non-negative after the first pass, the random orientation is drawn
        // once per activity instance and does not change on later focus changes.
        if (xyj < 0) {
            Random r = new Random();
            xyj = r.nextInt(8);
            gobanView.setXYJ(xyj, w, h);
        }
    }

    @Override
    public void onClick(View view) {
        // return_flg takes precedence over which view was clicked.
        if (return_flg) {
            finish();
        } else if (view == view_back) {
            finish();
        } else if (view == undo) {
         gobanView.cancel();
     } else if (view == yohaku) {
         click_count++;
         if (click_count % 5 == 0) {
             Toast.makeText(this, memo, Toast.LENGTH_SHORT).show();
         }
        } else if (view == b1) {
            // setResult must run first: it records the answer and refreshes correct and incorrect,
            // which are then passed on as extras.
            int result = setResult();

            Intent intent = new Intent(this, AnswerActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("grade", grade);
            intent.putExtra("result", result);
            intent.putExtra("correct", correct);
            intent.putExtra("incorrect", incorrect);
            intent.putExtra("xyj", gobanView.getXYJ());
            startActivity(intent);
            finish();
        }
 }

    private int setResult() {
        Tejun realTejun = gobanView.getTejun();
        Tejun gobanTejun = gobanView.getGobanTejun();
        int result = 1;
        // Walks the moves played on the board, 1-based, and compares each with the same move
        // number in the recorded sequence; the first mismatch gives 2 (wrong). If every played
        // move matches, or none was played, result stays 1 (right). Example: recorded (4,4),(16,3)
        // against played (4,4),(16,4) gives 2 at i = 2.
        for (int i = 1; i <= gobanTejun.getTesu(); i++) {
            Point real = realTejun.getLocate(i);
            Point goban = gobanTejun.getLocate(i);
            if (real.x != goban.x || real.y != goban.y) {
                result = 2;
                break;
            }
        }
        updateRecord(result);
        return result;
    }

 private void nextQuestion() {
     // 過去問
     String kifu = pastQuestion();

     // 初出題
     if (null == kifu) kifu = firstQuestion();

     // Neither a due question nor an unanswered one exists for this grade. The earliest due time
     // is shown, the button is relabelled to return to the menu, and undo is hidden.
     if (null == kifu) {
         nextQuestionTime();
            gobanView.setQuestionNone(true);

            String s = "Back to Menu";
            if (loc.getLanguage().equals("ja"))            s = "メニューに戻る";
            else if (loc.getLanguage().equals("ko"))    s = "메뉴로 돌아 가기";
            else if (loc.getLanguage().equals("zh"))    s = "我返回到菜單";
            else if (loc.getLanguage().equals("ru"))    s = "Я возвращаюсь в меню";
            else if (loc.getLanguage().equals("uk"))    s = "Я повертаюся в меню";
            else if (loc.getLanguage().equals("th"))    s = "ผมกลับไปที่เมนู";
            else if (loc.getLanguage().equals("in"))    s = "Saya kembali ke menu";
            else if (loc.getLanguage().equals("es"))    s = "Regrese al menú";
            else if (loc.getLanguage().equals("ar"))    s = "أعود إلى القائمة";
            else if (loc.getLanguage().equals("pt"))    s = "Eu voltar para o menu";
            else if (loc.getLanguage().equals("fr"))    s = "Je reviens au menu";
            else if (loc.getLanguage().equals("de"))    s = "Ich kehre zum Menü";
            else if (loc.getLanguage().equals("it"))    s = "Torno al menu";
            else if (loc.getLanguage().equals("tr"))    s = "Ben menüye dönmek";

            b1.setText(s);
            undo.setVisibility(View.INVISIBLE);
            return_flg = true;
     } else {
         // Resets the board, then loads the chosen record into it.
         gobanView.init(screen_width);
         gobanView.readKifu(kifu, false);

            // The side to move comes from the loaded record; only Japanese gets its own label, and
            // every other language gets English.
            if (gobanView.getSiroSaki()) {
                if (loc.getLanguage().equals("ja")) {
                    comment.setText("白先");
                } else {
                    comment.setText("next white");
                }
            } else {
                if (loc.getLanguage().equals("ja")) {
                    comment.setText("黒先");
                } else {
                    comment.setText("next black");
                }
            }
        }
    }

    public void setButtonEnabled(boolean flg, String comment) {
        b1.setEnabled(flg);
        b1.invalidate();
    }

    /**
     * Row _id of the current question. It is set by pastQuestion or firstQuestion, used by
     * updateRecord and passed to AnswerActivity.
     */
    private int id = 0;

    private String pastQuestion() {
        String nextTime = getDateStr(Calendar.getInstance());

	    // 過去問取得
        String sql = "select _id, q1, kifu, memo from test where grade = " + grade;
        // nexttime is stored as a zero-padded "yyyy-MM-dd HH:mm:ss" string, so plain string
        // comparison orders times correctly. limit 1 without an order clause takes whichever due
        // row SQLite returns first, not necessarily the oldest.
        sql += (" and nexttime <= '" + nextTime + "' limit 1");
	    Cursor c = db.rawQuery(sql, null);
        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();
        this.id = c.getInt(0);
        q1 = c.getString(1);
        kifu = c.getString(2);
        memo = c.getString(3);
        c.close();

        // TextView表示
        q.setText(q1);
        return kifu;
    }

    private String firstQuestion() {
        String sql = "select _id, q1, kifu, memo from test where grade = " + grade;
        sql += (" and memo != 'f95'");
        // Only rows never answered (both counts 0) are candidates, and at most 20 of them are
        // fetched.
        sql += (" and correct = 0 and incorrect = 0 limit 20");
	    Cursor c = db.rawQuery(sql, null);
        int num = c.getCount();
        if (num == 0) {
            c.close();
            return null;
        }
        Random r = new Random();
        // One fetched row is chosen at random: with 20 rows x is 0 to 19, and the cursor is
        // stepped x times from the first row.
        int x = r.nextInt(num);
        c.moveToFirst();
        for (int i = 0; i < x; i++) {
            c.moveToNext();
        } 

        this.id = c.getInt(0);
        q1 = c.getString(1);
        String kifu = c.getString(2);
        memo = c.getString(3);
        c.close();
        Log.e("memo", memo);
        // TextView表示
        q.setText(q1);
        return kifu;
    }

    private void nextQuestionTime() {
        String sql = "select nexttime from test where grade = " + grade;
        sql += (" order by nexttime limit 1");
        Cursor c = db.rawQuery(sql, null);
        // If the grade has no rows at all, the comment text is left unchanged.
        if (c.getCount() == 0) {
            c.close();
            return;
        }

        // Ordering by the nexttime strings makes the first row the earliest scheduled time, which
        // is shown exactly as stored.
        c.moveToFirst();
        String s = c.getString(0);
        c.close();

        String m = "";
        if (loc.getLanguage().equals("ja"))        m = "次に出題されるのは " + s + " です。";
        else if (loc.getLanguage().equals("ko"))    m = "다음 출제되는 것은 " + s + "입니다.";
        else if (loc.getLanguage().equals("zh"))    m = "問題下面是 " + s;
        else if (loc.getLanguage().equals("ru"))    m = "Будьте вопросов является следующий " + s;
        else if (loc.getLanguage().equals("uk"))    m = "Будьте питань є наступний " + s;
        else if (loc.getLanguage().equals("th"))    m = "ต่อไปนี้เป็นคำถามคือ " + s;
        else if (loc.getLanguage().equals("in"))    m = "Jadilah pertanyaan berikut adalah " + s;
        else if (loc.getLanguage().equals("es"))    m = "Sea preguntas siguientes es " + s;
        else if (loc.getLanguage().equals("ar"))    m = s + "تكون الأسئلة التالية هو ";
        else if (loc.getLanguage().equals("pt"))    m = "Seja questões seguintes são" + s + ".";
        else if (loc.getLanguage().equals("fr"))    m = "Soyez questions suivantes est " + s + ".";
        else if (loc.getLanguage().equals("de"))    m = "Seien Sie Fragen nach ist " + s + " .";
        else if (loc.getLanguage().equals("it"))    m = "Essere domande che segue è " + s + " .";
        else if (loc.getLanguage().equals("tr"))    m = "Aşağıdaki sorular olun " + s + " .";
        else                                        m = "Next question time is " + s + " .";

        comment.setText(m);
    }
 /**
	 * Calendarから日付文字列へ変身
	 */
	private String getDateStr(Calendar calendar) {
        int yyyy = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        int MM = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int HH = calendar.get(Calendar.HOUR_OF_DAY);
        int mm = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        // Every field is zero-padded to a fixed width and Locale.US keeps the digits ASCII, so the
        // SQL string comparisons follow time order.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                yyyy, MM, dd, HH, mm, ss);
	}

 /**
     * update record
	 */
    private void updateRecord(int result) {

        // Reads the row's stored counts so the new values build on them.
        String sql = "select correct, incorrect from test where _id = " + id;
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();

        correct = c.getInt(0);
        incorrect = c.getInt(1);
        c.close();

        ContentValues values = new ContentValues();
        if (result == 1) {
            ++correct;
            values.put("correct", correct);
        } else {
            correct = 0;
            values.put("correct", correct);
            ++incorrect;
            values.put("incorrect", incorrect);
        }

        // The new due time comes from the updated counts and is written together with them in one
        // update of the row.
        String nextTime = getNextTime(correct, incorrect);
        values.put("nexttime", nextTime);
        db.update("test", values, "_id = " + id, null);
    }

    /**
     * Maps the updated counts to the next review time. A question never answered wrong goes three
     * months ahead. Otherwise the interval grows with the current run of correct answers: 0 gives
     * ten minutes, 1 an hour, 2 a day, then 2, 4, 6, 8, 10, 15 and 30 days, and 10 or more three
     * months. Example: correct 2 and incorrect 1, answered right, become correct 3, so the row is
     * due again in two days.
     */
    private String getNextTime(int correct, int incorrect) {
        Calendar c = Calendar.getInstance();

        if (incorrect == 0) {
            c.add(Calendar.MONTH, 3);
        } else if (correct == 0) {
            c.add(Calendar.MINUTE, 10);
        } else if (correct == 1) {
            c.add(Calendar.HOUR, 1);
        } else if (correct == 2) {
            c.add(Calendar.DATE, 1);
        } else if (correct == 3) {
            c.add(Calendar.DATE, 2);
        } else if (correct == 4) {
            c.add(Calendar.DATE, 4);
        } else if (correct == 5) {
            c.add(Calendar.DATE, 6);
        } else if (correct == 6) {
            c.add(Calendar.DATE, 8);
        } else if (correct == 7) {
            c.add(Calendar.DATE, 10);
        } else if (correct == 8) {
            c.add(Calendar.DATE, 15);
        } else if (correct == 9) {
            c.add(Calendar.DATE, 30);
        } else {
            c.add(Calendar.MONTH, 3);
        }

        return getDateStr(c);
    }

    /**
     * The rate is the share of this grade's rows whose nexttime lies after now, that is, questions
     * not yet due again.
     */
    private void achievement() {
        String nextTime = getDateStr(Calendar.getInstance());

        // 全問題数取得
        String sql = "select count(*) from test where grade = " + grade;
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int allCount = c.getInt(0);
        c.close();

        // 達成問題数取得
        sql = "select count(*) from test where nexttime > '" + nextTime + "'";
        sql = sql + " and grade = " + grade;
        c = db.rawQuery(sql, null);

        c.moveToFirst();
        int clearCount = c.getInt(0);
        c.close();

        // Example: 30 of 120 rows not due give 25.0, shown as "25.0%" with the progress bar at 25.
        // The cast truncates, so 24.9 sets 24; the %.1f format uses the default locale.
        double number = clearCount * 100.0 / allCount;
        String m = String.format("%.1f", number);
        String n = "AQ : ";
        if (loc.getLanguage().equals("ja"))        n = "達成率：";
        else if (loc.getLanguage().equals("ko"))    n = "달성율：";
        else if (loc.getLanguage().equals("zh"))    n = "成就率：";
        else if (loc.getLanguage().equals("ru"))    n = "Достижение скорости：";
        else if (loc.getLanguage().equals("uk"))    n = "досягнення швидкості：";
        else if (loc.getLanguage().equals("th"))    n = "อัตราผลสัมฤทธิ์ทางการเรียน：";
        else if (loc.getLanguage().equals("in"))    n = "tingkat prestasi：";
        else if (loc.getLanguage().equals("es"))    n = "tasa de Logro：";
        else if (loc.getLanguage().equals("ar"))    n = "معدل الإنجاز";
        else if (loc.getLanguage().equals("pt"))    n = "taxa de realização：";
        else if (loc.getLanguage().equals("fr"))    n = "taux de réalisation：";
        else if (loc.getLanguage().equals("de"))    n = "Achievement-Rate：";
        else if (loc.getLanguage().equals("it"))    n = "tasso di realizzazione：";
        else if (loc.getLanguage().equals("tr"))    n = "başarı oranı：";
        achieve.setText(n + m + "%");
        progress.setProgress((int)number);
    }
}
