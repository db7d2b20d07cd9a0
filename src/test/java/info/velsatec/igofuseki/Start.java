package info.velsatec.igofuseki;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on this machine: launches the manifest's LAUNCHER activity under Robolectric and
 * prints what the main screen shows (README: mvn -q test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(main.getTitle());
        int[] shown = {R.id.button1, R.id.achieve1, R.id.button2, R.id.achieve2, R.id.button3, R.id.achieve3, R.id.button_joseki};
        for (int id : shown) {
            System.out.println(((TextView) main.findViewById(id)).getText());
        }
    }
}
