package info.velsatec.igofuseki;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;

import java.io.InputStream;
import java.util.Vector;

public class Util {

    /**
     * Shared static state set by openFile. closeFile closes only the stream; as is the app's own
     * asset manager and stays open.
     */
    private static AssetManager as;
    private static InputStream is;

    private Util() {
    }

    static void openFile(Context c) {
        as = c.getAssets();
        try {
            is = as.open("joseki.dat");
        } catch (Exception e) {
        }
    }

    static void closeFile() {
        try {
            is.close();
        } catch (Exception e) {
        }
    }

    /**
     * Pointのリストを複製する
     */
    static Vector clonePoint(Vector vt) {
        // Deep copy, so the result shares no Point objects with vt.
        Vector workVt = new Vector();
        for (int inx = 0; inx < vt.size(); inx++) {
            Point isi = (Point) vt.elementAt(inx);
            Point cloneIsi = new Point(isi.x, isi.y);
            workVt.addElement(cloneIsi);
        }
        return workVt;
    }
}
