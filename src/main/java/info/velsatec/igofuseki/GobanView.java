/*
 * Draws a square board and turns taps into moves. onDraw fills the board, draws grid lines and
 * nine marks, puts a bitmap on each non-empty point from gbn, then adds move numbers. Every pixel
 * position and hit test uses ban_locate_x/y, isi_size and isi_half, which zoom() recomputes from
 * the view size and zoom_mode, so zoom() must run after any size or mode change and before the
 * next draw. readKifu loads a record through IgoSgf into gbn or tjn, and updateInfo reports the
 * move count to the attached QuestionActivity.
 */
package info.velsatec.igofuseki;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Hashtable;
import java.util.Vector;

public class GobanView extends View {
    static final int BOARD_COLOR = Color.rgb(246,168,104);
    static final int LINE_COLOR = Color.rgb(0,0,0);
    static final int BLACK_COLOR = Color.rgb(0,0,0);
    static final int WHITE_COLOR = Color.rgb(255,255,255);

    static final int YELLOW_COLOR = Color.rgb(255,255,0);
    static final int AQUA_COLOR = Color.rgb(0,255,255);
    static final int PINK_COLOR = Color.rgb(255, 153, 204);

    static final int RED_COLOR = Color.rgb(255,0,0);
    static final int GREEN_COLOR = Color.rgb(0,255,0);
    static final int BLUE_COLOR = Color.rgb(0,0,255);

    static final int BACK_COLOR = Color.rgb(255,255,220);

    /**
     * ZOOM_NONE shows the whole board; the other four enlarge the board and pin one corner
     * quadrant to the matching screen corner (see zoom()).
     */
    static final int ZOOM_NONE = 0;
    static final int ZOOM_LEFT_UP = 1;
    static final int ZOOM_LEFT_DOWN = 2;
    static final int ZOOM_RIGHT_UP = 3;
    static final int ZOOM_RIGHT_DOWN = 4;


    /**
     * Null until setQuestionActivity is called; while null, taps are ignored and updateInfo does
     * nothing.
     */
    private QuestionActivity questionActivity; // クイズ作成アクティビティ

    /**
     * zoom() overwrites both from getWidth()/getHeight(), so values given to setXYJ last only
     * until the next zoom.
     */
    private int screen_width, screen_height; // スクリーンサイズ
    private int zoom_mode = ZOOM_NONE; // 拡大モード
    private int ban_locate_x = 2,ban_locate_y = 2;
    /**
     * isi_size is always set to 2*isi_half+1, so every cell has an exact centre pixel, e.g. 2*11+1
     * = 23.
     */
    private int isi_size = 23,isi_half = 11;
    private int ban_width,ban_size = 19;
    private int isi_size_default = 23,isi_half_default = 11;
    private int ban_width_default, ban_locate_x_default, ban_locate_y_default;
    private int scroll_point;
    private boolean[][] Hosi = new boolean[20][20];

    public Goban gbn = new Goban();
    public Tejun tjn = new Tejun(gbn);
    private Vector recList = new Vector();
    private Hashtable selectHash = new Hashtable();
    private boolean select_pass = false;
    private Vector bangoList = new Vector();

    /**
     * While true, onDraw draws nothing and every touch is consumed without effect.
     */
    private boolean question_none = false;
    /**
     * Set by readKifu when a B or W value is "tt", and passed on to gbn.
     */
    private boolean siro_saki = false;

    private Bitmap kuroImage, siroImage;


