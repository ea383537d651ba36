package com.calrenor.apps.ringingbells;

import static com.calrenor.apps.ringingbells.TestSupport.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calrenor.apps.ringingbells.model.Church;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): launches the launcher under Robolectric against the stand-in parish
 * server, prints what the first screen lists and saves a screenshot of it as target/start.png.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.listchurch);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());

        ListAdapter churches = list.getAdapter();
        System.out.println("The church finder lists the churches of the last diocese:");
        for (int i = 0; i < churches.getCount(); i++) {
            Church church = (Church) churches.getItem(i);
            System.out.println("  " + church.getChurchName() + " (" + church.getZone() + "), " + church.getaddressLine1() + "," + church.getaddressLine2());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
