/*
 * Drives the launcher activity's reachability check through three setups on loopback port 443:
 * nothing listening, a listener that hangs up before TLS, and an HTTPS server that answers.
 * blockingDialog polls the main looper until a dialog shows. answer starts the server that the
 * last case needs. Each test frees the port before it ends, since the next one binds the same
 * address.
 */
package com.rennonex.sensi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The test JVM's hosts file points dash.applovin.com at 0.0.0.0, as a blocking DNS does; a
 * connect there reaches this machine's port 443, where a test may answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBlockCheckTest {

	private static final InetSocketAddress HTTPS = new InetSocketAddress(InetAddress.getLoopbackAddress(), 443);

	private static Dialog blockingDialog() throws Exception {
		// The check answers from another thread through the main looper, which runs only while
		// waitUntil idles it, so reading getLatestDialog at once would see nothing yet.
		App.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
		return ShadowDialog.getLatestDialog();
	}

	/** Serves https://dash.applovin.com/login with a certificate that the test JVM trusts. */
	private static HttpsServer answer(int status) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/tls/server.p12")) {
			// The same password opens the store here and its private key below.
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		// No trust managers are passed because the server asks for no client certificate.
		tls.init(factory.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(HTTPS, 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/login", exchange -> {
			// A length of -1 sends headers only, so the app gets the status with an empty body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void blockedCheckShowsADialogThatCannotBeCancelled() throws Exception {
		// Nothing is bound on port 443, so the connect is refused; that is the blocked case.
		App.start();
		Dialog dialog = blockingDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(dialog.findViewById(R.id.back).isShown());
		// Neither back nor a touch outside may dismiss it; the back press below confirms that it
		// stays.
		assertFalse(shadowOf(dialog).isCancelable() || shadowOf(dialog).isCancelableOnTouchOutside());
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void otherErrorLeavesTheScreenAsItWas() throws Exception {
		// Accepting and then closing lets the TCP connect succeed, so this failure is not the
		// refused connect that counts as blocked.
		try (ServerSocket hangUp = new ServerSocket()) {
			hangUp.bind(HTTPS);
			Activity activity = App.start();
			try (Socket client = hangUp.accept()) {
				// Closing at once fails the TLS handshake instead of the connect.
			}
			// A second of looper time gives any dialog that the failure might post the chance to
			// show.
			App.runFor(1000);
			assertNull(ShadowDialog.getLatestDialog());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void dialogButtonOpensSettingsThenRetries() throws Exception {
		Activity activity = App.start();
		Dialog dialog = blockingDialog();
		Button button = dialog.findViewById(R.id.button1);
		// The first click opens the system settings and restyles the button as the purple retry
		// button checked below.
		button.performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("TENTAR NOVAMENTE", button.getText().toString());
		assertEquals(0xFFFFFFFF, button.getCurrentTextColor());
		assertEquals(0xFFB500F3, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
		try (ServerSocket hangUp = new ServerSocket()) {
			hangUp.bind(HTTPS);
			// This retry connects while hangUp listens, so it fails in the handshake.
			button.performClick();
			try (Socket client = hangUp.accept()) {
				// A retry that fails otherwise than blocked brings the button back.
			}
			App.waitUntil(() -> dialog.findViewById(R.id.button1).getVisibility() == View.VISIBLE, 10000);
		}
		assertTrue(dialog.isShowing());
		// When the retry fails, the progress bar hides again, besides the button coming back.
		assertEquals(View.GONE, dialog.findViewById(R.id.progressbar1).getVisibility());
		button = dialog.findViewById(R.id.button1);
		button.performClick();
		// A 503 still counts as reachable: any HTTP answer closes the dialog, as the wait below
		// shows.
		HttpsServer server = answer(503);
		try {
			button.performClick();
			// While the retry runs, the button hides and the progress bar shows.
			assertEquals(View.GONE, button.getVisibility());
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressbar1).getVisibility());
			App.waitUntil(() -> !dialog.isShowing(), 10000);
		} finally {
			// stop(0) frees port 443 at once so that later tests can bind it.
			server.stop(0);
		}
	}
}