    public GobanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.WHITE);
        init();

        Resources res = getContext().getResources();

        // zoom(mode) toggles, so passing ZOOM_NONE while already in ZOOM_NONE keeps it and only
        // recomputes the layout.
        zoom(ZOOM_NONE);

        kuroImage = BitmapFactory.decodeResource(res, R.drawable.kuro);
        siroImage = BitmapFactory.decodeResource(res, R.drawable.siro);


    }

    /**
     * The context must be a QuestionActivity; any other type fails the cast with
     * ClassCastException.
     */
    public void setQuestionActivity(Context context) {
        questionActivity = (QuestionActivity) context;
    }

    public void setQuestionNone(boolean none) {
        question_none = none;
    }

    public void setXYJ(int val, int screen_width, int screen_height) {
        this.screen_width = screen_width;
        this.screen_height = screen_height;
        gbn.setXYJ(val);
    }

    /**
     * The cell size is not recomputed here, and zoom(mode) only acts on 19-line boards.
     */
    public void init(int size) {
        ban_size = size;
        gbn.setBanSize(size);
        tjn.init();
    }

    public int getXYJ() {
        return gbn.getXYJ();
    }

    public boolean getSiroSaki() {
        return siro_saki;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        Paint myPaint = new Paint();
        byte isi_iro;

        // Nothing at all is drawn until a record has been loaded.
        if(question_none) {
            return;
        }

        //背景の塗りつぶし
        myPaint.setColor(BOARD_COLOR);
        // Side of the board square in pixels, e.g. 19 lines of 23 px cells give 437.
        int ban = isi_size * ban_size;
        myPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(ban_locate_x, ban_locate_y, ban_locate_x + ban, ban_locate_y + ban), myPaint);

        //直線の色
        myPaint.setColor(LINE_COLOR);

        //横線を引く
        int x1 = ban_locate_x + isi_half-1;
        // Lines sit one pixel before each cell centre: with origin 2 and isi_half 11, x1 = 12, and
        // the last line is 18 cells further, 12 + 18*23 = 426.
        int y1 = ban_locate_y + isi_half-1;
        int x2, y2;
        x2 = x1 + (ban_size - 1) * isi_size;
        for (int y = 0;y < ban_size;y++){
            y2 = y1 + y * isi_size;
            canvas.drawLine(x1, y2, x2, y2, myPaint);
        }
        //縦線を引く
        y2 = y1 + (ban_size - 1) * isi_size;
        for (int x = 0;x < ban_size;x++){
            x2 = x1 + x * isi_size;
            canvas.drawLine(x2, y1, x2, y2, myPaint);
        }
        // Marks go on the 4th line from each edge and the centre, 1-based: 4, 10 and 16 on 19
        // lines, 4, 7 and 10 on 13, and the 3rd line on smaller boards (3, 5 and 7 on 9).
        int hosi = ban_size < 13 ? 3 : 4;
        // Spacing is half the board rounded up minus the first offset: (19+1)/2 - 4 = 6.
        int kankaku = (ban_size + 1) / 2 - hosi;
        for (int y = 0;y < 3;y++){
            for (int x = 0;x < 3;x++){
                // Marks use board coordinates directly; unlike stones they are not passed through
                // locateConv.
                drawHosi(canvas, hosi + x * kankaku, hosi + y * kankaku);
            }
        }

        //石を描く
        byte x, y;
        // gbn.getStatus takes unconverted 1-based points; drawIsi applies locateConv before
        // placing each bitmap.
        for (y = 1;y <= ban_size;y++){
            for (x = 1;x <= ban_size;x++){
                isi_iro = gbn.getStatus(x,y);
                if(isi_iro != GoConst.AKI) {
                    drawIsi(canvas, new Point(x,y), isi_iro);
                }
            }
        }

        //手数番号を描く
        showBango(canvas);
    }

    /**
     * Same cell formula as unzoomed zoom(): width 480 gives isi_half 12 and isi_size 25, so 19
     * lines take 475 px and the default x offset is (480-475)/2 = 2.
     */
    public void setIsiSize(int screen_width) {

        isi_half = screen_width / 38;
        isi_size = isi_half * 2 + 1;
        ban_width = isi_size * ban_size;
        ban_locate_x_default = (screen_width - ban_width) / 2;
    }

    /**
     * Walks moves from gbn.getTesu() down to 1 and flags each labelled point in breturn, so only
     * the latest move number at a point is shown when it was played more than once.
     */
    private void showBango(Canvas canvas) {

        byte x, y;
        // Sized ban_size+1 so index 0 exists for a pass at (0,0).
        boolean[][] breturn = new boolean[ban_size+1][ban_size+1];

        for(x = 0; x <= ban_size; x++) {
            for(y = 0; y <= ban_size; y++) {
                breturn[x][y] = false;
            }
        }
        for (int i= gbn.getTesu();i >= 1;i--){
            Point p = gbn.getLocate(i);
            if(!breturn[p.x][p.y]) {
                drawBango(canvas, p, i);
                breturn[p.x][p.y] = true;
            }
        }
    }

    private void showMark(Canvas canvas) {
        Point p = gbn.getNowLocate();
        byte Iro = gbn.getNowIsiIro();
        p = gbn.locateConv(p);
        int x = ban_locate_x + (p.x - 1) * isi_size + isi_half;
        int y = ban_locate_y + (p.y - 1) * isi_size + isi_half;
        Paint myPaint = new Paint();
        if(Iro == GoConst.KURO){
            myPaint.setColor(AQUA_COLOR);
        }else{
            myPaint.setColor(RED_COLOR);
        }
        myPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(x - 6, y - 6, x += 6, y += 6), myPaint);


    }

    /**
     * An x of 0 after locateConv means nothing is drawn. The cell's top-left is origin +
     * (x-1)*isi_size, e.g. point 4 with 23 px cells at origin 2 starts at 71.
     */
    private void drawIsi(Canvas canvas,Point locate, int Iro) { // 1=黒   2=白
        locate = gbn.locateConv(locate);
        if(locate.x == 0) {
            return;
        }
        int x = ban_locate_x + (locate.x - 1) * isi_size;
        int y = ban_locate_y + (locate.y - 1) * isi_size;

        // The white bitmap's size is the source rectangle for either colour.
        int w = siroImage.getWidth();
        int h = siroImage.getHeight();
        Rect src = new Rect(0, 0, w, h);
        Rect dst = new Rect(x, y, x += isi_size, y += isi_size);
        // Any value other than SIRO draws the black bitmap.
        if(Iro == GoConst.SIRO){ //白
            canvas.drawBitmap(siroImage, src, dst, null);
        }else{
            canvas.drawBitmap(kuroImage, src, dst, null);
        }
    }

    /**
     * As in onDraw, status is read with the unconverted point; only the drawing position goes
     * through locateConv.
     */
    private void drawBango(Canvas canvas,Point locate, int bango) {
        if(locate.x == 0) {
            return;
        }
        byte isi_iro = gbn.getStatus(locate);
        if(isi_iro == GoConst.AKI) {
            return;
        }
        locate = gbn.locateConv(locate);
        if(locate.x == 0) {
            return;
        }

        // Keeps at most three digits, e.g. 1234 prints as "234".
        String bangos = "";
        if (bango >= 100) bangos += String.valueOf( bango / 100 % 10);
        if (bango >= 10) bangos += String.valueOf( bango / 10 % 10);
        bangos += String.valueOf( bango % 10);

        int x = ban_locate_x + (locate.x - 1) * isi_size + isi_half;
        int y = ban_locate_y + (locate.y - 1) * isi_size + isi_half;

        // Fixed offsets from the cell centre (11 or 6 px left, 7 px down) are tuned for text size
        // 20 and do not scale with isi_size.
        if (bango >= 10) x -= 11;
        else x -= 6;
        y += 7;
        Paint myPaint = new Paint();
        // Text colour contrasts with the stone: black on SIRO, white otherwise.
        if(isi_iro == GoConst.SIRO) {
            myPaint.setColor(Color.BLACK);
        } else {
            myPaint.setColor(Color.WHITE);
        }
        myPaint.setAntiAlias(true);
        myPaint.setTextSize(20);
        canvas.drawText(bangos,x,y,myPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x;
        int y;

        if(questionActivity == null) { // クイズ作成アクティビティ
            return true;
        }
        if(question_none) { // まだクイズが読み込まれていない
            return true;
        }

        // Only ACTION_DOWN is acted on; all other actions are still consumed by returning true.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action != MotionEvent.ACTION_DOWN)  {
            return true;
        }

        float fx = event.getX() - ban_locate_x;
        float fy = event.getY() - ban_locate_y;

        // Pixels to a 1-based cell: origin 2, 23 px cells and a tap at x = 120 give 118/23 = 5,
        // plus 1 = 6. The cast truncates toward zero, so a tap less than one cell left of the
        // board also gives column 1.
        x = (int) (fx / isi_size);
        x += 1;
        y = (int) (fy / isi_size);
        y += 1;

        // On screens under 600 px wide an unzoomed tap only picks the quadrant to enlarge (rows
        // and columns up to 10 count as left or up) and is not played. zoom() is called directly,
        // skipping the 19-line check in zoom(mode).
        if(screen_width < 600 && zoom_mode == ZOOM_NONE) {
            if(x <= 10) {
                if(y <= 10) {
                    zoom_mode = ZOOM_LEFT_UP;
                } else {
                    zoom_mode = ZOOM_LEFT_DOWN;
                }
            } else {
                if(y <= 10) {
                    zoom_mode = ZOOM_RIGHT_UP;
                } else {
                    zoom_mode = ZOOM_RIGHT_DOWN;
                }
            }
            zoom();
            invalidate();
            return true;

        } else
        {
            // The tapped screen cell goes to deside, which maps it back through gbn.locateConv2.
            Point p = new Point(x, y);
            if(action == MotionEvent.ACTION_DOWN) {
                deside(p, true);
            }
        }
        return true;
    }

    /**
     * When deside is true the point is mapped with gbn.locateConv2, otherwise copied. A non-zero
     * result from gbn.isiUtu leaves zoom, display and buttons unchanged.
     */
    private void deside(Point point, boolean deside) {
        if(deside) {
            point = gbn.locateConv2(point);
        } else {
            point = new Point(point.x, point.y);
        }
        if(gbn.isiUtu(point) != 0) {
            return;
        }

        // Zooming back out means the next tap on a small screen picks a quadrant again.
        zoom_mode = ZOOM_NONE;
        zoom();
        invalidate();

        updateInfo();

    }

    private void updateInfo() {
        if(questionActivity == null) { // クイズ作成アクティビティ
            return;
        }

        int tesu = gbn.getTesu();
        // The label is the number of moves in tjn's record beyond the current one, e.g. 10
        // recorded at move 1 gives "9"; the button is enabled only at exactly move 1.
        String btnName = Integer.toString(tjn.getKirokuTesu() - tesu);
        if(tesu == 1) {
            questionActivity.setButtonEnabled(true, btnName);
        } else {
            questionActivity.setButtonEnabled(false, btnName);
        }
    }

    /**
     * The square spans centre-2 to centre unzoomed (3 px) and centre-4 to centre+2 zoomed (7 px),
     * so both are centred on the grid line drawn one pixel before the centre.
     */
    private void drawHosi(Canvas canvas, int x, int y) {
        int x_minus, x_width;

        if(zoom_mode == ZOOM_NONE) {
            x_minus = 2;
            x_width = 3;
        } else {
            x_minus = 4;
            x_width = 7;
        }

        int ban_x = ban_locate_x + (x - 1) * isi_size + isi_half -x_minus;
        int ban_y = ban_locate_y + (y - 1) * isi_size + isi_half -x_minus;

        Paint myPaint = new Paint();
        myPaint.setColor(LINE_COLOR);
        myPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(ban_x, ban_y , ban_x += x_width, ban_y += x_width), myPaint);
    }

    /**
     * Copies the current layout into the *_default fields, so calling it before zoom() has run
     * stores the initial values.
     */
    public void init() {

        //碁盤サイズを設定
        gbn.setBanSize(ban_size);
        //碁盤の管理に必要な配列を初期化
        for (byte y = 1;y <= ban_size;y++){
            for (byte x = 1;x <= ban_size;x++){
                Hosi[x][y] = false;
            }
        }
        for (byte y = 0;y < 3;y++){
            for (byte x = 0;x < 3;x++){
                // 4 + 6*x gives 4, 10 and 16 whatever ban_size is; the clearing loop above covers
                // only 1..ban_size.
                Hosi[4 + 6 * x][4 + 6 * y] = true;
            }
        }
        ban_width = ban_size * isi_size;
        isi_size_default = isi_size;
        isi_half_default = isi_half;
        ban_width_default = ban_width;

        scroll_point = 4;

        ban_locate_x_default = ban_locate_x;
        ban_locate_y_default = ban_locate_y;
    }


    private void drawSelectMark(Canvas canvas,Point locate, int sel) {
        int monsho_size;

        if(locate.x <= 0) {
            return;
        }
        if(zoom_mode == ZOOM_NONE) {
            monsho_size = 4;
        } else {
            monsho_size = 6;
        }
        locate = gbn.locateConv(locate);
        if(locate.x == 0) {
            return;
        }
        int x = ban_locate_x + (locate.x - 1) * isi_size + isi_half - monsho_size;
        int y = ban_locate_y + (locate.y - 1) * isi_size + isi_half - monsho_size;
        Paint myPaint = new Paint();
        myPaint.setStyle(Paint.Style.FILL);
        if(sel == 0) {
            myPaint.setColor(AQUA_COLOR);
        } else
        if(sel == 1) {
            myPaint.setColor(RED_COLOR);
        } else
        if(sel == 2) {
            myPaint.setColor(BLUE_COLOR);
        } else
        if(sel == 3) {
            myPaint.setColor(YELLOW_COLOR);
        }
        canvas.drawRect(new Rect(x, y , x + monsho_size + monsho_size - 1 , y + monsho_size + monsho_size - 1 ), myPaint);
    }

    /**
     * Acts only when the current move equals gbn.getKirokuTesu(); it drops the selection stored
     * under that move number and clears recList without stepping back.
     */
    public void tejun_prev() {

        int tesu;

        tesu = gbn.getTesu();
        if(tesu <= 0) {
            return;
        }
        if(tesu != gbn.getKirokuTesu()) {
            return;
        }

        selectHash.remove(new Integer(tesu));
        recList.removeAllElements();
        invalidate();
    }

    /**
     * Asking for the current mode returns to ZOOM_NONE; any other mode switches to it. Only
     * 19-line boards zoom.
     */
    public void zoom(int mode) {
        if(ban_size != 19) {
            return;
        }
        if(zoom_mode == mode) {
            zoom_mode = ZOOM_NONE;
        } else {
            zoom_mode = mode;
        }
        zoom();
    }
    /**
     * Uses the view's current size, so the layout is meaningful only after the view has been laid
     * out. Unzoomed, 38 half-cells fit the width; zoomed, 21 do, about ten and a half cells. Width
     * 480 gives isi_size 25 unzoomed and 45 zoomed (board 855 px).
     */
    private void zoom() {

        screen_width = getWidth();
        screen_height = getHeight();

        if(zoom_mode == ZOOM_NONE) {
            isi_half = screen_width / 38;
            isi_size = isi_half * 2 + 1;
        } else {
            isi_half = screen_width / 21;
            isi_size = isi_half * 2 + 1;
        }

        ban_width = isi_size * ban_size;

        if(zoom_mode == ZOOM_NONE) {
            ban_locate_x = (screen_width - ban_width) / 2;
            ban_locate_y = (screen_height - ban_width) / 2;
        } else if(zoom_mode == ZOOM_LEFT_UP) {
            ban_locate_x = 2;
            ban_locate_y = 2;
        } else if(zoom_mode == ZOOM_RIGHT_UP) {
            ban_locate_x = screen_width - ban_width - 2;
            ban_locate_y = 2;
        } else if(zoom_mode == ZOOM_LEFT_DOWN) {
            ban_locate_x = 2;
            ban_locate_y = screen_height - ban_width - 2;
        } else if(zoom_mode == ZOOM_RIGHT_DOWN) {
            ban_locate_x = screen_width - ban_width - 2;
            ban_locate_y = screen_height - ban_width - 2;
        }
    }

    public void changeXY() {
        gbn.changeXY();
        invalidate();
    }

    /**
     * After gbn.changeYJ the zoomed quadrant swaps up and down, keeping left or right. Each target
     * differs from the current mode, so zoom(mode) switches instead of toggling off.
     */
    public void changeYJ() {
        gbn.changeYJ();

        if(zoom_mode == ZOOM_LEFT_DOWN) {
            zoom(ZOOM_LEFT_UP);
        } else
        if(zoom_mode == ZOOM_LEFT_UP) {
            zoom(ZOOM_LEFT_DOWN);
        } else
        if(zoom_mode == ZOOM_RIGHT_DOWN) {
            zoom(ZOOM_RIGHT_UP);
        } else
        if(zoom_mode == ZOOM_RIGHT_UP) {
            zoom(ZOOM_RIGHT_DOWN);
        }

        invalidate();
    }

    /**
     * Same as changeYJ, but the quadrant swaps left and right.
     */
    public void changeXJ() {
        gbn.changeXJ();
        if(zoom_mode == ZOOM_LEFT_DOWN) {
            zoom(ZOOM_RIGHT_DOWN);
        } else
        if(zoom_mode == ZOOM_RIGHT_DOWN) {
            zoom(ZOOM_LEFT_DOWN);
        } else
        if(zoom_mode == ZOOM_LEFT_UP) {
            zoom(ZOOM_RIGHT_UP);
        } else
        if(zoom_mode == ZOOM_RIGHT_UP) {
            zoom(ZOOM_LEFT_UP);
        }
        invalidate();
    }


    public void next() {

        int tesu, saki;

        tesu = gbn.getTesu();
        saki = gbn.getKirokuTesu();

        // Steps forward only while the current move is below gbn.getKirokuTesu().
        if(saki <= tesu) {
            return;
        }

        gbn.next();
        invalidate();
    }

    public void nextAll() {
        int tesu, saki;

        tesu = gbn.getTesu();
        saki = gbn.getKirokuTesu();

        // saki is read once; the loop relies on each next() raising gbn.getTesu().
        while(tesu < saki) {
            next();
            tesu = gbn.getTesu();
        }
    }

    public void prev() {

        int tesu;

        tesu = gbn.getTesu();

        if(tesu <= 0)
        {
            return;
        }
        gbn.prev();
        invalidate();
    }

    public void prevAll() {
        int tesu = gbn.getTesu();
        while (tesu > 0) {
            prev();
            tesu = gbn.getTesu();
        }
    }
    /**
     * At move 0 it only leaves zoom. Otherwise it steps back with prev() and calls gbn.delFrom
     * with the count from before stepping back minus one, e.g. delFrom(4) at move 5.
     */
    public void cancel() {
        int tesu = gbn.getTesu();

        if(tesu <= 0)
        {
            if(zoom_mode != ZOOM_NONE) {
                zoom_mode = ZOOM_NONE;
                zoom();
                invalidate();
            }
            return;
        }
        // 一手戻す
        prev();
        gbn.delFrom(tesu-1);

        zoom_mode = ZOOM_NONE;
        zoom();
        invalidate();

        updateInfo();
    }

    /**
     * With formatCheck false, moves are only added to tjn; with true, each is played on gbn
     * through isiUtu and reading stops at the first non-zero result. AB and AW values are set
     * straight on gbn.
     */
    public void readKifu(String kiroku, boolean formatCheck) {
        gbn.init();
        siro_saki = false;
        gbn.setSiroSaki(siro_saki);

        IgoSgf q = new IgoSgf(kiroku);
        int size;

        while(true) {
            String v = q.getKey();
            // An empty key means the input is exhausted.
            if(v.equals("")) {
                break;
            }
            // Reading stops at the first ")" found between properties.
            if(v.equals(")")) {
                break;
            }
            if(v.equals("SZ")) {
                // A non-numeric SZ value makes Integer.parseInt throw NumberFormatException.
                size=Integer.parseInt(q.getVal());
                if(size != ban_size) {
                    init(size);
                }
                continue;
            }
            if(v.equals("HA")) {
                // The HA value is read only to move the cursor past it.
                q.getVal();
                continue;
            }

            if(v.equals("B")
            || v.equals("W")) {
                String g = q.getVal();
                if(g.equals("tt")) {
                    siro_saki = true;
                    gbn.setSiroSaki(siro_saki);
                    continue;
                }
                byte[] b = g.getBytes();
                // Letters map to 1-based coordinates: "dd" gives (4,4) and "s" gives 19. An empty
                // value is a pass, kept as (0,0).
                byte x = (byte) (g.isEmpty() ? 0 : b[0] - 96); // 'a'(0x61) - 0x60
                byte y = (byte) (g.isEmpty() ? 0 : b[1] - 96);
                Point locate = new Point(x, y);
                if(!formatCheck) {
                    tjn.add(locate, null);
                } else {
                    if(gbn.isiUtu(locate) != 0) {
                        break;
                    }
                }
                continue;
            }

            if(v.equals("AB")
            || v.equals("AW")) {
                // getValList consumes every bracketed value up to the next ';'.
                Vector vg = q.getValList();
                for(int i = 0;i < vg.size();i++) {
                    Point p = (Point) vg.elementAt(i);
                    if(v.equals("AB")) {
                        gbn.setStatus((byte) p.x, (byte) p.y, GoConst.KURO);
                    } else {
                        gbn.setStatus((byte) p.x, (byte) p.y, GoConst.SIRO);
                    }
                }
                continue;
            }
        }
        invalidate();
        updateInfo();
    }

    public int getTejunTesu() {
        return tjn.getTesu();
    }

    public Tejun getTejun() {
        return tjn;
    }
    public Tejun getGobanTejun() {
        return gbn.getTejun();
    }


}
