/*
 * Starts one stub HTTP server per test JVM, serving a temp copy of stubs/articles.json, and puts
 * its URL in the elnevan.server system property. launch makes sure that server is up, signs the
 * given user in and builds a visible Launcher through Robolectric.
 */
package com.elnevan;

import com.elnevan.launcher.Launcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/** The stub server once per test JVM, and a Launcher started for a signed-in user, as the start does. */
public class TestApp {
    private static StubServer server;

    public static synchronized String server() {
        if (server == null) {
            try {
                // The server gets a temp copy, so the fixture under stubs is never handed to it.
                File articles = File.createTempFile("articles", ".json");
                Files.copy(new File("stubs/articles.json").toPath(), articles.toPath(), StandardCopyOption.REPLACE_EXISTING);
                server = new StubServer(0, articles);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The property is set only when the server is first made, so a test that points it
            // elsewhere must put this URL back itself.
            System.setProperty("elnevan.server", server.getUrl());
        }
        return server.getUrl();
    }

    public static Launcher launch(String user) {
        server();
        Setting.signIn(RuntimeEnvironment.getApplication(), user, user, 0);
        return Robolectric.buildActivity(Launcher.class).setup().visible().get();
    }
}
