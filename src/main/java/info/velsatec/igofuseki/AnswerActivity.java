package info.velsatec.igofuseki;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

/**
 * Acts as its own click listener for all five clickable views, so onClick tells them apart by
 * reference.
 */
public class AnswerActivity extends Activity implements View.OnClickListener {
	private GobanView gobanView;
	private Button nextButton, referButton;
	private LinearLayout layout_banner;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private int banner_no=0;
	private String memo;
	private ImageView bannerImage, first, prev, next;
	private SQLiteDatabase db;
	private DBHelper dbHelper;
	private String banner_url="";
	/**
	 * result, correct and incorrect come only from the intent and are read by the setResult
	 * methods; id selects the database row.
	 */
	private int id=0, result, correct, incorrect, grade=0;
	/**
	 * goban_width stays 0 until the board has been sized in onWindowFocusChanged, so it doubles as
	 * a "not yet sized" flag; kifu_flag records which record is on the board, 0 for kifu and 1 for
	 * kifu2.
	 */
	private int goban_width=0, xyj, kifu_flag=0;
	private String kifu, kifu2;
	private Locale locale;
	/**
	 * click_count counts taps on the first button only, for the memo toast in onClick.
	 */
	private int screen_width, screen_height, click_count=0;
	
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.answer);
        gobanView   = (GobanView)findViewById(R.id.gobanView1);
        nextButton  = (Button)findViewById(R.id.button_next);
        referButton = (Button)findViewById(R.id.button_refer);
        first       = (ImageView)findViewById(R.id.first);
        prev        = (ImageView)findViewById(R.id.prev);
        next        = (ImageView)findViewById(R.id.next);
    	layout_banner = (LinearLayout)findViewById(R.id.layout_banner2);
        nextButton.setOnClickListener(this);
        referButton.setOnClickListener(this);
        first.setOnClickListener(this);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
    	
 
        
        //get grade
        Bundle extras = getIntent().getExtras();       
        // Without extras every value stays 0: no title is set, the query looks up _id 0, and the
        // button text takes the incorrect==0 branch.
        if (extras!=null) {
            // Bundle.getInt returns 0 for any missing key, so each of these fields falls back to 0
            // one by one.
            id      = extras.getInt("id");
            grade   = extras.getInt("grade");  
            result  = extras.getInt("result");  
            correct   = extras.getInt("correct");  
            incorrect = extras.getInt("incorrect");  
            xyj       = extras.getInt("xyj");  
        }
        
        //set Title
        if(grade==1) {
        	this.setTitle(getString(R.string.app_name) + " "+ getString(R.string.title1));
        } else if (grade==2) {
        	this.setTitle(getString(R.string.app_name) + " "+ getString(R.string.title2));
        } else if (grade==3) {
        	this.setTitle(getString(R.string.app_name) + " "+ getString(R.string.title3));
        }
        // Captured once here; a locale change while the screen is open does not change the text
        // until the activity is created again.
        locale  = Locale.getDefault();
        
        
        //show Data
        dbHelper= new DBHelper(this);
    	// The database is opened here and closed again before onCreate goes on, so no later method
    	// relies on db.
    	db=dbHelper.getWritableDatabase();
    	
    	// id is an int, so concatenating it yields a plain number; q1 is selected as column 0 but
    	// never read, so the columns read below are indexed 1 to 3.
    	String sql="select " +
    			"q1, " +
    			"kifu, " +
    			"a2, " +
    			"memo " +
    			"from test where _id = " + id;
  
    	// The records and memo are copied into fields before db.close below, so nothing later depends
    	// on the cursor or the database staying open.
    	Cursor c=db.rawQuery(sql, null);
    	
       	// A row with this id must exist, because getString on an empty cursor throws.
       	c.moveToFirst(); 
       	
       	// kifu is the record shown first, kifu2 is the record the refer button switches to, and
       	// memo is the text the first button shows now and then.
       	kifu  = c.getString(1);
       	kifu2 = c.getString(2);
       	memo  = c.getString(3);
       	c.close();

        db.close();
        
        //referButton Invisible
        if(kifu2.equals("")) {
        	referButton.setVisibility(View.INVISIBLE);
        }
        
    	// The board is reset before reading, so readKifu starts from an empty board; onClick uses
    	// the same init-then-read order.
    	gobanView.init();
    	gobanView.zoom(GobanView.ZOOM_NONE);
    	gobanView.readKifu(kifu, true);
    	
    	
    	//Set string of result
    	if( locale.getLanguage().equals("ja") ) {
    		setResult_ja();
    	} else if( locale.getLanguage().equals("ko") ) { 
        	setResult_ko();
    	} else if( locale.getLanguage().equals("zh") ) {
    		setResult_zh();
    	} else if( locale.getLanguage().equals("ru") ) {
    		setResult_ru();
    	} else if( locale.getLanguage().equals("uk") ) {
    		setResult_uk();
    	} else if( locale.getLanguage().equals("th") ) {
    		setResult_th();
    	} else  if( locale.getLanguage().equals("es") ) {
        	setResult_es();	
    	} else  if( locale.getLanguage().equals("pt") ) {
        	setResult_pt();
    	} else  if( locale.getLanguage().equals("fr") ) {
        	setResult_fr();	
    	} else  if( locale.getLanguage().equals("de") ) {
        	setResult_de();		
    	} else {
        	setResult();
    	}
    	
    	// variables for screen size
    	WindowManager wm = ((WindowManager) getSystemService(WINDOW_SERVICE));
		// getWidth and getHeight on Display give the size in pixels; screen_width and
		// screen_height are not read again in this class.
		Display disp     = wm.getDefaultDisplay();
		screen_width  = disp.getWidth();
		screen_height = disp.getHeight();
		
		// Ads are set up last, after the board and button text are ready.
		advertise();

    }
    
    
    /**
     * Builds a centred banner ad and preloads an interstitial shown later by showAdvertise.
     */
    private void advertise() {
    	TextView spacerLeft = new TextView(this);
    	TextView spacerRight = new TextView(this);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// Both spacers take weight 1 and share the leftover width equally, which keeps the
    	// wrap-content banner centred between them.
    	lp.weight   = 1.0f;

    	adView = new AdView(this);
    	adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    	adView.setAdSize(AdSize.SMART_BANNER);

    	layout_banner.addView(spacerLeft,lp);
    	layout_banner.addView(adView);
    	layout_banner.addView(spacerRight,lp);
    	// One AdRequest serves both the banner and the interstitial load below.
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    
    	interstitialAd = new InterstitialAd(this);
    	interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    	interstitialAd.loadAd(adRequest);
    	
    }
    
    
    // change button text by Correct/Incorrect
    private void setResult() {
    	//Set string of result
    	String txtResult="Wrong. ";
    	
    	// Only result 1 counts as correct; 0 or any other value keeps the wrong-answer text.
    	if(result==1)  txtResult="Correct. ";
  
    	// incorrect==0 is tested before correct. For example, correct=2 and incorrect=0 gives
    	// "Next 3 months after", while correct=2 and incorrect=1 gives "Next a 24 hours after".
    	// Any correct value outside 0 to 9, negative ones included, takes the final else.
    	if( incorrect==0 ) {
    		txtResult=txtResult + "Next 3 months after";
    	} else if(correct==0) {
    		txtResult=txtResult + "Next a few min after";
    	} else if(correct==1) {
    		txtResult=txtResult + "Next a 1 hour after";
    	} else if(correct==2) {
    		txtResult=txtResult + "Next a 24 hours after";
    	} else if(correct==3) {
    		txtResult=txtResult + "Next 2 days after";
    	} else if(correct==4) {
    		txtResult=txtResult + "Next 4 days after";
    	} else if(correct==5) {
    		txtResult=txtResult + "Next 6 days after";
    	} else if(correct==6) {
    		txtResult=txtResult + "Next 8 days after";
    	} else if(correct==7) {
    		txtResult=txtResult + "Next 10 days after";
    	} else if(correct==8) {
    		txtResult=txtResult + "Next 15 days after";
    	} else if(correct==9) {
    		txtResult=txtResult + "Next a month after";
    	} else {
    		txtResult=txtResult + "Next 3 months after";
    	}
    	
    	// The text goes on the next button itself, so the verdict and the next button share one
    	// view.
    	nextButton.setText(txtResult);
    }
    
   // change button text by Correct(Japanese)/Incorrect
    private void setResult_ja() {
    	// set Japanese String
    	String txtResult="不正解です。";
    	
    	// Uses the same branch order and count values as setResult, so an interval change has to
    	// be made in each of the setResult methods to keep the languages in step.
    	if(result==1)  txtResult="正解です。";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "次3ヵ月後に出題";
    	} else if(correct==0) {
    		txtResult=txtResult + "次数分後に出題";
    	} else if(correct==1) {
    		txtResult=txtResult + "次1時間後に出題";
    	} else if(correct==2) {
    		txtResult=txtResult + "次24時間後に出題";
    	} else if(correct==3) {
    		txtResult=txtResult + "次2日後に出題";
    	} else if(correct==4) {
    		txtResult=txtResult + "次4日後に出題";
    	} else if(correct==5) {
    		txtResult=txtResult + "次6日後に出題";
    	} else if(correct==6) {
    		txtResult=txtResult + "次8日後に出題";
    	} else if(correct==7) {
    		txtResult=txtResult + "次10日後に出題";
    	} else if(correct==8) {
    		txtResult=txtResult + "次15日後に出題";
    	} else if(correct==9) {
    		txtResult=txtResult + "次1ヶ月後に出題";
    	} else {
    		txtResult=txtResult + "次3ヵ月後に出題";
    	}
    	
    	nextButton.setText(txtResult);
    }
    
    
    
    // change button text by Correct(German)/Incorrect
    private void setResult_de() {
    	// set German String
    	String txtResult="Falsche Antwort. ";
    	
    	// German text with the same verdict test and interval ladder as setResult.
    	if(result==1)  txtResult="Richtige Antwort. ";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "Die Fragen in den nächsten 3 Monaten";
    	} else if(correct==0) {
    		txtResult=txtResult + "Die Fragen in den nächsten Minuten";
    	} else if(correct==1) {
    		txtResult=txtResult + "Die Fragen nach einer Stunde folgende";
    	} else if(correct==2) {
    		txtResult=txtResult + "Die Fragen in den nächsten 24 Stunden";
    	} else if(correct==3) {
    		txtResult=txtResult + "Die Fragen nach zwei Tagen nach";
    	} else if(correct==4) {
    		txtResult=txtResult + "Die Fragen in den nächsten vier Tagen nach";
    	} else if(correct==5) {
    		txtResult=txtResult + "Die Fragen nach 6 Tagen nach";
    	} else if(correct==6) {
    		txtResult=txtResult + "Die Fragen auf der nächsten nach 8 Tagen";
    	} else if(correct==7) {
    		txtResult=txtResult + "Die Fragen nach 10 Tagen nach";
    	} else if(correct==8) {
    		txtResult=txtResult + "Die Fragen nach 15 Tagen nach";
    	} else if(correct==9) {
    		txtResult=txtResult + "Die Fragen in der nächsten einen Monat nach";
    	} else {
    		txtResult=txtResult + "Die Fragen in den nächsten 3 Monaten";
    	}
    	
    	nextButton.setText(txtResult);
    }
    
    
    /**
     * Sets French text through the same verdict test and interval ladder as setResult.
     */
    private void setResult_fr() {
    	// set French String
    	String txtResult="Mauvaise réponse. ";
    	
    	if(result==1)  txtResult="Bonne réponse. ";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "Les questions posées dans les 3 prochains mois";
    	} else if(correct==0) {
    		txtResult=txtResult + "Les questions posées dans les prochaines minutes";
    	} else if(correct==1) {
    		txtResult=txtResult + "Les questions après une heure suivant";
    	} else if(correct==2) {
    		txtResult=txtResult + "Les questions posées dans les prochaines 24 heures";
    	} else if(correct==3) {
    		txtResult=txtResult + "Les questions après les deux jours suivant";
    	} else if(correct==4) {
    		txtResult=txtResult + "Les questions posées dans les quatre prochains jours après";
    	} else if(correct==5) {
    		txtResult=txtResult + "Les questions après 6 jours qui suivent";
    	} else if(correct==6) {
    		txtResult=txtResult + "Les questions sur le prochain après 8 jours";
    	} else if(correct==7) {
    		txtResult=txtResult + "Les questions après les 10 jours suivant";
    	} else if(correct==8) {
    		txtResult=txtResult + "Les questions après les 15 jours suivant";
    	} else if(correct==9) {
    		txtResult=txtResult + "Les questions posées dans le prochain mois après";
    	} else {
    		txtResult=txtResult + "Les questions posées dans les 3 prochains mois";
    	}
    	
    	nextButton.setText(txtResult);
    }
    
    
    /**
     * Sets Portuguese text through the same verdict test and interval ladder as setResult.
     */
    private void setResult_pt() {
    	// set Portuguese String
    	String txtResult="resposta incorreta. ";
    	
    	if(result==1)  txtResult="resposta correta. ";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "As perguntas nos próximos 3 meses";
    	} else if(correct==0) {
    		txtResult=txtResult + "As perguntas nos próximos minutos";
    	} else if(correct==1) {
    		txtResult=txtResult + "As perguntas depois de uma hora após";
    	} else if(correct==2) {
    		txtResult=txtResult + "As perguntas nas próximas 24 horas";
    	} else if(correct==3) {
    		txtResult=txtResult + "As perguntas após dois dias seguintes";
    	} else if(correct==4) {
    		txtResult=txtResult + "As perguntas nos próximos quatro dias após";
    	} else if(correct==5) {
    		txtResult=txtResult + "As perguntas após 6 dias após";
    	} else if(correct==6) {
    		txtResult=txtResult + "As perguntas sobre a próxima após 8 dias";
    	} else if(correct==7) {
    		txtResult=txtResult + "As perguntas depois de 10 dias após a";
    	} else if(correct==8) {
    		txtResult=txtResult + "As perguntas depois de 15 dias após a";
    	} else if(correct==9) {
    		txtResult=txtResult + "As perguntas no próximo mês após";
    	} else {
    		txtResult=txtResult + "As perguntas nos próximos 3 meses";
    	}
    	
    	nextButton.setText(txtResult);
    }
    
    // change button text by Correct(Korean)/Incorrect
    private void setResult_ko() {
    	// set Korean String
    	String txtResult="오답입니다. ";
    	
    	// Korean text follows the same ladder; the verdict strings end in a space so the interval
    	// text reads as a separate sentence.
    	if(result==1)  txtResult="정답입니다. ";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "다음 3 개월 후 출제";
    	} else if(correct==0) {
    		txtResult=txtResult + "다음 몇 분 후에 출제";
    	} else if(correct==1) {
    		txtResult=txtResult + "다음 1 시간 후 출제";
    	} else if(correct==2) {
    		txtResult=txtResult + "다음 24 시간 후에 출제";
    	} else if(correct==3) {
    		txtResult=txtResult + "다음 2 일 후에 출제";
    	} else if(correct==4) {
    		txtResult=txtResult + "다음 4 일 후에 출제";
    	} else if(correct==5) {
    		txtResult=txtResult + "다음 6 일 후에 출제";
    	} else if(correct==6) {
    		txtResult=txtResult + "다음 8 일 후에 출제";
    	} else if(correct==7) {
    		txtResult=txtResult + "다음 10 일 후에 출제";
    	} else if(correct==8) {
    		txtResult=txtResult + "다음 15 일 후에 출제";
    	} else if(correct==9) {
    		txtResult=txtResult + "다음 1 개월 후에 출제";
    	} else {
    		txtResult=txtResult + "다음 3 개월 후 출제";
    	}
    	
    	nextButton.setText(txtResult);
    }
     
    // change button text by Correct(Chinese)/Incorrect
    private void setResult_zh() {
    	// set Chinese String
    	String txtResult="是不正確的。";
    	
    	// Chinese text follows the same ladder as setResult, with no space between the verdict and
    	// the interval.
    	if(result==1)  txtResult="是正確的答案。";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "在未來的3個月的問題";
    	} else if(correct==0) {
    		txtResult=txtResult + "在接下來的幾分鐘的問題";
    	} else if(correct==1) {
    		txtResult=txtResult + "一小時後，以下的問題";
    	} else if(correct==2) {
    		txtResult=txtResult + "在未來24小時內的問題";
    	} else if(correct==3) {
    		txtResult=txtResult + "之後兩天後的問題";
    	} else if(correct==4) {
    		txtResult=txtResult + "在接下來的四天後的問題";
    	} else if(correct==5) {
    		txtResult=txtResult + "經過6天的問題";
    	} else if(correct==6) {
    		txtResult=txtResult + "就下了8天之後的問題";
    	} else if(correct==7) {
    		txtResult=txtResult + "後10天之後的問題";
    	} else if(correct==8) {
    		txtResult=txtResult + "後15天之後的問題";
    	} else if(correct==9) {
    		txtResult=txtResult + "在接下來的1個月後的問題";
    	} else {
    		txtResult=txtResult + "在未來的3個月的問題";
    	}
    	
    	nextButton.setText(txtResult);
    }
    

    
    // change button text by Correct(Russian)/Incorrect
    private void setResult_ru() {
    	// set Russian String
    	String txtResult="Неверно.";
    	
    	// Russian text follows the same ladder as setResult; each verdict string is joined
    	// directly to the interval string.
    	if(result==1)  txtResult="Правильный";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "Вопросы в ближайшие 3 месяца";
    	} else if(correct==0) {
    		txtResult=txtResult + "Вопросы в ближайшие несколько минут";
    	} else if(correct==1) {
    		txtResult=txtResult + "Вопросы после одного часа после";
    	} else if(correct==2) {
    		txtResult=txtResult + "Вопросы в ближайшие 24 часов";
    	} else if(correct==3) {
    		txtResult=txtResult + "Вопросы после двух дней после";
    	} else if(correct==4) {
    		txtResult=txtResult + "Вопросы в течение следующих четырех дней после";
    	} else if(correct==5) {
    		txtResult=txtResult + "Вопросы через 6 дней после";
    	} else if(correct==6) {
    		txtResult=txtResult + "Вопросы в ближайшие восемь дней спустя";
    	} else if(correct==7) {
    		txtResult=txtResult + "Вопросы после 10 дней после";
    	} else if(correct==8) {
    		txtResult=txtResult + "Вопросы после 15 дней после";
    	} else if(correct==9) {
    		txtResult=txtResult + "Вопросы в следующий месяц после";
    	} else {
    		txtResult=txtResult + "Вопросы в ближайшие 3 месяца";
    	}
    	
    	nextButton.setText(txtResult);
    }
        
    
    // change button text by Correct(Ukrainian)/Incorrect
    private void setResult_uk() {
    	// set Ukrainian String
    	String txtResult="Невірно.";
    	
    	// Ukrainian text follows the same ladder as setResult.
    	if(result==1)  txtResult="Це правильна відповідь.";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "Запитання в найближчі 3 місяці";
    	} else if(correct==0) {
    		txtResult=txtResult + "Запитання в найближчі кілька хвилин";
    	} else if(correct==1) {
    		txtResult=txtResult + "Запитання після однієї години після";
    	} else if(correct==2) {
    		txtResult=txtResult + "Запитання в найближчі 24 годин";
    	} else if(correct==3) {
    		txtResult=txtResult + "Запитання після двох днів після";
    	} else if(correct==4) {
    		txtResult=txtResult + "Запитання протягом наступних чотирьох днів після";
    	} else if(correct==5) {
    		txtResult=txtResult + "Запитання через 6 днів після";
    	} else if(correct==6) {
    		txtResult=txtResult + "Запитання на наступний після 8 днів";
    	} else if(correct==7) {
    		txtResult=txtResult + "Запитання після 10 днів після";
    	} else if(correct==8) {
    		txtResult=txtResult + "Запитання після 15 днів після";
    	} else if(correct==9) {
    		txtResult=txtResult + "Запитання в наступний місяць після";
    	} else {
    		txtResult=txtResult + "Запитання в найближчі 3 місяці";
    	}
    	
    	nextButton.setText(txtResult);
    }
     
    
    // change button text by Correct(Thai)/Incorrect
    private void setResult_th() {
    	// set Thai String
    	String txtResult="ไม่ถูกต้อง";
    	
    	// Thai text follows the same ladder as setResult.
    	if(result==1)  txtResult="คำตอบที่ถูกต้องคือ ";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "คำถามใน 3 เดือนข้างหน้า";
    	} else if(correct==0) {
    		txtResult=txtResult + "คำถามในไม่กี่นาทีถัดไป";
    	} else if(correct==1) {
    		txtResult=txtResult + "คำถามต่อไปนี้หลังจากหนึ่งชั่วโมง";
    	} else if(correct==2) {
    		txtResult=txtResult + "คำถามใน 24 ชั่วโมงถัดไป";
    	} else if(correct==3) {
    		txtResult=txtResult + "คำถามหลังจากที่สองวันหลังจาก";
    	} else if(correct==4) {
    		txtResult=txtResult + "คำถามในอีกสี่วันหลังจาก";
    	} else if(correct==5) {
    		txtResult=txtResult + "คำถามหลังวันที่ 6 ต่อไปนี้";
    	} else if(correct==6) {
    		txtResult=txtResult + "คำถามที่ถัดไปหลังจากวันที่ 8";
    	} else if(correct==7) {
    		txtResult=txtResult + "คำถามหลังจาก 10 วันหลังจาก";
    	} else if(correct==8) {
    		txtResult=txtResult + "คำถามหลังจาก 15 วันหลังจาก";
    	} else if(correct==9) {
    		txtResult=txtResult + "คำถามในอีกหนึ่งเดือนหลังจาก";
    	} else {
    		txtResult=txtResult + "คำถามใน 3 เดือนข้างหน้า";
    	}
    	
    	nextButton.setText(txtResult);
    }
    
    
    
    // change button text by Correct/Incorrect
    private void setResult_es() {
    	//Set string of result
    	String txtResult="respuesta incorrecta. ";
    	
    	// Spanish text follows the same ladder as setResult.
    	if(result==1)  txtResult="corrija respuesta. ";
  
    	if( incorrect==0 ) {
    		txtResult=txtResult + "Las preguntas en los próximos 3 meses";
    	} else if(correct==0) {
    		txtResult=txtResult + "Las preguntas en los próximos minutos";
    	} else if(correct==1) {
    		txtResult=txtResult + "Las preguntas después de una hora después de";
    	} else if(correct==2) {
    		txtResult=txtResult + "Las preguntas en las próximas 24 horas";
    	} else if(correct==3) {
    		txtResult=txtResult + "Las preguntas después de dos días después de";
    	} else if(correct==4) {
    		txtResult=txtResult + "Las preguntas en los próximos cuatro días después";
    	} else if(correct==5) {
    		txtResult=txtResult + "Las preguntas a los 6 días siguientes";
    	} else if(correct==6) {
    		txtResult=txtResult + "Las preguntas en la próxima después de 8 días";
    	} else if(correct==7) {
    		txtResult=txtResult + "Las preguntas después de los 10 días siguientes";
    	} else if(correct==8) {
    		txtResult=txtResult + "Las preguntas después de los 15 días siguientes";
    	} else if(correct==9) {
    		txtResult=txtResult + "Las preguntas en el próximo mes después de";
    	} else {
    		txtResult=txtResult + "Las preguntas en los próximos 3 meses";
    	}
    	
    	nextButton.setText(txtResult);
    }
    
    
    /**
     * Views are compared by reference, so each click runs exactly one branch, and a view not
     * listed here does nothing.
     */
    public void onClick(View v) {
    	
    	//prevButton
		if (v==prev)  gobanView.prev();
		//nextButton
		else   if (v==next)  gobanView.next();
		//first; every fifth click shows the memo
		else   if (v==first)  {
			gobanView.prevAll();
			click_count++;
			// Every fifth tap on first, that is the 5th, 10th, 15th and so on, shows the memo
			// after the board has been rewound.
			if(click_count%5==0)  Toast.makeText(this, memo, Toast.LENGTH_SHORT).show();
		} else if (v==referButton) {
			// The interstitial is tried before the board is rebuilt. The board is then reset and
			// the other record is read. kifu_flag alternates, so the first tap shows kifu2, the
			// second shows kifu again, and so on.
			showAdvertise();
			gobanView.init();
			if(kifu_flag==0) {			
				gobanView.readKifu(kifu2, true);
				kifu_flag=1;
			} else {
				gobanView.readKifu(kifu, true);
				kifu_flag=0;
			}
			// invalidate asks the view to redraw with the record just loaded.
			gobanView.invalidate();
		//nextButton		
		} else if (v==nextButton) {
    		// Only grade is passed on, so the next question screen gets no id, result or counts
    		// from here.
    		Intent intent = new Intent(this, QuestionActivity.class);
    		intent.putExtra("grade", grade);
    		startActivity(intent);
    		// finish removes this screen, so Back from the question screen does not return to this
    		// answer.
    		finish();	
		}
   	
    }
    
   
     @Override
     protected void onResume() {
     	// The null check covers lifecycle calls that come before advertise has created the banner.
     	if(adView != null)  adView.resume();
 		super.onResume();
 		
    }
     
    @Override
    protected void onPause() {
    	// The banner is paused before the activity itself pauses.
    	if(adView != null)  adView.pause();
    	super.onPause();
    }

    @Override
    protected void onDestroy() {
    	// Destroy AdView
    	if(adView != null) adView.destroy();
    	// The banner is destroyed before the activity's own teardown.
    	super.onDestroy();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// The view has no size during onCreate, so board measurements are taken here, once the
    	// window has focus and layout has run.
    	super.onWindowFocusChanged(hasFocus);
    	        	
    	// size the board once its width is known
   		if(goban_width==0) {
    		goban_width = gobanView.getWidth();
        	int goban_height  = gobanView.getHeight();    		
        	// Stone size is set from the width, and zoom is set again after it so the board is
        	// drawn at the new scale.
        	gobanView.setIsiSize(goban_width);
        	gobanView.zoom(GobanView.ZOOM_NONE);
        	// The position value from the intent is applied with the measured width and height, so
        	// it needs the real view size read above.
        	gobanView.setXYJ(xyj, goban_width, goban_height);
    	}
    	
	}
    
 // 						インタースティシャル広告表示    	
    private void showAdvertise() {
    	// Returns quietly if advertise has not yet created the interstitial.
    	if(interstitialAd==null)  return;
    	
   		Log.e("interstitialAd","showAdvertise");
    	// An ad that has not finished loading is skipped for this tap, and nothing retries it
    	// until the refer button is tapped again.
    	if(interstitialAd != null && interstitialAd.isLoaded()) {	
    		Log.e("interstitialAd","isLoaded");
    		interstitialAd.show();
    	}
    }
    
}
