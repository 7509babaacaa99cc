/*
 * Loads an asset file by name as UTF-8 text, using the Context's asset manager.
 */
package se.lanteno.dynapp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the data files that ship in the app's assets.
 */
public class ActionDataReader {
    private final Context context;

    public ActionDataReader(Context context) {
        this.context = context;
    }

    /**
     * The text of the asset of that name.
     */
    public String readData(String name) throws IOException {
        // try-with-resources closes the stream even when reading fails; a missing asset throws
        // IOException.
        try (InputStream in = context.getAssets().open(name)) {
            return new String(StreamUtils.readBytes(in), StandardCharsets.UTF_8);
        }
    }
}
