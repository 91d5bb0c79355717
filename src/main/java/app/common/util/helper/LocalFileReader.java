/*
 * Loads a bundled asset fully into memory and decodes it as UTF-8 text, turning any read failure
 * into an unchecked exception.
 */
package app.common.util.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file from the app's assets.
 */
public class LocalFileReader {
    /**
     * The asset's whole text as UTF-8.
     */
    public String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1. Only the n bytes read on each pass
            // are written, so a short last chunk adds no stale bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decodes once, after all bytes are collected, so a multi-byte character split across
            // two chunks still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Keeps the IOException as the cause. The try-with-resources has already closed the
            // stream.
            throw new IllegalStateException("cannot read asset " + name, e);
        }
    }
}
