/*
 * serve is shared with the screen tests: it starts a server from a JSON file and writes the
 * settings that CoreManager reads. start then renders the resumed withdrawal screen offscreen and
 * saves the image.
 */
package com.obnonor.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obnonor.im.stub.ApiServer;
import com.obnonor.im.ui.me.BankCardTXActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app: the stand-in server on a free port, its user 10001 signed in, and the
 * withdrawal screen with -Damount; prints a PNG's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static ApiServer serve() throws IOException {
        // Port 0 lets the operating system choose a free port; the data file path is resolved
        // against the working directory.
        ApiServer server = new ApiServer("stubs/cards.json", 0);
        // commit writes synchronously, so activities created afterwards already see the address,
        // user id and token.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("apiUrl", server.url())
                .putString("userId", "10001")
                .putString("accessToken", "token-10001")
                .commit();
        return server;
    }

    @Test
    public void start() throws IOException {
        serve();
        // setup drives the activity through create, start and resume; if the amount property is
        // not set, the extra is null.
        View screen = Robolectric.buildActivity(BankCardTXActivity.class,
                new Intent().putExtra("amount", System.getProperty("amount"))).setup().get().getWindow().getDecorView();
        // Native graphics mode makes draw produce real pixels in this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(System.getProperty("user.dir") + "/target/start.png");
    }
}
