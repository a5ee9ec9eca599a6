/*
 * Helpers shared by the UI tests. A single server is shared by every test class in the JVM, and
 * each class calls start from @BeforeClass. openArticle sets SessionData before the ContentPage
 * activity is created.
 */
package com.zennolix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import contentsite.ContentServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the content site's stand-in as the app's HTTP proxy, and waits for the app's background work. */
final class ContentSite {

	private static HttpServer server;

	static synchronized void start() throws IOException {
		// The first call creates the server and later calls reuse it; port 0 lets the OS pick a
		// free port.
		if (server == null) {
			server = ContentServer.start(0, new File("stubs/contentsite/site"));
		}
		// The proxy properties are set on every call, so they always point at the running server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds: each round runs the main looper's queued tasks so results posted by
		// background threads arrive, then checks, then sleeps 10 ms.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		// Throws an AssertionError when the condition never held.
		fail("timed out");
	}

	static ContentPage openArticle(int menuid, String path, String name) throws InterruptedException {
		SessionData.menuid = menuid;
		SessionData.filepathurl = path;
		SessionData.articlename = name;
		ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
		idleUntil(() -> page.findViewById(R.id.contentid).getVisibility() == View.VISIBLE);
		return page;
	}
}
