/*
 * Drives the start screen of a quiz app. Three grade buttons open QuestionActivity with a grade
 * number, and each grade shows the share of its questions already done as a percentage and a
 * progress bar. onCreate binds the views and opens the database; when the database holds at most
 * one table, onCreate replaces it with a copy from the assets and reopens it. The shared db field
 * is read on every onResume and is set to null when the copy fails, so those reads are skipped. A
 * banner ad and an interstitial ad are requested once at creation, and the interstitial is shown
 * before a grade screen opens if it has loaded.
 */
package info.velsatec.igofuseki;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * メイン画面の制御
 */
public class MainActivity extends Activity implements View.OnClickListener{

	//DB
	private DBHelper dbHelper;
	/**
	 * Opened in onCreate and closed in onDestroy; null means the asset copy failed, and onResume
	 * then leaves the achievement views untouched.
	 */
	private SQLiteDatabase db;

	//View
	private Button button1;
	private Button button2;
	private Button button3;
	private TextView achieve1;
	private TextView achieve2;
	private TextView achieve3;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;

	//その他広告など
	private AdView adView;
	private InterstitialAd interstitialAd;
	private LinearLayout layout_banner;
	private Locale locale;
	private Button button_joseki;
	private ImageView view_menu;
	private int screen_width;
	private int screen_height;

	/**
	 * 起動時の処理
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//View
		this.button1 = (Button)findViewById(R.id.button1);
		this.button2 = (Button)findViewById(R.id.button2);
		this.button3 = (Button)findViewById(R.id.button3);
		this.achieve1 = (TextView)findViewById(R.id.achieve1);
		this.achieve2 = (TextView)findViewById(R.id.achieve2);
		this.achieve3 = (TextView)findViewById(R.id.achieve3);
		this.progressBar1 = (ProgressBar)findViewById(R.id.progress1);
		this.progressBar2 = (ProgressBar)findViewById(R.id.progress2);
		this.progressBar3 = (ProgressBar)findViewById(R.id.progress3);

		this.layout_banner = (LinearLayout)findViewById(R.id.layout_banner1);
		this.button_joseki = (Button)findViewById(R.id.button_joseki);
		this.view_menu = (ImageView)findViewById(R.id.imageMenu);

		//クリックリスナーの設定
		this.button1.setOnClickListener(this);
		this.button2.setOnClickListener(this);
		this.button3.setOnClickListener(this);
		this.button_joseki.setOnClickListener(this);
		this.view_menu.setOnClickListener(this);

		//DB関係の初期化
		this.dbHelper = new DBHelper(this);
		// Opened before the table check so the database file exists; the query below decides
		// whether it must be replaced.
		this.db = dbHelper.getWritableDatabase();

		//データベースにデータが入っているか判定
		Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table'", null);

		//初回起動時表示（データが入っていない場合のみ上書きコピーされる）
		if(cursor.getCount() <= 1) {
			// Closed first so the file is not held open while copyDatabase overwrites it, then
			// reopened so db points at the copied data.
			db.close();
			try{
				copyDatabase();
				db = dbHelper.getWritableDatabase();
			} catch(IOException ioe) {
				//コピーに失敗した場合は達成率を表示しない
				db = null;
			}
		}
		cursor.close();

		//おすすめボタンの表示設定
		this.locale = Locale.getDefault();
		// English is the default label; only a Japanese device language replaces it.
		this.button_joseki.setText("Recommended");
		if (this.locale.getLanguage().equals("ja")){
			this.button_joseki.setText("おすすめ");
		}

		//画面サイズ取得
		Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		this.screen_width = disp.getWidth();
		this.screen_height = disp.getHeight();

		//広告リクエスト
		advertise();
	}

	/**
	 * 広告関係の処理
	 */
	private void advertise(){
		//広告の設定
		TextView spaceview1 = new TextView(this);
		TextView spaceview2 = new TextView(this);
		// Each filler view gets weight 1, so the two share the spare room equally and the banner
		// sits centered between them.
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;

		//シンプルなバナー広告の設置
		this.adView = new AdView(this);
		this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		this.adView.setAdSize(AdSize.SMART_BANNER);
		this.layout_banner.addView(spaceview1, layoutParams);
		this.layout_banner.addView(this.adView);
		this.layout_banner.addView(spaceview2, layoutParams);

		//広告のリクエスト設定
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);

