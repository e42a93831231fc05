/*
 * Launches the app as the launcher would and checks the first screen: the application class, the
 * first server country in the country slot and the default "mm/" language. It then prints every
 * visible text and saves the drawn screen as a PNG under target, so each run leaves a picture of
 * the login screen.
 */
package com.pridatia.ratingglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/** The app's start: CMApplication, then the launcher activity, which shows the login screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsTheLoginScreenWithTheServersCountries() throws Exception {
        // Cleared first so the wait below ends only once this launch has loaded the countries from
        // the server.
        File_Confix_Data.getAllSelectCountry = null;
        MainActivity main = launch();
        waitFor(() -> File_Confix_Data.getAllSelectCountry != null);

        assertTrue(main.getApplication() instanceof CMApplication);
        assertEquals(data.countries.get(0).name, text(main, R.id.chanel_t_1));
        assertEquals("mm/", File_Confix_Data.lng);
        View screen = main.getWindow().getDecorView();
        System.out.println("The first screen shows:\n" + texts(screen));
        try (FileOutputStream png = new FileOutputStream("target/first-screen.png")) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