		//動画広告のインスタンスを生成
		this.interstitialAd = new InterstitialAd(this);
		// Loaded once here; showAdvertise displays it only when isLoaded reports true, so a tap
		// before loading finishes opens the grade screen with no ad.
		this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
		//動画広告リクエスト
		this.interstitialAd.loadAd(adRequest);
	}



	/**
	 * メニュー設定用
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * メニュー選択時の処理（閉じるのみ）
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the close item is handled; any other item returns false so default menu handling
		// continues.
		switch(item.getItemId()) {
		//閉じるボタン
		case R.id.close:
			finish();
			return true;
		}

		return false;
	}


	/**
	 * 画面復帰時の処理
	 */
	@Override
	protected void onResume() {
		if (this.adView != null){
			this.adView.resume();
		}
		super.onResume();

		// Rates are recomputed on every resume, so returning from a question screen shows updated
		// numbers.
		if (this.db == null){
			return;
		}

		//達成率の表示
		achievement();
	}

	/**
	 * 画面遷移時の処理
	 */
	@Override
	protected void onPause() {
		//一時停止時の広告の処理
		if (this.adView != null){
			this.adView.pause();
		}

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		//画面終了時の広告の処理
		if (this.adView != null){
			this.adView.destroy();
		}

		//DB終了時の処理
		if (this.db != null){
			this.db.close();
		}
		super.onDestroy();
	}

	/**
	 * クリック時の処理
	 */
	@Override
	public void onClick(View v) {
		// Stays null for the menu image, so no activity is started for that tap.
		Intent intent = null;

		if (v == this.button1){
			//広告の表示
			showAdvertise();

			//セカンドActivityのインスタンス作成
			intent = new Intent(this, QuestionActivity.class);
			//Intent経由で情報をセカンドActivityに渡す。以下に具体例を示す
			intent.putExtra("grade", 1); //きゅう
		}else if (v == this.button2){
			//広告の表示
			showAdvertise();

			//セカンドActivityのインスタンス作成
			intent = new Intent(this, QuestionActivity.class);
			//Intent経由で情報をセカンドActivityに渡す。以下に具体例を示す
			intent.putExtra("grade", 2); //きゅう
		}else if (v == this.button3){
			//広告の表示
			showAdvertise();

			//セカンドActivityのインスタンス作成
			intent = new Intent(this, QuestionActivity.class);
			//Intent経由で情報をセカンドActivityに渡す。以下に具体例を示す
			intent.putExtra("grade", 3); //きゅう
		}else if(v == this.button_joseki){
			// An ACTION_VIEW intent on a market URI opens a publisher search in the store app.
			Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}else if (v == this.view_menu){
			// Shows the menu built in onCreateOptionsMenu, whose close item finishes this
			// activity.
			openOptionsMenu();//popmenu呼び出し
		}

		//Activityの開始
		if (intent != null){
			startActivity(intent);
		}
	}

	/**
	 * 達成率の表示
	 */
	private void achievement(){
		// Grades 1 to 3 match the three buttons, text views and progress bars.
		achievement_kyu(1);
		achievement_kyu(2);
		achievement_kyu(3);
	}

	/**
	 * 達成率表示
	 * @param grade 区分（きゅう）
	 */
	private void achievement_kyu(int grade){
		//今の日時を文字列にする
		Calendar calendar = Calendar.getInstance();
		// Formatted as yyyy-MM-dd HH:mm:ss so it can be compared as text against nexttime in the
		// query below.
		String date = getDateStr(calendar);

		//達成率(完了回数/全問題数) = n / total
		int n, total;

		String sql;
		Cursor cursor;
		//total
		sql = "select count(*) from test where grade = " + grade;

		// count(*) returns exactly one row, so moveToFirst followed by getInt(0) reads the total
		// for this grade.
		cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		total = cursor.getInt(0);
		cursor.close();
		//達成数
		sql = "select count(*) from test where nexttime > '" + date + "'";
		// A question counts as done while its nexttime lies later than now; for example, 30 such
		// rows out of 120 give 25.0%.
		sql += " and grade = " + grade;
		cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		n = cursor.getInt(0);
		cursor.close();

		// The label is picked from the device language code; any language not listed keeps this
		// English form.
		String achievement_str = "AQ : ";
		if (locale.getLanguage().equals("ja")){
			achievement_str = "達成率：";
		}else if (locale.getLanguage().equals("ko")){
			achievement_str = "달성율：";
		}else if (locale.getLanguage().equals("zh")){
			achievement_str = "成就率：";
		}else if (locale.getLanguage().equals("ru")){
			achievement_str = "Достижение скорости：";
		}else if (locale.getLanguage().equals("uk")){
			achievement_str = "досягнення швидкості：";
		}else if (locale.getLanguage().equals("th")){
			achievement_str = "อัตราผลสัมฤทธิ์ทางการเรียน：";
		}else if (locale.getLanguage().equals("in")){
			achievement_str = "tingkat prestasi：";
		}else if (locale.getLanguage().equals("es")){
			achievement_str = "tasa de Logro：";
		}else if (locale.getLanguage().equals("ar")){
			achievement_str = "معدل الإنجاز：";
		}else if (locale.getLanguage().equals("pt")){
			achievement_str = "taxa de realização：";
		}else if (locale.getLanguage().equals("fr")){
			achievement_str = "taux de réalisation：";
		}else if (locale.getLanguage().equals("de")){
			achievement_str = "Achievement-Rate：";
		}else if (locale.getLanguage().equals("it")){
			achievement_str = "tasso di realizzazione：";
		}else if (locale.getLanguage().equals("tr")){
			achievement_str = "başarı oranı：";
		}

		// Multiplying by 100.0 forces double division; if the grade has no rows, 0 / 0.0 gives
		// NaN, which prints as "NaN" and casts to progress 0.
		double percent =  n * 100.0 / total;
		String pstr = String.format("%.1f", percent);

		if(grade == 1){
			achieve1.setText(achievement_str + pstr + "%");
			// The int cast truncates, so 33.3% sets the bar to 33.
			progressBar1.setProgress((int)percent);
		}else if (grade == 2){
			achieve2.setText(achievement_str + pstr + "%");
			progressBar2.setProgress((int)percent);
		}else if (grade == 3){
			achieve3.setText(achievement_str + pstr + "%");
			progressBar3.setProgress((int)percent);
		}
	}

	/**
	 * 引数のCalendar構造体の値から日時の文字列を生成して返す。（yyyy-MM-dd HH:mm:ss）
	 * @param calendar
	 * @return
	 *
	 * 日時の文字列
	 */
	private String getDateStr(Calendar calendar) {
		int tmp;

		StringBuilder builder = new StringBuilder();

		//年
		tmp = calendar.get(Calendar.YEAR);
		// Locale.US keeps the digits ASCII whatever the device language, so the text sorts in time
		// order against stored values.
		builder.append(String.format(Locale.US, "%04d", tmp));

		//月
		tmp = calendar.get(Calendar.MONTH) + 1;
		// Calendar.MONTH counts from 0, hence the +1 above; for example, March is 2 and appends
		// "-03".
		builder.append(String.format(Locale.US, "-%02d", tmp));

		//日
		tmp = calendar.get(Calendar.DAY_OF_MONTH);
		builder.append(String.format(Locale.US, "-%02d", tmp));

		//時
		tmp = calendar.get(Calendar.HOUR_OF_DAY);
		// HOUR_OF_DAY runs from 0 to 23, so 3 PM appends " 15" and afternoon times still sort
		// after morning ones.
		builder.append(String.format(Locale.US, " %02d", tmp));

		//分
		tmp = calendar.get(Calendar.MINUTE);
		builder.append(String.format(Locale.US, ":%02d", tmp));

		//秒
		tmp = calendar.get(Calendar.SECOND);
		builder.append(String.format(Locale.US, ":%02d", tmp));

		return builder.toString();
	}

	/**
	 * DBファイルをコピーする
	 */
	private void copyDatabase() throws IOException{
		//アセット内のDBファイル
		InputStream in = getResources().getAssets().open(DBHelper.DB_NAME_ASSET);

		//空のDBファイル(新しいDBファイルの保存先)
		String outFileName = DBHelper.DB_PATH + DBHelper.DB_NAME;
		// The target is DB_PATH joined with DB_NAME; any existing file there is truncated and
		// overwritten.
		OutputStream out = new FileOutputStream(outFileName);

		//バッファ（１時コピーするための領域）
		byte[] buf = new byte[1024 * 4];
		int len = 0;

		// Copies in 4 KB chunks; read returns -1 at the end of the asset, and write uses len so a
		// short final chunk copies only its valid bytes.
		while((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		out.close();
		in.close();
	}

	/**
	 * 広告の表示
	 */
	private void showAdvertise(){
		if (this.interstitialAd != null){
			Log.e("interstitialAd", "showAdvertise");
			// The ad is shown only when already loaded; otherwise the click proceeds without an
			// ad.
			if (this.interstitialAd.isLoaded()){
				Log.e("interstitialAd", "isLoaded");
				this.interstitialAd.show();
			}
		}
	}
}
